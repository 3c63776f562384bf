/*
 * Shows one order's details by reading two JSON strings from the launching intent's extras. Gson
 * turns one string into a Pesanan and the other into a list of PesananDetail. The Pesanan fills
 * eleven text views, and the list goes to a RecyclerView adapter. onCreate must parse both values
 * before setupView and setupRVthis run, because those methods read mPesanan and the parsed list.
 */
package id.ac.sytarix.iwak.ui.detail.pesanan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.adapter.DetailPesananRecyclerViewAdapter;
import id.ac.sytarix.iwak.ui.pesanan.Pesanan;
import id.ac.sytarix.iwak.ui.pesanan.PesananDetail;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DetailPesananActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView
            tv_status,
            tv_id,
            tv_metode,
            tv_nama,
            tv_telp,
            tv_tipe,
            tv_prov,
            tv_kab,
            tv_kec,
            tv_kel,
            tv_alamat;

    RecyclerView rv_this;

    /**
     * Parsed from the EXTRA_PESANAN extra; setupView reads every header text from it.
     */
    private Pesanan mPesanan;
    /**
     * Item rows parsed from EXTRA_DETAIL and handed unchanged to the list adapter.
     */
    private List<PesananDetail> mDetail;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_pesanan);


        // Both EXTRA_PESANAN and EXTRA_DETAIL are expected here, since the parsed values are used
        // right away without any null checks.
        Bundle extras = getIntent().getExtras();
        String extraPesanan = extras.getString("EXTRA_PESANAN");
        String extraDetail = extras.getString("EXTRA_DETAIL");

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // PesananDetail objects for each entry rather than generic maps.
        final Type listType = new TypeToken<ArrayList<PesananDetail>>(){}.getType();
        mDetail = new Gson().fromJson(extraDetail, listType);
        mPesanan = new Gson().fromJson(extraPesanan, Pesanan.class);

        // Order matters: setupView binds rv_this, which setupRVthis then uses.
        setupView();
        setupRVthis(mDetail);
    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);

        tv_status = findViewById(R.id.tv_status);
        tv_id = findViewById(R.id.tv_id);
        tv_metode = findViewById(R.id.tv_metode);
        tv_nama = findViewById(R.id.tv_nama);
        tv_telp = findViewById(R.id.tv_telp);
        tv_tipe = findViewById(R.id.tv_tipe);
        tv_prov = findViewById(R.id.tv_prov);
        tv_kab = findViewById(R.id.tv_kab);
        tv_kec = findViewById(R.id.tv_kec);
        tv_kel = findViewById(R.id.tv_kel);
        tv_alamat = findViewById(R.id.tv_alamat);

        rv_this = findViewById(R.id.rv_this);

        tv_status.setText(mPesanan.getPesanan_status());
        tv_id.setText(mPesanan.getPesanan_id());
        tv_metode.setText(mPesanan.getPay_method());
        tv_nama.setText(mPesanan.getNama_pemilik());
        tv_telp.setText(mPesanan.getTelp_pemilik());
        tv_tipe.setText(mPesanan.getTipe_tempat());
        tv_prov.setText(mPesanan.getProvinsi());
        tv_kab.setText(mPesanan.getKabupaten());
        tv_kec.setText(mPesanan.getKecamatan());
        tv_kel.setText(mPesanan.getKelurahan());
        tv_alamat.setText(mPesanan.getAlamat_lengkap());

        // The toolbar's navigation icon closes this screen and returns to the previous one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Rows are laid out in a vertical linear list, each one produced by the adapter from the given
     * detail list.
     */
    private void setupRVthis(List<PesananDetail> detail) {
        DetailPesananRecyclerViewAdapter rvAdapter = new DetailPesananRecyclerViewAdapter(this, detail);
        rv_this.setLayoutManager(new LinearLayoutManager(this));
        rv_this.setAdapter(rvAdapter);
    }
}
