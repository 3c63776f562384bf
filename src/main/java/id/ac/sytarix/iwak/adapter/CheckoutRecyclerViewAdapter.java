/*
 * Shows the cart items (Keranjang) being checked out as a read-only list with no click handling.
 * Each row shows the product photo, the name with its condition, the price per unit, the seller's
 * name and the ordered quantity with its unit. A divider line appears above every row except the
 * first.
 */
package id.ac.sytarix.iwak.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.ui.keranjang.Keranjang;
import id.ac.sytarix.iwak.utils.ImageUtils;

import java.util.List;

public class CheckoutRecyclerViewAdapter extends RecyclerView.Adapter<CheckoutRecyclerViewAdapter.CheckoutHolder> {
    Context context;
    List<Keranjang> keranjangList;

    public CheckoutRecyclerViewAdapter(Context context, List<Keranjang> keranjangList) {
        this.context = context;
        this.keranjangList = keranjangList;
    }

    @Override
    public CheckoutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_checkout, parent, false);
        return new CheckoutHolder(v);
    }

    @Override
    public void onBindViewHolder(CheckoutHolder holder, int position) {
        Keranjang keranjang = keranjangList.get(position);

        ImageView ivFotoProduk = holder.v.findViewById(R.id.iv_foto_produk);
        TextView tvNamaKondisi = holder.v.findViewById(R.id.tv_nama_kondisi);
        TextView tvHarga = holder.v.findViewById(R.id.tv_harga);
        TextView tvSatuan = holder.v.findViewById(R.id.tv_satuan);
        TextView tvNamaNelayan = holder.v.findViewById(R.id.tv_nama_nelayan);
        TextView tvQuantitySatuan = holder.v.findViewById(R.id.tv_quantity_satuan);
        LinearLayout llLine = holder.v.findViewById(R.id.ll_line);

        // The divider sits between rows only. Visibility is set in both branches because a
        // recycled row keeps whatever visibility it had before.
        if (position == 0) {
            llLine.setVisibility(View.GONE);
        } else {
            llLine.setVisibility(View.VISIBLE);
        }

        // A recycled row drops the photo it showed before; this one may have none.
        Glide.with(context).clear(ivFotoProduk);
        // A null photo and an empty photo both skip loading, leaving the image view cleared above.
        if (keranjang.getProduk_foto() != null) {
            if (!keranjang.getProduk_foto().equals("")) {
                ImageUtils.fromUrl(context, keranjang.getProduk_foto(), ivFotoProduk);
            }
        }
        // Example: name "A" with condition "B" shows "A (B)".
        tvNamaKondisi.setText(String.format("%s (%s)", keranjang.getProduk_nama(), keranjang.getProduk_kondisi()));
        // The price is printed as returned, with no grouping: "25000" shows as "Rp. 25000". The
        // leading spaces in the unit text keep it apart from the price.
        tvHarga.setText(String.format("Rp. %s", keranjang.getProduk_harga()));
        tvSatuan.setText(String.format("  / %s", keranjang.getProduk_satuan()));
        tvNamaNelayan.setText(keranjang.getNelayan_nama());
        // Quantity then unit, e.g. order 3 with unit "kg" shows "3 kg".
        tvQuantitySatuan.setText(String.format("%s %s", String.valueOf(keranjang.getProduk_order()), keranjang.getProduk_satuan()));
    }

    @Override
    public int getItemCount() {
        return keranjangList.size();
    }

    public class CheckoutHolder extends RecyclerView.ViewHolder {
        View v;

        public CheckoutHolder(View v) {
            super(v);
            this.v = v;
        }
    }
}
