/*
 * Binds a list of Alamat addresses into item_alamat rows showing owner, phone, place type, the
 * four region levels and the full address. The method string passed at construction decides
 * whether each row shows the pick button. Taps on delete and pick are passed to one Callback:
 * delete hands over the address id and pick hands over the whole Alamat. setCallback must be
 * called before any row can be tapped.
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
import id.ac.sytarix.iwak.ui.pengguna.pembeli.alamat.Alamat;

import java.util.List;

public class AlamatRecyclerViewAdapter extends RecyclerView.Adapter<AlamatRecyclerViewAdapter.AlamatHolder> {
    Context context;
    List<Alamat> alamatList;
    /**
     * "normal" hides the pick button and "chooser" shows it; any other value leaves it as the
     * layout or a recycled row last set it.
     */
    String method;

    /**
     * Both click listeners call this without a null check, so it must be set before the first tap.
     */
    Callback callback;

    public AlamatRecyclerViewAdapter(Context context, List<Alamat> alamatList, String method) {
        this.context = context;
        this.alamatList = alamatList;
        this.method = method;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public AlamatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_alamat, parent, false);
        return new AlamatHolder(v);
    }

    @Override
    public void onBindViewHolder(AlamatHolder holder, int position) {
        // Final so the anonymous listeners can capture it; each bind installs new listeners, so a
        // recycled row always acts on the address it now shows.
        final Alamat alamat = alamatList.get(position);

        TextView tvNama = holder.v.findViewById(R.id.tv_nama);
        TextView tvTelp = holder.v.findViewById(R.id.tv_telp);
        TextView tvTipe = holder.v.findViewById(R.id.tv_tipe);
        TextView tvProv = holder.v.findViewById(R.id.tv_prov);
        TextView tvKab = holder.v.findViewById(R.id.tv_kab);
        TextView tvKec = holder.v.findViewById(R.id.tv_kec);
        TextView tvKel = holder.v.findViewById(R.id.tv_kel);
        TextView tvAlamat = holder.v.findViewById(R.id.tv_alamat);
        LinearLayout llHapus = holder.v.findViewById(R.id.ll_hapus);
        LinearLayout llPilih = holder.v.findViewById(R.id.ll_pilih);

        tvNama.setText(alamat.getNama_pemilik());
        tvTelp.setText(alamat.getTelp_pemilik());
        tvTipe.setText(alamat.getTipe_tempat());
        tvProv.setText(alamat.getProvinsi());
        tvKab.setText(alamat.getKabupaten());
        tvKec.setText(alamat.getKecamatan());
        tvKel.setText(alamat.getKelurahan());
        tvAlamat.setText(alamat.getAlamat_lengkap());

        // A null method throws here, on the first bind.
        if (method.equals("normal")) {
            llPilih.setVisibility(View.GONE);
        } else if (method.equals("chooser")) {
            llPilih.setVisibility(View.VISIBLE);
        }

        llHapus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id is passed, so the handler has to find the address by its id.
                callback.onHapusClick(alamat.getAlamat_id());
            }
        });
        llPilih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onPilihClick(alamat);
            }
        });
    }

    @Override
    public int getItemCount() {
        return alamatList.size();
    }

    public class AlamatHolder extends RecyclerView.ViewHolder {
        View v;

        public AlamatHolder(View v) {
            super(v);
            this.v = v;
        }
    }

    public interface Callback {
        void onHapusClick(int id);

        void onPilihClick(Alamat alamat);
    }
}
