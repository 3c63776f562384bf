/*
 * Loads the product list over the network and reports the outcome to a ProdukView.MainView. Both
 * getProduk and getProdukResult show progress first, check connectivity through NetworkUtil, then
 * issue a GET to the all-products endpoint and parse the body into ProdukResponse. A true status
 * passes both the product and nelayan lists to the view, while a false status or a request error
 * passes a message. With no network, the view only receives onOffline.
 */
package id.ac.sytarix.iwak.ui.home.produk;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import id.ac.sytarix.iwak.api.EndPoint;
import id.ac.sytarix.iwak.utils.NetworkUtil;

public class ProdukPresenter implements ProdukView.MainPresenter {
    Context context;
    ProdukView.MainView mainView;

    /**
     * Both the context and the view stay held here for the presenter's lifetime and are used on
     * every call.
     */
    public ProdukPresenter(Context context, ProdukView.MainView mainView) {
        this.context = context;
        this.mainView = mainView;
    }

    @Override
    public void getProduk() {
        // Progress starts before the connectivity check, so the view also sees it on the offline
        // path. This class never calls onStopProgress, so the view must end its indicator in its
        // loaded, failed or offline callbacks.
        mainView.onStartProgress();

        if (NetworkUtil.getInstance().isNetworkAvailable(context)) {
            AndroidNetworking.get(EndPoint.ALL_PRODUK)
                    .setPriority(Priority.HIGH)
                    .setTag("GET_PRODUK").build().getAsObject(ProdukResponse.class, new ParsedRequestListener<ProdukResponse>(){

                @Override
                public void onResponse(ProdukResponse response) {
                    // A false status means the server answered but refused the request, so its own
                    // message goes to the view.
                    if (response.getStatus()){
                        mainView.onProdukLoaded(response.getData(), response.getNelayan());
                    } else {
                        mainView.onFailedLoaded(response.getMessage());
                    }
                }

                @Override
                public void onError(ANError e) {
                    // Network failures and parse failures both arrive here, and the view gets only
                    // the error detail text.
                    mainView.onFailedLoaded(e.getErrorDetail());
                }
            });
        } else {
            // No request is sent while offline.
            mainView.onOffline();
        }
    }

    /**
     * Works like getProduk but sends the given string as the produk_result query parameter to
     * filter the list.
     */
    @Override
    public void getProdukResult(String result) {
        mainView.onStartProgress();

        if (NetworkUtil.getInstance().isNetworkAvailable(context)) {
            AndroidNetworking.get(EndPoint.ALL_PRODUK)
                    .addQueryParameter("produk_result", result)
                    .setPriority(Priority.HIGH)
                    .setTag("GET_PRODUK").build().getAsObject(ProdukResponse.class, new ParsedRequestListener<ProdukResponse>(){

                @Override
                public void onResponse(ProdukResponse response) {
                    if (response.getStatus()){
                        mainView.onProdukLoaded(response.getData(), response.getNelayan());
                    } else {
                        mainView.onFailedLoaded(response.getMessage());
                    }
                }

                @Override
                public void onError(ANError e) {
                    mainView.onFailedLoaded(e.getErrorDetail());
                }
            });
        } else {
            mainView.onOffline();
        }
    }
}
