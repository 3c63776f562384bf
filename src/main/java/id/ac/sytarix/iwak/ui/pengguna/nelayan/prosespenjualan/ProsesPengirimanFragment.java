/*
 * Lists the orders in status "dikirim" for the stored nelayan_id and lets the user close each one
 * out. It acts as the MainView of an OrderPresenter: refresh puts the screen into its progress
 * state and asks for the list, and each presenter callback ends that state before it shows rows,
 * the empty text or a message. A row tap opens DetailPesananActivity with JSON extras. The confirm
 * action opens a dialog and sends the chosen status through putPesananStatus; on success it
 * notifies the host activity and reloads.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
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

public class ProsesPengirimanFragment extends Fragment implements OrderView.MainView {

    /**
     * Last loaded rows, reused to rebuild the adapter when the server refuses an update.
     */
    private List<Pesanan> mPesananList = new ArrayList<>();
    private List<PesananDetail> mPesananDetailList = new ArrayList<>();

    OrderView.ParentMainView parentMainView;
    OrderView.MainPresenter presenter;
    /**
     * Blocking dialog shown during a status update and dismissed in onStopProgress.
     */
    ProgressDialog loading;
    private AlertDialog dialogKonfirmasi;
    RecyclerView rv_this;
    ProgressBar pb_this;
    TextView tv_empty;
    SwipeRefreshLayout swipe_refresh;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_proses_pengiriman, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onAttach has already set parentMainView, which the loading dialog needs. refresh comes
        // last because it uses the bound views and the presenter, and through the callbacks it
        // also uses loading.
        presenter = new OrderPresenter(getActivity(), ProsesPengirimanFragment.this);
        setupView(view);
        loading = IwakApp.loading(parentMainView.getActivity());
        refresh();
    }

    private void setupView(View view) {
        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        pb_this = view.findViewById(R.id.pb_this);
        swipe_refresh.setColorSchemeColors(Color.parseColor("#50B8FC"), Color.parseColor("#0D52FE"));
        tv_empty = view.findViewById(R.id.tv_empty);
        rv_this = view.findViewById(R.id.rv_this);

        // A swipe reload goes through refresh, which hides the empty text and the list until the
        // next callback arrives.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void refresh() {
        onStartProgress();
        // Requests only orders with status "dikirim"; pull-to-refresh runs this same path.
        presenter.getPesananNelayan(String.valueOf(PreferencesManager.initPreferences().getUserInfo().getNelayan_id()), "dikirim");
    }

    /**
     * Each call makes a fresh adapter and layout manager, replacing whatever the list showed
     * before.
     */
    private void setupRVthis(List<Pesanan> mPesananList, List<PesananDetail> mPesananDetailList) {
        OrderRecyclerViewAdapter rvAdapter = new OrderRecyclerViewAdapter(
                getActivity(),
                mPesananList,
                mPesananDetailList
        );
        rv_this.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_this.setAdapter(rvAdapter);
        rvAdapter.setCallback(new OrderRecyclerViewAdapter.Callback() {
            @Override
            public void onItemClick(Pesanan pesanan, List<PesananDetail> detailList) {
                // Gson turns the order and its detail list into strings, since the Bundle carries
                // them as text under EXTRA_PESANAN and EXTRA_DETAIL.
                String str_pesanan = new Gson().toJson(pesanan);
                String str_detail = new Gson().toJson(detailList);
                Intent moveActivity = new Intent(getActivity(), DetailPesananActivity.class);
                Bundle b = new Bundle();
                b.putString("EXTRA_PESANAN", str_pesanan);
                b.putString("EXTRA_DETAIL", str_detail);
                moveActivity.putExtras(b);
                startActivity(moveActivity);
            }

            @Override
            public void onKonfirmasiClick(String pesanan_id) {
                showDialogKonfirmasi(pesanan_id);
            }
        });
    }

    private void showDialogKonfirmasi(final String pesanan_id) {
        // Uses dialog_konfirmasi_dikirim, whose radio ids radio_selesai and radio_habis drive the
        // switch below.
        View dialogView = LayoutInflater.from(parentMainView.getActivity()).inflate(R.layout.dialog_konfirmasi_dikirim, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(parentMainView.getActivity());
        final RadioGroup radio_grup = dialogView.findViewById(R.id.radio_grup);
        LinearLayout nantiLayout = dialogView.findViewById(R.id.ll_nanti);
        LinearLayout pilihLayout = dialogView.findViewById(R.id.ll_pilih);
        nantiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialogKonfirmasi();
            }
        });
        pilihLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pilih_status = "";
                // When no button is checked, getCheckedRadioButtonId returns -1, which lands in
                // default and gives an empty choice.
                switch (radio_grup.getCheckedRadioButtonId()) {
                    case R.id.radio_selesai:
                        pilih_status = "selesai";
                        break;
                    case R.id.radio_habis:
                        pilih_status = "habis";
                        break;
                    default:
                        pilih_status = "";
                }
                doUpdate(pilih_status, pesanan_id);
            }
        });
        builder.setCancelable(true);
        builder.setView(dialogView);
        dialogKonfirmasi = builder.create();
        dialogKonfirmasi.show();
    }

    /**
     * "selesai" is sent as "selesai" and "habis" as "dibatalkan", both with the loading dialog up.
     * An empty choice only closes the dialog and sends no request.
     */
    private void doUpdate(String pilih_status, String pesanan_id) {
        if(pilih_status.equals("")){
            hideDialogKonfirmasi();
        }else if(pilih_status.equals("selesai")){
            hideDialogKonfirmasi();
            loading.show();
            presenter.putPesananStatus(pesanan_id, "selesai");
        }else if(pilih_status.equals("habis")){
            hideDialogKonfirmasi();
            loading.show();
            presenter.putPesananStatus(pesanan_id, "dibatalkan");
        }
    }

    private void hideDialogKonfirmasi(){
        // Guards against a call made before any dialog was created, or after the dialog was
        // already dismissed.
        if(dialogKonfirmasi != null && dialogKonfirmasi.isShowing()){
            dialogKonfirmasi.dismiss();
        }
    }

    @Override
    public void onStartProgress() {
        tv_empty.setVisibility(View.GONE);
        rv_this.setVisibility(View.GONE);
        pb_this.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopProgress() {
        // Ends the update's blocking dialog as well as the list progress, so any callback, whether
        // success or failure, releases it.
        if (loading.isShowing()) {
            loading.dismiss();
        }
        pb_this.setVisibility(View.GONE);
        rv_this.setVisibility(View.VISIBLE);
        if (swipe_refresh.isRefreshing()) {
            swipe_refresh.setRefreshing(false);
        }
    }

    @Override
    public void onPesananLoaded(List<Pesanan> pesananList, List<PesananDetail> detailList) {
        onStopProgress();
        // The previous lists are cleared, which also empties the outgoing adapter's data, and are
        // then replaced by the presenter's lists.
        mPesananList.clear();
        mPesananDetailList.clear();
        mPesananList = pesananList;
        mPesananDetailList = detailList;
        setupRVthis(pesananList, detailList);
    }

    @Override
    public void onSuccessPost() {
        // The host is notified, the lists are emptied and the list is reloaded. The loading dialog
        // stays up until that reload ends in onStopProgress.
        parentMainView.pushNotification();
        mPesananList.clear();
        mPesananDetailList.clear();
        refresh();
    }

    @Override
    public void onPesananFailed(String message) {
        onStopProgress();
        // Rebuilds from the kept lists so the current rows stay visible under the server's
        // message.
        setupRVthis(mPesananList, mPesananDetailList);
        IwakApp.showInfoMessage(getActivity(), message);
    }

    @Override
    public void onPesananEmpty() {
        onStopProgress();
        // The list still holds the last load's rows, so it is hidden behind the empty text.
        rv_this.setVisibility(View.GONE);
        tv_empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOffline() {
        onStopProgress();
        // No request was sent on this path, so only the progress state is ended before the message
        // shows.
        IwakApp.showErrorMessage(getActivity(), "Koneksi Internet gagal");
    }

    @Override
    public void onFailure(String message) {
        onStopProgress();
        IwakApp.showErrorMessage(getActivity(), message);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the hosting activity does not implement
        // OrderView.ParentMainView.
        parentMainView = (OrderView.ParentMainView) context;
    }
}
