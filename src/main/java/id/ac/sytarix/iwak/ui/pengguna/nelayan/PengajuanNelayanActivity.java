/*
 * Collects an application form to become a nelayan: name and email prefilled from the stored user,
 * a location chosen level by level (province, regency, district, village) through chooser screens,
 * a full address and two photos, a KTP photo and a photo with a catch. Each photo comes from the
 * camera or the gallery, passes through CropActivity, and is compressed before it is stored in its
 * slot. On submit the form is validated, the presenter uploads both photos, and its
 * onSuccessUploadImage callback builds the JSON application that the presenter then sends. Photo
 * state lives in the pic1/pic2 and capture fields, which survive recreation through the saved
 * instance state.
 */
package id.ac.sytarix.iwak.ui.pengguna.nelayan;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.database.pengguna.ModelPengguna;
import id.ac.sytarix.iwak.dialog.CropActivity;
import id.ac.sytarix.iwak.ui.chooser.KabupatenActivity;
import id.ac.sytarix.iwak.ui.chooser.Kecamatan;
import id.ac.sytarix.iwak.ui.chooser.KecamatanActivity;
import id.ac.sytarix.iwak.ui.chooser.Kelurahan;
import id.ac.sytarix.iwak.ui.chooser.KelurahanActivity;
import id.ac.sytarix.iwak.ui.chooser.ProvinsiActivity;
import id.ac.sytarix.iwak.utils.BitmapCompressor;
import id.ac.sytarix.iwak.utils.Constan;
import id.ac.sytarix.iwak.utils.PreferencesManager;

import in.myinnos.awesomeimagepicker.activities.AlbumSelectActivity;
import in.myinnos.awesomeimagepicker.models.Image;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The AjukanView.MainView methods at the bottom are the callbacks the presenter drives: progress,
 * the upload result, the application result and network failures.
 */
public class PengajuanNelayanActivity extends AppCompatActivity implements AjukanView.MainView {

    Toolbar toolbar;
    View notif_net;
    TextInputEditText tifed_nama;
    TextInputEditText tifed_email;
    RelativeLayout rl_prov;
    RelativeLayout rl_kab;
    RelativeLayout rl_kec;
    RelativeLayout rl_pos;
    TextView tv_prov;
    TextView tv_kab;
    TextView tv_kec;
    TextView tv_kel;
    TextView tv_pos;
    TextInputEditText tifed_alamat;
    ImageView iv_ktp_foto;
    ImageView iv_nelayan_foto;
    ImageView iv_pic_cam_1;
    ImageView iv_pic_cam_2;
    ImageView iv_pic_gallery_1;
    ImageView iv_pic_gallery_2;

    Button btn_ajukan;

    /**
     * Photo request codes: the first digit is the slot (1 is the KTP photo, 2 the photo with a
     * catch) and the last digit the step (1 camera, 2 gallery, 3 crop). onActivityResult tests the
     * location codes 71 to 74 first, so these codes must not overlap them.
     */
    private static final int PICK_CAMERA_1 = 101;
    private static final int PICK_GALLERY_1 = 102;
    private static final int CROP_1 = 103;
    private static final int PICK_CAMERA_2 = 201;
    private static final int PICK_GALLERY_2 = 202;
    private static final int CROP_2 = 203;

    /**
     * Location chooser request codes. They are not final, but nothing here reassigns them.
     */
    private static int REQ_PROV = 71;
    private static int REQ_KAB = 72;
    private static int REQ_KEC = 73;
    private static int REQ_KEL = 74;

    private AjukanView.MainPresenter presenter;

    ProgressDialog loading;

    ModelPengguna modelPengguna;

