/*
 * Lists Pesanan orders as rows with status, id, payment method, total and a product count, plus a
 * detail control and an optional konfirmasi control. The full detail list for all orders is given
 * once; each bind filters it down to the details of the order in that row. The detail control
 * passes the order with its filtered details and the konfirmasi control passes the order id. The
 * Callback must be set through setCallback before either is tapped.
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
 * Adapter of RecyclerView for Order
 */

public class OrderRecyclerViewAdapter extends RecyclerView.Adapter<OrderRecyclerViewAdapter.Holder> {
    List<Pesanan> pesananList;
    List<PesananDetail> pesananDetailList;
    Context context;
    Callback callback;
    /**
     * Defaults to false, so the three-argument constructor keeps the konfirmasi control visible;
     * only the four-argument constructor can hide it.
     */
    Boolean hideKonfirmasi = false;

    public interface Callback {
        void onItemClick(Pesanan pesanan, List<PesananDetail> detailList);
        void onKonfirmasiClick(String id);
    }

    public OrderRecyclerViewAdapter(Context context, List<Pesanan> pesananList, List<PesananDetail> detailList) {
        this.context = context;
        this.pesananList = pesananList;
        this.pesananDetailList = detailList;
    }


    public OrderRecyclerViewAdapter(Context context, List<Pesanan> pesananList, List<PesananDetail> detailList, Boolean hideKonfirmasi) {
        this.context = context;
        this.pesananList = pesananList;
        this.pesananDetailList = detailList;
        this.hideKonfirmasi = hideKonfirmasi;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final Pesanan pesanan = pesananList.get(position);

        //Get detail
        List<PesananDetail> detailList = new ArrayList<>();
        // Scans every detail on each bind and keeps those whose order id equals this order's; with
        // five details of which two carry this id, detailList holds two entries. Each detail's id
        // must be non-null because equals is called on it.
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
        LinearLayout llKonfirmasi = holder.v.findViewById(R.id.ll_konfirmasi);

        // Visibility is set in both branches on every bind, so each recycled row reflects this
        // adapter's flag whatever the layout's default is.
        if(hideKonfirmasi) {
            llKonfirmasi.setVisibility(View.GONE);
        } else {
            llKonfirmasi.setVisibility(View.VISIBLE);
        }

        tvStatus.setText(pesanan.getPesanan_status());
        tvId.setText(pesanan.getPesanan_id());
        tvMetode.setText(pesanan.getPay_method());
        tvTotal.setText(pesanan.getPesanan_total_harga());
        // The count is the number of matching details, e.g. two matches give "Total harga (2
        // produk)".
        tvTitleTotal.setText(String.format("Total harga (%s produk)", String.valueOf(detailList.size())));

        llDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // detailList is built fresh on each bind, so the click hands over the details of
                // the order currently in this row.
                callback.onItemClick(pesanan, detailList);
            }
        });
        llKonfirmasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onKonfirmasiClick(pesanan.getPesanan_id());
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
