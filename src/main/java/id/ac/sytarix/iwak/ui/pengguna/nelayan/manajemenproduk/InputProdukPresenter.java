/*
 * Uploads a product photo to Firebase Storage and sends product records to the server for creation
 * or update, reporting each outcome to an InputProdukView.MainView. Every public method first
 * checks connectivity through NetworkUtil and calls onOffline instead of doing any work when there
 * is no network. A photo upload streams percentage progress to the view and, once the upload ends,
 * hands it a download URL. postProduk and putProduk build the same JSON request and differ only in
 * HTTP method, endpoint and which success or failure callbacks they call.
 */
package id.ac.sytarix.iwak.ui.pengguna.nelayan.manajemenproduk;

import android.content.Context;
import android.net.Uri;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.UploadTask;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.api.EndPoint;
import id.ac.sytarix.iwak.database.InfoResponse;
import id.ac.sytarix.iwak.utils.NetworkUtil;

import org.json.JSONObject;

public class InputProdukPresenter implements InputProdukView.MainPresenter {

    /**
     * Needed only for the connectivity check made before each request.
     */
    Context context;
    InputProdukView.MainView mainView;

    /**
     * Reassigned on every upload; the file path passed to uploadImage is resolved as a child of
     * it.
     */
    private StorageReference mStorageRef;
    private DatabaseReference mDatabaseRef;
    /**
     * Holds the task started by the most recent uploadImage call; each call replaces it.
     */
    private StorageTask mUploadTask;

    public InputProdukPresenter(Context context, InputProdukView.MainView mainView) {
        this.context = context;
        this.mainView = mainView;
    }

    /**
     * Writes the file at mImageUri to fileReference under the storage reference, so reusing the
     * same fileReference targets the same stored object. When the device is online but mImageUri
     * is null, nothing is uploaded and no view callback fires.
     */
    @Override
    public void uploadImage(Uri mImageUri, String fileReference) {
        if (NetworkUtil.getInstance().isNetworkAvailable(context)) {
            if (mImageUri != null) {
                mStorageRef = IwakApp.getFirebaseStorageReferences("produk_foto");
                // fileReference is a path relative to the produk_foto reference, for example
                // "abc.jpg" names a child called abc.jpg.
                final StorageReference fileReferences = mStorageRef.child(fileReference);

                mUploadTask = fileReferences.putFile(mImageUri)
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                // The view receives the public download URL as a string, not the
                                // storage path the file was written to, once its task ends.
                                taskSnapshot.getStorage().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                    @Override
                                    public void onSuccess(Uri downloadUrl) {
                                        mainView.onSuccessUploadImage(downloadUrl.toString());
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        // A failure to fetch the URL goes through the same
                                        // callback as a failed upload, so the view receives only
                                        // the exception message in both cases.
                                        mainView.onFailedUploadImage(e.getMessage());
                                    }
                                });
                            }
                        })
                        .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                // Multiplying by 100.0 before dividing makes the arithmetic
                                // floating point: 512 of 2048 bytes gives 25.0, where long
                                // division would give 0.
                                double progress = (100.0 * taskSnapshot.getBytesTransferred() / taskSnapshot.getTotalByteCount());
                                mainView.onProgressUploadImage(progress);
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                mainView.onFailedUploadImage(e.getMessage());
                            }
                        });
            }
        } else {
            // The offline notice is sent before the Uri is examined, so it fires even for a null
            // Uri.
            mainView.onOffline();
        }
    }

    /**
     * Sends jsonObject as the body of a POST to EndPoint.POST_PRODUK_NELAYAN and parses the reply
     * into InfoResponse.
     */
    @Override
    public void postProduk(JSONObject jsonObject) {
        if (NetworkUtil.getInstance().isNetworkAvailable(context)) {
            AndroidNetworking.post(EndPoint.POST_PRODUK_NELAYAN)
                    .addJSONObjectBody(jsonObject)
                    .setPriority(Priority.HIGH)
                    .setTag("POST_PRODUK")
                    .build()
                    .getAsObject(InfoResponse.class, new ParsedRequestListener<InfoResponse>() {
                        @Override
                        public void onResponse(InfoResponse response) {
                            // A reply that parses but carries a false status is a rejection from
                            // the server; its message goes to onPostProdukFailed, while transport
                            // and HTTP errors arrive in onError and go to the generic onFailure.
                            if (response.getStatus()) {
                                mainView.onPostProdukSuccess();
                            } else {
                                mainView.onPostProdukFailed(response.getMessage());
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // The error body is prefixed with "Error : "; if the body is null,
                            // string concatenation yields "Error : null".
                            mainView.onFailure("Error : " + anError.getErrorBody());
                        }
                    });
        } else {
            mainView.onOffline();
        }
    }

    /**
     * Same flow as postProduk, but issues a PUT to EndPoint.PUT_PRODUK_NELAYAN and reports through
     * the put-specific callbacks; its error path shares onFailure with postProduk.
     */
    @Override
    public void putProduk(JSONObject jsonObject) {
        if (NetworkUtil.getInstance().isNetworkAvailable(context)) {
            AndroidNetworking.put(EndPoint.PUT_PRODUK_NELAYAN)
                    .addJSONObjectBody(jsonObject)
                    .setPriority(Priority.HIGH)
                    .setTag("POST_PRODUK")
                    .build()
                    .getAsObject(InfoResponse.class, new ParsedRequestListener<InfoResponse>() {
                        @Override
                        public void onResponse(InfoResponse response) {
                            if (response.getStatus()) {
                                mainView.onPutProdukSuccess();
                            } else {
                                mainView.onPutProdukFailed(response.getMessage());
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
