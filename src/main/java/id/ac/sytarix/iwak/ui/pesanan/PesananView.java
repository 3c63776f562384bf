/*
 * Declares the two sides of the orders screen: the callbacks a view gets with orders, empty,
 * failure, offline or progress news, and the one fetch call a presenter offers.
 */
package id.ac.sytarix.iwak.ui.pesanan;

import java.util.List;

public class PesananView {
    public interface MainView{
        void onPesananLoaded(List<Pesanan> pesanan, List<PesananDetail> pesananDetail);
        void onPesananEmpty();
        void onPesananFailed(String message);
        void onOffline();
        void onFailure(String message);
        void onStartProgress();
        void onStopProgress();
    }

    public interface MainPresenter{
        void getPesanan(String idPengguna, String statusPesanan);
    }
}
