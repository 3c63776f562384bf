/*
 * Lists the user's conversations, where each Chatwith record holds two participants, a and b, each
 * with a name and a photo. For each row the adapter shows the participant who is not the signed-in
 * user. It does this by comparing the stored user name from PreferencesManager with participant
 * b's name. Tapping a row passes the whole Chatwith record to the Callback, which must be set
 * before any row is tapped.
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
import id.ac.sytarix.iwak.ui.chatroom.Chatwith;
import id.ac.sytarix.iwak.utils.ImageUtils;
import id.ac.sytarix.iwak.utils.PreferencesManager;

import java.util.List;

public class ChatwithRecyclerViewAdapter extends RecyclerView.Adapter<ChatwithRecyclerViewAdapter.Holder> {
    Context context;
    List<Chatwith> chatwithList;

    Callback callback;

    public ChatwithRecyclerViewAdapter(Context context, List<Chatwith> chatwithList) {
        this.context = context;
        this.chatwithList = chatwithList;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_chatwith, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so the click listener can capture it, and it is replaced on every bind, so
        // recycled rows open the right chat.
        final Chatwith chatwith = chatwithList.get(position);
        String nama, foto;

        ImageView ivProfil = holder.v.findViewById(R.id.iv_profil);
        TextView tvNama = holder.v.findViewById(R.id.tv_nama);
        LinearLayout llFrame = holder.v.findViewById(R.id.ll_frame);

        // Show the other participant of the chat
        String penggunaNama = PreferencesManager.initPreferences().getUserInfo().getPengguna_nama();
        // The match is on display name. If the user is b, row shows a; in every other case,
        // including the user being a or matching neither, it shows b. Example: user "X", nama_a
        // "X", nama_b "Y" gives "Y".
        if (penggunaNama.equals(chatwith.getNama_b())) {
            nama = chatwith.getNama_a();
            foto = chatwith.getFoto_a();
        } else {
            nama = chatwith.getNama_b();
            foto = chatwith.getFoto_b();
        }

        // foto must be non-null. An empty string skips loading and clears the picture a recycled
        // row showed before.
        if (!foto.equals("")) {
            ImageUtils.fromUrl(context, foto, ivProfil);
        } else {
            Glide.with(context).clear(ivProfil);
        }
        tvNama.setText(nama);
        llFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setCallback must run before a row is tapped.
                callback.onItemClick(chatwith);
            }
        });
    }

    @Override
    public int getItemCount() {
        return chatwithList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        View v;

        public Holder(View v) {
            super(v);
            this.v = v;
        }
    }

    public interface Callback {
        void onItemClick(Chatwith chatwith);
    }
}
