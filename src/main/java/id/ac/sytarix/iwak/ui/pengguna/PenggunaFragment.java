/*
 * Shows the account screen as two swipeable tabs, a buyer page and a fisherman page, plus a
 * sign-out row that is visible only while a signed-in user id (non-zero) is stored in preferences.
 * Signing out stores a user with id 0, empties the favourites list, tells both pages to reset and
 * sends the parent navigation to Home. When the fisherman page starts its progress, a user-detail
 * request goes to the presenter after an 800 ms delay. Each of the presenter's four replies
 * (loaded, failed, offline, network failure) ends by stopping that page's progress, and a
 * successful load rewrites the stored user info.
 */
package id.ac.sytarix.iwak.ui.pengguna;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.adapter.PenggunaViewPagerAdapter;
import id.ac.sytarix.iwak.database.pengguna.ModelPengguna;
import id.ac.sytarix.iwak.database.pengguna.Pengguna;
import id.ac.sytarix.iwak.database.pengguna.StaticPengguna;
import id.ac.sytarix.iwak.ui.RootView;
import id.ac.sytarix.iwak.ui.pengguna.nelayan.JualFragment;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.BeliFragment;
import id.ac.sytarix.iwak.utils.PreferencesManager;

import java.util.ArrayList;

public class PenggunaFragment extends Fragment implements PenggunaView.MainView {

    /**
     * Set in onAttach by casting the host context, so the hosting activity must implement
     * RootView.ParentMainView or attaching throws ClassCastException; dialogs and messages here
     * all go through it.
     */
    RootView.ParentMainView parentMainView;
    private TabLayout tab_akun;
    private ViewPager vp_akun;
    private LinearLayout ll_sign_out;

    private PenggunaView.MainPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pengguna, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupView(view);

