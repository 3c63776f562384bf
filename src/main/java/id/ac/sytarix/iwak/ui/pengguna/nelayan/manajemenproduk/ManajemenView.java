/*
 * Declares the contract between the product management screen and its presenter: MainPresenter
 * fetches a product list by nelayan_id or deletes one by id, and MainView receives loading,
 * result, failure and offline callbacks.
 */
package id.ac.sytarix.iwak.ui.pengguna.nelayan.manajemenproduk;

import id.ac.sytarix.iwak.ui.home.produk.Produk;

import java.util.List;

public class ManajemenView {
    public interface MainView {
        void onStartProgress();

        void onStopProgress();

        void onManajemenLoaded(List<Produk> item);

        void onManajemenDeleted();

        void onManajemenFailed(String message);

        void onNothing();

        void onOffline();

        void onFailure(String anError);
    }

    public interface MainPresenter {
        void getManajemen(int nelayan_id);

        void deleteManajemen(String produkId);
    }
}
