/*
 * Lists Produk items as rows with photo, name, condition, minimum order, stock and price, each
 * with its own open, hapus and edit controls. The caller's list is read by reference on every
 * count and bind. Each bind fills the views and replaces all three click listeners, which forward
 * to the Callback set through setCallback. That Callback must be set before any control is tapped.
 */
package id.ac.sytarix.iwak.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.ui.home.produk.Produk;
import id.ac.sytarix.iwak.utils.ImageUtils;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Adapter of RecyclerView For Manajemen
 */

public class ManajemenRecyclerViewAdapter extends RecyclerView.Adapter<ManajemenRecyclerViewAdapter.ManajemenHolder> {
    List<Produk> produkList;
    Context context;
    private Callback callback;

    public interface Callback {
        void onItemClick(Produk item);
        void onHapusClick(int produk_id);
        void onEditClick(Produk item);
    }

    public ManajemenRecyclerViewAdapter(Context context, List<Produk> produkList) {
        this.context = context;
        this.produkList = produkList;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public ManajemenHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manajemen,parent,false);
        return new ManajemenHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ManajemenHolder holder, int position) {
        final Produk produk = produkList.get(position);

        RelativeLayout rlItem = holder.v.findViewById(R.id.rl_item);
        ImageView ivProduk = holder.v.findViewById(R.id.iv_produk);
        TextView tvNama = holder.v.findViewById(R.id.tv_nama);
        TextView tvKondisi = holder.v.findViewById(R.id.tv_kondisi);
        TextView tvMinOrder = holder.v.findViewById(R.id.tv_min_order);
        TextView tvHarga = holder.v.findViewById(R.id.tv_harga);
        TextView tvStok = holder.v.findViewById(R.id.tv_stok);
        LinearLayout llHapus = holder.v.findViewById(R.id.ll_hapus);
        LinearLayout llEdit = holder.v.findViewById(R.id.ll_edit);

        // A non-empty photo URL is passed to ImageUtils.fromUrl; otherwise Glide clears the view
        // so a recycled row does not keep the previous product's picture.
        if(produk.getProduk_foto() != null && !produk.getProduk_foto().equals("")){
            ImageUtils.fromUrl(context,produk.getProduk_foto(),ivProduk);
        } else {
            Glide.with(context).clear(ivProduk);
        }
        tvNama.setText(produk.getProduk_nama());
        tvKondisi.setText(produk.getProduk_kondisi());
        // String.valueOf turns the minimum order into text, so a numeric value is displayed as its
        // digits.
        tvMinOrder.setText(String.valueOf(produk.getProduk_min_order()));
        tvStok.setText(produk.getProduk_stok());
        // The price is converted to a double and formatted as Indonesian-locale currency, so a
        // price of 25000 shows the rupiah symbol with dots grouping the thousands.
        tvHarga.setText(NumberFormat.getCurrencyInstance(new Locale("in","ID")).format(Integer.valueOf(produk.getProduk_harga()).doubleValue()));

        // The row body, hapus area and edit area get separate listeners: the body and edit pass
        // the whole Produk, while hapus passes only the product id.
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(produk);
            }
        });
        llHapus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id is sent, so the receiver decides what to remove and must refresh
                // this list itself.
                callback.onHapusClick(produk.getProduk_id());
            }
        });
        llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onEditClick(produk);
            }
        });
    }

    @Override
    public int getItemCount() {
        return produkList.size();
    }

    public class ManajemenHolder extends RecyclerView.ViewHolder {
        View v;
        public ManajemenHolder(@NonNull View itemView) {
            super(itemView);
            this.v = itemView;
        }
    }
}
