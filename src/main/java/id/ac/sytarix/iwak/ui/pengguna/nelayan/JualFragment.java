/*
 * Shows one of four panels in the sell screen, picked from the user level stored by
 * PreferencesManager, and wires the screen's rows and buttons to the activities they open.
 * onViewCreated binds the views, resolves the parent fragment as a PenggunaView.MainView, then
 * syncs the panels; onStart and onResume sync them again. The update button hands control to that
 * parent view. startProgessJual swaps the panels for a progress bar, and stopProgessJual brings
 * back the right panel. Each click handler takes its launching context from
 * parentView.getActivity().
 */
package id.ac.sytarix.iwak.ui.pengguna.nelayan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.database.pengguna.ModelPengguna;
import id.ac.sytarix.iwak.ui.Auth.AuthActivity;
import id.ac.sytarix.iwak.ui.pengguna.PenggunaView;
import id.ac.sytarix.iwak.ui.pengguna.nelayan.manajemenproduk.ManajemenProdukActivity;
import id.ac.sytarix.iwak.ui.pengguna.nelayan.penghasilan.PenghasilanNelayanActivity;
import id.ac.sytarix.iwak.ui.pengguna.nelayan.prosespenjualan.ProsesPenjualanActivity;
import id.ac.sytarix.iwak.utils.PreferencesManager;

public class JualFragment extends Fragment {

    /**
     * Set once in onAttachToParentFragment and read by every click handler. It stays null when
     * this fragment has no parent fragment.
     */
    PenggunaView.MainView parentView;

    /**
     * syncPengguna makes one of these panels visible and hides the other three for each level it
     * recognises.
     */
    CardView lest_body, body_pending, lets_nelayan_body;
    ScrollView nelayan_body;

    ProgressBar pb_beli;
    Button btn_update;

    MaterialButton tv_ajukan, tv_persyaratan, tv_masuk, tv_daftar;