    /**
     * Decoded cropped images shown in the two preview views. The previous one is recycled before a
     * new crop replaces it.
     */
    private Bitmap bmp1Result, bmp2Result;
    /**
     * Null until a photo has been chosen, and validateAlamat refuses to submit while either is
     * null. After the crop it holds the compressed copy, or null if compression failed.
     */
    private Uri pic1Uri = null;
    private Uri pic2Uri = null;
    // The file the camera app is asked to write, and its name; a slot takes them only when a
    // photo comes back.
    private Uri captureUri = null;
    /**
     * KODE_KECAMATAN stays empty until a district is chosen. It then holds that district's id,
     * which the village chooser needs; tapping the village row does nothing while it is empty.
     */
    private String pic1Name, pic2Name, captureName, KODE_KECAMATAN="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pengajuan_nelayan);
        // setupView runs before the restore, and the listeners field it uses is already set,
        // because field initializers run at construction.
        setupView();
        // Index order must match onSaveInstanceState: 0 is slot 1, 1 is slot 2, 2 is the pending
        // camera capture.
        if (savedInstanceState != null) {
            // The camera app may outlive this screen, so the photos and the pending capture come back.
            Parcelable[] pics = savedInstanceState.getParcelableArray("pics");
            pic1Uri = (Uri) pics[0];
            pic2Uri = (Uri) pics[1];
            captureUri = (Uri) pics[2];
            String[] names = savedInstanceState.getStringArray("names");
            pic1Name = names[0];
            pic2Name = names[1];
            captureName = names[2];
        }
        // The presenter and the loading dialog are created here, before any click can reach
        // startAjukan or a presenter callback.
        presenter = new AjukanPresenter(this, this);
        loading = IwakApp.loading(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // A pending captureUri is saved too, so a camera result that arrives after recreation can
        // still find its file.
        outState.putParcelableArray("pics", new Uri[]{pic1Uri, pic2Uri, captureUri});
        outState.putStringArray("names", new String[]{pic1Name, pic2Name, captureName});
    }

