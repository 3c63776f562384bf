/*
 * Checks a confirmation code typed into six single-character boxes against the code that came with
 * the launching intent, then asks the presenter to validate the user when they match. Each box has
 * its own text watcher and key listener. These share the pin_eds array to keep one character per
 * box, move focus forward after a typed character and move it back on deletion. A resend goes to
 * the presenter by email or SMS depending on the method extra. The presenter's callbacks replace
 * the expected code, close the progress dialog and show results. After successful validation the
 * user is saved in preferences and the finish screen starts as a fresh task.
 */
package id.ac.sytarix.iwak.ui.konfirmasi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.database.pengguna.ModelPengguna;
import id.ac.sytarix.iwak.utils.PreferencesManager;

public class KonfirmasiActivity extends AppCompatActivity implements KonfirmasiView.MainView {
    Toolbar toolbar;
    /**
     * Progress dialog for network requests; every presenter callback except onStartProgress
     * dismisses it.
     */
    ProgressDialog loading;
    // inisiasi edit text
    private EditText pin1_ed, pin2_ed, pin3_ed, pin4_ed, pin5_ed, pin6_ed;
    // making edittext array
    private EditText[] pin_eds;
    private MaterialButton mbtn_konfirmasi;
    private TextView tv_kirim_ulang;
    /**
     * User decoded from the EXTRA_USER JSON; its id is sent for validation and the whole object is
     * saved to preferences on success.
     */
    private ModelPengguna modelPengguna;
    private KonfirmasiView.MainPresenter presenter;

