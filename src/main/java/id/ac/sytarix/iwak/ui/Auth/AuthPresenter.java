/*
 * Performs the auth network calls with AndroidNetworking: login, registration, and sending an OTP
 * by email or SMS. Each public method first checks connectivity and reports onOffline when there
 * is none. Otherwise it posts form parameters, parses the JSON reply into a response class, and
 * maps the outcome onto MainView callbacks. Login and registration replies that say whether the
 * account exists go to ChildView instead. Results arrive asynchronously after the method has
 * returned. Transport errors become onFailure with an "Error : " prefix.
 */
package id.ac.sytarix.iwak.ui.Auth;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import id.ac.sytarix.iwak.api.EndPoint;
import id.ac.sytarix.iwak.database.pengguna.Pengguna;
import id.ac.sytarix.iwak.ui.konfirmasi.OtpEmailResponse;
import id.ac.sytarix.iwak.utils.NetworkUtil;

public class AuthPresenter implements AuthView.MainPresenter {

    private Context context;
    private AuthView.MainView mainView;
    /**
     * Set only by the three-argument constructor. It receives the account-exists results from the
     * login and registration replies.
     */
    private AuthView.ChildView childView;

    /**
     * The constructor AuthActivity uses. childView stays null.
     */
    public AuthPresenter(Context context, AuthView.MainView mainView){
        this.context = context;
        this.mainView = mainView;

    }
    /**
     * Supplies a ChildView as well, for callers that need onPenggunaExist.
     */
    public AuthPresenter(Context context, AuthView.MainView mainView, AuthView.ChildView childView){
        this.context = context;
        this.mainView = mainView;
        this.childView = childView;
    }

    @Override
    public void masukWithEmail(String email, String password) {
        if(NetworkUtil.getInstance().isNetworkAvailable(context)){
            // Posts the email and password to the login endpoint. The "GET_PENGGUNA" tag labels
            // the request in AndroidNetworking.
            AndroidNetworking.post( EndPoint.LOGIN )
                    .addBodyParameter("pengguna_email",email)
                    .addBodyParameter("pengguna_password", password)
                    .setPriority(Priority.HIGH)
                    .setTag("GET_PENGGUNA")
                    .build()
                    .getAsObject(MasukResponse.class, new ParsedRequestListener<MasukResponse>() {
                        @Override
                        public void onResponse(MasukResponse response) {
                            // Status true reports success with method "EMAIL" and the nelayan id.
                            // Otherwise the server message is matched exactly, including case and
                            // the trailing period.
                            if (response.getStatus()){
                                mainView.onMasukSuccess(response.getPengguna(), "EMAIL", response.getNelayan());
                            }else if(response.getMessage().equals("email atau no telp tidak terdaftar.")){
                                // jika pengguna belum terdaftar
                                mainView.onStopProgress();
                                // Not registered maps to onPenggunaExist(false). onStopProgress
                                // runs first because this path skips onMasukFailed, which is what
                                // would otherwise close the dialog.
                                childView.onPenggunaExist(false);
                            }else if(response.getMessage().equals("password anda salah.")){
                                // jika password salah
                                mainView.onStopProgress();
                                // A wrong password means the account exists, so this reports true.
                                childView.onPenggunaExist(true);
                            }else {
                                mainView.onMasukFailed(response.getMessage());
                            }

                        }

                        @Override
                        public void onError(ANError anError) {                       // handle error
                            // Uses the HTTP error body. The OTP calls use getErrorDetail instead.
                            mainView.onFailure("Error : "+anError.getErrorBody());
                        }
                    });
        }else {
            mainView.onOffline();
        }

    }

    @Override
    public void masukWithTelp(String telp, String password) {
        if(NetworkUtil.getInstance().isNetworkAvailable(context)){
            // Same flow as masukWithEmail, except it posts pengguna_telp and reports method
            // "TELP".
            AndroidNetworking.post( EndPoint.LOGIN )
                    .addBodyParameter("pengguna_telp",telp)
                    .addBodyParameter("pengguna_password", password)
                    .setPriority(Priority.HIGH)
                    .setTag("GET_PENGGUNA")
                    .build()
                    .getAsObject(MasukResponse.class, new ParsedRequestListener<MasukResponse>() {
                        @Override
                        public void onResponse(MasukResponse response) {
                            if (response.getStatus()){
                                mainView.onMasukSuccess(response.getPengguna(), "TELP", response.getNelayan());
                            }else if(response.getMessage().equals("email atau no telp tidak terdaftar.")){
                                // jika pengguna belum terdaftar
                                mainView.onStopProgress();
                                childView.onPenggunaExist(false);
                            }else if(response.getMessage().equals("password anda salah.")){
                                // jika password salah
                                mainView.onStopProgress();
                                childView.onPenggunaExist(true);
                            }else {
                                mainView.onMasukFailed(response.getMessage());
                            }

                        }

                        @Override
                        public void onError(ANError anError) {                       // handle error
                            mainView.onFailure("Error : "+anError.getErrorBody());
                        }
                    });
        }else {
            mainView.onOffline();
        }

    }