    /**
     * Binds views, wires every click handler and prefills name and email from the stored user
     * info. The location text views start with the placeholder "Pilih", which the rest of the
     * class treats as not chosen.
     */
    private void setupView(){
        toolbar = findViewById(R.id.toolbar);
        notif_net = findViewById(R.id.notif_net);
        tifed_nama = findViewById(R.id.tifed_nama);
        tifed_email = findViewById(R.id.tifed_email);
        // The four location rows share one listener that switches on the view id.
        findViewById(R.id.rl_prov).setOnClickListener(onClickListener);
        findViewById(R.id.rl_kab).setOnClickListener(onClickListener);
        findViewById(R.id.rl_kec).setOnClickListener(onClickListener);
        findViewById(R.id.rl_kel).setOnClickListener(onClickListener);
        tv_prov = findViewById(R.id.tv_pilih_prov);
        tv_kab = findViewById(R.id.tv_pilih_kab);
        tv_kec = findViewById(R.id.tv_pilih_kec);
        tv_kel = findViewById(R.id.tv_pilih_kel);
        iv_ktp_foto = findViewById(R.id.iv_ktp_foto);
        iv_nelayan_foto = findViewById(R.id.iv_nelayan_foto);
        iv_pic_cam_1 = findViewById(R.id.iv_pic_cam_1);
        iv_pic_cam_2 = findViewById(R.id.iv_pic_cam_2);
        iv_pic_gallery_1 = findViewById(R.id.iv_pic_gallery_1);
        iv_pic_gallery_2 = findViewById(R.id.iv_pic_gallery_2);
        tifed_alamat = findViewById(R.id.tifed_alamat);
        // Only the request code tells the slots apart. Both camera buttons share the single
        // captureUri, so only one capture can be pending at a time.
        iv_pic_cam_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(pickFromCamera(true), PICK_CAMERA_1);
            }
        });
        iv_pic_gallery_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickFromGallery(PICK_GALLERY_1);
            }
        });
        iv_pic_cam_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(pickFromCamera(true), PICK_CAMERA_2);
            }
        });
        iv_pic_gallery_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickFromGallery(PICK_GALLERY_2);
            }
        });
        btn_ajukan = findViewById(R.id.btn_ajukan);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_ajukan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAlamat();
            }
        });
        modelPengguna = PreferencesManager.initPreferences().getUserInfo();
        tifed_nama.setText(modelPengguna.getPengguna_nama());
        tifed_email.setText(modelPengguna.getPengguna_email());
    }

    /**
     * Enforces top-down choice. A level opens its chooser only when its parent shows something
     * other than "Pilih"; otherwise it names the highest missing level. Example: province chosen,
     * regency not, tapping the district row asks for the regency.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.rl_prov:
                    startActivityForResult(new Intent(PengajuanNelayanActivity.this, ProvinsiActivity.class), REQ_PROV);
                    break;

                case R.id.rl_kab:
                    if (!tv_prov.getText().equals("Pilih")){
                        startActivityForResult(new Intent(PengajuanNelayanActivity.this, KabupatenActivity.class), REQ_KAB);
                    }else{
                        IwakApp.showInfoMessage(PengajuanNelayanActivity.this, "Mohon pilih provinsi");
                    }
                    break;

                case R.id.rl_kec:
                    if (!tv_kab.getText().equals("Pilih")){
                        startActivityForResult(new Intent(PengajuanNelayanActivity.this, KecamatanActivity.class), REQ_KEC);
                    }else{
                        if (tv_prov.getText().equals("Pilih")){
                            IwakApp.showInfoMessage(PengajuanNelayanActivity.this, "Mohon pilih provinsi");
                        }else if (tv_kab.getText().equals("Pilih")){
                            IwakApp.showInfoMessage(PengajuanNelayanActivity.this, "Mohon pilih kabupaten/kota");
                        }
                    }
                    break;

                case R.id.rl_kel:
                    // The village chooser also needs KODE_KECAMATAN. If the district text is set
                    // but the code is empty, the tap is silently ignored.
                    if (!tv_kec.getText().equals("Pilih")){
                        if (!KODE_KECAMATAN.equals("")){
                            Intent intent = new Intent(PengajuanNelayanActivity.this, KelurahanActivity.class);
                            intent.putExtra("KODE_KECAMATAN",KODE_KECAMATAN);
                            startActivityForResult(intent, REQ_KEL);
                        }
                    }else{
                        if (tv_prov.getText().equals("Pilih")){
                            IwakApp.showInfoMessage(PengajuanNelayanActivity.this, "Mohon pilih provinsi");
                        }else if (tv_kab.getText().equals("Pilih")){
                            IwakApp.showInfoMessage(PengajuanNelayanActivity.this, "Mohon pilih kabupaten/kota");
                        }else if (tv_kec.getText().equals("Pilih")){
                            IwakApp.showInfoMessage(PengajuanNelayanActivity.this, "Mohon pilih kecamatan");
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Checks run in a fixed order and stop at the first failure: photos, name, email, the four
     * location levels, then the address. Fields get setError and focus; the photos and location
     * levels get a message instead. Only a full pass calls startAjukan.
     */
    private void validateAlamat() {
        String nama = tifed_nama.getText().toString().trim();
        String email = tifed_email.getText().toString().trim();
        String prov = tv_prov.getText().toString().equals("Pilih") ? "" : tv_prov.getText().toString();
        String kab = tv_kab.getText().toString().equals("Pilih") ? "" : tv_kab.getText().toString();
        String kec = tv_kec.getText().toString().equals("Pilih") ? "" : tv_kec.getText().toString();
        String kel = tv_kel.getText().toString().equals("Pilih") ? "" : tv_kel.getText().toString();
        String alamat = tifed_alamat.getText().toString().trim();

        if (pic1Uri == null){
            IwakApp.showInfoMessage(this, "Mohon atur foto ktp");
            return;
        }

        if (pic2Uri == null){
            IwakApp.showInfoMessage(this, "Mohon atur foto dengan tangkapan");
            return;
        }

        if (nama.isEmpty()){
            tifed_nama.setError("Lengkapi Nama");
            tifed_nama.requestFocus();
            return;
        }

        // Rejects 1 to 3 characters after trimming, so a four-letter name such as "Budi" passes.
        if (nama.length() < 4){
            tifed_nama.setError("Nama min. 5 karakter");
            tifed_nama.requestFocus();
            return;
        }

        if (email.isEmpty()){
            tifed_email.setError("Masukkan Email");
            tifed_email.requestFocus();
            return;
        }

        // Constan.isEmailValid decides the format. An empty email is caught above with its own
        // message.
        if (!Constan.isEmailValid(email)){
            tifed_email.setError("Email tidak valid");
            tifed_email.requestFocus();
            return;
        }

        if (prov.equals("")){
            IwakApp.showInfoMessage(this, "Mohon pilih provinsi");
            return;
        }

        if (kab.equals("")){
            IwakApp.showInfoMessage(this, "Mohon pilih kabupaten/kota");
            return;
        }

        if (kec.equals("")){
            IwakApp.showInfoMessage(this, "Mohon pilih kecamatan");
            return;
        }

        if (kel.equals("")){
            IwakApp.showInfoMessage(this, "Mohon pilih kelurahan/desa");
            return;
        }

        if (alamat.isEmpty()){
            tifed_alamat.setError("Lengkapi Alamat");
            tifed_alamat.requestFocus();
            return;
        }

        // Counted after trimming. "Jl. Mawar" has 9 characters and is rejected; one more character
        // passes.
        if (alamat.length() < 10){
            tifed_alamat.setError("Alamat min. 10 karakter");
            tifed_alamat.requestFocus();
            return;
        }

        startAjukan();
    }

    private void startAjukan(){
        // Index 0 is the KTP photo and index 1 the photo with a catch. onSuccessUploadImage gets
        // the download URLs in that same order. The arrays hold the URIs and names as they were
        // at click time.
        Uri[] fotoUri = {pic1Uri, pic2Uri};
        String[] filename = {pic1Name, pic2Name};
        // The dialog shows at once. The upload starts 1000 ms later on this thread's looper, and
        // the presenter callbacks hide the dialog.
        loading.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.uploadImage(fotoUri, filename);
            }
        },1000);
    }

    /**
     * Location results update the chosen text, and photo results run the pipeline: gallery or
     * camera, then crop, then compress into the slot's URI and show the bitmap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_PROV){
            if (resultCode == RESULT_OK){
                // The province and regency choosers return the chosen name as the result's data
                // URI string. An empty name is ignored.
                String provinsi = data.getData().toString();
                if (!provinsi.equals("")){
                    // Only a different choice passes the lower-level views to IwakApp.resetPilih;
                    // picking the same province again keeps regency, district and village.
                    if (!provinsi.contentEquals(tv_prov.getText())) IwakApp.resetPilih(tv_kab, tv_kec, tv_kel);
                    tv_prov.setText(provinsi);
                    tv_prov.setTextColor(Color.parseColor("#403C3C"));
                }
            }

        }else if (requestCode == REQ_KAB){
            if (resultCode == RESULT_OK){
                String kabupaten = data.getData().toString();
                if (!kabupaten.equals("")){
                    if (!kabupaten.contentEquals(tv_kab.getText())) IwakApp.resetPilih(tv_kec, tv_kel);
                    tv_kab.setText(kabupaten);
                    tv_kab.setTextColor(Color.parseColor("#403C3C"));
                }
            }

        }else if (requestCode == REQ_KEC){
            if (resultCode == RESULT_OK){
                // The district chooser returns JSON under EXTRA_KECAMATAN, parsed with Gson. Its
                // id becomes KODE_KECAMATAN for the village chooser.
                String data_k = data.getExtras().getString("EXTRA_KECAMATAN");
                Kecamatan kecamatan = new Gson().fromJson(data_k, Kecamatan.class);
                if (!kecamatan.getNama().equals("")){
                    if (!kecamatan.getNama().contentEquals(tv_kec.getText())) IwakApp.resetPilih(tv_kel);
                    tv_kec.setText(kecamatan.getNama());
                    tv_kec.setTextColor(Color.parseColor("#403C3C"));
                    KODE_KECAMATAN = kecamatan.getId();
                }
            }

        }else if (requestCode == REQ_KEL){
            if (resultCode == RESULT_OK){
                String dataK = data.getExtras().getString("EXTRA_KELURAHAN");
                Kelurahan kelurahan = new Gson().fromJson(dataK, Kelurahan.class);
                // Village is the lowest level, so nothing below it is reset.
                if (!kelurahan.getNama().equals("")){
                    tv_kel.setText(kelurahan.getNama());
                    tv_kel.setTextColor(Color.parseColor("#403C3C"));
                }
            }

        }else{
            Uri filePath;
            switch (requestCode){
                case PICK_GALLERY_1:
                    if (resultCode == RESULT_OK){
                        if (data == null) return;
                        // The picker was opened with limit 1, so the loop leaves the single
                        // image's file in the slot. If the list is empty, the slot keeps its
                        // previous URI but is still sent to crop.
                        ArrayList<Image> images = data.getParcelableArrayListExtra("images");
                        for (int i = 0; i < images.size(); i++) {
                            pic1Uri = Uri.fromFile(new File(images.get(i).path));
                        }
                        // A fresh timestamp name is used. The original gallery file goes to crop
                        // without a compress step, unlike the camera path.
                        pic1Name = getFormattedPhoto()+".jpg";
                        // The shared static BitmapCompressor.name is also written by
                        // getCaptureImageOutputUri; whichever runs last holds it.
                        BitmapCompressor.name = pic1Name;
                        startCropBg(pic1Uri, CROP_1);
                    }
                    break;

                case PICK_GALLERY_2:
                    if (resultCode == RESULT_OK){
                        if (data == null) return;
                        ArrayList<Image> images = data.getParcelableArrayListExtra("images");
                        for (int i = 0; i < images.size(); i++) {
                            pic2Uri = Uri.fromFile(new File(images.get(i).path));
                        }
                        pic2Name = getFormattedPhoto()+".jpg";
                        BitmapCompressor.name = pic2Name;
                        startCropBg(pic2Uri, CROP_2);
                    }
                    break;

                case PICK_CAMERA_1:
                    // A null captureUri means no output file was prepared, so the result is
                    // dropped. Otherwise the slot takes the captured file and name, and the
                    // full-size photo is compressed into /IwakApp/images/ before cropping.
                    if (resultCode == RESULT_OK && captureUri != null){
                        pic1Uri = captureUri;
                        pic1Name = captureName;
                        Uri compressUri = compress(pic1Uri,"/IwakApp/images/");
                        startCropBg(compressUri, CROP_1);
                    }
                    break;

                case PICK_CAMERA_2:
                    if (resultCode == RESULT_OK && captureUri != null){
                        pic2Uri = captureUri;
                        pic2Name = captureName;
                        Uri compressUri = compress(pic2Uri,"/IwakApp/images/");
                        startCropBg(compressUri, CROP_2);
                    }
                    break;

                case CROP_1:
                    if (resultCode == RESULT_OK){
                        if (data == null){
                            return;
                        }
                        // The old bitmap is recycled before the new crop is decoded. The preview
                        // is replaced further down.
                        if (bmp1Result != null)
                            bmp1Result.recycle();
                        InputStream inputStream = null;
                        filePath = data.getData();
                        try {
                            if (filePath != null) {
                                inputStream = getContentResolver().openInputStream(filePath);
                                Log.i("DataResult", filePath.toString());
                            }
                            bmp1Result = BitmapFactory.decodeStream(inputStream);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // The cropped image is compressed again into /IwakApp/, and that copy is
                        // what gets uploaded. If compression fails the slot becomes null, and
                        // validation then asks for the photo again.
                        pic1Uri = compress(filePath,"/IwakApp/");
                        iv_ktp_foto.setImageBitmap(bmp1Result);
                    }
                    break;

                case CROP_2:
                    if (resultCode == RESULT_OK){
                        if (data == null){
                            return;
                        }
                        if (bmp2Result != null)
                            bmp2Result.recycle();
                        InputStream inputStream = null;
                        filePath = data.getData();
                        try {
                            if (filePath != null) {
                                inputStream = getContentResolver().openInputStream(filePath);
                                Log.i("DataResult", filePath.toString());
                            }
                            bmp2Result = BitmapFactory.decodeStream(inputStream);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        pic2Uri = compress(filePath,"/IwakApp/");
                        iv_nelayan_foto.setImageBitmap(bmp2Result);
                    }
                    break;
            }
        }

    }


    private void pickFromGallery(int code) {
        // Limit 1 makes the album picker return a single image. The request code carries the slot
        // back to onActivityResult.
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        intent.putExtra("limit", 1);
        startActivityForResult(intent, code);
    }

    /**
     * With no activity that resolves ACTION_IMAGE_CAPTURE, the chooser gets the bare capture
     * intent and shows that no app can take it. excludeDrive is not read.
     */
    private Intent pickFromCamera(boolean excludeDrive) {
        // Also sets captureName and BitmapCompressor.name as a side effect.
        Uri capturedImageUri = getCaptureImageOutputUri();

        List<Intent> allIntents = new ArrayList<>();
        PackageManager packageManager = getPackageManager();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Builds one explicit intent per activity that handles image capture, each with the same
        // EXTRA_OUTPUT file when one was prepared.
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            if (capturedImageUri != null)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri);
            allIntents.add(intent);
        }

        // The main intent is the last camera found, unless the DocumentsUI activity is among them.
        // It is removed from the extra list so the chooser does not show it twice. Example:
        // cameras A and B give main B and extras [A].
        Intent mainIntent = allIntents.isEmpty() ? captureIntent : allIntents.get(allIntents.size() - 1);
        for (Intent intent : allIntents) {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        allIntents.remove(mainIntent);

        Intent chooserIntent = Intent.createChooser(mainIntent, "Pilih App Kamera:");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));
        // The output URI is kept before the camera runs, because PICK_CAMERA_1/2 read the photo
        // back from it. The result intent's data is not used.
        captureUri = capturedImageUri;
        return chooserIntent;
    }

    /**
     * Second resolution (yyyyMMdd_HHmmss), so two photos named within the same second get the same
     * name. Digits follow the default locale.
     */
    private String getFormattedPhoto() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String strDate = dateFormat.format(Calendar.getInstance().getTime());
        return strDate;
    }

    /**
     * Reads the full bitmap through MediaStore, then asks BitmapCompressor.saveScaledPhotoToFile
     * to write it under dirPath. Both IOExceptions are only printed. A failed read still passes a
     * null bitmap to the save step, and a failed save returns null.
     */
    private Uri compress(Uri imageUri, String dirPath){
        Bitmap bitmap = null;
        Uri compressImageUri = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            compressImageUri = BitmapCompressor.saveScaledPhotoToFile(bitmap, dirPath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return compressImageUri;
    }

    /**
     * Returns null if the folder cannot be created. The caller then sends no EXTRA_OUTPUT and keeps
     * null as the pending capture, which the camera result then ignores. This also sets the
     * pending file name and the shared static BitmapCompressor.name.
     */
    private Uri getCaptureImageOutputUri() {
        Uri outputFileUri = null;
        // The folder sits under the external storage root and is shared by every capture.
        File getImage = new File(Environment.getExternalStorageDirectory()+"/IwakApp/images");
        if (getImage != null) {
            if (!getImage.exists()){
                if (! getImage.mkdirs()){
                    Log.d("TAG", "Oops! Failed create folder");
                    return null;
                }
            }

            final String fileName = getFormattedPhoto()+".jpg";
            File imageFile = new File(getImage, fileName);
            BitmapCompressor.name = fileName;
            captureName = fileName;
            // The authority must match a FileProvider declared for this app, or getUriForFile
            // throws. A content URI lets the camera app write the file.
            outputFileUri = FileProvider.getUriForFile(
                    this,
                    "id.ac.sytarix.iwak.provider",
                    imageFile);
        }
        return outputFileUri;
    }

    /**
     * Passes the URI as a string in a "forCrop" bundle with isAvatar false. The cropped result
     * comes back under the given CROP code with its URI as the data.
     */
    private void startCropBg(Uri uri, int code){
        Intent intent = new Intent(this, CropActivity.class);
        Bundle bundle = new Bundle();
        // String.valueOf turns a null URI into the text "null".
        bundle.putString("uri", String.valueOf(uri));
        bundle.putBoolean("isAvatar", false);
        intent.putExtra("forCrop",bundle);
        startActivityForResult(intent,code);
    }

    /**
     * The presenter calls these around its work. They share the dialog that startAjukan shows.
     */
    @Override
    public void onStartProgress() {
        loading.show();
    }

    @Override
    public void onStopProgress() {
        loading.hide();
    }

    @Override
    public void onSuccessUploadImage(String[] urlFoto) throws JSONException {
        // The id is read fresh from preferences rather than from the modelPengguna loaded in
        // setupView.
        int pengguna_id = PreferencesManager.initPreferences().getUserInfo().getPengguna_id();
        String nama = tifed_nama.getText().toString().trim();
        String email = tifed_email.getText().toString().trim();
        String prov = tv_prov.getText().toString().equals("Pilih") ? "" : tv_prov.getText().toString();
        String kab = tv_kab.getText().toString().equals("Pilih") ? "" : tv_kab.getText().toString();
        String kec = tv_kec.getText().toString().equals("Pilih") ? "" : tv_kec.getText().toString();
        String kel = tv_kel.getText().toString().equals("Pilih") ? "" : tv_kel.getText().toString();
        String alamat = tifed_alamat.getText().toString().trim();
        String fotoKtp = urlFoto[0], fotoTangkapan = urlFoto[1];
        JSONObject object = new JSONObject();
        object.put("pengguna_id", pengguna_id);
        object.put("nelayan_nama", nama);
        object.put("nelayan_email", email);
        object.put("nelayan_foto_ktp", fotoKtp);
        object.put("nelayan_foto_tangkapan", fotoTangkapan);
        object.put("nelayan_provinsi", prov);
        object.put("nelayan_kabupaten", kab);
        object.put("nelayan_kecamatan", kec);
        object.put("nelayan_kelurahan", kel);
        object.put("nelayan_alamat_lengkap", alamat);
        // Omzet and saldo start as the string "0" for a new application.
        object.put("nelayan_omzet", "0");
        object.put("nelayan_saldo", "0");
        presenter.ajukanNelayan(object);
    }

    @Override
    public void onFailedUploadImage(String msg) {
        // Both slots keep their URIs, so pressing submit again uploads both photos again.
        loading.hide();
        IwakApp.showErrorMessage(this, msg);
    }

    @Override
    public void onProgressUploadImage(double progress) {

    }

    @Override
    public void onMengajukanSuccess() {
        // dismiss rather than hide, because the screen finishes right after. The new level is
        // stored only in local preferences.
        loading.dismiss();
        PreferencesManager.initPreferences().editUserInfo().putString("pengguna_level", "mengajukan nelayan").apply();
        IwakApp.showSuccessMessage(this, "Pengajuan sedang di proses");
        finish();
    }

    @Override
    public void onMengajukanFailed(String msg) {
        // The message is shown as an error and also placed on the address field, which the user
        // sees when the screen stays open.
        loading.hide();
        IwakApp.showErrorMessage(this, "Kesalahan, coba lagi : "+msg);
        tifed_alamat.setError(msg);
    }

    @Override
    public void onOffline() {
        loading.hide();
        notif_net.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String msg) {
        loading.hide();
        IwakApp.showErrorMessage(this, msg);
    }
}
