/*
 * Performs the cart network calls for a MainView and maps each outcome to one view callback. Both
 * methods first check connectivity and report onOffline without sending anything; otherwise they
 * send an AndroidNetworking request and parse the body into a response object. A true status leads
 * to the success callback, a false status to onKeranjangFailed with the server message, and a
 * transport error to onFailure.
 */
package id.ac.sytarix.iwak.ui.keranjang;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import id.ac.sytarix.iwak.api.EndPoint;
import id.ac.sytarix.iwak.database.InfoResponse;
import id.ac.sytarix.iwak.utils.NetworkUtil;

import java.util.Map;

public class KeranjangPresenter implements KeranjangView.MainPresenter {
    Context context;
    KeranjangView.MainView mainView;

    public KeranjangPresenter(Context context, KeranjangView.MainView mainView) {
        this.context = context;
        this.mainView = mainView;
    }

    /**
     * Sends a GET with pengguna_id as a query parameter and parses the body into
     * KeranjangResponse, whose data list goes straight to the view.
     */
    @Override
    public void getKeranjang(String pengguna_id) {
        if(NetworkUtil.getInstance().isNetworkAvailable(context)) {
            // The tag names the request so it can be found in AndroidNetworking by that name, for
            // example to cancel it.
            AndroidNetworking.get(EndPoint.GET_KERANJANG)
                    .addQueryParameter("pengguna_id", pengguna_id)
                    .setPriority(Priority.HIGH)
                    .setTag("GET_KERANJANG")
                    .build()
                    .getAsObject(KeranjangResponse.class, new ParsedRequestListener<KeranjangResponse>() {
                        @Override
                        public void onResponse(KeranjangResponse response) {
                            if(response.getStatus()) {
                                mainView.onKeranjangLoaded(response.getData());
                            } else {
                                mainView.onKeranjangFailed(response.getMessage());
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            // The error detail, not the body, is shown here; the delete path below
                            // uses the body instead.
                            mainView.onFailure("Error : " + anError.getErrorDetail());
                        }
                    });
        } else {
            mainView.onOffline();
        }
    }

    /**
     * Sends the map's entries as form body parameters on a DELETE; the caller decides which keys,
     * so one method serves both single-item and whole-cart removal.
     */
    @Override
    public void deleteKeranjang(Map<String, String> keranjang) {
        if(NetworkUtil.getInstance().isNetworkAvailable(context)) {
            AndroidNetworking.delete(EndPoint.DELETE_KERANJANG)
                    .addBodyParameter(keranjang)
                    .setPriority(Priority.HIGH)
                    .setTag("DELETE_KERANJANG")
                    .build()
                    .getAsObject(InfoResponse.class, new ParsedRequestListener<InfoResponse>() {
                        @Override
                        public void onResponse(InfoResponse response) {
                            // Only the status is read from InfoResponse on success; the view
                            // reloads the cart itself.
                            if(response.getStatus()) {
                                mainView.onKeranjangDeleted();
                            } else {
                                mainView.onKeranjangFailed(response.getMessage());
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            mainView.onFailure("Error : " + anError.getErrorBody());
                        }
                    });
        } else {
            mainView.onOffline();
        }
    }
}
