/*
 * Contract between the account fragment and its presenter: presenter methods start requests, and
 * view callbacks receive progress, results and failures. Fragment's own getActivity satisfies the
 * getActivity member.
 */
package id.ac.sytarix.iwak.ui.pengguna;

import android.app.Activity;

import id.ac.sytarix.iwak.database.pengguna.Pengguna;

public class PenggunaView {
    public interface MainPresenter{
        void getNelayan();
        void getPengguna(String id);
    }

    public interface MainView{
        void onStartBeliProgress();
        void onStopBeliProgress();
        void onStartJualProgress();
        void onStopJualProgress();
        void onPenggunaLoaded(Pengguna pengguna);
        void onPenggunaFailed(String message);
        void onNelayanLoaded();
        void onNelayanFailed(String message);
        void onOffline();
        void onFailure(String message);

        Activity getActivity();
    }
}
