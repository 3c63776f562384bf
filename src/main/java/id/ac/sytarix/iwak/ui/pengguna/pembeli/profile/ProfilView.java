/*
 * Groups the two sides of the profile screen's view–presenter contract: ProfilPresenter implements
 * MainPresenter, and ProfilActivity implements MainView to receive the presenter's progress,
 * success, failure and offline callbacks.
 */
package id.ac.sytarix.iwak.ui.pengguna.pembeli.profile;

import android.net.Uri;

import id.ac.sytarix.iwak.database.pengguna.Pengguna;

import org.json.JSONObject;

public class ProfilView {

    public interface MainView {
        void onStartProgress();
        void onStopProgress();
        void onProfilLoaded(Pengguna data);
        void onFailedUpdateProfil(String messages);
        void onProfilFailed(String messages);
        void onSuccessUpdateProfil(Pengguna data);
        void onProgressUploadImage(double progress);
        void onSuccessUploadImage(String imageUrl);
        void onFailedUploadImage(String message);
        void onOffline();
        void onFailure(String messages);
    }

    public interface MainPresenter {
        void getPengguna(String id);
        void putPengguna(JSONObject _body);
        void uploadImage(Uri imageUri, String fileName);
    }
}
