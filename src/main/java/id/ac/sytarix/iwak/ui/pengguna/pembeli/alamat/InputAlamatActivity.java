/*
 * Collects a new delivery address from the buyer, checks it, and sends it to the server through
 * AlamatPresenter. The name field starts with the logged-in user's name, while place type,
 * province, regency, district and village are picked in separate chooser activities whose results
 * come back in onActivityResult. Chooser text views hold the placeholder "Pilih" until a value is
 * picked, and both validation and posting map that placeholder to an empty string. The add button
 * runs validateAlamat, which shows progress and later calls startPostData, and the presenter's
 * reply ends in an InputView callback that hides the progress dialog.
 */
package id.ac.sytarix.iwak.ui.pengguna.pembeli.alamat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.ui.chooser.ChooserTipeActivity;
import id.ac.sytarix.iwak.ui.chooser.KabupatenActivity;
import id.ac.sytarix.iwak.ui.chooser.Kecamatan;
import id.ac.sytarix.iwak.ui.chooser.KecamatanActivity;
import id.ac.sytarix.iwak.ui.chooser.Kelurahan;
import id.ac.sytarix.iwak.ui.chooser.KelurahanActivity;
import id.ac.sytarix.iwak.ui.chooser.ProvinsiActivity;
import id.ac.sytarix.iwak.utils.Constan;
import id.ac.sytarix.iwak.utils.PreferencesManager;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class InputAlamatActivity extends AppCompatActivity implements AlamatView.InputView {
    /**
     * Request codes that tell onActivityResult which chooser is returning; each chooser is
     * launched with its own code.
     */
    private static int REQ_TIPE = 70;
    private static int REQ_PROV = 71;
    private static int REQ_KAB = 72;
    private static int REQ_KEC = 73;
    private static int REQ_KEL = 74;
    /**
     * Id of the chosen district, stored when the district chooser returns and passed to the
     * village chooser; it stays empty until a district with a non-empty name has come back.
     */
    private String KODE_KECAMATAN = "";
    Toolbar toolbar;
    TextInputEditText tifed_nama, tifed_telp, tifed_alamat;
    TextView tv_pilih_tipe, tv_pilih_prov, tv_pilih_kab, tv_pilih_kec, tv_pilih_kel;
    RelativeLayout rl_tipe, rl_prov, rl_kab, rl_kel, rl_kec;
    LinearLayout ll_add;
    AlamatView.MainPresenter presenter;
    ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupView runs before the presenter is created and creates the loading dialog that the
        // InputView callbacks show and hide.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_alamat);
        setupView();
        // Only the input view is passed, since this screen calls only postAlamat, which reports to
        // the input view.
        presenter = new AlamatPresenter(this, null, this);
    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        loading = IwakApp.loading(this);
        tifed_nama = findViewById(R.id.tifed_nama);
        // Pre-fills the owner name from the stored user profile.
        tifed_nama.setText(PreferencesManager.initPreferences().getUserInfo().getPengguna_nama());
        tifed_telp = findViewById(R.id.tifed_telp);
        tifed_alamat = findViewById(R.id.tifed_alamat);
        tv_pilih_tipe = findViewById(R.id.tv_pilih_tipe);
        tv_pilih_prov = findViewById(R.id.tv_pilih_prov);
        tv_pilih_kab = findViewById(R.id.tv_pilih_kab);
        tv_pilih_kec = findViewById(R.id.tv_pilih_kec);
        tv_pilih_kel = findViewById(R.id.tv_pilih_kel);
        rl_tipe = findViewById(R.id.rl_tipe);
        // All five chooser rows share one listener that switches on the clicked view's id.
        rl_tipe.setOnClickListener(onClickListener);
        rl_prov = findViewById(R.id.rl_prov);
        rl_prov.setOnClickListener(onClickListener);
        rl_kab = findViewById(R.id.rl_kab);
        rl_kab.setOnClickListener(onClickListener);
        rl_kec = findViewById(R.id.rl_kec);
        rl_kec.setOnClickListener(onClickListener);
        rl_kel = findViewById(R.id.rl_kel);
        rl_kel.setOnClickListener(onClickListener);
        ll_add = findViewById(R.id.ll_add);

        // The toolbar's navigation icon closes the screen without setting a result.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAlamat();
            }
        });
    }

    /**
     * Builds the JSON body from the current form state and hands it to the presenter; it runs only
     * after validateAlamat has passed, and pengguna_id comes from the stored user info rather than
     * from the form.
     */
    private void startPostData() throws JSONException {
        int pengguna_id = PreferencesManager.initPreferences().getUserInfo().getPengguna_id();
        String nama_pemilik = tifed_nama.getText().toString().trim();
        String telp_pemilik = tifed_telp.getText().toString().trim();
        // A chooser still showing "Pilih" is sent as an empty string.
        String tipe_tempat = tv_pilih_tipe.getText().toString().equals("Pilih") ? "" : tv_pilih_tipe.getText().toString();
        String provinsi = tv_pilih_prov.getText().toString().equals("Pilih") ? "" : tv_pilih_prov.getText().toString();
        String kabupaten = tv_pilih_kab.getText().toString().equals("Pilih") ? "" : tv_pilih_kab.getText().toString();
        String kecamatan = tv_pilih_kec.getText().toString().equals("Pilih") ? "" : tv_pilih_kec.getText().toString();
        String kelurahan = tv_pilih_kel.getText().toString().equals("Pilih") ? "" : tv_pilih_kel.getText().toString();
        String alamat_lengkap = tifed_alamat.getText().toString().trim();
        JSONObject object = new JSONObject();
        object.put("pengguna_id", pengguna_id);
        object.put("nama_pemilik", nama_pemilik);
        object.put("telp_pemilik", telp_pemilik);
        object.put("tipe_tempat", tipe_tempat);
        object.put("provinsi", provinsi);
        object.put("kabupaten", kabupaten);
        object.put("kecamatan", kecamatan);
        object.put("kelurahan", kelurahan);
        object.put("alamat_lengkap", alamat_lengkap);

        presenter.postAlamat(object);
    }

    /**
     * Checks the fields in screen order and stops at the first failure, putting an error on the
     * text field or showing an info message for a chooser, so each tap reports only one problem.
     */
    private void validateAlamat() {
        String nama_pemilik = tifed_nama.getText().toString().trim();
        String telp_pemilik = tifed_telp.getText().toString().trim();
        // Same placeholder mapping as in startPostData: a chooser reading "Pilih" counts as not
        // chosen.
        String tipe_tempat = tv_pilih_tipe.getText().toString().equals("Pilih") ? "" : tv_pilih_tipe.getText().toString();
        String provinsi = tv_pilih_prov.getText().toString().equals("Pilih") ? "" : tv_pilih_prov.getText().toString();
        String kabupaten = tv_pilih_kab.getText().toString().equals("Pilih") ? "" : tv_pilih_kab.getText().toString();
        String kecamatan = tv_pilih_kec.getText().toString().equals("Pilih") ? "" : tv_pilih_kec.getText().toString();
        String kelurahan = tv_pilih_kel.getText().toString().equals("Pilih") ? "" : tv_pilih_kel.getText().toString();
        String alamat_lengkap = tifed_alamat.getText().toString().trim();

        if (TextUtils.isEmpty(nama_pemilik)) {
            tifed_nama.setError("Lengkapi Nama");
            tifed_nama.requestFocus();
            return;
        }

        // A trimmed name of 4 characters such as "abcd" is rejected here; 5 or more passes.
        if (nama_pemilik.length() < 5) {
            tifed_nama.setError("Nama min. 5 karakter");
            tifed_nama.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(telp_pemilik)) {
            tifed_telp.setError("Masukkan Email");
            tifed_telp.requestFocus();
            return;
        }

        // Whether the number has a valid format is decided by Constan.isPhoneValid.
        if (!Constan.isPhoneValid(telp_pemilik)) {
            tifed_telp.setError("Nomor tidak valid");
            tifed_telp.requestFocus();
            return;
        }

        // Choosers are checked from place type down to village, the same order in which the region
        // choosers depend on each other.
        if (tipe_tempat.equals("")) {
            IwakApp.showInfoMessage(InputAlamatActivity.this, "Mohon pilih tipe tempat");
            return;
        }

        if (provinsi.equals("")) {
            IwakApp.showInfoMessage(InputAlamatActivity.this, "Mohon pilih provinsi");
            return;
        }

        if (kabupaten.equals("")) {
            IwakApp.showInfoMessage(InputAlamatActivity.this, "Mohon pilih kabupaten/kota");
            return;
        }

        if (kecamatan.equals("")) {
            IwakApp.showInfoMessage(InputAlamatActivity.this, "Mohon pilih kecamatan");
            return;
        }

        if (kelurahan.equals("")) {
            IwakApp.showInfoMessage(InputAlamatActivity.this, "Mohon pilih kelurahan/desa");
            return;
        }

        if (TextUtils.isEmpty(alamat_lengkap)) {
            tifed_alamat.setError("Lengkapi Alamat");
            tifed_alamat.requestFocus();
            return;
        }

        // Length is measured after trimming, so "  Jl. Mawar  " counts 9 characters and is
        // rejected.
        if (alamat_lengkap.length() < 10) {
            tifed_alamat.setError("Alamat min. 10 karakter");
            tifed_alamat.requestFocus();
            return;
        }

        // Shows the progress dialog first, then posts after 1000 ms through a Handler on the
        // calling thread's looper, which for a click is the main thread; the dialog is hidden by
        // whichever InputView callback the presenter fires.
        onStartProgress();
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    startPostData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched by request code and used only when the chooser returned RESULT_OK.
        if (requestCode == REQ_TIPE) {
            if (resultCode == RESULT_OK) {
                assert data != null;
                // Place type, province and regency choosers return their value as the string form
                // of the result intent's data URI; an empty string leaves the view unchanged.
                String tes = Objects.requireNonNull(data.getData()).toString();
                if (!tes.equals("")) {
                    tv_pilih_tipe.setText(tes);
                    tv_pilih_tipe.setTextColor(Color.parseColor("#403C3C"));
                }
            }
        } else {
            if (requestCode == REQ_PROV) {
                if (resultCode == RESULT_OK) {
                    assert data != null;
                    String tes = Objects.requireNonNull(data.getData()).toString();
                    if (!tes.equals("")) {
                        // Picking a province different from the one shown passes regency, district
                        // and village to IwakApp.resetPilih, since they depend on it; picking the
                        // same province again leaves them as they are.
                        if (!tes.contentEquals(tv_pilih_prov.getText())) IwakApp.resetPilih(tv_pilih_kab, tv_pilih_kec, tv_pilih_kel);
                        tv_pilih_prov.setText(tes);
                        tv_pilih_prov.setTextColor(Color.parseColor("#403C3C"));
                    }
                }
            } else {
                if (requestCode == REQ_KAB) {
                    if (resultCode == RESULT_OK) {
                        assert data != null;
                        String tes = Objects.requireNonNull(data.getData()).toString();
                        if (!tes.equals("")) {
                            // In the same way, a new regency resets district and village but keeps
                            // the province.
                            if (!tes.contentEquals(tv_pilih_kab.getText())) IwakApp.resetPilih(tv_pilih_kec, tv_pilih_kel);
                            tv_pilih_kab.setText(tes);
                            tv_pilih_kab.setTextColor(Color.parseColor("#403C3C"));
                        }
                    }
                } else {
                    if (requestCode == REQ_KEC) {
                        if (resultCode == RESULT_OK) {
                            // District and village choosers return a JSON string extra, which Gson
                            // turns into a Kecamatan or Kelurahan object.
                            String tes = Objects.requireNonNull(data.getExtras()).getString("EXTRA_KECAMATAN");
                            Kecamatan kecamatan = new Gson().fromJson(tes, Kecamatan.class);
                            assert kecamatan != null;
                            if (!kecamatan.getNama().equals("")) {
                                // A new district resets only the village, and its id is kept in
                                // KODE_KECAMATAN for the village chooser.
                                if (!kecamatan.getNama().contentEquals(tv_pilih_kec.getText())) IwakApp.resetPilih(tv_pilih_kel);
                                tv_pilih_kec.setText(kecamatan.getNama());
                                tv_pilih_kec.setTextColor(Color.parseColor("#403C3C"));
                                KODE_KECAMATAN = kecamatan.getId();
                            }
                        }
                    } else {
                        if (requestCode == REQ_KEL) {
                            if (resultCode == RESULT_OK) {
                                String tes = Objects.requireNonNull(data.getExtras()).getString("EXTRA_KELURAHAN");
                                Kelurahan kelurahan = new Gson().fromJson(tes, Kelurahan.class);
                                assert kelurahan != null;
                                if (!kelurahan.getNama().equals("")) {
                                    tv_pilih_kel.setText(kelurahan.getNama());
                                    tv_pilih_kel.setTextColor(Color.parseColor("#403C3C"));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each region row opens its chooser only when the level above it has a value; otherwise it
     * shows a message naming the highest level still missing, so tapping village with the province
     * set but the regency still "Pilih" asks for the regency.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_tipe:
                    // Place type and province have no prerequisite and always open their chooser.
                    startActivityForResult(new Intent(InputAlamatActivity.this, ChooserTipeActivity.class), REQ_TIPE);
                    break;
                case R.id.rl_prov:
                    startActivityForResult(new Intent(InputAlamatActivity.this, ProvinsiActivity.class), REQ_PROV);
                    break;
                case R.id.rl_kab:
                    // The shown text is compared to the placeholder to tell whether a province has
                    // been chosen.
                    if (!tv_pilih_prov.getText().equals("Pilih")) {
                        startActivityForResult(new Intent(InputAlamatActivity.this, KabupatenActivity.class), REQ_KAB);
                    } else {
                        IwakApp.showInfoMessage(InputAlamatActivity.this, "Mohon pilih provinsi");
                    }
                    break;
                case R.id.rl_kec:
                    if (!tv_pilih_kab.getText().equals("Pilih")) {
                        startActivityForResult(new Intent(InputAlamatActivity.this, KecamatanActivity.class), REQ_KEC);
                    } else {
                        if (tv_pilih_prov.getText().equals("Pilih")) {
                            IwakApp.showInfoMessage(InputAlamatActivity.this, "Mohon pilih provinsi");
                        } else {
                            if (tv_pilih_kab.getText().equals("Pilih")) {
                                IwakApp.showInfoMessage(InputAlamatActivity.this, "Mohon pilih kabupaten/kota");
                            }
                        }
                    }
                    break;
                case R.id.rl_kel:
                    if (!tv_pilih_kec.getText().equals("Pilih")) {
                        // The village chooser needs the district id as an extra, so it opens only
                        // once KODE_KECAMATAN has been set.
                        if (!KODE_KECAMATAN.equals("")) {
                            Intent intent = new Intent(InputAlamatActivity.this, KelurahanActivity.class);
                            intent.putExtra("KODE_KECAMATAN", KODE_KECAMATAN);
                            startActivityForResult(intent, REQ_KEL);
                        }
                    } else {
                        if (tv_pilih_prov.getText().equals("Pilih")) {
                            IwakApp.showInfoMessage(InputAlamatActivity.this, "Mohon pilih provinsi");
                        } else {
                            if (tv_pilih_kab.getText().equals("Pilih")) {
                                IwakApp.showInfoMessage(InputAlamatActivity.this, "Mohon pilih kabupaten/kota");
                            } else {
                                if (tv_pilih_kec.getText().equals("Pilih")) {
                                    IwakApp.showInfoMessage(InputAlamatActivity.this, "Mohon pilih kecamatan");
                                }
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Progress is started in validateAlamat and stopped in each of the result callbacks below.
     */
    @Override
    public void onStartProgress() {
        loading.show();
    }

    @Override
    public void onStopProgress() {
        loading.dismiss();
    }

    /**
     * Reports success to the caller: the result intent carries RESULT_OK and the data URI
     * "success" before the screen closes.
     */
    @Override
    public void onSuccessPostAlamat() {
        onStopProgress();
        IwakApp.showSuccessMessage(InputAlamatActivity.this, "Alamat berhasil di tambah");
        Intent intent = new Intent();
        intent.setData(Uri.parse("success"));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFailedPost(String msg) {
        onStopProgress();
        IwakApp.showErrorMessage(InputAlamatActivity.this, msg);
    }

    /**
     * Reached when no network is available at posting time; the form keeps its values, so the user
     * can tap add again.
     */
    @Override
    public void onOffline() {
        onStopProgress();
        IwakApp.showErrorMessage(InputAlamatActivity.this, "Internet belum aktif, Coba lagi.");
    }

    /**
     * Besides showing the message, the failure text is also set as the error on the address field.
     */
    @Override
    public void onFailure(String msg) {
        onStopProgress();
        IwakApp.showErrorMessage(InputAlamatActivity.this, msg);
        tifed_alamat.setError(msg);
    }
}
