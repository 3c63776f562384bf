/*
 * Shows the signed-in user's profile. On create, and again on every restart, it asks
 * ProfilPresenter for the user whose id is held in PreferencesManager, and the presenter answers
 * through the MainView callbacks here. While loading, the progress bar is shown and the body and
 * fab are hidden. A successful load caches the Pengguna, replaces the stored user info, fills the
 * fields and shows the body and fab again. The fab passes the cached Pengguna as JSON to
 * InputProfilActivity, and the reload in onRestart makes edits made there appear on return.
 */
package id.ac.sytarix.iwak.ui.pengguna.pembeli.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.database.pengguna.ModelPengguna;
import id.ac.sytarix.iwak.database.pengguna.Pengguna;
import id.ac.sytarix.iwak.utils.ImageUtils;
import id.ac.sytarix.iwak.utils.PreferencesManager;

public class ProfilActivity extends AppCompatActivity implements ProfilView.MainView {
    LinearLayout body_profil;
    Toolbar toolbar;
    TextView tv_nama, tv_email, tv_telp, tv_jenkel, tv_level;
    FloatingActionButton fab;
    CircleImageView civ_pengguna_foto;
    ProgressBar pb_profil;
    View notif_net;
    ProfilView.MainPresenter presenter;
    private Pengguna mPengguna;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profil);
        //Setup View
        setupView();
        // The activity is passed as both the Context used for the connectivity check and the view
        // that receives the results.
        presenter = new ProfilPresenter(this,this);
        // The stored numeric id is turned into a String because getPengguna takes one; the
        // presenter sends it as the pengguna_id query parameter.
        presenter.getPengguna(String.valueOf(PreferencesManager.initPreferences().getUserInfo().getPengguna_id()));
    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        body_profil = findViewById(R.id.body_profil);
        tv_nama = findViewById(R.id.tv_nama);
        tv_email = findViewById(R.id.tv_email);
        tv_telp = findViewById(R.id.tv_telp);
        tv_jenkel = findViewById(R.id.tv_jenkel);
        tv_level = findViewById(R.id.tv_level);
        fab = findViewById(R.id.fab);
        civ_pengguna_foto = findViewById(R.id.civ_pengguna_foto);
        pb_profil = findViewById(R.id.pb_profile);
        notif_net = findViewById(R.id.notif_net);

        //Listener
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        IwakApp.setStatusBarColor(this, getResources().getColor(R.color.blue_med_dark));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the whole user record from the last successful load, serialised with Gson,
                // under the "EXTRA_PENGGUNA" key. Within this class only onProfilLoaded makes the
                // fab visible, and it sets mPengguna first.
                String json = new Gson().toJson(mPengguna);
                Intent intent = new Intent(ProfilActivity.this, InputProfilActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_PENGGUNA",json);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStartProgress() {
        pb_profil.setVisibility(View.VISIBLE);
        body_profil.setVisibility(View.GONE);
        fab.setVisibility(View.GONE);
    }

    @Override
    public void onStopProgress() {
        pb_profil.setVisibility(View.GONE);
    }

    @Override
    public void onProfilLoaded(Pengguna data) {
        // Kept so that the fab can hand this exact record to the edit screen.
        mPengguna = data;
        // Rebuilds the stored user info from the fresh server data, so later screens and the next
        // onRestart reload use the current values.
        ModelPengguna modelPengguna = new ModelPengguna();
        modelPengguna.setPengguna_id(data.getPengguna_id());
        modelPengguna.setPengguna_nama(data.getPengguna_nama());
        modelPengguna.setPengguna_email(data.getPengguna_email());
        modelPengguna.setPengguna_telp(data.getPengguna_telp());
        modelPengguna.setPengguna_foto(data.getPengguna_foto());
        modelPengguna.setPengguna_jenkel(data.getPengguna_jenkel());
        modelPengguna.setPengguna_password(data.getPengguna_password());
        modelPengguna.setPengguna_level(data.getPengguna_level());
        // The nelayan id is copied from the user info already stored, not from data, so whatever
        // value preferences hold is carried into the replacement record.
        modelPengguna.setNelayan_id(PreferencesManager.initPreferences().getUserInfo().getNelayan_id());
        modelPengguna.setStatus_nelayan(data.getStatus_nelayan());
        PreferencesManager.initPreferences().setUserInfo(modelPengguna);

        // The photo is fetched only for a non-empty URL; otherwise the image view keeps whatever
        // it already shows.
        if(data.getPengguna_foto() != null && !data.getPengguna_foto().equals("")){
            ImageUtils.fromUrl(this, data.getPengguna_foto(), civ_pengguna_foto);
        }

        pb_profil.setVisibility(View.GONE);
        body_profil.setVisibility(View.VISIBLE);
        fab.setVisibility(View.VISIBLE);
        tv_nama.setText(data.getPengguna_nama());
        tv_email.setText(data.getPengguna_email() != null && !data.getPengguna_email().equals("")
                ? data.getPengguna_email()
                : "-"
        );
        tv_telp.setText(data.getPengguna_telp() != null && !data.getPengguna_telp().equals("")
                ? data.getPengguna_telp()
                : "-"
        );
        // Maps the gender code: "L" shows "Laki - Laki", any other non-empty value (for example
        // "P") shows "Perempuan", and null or empty shows "-".
        tv_jenkel.setText(data.getPengguna_jenkel() != null && !data.getPengguna_jenkel().equals("")
                ? data.getPengguna_jenkel().equals("L")
                        ? "Laki - Laki"
                        : "Perempuan"
                : "-"
        );
        tv_level.setText(data.getPengguna_level());
    }

    @Override
    public void onFailedUpdateProfil(String messages) {

    }

    @Override
    public void onProfilFailed(String messages) {
        // Leaves only the error message on screen, with the body and fab hidden, because the
        // server reported a failed status.
        pb_profil.setVisibility(View.GONE);
        body_profil.setVisibility(View.GONE);
        fab.setVisibility(View.GONE);
        IwakApp.showErrorMessage(this, messages);
    }

    @Override
    public void onSuccessUpdateProfil(Pengguna data) {

    }

    @Override
    public void onProgressUploadImage(double progress) {

    }

    @Override
    public void onSuccessUploadImage(String imageUrl) {

    }

    @Override
    public void onFailedUploadImage(String message) {

    }

    @Override
    public void onOffline() {
        // The body and fab stay hidden from onStartProgress, so offline shows only the network
        // notice.
        pb_profil.setVisibility(View.GONE);
        notif_net.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String messages) {
        // Reached on a transport error; as with onOffline, only the progress bar is cleared and
        // the body stays hidden.
        pb_profil.setVisibility(View.GONE);
        IwakApp.showInfoMessage(this, messages);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on return from InputProfilActivity, or from any other stop, so the screen shows
        // what the server now holds.
        presenter.getPengguna(String.valueOf(PreferencesManager.initPreferences().getUserInfo().getPengguna_id()));
    }
}