    LinearLayout ll_manajemen, ll_money, ll_pmasuk, ll_psiap, ll_pproses, ll_psampai;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_jual, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before syncPengguna runs, because it writes to the fields that
        // setupView fills. The listeners read parentView only when clicked, so binding them before
        // the parent is resolved works.
        setupView(view);
        onAttachToParentFragment(getParentFragment());
        syncPengguna();
    }

    private void setupView(View v) {
        lest_body = v.findViewById(R.id.lets_body);
        lets_nelayan_body = v.findViewById(R.id.lets_nelayan_body);
        nelayan_body = v.findViewById(R.id.nelayan_body);
        btn_update = v.findViewById(R.id.btn_update);
        pb_beli = v.findViewById(R.id.pb_beli);
        body_pending = v.findViewById(R.id.body_pending);

        tv_ajukan = v.findViewById(R.id.tv_ajukan);
        tv_persyaratan = v.findViewById(R.id.tv_persyaratan);
        tv_masuk = v.findViewById(R.id.tv_masuk);
        tv_daftar = v.findViewById(R.id.tv_daftar);
        ll_manajemen = v.findViewById(R.id.ll_manajemen);
        ll_money = v.findViewById(R.id.ll_money);

        ll_pmasuk = v.findViewById(R.id.ll_pmasuk);
        ll_psiap = v.findViewById(R.id.ll_psiap);
        ll_pproses = v.findViewById(R.id.ll_pproses);
        ll_psampai = v.findViewById(R.id.ll_psampai);


        // The four order-status rows all open ProsesPenjualanActivity. They differ only in the
        // EXTRA_MOVE string they pass: masuk, siap, proses or selesai.
        ll_pmasuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(parentView.getActivity(), ProsesPenjualanActivity.class);
                i.putExtra("EXTRA_MOVE", "masuk");
                startActivity(i);
            }
        });
        ll_psiap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(parentView.getActivity(), ProsesPenjualanActivity.class);
                i.putExtra("EXTRA_MOVE", "siap");
                startActivity(i);
            }
        });
        ll_pproses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(parentView.getActivity(), ProsesPenjualanActivity.class);
                i.putExtra("EXTRA_MOVE", "proses");
                startActivity(i);
            }
        });
        ll_psampai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(parentView.getActivity(), ProsesPenjualanActivity.class);
                i.putExtra("EXTRA_MOVE", "selesai");
                startActivity(i);
            }
        });


        tv_ajukan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(parentView.getActivity(),PengajuanNelayanActivity.class));
            }
        });
        tv_persyaratan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(parentView.getActivity(),PersyaratanNelayanActivity.class));
            }
        });
        tv_masuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both auth buttons open AuthActivity and pass the mode under the
                // AuthActivity.AuthMethod key: masuk here, daftar for the next button.
                startActivity(new Intent(parentView.getActivity(), AuthActivity.class).putExtra(AuthActivity.AuthMethod, "masuk"));
            }
        });
        tv_daftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(parentView.getActivity(), AuthActivity.class).putExtra(AuthActivity.AuthMethod, "daftar"));
            }
        });

        ll_manajemen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(parentView.getActivity(), ManajemenProdukActivity.class));
            }
        });
        ll_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(parentView.getActivity(), PenghasilanNelayanActivity.class));
            }
        });

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler changes no visibility itself; it only asks the parent view to start
                // the process.
                parentView.onStartJualProgress();
            }
        });
    }


    /**
     * Hides all four panels and shows only the progress bar, so a GONE panel takes no taps while
     * it runs.
     */
    public void startProgessJual() {
        lest_body.setVisibility(View.GONE);
        lets_nelayan_body.setVisibility(View.GONE);
        body_pending.setVisibility(View.GONE);
        nelayan_body.setVisibility(View.GONE);
        pb_beli.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the panel for the stored level before hiding the progress bar. If the level is
     * non-empty but matches no case, syncPengguna changes nothing, so all four panels stay hidden
     * after startProgessJual.
     */
    public void stopProgessJual() {
        syncPengguna();
        pb_beli.setVisibility(View.GONE);
    }

    /**
     * Refreshes the panels from the stored user; it is syncPengguna exposed as a public method.
     */
    public void resetAuth() {
        syncPengguna();
    }

    /**
     * Reads the user again on each call. Level pembeli shows lets_nelayan_body, mengajukan nelayan
     * shows body_pending, nelayan shows nelayan_body, and an empty level shows lest_body. Any
     * other non-empty level matches no case and leaves visibility as it was.
     */
    private void syncPengguna() {
        ModelPengguna p = PreferencesManager.initPreferences().getUserInfo();
        if(!p.getPengguna_level().equals("")) {
            switch (p.getPengguna_level()) {
                case "pembeli" :
                    lest_body.setVisibility(View.GONE);
                    lets_nelayan_body.setVisibility(View.VISIBLE);
                    body_pending.setVisibility(View.GONE);
                    nelayan_body.setVisibility(View.GONE);
                    break;
                case "mengajukan nelayan" :
                    lest_body.setVisibility(View.GONE);
                    lets_nelayan_body.setVisibility(View.GONE);
                    body_pending.setVisibility(View.VISIBLE);
                    nelayan_body.setVisibility(View.GONE);
                    break;
                case "nelayan" :
                    lest_body.setVisibility(View.GONE);
                    lets_nelayan_body.setVisibility(View.GONE);
                    body_pending.setVisibility(View.GONE);
                    nelayan_body.setVisibility(View.VISIBLE);
                    break;
            }
        }else {
            lets_nelayan_body.setVisibility(View.GONE);
            body_pending.setVisibility(View.GONE);
            lest_body.setVisibility(View.VISIBLE);
            nelayan_body.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * In Java a cast of null succeeds, so a missing parent leaves parentView null. A parent that
     * is not a PenggunaView.MainView makes this method throw ClassCastException, with the parent's
     * toString in the message.
     */
    public void onAttachToParentFragment(Fragment parentFrag) {
        try {
            parentView = (PenggunaView.MainView) parentFrag;
        } catch (ClassCastException e) {
            throw new ClassCastException(parentFrag.toString()
                    + "must implement View Interface");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        syncPengguna();
    }

    @Override
    public void onStart() {
        super.onStart();
        syncPengguna();
    }
}
