/*
 * Shows a list of LineItem choices as one-line rows and reports the tapped choice by its label
 * text. The caller builds the adapter with the list and registers a Callback through setCallback
 * before any tap. Each bind writes the label and installs a new click listener for the item now in
 * that recycled row.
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
import id.ac.sytarix.iwak.ui.chooser.LineItem;

import java.util.List;

/**
 * Adapter of RecyclerView for Chooser
 */

public class LineItemRecyclerViewAdapter extends RecyclerView.Adapter<LineItemRecyclerViewAdapter.LineItemHolder> {
    /**
     * Held by reference; the count and every bind read it directly, so changes to it need a notify
     * call before they show.
     */
    private List<LineItem> lineItems;
    private Context context;
    private Callback callback;

    public interface Callback {
        void onLineItemClick(String item);
    }

    public LineItemRecyclerViewAdapter(Context context, List<LineItem> lineItems) {
        this.context = context;
        this.lineItems = lineItems;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public LineItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_line_item,parent,false);
        return new LineItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LineItemHolder holder, int position) {
        final LineItem lineItem = lineItems.get(position);
        TextView tvLabel = holder.v.findViewById(R.id.tv_label);
        tvLabel.setText(lineItem.getLabel());

        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the label string is passed, so the receiver identifies the choice by its
                // text, and two items sharing a label cannot be told apart by it.
                callback.onLineItemClick(lineItem.getLabel());
            }
        });
    }

    @Override
    public int getItemCount() {
        return lineItems.size();
    }

    class LineItemHolder extends RecyclerView.ViewHolder {
        View v;
        public LineItemHolder(@NonNull View itemView) {
            super(itemView);
            this.v = itemView;
        }
    }
}