    /**
     * pin is the expected code, first from EXTRA_PIN and then replaced by each resent code; key is
     * the address or number a resend goes to; method picks the channel, EMAIL or TELP.
     */
    private String pin, key, method;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konfirmasi);

        presenter = new KonfirmasiPresenter(this, this);
        loading = IwakApp.loading(this);

        // inisiasi toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The launching intent must carry these extras, since pin and method are used below
        // without null checks.
        Bundle extra = getIntent().getExtras();
        pin = extra.getString("EXTRA_PIN");
        key = extra.getString("EXTRA_KEY");
        method = extra.getString("EXTRA_METHOD");
        String pengguna = extra.getString("EXTRA_USER");

        modelPengguna = new Gson().fromJson(pengguna, ModelPengguna.class);

        // Must run before the listeners below are attached, because it looks up mbtn_konfirmasi
        // and tv_kirim_ulang.
        setupView();

        // "x" matches the placeholder the presenter uses for a failed send; either value means no
        // usable code came with the intent, so the user is asked to resend.
        if(pin.equals("x") || pin.equals("")) {
            IwakApp.showErrorMessage(KonfirmasiActivity.this, "Sepertinya Kode Konfirmasi Dari Kami Belum Terkirim." +
                    " Mohon Kirim Ulang Kode Konfirmasi");
        }

        mbtn_konfirmasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boxes are joined and compared exactly; boxes holding 1,2,3,4,5,6 give
                // "123456". On a mismatch the user stays here with focus on the last box.
                if(getPinText().equals(pin)) {
                    presenter.validate(String.valueOf(modelPengguna.getPengguna_id()));
                } else {
                    IwakApp.showErrorMessage(KonfirmasiActivity.this, "Kode konfirmasi salah.");
                    pin6_ed.requestFocus();
                }
            }
        });

        tv_kirim_ulang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For EMAIL or TELP the presenter's callback later dismisses this dialog.
                loading.show();
                if(method.equals("EMAIL")) {
                    // "verification" is sent to the mail endpoint as its mode parameter.
                    presenter.sendOtpMail(key, "verification");
                } else if(method.equals("TELP")) {
                    presenter.sendOtpSms(key);
                }
            }
        });
    }

    private void setupView() {
        pin1_ed = findViewById(R.id.pin1_ed);
        pin2_ed = findViewById(R.id.pin2_ed);
        pin3_ed = findViewById(R.id.pin3_ed);
        pin4_ed = findViewById(R.id.pin4_ed);
        pin5_ed = findViewById(R.id.pin5_ed);
        pin6_ed = findViewById(R.id.pin6_ed);

        // Order matters: a box's position here is the index its watcher and key listener use to
        // find the next and previous boxes.
        pin_eds = new EditText[] { pin1_ed, pin2_ed, pin3_ed, pin4_ed, pin5_ed, pin6_ed };

        mbtn_konfirmasi = findViewById(R.id.mbtn_konfirmasi);
        tv_kirim_ulang = findViewById(R.id.tv_kirim_ulang);

        // Each watcher gets its box's index in pin_eds, and the watchers are created after the
        // array exists, which the PinTextWatcher constructor needs.
        pin1_ed.addTextChangedListener(new PinTextWatcher(0));
        pin2_ed.addTextChangedListener(new PinTextWatcher(1));
        pin3_ed.addTextChangedListener(new PinTextWatcher(2));
        pin4_ed.addTextChangedListener(new PinTextWatcher(3));
        pin5_ed.addTextChangedListener(new PinTextWatcher(4));
        pin6_ed.addTextChangedListener(new PinTextWatcher(5));

        pin1_ed.setOnKeyListener(new PinOnKeyListener(0));
        pin2_ed.setOnKeyListener(new PinOnKeyListener(1));
        pin3_ed.setOnKeyListener(new PinOnKeyListener(2));
        pin4_ed.setOnKeyListener(new PinOnKeyListener(3));
        pin5_ed.setOnKeyListener(new PinOnKeyListener(4));
        pin6_ed.setOnKeyListener(new PinOnKeyListener(5));
    }

    @Override
    public void onStartProgress() {
        loading.show();
    }

    @Override
    public void onStopProgress() {
        loading.dismiss();
    }

    @Override
    public void onPinSent(String pin, String to) {
        loading.dismiss();
        this.pin = pin;
        IwakApp.showInfoMessage(KonfirmasiActivity.this, "Kode konfirmasi terkirim");
    }

    @Override
    public void onPinFailed(String pin, String to) {
        loading.dismiss();
        IwakApp.showErrorMessage(KonfirmasiActivity.this, "Gagal Mengirim Kode Konfirmasi");
    }

    @Override
    public void onVerifSuccess() {
        loading.dismiss();
        IwakApp.showSuccessMessage(KonfirmasiActivity.this, "kode konfirmasi " + getPinText() + " Benar");
        PreferencesManager.initPreferences().setUserInfo(modelPengguna);
        startActivity(new Intent(KonfirmasiActivity.this, FinishRegisterActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finishAffinity();
        finish();
    }

    @Override
    public void onVerifFailed(String message) {
        loading.dismiss();
        IwakApp.showErrorMessage(KonfirmasiActivity.this, message);
    }

    @Override
    public void onOffline() {
        loading.dismiss();
        IwakApp.showInfoMessage(KonfirmasiActivity.this, "Internet belum aktif");
    }

    @Override
    public void onFailure(String message) {
        loading.dismiss();
        IwakApp.showErrorMessage(KonfirmasiActivity.this, message);
    }

    /**
     * Joins the boxes in array order; empty boxes add nothing, so a partly filled set yields fewer
     * than six characters and never equals a six-character code.
     */
    public String getPinText() {
        StringBuilder pinText = new StringBuilder();

        for (EditText pin_ed : pin_eds) {
            pinText.append(pin_ed.getText().toString());
        }

        return pinText.toString();
    }

    /**
     * Keeps its box at one character and moves focus after each edit, using the text captured in
     * onTextChanged.
     */
    public class PinTextWatcher implements TextWatcher {
        // here remember current position
        // so that we can switch focus using this variable
        private int currentIndex;

        // flag to detect if the it is first edit text or last
        private boolean isFirst = false, isLast = false;
        // to hold new typed string
        private String newTypedString = "";

    /**
     * pin_eds must already be built, because isLast compares against its length; with six boxes,
     * index 0 is first and index 5 is last.
     */
    PinTextWatcher(int currentIndex) {
        this.currentIndex = currentIndex;

        if (currentIndex == 0) {
            this.isFirst = true;
        } else if (currentIndex == pin_eds.length - 1) {
            this.isLast = true;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Only the inserted span is kept. Typing "7" into a box holding "3" gives start 1 and count 1,
     * storing "7". A deletion has count 0 and stores an empty string.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // method call when type the otp
        // here we are taking the string that user enter
        // and saving it in a string
        newTypedString = s.subSequence(start, start + count).toString().trim();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // here in after change of text we'll set new value to the edit text
        String text = newTypedString;

        // Pasting "123456" into one box keeps only "1"; the other characters are not spread into
        // later boxes.
        if (text.length() > 1) {
            text = String.valueOf(text.charAt(0)); // Setting it to single char
        }

        // The watcher is detached while the box is rewritten, so setText does not re-enter
        // afterTextChanged and loop.
        pin_eds[currentIndex].removeTextChangedListener(this);
        pin_eds[currentIndex].setText(text);
        // The cursor goes after the single character, so the next keystroke lands at index 1 and
        // onTextChanged isolates it.
        pin_eds[currentIndex].setSelection(text.length());
        pin_eds[currentIndex].addTextChangedListener(this);

        // One character moves focus forward, and an empty result moves it back. A space alone
        // trims to empty, so it also moves focus back.
        if (text.length() == 1) {
            moveToNext();
        } else if (text.length() == 0) {
            moveToPrevious();
        }
    }

    private void moveToNext() {
        if (!isLast) {
            pin_eds[currentIndex + 1].requestFocus();
        }

        // Only the last box hides the keyboard, and only when no box is blank; an earlier gap
        // leaves the keyboard up.
        if (isAllEditTextsFilled() && isLast) {
            hideKeyboard();
            mbtn_konfirmasi.requestFocus();
        }
    }

    private void moveToPrevious() {
        if (!isFirst) {
            pin_eds[currentIndex - 1].requestFocus();
        }
    }

    private boolean isAllEditTextsFilled() {
        for (EditText editText : pin_eds) {
            if (editText.getText().toString().trim().length() == 0) {
                return false;
            }
        }

        return true;
    }

    private void hideKeyboard() {
        // Skipped when no view in the window has focus.
        if (getCurrentFocus() != null) {
            IwakApp.hideSoftInput(KonfirmasiActivity.this, pin1_ed);
        }
    }
}

/**
 * Handles Delete on an already empty box, where the text does not change and the watcher does
 * nothing, by moving focus to the previous box. Returning false lets the box still handle the key.
 */
public class PinOnKeyListener implements View.OnKeyListener {

    private int currentIndex;

    PinOnKeyListener(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reacting only to key-down moves focus once per press rather than on both down and up.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (pin_eds[currentIndex].getText().toString().isEmpty() && currentIndex != 0)
                pin_eds[currentIndex - 1].requestFocus();
        }
        return false;
    }
}
}
