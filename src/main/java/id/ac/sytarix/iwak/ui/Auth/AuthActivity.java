/*
 * Hosts the sign-in and registration screens as fragments in the R.id.AuthBody container and hands
 * all network work to AuthPresenter, reacting to its MainView callbacks. The page callbacks swap
 * fragments. A successful login of a verified user saves the account to preferences and opens
 * MainActivity. Any other login or registration success first requests an OTP by email or SMS. The
 * OTP callbacks then pass the pin, destination, method and user JSON to KonfirmasiActivity.
 * KeyMethod and modelPengguna are filled by the success callbacks and read by the OTP callbacks,
 * so a success callback must come before onPinSent or onPinFailed.
 */
package id.ac.sytarix.iwak.ui.Auth;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.database.pengguna.ModelPengguna;
import id.ac.sytarix.iwak.database.pengguna.Pengguna;
import id.ac.sytarix.iwak.ui.MainActivity;
import id.ac.sytarix.iwak.ui.konfirmasi.KonfirmasiActivity;
import id.ac.sytarix.iwak.utils.PreferencesManager;

public class AuthActivity extends AppCompatActivity implements AuthView.MainView {

    /**
     * Intent extra key whose value, "daftar" or "masuk", picks the first fragment shown.
     */
    public static final String AuthMethod = "" ; // (MASUK/DAFTAR )
    Toolbar toolbar;
    Fragment AuthBody;
    ProgressDialog loading;
    private AuthView.MainPresenter presenter;
    /**
     * Holds "EMAIL" or "TELP" from the last success callback and is forwarded to the confirmation
     * screen as EXTRA_METHOD.
     */
    private String KeyMethod;
    /**
     * Built in onMasukSuccess or ondDaftarSuccess and serialized with Gson when the OTP result
     * arrives.
     */
    private ModelPengguna modelPengguna;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        // The two-argument constructor gives the presenter no ChildView, so this activity only
        // receives MainView callbacks from it.
        presenter = new AuthPresenter(AuthActivity.this, this);
        loading = IwakApp.loading(this);

        // Toolbar Setup
        toolbar = findViewById(R.id.toolbar);
        // The toolbar's navigation icon closes the auth screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // set default page
        AuthBody =  new MasukFragment();

