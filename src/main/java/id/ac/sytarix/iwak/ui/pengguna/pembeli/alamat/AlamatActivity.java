/*
 * Lists the logged-in user's saved addresses and lets them add or delete one, or pick one to
 * continue to checkout. onCreate reads the adapter mode, the total price and the cart JSON from
 * the Intent extras, creates AlamatPresenter, and starts the first load. The presenter answers
 * through the AlamatView.MainView callbacks below, which switch between the spinner, the list and
 * the empty card. Loads and deletes both show the spinner and then wait one second on a Handler
 * before calling the presenter. New addresses are entered in InputAlamatActivity, and a RESULT_OK
 * from it triggers a reload. A picked address is forwarded with the cart and total to
 * CheckoutActivity.
 */
package id.ac.sytarix.iwak.ui.pengguna.pembeli.alamat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.adapter.AlamatRecyclerViewAdapter;
import id.ac.sytarix.iwak.ui.checkout.CheckoutActivity;
import id.ac.sytarix.iwak.ui.keranjang.Keranjang;
import id.ac.sytarix.iwak.utils.PreferencesManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AlamatActivity extends AppCompatActivity implements AlamatView.MainView {
    /**
     * This request code tags the InputAlamatActivity launches, so onActivityResult can recognise
     * their result.
     */
    private static int REQ_INPUT = 101;

    // views
    Toolbar toolbar;
    LinearLayout ll_to_input;
    CardView cv_empty;
    RecyclerView rv_alamat;
    LinearLayout notif_net;
    ProgressBar pb_alamat;
    MaterialButton tv_add_alamat;

    Button btn_retry;
    AlamatView.MainPresenter presenter;

    /**
     * The mode string is passed unchanged to the adapter; BeliFragment opens this screen with
     * "normal".
     */
    private String method = "";
    /**
     * The total and the cart list are only held here so they can be forwarded to CheckoutActivity
     * when an address is picked.
     */
    private int mTotalHarga;
    private List<Keranjang> mKeranjangList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alamat);

        setupView();

        // getExtras is dereferenced directly, so this activity must be started with extras. A
        // missing EXTRA_TOTAL_HARGA reads as 0, and a missing cart JSON makes Gson return a null
        // list.
        Bundle bundle = getIntent().getExtras();
        method = bundle.getString("EXTRA_METHOD");
        mTotalHarga = bundle.getInt("EXTRA_TOTAL_HARGA");
        String keranjangJSON = bundle.getString("EXTRA_LIST_KERANJANG");
        // The anonymous TypeToken subclass captures the full generic type ArrayList<Keranjang>, so
        // Gson builds Keranjang objects rather than generic maps.
        Type listKeranjang = new TypeToken<ArrayList<Keranjang>>() {}.getType();
        mKeranjangList = new Gson().fromJson(keranjangJSON, listKeranjang);

        // The presenter is created after setupView because its callbacks touch the views bound
        // there.
        presenter = new AlamatPresenter(this, this);
        syncAlamat();
    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        ll_to_input = findViewById(R.id.ll_to_input);
        cv_empty = findViewById(R.id.cv_empty);
        rv_alamat = findViewById(R.id.rv_alamat);
        notif_net = findViewById(R.id.notif_net);
        pb_alamat = findViewById(R.id.pb_alamat);
        tv_add_alamat = findViewById(R.id.tv_add_alamat);
        btn_retry = findViewById(R.id.btn_retry);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_add_alamat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AlamatActivity.this, InputAlamatActivity.class);
                startActivityForResult(i, REQ_INPUT);
            }
        });

        ll_to_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AlamatActivity.this, InputAlamatActivity.class);
                startActivityForResult(i, REQ_INPUT);
            }
        });

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncAlamat();
            }
        });
    }

    /**
     * The spinner is shown immediately, and the presenter call runs one second later on the main
     * thread's Handler. The user id is read from the preferences at the moment the call runs and
     * passed to the presenter as a string.
     */
    private void syncAlamat() {
        onStartProgress();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getAlamat(
                        String.valueOf(PreferencesManager.initPreferences().getUserInfo().getPengguna_id()));
            }
        }, 1000);
    }

    /**
     * Each load builds a fresh adapter and layout manager, replacing whatever the list showed
     * before.
     */
    private void setupRValamat(List<Alamat> alamatList) {
        AlamatRecyclerViewAdapter alamatAdapter = new AlamatRecyclerViewAdapter(this, alamatList, method);
        rv_alamat.setLayoutManager(new LinearLayoutManager(this));
        rv_alamat.setAdapter(alamatAdapter);
        alamatAdapter.setCallback(new AlamatRecyclerViewAdapter.Callback() {
            @Override
            public void onHapusClick(int alamatId) {
                onStartProgress();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.deleteAlamat(alamatId);
                    }
                }, 1000);
            }

            @Override
            public void onPilihClick(Alamat alamat) {
                passDataToCheckout(mKeranjangList, mTotalHarga, alamat);
                finish();
            }
        });
    }

    /**
     * The cart and total are forwarded under the same keys onCreate read them from, and the chosen
     * address is added as JSON under EXTRA_ALAMAT. A null cart list is serialised by Gson as the
     * text "null".
     */
    private void passDataToCheckout(List<Keranjang> list, int harga, Alamat alamat) {
        String keranjangJSON = new Gson().toJson(list);
        String alamatJSON = new Gson().toJson(alamat);

        Intent intent = new Intent(this, CheckoutActivity.class);
        Bundle extras = new Bundle();
        extras.putString("EXTRA_LIST_KERANJANG", keranjangJSON);
        extras.putInt("EXTRA_TOTAL_HARGA", harga);
        extras.putString("EXTRA_ALAMAT", alamatJSON);

        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only when an add actually returned RESULT_OK. A cancelled input
        // leaves the current list as it is.
        if (requestCode == REQ_INPUT && resultCode == RESULT_OK) {
            syncAlamat();
        }
    }

    @Override
    public void onStartProgress() {
        rv_alamat.setVisibility(View.GONE);
        if (cv_empty.getVisibility() == View.VISIBLE) cv_empty.setVisibility(View.GONE);
        pb_alamat.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopProgress() {
        pb_alamat.setVisibility(View.GONE);
        rv_alamat.setVisibility(View.VISIBLE);
    }

    /**
     * The loaded list becomes visible before the new adapter is attached, through onStopProgress.
     */
    @Override
    public void onAlamatLoaded(List<Alamat> alamatList) {
        onStopProgress();
        setupRValamat(alamatList);
    }

    @Override
    public void onAlamatDeleted() {
        onStopProgress();
        IwakApp.showInfoMessage(AlamatActivity.this, "Alamat di hapus");
        syncAlamat();
    }

    @Override
    public void onAlamatEmpty() {
        pb_alamat.setVisibility(View.GONE);
        rv_alamat.setVisibility(View.GONE);
        cv_empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAlamatFailed(String message) {
        onStopProgress();
    }

    @Override
    public void onOffline() {
        onStopProgress();
    }

    @Override
    public void onFailure(String failure) {
        onStopProgress();
    }
}
