/*
 * Shows the stored user's omzet figure fetched from the server. Setup binds the toolbar, text view
 * and progress bar, makes the toolbar's navigation button close the activity, then sends one GET
 * to EndPoint.GET_DETAIL_NELAYAN, or skips the request when no network is reported. Every outcome
 * ends the same way on screen: the progress bar is hidden and the text view is shown. Only a
 * response with a true status writes new text into it.
 */
package id.ac.sytarix.iwak.ui.pengguna.nelayan.penghasilan;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.api.EndPoint;
import id.ac.sytarix.iwak.ui.home.nelayan.NelayanResponse;
import id.ac.sytarix.iwak.utils.NetworkUtil;
import id.ac.sytarix.iwak.utils.PreferencesManager;

public class PenghasilanNelayanActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView tv_rp;
    ProgressBar pb_rp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_penghasilan_nelayan);

        setupView();
        
    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        tv_rp = findViewById(R.id.tv_rp);
        pb_rp = findViewById(R.id.pb_rp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (NetworkUtil.getInstance().isNetworkAvailable(PenghasilanNelayanActivity.this)) {
            // The nelayan_id query value comes from the user info kept by PreferencesManager, and
            // the JSON reply is parsed into NelayanResponse before onResponse runs.
            AndroidNetworking.get(EndPoint.GET_DETAIL_NELAYAN)
                    .addQueryParameter("nelayan_id", String.valueOf(PreferencesManager.initPreferences().getUserInfo().getNelayan_id()))
                    .setPriority(Priority.HIGH)
                    .setTag("GET_NELAYAN")
                    .build()
                    .getAsObject(NelayanResponse.class, new ParsedRequestListener<NelayanResponse>() {
                        @Override
                        public void onResponse(NelayanResponse response) {
                            if (response.getStatus()) {
                                pb_rp.setVisibility(View.GONE);
                                // A null omzet prints as "Rp. 0". Any other value is appended as
                                // it is, so 150000 shows as "Rp. 150000" with no digit grouping.
                                tv_rp.setText(response.getData().getNelayan_omzet() == null ? "Rp. 0" : "Rp. " + response.getData().getNelayan_omzet());
                                tv_rp.setVisibility(View.VISIBLE);
                            } else {
                                pb_rp.setVisibility(View.GONE);
                                tv_rp.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            pb_rp.setVisibility(View.GONE);
                            tv_rp.setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            // With no network no request is made, and the text view is shown unchanged in place of
            // the progress bar.
            pb_rp.setVisibility(View.GONE);
            tv_rp.setVisibility(View.VISIBLE);
        }
    }
}
