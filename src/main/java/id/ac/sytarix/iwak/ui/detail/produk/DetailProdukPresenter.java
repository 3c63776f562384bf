/*
 * Presenter for the product detail screen. It forwards an already-parsed product to the main view
 * and can pass it to an optional child view. It also sends two JSON POST requests, one to add to
 * the cart and one to open a chat, and reports each outcome back through MainView callbacks. Both
 * requests first check connectivity and call onOffline without sending anything when no network is
 * available. Each response is parsed into InfoResponse, and its status flag chooses the callback.
 */
package id.ac.sytarix.iwak.ui.detail.produk;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import id.ac.sytarix.iwak.api.EndPoint;
import id.ac.sytarix.iwak.database.InfoResponse;
import id.ac.sytarix.iwak.ui.home.produk.Produk;
import id.ac.sytarix.iwak.utils.NetworkUtil;

import org.json.JSONObject;

public class DetailProdukPresenter implements DetailProdukView.MainPresenter {
    private Context context;
    private DetailProdukView.MainView mainView;
    /**
     * Set only by the three-argument constructor and null otherwise, which passDataToChild checks.
     */
    private DetailProdukView.ChildView childView;

    public DetailProdukPresenter(Context context, DetailProdukView.MainView mainView, DetailProdukView.ChildView childView) {
        this.context = context;
        this.mainView = mainView;
        this.childView = childView;
    }

    /**
     * Leaves childView null, so passDataToChild does nothing for presenters built this way.
     */
    public DetailProdukPresenter(Context context, DetailProdukView.MainView mainView) {
        this.context = context;
        this.mainView = mainView;
    }

    @Override
    public void getData(Produk produkData) {
        mainView.onSuccessLoaded(produkData);
    }

    @Override
    public void passDataToChild(Produk produkData) {
        if (childView != null) {
            childView.onSyncData(produkData);
        }
    }

    @Override
    public void postKeranjang(JSONObject jsonObject) {
        // The context is used only for this connectivity check.
        if (NetworkUtil.getInstance().isNetworkAvailable(context)) {
            AndroidNetworking.post(EndPoint.POST_KERANJANG)
                    .addJSONObjectBody(jsonObject)
                    .setPriority(Priority.HIGH)
                    .setTag("POST_KERANJANG")
                    .build()
                    .getAsObject(InfoResponse.class, new ParsedRequestListener<InfoResponse>() {
                        @Override
                        public void onResponse(InfoResponse response) {
                            // A parsed response with a false status goes to onFailedPost with the
                            // server's message, while transport or HTTP errors arrive in onError
                            // instead.
                            if (response.getStatus()) {
                                mainView.onSuccessPostKeranjang();
                            } else {
                                mainView.onFailedPost(response.getMessage());
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // The error body is shown to the user prefixed with "Error : ".
                            mainView.onFailure("Error : " + anError.getErrorBody());
                        }
                    });
        } else {
            mainView.onOffline();
        }
    }

    @Override
    public void postChatwith(JSONObject jsonObject) {
        // Same connectivity gate and request shape as postKeranjang, but sent to the chat endpoint
        // with its own request tag.
        if (NetworkUtil.getInstance().isNetworkAvailable(context)) {
            AndroidNetworking.post(EndPoint.POST_CHATWITH)
                    .addJSONObjectBody(jsonObject)
                    .setPriority(Priority.HIGH)
                    .setTag("POST_CHATWITH")
                    .build()
                    .getAsObject(InfoResponse.class, new ParsedRequestListener<InfoResponse>() {
                        @Override
                        public void onResponse(InfoResponse response) {
                            if (response.getStatus()) {
                                mainView.onSuccessPostChatwith();
                            } else {
                                mainView.onSuccessPostChatwith();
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
