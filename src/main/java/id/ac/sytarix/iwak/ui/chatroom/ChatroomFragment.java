/*
 * Chat list screen. It asks ChatPresenter for the current user's chat partners and shows them in a
 * RecyclerView, with pull to refresh. Each refresh hides the list and the empty text and shows the
 * spinner. Every presenter callback then calls onStopProgress before showing the list, the empty
 * text or an error message. Tapping a partner opens ChattingActivity with the other person's name.
 */
package id.ac.sytarix.iwak.ui.chatroom;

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

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.adapter.ChatwithRecyclerViewAdapter;
import id.ac.sytarix.iwak.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class ChatroomFragment extends Fragment implements ChatView.MainView{
    /**
     * Holds the last loaded list; the field is pointed at the presenter's list on each load.
     */
    List<Chatwith> mChatwithList = new ArrayList<>();
    ChatView.MainPresenter presenter;

    SwipeRefreshLayout swipe_refresh;
    ProgressBar pb_this;
    TextView tv_empty;
    RecyclerView rv_this;

    public ChatroomFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chatroom, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // load view
        pb_this = view.findViewById(R.id.pb_this);
        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        // The two colours the pull-to-refresh spinner cycles through.
        swipe_refresh.setColorSchemeColors(Color.parseColor("#50B8FC"), Color.parseColor("#0D52FE"));
        tv_empty = view.findViewById(R.id.tv_empty);
        rv_this = view.findViewById(R.id.rv_this);

        // load listener
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // load class
        presenter = new ChatPresenter(getActivity(), this);

        // load logic
        refresh();
    }

    public void refresh() {
        onStartProgress();
        // String.valueOf turns a null name into the text "null" instead of passing null.
        presenter.getChatwith(String.valueOf(PreferencesManager.initPreferences().getUserInfo().getPengguna_nama()));
    }

    private void setupRVchatwith(List<Chatwith> chatwithList) {
        // A new adapter and layout manager are built on every load rather than the old adapter
        // being updated.
        final ChatwithRecyclerViewAdapter rvAdapter = new ChatwithRecyclerViewAdapter(getActivity(), chatwithList);
        rv_this.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_this.setAdapter(rvAdapter);
        rvAdapter.setCallback(new ChatwithRecyclerViewAdapter.Callback() {
            @Override
            public void onItemClick(Chatwith chatwith) {
                Intent intent = new Intent(getActivity(), ChattingActivity.class);
                // Opens the chat with whichever name is not the current user. With user ani,
                // nama_a ani and nama_b budi, ani differs from nama_b, so budi is passed. With
                // nama_a budi and nama_b ani, the match picks nama_a, so budi again.
                intent.putExtra("EXTRA_WITH", PreferencesManager.initPreferences().getUserInfo().getPengguna_nama().equals(chatwith.getNama_b()) ? chatwith.getNama_a() : chatwith.getNama_b());
                startActivity(intent);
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
        pb_this.setVisibility(View.GONE);
        rv_this.setVisibility(View.VISIBLE);
        // Stops the swipe spinner only when it is showing, as it is after a pull.
        if(swipe_refresh.isRefreshing()) swipe_refresh.setRefreshing(false);
    }

    @Override
    public void onChatLoaded(List<Chatwith> data) {
        onStopProgress();
        // Clears the previous list object before the field is pointed at the new one.
        this.mChatwithList.clear();
        this.mChatwithList = data;
        setupRVchatwith(data);
    }

    @Override
    public void onChatFailed(String message) {
        onStopProgress();
        // Overrides the list visibility set by onStopProgress so only the empty text shows.
        rv_this.setVisibility(View.GONE);
        tv_empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOffline() {
        onStopProgress();
        IwakApp.showErrorMessage(getActivity(), "Koneksi Internet gagal");
    }

    @Override
    public void onFailure(String message) {
        onStopProgress();
        IwakApp.showErrorMessage(getActivity(), message);
    }
}