    @Override
    public void daftarWithEmail(Pengguna pengguna) {
        // Pengguna Data
        if(NetworkUtil.getInstance().isNetworkAvailable(context)){
            // Sends the name, email, password, level and verified flag from the Pengguna built by
            // the caller.
            AndroidNetworking.post( EndPoint.DAFTAR )
                    .addBodyParameter("pengguna_nama",pengguna.getPengguna_nama())
                    .addBodyParameter("pengguna_email",pengguna.getPengguna_email())
                    .addBodyParameter("pengguna_password",pengguna.getPengguna_password())
                    .addBodyParameter("pengguna_level",pengguna.getPengguna_level())
                    .addBodyParameter("verifed",pengguna.getVerifed())
                    .setPriority(Priority.HIGH)
                    .setTag("POST_PENGGUNA")
                    .build()
                    .getAsObject(DaftarResponse.class, new ParsedRequestListener<DaftarResponse>() {
                        @Override
                        public void onResponse(DaftarResponse response) {
                            if(response.getStatus()){
                                // Success carries the server's Pengguna and method "EMAIL" to the
                                // activity, which then requests the OTP.
                                mainView.ondDaftarSuccess(response.getPengguna(), "EMAIL");
                            }else if(response.getMessage().equals("Email atau no telp sudah terdaftar.")){
                                // An already-registered email or phone number is reported to the
                                // child view as existing, after the dialog is stopped. Any other
                                // message goes to onDaftarFailed.
                                mainView.onStopProgress();
                                childView.onPenggunaExist(true);
                            }else{
                                mainView.onDaftarFailed(response.getMessage());
                            }
                        }

                        @Override
                        public void onError(ANError anError) {                       // handle error
                            mainView.onFailure("Error : "+anError.getErrorBody());
                        }
                    });
        }else {
            mainView.onOffline();
        }
    }

    @Override
    public void daftarWithTelp(Pengguna pengguna) {
        if(NetworkUtil.getInstance().isNetworkAvailable(context)){
            // Same as daftarWithEmail, but it sends pengguna_telp in place of the email.
            AndroidNetworking.post( EndPoint.DAFTAR )
                    .addBodyParameter("pengguna_nama",pengguna.getPengguna_nama())
                    .addBodyParameter("pengguna_telp",pengguna.getPengguna_telp())
                    .addBodyParameter("pengguna_password",pengguna.getPengguna_password())
                    .addBodyParameter("pengguna_level",pengguna.getPengguna_level())
                    .addBodyParameter("verifed",pengguna.getVerifed())
                    .setPriority(Priority.HIGH)
                    .setTag("POST_PENGGUNA")
                    .build()
                    .getAsObject(DaftarResponse.class, new ParsedRequestListener<DaftarResponse>() {
                        @Override
                        public void onResponse(DaftarResponse response) {
                            if(response.getStatus()){
                                mainView.ondDaftarSuccess(response.getPengguna(), "TELP");
                            }else if(response.getMessage().equals("Email atau no telp sudah terdaftar.")){
                                mainView.onStopProgress();
                                childView.onPenggunaExist(true);
                            }else{
                                mainView.onDaftarFailed(response.getMessage());
                            }
                        }

                        @Override
                        public void onError(ANError anError) {                       // handle error
                            mainView.onFailure("Error : "+anError.getErrorBody());
                        }
                    });
        }else {
            mainView.onOffline();
        }
    }

    @Override
    public void sendOtpMail(String to, String mode) {
        if(NetworkUtil.getInstance().isNetworkAvailable(context)){
            // Posts the destination address and a mode string. AuthActivity passes "verification"
            // as the mode.
            AndroidNetworking.post( EndPoint.OTP_MAIL_URL )
                    .addBodyParameter("to",to)
                    .addBodyParameter("mode",mode)
                    .setPriority(Priority.HIGH)
                    .setTag("GET_PENGGUNA")
                    .build()
                    .getAsObject(OtpEmailResponse.class, new ParsedRequestListener<OtpEmailResponse>() {
                        @Override
                        public void onResponse(OtpEmailResponse response) {
                            // Success is the exact string "True". On success the server's pin goes
                            // to onPinSent. Otherwise onPinFailed gets "x" and the same
                            // destination.
                            if(response.getSuccess().equals("True")){
                                mainView.onPinSent(response.getPin(), to);
                            }else {
                                mainView.onPinFailed("x", to);
                            }
                        }

                        @Override
                        public void onError(ANError anError) {                       // handle error
                            // Network errors report getErrorDetail, not the response body.
                            mainView.onFailure("Error : "+anError.getErrorDetail());
                        }
                    });
        }else {
            mainView.onOffline();
        }
    }

    @Override
    public void sendOtpSms(String to) {
        if(NetworkUtil.getInstance().isNetworkAvailable(context)){
            // Sends only the phone number, with no mode parameter. The reply is parsed with the
            // same OtpEmailResponse class as the email call.
            AndroidNetworking.post( EndPoint.OTP_SMS_URL )
                    .addBodyParameter("to",to)
                    .setPriority(Priority.HIGH)
                    .setTag("GET_PENGGUNA")
                    .build()
                    .getAsObject(OtpEmailResponse.class, new ParsedRequestListener<OtpEmailResponse>() {
                        @Override
                        public void onResponse(OtpEmailResponse response) {
                            if(response.getSuccess().equals("True")){
                                mainView.onPinSent(response.getPin(), to);
                            }else {
                                mainView.onPinFailed("x", to);
                            }
                        }

                        @Override
                        public void onError(ANError anError) {                       // handle error
                            mainView.onFailure("Error : "+anError.getErrorDetail());
                        }
                    });
        }else {
            mainView.onOffline();
        }
    }

}
