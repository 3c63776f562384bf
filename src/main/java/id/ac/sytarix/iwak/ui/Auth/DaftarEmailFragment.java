/*
 * Collects a name, email address and password for a new account, checks them in a fixed order and
 * hands a filled Pengguna to the auth presenter. The host activity, captured in onAttach as
 * AuthView.MainView, provides navigation, the progress indicator and the activity passed to the
 * presenter built in onViewCreated. A tap on the register button either stops at the first failing
 * check with an error on that field, or disables the button, starts progress and calls
 * daftarWithEmail one second later. The presenter receives this fragment as its ChildView, through
 * which a duplicate email comes back to onPenggunaExist.
 */
package id.ac.sytarix.iwak.ui.Auth;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.database.pengguna.Pengguna;
import id.ac.sytarix.iwak.utils.Constan;

public class DaftarEmailFragment extends Fragment implements AuthView.ChildView {
    private View root_layout;
    private TextInputEditText tifed_new_username;
    private TextInputEditText tifed_new_email;
    private TextInputEditText tifed_new_password;
    private TextInputEditText tifed_new_password_konfirmasi;
    private TextInputLayout tifl_new_username;
    private TextInputLayout tifl_new_email;
    private TextInputLayout tifl_new_password;
    private TextInputLayout tifl_new_password_konfirmasi;
    private TextView tv_masuk;
    private MaterialButton mbtn_daftar;

    /**
     * Set in onAttach and null before it; onViewCreated and every listener below dereference it.
     */
    AuthView.MainView authpage;
    ProgressDialog loading;
    /**
     * Built anew in onViewCreated each time the view is created, so it lives with the view rather
     * than the fragment.
     */
    private AuthView.MainPresenter presenter;

    public DaftarEmailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daftar_email, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lifecycle runs onAttach before onViewCreated, so authpage is already set here; the
        // presenter gets the activity, the host view and this fragment as its child view.
        presenter = new AuthPresenter(authpage.getActivity(),authpage , this);
        loading = IwakApp.loading(getActivity());


        root_layout = view.findViewById(R.id.root_layout);
        tifed_new_username = view.findViewById(R.id.tifed_new_username);
        tifed_new_email = view.findViewById(R.id.tifed_new_email);
        tifed_new_password = view.findViewById(R.id.tifed_new_password);
        tifed_new_password_konfirmasi = view.findViewById(R.id.tifed_new_password_konfirmasi);
        tifl_new_username = view.findViewById(R.id.tifl_new_username);
        tifl_new_email = view.findViewById(R.id.tifl_new_email);
        tifl_new_password = view.findViewById(R.id.tifl_new_password);
        tifl_new_password_konfirmasi = view.findViewById(R.id.tifl_new_password_konfirmasi);
        tv_masuk = view.findViewById(R.id.tv_masuk);
        mbtn_daftar = view.findViewById(R.id.mbtn_daftar);

        // Each field shows its prompt as a hint only while it has focus and clears it on blur; the
        // next three listeners repeat this pattern for their own fields.
        tifed_new_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tifed_new_username.setHint("Masukkan nama anda");
                }else {
                    tifed_new_username.setHint("");
                }
            }
        });

        tifed_new_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tifed_new_email.setHint("Masukkan email anda");
                }else {
                    tifed_new_email.setHint("");
                }
            }
        });

        tifed_new_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tifed_new_password.setHint("Masukkan password baru");
                }else {
                    tifed_new_password.setHint("");
                }
            }
        });

        tifed_new_password_konfirmasi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tifed_new_password_konfirmasi.setHint("Ulangi password diatas");
                }else {
                    tifed_new_password_konfirmasi.setHint("");
                }
            }
        });

        tv_masuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity decides which page replaces this one.
                authpage.onMasukPage();
            }
        });

        mbtn_daftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View button) {
                // All four inputs are trimmed first, so a name of only spaces counts as empty and
                // "  abc123 " counts as six characters.
                final String username = tifed_new_username.getText().toString().trim();
                String email = tifed_new_email.getText().toString().trim();
                String password = tifed_new_password.getText().toString().trim();
                String passConfirm = tifed_new_password_konfirmasi.getText().toString().trim();

                if (username.isEmpty()) {
                    tifed_new_username.setError("Masukkan Nama");
                    tifed_new_username.requestFocus();
                    return;
                }

                if (email.isEmpty()) {
                    tifed_new_email.setError("Masukkan Email");
                    tifed_new_email.requestFocus();
                    return;
                }

                // The format rule is Constan.isEmailValid; only non-empty text reaches it.
                if (!Constan.isEmailValid(email)) {
                    tifed_new_email.setError("Email tidak valid");
                    tifed_new_email.requestFocus();
                    return;
                }

                if (password.isEmpty()) {
                    tifed_new_password.setError("Masukkan Password");
                    tifed_new_password.requestFocus();
                    return;
                }

                // Six characters after trimming is the minimum: "abc12" (5) fails, "abc123" (6)
                // passes.
                if (password.length() < 6) {
                    tifed_new_password.setError("Password Terlalu Pendek");
                    tifed_new_password.requestFocus();
                    return;
                }

                if (passConfirm.isEmpty()) {
                    tifed_new_password_konfirmasi.setError("Ulangi Password");
                    tifed_new_password_konfirmasi.requestFocus();
                    return;
                }

                // String.equals is exact and case-sensitive, so "Abc123" against "abc123" fails
                // here.
                if (!passConfirm.equals(password)) {
                    tifed_new_password_konfirmasi.setError("Password Salah");
                    tifed_new_password_konfirmasi.requestFocus();
                    return;
                }

                // Reached only when every check has passed; the keyboard is hidden before progress
                // starts.
                IwakApp.hideSoftInput(authpage.getActivity(), tifed_new_username);
                final Pengguna pengguna = new Pengguna();
                pengguna.setPengguna_nama(username);
                pengguna.setPengguna_email(email);
                // passConfirm equals password at this point, so either holds the same text.
                pengguna.setPengguna_password(passConfirm);
                // Every account made here starts with level "pembeli", verified "0" and
                // status_nelayan "no"; no phone number is set.
                pengguna.setPengguna_level("pembeli");
                pengguna.setVerifed("0");
                pengguna.setStatus_nelayan("no");

                // A disabled button delivers no clicks, so further taps during the one-second wait
                // start nothing; it is enabled again right after daftarWithEmail returns.
                button.setEnabled(false);
                authpage.onStartProgress();
                // The no-argument Handler uses the looper of the calling thread, which for a click
                // callback is the main thread, so the Runnable also runs there after 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.daftarWithEmail(pengguna);
                        button.setEnabled(true);
                    }
                }, 1000);
            }
        });

    }

    private void setInputTextEnabled(boolean isEnabled) {
        tifl_new_username.setEnabled(isEnabled);
        tifl_new_email.setEnabled(isEnabled);
        tifl_new_password.setEnabled(isEnabled);
        tifl_new_password_konfirmasi.setEnabled(isEnabled);

        if (isEnabled){
            loading.dismiss();
        }else {
            loading.show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AuthView.MainView; any other host makes this cast throw
        // ClassCastException.
        authpage = (AuthView.MainView) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPenggunaExist(boolean isExist) {
        if (isExist){
            tifl_new_email.setError("Email Yang Anda Masukan Sudah Terdaftar");
            tifed_new_email.requestFocus();
        }
    }

}
