/*
 * Screen that lists the products for the user stored in PreferencesManager and lets them add, edit
 * or delete one. onCreate binds the views, creates a ManajemenPresenter and requests the list; the
 * presenter's callbacks then switch between the progress bar, the list and tv_nothing. Add and
 * edit both open InputProdukActivity with a METODE extra of tambah or edit, and edit also passes
 * the product as Gson JSON in EXTRA_PRODUK. A confirmed delete goes through the presenter, and
 * onManajemenDeleted fetches the whole list again.
 */
package id.ac.sytarix.iwak.ui.pengguna.nelayan.manajemenproduk;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.adapter.ManajemenRecyclerViewAdapter;
import id.ac.sytarix.iwak.ui.home.produk.Produk;
import id.ac.sytarix.iwak.utils.PreferencesManager;

import java.util.HashMap;
import java.util.List;

public class ManajemenProdukActivity extends AppCompatActivity implements ManajemenView.MainView {

    Toolbar toolbar;
    RecyclerView rv_manajemen;
    ProgressBar pb_loading;
    TextView tv_nothing;
    FloatingActionButton fab;
    View notif_net;

    ManajemenView.MainPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manajemen_produk);
        setupView();

        // setupView must run before this line, because getManajemen calls onStartProgress at once
        // and that touches rv_manajemen and pb_loading.
        presenter = new ManajemenPresenter(ManajemenProdukActivity.this, ManajemenProdukActivity.this);
        presenter.getManajemen(PreferencesManager.initPreferences().getUserInfo().getNelayan_id());
    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        pb_loading = findViewById(R.id.pb_loading);
        fab = findViewById(R.id.fab);
        notif_net = findViewById(R.id.notif_net);
        tv_nothing = findViewById(R.id.tv_nothing);
        rv_manajemen = findViewById(R.id.rv_manajemen);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The add flow finishes this screen after launching the input screen, whereas the edit
        // flow leaves it on the back stack.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManajemenProdukActivity.this, InputProdukActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("METODE", "tambah");
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * A new adapter and layout manager are attached on every load, so the list reloaded after a
     * delete replaces the previous one entirely.
     */
    private void setupRVmanajemen(List<Produk> produkList) {
        ManajemenRecyclerViewAdapter manajemenRecyclerViewAdapter = new ManajemenRecyclerViewAdapter(ManajemenProdukActivity.this, produkList);
        rv_manajemen.setLayoutManager(new LinearLayoutManager(ManajemenProdukActivity.this));
        rv_manajemen.setAdapter(manajemenRecyclerViewAdapter);
        manajemenRecyclerViewAdapter.setCallback(new ManajemenRecyclerViewAdapter.Callback() {
            @Override
            public void onItemClick(Produk item) {
            }

            @Override
            public void onEditClick(Produk item) {
                Gson gson = new Gson();
                // The Bundle carries the Produk as a JSON string, so the input screen has to parse
                // it back into a Produk.
                String produk = gson.toJson(item);
                Intent intent = new Intent(ManajemenProdukActivity.this, InputProdukActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("METODE", "edit");
                bundle.putString("EXTRA_PRODUK", produk);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onHapusClick(int produk_id) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ManajemenProdukActivity.this);
                builder.setTitle("Hapus Produk");
                builder.setMessage("Apakah kamu ingin menghapus produk ini?");
                builder.setPositiveButton("IYA", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, String> body = new HashMap<>();
                        body.put("produk_id", String.valueOf(produk_id));
                        // The int id is turned into the string form the presenter sends as the
                        // produk_id body parameter.
                        presenter.deleteManajemen(String.valueOf(produk_id));
                    }
                });

                builder.setCancelable(true);
                builder.setNegativeButton("BATAL", null);

                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    @Override
    public void onStartProgress() {
        // The list is hidden while loading so old rows do not stay on screen beside the spinner.
        rv_manajemen.setVisibility(View.GONE);
        pb_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopProgress() {
        pb_loading.setVisibility(View.GONE);
        rv_manajemen.setVisibility(View.VISIBLE);
    }

    @Override
    public void onManajemenLoaded(List<Produk> item) {
        // onStopProgress makes the list visible first; the else branch then hides it again for an
        // empty result.
        onStopProgress();
        // The adapter is built only when there is at least one item. An empty result hides the
        // list and shows tv_nothing instead.
        if (item.size() > 0) {
            setupRVmanajemen(item);
        } else {
            rv_manajemen.setVisibility(View.GONE);
            tv_nothing.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onManajemenDeleted() {
        // The deleted row is not removed locally; the list is fetched again, and getManajemen
        // shows the spinner until it arrives.
        presenter.getManajemen(PreferencesManager.initPreferences().getUserInfo().getNelayan_id());
    }

    @Override
    public void onManajemenFailed(String message) {
        // The message appears as an error notice and is also written into tv_nothing, whose
        // visibility this method leaves as it was.
        onStopProgress();
        IwakApp.showErrorMessage(ManajemenProdukActivity.this, message);
        tv_nothing.setText(message);
    }

    @Override
    public void onNothing() {
        onStopProgress();
        tv_nothing.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOffline() {
        // Reached from both loading and deleting, since both presenter paths show progress before
        // checking the network.
        onStopProgress();
        IwakApp.showErrorMessage(ManajemenProdukActivity.this, "Anda sedang Offline");
    }

    @Override
    public void onFailure(String anError) {
        onStopProgress();
        IwakApp.showErrorMessage(ManajemenProdukActivity.this, anError);
    }
}
