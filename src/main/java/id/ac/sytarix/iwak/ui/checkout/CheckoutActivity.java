/*
 * Shows the checkout screen for a cart passed in as Gson JSON in intent extras, lets the buyer
 * pick one payment method, and submits the order. onCreate decodes the cart list and delivery
 * address into fields that postPesanan reads later. Tapping the pay row checks the method, shows a
 * progress dialog and, one second later, builds one order per nelayan plus one detail row per cart
 * item. That JSON goes to the CheckoutView.MainPresenter, which reports back through the MainView
 * callbacks at the bottom. Every result callback hides the dialog, and success opens
 * FinishCheckoutActivity with the chosen method.
 */
package id.ac.sytarix.iwak.ui.checkout;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.adapter.CheckoutRecyclerViewAdapter;
import id.ac.sytarix.iwak.ui.keranjang.Keranjang;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.alamat.Alamat;
import id.ac.sytarix.iwak.utils.PreferencesManager;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutActivity extends AppCompatActivity implements CheckoutView.MainView {

    ProgressDialog loading;
    CheckoutView.MainPresenter presenter;

    Toolbar toolbar;
    TextView tv_nama, tv_telp, tv_tipe, tv_prov, tv_kab, tv_kec, tv_kel, tv_alamat;
    TextView tv_total_item, tv_total_harga;
    RecyclerView rv_checkout;
    MaterialCheckBox cb_transfer, cb_cod;
    LinearLayout ll_bayar;

    /**
     * These are set once in onCreate and read again when the order JSON is built. The total is
     * shown as passed in and is not recomputed from the list.
     */
    private List<Keranjang> mKeranjangList;
    private Alamat mAlamat;
    private int mTotalHarga;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);

        setupView();

        loading = IwakApp.loading(CheckoutActivity.this);
        presenter = new CheckoutPresenter(CheckoutActivity.this, this);

        // Expects the extras EXTRA_TOTAL_HARGA, EXTRA_LIST_KERANJANG and EXTRA_ALAMAT. If
        // getExtras returns null, the next line throws a NullPointerException.
        Bundle extra = getIntent().getExtras();
        mTotalHarga = extra.getInt("EXTRA_TOTAL_HARGA");
        String data_keranjang = extra.getString("EXTRA_LIST_KERANJANG"),
                data_alamat = extra.getString("EXTRA_ALAMAT");
        // The TypeToken keeps the generic element type that is erased at runtime, so Gson builds
        // Keranjang objects rather than generic maps.
        Type type = new TypeToken<ArrayList<Keranjang>>(){}.getType();
        mKeranjangList = new Gson().fromJson(data_keranjang, type);
        mAlamat = new Gson().fromJson(data_alamat, Alamat.class);

        setupRVcheckout(mKeranjangList);
        setupAlamat(mAlamat);

        // The count is the number of cart rows, not the sum of the ordered quantities.
        tv_total_item.setText(String.format("Total harga (%s produk)", String.valueOf(mKeranjangList.size())));
        tv_total_harga.setText(String.format("Rp. %s", String.valueOf(mTotalHarga)));
    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        tv_nama = findViewById(R.id.tv_nama);
        tv_telp = findViewById(R.id.tv_telp);
        tv_tipe = findViewById(R.id.tv_tipe);
        tv_prov = findViewById(R.id.tv_prov);
        tv_kab = findViewById(R.id.tv_kab);
        tv_kec = findViewById(R.id.tv_kec);
        tv_kel = findViewById(R.id.tv_kel);
        tv_alamat = findViewById(R.id.tv_alamat);
        tv_total_item = findViewById(R.id.tv_total_item);
        tv_total_harga = findViewById(R.id.tv_total_harga);
        rv_checkout = findViewById(R.id.rv_checkout);
        ll_bayar = findViewById(R.id.ll_bayar);
        cb_transfer = findViewById(R.id.cb_transfer);
        cb_cod = findViewById(R.id.cb_cod);

        // Clicking first toggles the box and then runs this handler, and both branches set it
        // checked. So the clicked box always ends up checked, and a box can only be cleared by
        // choosing the other one.
        cb_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_transfer.isChecked()) {
                    cb_transfer.setChecked(true);
                } else {
                    cb_transfer.setChecked(true);
                }
            }
        });

        cb_cod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_cod.isChecked()) {
                    cb_cod.setChecked(true);
                } else {
                    cb_cod.setChecked(true);
                }
            }
        });

        // Any change to one box clears the other, so after a click at most one payment method
        // stays checked.
        cb_transfer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_cod.isChecked()) {
                    cb_cod.setChecked(false);
                }
            }
        });

        cb_cod.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_transfer.isChecked()) {
                    cb_transfer.setChecked(false);
                }
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The order is only sent when getPayMethod returns a single method. The delayed post runs
        // on this thread's looper one second after the dialog is shown.
        ll_bayar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getPayMethod().equals("")) {
                    onStartProgress();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                postPesanan();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                } else {
                    IwakApp.showInfoMessage(CheckoutActivity.this, "Mohon pilih metode pembayaran lebih dulu");
                }
            }
        });
    }

    /**
     * Returns an empty string when both boxes or neither box is checked, and the pay row treats
     * that as no choice made.
     */
    private String getPayMethod() {
        if (cb_transfer.isChecked() && !cb_cod.isChecked()) {
            return "transfer";
        } else if (!cb_transfer.isChecked() && cb_cod.isChecked()) {
            return "cod";
        } else {
            return "";
        }
    }

    /**
     * The base order id is "IWK" followed by the local time down to the second as 14 digits. Each
     * per-nelayan id then appends a nelayan id to it.
     */
    private String generateIdPesanan() {
        String stPesananID = "IWK";
        Date c = Calendar.getInstance().getTime();
        String df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(c);
        return stPesananID + df;
    }

    private void postPesanan() throws JSONException {
        String id_pesanan = generateIdPesanan();

        // These two lists stay parallel: index i of subTotalHarga holds the running total for
        // idNelayan at index i. For example, cart rows (nelayan 3, price 5000, qty 2), (nelayan 5,
        // price 2000, qty 1) and (nelayan 3, price 1000, qty 4) give [3, 5] and [14000, 2000].
        List<Integer> idNelayan = new ArrayList<>();
        List<Integer> subTotalHarga = new ArrayList<>();

        // One order per nelayan, with the subtotal of that nelayan's items
        for (int i = 0 ; i < mKeranjangList.size() ; i++) {
            if (idNelayan.isEmpty()) {
                idNelayan.add(mKeranjangList.get(i).getNelayan_id());
                subTotalHarga.add((Integer.valueOf(mKeranjangList.get(i).getProduk_harga()) * mKeranjangList.get(i).getProduk_order()));
            } else {
                if (!idNelayan.contains(mKeranjangList.get(i).getNelayan_id())) {
                    idNelayan.add(mKeranjangList.get(i).getNelayan_id());
                    subTotalHarga.add((Integer.valueOf(mKeranjangList.get(i).getProduk_harga()) * mKeranjangList.get(i).getProduk_order()));
                } else {
                    // indexOf finds the slot that matches in subTotalHarga, and this row's price
                    // times quantity is added to that nelayan's total.
                    int index = idNelayan.indexOf(mKeranjangList.get(i).getNelayan_id());
                    subTotalHarga.set(index, subTotalHarga.get(index) + (Integer.valueOf(mKeranjangList.get(i).getProduk_harga()) * mKeranjangList.get(i).getProduk_order()));
                }
            }
        }

        JSONArray pesDetail = new JSONArray();
        for (int i = 0 ; i < mKeranjangList.size() ; i++) {
            JSONObject datDetail = new JSONObject();
            Keranjang data = mKeranjangList.get(i);
            // Adding the nelayan id to the base id links each detail row to the order header built
            // below for the same nelayan. With nelayan id 7, both carry the base id followed by 7.
            datDetail.put("pesanan_id", id_pesanan+data.getNelayan_id());
            datDetail.put("produk_id", data.getProduk_id());
            datDetail.put("produk_nama", data.getProduk_nama());
            datDetail.put("produk_foto", data.getProduk_foto());
            datDetail.put("produk_harga", data.getProduk_harga());
            datDetail.put("produk_satuan", data.getProduk_satuan());
            datDetail.put("produk_kondisi", data.getProduk_kondisi());
            datDetail.put("produk_order", data.getProduk_order());
            datDetail.put("nelayan_id", data.getNelayan_id());

            pesDetail.put(datDetail);
        }

        // Only the calendar date is sent, formatted with an Indonesian locale.
        String pesanan_tgl = new SimpleDateFormat("yyyy-MM-dd", new Locale("id", "ID", "ID")).format(new Date());
        // Read once, so every order in this request carries the same method.
        String pay_method = getPayMethod();
        JSONArray pesPesanan = new JSONArray();
        for (int i = 0 ; i < idNelayan.size() ; i++) {
            JSONObject datPesanan = new JSONObject();
            datPesanan.put("pesanan_id", id_pesanan+idNelayan.get(i));
            datPesanan.put("pengguna_id", PreferencesManager.initPreferences().getUserInfo().getPengguna_id());
            datPesanan.put("pesanan_tgl", pesanan_tgl);
            // Subtotal and total both hold the per-nelayan sum, and nothing is added on top.
            datPesanan.put("pesanan_subtotal_harga", subTotalHarga.get(i));
            datPesanan.put("pesanan_total_harga", subTotalHarga.get(i));
            datPesanan.put("pesanan_status", "menunggu konfirmasi");
            // The same delivery address is copied into every per-nelayan order.
            datPesanan.put("nama_pemilik", mAlamat.getNama_pemilik());
            datPesanan.put("tipe_tempat", mAlamat.getTipe_tempat());
            datPesanan.put("provinsi", mAlamat.getProvinsi());
            datPesanan.put("kabupaten", mAlamat.getKabupaten());
            datPesanan.put("kecamatan", mAlamat.getKecamatan());
            datPesanan.put("kelurahan", mAlamat.getKelurahan());
            datPesanan.put("alamat_lengkap", mAlamat.getAlamat_lengkap());
            datPesanan.put("telp_pemilik", mAlamat.getTelp_pemilik());
            datPesanan.put("pay_method", pay_method);

            pesPesanan.put(datPesanan);
        }

        // The request body is the buyer id plus the order and detail arrays, which the presenter
        // sends in one POST.
        JSONObject data = new JSONObject();
        data.put("pengguna_id", PreferencesManager.initPreferences().getUserInfo().getPengguna_id());
        data.put("pesanan", pesPesanan);
        data.put("pesanan_detail", pesDetail);

        // The method is passed separately so that the success callback can hand it to the finish
        // screen.
        presenter.postPesanan(data, pay_method);
    }

    private void setupAlamat(Alamat mAlamat) {
        tv_nama.setText(mAlamat.getNama_pemilik());
        tv_telp.setText(mAlamat.getTelp_pemilik());
        tv_tipe.setText(mAlamat.getTipe_tempat());
        tv_prov.setText(mAlamat.getProvinsi());
        tv_kab.setText(mAlamat.getKabupaten());
        tv_kec.setText(mAlamat.getKecamatan());
        tv_kel.setText(mAlamat.getKelurahan());
        tv_alamat.setText(mAlamat.getAlamat_lengkap());
    }

    private void setupRVcheckout(List<Keranjang> mKeranjangList) {
        CheckoutRecyclerViewAdapter adapter = new CheckoutRecyclerViewAdapter(CheckoutActivity.this, mKeranjangList);
        rv_checkout.setLayoutManager(new LinearLayoutManager(CheckoutActivity.this));
        rv_checkout.setAdapter(adapter);
    }

    @Override
    public void onStartProgress() {
        loading.show();
    }

    @Override
    public void onStopProgress() {
        loading.hide();
    }

    /**
     * Finishing here keeps the checkout screen off the back stack, so leaving the finish screen
     * does not return to it.
     */
    @Override
    public void onSuccessPostPesanan(String payMethod) {
        loading.hide();
        Intent goTo = new Intent(CheckoutActivity.this, FinishCheckoutActivity.class);
        goTo.putExtra("EXTRA_PAYMETHOD", payMethod);
        startActivity(goTo);
        finish();
    }

    @Override
    public void onPostFailed(String msg) {
        loading.hide();
        IwakApp.showErrorMessage(CheckoutActivity.this, msg);
    }

    @Override
    public void onOffline() {
        loading.hide();
        IwakApp.showInfoMessage(CheckoutActivity.this, "Koneksi Offline, Coba Lagi.");
    }

    @Override
    public void onFailure(String msg) {
        loading.hide();
        IwakApp.showErrorMessage(CheckoutActivity.this, msg);
    }
}
