/*
 * Handles a fisherman application by uploading images to Firebase Storage under
 * "pengajuan_nelayan" and posting the application JSON to the server. uploadImage starts one
 * upload per non-null Uri; after each upload succeeds, a second task fetches its download URL into
 * a shared array, and onSuccessUploadImage fires once both slots hold a URL. Upload progress is
 * reported per upload as a percentage. ajukanNelayan posts the given JSON body and maps the
 * reply's status to the success or failure callback. Both methods check connectivity first and
 * call onOffline when there is none; nothing here chains the upload to the post.
 */
package id.ac.sytarix.iwak.ui.pengguna.nelayan;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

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

import org.json.JSONException;
import org.json.JSONObject;

public class AjukanPresenter implements AjukanView.MainPresenter {

    private AjukanView.MainView mainView;
    private Context context;
    /**
     * Reassigned for each image in uploadImage, so it and mUploadTask refer only to the last
     * upload started.
     */
    private StorageReference mStorageRef;
    private DatabaseReference mDatabaseRef;
    private StorageTask mUploadTask;

    public AjukanPresenter(Context context, AjukanView.MainView mainView) {
        this.context = context;
        this.mainView = mainView;
    }

    @Override
    public void ajukanNelayan(JSONObject jsonObject) {
        if (NetworkUtil.getInstance().isNetworkAvailable(context)) {
            AndroidNetworking.post(EndPoint.POST_NELAYAN)
                    .addJSONObjectBody(jsonObject)
                    .setPriority(Priority.HIGH)
                    .setTag("POST_NELAYAN")
                    .build()
                    .getAsObject(AjukanResponse.class, new ParsedRequestListener<AjukanResponse>() {
                        @Override
                        public void onResponse(AjukanResponse response) {
                            // A true status means the application was accepted; otherwise the
                            // server's message is passed on.
                            if (response.getStatus()) {
                                mainView.onMengajukanSuccess();
                            } else {
                                mainView.onMengajukanFailed(response.getMessage());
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
    public void uploadImage(Uri[] uris, String[] fileName) {
        if (NetworkUtil.getInstance().isNetworkAvailable(context)) {
            // One slot per image, indexed like uris; a slot stays null until that image's URL
            // arrives, so the success callback needs both images uploaded.
            final String[] urlFoto = new String[2];
            // fileName is read at the same index as uris, so the two arrays must be parallel;
            // fileName[i] names the stored object for uris[i].
            for (int i = 0; i < uris.length; i++) {
                // Anonymous listeners can only capture effectively final locals, hence the copy of
                // the loop index.
                final int finalI = i;
                if (uris[finalI] != null) {
                    mStorageRef = IwakApp.getFirebaseStorageReferences("pengajuan_nelayan");
                    mUploadTask = mStorageRef.child(fileName[finalI]).putFile(uris[finalI]).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            // The download URL arrives on its own task; a failure there is reported
                            // like a failed upload.
                            taskSnapshot.getStorage().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                @Override
                                public void onSuccess(Uri downloadUri) {
                                    urlFoto[finalI] = downloadUri.toString();

                                    // onSuccessUploadImage is called once both URLs are in, whichever
                                    // upload finishes last.
                                    if (urlFoto[0] != null && urlFoto[1] != null) {
                                        try {
                                            mainView.onSuccessUploadImage(urlFoto);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    mainView.onFailedUploadImage("Kesalahan, coba lagi : " + e.getMessage());
                                }
                            });
                        }
                    }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot snapshot) {
                            // Percent of this one upload, e.g. 512 of 2048 bytes gives 25.0; with
                            // two uploads running, the view receives values from both interleaved.
                            double progress = (100.0 * snapshot.getBytesTransferred()) / snapshot
                                    .getTotalByteCount();
                            mainView.onProgressUploadImage(progress);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // An upload failure uses the same message prefix as a failed URL
                            // fetch, so the view cannot tell them apart.
                            mainView.onFailedUploadImage("Kesalahan, coba lagi : " + e.getMessage());
                        }
                    });
                }
            }
        } else {
            mainView.onOffline();
        }
    }
}
