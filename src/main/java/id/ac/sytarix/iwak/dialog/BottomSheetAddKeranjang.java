/*
 * Shows one product in a bottom sheet so the user can pick an order quantity and send it as a cart
 * entry. The product arrives as Gson JSON in the arguments, together with a METHOD string.
 * onAttach stores the host activity as the main view. onViewCreated builds a presenter from that
 * host and this sheet, then hands it the parsed product. onSyncData keeps the product and fills
 * the views, and updateJumlah keeps the quantity, its label and the minus button in step.
 */
package id.ac.sytarix.iwak.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.ui.detail.produk.DetailProdukPresenter;
import id.ac.sytarix.iwak.ui.detail.produk.DetailProdukView;
import id.ac.sytarix.iwak.ui.home.produk.Produk;
import id.ac.sytarix.iwak.utils.ImageUtils;
import id.ac.sytarix.iwak.utils.PreferencesManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BottomSheetAddKeranjang extends BottomSheetDialogFragment implements DetailProdukView.ChildView {

    private MaterialButton mbtn_add_keranjang;
    private TextView tv_title, tv_nama_kondisi, tv_harga, tv_min_order, tv_jumlah, tv_satuan;
    private ImageView iv_foto_produk, iv_minus, iv_tambah;
    /**
     * Holds the count sent as produk_order; it is 0 until syncData resets it to the product's
     * minimum order.
     */
    private int quantity = 0;
    private Produk produk;
    private String method;

    // MVP
    private DetailProdukView.MainView produkpage;
    private DetailProdukView.MainPresenter presenter;

    public BottomSheetAddKeranjang() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_add_keranjang, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupView(view);

        // The host view is already set here because onAttach runs before onViewCreated; this sheet
        // is passed as the child view.
        presenter = new DetailProdukPresenter(getActivity(), produkpage, this);
        // The arguments must hold both EXTRA_PRODUK and METHOD; if METHOD is absent, method is
        // null and the equals call below throws.
        String produkJson = getArguments().getString("EXTRA_PRODUK");
        method = getArguments().getString("METHOD");

        // Any method other than "now" keeps the title from the layout.
        if (method.equals("now")){
            tv_title.setText("Beli Sekarang");
        }

        // The views stay empty until onSyncData is called with a product.
        presenter.passDataToChild(new Gson().fromJson(produkJson, Produk.class));
    }

    private void setupView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        iv_foto_produk = view.findViewById(R.id.iv_foto_produk);
        iv_minus = view.findViewById(R.id.iv_minus);
        iv_tambah = view.findViewById(R.id.iv_tambah);
        tv_nama_kondisi = view.findViewById(R.id.tv_nama_kondisi);
        tv_harga = view.findViewById(R.id.tv_harga);
        tv_min_order = view.findViewById(R.id.tv_min_order);
        tv_jumlah = view.findViewById(R.id.tv_jumlah);
        tv_satuan = view.findViewById(R.id.tv_satuan);
        mbtn_add_keranjang = view.findViewById(R.id.mbtn_add_keranjang);

        iv_tambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The minus button is disabled once the count reaches the minimum; plus is never
                // disabled in this class, so there is no upper limit here.
                if (view.isEnabled()) {
                    updateJumlah(quantity + 1);
                }
            }
        });

        iv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.isEnabled()) {
                    updateJumlah(quantity - 1);
                }
            }
        });

        mbtn_add_keranjang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postKeranjang();
            }
        });
    }

    /**
     * An empty user name is treated as not logged in. A matching nelayan_id blocks ordering one's
     * own product. The body holds the user id, the product id and the current quantity.
     */
    private void postKeranjang(){
        String pengguna_nama = PreferencesManager.initPreferences().getUserInfo().getPengguna_nama();
        int nelayan_id = PreferencesManager.initPreferences().getUserInfo().getNelayan_id();
        if (!pengguna_nama.equals("")){
            if (nelayan_id != produk.getNelayan_id()) {
                JSONObject keranjang = new JSONObject();
                // Each put has its own try, so a failure in one key still lets the other keys be
                // added.
                try {
                    keranjang.put("pengguna_id", PreferencesManager.initPreferences().getUserInfo().getPengguna_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    keranjang.put("produk_id", produk.getProduk_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    keranjang.put("produk_order", quantity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The progress indicator shows first. After a one-second delay on this thread's
                // looper, the method goes to the host and the presenter posts the body.
                produkpage.onStartProgress();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (method.equals("now")){
                            produkpage.setMethod(method);
                        } else {
                            produkpage.setMethod(method);
                        }
                        presenter.postKeranjang(keranjang);
                    }
                }, 1000);
            } else {
                IwakApp.showInfoMessage(getActivity().getApplicationContext(), "Tidak boleh memesan produk sendiri");
            }
        } else {
            IwakApp.showInfoMessage(getActivity().getApplicationContext(), "Harap login terlebih dulu.");
        }
    }

    /**
     * Needs produk to be set. For example, with min order 5 and satuan "kg" the text reads "min.
     * order 5 kg" and the count starts at 5 with minus disabled.
     */
    private void syncData() {
        ImageUtils.fromUrl(getContext(), produk.getProduk_foto(), iv_foto_produk);
        tv_nama_kondisi.setText(String.format("%s (%s)", produk.getProduk_nama(), produk.getProduk_kondisi()));
        tv_harga.setText(String.format("Rp. %s", produk.getProduk_harga()));
        tv_satuan.setText(String.format("  / %s", produk.getProduk_satuan()));
        tv_min_order.setText(String.format("min. order %s %s", String.valueOf(produk.getProduk_min_order()), produk.getProduk_satuan()));
        tv_jumlah.setText(String.valueOf(produk.getProduk_min_order()));

        updateJumlah(produk.getProduk_min_order());
    }

    /**
     * The value is read back from the label before it is compared. With a minimum of 5, a value of
     * 6 enables minus in dark grey. A value of 5 disables it in light grey, so minus clicks stop
     * at the minimum.
     */
    private void updateJumlah(int value) {
        quantity = value;
        tv_jumlah.setText(String.valueOf(value));

        int jumlah = Integer.valueOf(tv_jumlah.getText().toString());
        if (jumlah <= produk.getProduk_min_order()) {
            iv_minus.setEnabled(false);
            iv_minus.setColorFilter(Color.parseColor("#E9E9EF"));
        } else {
            iv_minus.setEnabled(true);
            iv_minus.setColorFilter(Color.parseColor("#403C3C"));
        }
    }

    @Override
    public void onSyncData(Produk produk) {
        this.produk = produk;
        syncData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host activity implements DetailProdukView.MainView.
        produkpage = (DetailProdukView.MainView) context;
    }
}
