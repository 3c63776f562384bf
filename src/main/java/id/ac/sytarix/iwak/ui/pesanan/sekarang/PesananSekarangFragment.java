/*
 * Shows the signed-in user's current orders in a pull-to-refresh list, covering the statuses
 * "menunggu konfirmasi", "dikemas" and "dikirim", and opens the detail screen for a tapped row.
 * The fragment acts as the view of a PesananPresenter. refresh puts up the progress bar and
 * requests orders, and the presenter replies through a MainView callback. Each callback ends the
 * progress state, then shows rows, the empty text or a message. The latest successful rows stay in
 * two fields so that a failed reload can show them again.
 */
package id.ac.sytarix.iwak.ui.pesanan.sekarang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.adapter.PSekarangRecyclerViewAdapter;
import id.ac.sytarix.iwak.ui.RootView;
import id.ac.sytarix.iwak.ui.detail.pesanan.DetailPesananActivity;
import id.ac.sytarix.iwak.ui.pesanan.Pesanan;
import id.ac.sytarix.iwak.ui.pesanan.PesananDetail;
import id.ac.sytarix.iwak.ui.pesanan.PesananPresenter;
import id.ac.sytarix.iwak.ui.pesanan.PesananView;
import id.ac.sytarix.iwak.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class PesananSekarangFragment extends Fragment implements PesananView.MainView {
    PesananView.MainPresenter presenter;
    /**
     * These fields keep the latest loaded orders and details. They begin as empty lists, so an
     * early failure draws an empty list.
     */
    private List<Pesanan> mPesananList = new ArrayList<>();
    private List<PesananDetail> mPesananDetailList = new ArrayList<>();
    SwipeRefreshLayout swipe_refresh;
    TextView tv_empty;
    ProgressBar pb_this;
    RecyclerView rv_this;
    /**
     * Assigned in onAttach. The fragment uses it for the activity passed to the presenter, the
     * adapter, the layout manager, the detail intent and info messages.
     */
    RootView.ParentMainView parentMainView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pesanan_sekarang, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter needs parentMainView, which onAttach sets before this lifecycle step. It
        // must exist before refresh runs.
        presenter = new PesananPresenter(parentMainView.getActivity(), this);
        // Binding comes first, because refresh calls onStartProgress, which touches the progress
        // bar, the list and the empty text.
        setupView(view);
        refresh();
    }

    private void setupView(View view) {
        pb_this = view.findViewById(R.id.pb_this);
        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeColors(Color.parseColor("#50B8FC"), Color.parseColor("#0D52FE"));
        tv_empty = view.findViewById(R.id.tv_empty);
        rv_this = view.findViewById(R.id.rv_this);
        // Pulling down calls the same refresh as the first load. onStopProgress turns the spinner
        // off when any callback arrives.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    public void refresh() {
        onStartProgress();
        PreferencesManager pref = PreferencesManager.initPreferences();
        // The id comes from stored user info on each refresh and is passed as its decimal text,
        // for example 7 as "7".
        int pengguna_id = pref.getUserInfo().getPengguna_id();
        // All three status values go in one string joined by commas with no spaces, so a single
        // request fills this tab.
        presenter.getPesanan(String.valueOf(pengguna_id), "menunggu konfirmasi,dikemas,dikirim");
    }

    private void setupRVthis(List<Pesanan> pesananList, List<PesananDetail> pesananDetailList) {
        // A fresh adapter and layout manager are created on every call and replace the current
        // ones.
        PSekarangRecyclerViewAdapter rvAdapter = new PSekarangRecyclerViewAdapter(parentMainView.getActivity(), pesananList, pesananDetailList);
        rv_this.setLayoutManager(new LinearLayoutManager(parentMainView.getActivity()));
        rv_this.setAdapter(rvAdapter);
        rvAdapter.setCallback(new PSekarangRecyclerViewAdapter.Callback() {
            @Override
            public void onItemClick(Pesanan pesanan, List<PesananDetail> pesananDetail) {
                Intent i = new Intent(parentMainView.getActivity(), DetailPesananActivity.class);
                Gson gson = new Gson();
                // Both objects are serialized with Gson and put in the intent under EXTRA_PESANAN
                // and EXTRA_DETAIL. Renaming a key here breaks the detail screen unless it is
                // renamed there too.
                String json_pesanan = gson.toJson(pesanan);
                String json_detail = gson.toJson(pesananDetail);
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_PESANAN", json_pesanan);
                bundle.putString("EXTRA_DETAIL", json_detail);
                i.putExtras(bundle);
                startActivity(i);
            }
        });
    }

    @Override
    public void onStartProgress() {
        // While loading, only the progress bar is visible. The empty text and the list are both
        // hidden.
        tv_empty.setVisibility(View.GONE);
        rv_this.setVisibility(View.GONE);
        pb_this.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopProgress() {
        // Shows the list, so onPesananEmpty hides it again afterwards. The spinner is stopped only
        // if a pull gesture started it.
        pb_this.setVisibility(View.GONE);
        rv_this.setVisibility(View.VISIBLE);
        if (swipe_refresh.isRefreshing()) {
            swipe_refresh.setRefreshing(false);
        }
    }

    @Override
    public void onPesananLoaded(List<Pesanan> pesananList, List<PesananDetail> pesananDetailList) {
        onStopProgress();
        // The earlier lists are cleared before the fields are pointed at the new ones, and
        // onPesananFailed reuses them.
        mPesananList.clear();
        mPesananDetailList.clear();
        mPesananList = pesananList;
        mPesananDetailList = pesananDetailList;
        setupRVthis(pesananList, pesananDetailList);
    }

    @Override
    public void onPesananFailed(String message) {
        onStopProgress();
        // Redraws the previous good result, or an empty list if none has loaded yet, and reports
        // the message as info.
        setupRVthis(mPesananList, mPesananDetailList);
        IwakApp.showInfoMessage(parentMainView.getActivity(), message);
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
        // Offline and other failures show an error but do not rebuild the list, so it keeps its
        // earlier adapter.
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
        // The cast throws ClassCastException when the host activity does not implement
        // RootView.ParentMainView.
        parentMainView = (RootView.ParentMainView) context;
    }
}
