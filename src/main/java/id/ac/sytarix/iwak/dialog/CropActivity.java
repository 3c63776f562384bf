/*
 * Crops one image picked elsewhere and returns it. The "forCrop" bundle gives the image uri and
 * whether it is an avatar. The image is scaled to 600 pixels wide and shown with a square or 4:3
 * frame, and the user can rotate it. Done crops it and saves it to a cache file, then sends that
 * file's uri back with RESULT_OK. Cancel ends the activity without setting a result.
 */
package id.ac.sytarix.iwak.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import id.ac.sytarix.iwak.R;

import java.io.File;
import java.io.IOException;

public class CropActivity extends AppCompatActivity {

    private Bitmap bitmap;
    private CropImageView mCropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        findViews();

        // Expects a "uri" string in the bundle and, optionally, an "isAvatar" boolean.
        Bundle cropBundle = getIntent().getBundleExtra("forCrop");

        //Set Bitmap
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(cropBundle.getString("uri")));
        } catch (IOException e) {
            // An unreadable image ends the crop as cancelled; callers ignore that result.
            e.printStackTrace();
            finish();
            return;
        }

        //Resize bitmap
        float aspectRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        int width = 600;
        int height = Math.round(width / aspectRatio);
        // Passing false turns off bilinear filtering, so scaling uses nearest-neighbour sampling.
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);

        //Assign bitmap
        mCropView.setImageBitmap(bitmap);

        //Check for avatar
        boolean isAvatar = cropBundle.getBoolean("isAvatar", true);
        if (isAvatar) {
            mCropView.setCropMode(CropImageView.CropMode.SQUARE);
        } else {
            mCropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
        }
    }

    private void findViews() {
        mCropView = findViewById(R.id.cropImageView);
        findViewById(R.id.buttonDone).setOnClickListener(btnListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(btnListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(btnListener);
        findViewById(R.id.buttonCancel).setOnClickListener(btnListener);
    }

    private final LoadCallback mLoadCallback = new LoadCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(Throwable e) {
        }
    };

    /**
     * Nothing happens on crop; the result comes only through mSaveCallback once the cropped image
     * is saved.
     */
    private final CropCallback mCropCallback = new CropCallback() {
        @Override
        public void onSuccess(Bitmap cropped) {
        }

        @Override
        public void onError(Throwable e) {
        }
    };

    private final SaveCallback mSaveCallback = new SaveCallback() {
        @Override
        public void onSuccess(Uri outputUri) {
            startResultActivity(outputUri);
        }

        @Override
        public void onError(Throwable e) {
        }
    };

    private final View.OnClickListener btnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonDone:
                    // startCrop crops the current frame and writes it to the cache uri;
                    // mSaveCallback then gets the uri.
                    mCropView.startCrop(createSaveUri(), mCropCallback, mSaveCallback);
                    break;
                case R.id.buttonRotateLeft:
                    mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.buttonRotateRight:
                    mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
                case R.id.buttonCancel:
                    goToGallery();
                    break;
            }
        }
    };

    /**
     * No result is set, so the caller receives RESULT_CANCELED.
     */
    private void goToGallery(){
        finish();
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public Uri createSaveUri() {
        // The file name is the same every time, so each crop overwrites the previous one.
        return Uri.fromFile(new File(getCacheDir(), "cropped"));
    }

    public void startResultActivity(Uri uri) {
        Intent intent = new Intent();
        intent.setData(uri);
        intent.putExtra("result", uri);
        // The uri goes out both as the intent data and as the "result" extra.
        setResult(RESULT_OK, intent);
        finish();
    }

}
