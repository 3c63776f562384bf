/*
 * Lists products in a RecyclerView, either all of them or only those for the EXTRA_RESULT value,
 * and lets the user re-sort, search or pull to refresh. Loading is started through
 * ProdukPresenter, and the activity answers as ProdukView.MainView through onStartProgress,
 * onStopProgress, onProdukLoaded, onFailedLoaded and onOffline, which switch between spinner, list
 * and empty text. The loaded list is kept in listProduk so that sortProduk can reorder it later
 * and redraw the adapter, and tapping a row opens ProdukActivity with the product and its fisher
 * as JSON extras.
 */
package id.ac.sytarix.iwak.ui.lihatsemua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.adapter.ProdukRecyclerViewAdapter;
import id.ac.sytarix.iwak.dialog.BottomSheetFilterProduk;
import id.ac.sytarix.iwak.ui.detail.nelayan.Nelayan;
import id.ac.sytarix.iwak.ui.detail.produk.ProdukActivity;
import id.ac.sytarix.iwak.ui.home.produk.Produk;
import id.ac.sytarix.iwak.ui.home.produk.ProdukPresenter;
import id.ac.sytarix.iwak.ui.home.produk.ProdukView;
import id.ac.sytarix.iwak.ui.search.SearchActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SemuaProdukActivity extends AppCompatActivity implements ProdukView.MainView{

    ProgressBar pb_loading;
    RecyclerView rv_produk;
    LinearLayout ll_filter, ll_cari;
    TextView tv_empty;
    BottomSheetFilterProduk bottomSheetFilterProduk;
    SwipeRefreshLayout swipe_refresh;
    ProdukView.MainPresenter presenter;
    Toolbar toolbar;
    /**
     * The list last handed to the adapter; it stays null until the first successful load, which
     * sortProduk checks for.
     */
    List<Produk> listProduk;
    /**
     * "semua" means load every product; any other value comes from the EXTRA_RESULT extra, is
     * passed to getProdukResult and becomes the toolbar title.
     */
    String result = "semua";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_semua_produk);
        // This is read before setupView because setupView uses result to decide whether to replace
        // the toolbar title.
        if (getIntent().getStringExtra("EXTRA_RESULT")!= null) {
            result = getIntent().getStringExtra("EXTRA_RESULT");
        }
        setupView();

        // The presenter is created and refresh runs only after setupView, so the views the
        // MainView callbacks touch are already bound.
        presenter = new ProdukPresenter(this, this);
        refresh();
    }

    /**
     * The first load and pull-to-refresh both use this, so a refresh always repeats the same query
     * chosen from result.
     */
    private void refresh() {
        if (result.equals("semua")) presenter.getProduk();
        else presenter.getProdukResult(result);
    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        if (!result.equals("semua"))  toolbar.setTitle(result);

        pb_loading = findViewById(R.id.pb_loading);
        rv_produk = findViewById(R.id.rv_produk);
        ll_filter = findViewById(R.id.ll_filter);
        ll_cari = findViewById(R.id.ll_cari);
        tv_empty = findViewById(R.id.tv_empty);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeColors(Color.parseColor("#50B8FC"), Color.parseColor("#0D52FE"));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ll_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilter();
            }
        });

        ll_cari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registered just before SearchActivity starts, so a "finish_activity" broadcast
                // sent while search is open also closes this list. A new receiver is registered on
                // every tap.
                BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent.getAction().equals("finish_activity")) {finish();}
                    }
                };
                registerReceiver(broadcastReceiver, new IntentFilter("finish_activity"));

                Intent intent =  new Intent(SemuaProdukActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void showFilter() {
        bottomSheetFilterProduk = new BottomSheetFilterProduk();
        bottomSheetFilterProduk.show(getSupportFragmentManager(), bottomSheetFilterProduk.getTag());
    }

    /**
     * Sorts the shown list by the radio id chosen in BottomSheetFilterProduk.
     */
    public void sortProduk(final int id) {
        // Before the first successful load there is nothing to sort, so the call does nothing.
        if (listProduk == null) return;
        // Sorts listProduk in place. Prices are compared as Integer values, so 5000 comes before
        // 12000 for low_to_high. Names are compared ignoring case, and any id other than the three
        // radio ids falls through to Z-to-A by name.
        Collections.sort(listProduk, new Comparator<Produk>() {
            @Override
            public int compare(Produk a, Produk b) {
                if (id == R.id.radio_low_to_high) return Integer.valueOf(a.getProduk_harga()).compareTo(Integer.valueOf(b.getProduk_harga()));
                if (id == R.id.radio_high_to_low) return Integer.valueOf(b.getProduk_harga()).compareTo(Integer.valueOf(a.getProduk_harga()));
                if (id == R.id.radio_a_to_z) return a.getProduk_nama().compareToIgnoreCase(b.getProduk_nama());
                return b.getProduk_nama().compareToIgnoreCase(a.getProduk_nama());
            }
        });
        // The list sorted here is the same object given to the adapter's constructor in
        // onProdukLoaded; notifying the adapter makes the RecyclerView rebind its rows in the new
        // order.
        rv_produk.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onStartProgress() {
        // The empty text and the list are hidden so only the spinner shows while a load runs.
        tv_empty.setVisibility(View.GONE);
        rv_produk.setVisibility(View.GONE);
        pb_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopProgress() {
        // Stops the pull-to-refresh spinner only when a swipe started the load; the centre
        // ProgressBar is hidden and the list shown in every case.
        if (swipe_refresh.isRefreshing()) swipe_refresh.setRefreshing(false);
        pb_loading.setVisibility(View.GONE);
        rv_produk.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProdukLoaded(List<Produk> dataproduk, List<Nelayan> datalist) {
        onStopProgress();
        // Each load builds a new adapter and a new item callback, replacing the old ones, and
        // listProduk is pointed at the new data.
        final ProdukRecyclerViewAdapter adapter = new ProdukRecyclerViewAdapter(SemuaProdukActivity.this, dataproduk, datalist);
        rv_produk.setAdapter(adapter);
        listProduk = dataproduk;

        adapter.setCallback(new ProdukRecyclerViewAdapter.Callback() {
            @Override
            public void onItemClick(Produk produk, Nelayan nelayan) {
                // The product and fisher objects are passed as Gson JSON strings under
                // EXTRA_PRODUK and EXTRA_NELAYAN, so ProdukActivity has to parse them back from
                // those keys.
                String produkString = new Gson().toJson(produk);
                String nelayanString = new Gson().toJson(nelayan);
                Intent intent = new Intent(SemuaProdukActivity.this, ProdukActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_PRODUK", produkString);
                bundle.putString("EXTRA_NELAYAN", nelayanString);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onFailedLoaded(String errors) {
        onStopProgress();
        // onStopProgress has just made the list visible, so it is hidden again here to let
        // tv_empty take its place.
        rv_produk.setVisibility(View.GONE);
        tv_empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOffline() {
        // Unlike onFailedLoaded, the list stays visible here, so rows from an earlier load remain
        // on screen under the message.
        onStopProgress();
        IwakApp.showInfoMessage(this, "Koneksi internet gagal");
    }

}
