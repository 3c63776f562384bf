/*
 * Groups the two contracts linking the product presenter and its screen: MainPresenter starts a
 * load, and MainView receives progress changes, the loaded product and nelayan lists, failure
 * messages or an offline notice.
 */
package id.ac.sytarix.iwak.ui.home.produk;

import id.ac.sytarix.iwak.ui.detail.nelayan.Nelayan;

import java.util.List;

public class ProdukView {

    public interface MainPresenter {

        void getProduk();

        void getProdukResult(String result);
    }

    public interface MainView {

        void onStartProgress();

        void onStopProgress();

        void onProdukLoaded(List<Produk> data, List<Nelayan> nelayan);

        void onFailedLoaded(String message);

        void onOffline();
    }
}
