/*
 * Groups the contracts of the product detail screen. MainView is what the activity implements for
 * progress, results and errors, and ChildView receives product data for a child screen.
 * MainPresenter is what the view calls to load data and send the cart and chat requests.
 */
package id.ac.sytarix.iwak.ui.detail.produk;

import id.ac.sytarix.iwak.ui.home.produk.Produk;

import org.json.JSONObject;

public class DetailProdukView {
    public interface MainView {
        void onStartProgress();

        void onStopProgress();

        void onSuccessLoaded(Produk produkData);

        void onSuccessPostKeranjang();

        void onSuccessPostChatwith();

        void onFailedPost(String message);

        void onOffline();

        void onFailure(String message);

        void setMethod(String method);
    }

    public interface ChildView {
        void onSyncData(Produk produkData);
    }

    public interface MainPresenter {
        void getData(Produk produkData);

        void passDataToChild(Produk produkData);

        void postKeranjang(JSONObject jsonObject);

        void postChatwith(JSONObject jsonObject);
    }

}
