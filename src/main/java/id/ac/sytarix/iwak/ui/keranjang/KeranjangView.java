/*
 * Pairs the presenter calls the cart screen makes with the view callbacks KeranjangPresenter uses
 * to report loading, success, server failure, offline state and network errors.
 */
package id.ac.sytarix.iwak.ui.keranjang;

import java.util.List;
import java.util.Map;

public class KeranjangView {
    public interface MainPresenter {

        void getKeranjang(String pengguna_id);

        void deleteKeranjang(Map<String, String> keranjang);
    }

    public interface MainView {

        void onKeranjangLoaded(List<Keranjang> keranjang_produk);

        void onKeranjangDeleted();

        void onKeranjangFailed(String message);

        void onStartProgress();

        void onStopProgress();

        void onOffline();

        void onFailure(String message);
    }
}
