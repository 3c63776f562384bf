/*
 * Groups the contracts between the auth screens and AuthPresenter. MainPresenter lists the network
 * actions. MainView lists the callbacks the hosting activity implements for progress, results, OTP
 * and page switching. ChildView carries the single account-exists callback.
 */
package id.ac.sytarix.iwak.ui.Auth;

import android.app.Activity;

import id.ac.sytarix.iwak.database.pengguna.Pengguna;

public class AuthView {
    public interface MainPresenter{
        void masukWithEmail(String email, String password);
        void masukWithTelp(String telp, String password);
        void daftarWithEmail(Pengguna pengguna);
        void daftarWithTelp(Pengguna pengguna);
        void sendOtpMail(String to, String mode);
        void sendOtpSms(String to);

    }

    public interface MainView{
        // Masuk & Daftar Proses
        void onStartProgress();
        void onStopProgress();
        /**
         * AuthPresenter passes method as "EMAIL" or "TELP", and idNelayan from the login response.
         */
        void onMasukSuccess(Pengguna pengguna, String method, int idNelayan);
        void onMasukFailed(String message);

        void ondDaftarSuccess(Pengguna pengguna, String method);
        void onDaftarFailed(String message);

        void onOffline();
        void onFailure(String message);

        // Verification
        void onPinSent(String pin, String to);
        void onPinFailed(String pin, String to);

        // Page
        void onMasukPage();
        void onDaftarPage();
        void onDaftarEmailPage();
        void onDaftarTelpPage();

        Activity getActivity();
    }

    public interface ChildView{
        /**
         * true for a wrong password or a duplicate registration, false when the account is not
         * registered.
         */
        void onPenggunaExist(boolean status);
    }
}
