/*
 * Binds each Produk in produkList to an item_produk row, showing its photo, name, condition,
 * minimum order, rupiah price and unit. onCreateViewHolder inflates the row layout.
 * onBindViewHolder pairs the product with the Nelayan in nelayanList that has the same nelayan_id,
 * fills the row, and sets a click listener that hands both objects to the Callback.
 */
package id.ac.sytarix.iwak.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.ui.detail.nelayan.Nelayan;
import id.ac.sytarix.iwak.ui.home.produk.Produk;
import id.ac.sytarix.iwak.utils.ImageUtils;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class ProdukRecyclerViewAdapter extends RecyclerView.Adapter<ProdukRecyclerViewAdapter.ProdukHolder>{

    Context context;
    List<Produk> produkList;
    List<Nelayan> nelayanList;
    /**
     * Receives row taps. The click listener calls it without a null check, so setCallback must run
     * before any row can be clicked.
     */
    private Callback callback;

    public ProdukRecyclerViewAdapter(Context context, List<Produk> produkList, List<Nelayan> nelayanList) {
        this.context = context;
        this.produkList = produkList;
        this.nelayanList = nelayanList;
    }

    public void setCallback(Callback callback){
        this.callback = callback;
    }

    @NonNull
    @Override
    public ProdukHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_produk,parent,false);
        return new ProdukHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProdukHolder holder, final int position) {
        final Produk produk = produkList.get(position);

        // Cari nelayan pemilik produk; jika tidak ditemukan tetap memakai objek kosong
        Nelayan nelayan  = new Nelayan();
        // The loop never breaks, so when several entries share the product's id, the last one
        // wins.
        for (int i = 0; i < nelayanList.size(); i++){
            if(nelayanList.get(i).getNelayan_id() == produk.getNelayan_id()){
                nelayan = nelayanList.get(i);
            }
        }
        // The anonymous listener can only capture an effectively final local. nelayan is
        // reassigned in the loop, so this copy is what the listener sees.
        final Nelayan final_nelayan = nelayan;

        // The holder keeps only the root view, so each bind looks these views up by id again.
        LinearLayout layout_item = holder.v.findViewById(R.id.ll_item);
        ImageView iv_produk = holder.v.findViewById(R.id.iv_produk);
        TextView tv_nama = holder.v.findViewById(R.id.tv_nama);
        TextView tv_kondisi = holder.v.findViewById(R.id.tv_kondisi);
        TextView tv_min_order = holder.v.findViewById(R.id.tv_min_satuan);
        TextView tv_harga = holder.v.findViewById(R.id.tv_harga);
        TextView tv_satuan = holder.v.findViewById(R.id.tv_satuan);

        // A null or empty photo starts no load, and clears what a recycled row showed before.
        if(produk.getProduk_foto() != null && !produk.getProduk_foto().equals("")){
            ImageUtils.fromUrl(context, produk.getProduk_foto(), iv_produk);
        } else {
            Glide.with(context).clear(iv_produk);
        }

        tv_nama.setText(produk.getProduk_nama());
        tv_kondisi.setText(produk.getProduk_kondisi());
        // Joins the minimum order and the unit with a space, e.g. 5 and "kg" give "5 kg".
        tv_min_order.setText(String.format("%s %s", String.valueOf(produk.getProduk_min_order()),produk.getProduk_satuan()));
        Locale localeID = new Locale("in","ID");
        NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);
        // The price passes through Integer.valueOf and is widened to double for the currency
        // formatter of the in-ID locale, which adds the rupiah symbol and that locale's grouping.
        tv_harga.setText(formatRupiah.format((double) Integer.valueOf(produk.getProduk_harga()).intValue()));
        // Leading spaces and a slash place the unit after the price, e.g. "kg" shows as "  / kg".
        tv_satuan.setText(String.format("  / %s", produk.getProduk_satuan()));

        layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onItemClick(produk, final_nelayan);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Positions given to onBindViewHolder run from 0 to this size minus one and index
        // produkList directly. The size of nelayanList plays no part.
        return produkList.size();
    }

    class ProdukHolder extends RecyclerView.ViewHolder{
        View v;

        public ProdukHolder(View v) {
            super(v);
            this.v = v;
        }
    }
    public interface Callback{
        void onItemClick(Produk produk, Nelayan nelayan);
    }
}
