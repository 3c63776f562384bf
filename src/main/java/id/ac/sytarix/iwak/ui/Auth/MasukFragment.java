/*
 * Login screen fragment. It checks the typed email or phone number and the password, waits two
 * seconds, then hands them to an AuthView.MainPresenter. That presenter is built with the host
 * activity, the host as AuthView.MainView, and this fragment as the child view. The host must
 * implement AuthView.MainView: onAttach casts the context to it, and onViewCreated relies on that
 * reference being set, which holds because attach comes before view creation. Login failures come
 * back through onPenggunaExist, which marks either the key field or the password field.
 */
package id.ac.sytarix.iwak.ui.Auth;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.utils.Constan;

public class MasukFragment extends Fragment implements AuthView.ChildView {
    private AuthView.MainPresenter presenter;
    /**
     * Host activity seen as AuthView.MainView. It is set in onAttach and is null before it, so any
     * use must come after attach.
     */
    AuthView.MainView authpage;
    ProgressDialog loading;

    private View root_layout;
    private TextInputEditText tifed_key;
    private TextInputEditText tifed_password;
    private TextInputLayout tifl_key;
    private TextInputLayout tifl_password;
    private TextView tv_daftar;
    private TextView tv_lupa_password;
    private MaterialButton mbtn_masuk;

    public MasukFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_masuk, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup class
        presenter = new AuthPresenter(authpage.getActivity(), authpage, this);
        loading = IwakApp.loading(getContext());

        // Setup view
        root_layout = view.findViewById(R.id.root_layout);
        tifed_key = view.findViewById(R.id.tifed_key);
        tifed_password = view.findViewById(R.id.tifed_password);
        tifl_key = view.findViewById(R.id.tifl_key);
        tifl_password = view.findViewById(R.id.tifl_password);
        tv_daftar = view.findViewById(R.id.tv_daftar);
        tv_lupa_password = view.findViewById(R.id.tv_lupa_password);
        mbtn_masuk = view.findViewById(R.id.mbtn_masuk);

        // load logic
        tifed_key.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b) {
                    tifed_key.setHint("Email/nomor ponsel anda");
                } else {
                    tifed_key.setHint("");
                }
            }
        });

        tifed_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b) {
                    tifed_password.setHint("Masukkan password anda");
                } else {
                    tifed_password.setHint("");
                }
            }
        });

        tv_daftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                authpage.onDaftarPage();
            }
        });

        tv_lupa_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Checks run in order and stop at the first failure: empty key, then a key that is neither
        // a valid email nor a valid phone number, then an empty password. Each failure sets an
        // error on the edit text and moves focus there.
        mbtn_masuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View button) {
                // Both values are trimmed, so input made only of spaces counts as empty below.
                final String key = tifed_key.getText().toString().trim();
                final String password = tifed_password.getText().toString().trim();
                if(key.isEmpty()) {
                    tifed_key.setError("Masukkan Email/Nomor Ponsel");
                    tifed_key.requestFocus();
                } else if(!Constan.isEmailValid(key) && !Constan.isPhoneValid(key)) {
                    tifed_key.setError("Email/Nomor Ponsel Salah");
                    tifed_key.requestFocus();
                } else if (password.isEmpty()) {
                    tifed_password.setError("Masukkan Password");
                    tifed_password.requestFocus();
                } else {
                    IwakApp.hideSoftInput(authpage.getActivity(), tifed_key);
                    // The button stays disabled through the two second wait, so extra taps get no
                    // click and queue no more login attempts.
                    button.setEnabled(false);
                    
                    authpage.onStartProgress();

                    // The Handler is created on the main thread, so the runnable runs on the UI
                    // thread 2000 ms later. Key and password are final locals captured at tap
                    // time, so edits made during the wait are not used.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Email is tested first, so a key accepted by both checks goes to
                            // masukWithEmail. Only otherwise is it reformatted and sent as a phone
                            // number.
                            if(Constan.isEmailValid(key)) {
                                presenter.masukWithEmail(key, password);
                            } else {
                                presenter.masukWithTelp(Constan.getFormatedPhone(key), password);
                            }
                            // Re-enabled as soon as the presenter call returns, not when a
                            // response arrives.
                            button.setEnabled(true);
                        }
                    }, 2000);

                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement AuthView.MainView.
        authpage = (AuthView.MainView) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPenggunaExist(boolean isExist) {
        if(!isExist) {
            tifl_key.setError("Email/No Ponsel Tidak Terdaftar");
            tifed_key.requestFocus();
        } else {
            tifl_password.setError("Password Yang Anda Masukkan Salah");
            tifed_password.requestFocus();
        }
    }

}
