/*
 * Collects a product's photo and details on one screen, either to create a new product or to edit
 * one passed in as JSON, and hands the result to the presenter. A photo comes from a single-pick
 * album screen or a camera chooser, goes through CropActivity, and is then decoded for the preview
 * and saved again, with its URI kept in bgUri. On submit, validasiInput checks the fields in a
 * fixed order, stops at the first failure, and fills sendProduk. After a one-second delay it
 * either uploads the image, whose success callback adds the URL and then posts or puts the
 * product, or, for an edit without a new photo, puts the product directly. The presenter reports
 * back through the MainView callbacks, which share the one loading dialog.
 */
package id.ac.sytarix.iwak.ui.pengguna.nelayan.manajemenproduk;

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
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.dialog.CropActivity;
import id.ac.sytarix.iwak.ui.chooser.ChooserKategoriActivity;
import id.ac.sytarix.iwak.ui.chooser.ChooserKondisiActivity;
import id.ac.sytarix.iwak.ui.chooser.ChooserSatuanActivity;
import id.ac.sytarix.iwak.ui.chooser.ChooserStokActivity;
import id.ac.sytarix.iwak.ui.home.produk.Produk;
import id.ac.sytarix.iwak.utils.BitmapCompressor;
import id.ac.sytarix.iwak.utils.ImageUtils;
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

