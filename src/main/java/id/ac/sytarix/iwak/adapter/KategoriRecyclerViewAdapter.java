/*
 * Shows category cards from two parallel lists: category names and background drawable resource
 * ids, matched by index. Each card shows its name over its background, and tapping a card passes
 * the category name to the Callback. The Callback must be set before any card is tapped.
 */
package id.ac.sytarix.iwak.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import id.ac.sytarix.iwak.R;

import java.util.List;

public class KategoriRecyclerViewAdapter extends RecyclerView.Adapter<KategoriRecyclerViewAdapter.KategoriHolder> {
    Context context;
    List<String> kategoriList;
    /**
     * Must be at least as long as kategoriList, since the row count comes from kategoriList. With
     * 5 names and 4 backgrounds, binding the fifth row throws IndexOutOfBoundsException.
     */
    List<Integer> bgList;

    /**
     * Used without a null check in the click listener, so setCallback must run before the first
     * tap.
     */
    private Callback callback;

    public KategoriRecyclerViewAdapter(Context context, List<String> kategoriList, List<Integer> bgList) {
        this.context = context;
        this.kategoriList = kategoriList;
        this.bgList = bgList;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public KategoriHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_kategori, parent, false);
        return new KategoriHolder(v);
    }

    @Override
    public void onBindViewHolder(KategoriHolder holder, int position) {
        // Final so the listener can capture it; every bind installs a fresh listener, so recycled
        // cards report their current category.
        final String kategori = kategoriList.get(position);

        ImageView ivBg = holder.v.findViewById(R.id.iv_bg);
        // The entries are drawable resource ids, not colour values.
        ivBg.setImageResource(bgList.get(position));

        TextView tvKategori = holder.v.findViewById(R.id.tv_kategori);
        CardView cvKategori = holder.v.findViewById(R.id.cv_kategori);

        tvKategori.setText(kategori);
        cvKategori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(kategori);
            }
        });
    }

    @Override
    public int getItemCount() {
        return kategoriList.size();
    }

    public class KategoriHolder extends RecyclerView.ViewHolder {
        View v;

        public KategoriHolder(View v) {
            super(v);
            this.v = v;
        }
    }

    public interface Callback {
        void onItemClick(String kategori);
    }
}
