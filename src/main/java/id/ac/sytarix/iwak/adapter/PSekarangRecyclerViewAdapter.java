/*
 * Lists Pesanan orders as rows showing status, id, payment method, total and a product count, each
 * with a detail control. The adapter receives every order and, separately, the details of all
 * orders; each bind filters the details down to those of the row's order. A tap on the detail
 * control passes the order and its filtered details to the Callback, which must be set through
 * setCallback first.
 */
package id.ac.sytarix.iwak.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.ui.pesanan.Pesanan;
import id.ac.sytarix.iwak.ui.pesanan.PesananDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of RecyclerView For Pesanan
 */

public class PSekarangRecyclerViewAdapter extends RecyclerView.Adapter<PSekarangRecyclerViewAdapter.Holder> {
    List<Pesanan> pesananList;
    List<PesananDetail> pesananDetailList;
    Context context;
    Callback callback;

    public interface Callback {
        void onItemClick(Pesanan pesanan, List<PesananDetail> detailList);
    }

    public PSekarangRecyclerViewAdapter(Context context, List<Pesanan> pesananList, List<PesananDetail> detailList) {
        this.context = context;
        this.pesananList = pesananList;
        this.pesananDetailList = detailList;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pesanan,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final Pesanan pesanan = pesananList.get(position);

        //Get detail
        List<PesananDetail> detailList = new ArrayList<>();
        // Every bind walks the whole detail list and keeps entries whose order id equals this
        // order's; with six details of which three match, detailList has three entries. Each
        // detail needs a non-null order id, since equals is called on it.
        for(int i=0; i<pesananDetailList.size(); i++) {
            if(pesananDetailList.get(i).getPesanan_id().equals(pesanan.getPesanan_id())) {
                detailList.add(pesananDetailList.get(i));
            }
        }

        TextView tvStatus = holder.v.findViewById(R.id.tv_status);
        TextView tvId = holder.v.findViewById(R.id.tv_id);
        TextView tvMetode = holder.v.findViewById(R.id.tv_metode);
        TextView tvTotal = holder.v.findViewById(R.id.tv_total);
        TextView tvTitleTotal = holder.v.findViewById(R.id.tv_title_total);
        LinearLayout llDetail = holder.v.findViewById(R.id.ll_detail);

        // Status, id, payment method and total are shown exactly as the Pesanan provides them; no
        // formatting is applied here.
        tvStatus.setText(pesanan.getPesanan_status());
        tvId.setText(pesanan.getPesanan_id());
        tvMetode.setText(pesanan.getPay_method());
        tvTotal.setText(pesanan.getPesanan_total_harga());
        // Counts only this order's matching details, e.g. three matches give "Total harga (3
        // produk)".
        tvTitleTotal.setText(String.format("Total harga (%s produk)", String.valueOf(detailList.size())));

        llDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filtered list captured here is new for each bind, so the receiver gets only
                // this row's details.
                callback.onItemClick(pesanan, detailList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pesananList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        View v;
        public Holder(@NonNull View itemView) {
            super(itemView);
            this.v = itemView;
        }
    }
}
