/*
 * Shows a list of Kelurahan objects as one-line rows and hands the tapped object to a registered
 * Callback. The adapter keeps the caller's list and reads it again on every count and bind. Each
 * bind sets the label from getNama and installs a fresh click listener for the bound item, so a
 * recycled holder never reports an earlier row.
 */
package id.ac.sytarix.iwak.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.ui.chooser.Kelurahan;

import java.util.List;

/**
 * Adapter of RecyclerView for Kelurahan Lookup
 */

public class KelurahanRecyclerViewAdapter extends RecyclerView.Adapter<KelurahanRecyclerViewAdapter.KelurahanHolder> {
    /**
     * The list is kept by reference, so later edits made by the caller appear only after the
     * RecyclerView is notified of the change.
     */
    private List<Kelurahan> kelurahanList;
    private Context context;
    private Callback callback;

    public interface Callback {
        void onLineItemClick(Kelurahan item);
    }

    public KelurahanRecyclerViewAdapter(Context context, List<Kelurahan> kelurahanList) {
        this.context = context;
        this.kelurahanList = kelurahanList;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public KelurahanHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_line_item,parent,false);
        return new KelurahanHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KelurahanHolder holder, int position) {
        final Kelurahan kelurahan = kelurahanList.get(position);
        TextView tvLabel = holder.v.findViewById(R.id.tv_label);
        tvLabel.setText(kelurahan.getNama());

        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Callback must be registered through setCallback before the first tap, because
                // this call has no null check.
                callback.onLineItemClick(kelurahan);
            }
        });
    }

    @Override
    public int getItemCount() {
        return kelurahanList.size();
    }

    class KelurahanHolder extends RecyclerView.ViewHolder {
        View v;
        public KelurahanHolder(@NonNull View itemView) {
            super(itemView);
            this.v = itemView;
        }
    }
}
