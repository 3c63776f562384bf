/*
 * Groups the three contracts of the order screens: the host activity, the list fragments acting as
 * views, and the presenter that performs the requests.
 */
package id.ac.sytarix.iwak.ui.pengguna.nelayan.prosespenjualan;

import android.app.Activity;

import id.ac.sytarix.iwak.ui.pesanan.Pesanan;
import id.ac.sytarix.iwak.ui.pesanan.PesananDetail;

import java.util.List;

public class OrderView {

    /**
     * Implemented by the activity hosting the fragments; each fragment casts its context to this
     * in onAttach.
     */
    public interface ParentMainView {
        Activity getActivity();

        void pushNotification();
    }

    public interface MainView {

        void onStartProgress();

        void onStopProgress();

        void onPesananLoaded(List<Pesanan> pesananList, List<PesananDetail> detailList);

        void onPesananFailed(String message);

        void onSuccessPost();

        void onPesananEmpty();

        void onOffline();

        void onFailure(String message);
    }

    public interface MainPresenter {

        void getPesananNelayan(String nelayan_id, String pesanan_status);

        void putPesananStatus(String pesanan_id, String pesanan_status);
    }
}
