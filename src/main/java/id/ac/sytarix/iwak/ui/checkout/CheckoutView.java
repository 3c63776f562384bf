/*
 * Holds the view callbacks and the single presenter call that connect the checkout screen to the
 * code that posts the order.
 */
package id.ac.sytarix.iwak.ui.checkout;

import org.json.JSONObject;

public class CheckoutView {
    public interface MainView {
        void onStartProgress();
        void onStopProgress();
        void onSuccessPostPesanan(String method);
        void onPostFailed(String msg);
        void onOffline();
        void onFailure(String msg);
    }

    public interface MainPresenter {
        void postPesanan(JSONObject data, String payMethod);
    }
}
