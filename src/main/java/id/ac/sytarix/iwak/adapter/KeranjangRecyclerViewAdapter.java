/*
 * Renders Keranjang entries as rows showing the product photo, name with condition, price, unit,
 * nelayan name, ordered quantity and a cancel control. The adapter reads the caller's list by
 * reference on each count and bind. A tap on the cancel control reports that row's product id
 * through onDeleteClick, so setCallback must be called before the first tap.
 */
package id.ac.sytarix.iwak.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.ui.keranjang.Keranjang;
import id.ac.sytarix.iwak.utils.ImageUtils;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Adapter of RecyclerView For Keranjang
 */

public class KeranjangRecyclerViewAdapter extends RecyclerView.Adapter<KeranjangRecyclerViewAdapter.KeranjangHolder> {
    List<Keranjang> keranjangList;
    Context context;
    Callback callback;

    public interface Callback {
        void onItemClick(int id);
        void onDeleteClick(int id);
    }

    public KeranjangRecyclerViewAdapter(Context context, List<Keranjang> keranjangList) {
        this.context = context;
        this.keranjangList = keranjangList;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public KeranjangHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keranjang,parent,false);
        return new KeranjangHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KeranjangHolder holder, int position) {
        final Keranjang keranjang = keranjangList.get(position);

        ImageView ivFotoProduk = holder.v.findViewById(R.id.iv_foto_produk);
        TextView tvNamaKondisi = holder.v.findViewById(R.id.tv_nama_kondisi);
        TextView tvHarga = holder.v.findViewById(R.id.tv_harga);
        TextView tvSatuan = holder.v.findViewById(R.id.tv_satuan);
        TextView tvNamaNelayan = holder.v.findViewById(R.id.tv_nama_nelayan);
        TextView tvJumlah = holder.v.findViewById(R.id.tv_jumlah);
        TextView tvCancel = holder.v.findViewById(R.id.tv_cancel);

        // A non-empty photo URL goes to ImageUtils.fromUrl; otherwise Glide clears the view, which
        // cancels any pending load and removes a picture a recycled holder may still show from an
        // earlier row.
        if(keranjang.getProduk_foto() != null && !keranjang.getProduk_foto().equals("")){
            ImageUtils.fromUrl(context,keranjang.getProduk_foto(),ivFotoProduk);
        } else {
            Glide.with(context).clear(ivFotoProduk);
        }
        // Joins name and condition, e.g. name Tuna and condition Segar give "Tuna (Segar)".
        tvNamaKondisi.setText(String.format("%s (%s)",keranjang.getProduk_nama(),keranjang.getProduk_kondisi()));
        // The price is converted to a double and formatted as currency for the Indonesian locale,
        // so 15000 appears with the rupiah symbol and dots grouping the thousands.
        tvHarga.setText(NumberFormat.getCurrencyInstance(new Locale("in","ID")).format(Integer.valueOf(keranjang.getProduk_harga()).doubleValue()));
        // The leading spaces and slash make the unit read as a suffix of the price, e.g. unit kg
        // shows "  / kg".
        tvSatuan.setText(String.format("  / %s", keranjang.getProduk_satuan()));
        tvNamaNelayan.setText(keranjang.getNelayan_nama());
        tvJumlah.setText(String.valueOf(keranjang.getProduk_order()));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the product id is reported, so the receiver has to find the entry by that
                // id rather than by its row position.
                callback.onDeleteClick(keranjang.getProduk_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return keranjangList.size();
    }

    public class KeranjangHolder extends RecyclerView.ViewHolder {
        View v;
        public KeranjangHolder(@NonNull View itemView) {
            super(itemView);
            this.v = itemView;
        }
    }
}
