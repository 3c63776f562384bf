/*
 * Sends one-time codes by email or SMS and marks a user as verified, reporting each outcome
 * through KonfirmasiView.MainView callbacks. Each request first checks connectivity and calls
 * onOffline instead when there is no network. Requests run asynchronously. The code-send listener
 * forwards the pin from a successful reply. The validate request reports the server's status and
 * message.
 */
package id.ac.sytarix.iwak.ui.konfirmasi;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import id.ac.sytarix.iwak.api.EndPoint;
import id.ac.sytarix.iwak.database.InfoResponse;
import id.ac.sytarix.iwak.utils.NetworkUtil;

public class KonfirmasiPresenter implements KonfirmasiView.MainPresenter{

    private Context context;
    private KonfirmasiView.MainView mainView;

    public KonfirmasiPresenter(Context context, KonfirmasiView.MainView mainView) {
        this.context = context;
        this.mainView = mainView;
    }

    @Override
    public void sendOtpMail(final String email, String mode) {
        if(NetworkUtil.getInstance().isNetworkAvailable(context)) {
            // Sends "to" and "mode" as form fields and parses the reply into OtpEmailResponse.
            AndroidNetworking.post(EndPoint.OTP_MAIL_URL)
                    .addBodyParameter("to", email)
                    .addBodyParameter("mode", mode)
                    .setPriority(Priority.HIGH)
                    .setTag("GET_PENGGUNA")
                    .build()
                    .getAsObject(OtpEmailResponse.class, otpListener(email));
        } else {
            mainView.onOffline();
        }
    }

    @Override
    public void sendOtpSms(String telephone) {
        if (NetworkUtil.getInstance().isNetworkAvailable(context)) {
            // Same reply type and listener as the email path; only the endpoint and the absence of
            // a mode field differ.
            AndroidNetworking.post(EndPoint.OTP_SMS_URL)
                    .addBodyParameter("to", telephone)
                    .setPriority(Priority.HIGH)
                    .setTag("GET_PENGGUNA")
                    .build()
                    .getAsObject(OtpEmailResponse.class, otpListener(telephone));
        } else {
            mainView.onOffline();
        }
    }

    /** Hands the PIN sent to {@code to}, or the failure, to the view. */
    private ParsedRequestListener<OtpEmailResponse> otpListener(final String to) {
        return new ParsedRequestListener<OtpEmailResponse>() {
            @Override
            public void onResponse(OtpEmailResponse response) {
                // Success must be exactly the text "True"; any other value, such as "true", is
                // reported as a failed send with the placeholder pin "x".
                if(response.getSuccess().equals("True")) {
                    mainView.onPinSent(response.getPin(), to);
                } else {
                    mainView.onPinFailed("x", to);
                }
            }

            @Override
            public void onError(ANError anError) {
                // Network and HTTP errors go to onFailure with the library's error detail, not to
                // onPinFailed.
                mainView.onFailure("Error : " + anError.getErrorDetail());
            }
        };
    }

    @Override
    public void validate(String penggunaId) {
        if (NetworkUtil.getInstance().isNetworkAvailable(context)) {
            // Sends a PUT with the user id and verifed set to "1". The server's boolean status
            // chooses between onVerifSuccess and onVerifFailed, and the server's message is passed
            // on failure.
            AndroidNetworking.put(EndPoint.PUT_PENGGUNA)
                    .addBodyParameter("pengguna_id", penggunaId)
                    .addBodyParameter("verifed", "1")
                    .setPriority(Priority.HIGH)
                    .setTag("PUT_PENGGUNA")
                    .build()
                    .getAsObject(InfoResponse.class, new ParsedRequestListener<InfoResponse>() {
                        @Override
                        public void onResponse(InfoResponse response) {
                            if (response.getStatus()) {
                                mainView.onVerifSuccess();
                            } else {
                                mainView.onVerifFailed(response.getMessage());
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
