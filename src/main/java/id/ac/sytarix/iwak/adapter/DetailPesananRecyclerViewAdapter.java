/*
 * Shows the lines of an order (PesananDetail) as a read-only list. Each row shows the product name
 * with its condition, then a price line giving unit price times quantity and the subtotal. A
 * divider appears above every row except the first.
 */
package id.ac.sytarix.iwak.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.ui.pesanan.PesananDetail;

import java.util.List;

public class DetailPesananRecyclerViewAdapter extends RecyclerView.Adapter<DetailPesananRecyclerViewAdapter.Holder> {
    Context context;
    List<PesananDetail> pesananDetailList;

    public DetailPesananRecyclerViewAdapter(Context context, List<PesananDetail> pesananDetailList) {
        this.context = context;
        this.pesananDetailList = pesananDetailList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_detail_pesanan, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PesananDetail pesananDetail = pesananDetailList.get(position);

        LinearLayout llLine = holder.v.findViewById(R.id.ll_line);
        // The first row hides the divider. Both branches are needed because recycled rows keep
        // their previous visibility.
        if (position == 0) {
            llLine.setVisibility(View.GONE);
        } else {
            llLine.setVisibility(View.VISIBLE);
        }

        TextView tvNamaKondisi = holder.v.findViewById(R.id.tv_nama_kondisi);
        TextView tvHarga = holder.v.findViewById(R.id.tv_harga);
        TextView tvNelayan = holder.v.findViewById(R.id.tv_nelayan);

        tvNamaKondisi.setText(String.format("%s (%s)", pesananDetail.getProduk_nama(), pesananDetail.getProduk_kondisi()));
        // The subtotal is worked out here from the price and the quantity, not read from the
        // record. Example: price "15000", order 2, unit "kg" shows "Rp. 15000 x 2 kg = Rp. 30000".
        tvHarga.setText(String.format("Rp. %s x %s %s = Rp. %s", pesananDetail.getProduk_harga(), String.valueOf(pesananDetail.getProduk_order()), pesananDetail.getProduk_satuan(), String.valueOf(Integer.valueOf(pesananDetail.getProduk_harga()) * pesananDetail.getProduk_order())));
    }

    @Override
    public int getItemCount() {
        return pesananDetailList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        View v;

        public Holder(View v) {
            super(v);
            this.v = v;
        }
    }
}
