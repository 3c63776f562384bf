/*
 * Fetches one user's details from the server for the account screen and reports the outcome to the
 * view. getPengguna first checks connectivity and calls onOffline when there is none; otherwise it
 * sends a GET with a pengguna_id query parameter and parses the reply into a ProfilResponse. A
 * true status stores the nelayan id and passes the user data to onPenggunaLoaded, a false status
 * sends the server's message to onPenggunaFailed, and a transport error goes to onFailure.
 * getNelayan only checks connectivity and reports offline.
 */
package id.ac.sytarix.iwak.ui.pengguna;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import id.ac.sytarix.iwak.api.EndPoint;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.profile.ProfilResponse;
import id.ac.sytarix.iwak.utils.NetworkUtil;
import id.ac.sytarix.iwak.utils.PreferencesManager;

public class PenggunaPresenter implements PenggunaView.MainPresenter {

    private PenggunaView.MainView mainView;
    /**
     * Used only for the connectivity checks.
     */
    private Context context;

    public PenggunaPresenter(Context context, PenggunaView.MainView mainView) {
        this.context = context;
        this.mainView = mainView;
    }

    @Override
    public void getNelayan() {
        if(!NetworkUtil.getInstance().isNetworkAvailable(context)){
            mainView.onOffline();
        }
    }

    @Override
    public void getPengguna(String id) {
        if(NetworkUtil.getInstance().isNetworkAvailable(context)){
            AndroidNetworking.get(EndPoint.GET_DETAIL_PENGGUNA)
                    .addQueryParameter("pengguna_id", id)
                    .setPriority(Priority.HIGH)
                    .setTag("GET_PENGGUNA")
                    .build()
                    .getAsObject(ProfilResponse.class, new ParsedRequestListener<ProfilResponse>() {
                        @Override
                        public void onResponse(ProfilResponse response) {
                            if(response.getStatus()){
                                // The nelayan id is saved before the view is told, so it is
                                // already in preferences when onPenggunaLoaded reads it.
                                PreferencesManager.initPreferences().setNelayanID(response.getNelayan_id());
                                mainView.onPenggunaLoaded(response.getData());
                            }else{
                                mainView.onPenggunaFailed(response.getMessage());
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // The error body from the server is shown after an "Error : " prefix;
                            // AjukanPresenter reports the error detail instead.
                            mainView.onFailure("Error : "+anError.getErrorBody());
                        }
                    });
        }else{
            mainView.onOffline();
        }
    }
}
