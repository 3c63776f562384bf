/*
 * Fetches a user's orders with a given status from the server and reports the outcome to a view
 * through the PesananView callbacks. It first checks for a network, then sends one GET request
 * whose JSON is parsed into PesananResponse, and sends the orders and their line items to the view
 * together. Each call to getPesanan leads to exactly one callback: loaded, empty, failure or
 * offline.
 */
package id.ac.sytarix.iwak.ui.pesanan;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import id.ac.sytarix.iwak.api.EndPoint;
import id.ac.sytarix.iwak.utils.NetworkUtil;

public class PesananPresenter implements PesananView.MainPresenter {

    PesananView.MainView mainView;
    Context context;

    public PesananPresenter(Context context, PesananView.MainView mainView) {
        this.context = context;
        this.mainView = mainView;
    }

    @Override
    public void getPesanan(String penggunaId, String pesananStatus) {
        // With no network no request is sent and only onOffline is called.
        if (NetworkUtil.getInstance().isNetworkAvailable(context)) {
            AndroidNetworking.get(EndPoint.GET_PESANAN)
                    .addQueryParameter("pengguna_id", penggunaId)
                    .addQueryParameter("pesanan_status", pesananStatus)
                    .setPriority(Priority.HIGH)
                    .setTag("GET_KERANJANG")
                    .build()
                    .getAsObject(PesananResponse.class, new ParsedRequestListener<PesananResponse>() {
                        @Override
                        public void onResponse(PesananResponse response) {
                            // A false status from the server is treated as an empty result rather
                            // than an error, so onPesananEmpty is called.
                            if (response.getStatus()) {
                                mainView.onPesananLoaded(response.getData(), response.getDetail());
                            } else {
                                mainView.onPesananEmpty();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // Network and parse errors reach the view as a message starting with
                            // "Error : " and the library's error detail.
                            mainView.onFailure("Error : " + anError.getErrorDetail());
                        }
                    });
        } else {
            mainView.onOffline();
        }
    }
}
