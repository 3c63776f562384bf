/*
 * Lists only the products the stored favourites point to. The presenter fetches every product and
 * calls back into this activity. onProdukLoaded keeps the products whose id matches a saved
 * favourite and binds them to a fresh adapter. A tap opens ProdukActivity with the product and its
 * Nelayan passed as JSON. Loads start on create, on each resume and on swipe-to-refresh, and every
 * result callback first calls onStopProgress to clear the loading state.
 */
package id.ac.sytarix.iwak.ui.pengguna.pembeli.favorit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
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
import id.ac.sytarix.iwak.ui.detail.nelayan.Nelayan;
import id.ac.sytarix.iwak.ui.detail.produk.ProdukActivity;
import id.ac.sytarix.iwak.ui.home.produk.Produk;
import id.ac.sytarix.iwak.ui.home.produk.ProdukPresenter;
import id.ac.sytarix.iwak.ui.home.produk.ProdukView;
import id.ac.sytarix.iwak.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class FavoritActivity extends AppCompatActivity implements ProdukView.MainView {

    Toolbar toolbar;
    RecyclerView rv_produk;
    ProgressBar pb_loading;
    SwipeRefreshLayout swipe_refresh;
    TextView tv_empty;

    /**
     * Created in onCreate before any load, so refresh and resume can use it.
     */
    ProdukView.MainPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorit);
        setupView();
        presenter = new ProdukPresenter(this, this);
        presenter.getProduk();
        // Sends an implicit broadcast with this action once per creation, to whatever receiver is
        // registered for it.
        sendBroadcast(new Intent("update_counter_favorit"));
    }

    private void setupView(){
        toolbar = findViewById(R.id.toolbar);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeColors(Color.parseColor("#50B8FC"), Color.parseColor("#0D52FE"));
        pb_loading = findViewById(R.id.pb_loading);
        rv_produk = findViewById(R.id.rv_produk);
        tv_empty = findViewById(R.id.tv_empty);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getProduk();
            }
        });
    }

    @Override
    public void onStartProgress() {
        pb_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopProgress() {
        pb_loading.setVisibility(View.GONE);
        if (swipe_refresh.isRefreshing()) swipe_refresh.setRefreshing(false);
        if (tv_empty.getVisibility() == View.VISIBLE) tv_empty.setVisibility(View.GONE);
    }

    @Override
    public void onProdukLoaded(List<Produk> listProduk, List<Nelayan> listNelayan) {
        onStopProgress();
        // Favourites are read again on every load, so each refresh sees the latest stored list.
        List<Favorit> listFav = PreferencesManager.initPreferences().getFavoritList();
        List<Produk> listNew = new ArrayList<>();

        // Keeps a product once for each favourite with the same id: products [3, 7] and favourites
        // [7] give [7], but favourites [7, 7] give [7, 7].
        for (int i = 0; i < listProduk.size(); i++) {
            for (int j = 0; j < listFav.size(); j++) {
                if (listProduk.get(i).getProduk_id() == listFav.get(j).produk_id){
                    listNew.add(listProduk.get(i));
                }
            }
        }

        // With nothing matched, the adapter below is still set with the empty list, which clears
        // rows left from an earlier load.
        if (listNew.size() <= 0) tv_empty.setVisibility(View.VISIBLE);

        // A new adapter is built on each load and gets the full Nelayan list next to the filtered
        // products.
        ProdukRecyclerViewAdapter adapter = new ProdukRecyclerViewAdapter(this, listNew, listNelayan);
        rv_produk.setAdapter(adapter);
        adapter.setCallback(new ProdukRecyclerViewAdapter.Callback() {
            @Override
            public void onItemClick(Produk produk, Nelayan nelayan) {
                // ProdukActivity must read the extras under these same two keys and parse them
                // back from JSON.
                String produkJson = new Gson().toJson(produk);
                String nelayanJson = new Gson().toJson(nelayan);
                Intent intent = new Intent(FavoritActivity.this, ProdukActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_PRODUK", produkJson);
                bundle.putString("EXTRA_NELAYAN", nelayanJson);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onFailedLoaded(String message) {
        onStopProgress();
        IwakApp.showErrorMessage(this, message);
    }

    @Override
    public void onOffline() {
        onStopProgress();
        IwakApp.showInfoMessage(this, "Koneksi internet gagal");
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getProduk();
    }
}
