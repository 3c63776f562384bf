/*
 * Contract between the fisherman application screen and AjukanPresenter: the presenter uploads
 * images and posts the application, and the view receives upload progress in percent, the download
 * URLs, the submission result and network failures.
 */
package id.ac.sytarix.iwak.ui.pengguna.nelayan;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class AjukanView {
    public interface MainPresenter{
        void ajukanNelayan(JSONObject jsonObject);
        /**
         * imageUri and fileName are parallel arrays, read at the same index.
         */
        void uploadImage(Uri[] imageUri, String[] fileName);
    }

    public interface MainView{
        void onStartProgress();
        void onStopProgress();
        void onSuccessUploadImage(String[] urlFoto) throws JSONException;
        void onFailedUploadImage(String message);
        void onProgressUploadImage(double progress);
        void onMengajukanSuccess();
        void onMengajukanFailed(String message);
        void onFailure(String message);
        void onOffline();
    }
}
