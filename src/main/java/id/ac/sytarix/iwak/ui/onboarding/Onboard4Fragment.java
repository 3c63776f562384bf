/*
 * Last onboarding page, offering two links that open AuthActivity, one to register and one to sign
 * in.
 */
package id.ac.sytarix.iwak.ui.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.ui.Auth.AuthActivity;

public class Onboard4Fragment extends Fragment {

    private TextView tv_goto_daftar, tv_goto_masuk;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboard4, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views are looked up here because they only exist after onCreateView has inflated
        // fragment_onboard4.
        tv_goto_daftar = view.findViewById(R.id.tv_goto_daftar);
        tv_goto_masuk = view.findViewById(R.id.tv_goto_masuk);
        tv_goto_daftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both links start the same AuthActivity; the only difference is the value of the
                // AuthMethod extra, "daftar" here and "masuk" below.
                startActivity(new Intent(getContext(), AuthActivity.class)
                        .putExtra(AuthActivity.AuthMethod, "daftar"));
            }
        });

        tv_goto_masuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), AuthActivity.class)
                        .putExtra(AuthActivity.AuthMethod, "masuk"));
            }
        });
    }
}