public class InputProdukActivity extends AppCompatActivity implements InputProdukView.MainView {
    /**
     * Request codes that onActivityResult uses to tell results apart; the picture codes (105–107)
     * and the chooser codes (81–84) do not overlap, and any new code must stay distinct from all
     * of them.
     */
    private static final int BG_CROP = 107;
    private static final int PICK_GALLERY = 106;
    private static final int PICK_CAMERA = 105;
    /**
     * Codes for the four chooser screens; each of them returns its chosen label as the result
     * Intent's data string.
     */
    private static int REQ_KATEGORI = 81;
    private static int REQ_KONDISI = 82;
    private static int REQ_SATUAN = 83;
    private static int REQ_STOK = 84;
    Toolbar toolbar;
    ImageView iv_foto_produk;
    ImageView iv_pic_cam;
    ImageView iv_pic_gallery;
    TextInputEditText tifed_nama;
    TextInputEditText tifed_harga;
    TextInputEditText tifed_min_order;
    TextInputEditText tifed_deskripsi;
    TextInputEditText tifed_gizi;
    RelativeLayout rl_kategori;
    RelativeLayout rl_kondisi;
    RelativeLayout rl_satuan;
    RelativeLayout rl_stok;
    TextView tv_pilih_kategori;
    TextView tv_pilih_kondisi;
    TextView tv_pilih_satuan;
    TextView tv_pilih_stok;
    Button btn_upload_produk;
    ProgressDialog loading;
    /**
     * Decoded cropped image shown in iv_foto_produk; the old bitmap is recycled before a new crop
     * result replaces it.
     */
    private Bitmap bmpResult;
    /**
     * Source for the image upload, updated at each stage: the gallery file, then the raw camera
     * capture, then the compressed crop output. In add mode, validasiInput refuses to submit while
     * it is null; in edit mode, null means the stored photo is kept.
     */
    private Uri bgUri = null;
    // The file the camera app is asked to write; bgUri takes it only when a photo comes back.
    private Uri captureUri = null;
    InputProdukView.MainPresenter presenter;
    /**
     * Rebuilt on every submit and kept after validasiInput returns, because onSuccessUploadImage
     * adds produk_foto to it later and sends it.
     */
    private JSONObject sendProduk;
    /**
     * Holds the METODE extra; only the value "edit" switches the title, the validation, and the
     * presenter call to update mode.
     */
    private String metode = "";
    /**
     * Set only in edit mode; it supplies produk_id and the values used to pre-fill the form.
     */
    private Produk mProduk;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_produk);
        setupView();
        // The camera app may outlive this screen, so the pending capture comes back with it.
        if (savedInstanceState != null) captureUri = savedInstanceState.getParcelable("capture");
        //init presenter
        presenter = new InputProdukPresenter(this, this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending capture URI so that onCreate can restore it; the PICK_CAMERA branch
        // ignores any result while captureUri is null.
        outState.putParcelable("capture", captureUri);
    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        loading = IwakApp.loading(this);

        iv_foto_produk = findViewById(R.id.iv_foto_produk);
        iv_pic_cam = findViewById(R.id.iv_pic_cam);
        iv_pic_gallery = findViewById(R.id.iv_pic_gallery);
        tifed_nama = findViewById(R.id.tifed_nama);
        tifed_harga = findViewById(R.id.tifed_harga);
        tifed_min_order = findViewById(R.id.tifed_min_order);
        tifed_deskripsi = findViewById(R.id.tifed_deskripsi);
        tifed_gizi = findViewById(R.id.tifed_gizi);
        tv_pilih_kategori = findViewById(R.id.tv_pilih_kategori);
        tv_pilih_kondisi = findViewById(R.id.tv_pilih_kondisi);
        tv_pilih_satuan = findViewById(R.id.tv_pilih_satuan);
        tv_pilih_stok = findViewById(R.id.tv_pilih_stok);
        rl_kategori = findViewById(R.id.rl_kategori);
        rl_kondisi = findViewById(R.id.rl_kondisi);
        rl_satuan = findViewById(R.id.rl_satuan);
        rl_stok = findViewById(R.id.rl_stok);
        btn_upload_produk = findViewById(R.id.btn_upload_produk);
        // The launching Intent must carry extras with a METODE string, because metode.equals is
        // called on it without a null check.
        Bundle bundle = getIntent().getExtras();

        metode = bundle.getString("METODE");
        // Edit mode decodes EXTRA_PRODUK with Gson and pre-fills every field. The four picker
        // labels receive the stored values instead of "Pilih", so validation passes without
        // choosing them again.
        if (metode.equals("edit")){
            toolbar.setTitle("Edit Produk");
            String jProduk = bundle.getString("EXTRA_PRODUK");
            Gson gson = new Gson();
            mProduk = gson.fromJson(jProduk, Produk.class);
            // The remote photo is loaded only for a non-empty URL; the preview otherwise stays as
            // it is in the layout.
            if (mProduk.getProduk_foto()!=null && !mProduk.getProduk_foto().equals("")){
                ImageUtils.fromUrl(this, mProduk.getProduk_foto(), iv_foto_produk);
            }
            tifed_nama.setText(mProduk.getProduk_nama());
            tifed_harga.setText(mProduk.getProduk_harga());
            tifed_min_order.setText(String.valueOf(mProduk.getProduk_min_order()));
            if (mProduk.getProduk_deskripsi()!=null){
                tifed_deskripsi.setText(mProduk.getProduk_deskripsi());
            }
            if (mProduk.getProduk_gizi()!=null){
                tifed_gizi.setText(mProduk.getProduk_gizi());
            }
            tv_pilih_kategori.setText(mProduk.getProduk_kategori());
            tv_pilih_kondisi.setText(mProduk.getProduk_kondisi());
            tv_pilih_satuan.setText(mProduk.getProduk_satuan());
            tv_pilih_stok.setText(mProduk.getProduk_stok());
            btn_upload_produk.setText("Simpan");
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_pic_cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pickFromCamera also records captureUri before the camera starts, which the
                // result branch depends on.
                startActivityForResult(pickFromCamera(true), PICK_CAMERA);
            }
        });
        iv_pic_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFromGallery();
            }
        });
        rl_kategori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InputProdukActivity.this, ChooserKategoriActivity.class);
                startActivityForResult(intent, REQ_KATEGORI);
            }
        });
        rl_kondisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InputProdukActivity.this, ChooserKondisiActivity.class);
                startActivityForResult(intent, REQ_KONDISI);
            }
        });
        rl_satuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InputProdukActivity.this, ChooserSatuanActivity.class);
                startActivityForResult(intent, REQ_SATUAN);
            }
        });
        rl_stok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InputProdukActivity.this, ChooserStokActivity.class);
                startActivityForResult(intent, REQ_STOK);
            }
        });
        // A JSONException from building the payload is only logged; the form stays open with the
        // loading dialog not yet shown.
        btn_upload_produk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    validasiInput();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Checks run in a fixed order, and the first failure shows a message or field error and
     * returns. For example, a name "Ika" has 3 characters, fails the 4-character minimum, and
     * nothing later is checked. A partly filled sendProduk is thrown away on the next attempt,
     * because the method starts with a new object.
     */
    private void validasiInput() throws JSONException {
        sendProduk = new JSONObject();
        String nama = tifed_nama.getText().toString().trim();
        String kategori = tv_pilih_kategori.getText().toString().trim();
        String kondisi = tv_pilih_kondisi.getText().toString().trim();
        String satuan = tv_pilih_satuan.getText().toString().trim();
        String stok = tv_pilih_stok.getText().toString().trim();
        String harga = tifed_harga.getText().toString().trim();
        String min_order = tifed_min_order.getText().toString().trim();
        String deskripsi = tifed_deskripsi.getText().toString().trim();
        String gizi = tifed_gizi.getText().toString().trim();

        // The photo is required only when adding; editing instead identifies the row through
        // produk_id.
        if (!metode.equals("edit")){
            if (bgUri == null){
                IwakApp.showInfoMessage(this, "Mohon tambahkan foto produk");
                return;
            }
        } else {
            sendProduk.put("produk_id", mProduk.getProduk_id());
        }

        if (nama.isEmpty()){
            tifed_nama.setError("Masukkan Nama");
            tifed_nama.requestFocus();
            return;
        } else {
            if (nama.length() < 4) {
                tifed_nama.setError("Nama min 4 huruf");
                tifed_nama.requestFocus();
                return;
            }
            sendProduk.put("produk_nama", nama);
        }

        // The picker labels read "Pilih" until onActivityResult writes a choice, so that text
        // means nothing has been chosen.
        if (kategori.equals("Pilih")){
            IwakApp.showInfoMessage(this, "Mohon pilih kategori");
            return;
        } else {
            sendProduk.put("produk_kategori", kategori);
        }

        if (kondisi.equals("Pilih")){
            IwakApp.showInfoMessage(this, "Mohon pilih kondisi");
            return;
        } else {
            sendProduk.put("produk_kondisi", kondisi);
        }

        if (satuan.equals("Pilih")){
            IwakApp.showInfoMessage(this, "Mohon pilih satuan");
            return;
        } else {
            sendProduk.put("produk_satuan", satuan);
        }

        if (stok.equals("Pilih")){
            IwakApp.showInfoMessage(this, "Mohon pilih stok");
            return;
        } else {
            sendProduk.put("produk_stok", stok);
        }

        // Price and minimum order are only checked for being non-empty and are sent as the trimmed
        // strings.
        if (harga.isEmpty()){
            tifed_harga.setError("Masukkan Harga");
            tifed_harga.requestFocus();
            return;
        } else {
            sendProduk.put("produk_harga", harga);
        }

        if (min_order.isEmpty()){
            tifed_min_order.setError("Masukkan Min Order");
            tifed_min_order.requestFocus();
            return;
        } else {
            sendProduk.put("produk_min_order", min_order);
        }

        if (deskripsi.isEmpty()){
            tifed_deskripsi.setError("Masukkan Deskripsi");
            tifed_deskripsi.requestFocus();
            return;
        } else {
            if (deskripsi.length() < 4) {
                tifed_deskripsi.setError("Deskripsi min 4 huruf");
                tifed_deskripsi.requestFocus();
                return;
            }
            sendProduk.put("produk_deskripsi", deskripsi);
        }

        if (gizi.isEmpty()){
            tifed_gizi.setError("Masukkan Gizi");
            tifed_gizi.requestFocus();
            return;
        } else {
            if (gizi.length() < 4) {
                tifed_gizi.setError("Gizi min 4 huruf");
                tifed_gizi.requestFocus();
                return;
            }
            sendProduk.put("produk_gizi", gizi);
        }

        // The dialog shown here is hidden or dismissed by whichever presenter callback ends the
        // request.
        loading.show();
        sendProduk.put("nelayan_id", PreferencesManager.initPreferences().getUserInfo().getNelayan_id());
        // After 1000 ms, an edit with no new photo goes straight to putProduk. Every other case
        // uploads bgUri under BitmapCompressor.name, and onSuccessUploadImage continues from
        // there.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (metode.equals("edit")){
                            if (bgUri!=null){
                                presenter.uploadImage(bgUri, BitmapCompressor.name);
                            } else {
                                presenter.putProduk(sendProduk);
                            }
                        } else {
                            presenter.uploadImage(bgUri, BitmapCompressor.name);
                        }
                    }
                }, 1000);
    }

    //===========================================================================================
    //=========================================IMAGE FROM GALLERY===============================
    private void pickFromGallery() {
        // A limit of 1 lets the album screen return a single image.
        Intent intent = new Intent(InputProdukActivity.this, AlbumSelectActivity.class);
        intent.putExtra("limit", 1);
        startActivityForResult(intent, PICK_GALLERY);
    }

    /**
     * Builds a chooser of every activity that handles ACTION_IMAGE_CAPTURE, each as an explicit
     * Intent told to write to the same output URI.
     */
    private Intent pickFromCamera(boolean requestedAddLanguage) {
        // This is null when the storage folder cannot be created. The camera is then started
        // without EXTRA_OUTPUT, captureUri becomes null, and its result is ignored.
        Uri out = getCaptureImageOutputUri();
        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            if (out != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
            }
            cameraIntents.add(intent);
        }

        // The fallback is the last camera app found, or the bare capture intent when there is
        // none. A DocumentsActivity entry, if present, is preferred as the chooser's main target.
        Intent mainIntent = cameraIntents.isEmpty() ? captureIntent : cameraIntents.get(cameraIntents.size() - 1);
        for (Intent intent
                : cameraIntents) {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")){
                mainIntent = intent;
                break;
            }
        }

        // The main target is removed from the extra list so that it does not appear twice in the
        // chooser.
        cameraIntents.remove(mainIntent);
        Intent chooserIntent = Intent.createChooser(mainIntent, "Pilih App Kamera:");
        // The remaining camera apps are offered beside the main target as initial intents.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));

        // captureUri is set before the camera starts, because the PICK_CAMERA result branch reads
        // the photo from this URI rather than from the returned intent.
        captureUri = out;
        return chooserIntent;
    }

    /**
     * Returns a local timestamp such as yyyyMMdd_HHmmss. Two photos taken within the same second
     * get the same name.
     */
    private String getFormattedPhoto() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        return dateFormat.format(calendar.getTime());
    }

    //===============================CAMERA======================================
    //create a temp file to store the camera's output
    private Uri getCaptureImageOutputUri() {
        // The output file is stored under IwakApp/images at the external storage root, and the
        // folder is created on first use.
        String root = Environment.getExternalStorageDirectory().toString();
        File storageDir = new File(root + "/IwakApp/images");

        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                Log.d("TAG", "Oops! Failed create folder");
                return null;
            }
        }

        String image = getFormattedPhoto()+".jpg";
        File imgs = new File(storageDir, image);
        // The file name is also stored in BitmapCompressor.name, which validasiInput later passes
        // as the upload name.
        BitmapCompressor.name = image;
        // getUriForFile throws unless a FileProvider is registered under this authority with a
        // path covering this file.
        return FileProvider.getUriForFile(this, "id.ac.sytarix.iwak.provider", imgs);
    }

    /**
     * Decodes the whole image behind resultUri and hands it to
     * BitmapCompressor.saveScaledPhotoToFile with the given folder. Both IOExceptions are only
     * logged, and the method returns null when saving fails.
     */
    private Uri compress(Uri resultUri, String path) {
        Bitmap bitmap = null;
        Uri destination = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);

        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            destination = BitmapCompressor.saveScaledPhotoToFile(bitmap, path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return destination;
    }
    /**
     * The crop screen receives the URI as a string inside a nested "forCrop" bundle, with isAvatar
     * false; its output comes back under BG_CROP.
     */
    private void startCropBg(Uri bgUri) {
        Intent intent = new Intent(InputProdukActivity.this, CropActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uri", String.valueOf(bgUri));
        bundle.putBoolean("isAvatar", false);
        intent.putExtra("forCrop", bundle);
        startActivityForResult(intent, BG_CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The loop keeps the last image, which is the only one given the limit of 1. Gallery files
        // skip getCaptureImageOutputUri, so the upload name is set here instead. Unlike camera
        // photos, gallery images go to the crop screen uncompressed.
        if (requestCode == PICK_GALLERY && resultCode == RESULT_OK && data != null) {
            ArrayList<Image> images;
            images = data.getParcelableArrayListExtra("images");
            for (int i = 0; i < images.size(); i++) {
                bgUri = Uri.fromFile(new File(images.get(i).path));
            }
            BitmapCompressor.name = getFormattedPhoto()+".jpg";
            startCropBg(bgUri);
        }else if(requestCode == PICK_CAMERA && resultCode == RESULT_OK && captureUri != null) {
            bgUri = captureUri;
            Uri uri = compress(bgUri,"/IwakApp/images/");
            startCropBg(uri);
        } else if (requestCode == BG_CROP && resultCode == RESULT_OK && data != null) {
            // The crop output is decoded once for the preview and once more by compress, whose
            // saved copy under IwakApp becomes the upload source.
            Uri resultUri = data.getData();
            InputStream imageStreamResult = null;
            try {
                // The previous preview bitmap is freed before decoding; it is replaced at the end
                // of this branch.
                if (bmpResult != null) bmpResult.recycle();
                if (resultUri != null) {
                    imageStreamResult = getContentResolver().openInputStream(resultUri);
                    Log.i("DataResult", resultUri.toString());
                }
                bmpResult = BitmapFactory.decodeStream(imageStreamResult);
            } catch (FileNotFoundException e){
                e.printStackTrace();
            } finally {
                try {
                    if (imageStreamResult != null) imageStreamResult.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            bgUri = compress(resultUri, "/IwakApp/");
            iv_foto_produk.setImageBitmap(bmpResult);
        } else if (requestCode == REQ_KATEGORI && resultCode == RESULT_OK && data!=null) {
            // Each chooser returns its label as the data URI string. An empty label leaves the
            // previous choice, and a chosen label switches to the darker text colour #403C3C.
            String kategori = data.getData().toString();
            if (!kategori.equals("")) {
                tv_pilih_kategori.setText(kategori);
                tv_pilih_kategori.setTextColor(Color.parseColor("#403C3C"));
            }
        } else if (requestCode == REQ_KONDISI && resultCode == RESULT_OK && data!=null){
            String kondisi = data.getData().toString();
            if (!kondisi.equals("")) {
                tv_pilih_kondisi.setText(kondisi);
                tv_pilih_kondisi.setTextColor(Color.parseColor("#403C3C"));
            }
        } else if (requestCode == REQ_SATUAN && resultCode == RESULT_OK && data!=null){
            String satuan = data.getData().toString();
            if (!satuan.equals("")) {
                tv_pilih_satuan.setText(satuan);
                tv_pilih_satuan.setTextColor(Color.parseColor("#403C3C"));
            }
        } else if (requestCode == REQ_STOK && resultCode == RESULT_OK && data!=null){
            String stok = data.getData().toString();
            if (!stok.equals("")) {
                tv_pilih_stok.setText(stok);
                tv_pilih_stok.setTextColor(Color.parseColor("#403C3C"));
            }
        }
    }

    @Override
    public void onStartProgress() {
        loading.show();
    }

    @Override
    public void onStopProgress() {
        loading.hide();
    }

    @Override
    public void onProgressUploadImage(double percentage) {

    }

    @Override
    public void onSuccessUploadImage(String url) {
        try {
            sendProduk.put("produk_foto", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (metode.equals("edit")){
            presenter.putProduk(sendProduk);
        } else {
            presenter.postProduk(sendProduk);
        }
    }

    @Override
    public void onFailedUploadImage(String error) {
        loading.hide();
        IwakApp.showErrorMessage(InputProdukActivity.this, error);
    }

    @Override
    public void onPostProdukSuccess() {
        // The dialog is dismissed because finish() closes the screen right after.
        loading.dismiss();
        IwakApp.showSuccessMessage(InputProdukActivity.this, "Success Upload Produk");
        finish();
    }

    @Override
    public void onPutProdukSuccess() {
        loading.dismiss();
        IwakApp.showSuccessMessage(InputProdukActivity.this, "Success Edit Produk");
        finish();
    }

    @Override
    public void onPostProdukFailed(String error) {
        loading.hide();
        IwakApp.showErrorMessage(InputProdukActivity.this, error);
    }

    @Override
    public void onPutProdukFailed(String error) {
        loading.hide();
        IwakApp.showErrorMessage(InputProdukActivity.this, error);
    }

    @Override
    public void onOffline() {
        loading.hide();
        IwakApp.showErrorMessage(InputProdukActivity.this, "Koneksi Gagal");
    }

    @Override
    public void onFailure(String error) {
        loading.hide();
        IwakApp.showErrorMessage(InputProdukActivity.this, error);
        tifed_gizi.setError(error);
    }
}
