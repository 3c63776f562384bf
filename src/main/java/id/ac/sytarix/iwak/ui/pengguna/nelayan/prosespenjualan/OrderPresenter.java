/*
 * Carries out the two order requests for a MainView and reports each result back through its
 * callbacks. Both methods first check the network; when it is unavailable they call onOffline and
 * send nothing. getPesananNelayan GETs orders filtered by nelayan_id and status. putPesananStatus
 * PUTs a new status for one pesanan_id as form body parameters.
 */
package id.ac.sytarix.iwak.ui.pengguna.nelayan.prosespenjualan;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import id.ac.sytarix.iwak.api.EndPoint;
import id.ac.sytarix.iwak.database.InfoResponse;
import id.ac.sytarix.iwak.ui.pesanan.PesananResponse;
import id.ac.sytarix.iwak.utils.NetworkUtil;

public class OrderPresenter implements OrderView.MainPresenter {

    /**
     * The view that receives every callback; it is held for the presenter's whole lifetime.
     */
    OrderView.MainView mainView;
    Context context;

    public OrderPresenter(Context context, OrderView.MainView mainView) {
        this.context = context;
        this.mainView = mainView;
    }

    @Override
    public void getPesananNelayan(String nelayan_id, String pesanan_status) {
        if (NetworkUtil.getInstance().isNetworkAvailable(context)) {
            AndroidNetworking.get(EndPoint.GET_PESANAN)
                    .addQueryParameter("nelayan_id", nelayan_id)
                    .addQueryParameter("pesanan_status", pesanan_status)
                    .setPriority(Priority.HIGH)
                    .setTag("GET_KERANJANG")
                    .build()
                    .getAsObject(PesananResponse.class, new ParsedRequestListener<PesananResponse>() {
                        @Override
                        public void onResponse(PesananResponse response) {
                            // A false status is reported as empty, not as an error, so the view
                            // shows its empty text. Data and detail are passed on as two separate
                            // lists.
                            if (response.getStatus()) {
                                    mainView.onPesananLoaded(response.getData(), response.getDetail());

                            } else {
                                mainView.onPesananEmpty();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // Transport or parse failures pass on the error detail, prefixed with
                            // "Error : ".
                            mainView.onFailure("Error : " + anError.getErrorDetail());
                        }
                    });
        } else {
            mainView.onOffline();
        }
    }

    @Override
    public void putPesananStatus(String pesanan_id, String pesanan_status) {
        if (NetworkUtil.getInstance().isNetworkAvailable(context)) {
            AndroidNetworking.put(EndPoint.PUT_PESANAN)
                    .addBodyParameter("pesanan_id", pesanan_id)
                    .addBodyParameter("pesanan_status", pesanan_status)
                    .setPriority(Priority.HIGH)
                    .setTag("PUT_PESANAN")
                    .build()
                    .getAsObject(InfoResponse.class, new ParsedRequestListener<InfoResponse>() {
                        @Override
                        public void onResponse(InfoResponse response) {
                            if (response.getStatus()) {
                                // The view reloads after this. A false status instead passes the
                                // server's message to onPesananFailed.
                                mainView.onSuccessPost();
                            } else {
                                mainView.onPesananFailed(response.getMessage());
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // Unlike the list request, this reports the error body returned with
                            // the failure rather than the error detail.
                            mainView.onFailure("Error : " + anError.getErrorBody());
                        }
                    });
        } else {
            mainView.onOffline();
        }
    }
}
