/*
 * Shows the registration choice screen, where each of the three controls only forwards a tap to
 * the host activity to open the email form, the phone form or the login page. The host, captured
 * in onAttach as AuthView.MainView, owns all navigation and this fragment keeps no other state.
 */
package id.ac.sytarix.iwak.ui.Auth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import id.ac.sytarix.iwak.R;

public class DaftarFragment extends Fragment {
    private MaterialButton mbtn_daftar_email;
    private MaterialButton mbtn_daftar_telp;

    private TextView tv_masuk;

    /**
     * Assigned in onAttach, which the lifecycle runs before onViewCreated, so the listeners set up
     * there find it set.
     */
    AuthView.MainView authpage;

    public DaftarFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daftar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mbtn_daftar_email = view.findViewById(R.id.mbtn_daftar_email);
        mbtn_daftar_telp = view.findViewById(R.id.mbtn_daftar_telp);
        tv_masuk = view.findViewById(R.id.tv_masuk);

        mbtn_daftar_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host swaps in the email registration form; this fragment does nothing
                // further.
                authpage.onDaftarEmailPage();
            }
        });

        mbtn_daftar_telp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authpage.onDaftarTelpPage();
            }
        });

        tv_masuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authpage.onMasukPage();
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AuthView.MainView, or this cast throws
        // ClassCastException.
        authpage = (AuthView.MainView) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
