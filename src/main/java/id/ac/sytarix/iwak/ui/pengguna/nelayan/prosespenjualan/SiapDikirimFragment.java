/*
 * Lists the current nelayan's pesanan with status "dikemas" and lets each row be confirmed as sent
 * or cancelled. The flow mirrors SampaiTujuanFragment: onAttach stores the host, onViewCreated
 * builds the presenter, the views and the loading dialog, and refresh asks OrderPresenter for the
 * list, which answers through the MainView callbacks. A row's confirm click opens a dialog with a
 * radio group. The chosen option makes doUpdate show the loading dialog and call putPesananStatus
 * with "dikirim" or "dibatalkan". On success, onSuccessPost pushes a Firebase notification through
 * the host and reloads. The loading dialog stays up until a callback from that reload runs
 * onStopProgress.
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

public class SiapDikirimFragment extends Fragment implements OrderView.MainView{
    OrderView.MainPresenter presenter;
    ProgressDialog loading;

    ProgressBar pb_this;
    TextView tv_empty;
    SwipeRefreshLayout swipe_refresh;
    RecyclerView rv_this;

    OrderView.ParentMainView parentMainView;

    /**
     * Holds the most recently built confirm dialog so hideDialogKonfirmasi can close it. Each
     * confirm click replaces it.
     */
    private AlertDialog dialogKonfirmasi;

    /**
     * These are the last successful load, kept for onPesananFailed to redraw and emptied by
     * onSuccessPost before it reloads.
     */
    private List<Pesanan> mPesananList = new ArrayList<>();
    private List<PesananDetail> mPesananDetailList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_siap_dikirim, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new OrderPresenter(getActivity(), this);

        setupView(view);
        // Built on the host activity and shown only by doUpdate. It is dismissed in onStopProgress
        // once a later load callback arrives.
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
        onStartProgress();
        // Asks only for pesanan whose status is "dikemas". String.valueOf turns a numeric id such
        // as 12 into "12".
        presenter.getPesananNelayan(String.valueOf(PreferencesManager.initPreferences().getUserInfo().getNelayan_id()),
                "dikemas");
    }

    private void setupRVthis(List<Pesanan> pesanan, List<PesananDetail> pesananDetails){
        // A fresh adapter is built on every load. The flag that SampaiTujuanFragment passes is
        // left out here.
        OrderRecyclerViewAdapter adapter = new OrderRecyclerViewAdapter(getActivity(), pesanan, pesananDetails);
        rv_this.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_this.setAdapter(adapter);

        adapter.setCallback(new OrderRecyclerViewAdapter.Callback() {
            @Override
            public void onItemClick(Pesanan pesananList, List<PesananDetail> pesananDetailList) {
                // Gson serialises the tapped pesanan and its details into the EXTRA_PESANAN and
                // EXTRA_DETAIL string extras for DetailPesananActivity.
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
                // The row's pesanan_id is captured by the dialog's click listeners and used when
                // the choice is sent.
                showDialogKonfirmasi(pesanan_id);
            }
        });
    }

    private void showDialogKonfirmasi(String pesanan_id){
        LayoutInflater inflater = LayoutInflater.from(parentMainView.getActivity());
        // Inflated with a null parent because the AlertDialog supplies the container once setView
        // is called.
        View viewKonfirmasi = inflater.inflate(R.layout.dialog_konfirmasi_dikemas, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(parentMainView.getActivity());

        RadioGroup radio_grup = viewKonfirmasi.findViewById(R.id.radio_grup);
        LinearLayout layoutNanti = viewKonfirmasi.findViewById(R.id.ll_nanti);
        LinearLayout layoutPilih = viewKonfirmasi.findViewById(R.id.ll_pilih);
        layoutNanti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row only closes the dialog and sends no update.
                hideDialogKonfirmasi();
            }
        });
        layoutPilih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // status stays empty when no radio button is checked, since
                // getCheckedRadioButtonId returns -1, and doUpdate then only closes the dialog.
                // For example, with radio_batal checked, status becomes "batal" and the server
                // receives "dibatalkan".
                String status = "";
                switch (radio_grup.getCheckedRadioButtonId()){
                    case R.id.radio_dikirim: status = "kirim"; break;
                    case R.id.radio_batal : status = "batal"; break;
                }
                doUpdate(status, pesanan_id);
            }
        });

        // A back press or a tap outside closes the dialog without sending any update.
        builder.setCancelable(true);
        builder.setView(viewKonfirmasi);
        dialogKonfirmasi = builder.create();
        dialogKonfirmasi.show();
    }

    private void doUpdate(String status, String pesanan_id){
        // Each branch hides the dialog first. The two update branches then show the loading dialog
        // and send the server status, "kirim" as "dikirim" and "batal" as "dibatalkan". Any other
        // value only hides the dialog.
        if(status.equals("")){
            hideDialogKonfirmasi();
        } else if(status.equals("kirim")) {
            hideDialogKonfirmasi();
            loading.show();
            presenter.putPesananStatus(pesanan_id, "dikirim");
        } else if(status.equals("batal")) {
            hideDialogKonfirmasi();
            loading.show();
            presenter.putPesananStatus(pesanan_id, "dibatalkan");
        }
    }

    private void hideDialogKonfirmasi(){
        // Covers the case where no dialog has been built yet or it is already closed.
        if(dialogKonfirmasi != null && dialogKonfirmasi.isShowing()) dialogKonfirmasi.dismiss();
    }

    @Override
    public void onStartProgress() {
        tv_empty.setVisibility(View.GONE);
        rv_this.setVisibility(View.GONE);
        pb_this.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopProgress() {
        // The loading dialog that doUpdate opened is closed here, on the first load callback after
        // the post.
        if(loading.isShowing()) loading.dismiss();

        pb_this.setVisibility(View.GONE);
        rv_this.setVisibility(View.VISIBLE);
        if(swipe_refresh.isRefreshing()) swipe_refresh.setRefreshing(false);
    }

    @Override
    public void onPesananLoaded(List<Pesanan> pesanan, List<PesananDetail> pesananDetails) {
        onStopProgress();
        // The old lists are cleared, then the fields take the presenter's lists by reference for
        // the new adapter.
        mPesananList.clear();
        mPesananDetailList.clear();

        mPesananList = pesanan;
        mPesananDetailList = pesananDetails;
        setupRVthis(pesanan, pesananDetails);
    }

    @Override
    public void onSuccessPost() {
        try{
            // Any exception from the notification push, the clearing or the reload is printed
            // instead of being thrown back to the caller.
            parentMainView.pushNotification();

            mPesananList.clear();
            mPesananDetailList.clear();
            refresh();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPesananFailed(String msg) {
        onStopProgress();
            // The cached lists are redrawn, and they are empty if nothing has loaded yet or a
            // successful post has just cleared them.
            setupRVthis(mPesananList, mPesananDetailList);
            IwakApp.showInfoMessage(getActivity(), msg);
    }

    @Override
    public void onPesananEmpty() {
        onStopProgress();
        // The list that onStopProgress made visible still holds the last load's rows, so it is
        // hidden behind the empty-state text.
        rv_this.setVisibility(View.GONE);
        tv_empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOffline() {
        // The list keeps whatever it showed before the failed request.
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
        // The cast fails with ClassCastException unless the host implements ParentMainView.
        parentMainView = (OrderView.ParentMainView) context;
    }
}
