/*
 * Pairs the view and presenter contracts for loading region lists: the presenter's two get methods
 * drive the view's progress, success, failure and offline callbacks.
 */
package id.ac.sytarix.iwak.ui.chooser;

import java.util.List;

public class ChooserView {

    /**
     * ChooserPresenter calls these methods: onFailure for request errors, and the Failed methods
     * when a reply carries no list.
     */
    public interface MainView {

        void onStartProgress();

        void onStopProgress();

        void onKecamatanSuccess(List<Kecamatan> kecamatans);

        void onKecamatanFailed(String message);

        void onKelurahanSuccess(List<Kelurahan> kelurahans);

        void onKelurahanFailed(String message);

        void onOffline();

        void onFailure(String message);
    }

    public interface MainPresenter {
        void getKecamatan(String idkota);
        void getKelurahan(String idkecamatan);
    }
}