        // set pertama kali
        if(getIntent().getStringExtra(AuthMethod).equals("daftar")){
            // The comparison is case-sensitive. Any value other than "daftar" or "masuk" keeps
            // MasukFragment and leaves the toolbar title unchanged.
            toolbar.setTitle("Daftar");
            AuthBody = new DaftarFragment();
        }else if(getIntent().getStringExtra(AuthMethod).equals("masuk")){
            toolbar.setTitle("Masuk");
            AuthBody =  new MasukFragment();
        }
        // The fragment is only added on a fresh start. After recreation the fragment manager
        // restores the previous fragment, and replacing it again would throw that state away.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.AuthBody, AuthBody)
                    .commit();
        }
    }


    // Page Intent

    @Override
    public void onMasukPage() {
        // None of the page switches adds to the back stack, so pressing back leaves the activity
        // instead of returning to the previous fragment.
        toolbar.setTitle("Masuk");
        getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(R.id.AuthBody, new MasukFragment())
                .commit();
    }

    @Override
    public void onDaftarPage() {
        toolbar.setTitle("Mau Daftar dengan Apa?");
        getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(R.id.AuthBody, new DaftarFragment())
                .commit();
    }

    @Override
    public void onDaftarEmailPage() {
        toolbar.setTitle("Daftar via Email");
        getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(R.id.AuthBody,
                        new DaftarEmailFragment())
                .commit();
    }

    @Override
    public void onDaftarTelpPage() {
        toolbar.setTitle("Daftar via Nomor Ponsel");
        getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(R.id.AuthBody,
                        new DaftarTelpFragment())
                .commit();
    }

    // Proses login dan daftar
    @Override
    public void onStartProgress() {
        loading.show();
    }

    @Override
    public void onStopProgress() {
        loading.dismiss();
    }

    @Override
    public void onMasukSuccess(Pengguna pengguna, String METHOD, int idNelayan) {

        // Copies the server's user fields into ModelPengguna, together with the nelayan id that
        // the login response carries separately.
        KeyMethod = METHOD;

        // setup model
        modelPengguna = new ModelPengguna();
        modelPengguna.setPengguna_id(pengguna.getPengguna_id());
        modelPengguna.setPengguna_nama(pengguna.getPengguna_nama());
        modelPengguna.setPengguna_email(pengguna.getPengguna_email());
        modelPengguna.setPengguna_telp(pengguna.getPengguna_telp());
        modelPengguna.setPengguna_foto(pengguna.getPengguna_foto());
        modelPengguna.setPengguna_jenkel(pengguna.getPengguna_jenkel());
        modelPengguna.setPengguna_password(pengguna.getPengguna_password());
        modelPengguna.setPengguna_level(pengguna.getPengguna_level());
        modelPengguna.setNelayan_id(idNelayan);
        modelPengguna.setStatus_nelayan(pengguna.getStatus_nelayan());

        // Only the exact string "1" counts as verified. A null or any other value takes the OTP
        // path.
        if(pengguna.getVerifed()!= null && pengguna.getVerifed().equals("1")){
            // User sudah di verifikasi
            loading.dismiss();
            // The model is saved to preferences before MainActivity starts, so the new screen can
            // read the logged-in user.
            PreferencesManager.initPreferences().setUserInfo(modelPengguna);

            // intent to main
            startActivity(new Intent(this, MainActivity.class));
            // finishAffinity closes this activity and the ones below it in the task, so pressing
            // back from MainActivity does not return to the auth flow.
            finishAffinity();
            finish();
        }else {

            // User belum verifikasi bila memilih email maka kirim kode pin
            // E-mail
            if(METHOD.equals("EMAIL")){
                // The loading dialog stays open here. It is dismissed when the presenter reports
                // through onPinSent, onPinFailed, onFailure or onOffline.
                presenter.sendOtpMail(pengguna.getPengguna_email(), "verification");
            }
            else if (METHOD.equals("TELP")) {
                presenter.sendOtpSms(pengguna.getPengguna_telp());
            }
        }

    }

    @Override
    public void onMasukFailed(String message) {
        loading.dismiss();
        IwakApp.showInfoMessage(this, message);
    }

    @Override
    public void ondDaftarSuccess(Pengguna pengguna, String METHOD) {
        // Registration always goes to the OTP step and never checks the verified flag. The nelayan
        // id is set to 0 because the registration response has none.
        KeyMethod = METHOD;
        // setup model
        modelPengguna = new ModelPengguna();
        modelPengguna.setPengguna_id(pengguna.getPengguna_id());
        modelPengguna.setPengguna_nama(pengguna.getPengguna_nama());
        modelPengguna.setPengguna_email(pengguna.getPengguna_email());
        modelPengguna.setPengguna_telp(pengguna.getPengguna_telp());
        modelPengguna.setPengguna_foto(pengguna.getPengguna_foto());
        modelPengguna.setPengguna_jenkel(pengguna.getPengguna_jenkel());
        modelPengguna.setPengguna_password(pengguna.getPengguna_password());
        modelPengguna.setPengguna_level(pengguna.getPengguna_level());
        // for daftar not have nelayan_id
        modelPengguna.setNelayan_id(0);
        modelPengguna.setStatus_nelayan(pengguna.getStatus_nelayan());

        // E-mail
        if(METHOD.equals("EMAIL")){
            presenter.sendOtpMail(pengguna.getPengguna_email(), "verification");
        }

        else if (METHOD.equals("TELP")) {
            presenter.sendOtpSms(pengguna.getPengguna_telp());
        }
    }

    @Override
    public void onDaftarFailed(String message) {
        loading.dismiss();
        IwakApp.showInfoMessage(this, message);
    }

    @Override
    public void onOffline() {
        // Every failure path dismisses the loading dialog before it shows the message.
        loading.dismiss();
        IwakApp.showInfoMessage(this, "Internet belum aktif");
    }

    @Override
    public void onFailure(String message) {
        loading.dismiss();
        IwakApp.showInfoMessage(this, message);
    }

    // VERIFICATION
    @Override
    public void onPinSent(String pin, String to) {
        // Relies on modelPengguna and KeyMethod having been set by an earlier success callback in
        // this activity.
        loading.dismiss();

        // user model
        String userModel = new Gson().toJson(modelPengguna);

        // intent
        Intent intent = new Intent(this, KonfirmasiActivity.class);
        // KonfirmasiActivity receives the pin, the address or number it was sent to, the method,
        // and the user as JSON.
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_PIN",pin);
        bundle.putString("EXTRA_KEY", to);
        bundle.putString("EXTRA_METHOD", KeyMethod);
        bundle.putString("EXTRA_USER", userModel);
        intent.putExtras(bundle);
        startActivity(intent);
        finishAffinity();
        finish();
    }

    @Override
    public void onPinFailed(String pin, String to) {
        // Performs the same hand-off as onPinSent. The presenter passes the literal "x" as the pin
        // in this case.
        loading.dismiss();

        // user model
        String userModel = new Gson().toJson(modelPengguna);

        // intent
        Intent intent = new Intent(this, KonfirmasiActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_PIN",pin);
        bundle.putString("EXTRA_KEY", to);
        bundle.putString("EXTRA_METHOD", KeyMethod);
        bundle.putString("EXTRA_USER", userModel);
        intent.putExtras(bundle);
        startActivity(intent);
        finishAffinity();
        finish();
    }

    @Override
    public Activity getActivity() {
        return AuthActivity.this;
    }
}
