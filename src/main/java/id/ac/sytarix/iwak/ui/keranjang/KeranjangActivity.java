/*
 * Shows the signed-in user's cart and lets them empty it, delete single items, or go on to
 * checkout. Loading starts on create, on swipe refresh and on tapping the offline banner; each
 * waits one second, then asks KeranjangPresenter for the cart of the stored user id. The presenter
 * answers through the MainView callbacks below, which switch between progress bar, list, empty
 * card and offline banner. Both delete paths go through the same presenter call and reload the
 * cart on success. The loaded list and the total computed from it are the state that Checkout
 * hands to AlamatActivity.
 */
package id.ac.sytarix.iwak.ui.keranjang;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.adapter.KeranjangRecyclerViewAdapter;
import id.ac.sytarix.iwak.ui.MainActivity;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.alamat.AlamatActivity;
import id.ac.sytarix.iwak.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeranjangActivity extends AppCompatActivity implements KeranjangView.MainView {
    KeranjangView.MainPresenter presenter;
    ProgressDialog loading;

    Toolbar toolbar;
    ProgressBar progressBar;
    SwipeRefreshLayout swipe_refresh;
    LinearLayout notif_net, ll_hapus, ll_checkout;
    RecyclerView rv_keranjang;
    TextView tv_total_item, tv_total_harga;

    CardView cv_empty;
    MaterialButton tv_goto_home;

    /**
     * Replaced by the list from each successful load and emptied on clearing or failure; Checkout
     * reads it to decide whether there is anything to send.
     */
    private List<Keranjang> mKeranjangList = new ArrayList<>();
    /**
     * Written only by syncHarga, so it always matches the list last passed there.
     */
    private int mTotalHarga = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keranjang);

        setupView();

        // Blocking dialog shown during delete requests; onStopProgress and onKeranjangDeleted
        // dismiss it.
        loading = IwakApp.loading(this);

        // The presenter must exist before syncKeranjang, whose delayed runnable calls it.
        presenter = new KeranjangPresenter(this, this);
        syncKeranjang();
    }

    private void setupView() {
        IwakApp.setStatusBarColor(KeranjangActivity.this, getResources().getColor(R.color.blue_med_white_dark));

        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.pb_keranjang);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        notif_net = findViewById(R.id.notif_net);
        ll_hapus = findViewById(R.id.ll_hapus);
        ll_checkout = findViewById(R.id.ll_checkout);
        rv_keranjang = findViewById(R.id.rv_keranjang);
        tv_total_item = findViewById(R.id.tv_total_item);
        tv_total_harga = findViewById(R.id.tv_total_harga);

        cv_empty = findViewById(R.id.cv_empty);
        tv_goto_home = findViewById(R.id.tv_goto_home);

        swipe_refresh.setColorSchemeColors(Color.parseColor("#50B8FC"), Color.parseColor("#0D52FE"));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        notif_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner is hidden before retrying; onOffline shows it again if the device is
                // still offline.
                notif_net.setVisibility(View.GONE);
                syncKeranjang();
            }
        });

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                syncKeranjang();
            }
        });

        ll_checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Checkout();
            }
        });

        ll_hapus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(KeranjangActivity.this);
                builder.setTitle("Hapus Keranjang");
                builder.setMessage("Apakah kamu ingin mengkosongkan keranjang?");

                // Only the positive button clears the cart; the null listener on the negative
                // button just closes the dialog.
                builder.setPositiveButton("IYA", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClearKeranjang();
                    }
                });

                builder.setCancelable(true);

                builder.setNegativeButton("BATAL", null);

                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        tv_goto_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(KeranjangActivity.this, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity and finishes the
                // activities above it, this one included.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends only pengguna_id, while the single-item delete also sends produk_id; both use
     * presenter.deleteKeranjang. The local list is emptied at once, so Checkout sees an empty cart
     * even before the server replies.
     */
    private void ClearKeranjang() {

        mKeranjangList.clear();

        Map<String, String> keranjang = new HashMap<>();
        keranjang.put("pengguna_id", String.valueOf(PreferencesManager.initPreferences().getUserInfo().getPengguna_id()));

        loading.show();
        // The request fires one second after the dialog appears; the dialog stays up until a
        // callback dismisses it.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        presenter.deleteKeranjang(keranjang);
                    }
                }, 1000);
    }

    private void deleteKeranjang(int produk_id) {
        Map<String, String> keranjang = new HashMap<>();
        keranjang.put("pengguna_id", String.valueOf(PreferencesManager.initPreferences().getUserInfo().getPengguna_id()));
        keranjang.put("produk_id", String.valueOf(produk_id));

        loading.show();
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        presenter.deleteKeranjang(keranjang);
                    }
                }, 1000);

    }

    /**
     * Passes the list as a JSON string, the total, and the method tag "chooser" to AlamatActivity;
     * an empty list only shows a message.
     */
    private void Checkout() {
        if(mKeranjangList.size() > 0) {
            String gson_keranjang = new Gson().toJson(mKeranjangList);

            Intent intent = new Intent(KeranjangActivity.this, AlamatActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_METHOD", "chooser");
            bundle.putString("EXTRA_LIST_KERANJANG", gson_keranjang);
            bundle.putInt("EXTRA_TOTAL_HARGA", mTotalHarga);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            IwakApp.showInfoMessage(KeranjangActivity.this, "Keranjang masih kosong");
        }
    }

    /**
     * The user id is read once when the refresh starts and captured for the delayed runnable.
     */
    private void syncKeranjang() {
        final int pengguna_id  =PreferencesManager.initPreferences().getUserInfo().getPengguna_id();
        onStartProgress();
        new android.os.Handler().postDelayed(
            new Runnable() {
                public void run() {
                    presenter.getKeranjang(String.valueOf(pengguna_id));
                }
            }, 1000);

    }

    /**
     * Sums price times quantity over the list. Example: harga "15000" with order 2 and harga
     * "8000" with order 1 give 30000 + 8000 = 38000, shown as "Total harga (2 produk)" and "Rp.
     * 38000"; an empty list gives 0.
     */
    private void syncHarga(List<Keranjang> all) {
        tv_total_item.setText(String.format("Total harga (%s produk)", String.valueOf(all.size())));
        int total = 0;
        for(int i = 0; i < all.size(); i++) {
            total += (Integer.valueOf(all.get(i).getProduk_harga()) * all.get(i).getProduk_order());
        }
        mTotalHarga = total;
        tv_total_harga.setText(String.format("Rp. %s", String.valueOf(total)));
    }

    /**
     * A new adapter is built on every load, so the list and its delete callback always follow the
     * latest data; item clicks do nothing.
     */
    private void setupRVkeranjang(List<Keranjang> keranjang) {
        KeranjangRecyclerViewAdapter adapter = new KeranjangRecyclerViewAdapter(KeranjangActivity.this, keranjang);
        rv_keranjang.setLayoutManager(new LinearLayoutManager(KeranjangActivity.this));
        rv_keranjang.setAdapter(adapter);

        adapter.setCallback(new KeranjangRecyclerViewAdapter.Callback() {
            @Override
            public void onDeleteClick(int produk_id) {
                deleteKeranjang(produk_id);
            }

            @Override
            public void onItemClick(int position) {

            }
        });

    }

    @Override
    public void onStartProgress() {
        // Hides the empty card and the list while the progress bar runs, so stale content is not
        // shown during a reload.
        if(cv_empty.getVisibility() == View.VISIBLE) {
            cv_empty.setVisibility(View.GONE);
        }

        rv_keranjang.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopProgress() {
        // The dialog is shown only for deletes, so it is dismissed only if it is showing.
        if(loading.isShowing()) {
            loading.dismiss();
        }

        progressBar.setVisibility(View.GONE);
        rv_keranjang.setVisibility(View.VISIBLE);
        // Ends the pull-to-refresh spinner when the load came from a swipe.
        if(swipe_refresh.isRefreshing())
            swipe_refresh.setRefreshing(false);
    }

    @Override
    public void onKeranjangLoaded(List<Keranjang> keranjang_produk) {
        if(cv_empty.getVisibility() == View.VISIBLE) {
            cv_empty.setVisibility(View.GONE);
        }

        onStopProgress();

        // The old list object is emptied before the field points at the response list, which the
        // new adapter then shares.
        mKeranjangList.clear();

        mKeranjangList = keranjang_produk;

        syncHarga(keranjang_produk);
        setupRVkeranjang(keranjang_produk);
    }

    @Override
    public void onKeranjangDeleted() {
        // The dialog is closed before the reload, which then shows the inline progress bar
        // instead.
        loading.dismiss();
        syncKeranjang();
    }

    /**
     * Handles a false status from both load and delete: the list is emptied, the total becomes 0,
     * and the empty card appears.
     */
    @Override
    public void onKeranjangFailed(String message) {
        onStopProgress();
        mKeranjangList.clear();
        syncHarga(mKeranjangList);
        setupRVkeranjang(mKeranjangList);
        IwakApp.showInfoMessage(KeranjangActivity.this, message);
        cv_empty.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the last list and total as they were and shows the tap-to-retry banner.
     */
    @Override
    public void onOffline() {
        if(cv_empty.getVisibility() == View.VISIBLE) {
            cv_empty.setVisibility(View.GONE);
        }

        onStopProgress();
        notif_net.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the previous list and total and reports the network error message.
     */
    @Override
    public void onFailure(String msg) {
        if(cv_empty.getVisibility() == View.VISIBLE) {
            cv_empty.setVisibility(View.GONE);
        }

        onStopProgress();
        IwakApp.showErrorMessage(KeranjangActivity.this, msg);
    }
}
