/*
 * Renders the buyer's account tab in one of two states. Which state it shows depends on the user
 * record stored through PreferencesManager. A stored user id of 0 shows the guest panel with
 * sign-in and register buttons; any other id shows the account panel with name, contact and photo.
 * Every navigation row starts an activity through the activity of the parent fragment, which is
 * cast to PenggunaView.MainView. onViewCreated binds the views and loads the user, then attaches
 * the parent, then syncs the panels, and onResume reloads the user and syncs again.
 */
package id.ac.sytarix.iwak.ui.pengguna.pembeli;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.database.pengguna.ModelPengguna;
import id.ac.sytarix.iwak.ui.Auth.AuthActivity;
import id.ac.sytarix.iwak.ui.pengguna.PenggunaView;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.alamat.AlamatActivity;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.favorit.FavoritActivity;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.profile.ProfilActivity;
import id.ac.sytarix.iwak.utils.ImageUtils;
import id.ac.sytarix.iwak.utils.PreferencesManager;

public class BeliFragment extends Fragment {
    // body
    CardView lest_body;
    /**
     * lest_body and akun_beli_body are always toggled as a pair, so exactly one of the two panels
     * is visible after each sync or resetAuth.
     */
    RelativeLayout akun_beli_body;

    // views
    ImageView iv_pengguna_foto;
    TextView tv_username, tv_email;
    LinearLayout ll_profil, ll_favorit, ll_alamat, ll_bantuan, ll_tentang, ll_call24;

    /**
     * Holds a snapshot of the stored user. setupView loads it first and onResume replaces it, so
     * it can lag behind the preferences between those two points.
     */
    ModelPengguna modelPengguna;
    MaterialButton tv_masuk, tv_daftar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_beli, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);

        // This has to come before syncPengguna, because the photo load there and every click
        // listener dereference parentView. It also means the fragment must be nested inside a
        // parent fragment that implements PenggunaView.MainView.
        onAttachToParentFragment(getParentFragment());

        syncPengguna();
    }

    private void setupView(View view) {
        lest_body = view.findViewById(R.id.lets_body);
        akun_beli_body = view.findViewById(R.id.akun_beli_body);
        iv_pengguna_foto =  view.findViewById(R.id.iv_pengguna_foto);

        tv_username = view.findViewById(R.id.tv_username);
        tv_email = view.findViewById(R.id.tv_email);

        ll_profil = view.findViewById(R.id.ll_profil);
        ll_favorit = view.findViewById(R.id.ll_favorit);
        ll_alamat = view.findViewById(R.id.ll_alamat);
        ll_bantuan = view.findViewById(R.id.ll_bantuan);
        ll_call24 = view.findViewById(R.id.ll_call24);
        ll_tentang = view.findViewById(R.id.ll_tentang);

        tv_masuk = view.findViewById(R.id.tv_masuk);
        tv_daftar = view.findViewById(R.id.tv_daftar);

        modelPengguna = PreferencesManager.initPreferences().getUserInfo();

        tv_masuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons open AuthActivity and differ only in the AuthMethod extra: this one
                // passes "masuk", and the register button passes "daftar".
                startActivity(new Intent(parentView.getActivity(), AuthActivity.class).putExtra(AuthActivity.AuthMethod, "masuk"));
            }
        });

        tv_daftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(parentView.getActivity(), AuthActivity.class).putExtra(AuthActivity.AuthMethod, "daftar"));
            }
        });

        ll_profil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(parentView.getActivity(), ProfilActivity.class));
            }
        });

        ll_favorit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(parentView.getActivity(), FavoritActivity.class));
            }
        });

        ll_alamat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(parentView.getActivity(), AlamatActivity.class);
                // Only EXTRA_METHOD is set here. AlamatActivity therefore reads a total of 0 and
                // no cart JSON, and receives "normal" as its adapter mode.
                i.putExtra("EXTRA_METHOD", "normal");
                startActivity(i);
            }
        });

        ll_bantuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(parentView.getActivity(), HelpActivity.class));
            }
        });

        ll_call24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(parentView.getActivity(), ContactActivity.class));
            }
        });

        ll_tentang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(parentView.getActivity(), AboutActivity.class));
            }
        });
    }

    /**
     * A stored id of 0 means no one is logged in. For example, id 0 hides the account panel and
     * shows the guest panel, while id 7 fills in the name and contact and shows the account panel.
     */
    private void syncPengguna() {
        if (modelPengguna.getPengguna_id() != 0) {
            tv_username.setText(modelPengguna.getPengguna_nama());

            // equals is called on the email, so the stored email must not be null. An empty email
            // makes the label show the phone number instead.
            String email = !modelPengguna.getPengguna_email().equals("") ?
                    modelPengguna.getPengguna_email() :
                    modelPengguna.getPengguna_telp();
            tv_email.setText(email);

            lest_body.setVisibility(View.GONE);
            akun_beli_body.setVisibility(View.VISIBLE);

            // The photo is only loaded when its URL is non-null and non-empty. Otherwise
            // iv_pengguna_foto keeps whatever image it already had.
            if (modelPengguna.getPengguna_foto() != null && !modelPengguna.getPengguna_foto().equals("")) {
                ImageUtils.fromUrl(parentView.getActivity(), modelPengguna.getPengguna_foto(), iv_pengguna_foto);
            }

        } else {
            akun_beli_body.setVisibility(View.GONE);
            lest_body.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    PenggunaView.MainView parentView;
    /**
     * A parent that does not implement PenggunaView.MainView makes the cast fail. The
     * ClassCastException is then rethrown with the parent's toString in its message.
     */
    public void onAttachToParentFragment(Fragment fragment) {
        try {
            parentView = (PenggunaView.MainView) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + "must implement View Interface");
        }
    }

    @Override
    public void onResume() {
        // The user is reloaded before syncing so that a login or profile change saved while
        // another screen was on top shows up here. On the first display this runs right after
        // onViewCreated, so the panels are synced twice.
        modelPengguna = PreferencesManager.initPreferences().getUserInfo();
        super.onResume();
        syncPengguna();
    }

    /**
     * resetAuth only swaps panel visibility and leaves modelPengguna and the labels as they were.
     * The next onResume syncs again from the preferences, so a user who is still stored would
     * bring the account panel back.
     */
    public void resetAuth() {
        akun_beli_body.setVisibility(View.GONE);
        lest_body.setVisibility(View.VISIBLE);
    }
}
