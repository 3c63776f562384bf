/*
 * Loads kecamatan entries through ChooserPresenter and lets the user pick one, returning it as
 * JSON. onCreate binds the views, then creates the presenter and requests the list for a fixed
 * city id. The presenter calls back into the MainView methods here, which hide the progress bar
 * and then fill the list, show a message, or reveal the offline notice. A tap serializes the
 * chosen Kecamatan with Gson into the EXTRA_KECAMATAN extra and finishes with RESULT_OK.
 */
package id.ac.sytarix.iwak.ui.chooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.adapter.KecamatanRecyclerViewAdapter;

import java.util.List;

public class KecamatanActivity extends AppCompatActivity implements ChooserView.MainView {

    Toolbar toolbar;
    RecyclerView rv_kecamatan;
    ProgressBar pb_kecamatan;
    View notif_net;

    ChooserView.MainPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kecamatan);

        // Views must be bound before the presenter starts, because onStartProgress touches
        // pb_kecamatan as soon as the request begins.
        setupView();

        presenter = new ChooserPresenter(this, this);
        // The presenter passes this id unchanged to EndPoint to build the request URL.
        presenter.getKecamatan("3301");
    }

    private void setupView(){
        toolbar = findViewById(R.id.toolbar);
        rv_kecamatan = findViewById(R.id.rv_kecamatan);
        pb_kecamatan = findViewById(R.id.pb_kecamatan);
        notif_net = findViewById(R.id.notif_net);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Creates a fresh adapter on each call, so a repeated success replaces the list instead of
     * appending to it.
     */
    private void setupRVkecamatan(List<Kecamatan> list){
        KecamatanRecyclerViewAdapter adapter = new KecamatanRecyclerViewAdapter(this, list);
        rv_kecamatan.setLayoutManager(new LinearLayoutManager(this));
        rv_kecamatan.setAdapter(adapter);
        adapter.setCallback(new KecamatanRecyclerViewAdapter.Callback() {
            @Override
            public void onLineItemClick(Kecamatan lineItem) {

                // Gson writes only the instance fields, e.g. {"id":"1","id_kota":"2","nama":"x"}.
                // Null fields are dropped and the static CREATOR is skipped. The caller must
                // decode this string; no Parcelable is sent.
                String kecamatanjson = new Gson().toJson(lineItem);

                Intent returnIntent = new Intent();
                Bundle b = new Bundle();
                b.putString("EXTRA_KECAMATAN", kecamatanjson);
                returnIntent.putExtras(b);
                // The result is set before finish() so the caller receives it; the toolbar back
                // path sets none and yields RESULT_CANCELED.
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });
    }

    @Override
    public void onStartProgress() {
        pb_kecamatan.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopProgress() {
        pb_kecamatan.setVisibility(View.GONE);
    }

    @Override
    public void onKecamatanSuccess(List<Kecamatan> kecamatans) {
        // The presenter never calls onStopProgress, so each outcome callback hides the bar itself.
        pb_kecamatan.setVisibility(View.GONE);
        setupRVkecamatan(kecamatans);
    }

    @Override
    public void onKecamatanFailed(String message) {
        pb_kecamatan.setVisibility(View.GONE);
        IwakApp.showInfoMessage(this,message);
    }

    @Override
    public void onKelurahanSuccess(List<Kelurahan> kelurahans) {

    }

    @Override
    public void onKelurahanFailed(String message) {

    }

    @Override
    public void onOffline() {
        pb_kecamatan.setVisibility(View.GONE);
        // notif_net is only ever made visible; nothing in this class hides it again.
        notif_net.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String message) {
        pb_kecamatan.setVisibility(View.GONE);
        // Shows the presenter's prefixed error detail through IwakApp.showInfoMessage.
        IwakApp.showInfoMessage(this,message);
    }
}
