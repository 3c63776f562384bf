/*
 * Runs the profile network work behind ProfilView.MainPresenter: fetching a user's detail, sending
 * an update as a JSON body, and uploading an image to Firebase Storage. Each call checks
 * connectivity first and calls onOffline when the network is unavailable. Fetch and update use
 * AndroidNetworking with the reply parsed into ProfilResponse. A true status goes to the success
 * callback, a false one to the failure callback with the server message, and transport errors go
 * to onFailure with the error body. Results arrive asynchronously after the method has returned,
 * and only getPengguna calls onStartProgress.
 */
package id.ac.sytarix.iwak.ui.pengguna.pembeli.profile;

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
import id.ac.sytarix.iwak.utils.NetworkUtil;
import id.ac.sytarix.iwak.utils.PreferencesManager;

import org.json.JSONObject;

public class ProfilPresenter implements ProfilView.MainPresenter {
    private Context context;
    private ProfilView.MainView mainView;
    private StorageReference mStorageRef;
    private StorageTask mUploadTask;
    private DatabaseReference mDatabaseRef;

    public ProfilPresenter(Context context, ProfilView.MainView mainView) {
        this.context = context;
        this.mainView = mainView;
    }

    @Override
    public void getPengguna(String id) {
        mainView.onStartProgress();
        if(NetworkUtil.getInstance().isNetworkAvailable(context)){

            // GET request carrying the id as a query parameter, parsed straight into
            // ProfilResponse.
            AndroidNetworking.get(EndPoint.GET_DETAIL_PENGGUNA)
                    .addQueryParameter("pengguna_id", id)
                    .setPriority(Priority.HIGH)
                    .setTag("GET_PENGGUNA")
                    .build()
                    .getAsObject(ProfilResponse.class, new ParsedRequestListener<ProfilResponse>() {
                        @Override
                        public void onResponse(ProfilResponse response) {
                            if(response.getStatus()){
                                // nelayan_id sits at the top level of the reply, outside data, and
                                // is saved before the view is notified, so it is already written
                                // when onProfilLoaded runs.
                                PreferencesManager.initPreferences().setNelayanID(response.getNelayan_id());
                                mainView.onProfilLoaded(response.getData());
                            }else{
                                mainView.onProfilFailed(response.getMessage());
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // The raw error body from the server is passed on with an "Error : "
                            // prefix and shown by the view as an info message.
                            mainView.onFailure("Error : " + anError.getErrorBody());
                        }
                    });
        }else{
            mainView.onOffline();
        }
    }

    @Override
    public void putPengguna(JSONObject _body) {
        if(NetworkUtil.getInstance().isNetworkAvailable(context)){
            // The caller builds the whole PUT body; this method only sends it and sorts the reply
            // by its status flag.
            AndroidNetworking.put(EndPoint.PUT_PENGGUNA)
                    .addJSONObjectBody(_body)
                    .setPriority(Priority.HIGH)
                    .setTag("PUT_PENGGUNA")
                    .build()
                    .getAsObject(ProfilResponse.class, new ParsedRequestListener<ProfilResponse>() {
                        @Override
                        public void onResponse(ProfilResponse response) {
                            if(response.getStatus()){
                                mainView.onSuccessUpdateProfil(response.getData());
                            }else{
                                mainView.onFailedUpdateProfil(response.getMessage());
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            mainView.onFailure("Error : " + anError.getErrorBody());
                        }
                    });
        }else{
            mainView.onOffline();
        }
    }

    @Override
    public void uploadImage(Uri imageUri, String fileName) {
        if(NetworkUtil.getInstance().isNetworkAvailable(context)){
            // A null imageUri makes no request and triggers no callback at all.
            if (imageUri != null) {
                // Files go under the "pengguna_foto" folder and are named by fileName, so a
                // repeated fileName targets the same stored object.
                mStorageRef = IwakApp.getFirebaseStorageReferences("pengguna_foto");
                mUploadTask = mStorageRef.child(fileName)
                        .putFile(imageUri)
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                // A finished upload gives only a snapshot, so a second
                                // asynchronous call fetches the download URL; failure at either
                                // step goes to onFailedUploadImage with the exception message.
                                taskSnapshot.getStorage().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                    @Override
                                    public void onSuccess(Uri downloadUrl) {
                                        mainView.onSuccessUploadImage(downloadUrl.toString());
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        mainView.onFailedUploadImage(e.getMessage());
                                    }
                                });
                            }
                        })
                        .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                // Percent done, computed in double arithmetic by starting with
                                // 100.0; for example 256 of 1024 bytes gives 25.0.
                                double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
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
        }else{
            mainView.onOffline();
        }
    }
}
