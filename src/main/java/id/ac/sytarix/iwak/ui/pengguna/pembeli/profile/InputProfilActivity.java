/*
 * Lets a buyer edit their profile. The form is filled from a user object passed as Gson JSON in
 * the launching intent. On save, only the fields that changed are gathered into a JSON object and
 * handed to the presenter. A new photo comes from the gallery picker or a camera app, passes
 * through CropActivity, and is compressed into bgUri. When bgUri is set, the image is uploaded
 * first and the value the server returns is added as pengguna_foto before putPengguna runs. The
 * static BitmapCompressor.name is set when a photo is chosen and is read later, when the upload
 * starts.
 */
package id.ac.sytarix.iwak.ui.pengguna.pembeli.profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.database.pengguna.Pengguna;
import id.ac.sytarix.iwak.dialog.CropActivity;
import id.ac.sytarix.iwak.utils.BitmapCompressor;
import id.ac.sytarix.iwak.utils.Constan;
import id.ac.sytarix.iwak.utils.ImageUtils;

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
 * Acts as the presenter's view: ProfilPresenter reports progress, upload results and update
 * results back through the MainView callbacks below.
 */
public class InputProfilActivity extends AppCompatActivity implements ProfilView.MainView {

    Toolbar toolbar;
    LinearLayout ll_save;
    TextInputEditText tifed_nama, tifed_email, tifed_telp, tifed_password, tifed_new_password, tifed_renew_password;
    RadioGroup radioGroup;
    MaterialRadioButton radio_male, radio_female;
    ImageView iv_pengguna_foto, iv_pic_cam, iv_pic_gallery;
    ProgressDialog loading;
    View notif_net;
    ProfilView.MainPresenter presenter;

    private Pengguna mPengguna;
    /**
     * Rebuilt on every save attempt and kept as a field because onSuccessUploadImage adds
     * pengguna_foto to this same object before sending it.
     */
    private JSONObject sendPengguna;
    /**
     * Null until a photo is picked. A non-null value makes save upload an image first. After
     * cropping, it holds the compressed copy rather than the original.
     */
    private Uri bgUri = null;
    // The file the camera app is asked to write; bgUri takes it only when a photo comes back.
    private Uri captureUri = null;

    /**
     * Request codes that let onActivityResult tell the gallery picker, camera and crop results
     * apart.
     */
    private static final int PICK_CAMERA = 105;
    private static final int PICK_GALLERY = 106;
    private static final int BG_CROP = 107;

    /**
     * The cropped image shown in the avatar view; the previous one is recycled before the next
     * decode so only one is held.
     */
    private Bitmap bmpResult;

