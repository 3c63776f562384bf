/*
 * Product detail screen that parses a product and its seller from JSON intent extras and shows
 * them. From here the user can add the product to the cart, chat with the seller, mark it as a
 * favourite or open the cart. Description and nutrition text reach the two tab fragments through
 * static fields written in setupView before the pager adapter creates them. Network work goes
 * through DetailProdukPresenter, which answers through the MainView callbacks here, while the
 * favourite toggle stays local and stores a list in preferences after a two-second delay.
 */
package id.ac.sytarix.iwak.ui.detail.produk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.adapter.ViewPagerAdapter;
import id.ac.sytarix.iwak.database.DataStatic;
import id.ac.sytarix.iwak.dialog.BottomSheetAddKeranjang;
import id.ac.sytarix.iwak.ui.chatroom.ChattingActivity;
import id.ac.sytarix.iwak.ui.detail.nelayan.Nelayan;
import id.ac.sytarix.iwak.ui.home.produk.Produk;
import id.ac.sytarix.iwak.ui.keranjang.KeranjangActivity;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.favorit.Favorit;
import id.ac.sytarix.iwak.utils.ImageUtils;
import id.ac.sytarix.iwak.utils.PreferencesManager;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ProdukActivity extends AppCompatActivity implements DetailProdukView.MainView {

    /**
     * Built without a child view, so passDataToChild has no effect for this screen.
     */
    DetailProdukView.MainPresenter presenter;

    /**
     * Progress dialog from IwakApp, shown by onStartProgress and closed or hidden by the result,
     * failure and offline callbacks.
     */
    ProgressDialog loading;

    /**
     * Null until showAddKeranjang runs, and replaced with a new sheet on each buy or add press.
     */
    BottomSheetAddKeranjang bottomSheetAddKeranjang;

    Produk produkData;
    Nelayan nelayanData;

    LinearLayout ll_back, ll_tambah_keranjang, ll_beli_sekarang,ll_chat, ll_love, ll_keranjang;
    ImageView iv_foto_produk, iv_ic_love, iv_loved, iv_ic_keranjang;
    TextView tv_produk_nama,
            tv_produk_kondisi,
            tv_produk_min_order,
            tv_produk_stok,
            tv_produk_harga,
            tv_nama_nelayan,
            tv_tempat_nelayan;

    TabLayout tab_deskripsi;
    ViewPager vp_deskripsi;

    ProgressBar pb_love;

    /**
     * Set through setMethod; onSuccessPostKeranjang opens the cart first only when it equals
     * "now".
     */
    public String method = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_produk);
        setupView();

        // Created before any presenter request can be sent, since the progress and error callbacks
        // use it.
        loading = IwakApp.loading(this);

        presenter = new DetailProdukPresenter(this, this);
        // Synchronous: the presenter immediately calls onSuccessLoaded, which fills the views from
        // produkData, so setupView must already have run.
        presenter.getData(produkData);
    }

    private void setupView() {
        Bundle extras = getIntent().getExtras();
        String extraProduk = extras.getString("EXTRA_PRODUK");
        String extraNelayan = extras.getString("EXTRA_NELAYAN");

        // Fields missing from the JSON keep their default values, which is null for strings.
        Produk produk = new Gson().fromJson(extraProduk, Produk.class);
        Nelayan nelayan = new Gson().fromJson(extraNelayan, Nelayan.class);

        produkData = produk;
        nelayanData = nelayan;

        // Written before the pager adapter is built, so each fragment finds its text in
        // onViewCreated; a missing description or nutrition text becomes an empty string.
        DataStatic.TEMP_DESKRIPSI_PRODUK = produk.getProduk_deskripsi() != null ? produk.getProduk_deskripsi() : "";
        DataStatic.TEMP_GIZI_PRODUK = produk.getProduk_gizi() != null ? produk.getProduk_gizi() : "";

        iv_foto_produk = findViewById(R.id.iv_foto_produk);
        iv_ic_love = findViewById(R.id.iv_ic_love);
        iv_loved = findViewById(R.id.iv_loved);
        iv_ic_keranjang = findViewById(R.id.iv_ic_keranjang);

        tv_produk_nama = findViewById(R.id.tv_produk_nama);
        tv_produk_kondisi = findViewById(R.id.tv_produk_kondisi);
        tv_produk_min_order = findViewById(R.id.tv_produk_min_order);
        tv_produk_stok = findViewById(R.id.tv_produk_stok);
        tv_produk_harga = findViewById(R.id.tv_produk_harga);

        ll_back = findViewById(R.id.ll_back);
        ll_beli_sekarang = findViewById(R.id.ll_beli_sekarang);
        ll_tambah_keranjang = findViewById(R.id.ll_tambah_keranjang);

        tab_deskripsi = findViewById(R.id.tab_deskripsi);
        vp_deskripsi = findViewById(R.id.vp_deskripsi);

        tv_nama_nelayan = findViewById(R.id.tv_nama_nelayan);
        tv_tempat_nelayan = findViewById(R.id.tv_tempat_nelayan);

        ll_chat = findViewById(R.id.ll_chat);
        ll_love = findViewById(R.id.ll_love);
        ll_keranjang = findViewById(R.id.ll_keranjang);
        pb_love = findViewById(R.id.pb_love);

        // Needs produkData and iv_loved, both set just above.
        syncLove();

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Tab position 0 is the description and position 1 the nutrition facts, with the titles
        // taken from the strings passed here.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFrag(new DeskripsiFragment(), "Deskripsi");
        viewPagerAdapter.addFrag(new GiziFragment(), "Nilai Gizi");
        vp_deskripsi.setAdapter(viewPagerAdapter);
        tab_deskripsi.setupWithViewPager(vp_deskripsi);

        ll_beli_sekarang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "now" and "add" reach the sheet in its METHOD argument.
                showAddKeranjang("now");
            }
        });
        ll_tambah_keranjang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddKeranjang("add");
            }
        });

        ll_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        ll_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pairs the signed-in user's id with this product; the record is added to the
                // stored list only when the filled heart is not showing.
                Favorit fav = new Favorit();
                fav.pengguna_id = PreferencesManager.initPreferences().getUserInfo().getPengguna_id();
                fav.produk_id = produkData.getProduk_id();
                syncLoveOnClick(fav);

                // Sent at click time, two seconds before the stored list actually changes.
                Intent intent = new Intent("update_counter_favorit");
                sendBroadcast(intent);
            }
        });

        ll_keranjang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProdukActivity.this, KeranjangActivity.class));
            }
        });

        ll_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chat is allowed only when the signed-in user's fisher id differs from this
                // product's seller, and an info message is shown otherwise.
                if (PreferencesManager.initPreferences().getUserInfo().getNelayan_id() != nelayanData.getNelayan_id()) {
                    JSONObject object = new JSONObject();
                    // Each put has its own try, so one failing key does not stop the others from
                    // being added.
                    try {
                        object.put("nama_a", PreferencesManager.initPreferences().getUserInfo().getPengguna_nama());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        object.put("foto_a", PreferencesManager.initPreferences().getUserInfo().getPengguna_foto());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        object.put("nelayan_id", nelayanData.getNelayan_id());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The presenter checks connectivity first, and on a response
                    // onSuccessPostChatwith opens the chat room.
                    presenter.postChatwith(object);
                } else {
                    IwakApp.showInfoMessage(ProdukActivity.this, "Tidak dapat chat ke sendiri");
                }
            }
        });
    }

    /**
     * Shows iv_loved at start-up when any stored favourite has the same product id. Only the
     * product id is compared, not the user id set on fav.
     */
    private void syncLove() {
        Favorit fav = new Favorit();
        fav.pengguna_id = PreferencesManager.initPreferences().getUserInfo().getPengguna_id();
        fav.produk_id = produkData.getProduk_id();

        List<Favorit> favList = PreferencesManager.initPreferences().getFavoritList();
        for (int i = 0; i < favList.size(); i ++) {
            if (favList.get(i).produk_id == fav.getProduk_id()) {
                iv_loved.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * iv_loved's visibility holds the toggle state, where gone means not yet a favourite. During
     * each two-second delay the heart icon is hidden and a spinner shown in its place.
     */
    private void syncLoveOnClick(final Favorit fav) {
        if (iv_loved.getVisibility() == View.GONE) {
            iv_ic_love.setVisibility(View.GONE);
            pb_love.setVisibility(View.VISIBLE);
            // After two seconds the record is appended to the stored list, the spinner is hidden
            // and both heart icons are shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<Favorit> favList = PreferencesManager.initPreferences().getFavoritList();
                    favList.add(fav);
                    PreferencesManager.initPreferences().setFavoritList(favList);
                    pb_love.setVisibility(View.GONE);
                    iv_ic_love.setVisibility(View.VISIBLE);
                    iv_loved.setVisibility(View.VISIBLE);
                }
            }, 2000);
        } else if (iv_loved.getVisibility() == View.VISIBLE) {
            iv_loved.setVisibility(View.GONE);
            iv_ic_love.setVisibility(View.GONE);
            pb_love.setVisibility(View.VISIBLE);
            // After the delay, only the first entry with the same product id is removed; if none
            // matches, the list is stored unchanged.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<Favorit> favList = PreferencesManager.initPreferences().getFavoritList();
                    for (int i = 0; i < favList.size(); i ++) {
                        if (favList.get(i).produk_id == fav.getProduk_id()) {
                            favList.remove(i);
                            break;
                        }
                    }
                    PreferencesManager.initPreferences().setFavoritList(favList);
                    pb_love.setVisibility(View.GONE);
                    iv_ic_love.setVisibility(View.VISIBLE);
                }
            }, 2000);
        }
    }

    /**
     * The product is serialised back to JSON for the sheet's arguments, and the new sheet is kept
     * so later callbacks can dismiss it.
     */
    private void showAddKeranjang(String method) {
        String extraProduk = new Gson().toJson(produkData);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_PRODUK", extraProduk);
        bundle.putString("METHOD", method);
        bottomSheetAddKeranjang = new BottomSheetAddKeranjang();
        bottomSheetAddKeranjang.setArguments(bundle);
        bottomSheetAddKeranjang.show(getSupportFragmentManager(), bottomSheetAddKeranjang.getTag());
    }

    private void syncProdukData() {
        ImageUtils.fromUrl(this, produkData.getProduk_foto(), iv_foto_produk);
        tv_produk_nama.setText(produkData.getProduk_nama());
        // The Indonesian locale formats the price with the rupiah symbol and a dot between
        // thousands, so 15000 shows as rupiah 15.000.
        NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));
        tv_produk_harga.setText(formatter.format((double) Integer.valueOf(produkData.getProduk_harga()).intValue()));
        tv_produk_stok.setText(produkData.getProduk_stok());
        // String.valueOf ensures the CharSequence overload of setText is used; a bare int argument
        // would be read as a string resource id.
        tv_produk_min_order.setText(String.valueOf(produkData.getProduk_min_order()));
        tv_produk_kondisi.setText(produkData.getProduk_kondisi());

        tv_nama_nelayan.setText(nelayanData.getNelayan_nama());
        // Example: kelurahan A and kecamatan B give "Alamat Nelayan : A, B".
        tv_tempat_nelayan.setText(String.format("Alamat Nelayan : %s, %s", nelayanData.getNelayan_kelurahan(), nelayanData.getNelayan_kecamatan()));
    }

    @Override
    public void onStartProgress() {
        // Any open cart sheet is closed before the dialog appears.
        if (bottomSheetAddKeranjang != null) {
            bottomSheetAddKeranjang.dismiss();
        }
        loading.show();
    }

    @Override
    public void onStopProgress() {
        loading.dismiss();
    }

    @Override
    public void onSuccessLoaded(Produk produkData) {
        // The argument is not used; the views are filled from the field set in setupView, which
        // getData passes back unchanged.
        syncProdukData();
    }

    @Override
    public void onSuccessPostKeranjang() {
        loading.dismiss();
        bottomSheetAddKeranjang.dismiss();
        IwakApp.showSuccessMessage(this, "Berhasil menambah item ke keranjang");
        // The screen closes in both branches, and only "now" opens the cart first.
        if (method.equals("now")) {
            startActivity(new Intent(this, KeranjangActivity.class));
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onSuccessPostChatwith() {
        // Closes the loading dialog, then opens the chat room with the seller's name as
        // EXTRA_WITH.
        onStopProgress();
        Intent intent = new Intent(this, ChattingActivity.class);
        intent.putExtra("EXTRA_WITH", nelayanData.getNelayan_nama());
        startActivity(intent);
    }

    @Override
    public void onFailedPost(String message) {
        loading.dismiss();
        bottomSheetAddKeranjang.dismiss();
        IwakApp.showErrorMessage(this, message + " , Coba lagi");
    }

    @Override
    public void onOffline() {
        loading.dismiss();
        // the chat request can fail before the bottom sheet was ever shown
        if (bottomSheetAddKeranjang != null) {
            bottomSheetAddKeranjang.dismiss();
        }
        IwakApp.showErrorMessage(this, "Koneksi offline, hubungkan internet terlebih dahulu");
    }

    @Override
    public void onFailure(String message) {
        // hide keeps the dialog attached for reuse, whereas the other callbacks dismiss it.
        loading.hide();
        if (bottomSheetAddKeranjang != null) {
            bottomSheetAddKeranjang.dismiss();
        }
        IwakApp.showErrorMessage(this, message);
    }

    @Override
    public void setMethod(String method) {
        this.method = method;
    }
}
