/*
 * Loads the product list for a nelayan id from the server and deletes single products, forwarding
 * the results to a ManajemenView.MainView. Both operations call onStartProgress first and then
 * check connectivity; when offline they call onOffline instead of sending anything. Replies are
 * parsed as ProdukResponse or InfoResponse, and a false status or a request error both end in
 * onManajemenFailed.
 */
package id.ac.sytarix.iwak.ui.pengguna.nelayan.manajemenproduk;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import id.ac.sytarix.iwak.api.EndPoint;
import id.ac.sytarix.iwak.database.InfoResponse;
import id.ac.sytarix.iwak.ui.home.produk.ProdukResponse;
import id.ac.sytarix.iwak.utils.NetworkUtil;

public class ManajemenPresenter implements ManajemenView.MainPresenter {

    Context context;
    ManajemenView.MainView mainView;

    public ManajemenPresenter(Context context, ManajemenView.MainView mainView) {
        this.context = context;
        this.mainView = mainView;
    }

    /**
     * Sends nelayanId as the nelayan_id query parameter, so 42 becomes ?nelayan_id=42 on
     * EndPoint.GET_PRODUK_NELAYAN.
     */
    @Override
    public void getManajemen(int nelayanId) {
        // Progress is shown before the network check, so on the offline path the view's onOffline
        // has to hide it again.
        mainView.onStartProgress();

        if (NetworkUtil.getInstance().isNetworkAvailable(context)) {
            AndroidNetworking.get(EndPoint.GET_PRODUK_NELAYAN)
                    .addQueryParameter("nelayan_id", String.valueOf(nelayanId))
                    .setPriority(Priority.HIGH)
                    .setTag("GET_PRODUK")
                    .build()
                    .getAsObject(ProdukResponse.class, new ParsedRequestListener<ProdukResponse>() {
                        @Override
                        public void onResponse(ProdukResponse response) {
                            if (response.getStatus()) {
                                mainView.onManajemenLoaded(response.getData());
                            } else {
                                mainView.onManajemenFailed(response.getMessage());
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // Request errors pass the library's error detail rather than the
                            // response body used in InputProdukPresenter.
                            mainView.onManajemenFailed(anError.getErrorDetail());
                        }
                    });
        } else {
            mainView.onOffline();
        }
    }

    /**
     * produkId travels as the produk_id form body parameter of a DELETE request; success only
     * calls onManajemenDeleted, leaving the view to reload the list.
     */
    @Override
    public void deleteManajemen(String produkId) {
        mainView.onStartProgress();
        if (NetworkUtil.getInstance().isNetworkAvailable(context)) {
            AndroidNetworking.delete(EndPoint.DELETE_PRODUK_NELAYAN)
                    .addBodyParameter("produk_id", produkId)
                    .setPriority(Priority.HIGH)
                    .setTag("DEL_PRODUK")
                    .build()
                    .getAsObject(InfoResponse.class, new ParsedRequestListener<InfoResponse>() {
                        @Override
                        public void onResponse(InfoResponse response) {
                            if (response.getStatus()) {
                                mainView.onManajemenDeleted();
                            } else {
                                mainView.onManajemenFailed(response.getMessage());
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            mainView.onManajemenFailed(anError.getErrorDetail());
                        }
                    });
        } else {
            mainView.onOffline();
        }
    }
}
