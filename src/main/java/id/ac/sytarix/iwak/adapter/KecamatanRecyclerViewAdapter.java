/*
 * Shows a list of Kecamatan objects as one-line rows and reports the tapped one to a listener. The
 * caller builds the adapter with the list and then registers a Callback through setCallback. Each
 * bind writes the item's name into the row label and attaches a click listener that passes that
 * same Kecamatan object back.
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
import id.ac.sytarix.iwak.ui.chooser.Kecamatan;

import java.util.List;

/**
 * Adapter of RecyclerView for Kecamatan Lookup
 */

public class KecamatanRecyclerViewAdapter extends RecyclerView.Adapter<KecamatanRecyclerViewAdapter.KecamatanHolder> {
    private List<Kecamatan> kecamatanList;
    private Context context;
    private Callback callback;

    public interface Callback {
        void onLineItemClick(Kecamatan item);
    }

    public KecamatanRecyclerViewAdapter(Context context, List<Kecamatan> kecamatanList) {
        this.context = context;
        this.kecamatanList = kecamatanList;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public KecamatanHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_line_item,parent,false);
        return new KecamatanHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KecamatanHolder holder, int position) {
        final Kecamatan kecamatan = kecamatanList.get(position);
        TextView tvLabel = holder.v.findViewById(R.id.tv_label);
        tvLabel.setText(kecamatan.getNama());

        // The listener is replaced on every bind because holders are recycled, so a tap always
        // reports the item currently shown in that row.
        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCallback must have been called before any row is tapped, since the callback
                // is invoked here with no null check.
                callback.onLineItemClick(kecamatan);
            }
        });
    }

    @Override
    public int getItemCount() {
        return kecamatanList.size();
    }

    class KecamatanHolder extends RecyclerView.ViewHolder {
        View v;
        public KecamatanHolder(@NonNull View itemView) {
            super(itemView);
            this.v = itemView;
        }
    }
}
