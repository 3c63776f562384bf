/*
 * Sends the buyer-address requests over the network and turns each reply into a call on a view.
 * Every method first asks NetworkUtil whether a network is available and, if not, calls onOffline
 * without sending anything. Otherwise it builds an AndroidNetworking request, parses the JSON
 * reply into AlamatResponse or InfoResponse, and branches on the status flag. getAlamat and
 * deleteAlamat report to the main view while postAlamat reports to the input view, so the
 * presenter has to be built with the view that the called method reports to.
 */
package id.ac.sytarix.iwak.ui.pengguna.pembeli.alamat;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import id.ac.sytarix.iwak.api.EndPoint;
import id.ac.sytarix.iwak.database.InfoResponse;
import id.ac.sytarix.iwak.utils.NetworkUtil;

import org.json.JSONObject;

public class AlamatPresenter implements AlamatView.MainPresenter{
    /**
     * Used only for the network availability check made before each request.
     */
    Context context;
    AlamatView.MainView mainView;
    AlamatView.InputView inputView;

    /**
     * Constructor for the address list screen, whose calls getAlamat and deleteAlamat report to
     * mainView.
     */
    public AlamatPresenter(Context context, AlamatView.MainView mainView){
        this.context = context;
        this.mainView = mainView;
    }

    public AlamatPresenter(Context context, AlamatView.MainView mainView, AlamatView.InputView inputView) {
        this.context = context;
        this.inputView = inputView;
    }

    @Override
    public void getAlamat(String pengguna_id) {
        // When no network is available, onOffline is called at once and no request is queued.
        if (NetworkUtil.getInstance().isNetworkAvailable(context)) {
            // Queries the address list for one user through the pengguna_id query parameter; the
            // HIGH priority and the tag travel with the request to the networking library.
            AndroidNetworking.get(EndPoint.GET_ALAMAT_PEMBELI)
                    .addQueryParameter("pengguna_id", pengguna_id)
                    .setPriority(Priority.HIGH)
                    .setTag("GET_ALAMAT")
                    .build().getAsObject(AlamatResponse.class, new ParsedRequestListener<AlamatResponse>() {
                @Override
                public void onResponse(AlamatResponse response) {
                    // A true status hands the parsed list to the view, while a false status is
                    // reported as having no saved addresses rather than as an error.
                    if (response.getStatus()) {
                        mainView.onAlamatLoaded(response.getData());
                    } else {
                        mainView.onAlamatEmpty();
                    }
                }
                @Override
                public void onError(ANError anError) {
                    // Transport and parse failures arrive here; this path reports the library's
                    // error detail, while post and delete report the raw error body.
                    mainView.onFailure("Error : " + anError.getErrorDetail());
                }
            });
        } else {
            mainView.onOffline();
        }
    }

    @Override
    public void postAlamat(JSONObject postData) {
        if (NetworkUtil.getInstance().isNetworkAvailable(context)) {
            // Posts the JSON object built by the input screen as the request body.
            AndroidNetworking.post(EndPoint.POST_ALAMAT_PEMBELI)
                    .addJSONObjectBody(postData)
                    .setPriority(Priority.HIGH)
                    .setTag("POST_ALAMAT")
                    .build().getAsObject(InfoResponse.class, new ParsedRequestListener<InfoResponse>() {
                @Override
                public void onResponse(InfoResponse response) {
                    if (response.getStatus()) {
                        inputView.onSuccessPostAlamat();
                    } else {
                        // A false status passes the server's message on to the input view.
                        inputView.onFailedPost(response.getMessage());
                    }
                }
                @Override
                public void onError(ANError anError) {
                    inputView.onFailure("Error : " + anError.getErrorBody());
                }
            });
        } else {
            inputView.onOffline();
        }
    }

    @Override
    public void deleteAlamat(int alamat_id) {
        if (NetworkUtil.getInstance().isNetworkAvailable(context)) {
            // The address id is sent as a string body parameter of a DELETE request.
            AndroidNetworking.delete(EndPoint.DELETE_ALAMAT_PEMBELI)
                    .addBodyParameter("alamat_id", String.valueOf(alamat_id))
                    .setPriority(Priority.HIGH)
                    .setTag("POST_ALAMAT")
                    .build().getAsObject(InfoResponse.class, new ParsedRequestListener<InfoResponse>() {
                @Override
                public void onResponse(InfoResponse response) {
                    if (response.getStatus()) {
                        mainView.onAlamatDeleted();
                    } else {
                        // A false status from the server passes its message to the list view.
                        mainView.onAlamatFailed(response.getMessage());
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
