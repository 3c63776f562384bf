/*
 * Sets up app-wide state once per process and offers static helpers that screens call for Firebase
 * access and common UI feedback. attachBaseContext installs MultiDex before anything else runs.
 * onCreate then stores the application instance and the Firebase database and storage instances in
 * static fields. It also turns on offline persistence for the database. The reference getters read
 * those static fields, so they only work after onCreate has run. The rest are stateless helpers
 * for loading dialogs, toasts, snackbars, the soft keyboard and status bar styling.
 */
package id.ac.sytarix.iwak;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.multidex.MultiDex;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.valdesekamdem.library.mdtoast.MDToast;

public class IwakApp extends Application {
    private static FirebaseDatabase database;
    private static IwakApp application;
    private static FirebaseStorage storage;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext is the earliest hook in the application's lifecycle, so classes kept
        // in secondary dex files can load before onCreate or any activity needs them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        database = FirebaseDatabase.getInstance();
        storage = FirebaseStorage.getInstance();
        // Firebase requires persistence to be set before the database instance is used for
        // anything else, and this is the first use in the process.
        database.setPersistenceEnabled(true);
    }

    /**
     * Returns null until onCreate has stored the instance.
     */
    public static IwakApp getInstance() {
        return application;
    }

    /**
     * Flags 0 means the keyboard is hidden without any extra conditions; the return value is the
     * application singleton, not anything tied to the EditText.
     */
    public static IwakApp hideSoftInput(Context context, EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        return application;
    }

    /**
     * Every caller of this overload shares one preferences file, opened in private mode so only
     * this app can read it.
     */
    public SharedPreferences getSharedPreferences() {
        return getSharedPreferences("pengguna", Context.MODE_PRIVATE);
    }

    /**
     * Uses the static instance set in onCreate; calling this before onCreate throws a
     * NullPointerException.
     */
    public static DatabaseReference getFirebaseDatabaseReferences(String ref) {
        return database.getReference(ref);
    }

    public static StorageReference getFirebaseStorageReferences(String ref) {
        return storage.getReference(ref);
    }

    /**
     * Returns the dialog unshown; the caller must show and dismiss it, since neither back nor an
     * outside touch can close it.
     */
    public static ProgressDialog loading(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.progress_dialog);
        progressDialog.setMessage("Sedang Memuat...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    public static void showSnacbar(View v, String message) {
        Snackbar.make(v, message, Snackbar.LENGTH_SHORT).show();
    }

    public static void showErrorMessage(Context context, String message) {
        MDToast.makeText(context, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
    }

    public static void showSuccessMessage(Context context, String message) {
        MDToast.makeText(context, message, MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
    }

    public static void showInfoMessage(Context context, String message) {
        MDToast.makeText(context, message, MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
    }

    /**
     * Puts location labels back to "Pilih" in its first colour, when a level above them is chosen
     * anew and their old choices belonged to the old one.
     */
    public static void resetPilih(TextView... labels) {
        for (TextView label : labels) {
            label.setText("Pilih");
            label.setTextColor(label.getResources().getColor(R.color.blue_med));
        }
    }

    /**
     * Does nothing below Lollipop. The draws-system-bar-backgrounds flag is needed for the colour
     * to take effect; color is a colour value, not a resource id.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    public static void setLayoutFullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = activity.getWindow().getDecorView();
            // LAYOUT_FULLSCREEN lets content draw under the status bar while the bar stays
            // visible; LAYOUT_STABLE keeps the insets the same when system bars show or hide.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
