/*
 * Groups the contracts between the address screens and their presenter: MainView receives list,
 * delete and failure events, InputView receives the outcome of adding an address, and
 * MainPresenter declares the three network operations.
 */
package id.ac.sytarix.iwak.ui.pengguna.pembeli.alamat;

import java.util.List;

import org.json.JSONObject;

public class AlamatView {
    public interface MainView {
        void onStartProgress();

        void onStopProgress();

        void onFailure(String msg);

        void onAlamatLoaded(List<Alamat> alamat);

        void onAlamatEmpty();

        void onAlamatFailed(String msg);

        void onAlamatDeleted();

        void onOffline();
    }

    public interface InputView {
        void onStartProgress();

        void onStopProgress();

        void onFailure(String msg);

        void onFailedPost(String msg);

        void onSuccessPostAlamat();

        void onOffline();
    }

    /**
     * Implemented by AlamatPresenter.
     */
    public interface MainPresenter {
        void getAlamat(String pengguna_id);

        void postAlamat(JSONObject postData);

        void deleteAlamat(int alamat_id);
    }
}
