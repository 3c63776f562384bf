/*
 * Declares the callbacks the confirmation screen implements and the requests its presenter serves,
 * so activity and presenter meet only through these two interfaces.
 */
package id.ac.sytarix.iwak.ui.konfirmasi;

public class KonfirmasiView {

    public interface MainView {
        void onStartProgress();
        void onStopProgress();
        void onPinSent(String pin, String to);
        void onPinFailed(String pin, String to);
        void onVerifSuccess();
        void onVerifFailed(String message);
        void onOffline();
        void onFailure(String message);
    }

    public interface MainPresenter {
        void sendOtpMail(String email, String mode);
        void sendOtpSms(String telephone);
        void validate(String penggunaId);
    }
}
