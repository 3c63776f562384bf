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
            String endPoint = EndPoint.OTP_MAIL_URL;
            AndroidNetworking.post(endPoint)
                    .addBodyParameter("to", email)
                    .addBodyParameter("mode", mode)
                    .setPriority(Priority.HIGH)
                    .setTag("GET_PENGGUNA")
                    .build()
                    .getAsObject(OtpEmailResponse.class, new ParsedRequestListener<OtpEmailResponse>() {
                        @Override
                        public void onResponse(OtpEmailResponse response) {
                            if(response.getSuccess().equals("True")) {
                                mainView.onPinSent(response.getPin(), email);
                            } else {
                                mainView.onPinFailed("x", email);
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

    @Override
    public void sendOtpSms(final String telephone) {
        if (NetworkUtil.getInstance().isNetworkAvailable(context)) {
            AndroidNetworking.post(EndPoint.OTP_SMS_URL)
                    .addBodyParameter("to", telephone)
                    .setPriority(Priority.HIGH)
                    .setTag("GET_PENGGUNA")
                    .build()
                    .getAsObject(OtpEmailResponse.class, new ParsedRequestListener<OtpEmailResponse>() {
                        @Override
                        public void onResponse(OtpEmailResponse response) {
                            if(response.getSuccess().equals("True")) {
                                mainView.onPinSent(response.getPin(), telephone);
                            } else {
                                mainView.onPinFailed("x", telephone);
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

    @Override
    public void validate(String edit) {
        if (NetworkUtil.getInstance().isNetworkAvailable(context)) {
            String endPoint = EndPoint.PUT_PENGGUNA;
            AndroidNetworking.put(endPoint)
                    .addBodyParameter("pengguna_id", edit)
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
