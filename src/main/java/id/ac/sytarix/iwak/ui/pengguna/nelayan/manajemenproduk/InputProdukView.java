/*
 * Declares the contract between the product input screen and its presenter: MainPresenter starts
 * photo uploads and create or update requests, and MainView receives their progress, results and
 * offline or error notices as callbacks.
 */
package id.ac.sytarix.iwak.ui.pengguna.nelayan.manajemenproduk;

import android.net.Uri;

import org.json.JSONObject;

public class InputProdukView {
    public interface MainView {
        void onOffline();

        void onFailure(String message);

        void onStartProgress();

        void onStopProgress();

        void onSuccessUploadImage(String link);

        /**
         * InputProdukPresenter computes this as bytes sent times 100 divided by total bytes.
         */
        void onProgressUploadImage(double progress);

        void onFailedUploadImage(String message);

        void onPostProdukSuccess();

        void onPostProdukFailed(String message);

        void onPutProdukSuccess();

        void onPutProdukFailed(String message);
    }

    public interface MainPresenter {
        void uploadImage(Uri mFileUrl, String fileName);

        void postProduk(JSONObject jsonObject);

        void putProduk(JSONObject jsonObject);
    }
}
