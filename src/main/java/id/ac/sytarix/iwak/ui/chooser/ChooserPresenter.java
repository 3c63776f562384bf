/*
 * Loads kecamatan or kelurahan lists over HTTP and reports each outcome to a ChooserView.MainView.
 * Each request first checks connectivity. When offline it calls only onOffline. When online it
 * calls onStartProgress and then, once the parsed reply or an error arrives, exactly one of the
 * success, failed or onFailure callbacks. Both requests share the context and view passed to the
 * constructor.
 */
package id.ac.sytarix.iwak.ui.chooser;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import id.ac.sytarix.iwak.api.EndPoint;
import id.ac.sytarix.iwak.utils.NetworkUtil;

public class ChooserPresenter implements ChooserView.MainPresenter {

    /**
     * Needed only for the network availability check before each request.
     */
    private Context context;
    private ChooserView.MainView mainView;

    public ChooserPresenter(Context c, ChooserView.MainView mv){
        this.context = c;
        this.mainView = mv;
    }

    @Override
    public void getKecamatan(String idkota) {

        // When offline, no request is built and onStartProgress is not called.
        if (NetworkUtil.getInstance().isNetworkAvailable(context)){

            mainView.onStartProgress();

            // EndPoint turns the id into the request URL, and the JSON reply is parsed into a
            // KecamatanResponse.
            AndroidNetworking.get(EndPoint.GET_KECAMATAN(idkota))
                    .setPriority(Priority.HIGH)
                    .setTag("GET_KECAMATAN")
                    .build()
                    .getAsObject(KecamatanResponse.class, new ParsedRequestListener<KecamatanResponse>() {
                        @Override
                        public void onResponse(KecamatanResponse response) {
                            // A reply with no kecamatan field parses to null and is reported as
                            // failed. An empty array is non-null and goes to onKecamatanSuccess
                            // with an empty list.
                            if (response.getKecamatan() != null){
                                mainView.onKecamatanSuccess(response.getKecamatan());
                            } else {
                                mainView.onKecamatanFailed("Data kosong");
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // Connection, HTTP-status and parse errors all arrive here; the detail
                            // gets a prefix, e.g. "Error : connectionError".
                            mainView.onFailure("Error : " + anError.getErrorDetail());
                        }
                    });

        } else {

            mainView.onOffline();

        }

    }

    @Override
    public void getKelurahan(String idkecamatan) {

        // Follows the same flow as getKecamatan, but with the kelurahan endpoint, tag and
        // callbacks.
        if (NetworkUtil.getInstance().isNetworkAvailable(context)){

            mainView.onStartProgress();

            AndroidNetworking.get(EndPoint.GET_KELURAHAN(idkecamatan))
                    .setPriority(Priority.HIGH)
                    .setTag("GET_KELURAHAN")
                    .build()
                    .getAsObject(KelurahanResponse.class, new ParsedRequestListener<KelurahanResponse>() {
                        @Override
                        public void onResponse(KelurahanResponse response) {

                            // A null list maps to onKelurahanFailed with the fixed message; an
                            // empty list still counts as success.
                            if (response.getKelurahan() != null){
                                mainView.onKelurahanSuccess(response.getKelurahan());
                            } else {
                                mainView.onKelurahanFailed("Data kosong");
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            mainView.onFailure("Error : " + anError.getErrorDetail());
                        }
                    });

        } else {

            mainView.onOffline();

        }

    }
}
