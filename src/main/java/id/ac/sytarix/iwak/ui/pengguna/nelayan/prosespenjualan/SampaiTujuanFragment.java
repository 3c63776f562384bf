/*
 * Lists the current nelayan's pesanan whose status is "selesai" and opens a detail screen when a
 * row is tapped; the row confirm action does nothing here. onAttach stores the host as
 * ParentMainView, then onViewCreated builds the presenter, the views and the loading dialog before
 * the first refresh. refresh shows the spinner and asks OrderPresenter for the pesanan. The
 * presenter answers through the MainView callbacks, which hide the spinner and then show the list,
 * an empty-state text or a message. The last loaded lists are cached so a failed reload can still
 * redraw them.
 */
package id.ac.sytarix.iwak.ui.pengguna.nelayan.prosespenjualan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.adapter.OrderRecyclerViewAdapter;
import id.ac.sytarix.iwak.ui.detail.pesanan.DetailPesananActivity;
import id.ac.sytarix.iwak.ui.pesanan.Pesanan;
import id.ac.sytarix.iwak.ui.pesanan.PesananDetail;
import id.ac.sytarix.iwak.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class SampaiTujuanFragment extends Fragment implements OrderView.MainView{
    OrderView.MainPresenter presenter;
    ProgressDialog loading;

    ProgressBar pb_this;
    TextView tv_empty;
    SwipeRefreshLayout swipe_refresh;
    RecyclerView rv_this;

    /**
     * Set in onAttach, which runs before onViewCreated, so the loading dialog and pushNotification
     * can rely on it.
     */
    OrderView.ParentMainView parentMainView;

    /**
     * These keep the last successful load so that onPesananFailed can redraw it. onSuccessPost
     * empties them before reloading.
     */
    private List<Pesanan> mPesananList = new ArrayList<>();
    private List<PesananDetail> mPesananDetailList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sampai_tujuan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new OrderPresenter(getActivity(), this);

        setupView(view);
        // The dialog is built on the host activity. This file never shows it, and onStopProgress
        // dismisses it only if it is showing.
        loading = IwakApp.loading(parentMainView.getActivity());
        refresh();
    }

    private void setupView(View v){
        pb_this = v.findViewById(R.id.pb_this);
        swipe_refresh = v.findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeColors(Color.parseColor("#50B8FC"),
                Color.parseColor("#0D52FE"));
        tv_empty = v.findViewById(R.id.tv_empty);
        rv_this = v.findViewById(R.id.rv_this);

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void refresh(){
        // The list and empty text are hidden first, so stale rows never sit beside the spinner
        // while the request runs. String.valueOf turns a numeric id such as 12 into "12".
        onStartProgress();
        presenter.getPesananNelayan(String.valueOf(PreferencesManager.initPreferences().getUserInfo().getNelayan_id()),
                "selesai");
    }

    private void setupRVthis(List<Pesanan> pesanan, List<PesananDetail> pesananDetails){
        // A new adapter is built on every load instead of the old one being updated. This tab
        // passes true as a fourth argument, which SiapDikirimFragment leaves out.
        OrderRecyclerViewAdapter adapter = new OrderRecyclerViewAdapter(getActivity(), pesanan, pesananDetails, true);
        rv_this.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_this.setAdapter(adapter);

        adapter.setCallback(new OrderRecyclerViewAdapter.Callback() {
            @Override
            public void onItemClick(Pesanan pesananList, List<PesananDetail> pesananDetailList) {
                // Gson turns the tapped pesanan and its detail list into JSON strings, which are
                // passed as the EXTRA_PESANAN and EXTRA_DETAIL extras.
                Gson gsonPesanan = new Gson();
                String jsonPesanan = gsonPesanan.toJson(pesananList);
                Gson gsonDetail = new Gson();
                String jsonDetail = gsonDetail.toJson(pesananDetailList);
                Intent it = new Intent(getActivity(), DetailPesananActivity.class);
                Bundle b = new Bundle();
                b.putString("EXTRA_PESANAN", jsonPesanan);
                b.putString("EXTRA_DETAIL", jsonDetail);
                it.putExtras(b);
                startActivity(it);
            }

            @Override
            public void onKonfirmasiClick(String pesanan_id) {
            }
        });
    }

    @Override
    public void onStartProgress() {
    tv_empty.setVisibility(View.GONE);
    rv_this.setVisibility(View.GONE);
    pb_this.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopProgress() {
        // The spinner from a pull-to-refresh is stopped only when that gesture started the load. A
        // load from onViewCreated or onSuccessPost leaves it alone.
        if(loading.isShowing()) loading.dismiss();

        pb_this.setVisibility(View.GONE);
        rv_this.setVisibility(View.VISIBLE);
        if(swipe_refresh.isRefreshing()) swipe_refresh.setRefreshing(false);
    }

    @Override
    public void onPesananLoaded(List<Pesanan> pesanan, List<PesananDetail> pesananDetails) {
        onStopProgress();
        // The old lists are cleared, then the fields take the presenter's lists by reference, and
        // a fresh adapter is built on them.
        mPesananList.clear();
        mPesananDetailList.clear();

        mPesananList = pesanan;
        mPesananDetailList = pesananDetails;
        setupRVthis(pesanan, pesananDetails);
    }

    @Override
    public void onSuccessPost() {
        // After a successful post the host pushes a Firebase notification, the cache is dropped
        // and the list is reloaded.
        parentMainView.pushNotification();

        mPesananList.clear();
        mPesananDetailList.clear();
        refresh();
    }

    @Override
    public void onPesananFailed(String msg) {
        onStopProgress();
        // The cached lists are redrawn, and they are empty if nothing has loaded yet or
        // onSuccessPost has just cleared them.
        setupRVthis(mPesananList, mPesananDetailList);
        IwakApp.showInfoMessage(getActivity(), msg);
    }

    @Override
    public void onPesananEmpty() {
        onStopProgress();
        // onStopProgress has made the list visible, and it still holds the last load's rows, so
        // it is hidden behind the empty-state text.
        rv_this.setVisibility(View.GONE);
        tv_empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOffline() {
        // The list is left showing whatever it held before.
        onStopProgress();
        IwakApp.showErrorMessage(getActivity(), "Koneksi Internet gagal");
    }

    @Override
    public void onFailure(String msg) {
        onStopProgress();
        IwakApp.showErrorMessage(getActivity(), msg);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host implements ParentMainView, as
        // ProsesPenjualanActivity does.
        parentMainView = (OrderView.ParentMainView) context;
    }
}
