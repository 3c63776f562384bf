/*
 * Shows the Kelurahan list for one kecamatan code and returns the item the user taps. onCreate
 * binds the views, builds a ChooserPresenter and asks it for data using the code in the
 * KODE_KECAMATAN extra. The presenter answers through the MainView callbacks here, which hide the
 * progress bar and then fill the list, show a message or reveal the offline notice. A tap sends
 * the item back as JSON and closes the screen.
 */
package id.ac.sytarix.iwak.ui.chooser;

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
import id.ac.sytarix.iwak.adapter.KelurahanRecyclerViewAdapter;

import java.util.List;

public class KelurahanActivity extends AppCompatActivity implements ChooserView.MainView {

    Toolbar toolbar;
    RecyclerView rv_kelurahan;
    ProgressBar pb_kelurahan;
    View notif_net;

    ChooserView.MainPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kelurahan);
        // Views are bound before the presenter is made, because its callbacks use pb_kelurahan and
        // rv_kelurahan and need them set first.
        setupView();
        presenter = new ChooserPresenter(this, this);
        String kode = getIntent().getStringExtra("KODE_KECAMATAN");
        // A missing or empty code skips the request and goes straight to the failure path, which
        // hides the progress bar and shows the message.
        if (kode != null && !kode.equals("")) {
            presenter.getKelurahan(kode);
        } else {
            onKelurahanFailed("Failed Load Kelurahan");
        }
    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        rv_kelurahan = findViewById(R.id.rv_kelurahan);
        pb_kelurahan = findViewById(R.id.pb_kelurahan);
        notif_net = findViewById(R.id.notif_net);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setupRVkelurahan(final List<Kelurahan> dataSet) {
        // A new adapter is built on each call, so a later success replaces the whole list rather
        // than adding to it.
        KelurahanRecyclerViewAdapter adapter = new KelurahanRecyclerViewAdapter(this, dataSet);
        rv_kelurahan.setLayoutManager(new LinearLayoutManager(this));
        rv_kelurahan.setAdapter(adapter);
        adapter.setCallback(new KelurahanRecyclerViewAdapter.Callback() {
            @Override
            public void onLineItemClick(Kelurahan item) {
                // The item is sent as a Gson JSON string under EXTRA_KELURAHAN with RESULT_OK, so
                // the caller must parse that string back into a Kelurahan.
                String json = new Gson().toJson(item);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_KELURAHAN", json);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onStartProgress() {
        pb_kelurahan.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopProgress() {
        pb_kelurahan.setVisibility(View.GONE);
    }

    @Override
    public void onKelurahanSuccess(List<Kelurahan> dataSet) {
        pb_kelurahan.setVisibility(View.GONE);
        setupRVkelurahan(dataSet);
    }

    @Override
    public void onKelurahanFailed(String message) {
        pb_kelurahan.setVisibility(View.GONE);
        IwakApp.showInfoMessage(this, message);
    }

    @Override
    public void onKecamatanSuccess(List<Kecamatan> dataSet) {

    }

    @Override
    public void onKecamatanFailed(String message) {

    }

    @Override
    public void onOffline() {
        pb_kelurahan.setVisibility(View.GONE);
        notif_net.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String message) {
        pb_kelurahan.setVisibility(View.GONE);
        IwakApp.showInfoMessage(this, message);
    }
}
