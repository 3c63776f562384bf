/*
 * Sends the order JSON built by CheckoutActivity to the POST_PESANAN endpoint and routes the
 * outcome back to the view. If the network check fails, it calls onOffline and sends nothing.
 * Otherwise the reply is parsed as an InfoResponse, and its status picks onSuccessPostPesanan or
 * onPostFailed, while request errors go to onFailure.
 */
package id.ac.sytarix.iwak.ui.checkout;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.api.EndPoint;
import id.ac.sytarix.iwak.database.InfoResponse;
import id.ac.sytarix.iwak.utils.NetworkUtil;

import org.json.JSONObject;

public class CheckoutPresenter implements CheckoutView.MainPresenter {

    Context context;
    CheckoutView.MainView mainView;

    public CheckoutPresenter(Context context, CheckoutView.MainView mainView) {
        this.context = context;
        this.mainView = mainView;
    }

    @Override
    public void postPesanan(JSONObject data, String payMethod) {
        if (NetworkUtil.getInstance().isNetworkAvailable(context)) {
            AndroidNetworking.post(EndPoint.POST_PESANAN)
                    .addJSONObjectBody(data)
                    .setPriority(Priority.HIGH)
                    .setTag("POST_PESANAN")
                    .build()
                    .getAsObject(InfoResponse.class, new ParsedRequestListener<InfoResponse>() {
                        @Override
                        public void onResponse(InfoResponse response) {
                            // On success the server message is shown as info before the view moves
                            // on. A false status shows the same message field as an error instead.
                            if (response.getStatus()) {
                                IwakApp.showInfoMessage(context, response.getMessage());
                                mainView.onSuccessPostPesanan(payMethod);
                            } else {
                                mainView.onPostFailed(response.getMessage());
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // Body, detail and code are joined with no separators, and a null body
                            // appears as the text null.
                            mainView.onFailure("Error : "+anError.getErrorBody()+anError.getErrorDetail()+anError.getErrorCode());
                        }
                    });
        } else {
            mainView.onOffline();
        }
    }
}