    private boolean isAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_profil);
        // The caller must pass the user as JSON under EXTRA_PENGGUNA; getExtras() returns null
        // when no extras were sent, which would throw here.
        String json = getIntent().getExtras().getString("EXTRA_PENGGUNA");
        mPengguna = new Gson().fromJson(json, Pengguna.class);
        // Must run after mPengguna is set, because it fills the form from it.
        setupView();
        // The camera app may outlive this screen, so the pending capture comes back with it.
        if (savedInstanceState != null) captureUri = savedInstanceState.getParcelable("capture");
        presenter = new ProfilPresenter(this, this);
        loading = IwakApp.loading(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, so a capture started before the activity was
        // destroyed can still be matched when the camera returns.
        outState.putParcelable("capture", captureUri);
    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        ll_save = findViewById(R.id.ll_save);
        iv_pengguna_foto = findViewById(R.id.iv_pengguna_foto);
        iv_pic_cam = findViewById(R.id.iv_pic_cam);
        iv_pic_gallery = findViewById(R.id.iv_pic_gallery);
        tifed_nama = findViewById(R.id.tifed_nama);
        tifed_email = findViewById(R.id.tifed_email);
        tifed_telp = findViewById(R.id.tifed_telp);
        radioGroup = findViewById(R.id.radio_grup);
        radio_male = findViewById(R.id.radio_male);
        radio_female = findViewById(R.id.radio_female);
        tifed_password = findViewById(R.id.tifed_password);
        tifed_new_password = findViewById(R.id.tifed_new_password);
        tifed_renew_password = findViewById(R.id.tifed_renew_password);
        notif_net = findViewById(R.id.notif_net);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cekInput();
            }
        });
        iv_pic_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFromGallery();
            }
        });
        iv_pic_cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Building the chooser also sets captureUri and BitmapCompressor.name before the
                // camera app starts.
                startActivityForResult(pickFromCamera(true), PICK_CAMERA);
            }
        });
        // The stored photo is loaded only when its URL is neither null nor empty.
        if (mPengguna.getPengguna_foto() != null) {
            if (!mPengguna.getPengguna_foto().equals("")) {
                ImageUtils.fromUrl(this, mPengguna.getPengguna_foto(), iv_pengguna_foto);
            }
        }
        tifed_nama.setText(mPengguna.getPengguna_nama());
        // A null or empty stored email shows as an empty field rather than the text "null".
        tifed_email.setText(mPengguna.getPengguna_email() != null && !mPengguna.getPengguna_email().equals("") ? mPengguna.getPengguna_email() : "");
        tifed_telp.setText(mPengguna.getPengguna_telp() != null && !mPengguna.getPengguna_telp().equals("") ? mPengguna.getPengguna_telp() : "");

        if (mPengguna.getPengguna_jenkel() != null) {
            if (!mPengguna.getPengguna_jenkel().equals("")) {
                // "L" checks male and "P" checks female; any other stored value leaves both
                // buttons unchecked.
                switch (mPengguna.getPengguna_jenkel()) {
                    case "L":
                        radio_male.setChecked(true);
                        break;
                    case "P":
                        radio_female.setChecked(true);
                        break;
                }
            }
        }
        iv_pic_gallery.requestFocus();
    }

    /**
     * Checks the fields in order (name, email, phone, gender, password). The first failing check
     * sets an error on its field, focuses it and returns without sending anything. For name, email
     * and phone: if a non-empty value is stored, a changed value must be non-empty and valid, so
     * it can't be cleared. If the stored value is null or empty, a blank field is ignored and a
     * non-empty one must be valid. Example: stored name "Budi", typed "Bud" differs, length 3 < 4,
     * so it fails with "Nama min 4 huruf".
     */
    private void cekInput() {
        sendPengguna = new JSONObject();
        String nama = tifed_nama.getText().toString().trim();
        String email = tifed_email.getText().toString().trim();
        String telp = tifed_telp.getText().toString().trim();
        String jenkel = "";
        // jenkel stays "" when neither radio button is checked.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.radio_male:
                jenkel = "L";
                break;
            case R.id.radio_female:
                jenkel = "P";
                break;
        }
        String password = tifed_password.getText().toString().trim();
        String new_password = tifed_new_password.getText().toString().trim();
        String renew_password = tifed_renew_password.getText().toString().trim();

        // A field is added to sendPengguna only when it passes and differs from the stored value,
        // so an untouched form sends nothing.
        if (mPengguna.getPengguna_nama() != null) {
            if (!mPengguna.getPengguna_nama().equals("")) {
                if (!nama.equals(mPengguna.getPengguna_nama())) {
                    if (nama.isEmpty()) {
                        tifed_nama.setError("Masukkan Nama");
                        tifed_nama.requestFocus();
                        return;
                    }
                    if (nama.length() < 4) {
                        tifed_nama.setError("Nama min 4 huruf");
                        tifed_nama.requestFocus();
                        return;
                    }
                    try {
                        sendPengguna.put("pengguna_nama", nama);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (!nama.isEmpty()) {
                    if (nama.length() < 4) {
                        tifed_nama.setError("Nama min 4 huruf");
                        tifed_nama.requestFocus();
                        return;
                    }
                    try {
                        sendPengguna.put("pengguna_nama", nama);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (!nama.isEmpty()) {
                if (nama.length() < 4) {
                    tifed_nama.setError("Nama min 4 huruf");
                    tifed_nama.requestFocus();
                    return;
                }
                try {
                    sendPengguna.put("pengguna_nama", nama);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (mPengguna.getPengguna_email() != null) {
            if (!mPengguna.getPengguna_email().equals("")) {
                if (!email.equals(mPengguna.getPengguna_email())) {
                    if (email.isEmpty()) {
                        tifed_email.setError("Masukkan Email");
                        tifed_email.requestFocus();
                        return;
                    }
                    if (!Constan.isEmailValid(email)) {
                        tifed_email.setError("Email tidak valid");
                        tifed_email.requestFocus();
                        return;
                    }
                    try {
                        sendPengguna.put("pengguna_email", email);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (!email.isEmpty()) {
                    if (!Constan.isEmailValid(email)) {
                        tifed_email.setError("Email tidak valid");
                        tifed_email.requestFocus();
                        return;
                    }
                    try {
                        sendPengguna.put("pengguna_email", email);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (!email.isEmpty()) {
                if (!Constan.isEmailValid(email)) {
                    tifed_email.setError("Email tidak valid");
                    tifed_email.requestFocus();
                    return;
                }
                try {
                    sendPengguna.put("pengguna_email", email);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (mPengguna.getPengguna_telp() != null) {
            if (!mPengguna.getPengguna_telp().equals("")) {
                // The comparison uses the trimmed text as typed, while the value sent is the one
                // returned by Constan.getFormatedPhone.
                if (!telp.equals(mPengguna.getPengguna_telp())) {
                    if (telp.isEmpty()) {
                        tifed_telp.setError("Masukkan Telp");
                        tifed_telp.requestFocus();
                        return;
                    }
                    if (!Constan.isPhoneValid(telp)) {
                        tifed_telp.setError("Telp tidak valid");
                        tifed_telp.requestFocus();
                        return;
                    }
                    try {
                        sendPengguna.put("pengguna_telp", Constan.getFormatedPhone(telp));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (!telp.isEmpty()) {
                    if (!Constan.isPhoneValid(telp)) {
                        tifed_telp.setError("Telp tidak valid");
                        tifed_telp.requestFocus();
                        return;
                    }
                    try {
                        sendPengguna.put("pengguna_telp", Constan.getFormatedPhone(telp));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (!telp.isEmpty()) {
                if (!Constan.isPhoneValid(telp)) {
                    tifed_telp.setError("Telp tidak valid");
                    tifed_telp.requestFocus();
                    return;
                }
                try {
                    sendPengguna.put("pengguna_telp", Constan.getFormatedPhone(telp));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Gender is sent only when it differs from the stored value and a button is checked.
        // Unchecking never clears it. If the stored gender is null, equals is false and a checked
        // "L" or "P" is sent.
        if (!jenkel.equals(mPengguna.getPengguna_jenkel())) {
            if (!jenkel.equals("")) {
                try {
                    sendPengguna.put("pengguna_jenkel", jenkel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The current-password field must equal the stored password exactly before a new one is
        // accepted. The new password needs at least 6 characters and must match the repeat field.
        // If the field is empty and the stored password is not, no password change is made. Any
        // other mismatch fails with "Password Salah".
        if (password.equals(mPengguna.getPengguna_password())) {
            if (new_password.isEmpty()) {
                tifed_new_password.setError("Masukan Password Baru");
                tifed_new_password.requestFocus();
                return;
            }
            if (new_password.length() < 6) {
                tifed_new_password.setError("Password Terlalu Pendek");
                tifed_new_password.requestFocus();
                return;
            }
            if (renew_password.isEmpty()) {
                tifed_renew_password.setError("Ulangi Password Baru");
                tifed_renew_password.requestFocus();
                return;
            }
            if (!new_password.equals(renew_password)) {
                tifed_renew_password.setError("Password Salah");
                tifed_renew_password.requestFocus();
                return;
            }
            try {
                sendPengguna.put("pengguna_password", new_password);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (!password.isEmpty()) {
                tifed_password.setError("Password Salah");
                tifed_password.requestFocus();
                return;
            }
        }

        // With no new photo and no changed field, the screen just closes without a network call.
        // The key count is taken before pengguna_id is added.
        if (bgUri == null && sendPengguna.length() <= 0) {
            finish();
        } else {
            loading.show();
            try {
                // pengguna_id is added only after the emptiness check, so the id alone never
                // triggers an update.
                sendPengguna.put("pengguna_id", mPengguna.getPengguna_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The call runs 1000 ms after the dialog is shown. bgUri is read when the Runnable
            // runs, not when it is posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bgUri != null) {
                        // The upload file name comes from the static BitmapCompressor.name set
                        // when the photo was picked or captured. The result arrives in
                        // onSuccessUploadImage or onFailedUploadImage.
                        presenter.uploadImage(bgUri, BitmapCompressor.name);
                    } else {
                        presenter.putPengguna(sendPengguna);
                    }
                }
            }, 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker returns its selection under "images". With the limit of 1, the loop leaves
        // bgUri at the single entry; an empty list leaves bgUri unchanged. A fresh timestamp name
        // is set for the later upload.
        if (requestCode == PICK_GALLERY && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            for (int j = 0; j < images.size(); j++) {
                bgUri = Uri.fromFile(new File(images.get(j).path));
            }
            BitmapCompressor.name = getFormattedPhoto() + ".jpg";
            startCropBg(bgUri);
        } else if (requestCode == PICK_CAMERA && resultCode == Activity.RESULT_OK && captureUri != null) {
            bgUri = captureUri;
            startCropBg(compress(bgUri, "/IwakApp/images/"));
        } else if (requestCode == BG_CROP && resultCode == Activity.RESULT_OK && data != null) {
            InputStream inputStream = null;
            Uri result = data.getData();
            try {
                if (bmpResult != null) bmpResult.recycle();
                if (result != null) {
                    inputStream = getContentResolver().openInputStream(result);
                    Log.i("DataResult", result.toString());
                }
                bmpResult = BitmapFactory.decodeStream(inputStream);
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
            bgUri = compress(result, "/IwakApp/");
            if (isAvatar) {
                iv_pengguna_foto.setImageBitmap(bmpResult);
            } else {
                iv_pengguna_foto.setImageBitmap(bmpResult);
            }
        }
    }

    /**
     * Builds the camera's output file under external storage at
     * /IwakApp/images/yyyyMMdd_HHmmss.jpg and sets the same name in BitmapCompressor.name. Returns
     * null if the folder can't be created; the camera intents then carry no EXTRA_OUTPUT. The Uri
     * comes from the FileProvider authority so another app can be granted write access to it. Two
     * captures within the same second get the same name.
     */
    private Uri getCaptureImageOutputUri() {
        final String root = Environment.getExternalStorageDirectory().toString();
        File mFileTemp;
        File tmpDir = new File(root + "/IwakApp/images");
        if (!tmpDir.exists()) {
            if (!tmpDir.mkdirs()) {
                Log.d("TAG", "Oops! Failed create folder");
                return null;
            }
        }
        String formattedPhoto = getFormattedPhoto();
        mFileTemp = new File(tmpDir, formattedPhoto + ".jpg");
        BitmapCompressor.name = formattedPhoto + ".jpg";
        return FileProvider.getUriForFile(this, "id.ac.sytarix.iwak.provider", mFileTemp);
    }

    private void pickFromGallery() {
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        //set the limit on number of images that can be picked.
        intent.putExtra("limit", 1);
        startActivityForResult(intent, PICK_GALLERY);
    }

    /**
     * Makes one explicit capture intent for each camera activity the package manager finds, each
     * carrying the output Uri and read/write grants. The last intent becomes the chooser's main
     * intent, unless a com.android.documentsui.DocumentsActivity component is present, in which
     * case that one is used. The main intent is removed from the list and the rest go in as
     * EXTRA_INITIAL_INTENTS, so each app appears once. With no camera apps, the plain capture
     * intent is used without an output Uri.
     */
    private Intent pickFromCamera(boolean isFromGallery) {
        Uri mOutPutFileUri = getCaptureImageOutputUri();
        List<Intent> allIntents = new ArrayList<>();
        Intent captureIntent;

        //Search for camera apps
        final PackageManager packageManager = getPackageManager();
        captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final Intent finalIntent = new Intent(captureIntent);
            finalIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            finalIntent.setPackage(res.activityInfo.packageName);
            if (mOutPutFileUri != null) {
                finalIntent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
                finalIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                finalIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            allIntents.add(finalIntent);
        }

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
        // Stored here so onActivityResult and onSaveInstanceState can find the file the camera
        // writes.
        captureUri = mOutPutFileUri;
        return chooserIntent;
    }

    /**
     * Second-level timestamp in the device locale, used as the photo file name without extension.
     */
    private String getFormattedPhoto() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        return dateFormat.format(Calendar.getInstance().getTime());
    }

    /**
     * Reads the image at imagePath through the content resolver, then has BitmapCompressor save a
     * scaled copy under dest and return its Uri. Failures are only logged: a read failure passes a
     * null bitmap on, and a save failure returns null.
     */
    private Uri compress(Uri imagePath, String dest) {
        Uri compressedImage = null;
        Bitmap loader = null;
        try {
            loader = MediaStore.Images.Media.getBitmap(getContentResolver(), imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            compressedImage = BitmapCompressor.saveScaledPhotoToFile(loader, dest);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return compressedImage;
    }

    /**
     * The crop screen receives the Uri as a string inside the "forCrop" bundle, always with
     * isAvatar true. Its output comes back under BG_CROP.
     */
    private void startCropBg(Uri bgUri1) {
        Intent intent = new Intent(this, CropActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uri", String.valueOf(bgUri1));
        bundle.putBoolean("isAvatar", true);
        intent.putExtra("forCrop", bundle);
        startActivityForResult(intent, BG_CROP);
    }


    @Override
    public void onStartProgress() {
        // Called by the presenter while it is working; reuses the dialog created in onCreate.
        loading.show();
    }

    @Override
    public void onStopProgress() {
        loading.hide();
    }

    /**
     * Second step of a save that includes a photo: the upload response is stored as pengguna_foto
     * in the object cekInput built, then the profile update is sent.
     */
    @Override
    public void onSuccessUploadImage(String response) {
        try {
            sendPengguna.put("pengguna_foto", response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.putPengguna(sendPengguna);
    }

    @Override
    public void onProgressUploadImage(double val) {
        // Progress is truncated to an int, so 42.9 shows as 42.
        loading.setProgress((int)val);
    }

    @Override
    public void onFailedUploadImage(String msg) {
        // hide keeps the dialog so a later save can show it again; the pending field changes are
        // kept in sendPengguna until the next save rebuilds it.
        loading.hide();
        IwakApp.showErrorMessage(this, msg);
    }

    @Override
    public void onSuccessUpdateProfil(Pengguna data) {
        // dismiss rather than hide, because the screen closes right after.
        loading.dismiss();
        IwakApp.showInfoMessage(this, "Success Mengupdate");
        finish();
    }

    @Override
    public void onFailedUpdateProfil(String msg) {
        // The shown message ignores msg. The error goes on the email field if it has text,
        // otherwise on the phone field.
        loading.hide();
        IwakApp.showErrorMessage(this, "Email atau Nomor Ponsel Sudah Terdafatar");
        if (!tifed_email.getText().toString().trim().isEmpty()) {
            tifed_email.setError("Email/Telp Sudah Terdaftar");
            tifed_email.requestFocus();
        } else {
            tifed_telp.setError("Telp Sudah Terdaftar");
            tifed_telp.requestFocus();
        }
    }

    @Override
    public void onOffline() {
        loading.hide();
        // Shows the offline banner; nothing in this screen hides it again.
        notif_net.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String msg) {
        loading.hide();
        IwakApp.showErrorMessage(this, msg);
    }

    @Override
    public void onProfilLoaded(Pengguna pengguna) {

    }

    @Override
    public void onProfilFailed(String msg) {

    }
}