        // The presenter gets the host activity as its Context for connectivity checks and this
        // fragment as the view that receives its results.
        presenter = new PenggunaPresenter(getActivity(), this);
    }

    private void setupView(View view) {
        tab_akun = view.findViewById(R.id.tab_akun);
        vp_akun = view.findViewById(R.id.vp_akun);
        ll_sign_out = view.findViewById(R.id.ll_sign_out);

        // The child fragment manager makes the pages belong to this fragment, which is what lets
        // getBeliFragment and getJualFragment find them again by tag.
        PenggunaViewPagerAdapter adapter = new PenggunaViewPagerAdapter(getChildFragmentManager());
        // Adding order fixes the positions: the buyer page is index 0 and the fisherman page index
        // 1, matching the ":0" and ":1" suffixes used in the tag lookups below.
        adapter.addFrag(new BeliFragment(), "Beli");
        adapter.addFrag(new JualFragment(), "Nelayan");

        vp_akun.setAdapter(adapter);
        // Tabs are built from the pager's adapter and follow swipes on the pager.
        tab_akun.setupWithViewPager(vp_akun);

        ll_sign_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSignOut();
            }
        });

        // An id of 0 is the signed-out state, the same value written on sign-out, so a signed-out
        // user never sees this row.
        ll_sign_out.setVisibility(PreferencesManager.initPreferences().getUserInfo().getPengguna_id() == 0 ? View.GONE : View.VISIBLE);
    }

    Dialog dialogSignOut;

    private void showSignOut() {
        // The dialog is built on the parent's activity, which onAttach has already set.
        AlertDialog.Builder builder = new AlertDialog.Builder(parentMainView.getActivity());
        builder.setTitle("Keluar Akun");
        builder.setMessage("Apakah kamu ingin keluar dari akun ini?");
        builder.setPositiveButton("IYA", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ModelPengguna modelPengguna = new ModelPengguna();
                // Id 0 marks the stored user as signed out; the other fields of the new model are
                // left at their defaults.
                modelPengguna.setPengguna_id(0);
                PreferencesManager.initPreferences().setUserInfo(modelPengguna);
                PreferencesManager.initPreferences().setFavoritList(new ArrayList<>());

                // Both pages are found through their pager tags and told to clear their signed-in
                // state before navigation leaves this screen.
                getBeliFragment().resetAuth();
                getJualFragment().resetAuth();

                ll_sign_out.setVisibility(View.GONE);
                parentMainView.switchNavigation(R.id.Home);
            }
        });
        builder.setCancelable(true);
        // A null listener means the cancel button only dismisses the dialog.
        builder.setNegativeButton("BATAL", null);
        builder.create().show();
    }

    @Override
    public void onStartBeliProgress() {
        // The flag is static, so the info message is shown at most once while the flag stays true,
        // not once per visit to this fragment.
        if(!StaticPengguna.visitPagePengguna){
            IwakApp.showInfoMessage(parentMainView.getActivity(), "ookokok");
            StaticPengguna.visitPagePengguna = true;
        }
    }

    @Override
    public void onStopBeliProgress() {

    }

    @Override
    public void onStartJualProgress() {
        // The id is read before the delay and captured as final, so the request uses the id stored
        // when progress started even if preferences change during the 800 ms.
        final int id = PreferencesManager.initPreferences().getUserInfo().getPengguna_id();
        getJualFragment().startProgessJual();
        // A Handler made without a Looper runs on the calling thread's looper; the progress is
        // already showing while the request waits its 800 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getPengguna(String.valueOf(id));
            }
        }, 800);
    }

    @Override
    public void onStopJualProgress() {
        // A reply may come after the user has left this screen and its pages are gone.
        if (isAdded()) getJualFragment().stopProgessJual();
    }

    @Override
    public void onPenggunaLoaded(Pengguna pengguna) {
        ModelPengguna modelPengguna = new ModelPengguna();
        // Each field is copied from the server's user into a fresh model, which then replaces the
        // stored user info as a whole.
        modelPengguna.setPengguna_id(pengguna.getPengguna_id());
        modelPengguna.setPengguna_nama(pengguna.getPengguna_nama());
        modelPengguna.setPengguna_email(pengguna.getPengguna_email());
        modelPengguna.setPengguna_telp(pengguna.getPengguna_telp());
        modelPengguna.setPengguna_foto(pengguna.getPengguna_foto());
        modelPengguna.setPengguna_jenkel(pengguna.getPengguna_jenkel());
        modelPengguna.setPengguna_password(pengguna.getPengguna_password());
        modelPengguna.setPengguna_level(pengguna.getPengguna_level());
        // The nelayan id is taken from preferences rather than the response; the presenter stores
        // the response's nelayan id with setNelayanID just before calling this method.
        modelPengguna.setNelayan_id(PreferencesManager.initPreferences().getUserInfo().getNelayan_id());
        modelPengguna.setStatus_nelayan(pengguna.getStatus_nelayan());

        PreferencesManager.initPreferences().setUserInfo(modelPengguna);

        // Progress is stopped only after the new user info is saved.
        onStopJualProgress();
    }

    @Override
    public void onPenggunaFailed(String message) {
        // Progress is stopped before the server's message is shown.
        onStopJualProgress();
        IwakApp.showErrorMessage(parentMainView.getActivity(), message);
    }

    @Override
    public void onNelayanLoaded() {

    }

    @Override
    public void onNelayanFailed(String message) {

    }

    @Override
    public void onOffline() {
        // Only progress is stopped here; no message is shown.
        onStopJualProgress();
    }

    @Override
    public void onFailure(String message) {
        // The message is not shown; only the fisherman page's progress is stopped.
        onStopJualProgress();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        parentMainView = (RootView.ParentMainView) context;
    }

    // Pages are looked up by the tag the pager adapter gives them
    public BeliFragment getBeliFragment() {
        return (BeliFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_akun + ":0");
    }

    /**
     * Index 1 is the fisherman page, the second one added in setupView.
     */
    public JualFragment getJualFragment() {
        return (JualFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_akun + ":1");
    }
}
