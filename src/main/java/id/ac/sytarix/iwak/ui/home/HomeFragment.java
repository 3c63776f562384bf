/*
 * Drives the app's home screen, shown as a fragment inside a host activity that must implement
 * RootView.ParentMainView. On view creation it binds the views, starts the image slider and asks a
 * ProdukPresenter for products after a short delay. The presenter reports back through the
 * MainView callbacks: progress first, then either loaded lists or a failure or offline signal.
 * Loaded data fills a horizontal category strip with fixed labels and a two-column product grid.
 * Scrolling fades in the toolbar background, and badges on the favorite and cart buttons are drawn
 * from stored preferences.
 */
package id.ac.sytarix.iwak.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderView;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.adapter.CostumNestedScrollView;
import id.ac.sytarix.iwak.adapter.HomeSliderViewAdapter;
import id.ac.sytarix.iwak.adapter.KategoriRecyclerViewAdapter;
import id.ac.sytarix.iwak.adapter.ProdukRecyclerViewAdapter;
import id.ac.sytarix.iwak.ui.RootView;
import id.ac.sytarix.iwak.ui.detail.nelayan.Nelayan;
import id.ac.sytarix.iwak.ui.detail.produk.ProdukActivity;
import id.ac.sytarix.iwak.ui.home.produk.Produk;
import id.ac.sytarix.iwak.ui.home.produk.ProdukPresenter;
import id.ac.sytarix.iwak.ui.home.produk.ProdukView;
import id.ac.sytarix.iwak.ui.keranjang.KeranjangActivity;
import id.ac.sytarix.iwak.ui.lihatsemua.SemuaProdukActivity;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.favorit.FavoritActivity;
import id.ac.sytarix.iwak.ui.search.SearchActivity;
import id.ac.sytarix.iwak.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Serves as the presenter's view: the presenter calls onStartProgress, then one of onProdukLoaded,
 * onFailedLoaded or onOffline, and each of these ends by clearing the progress state.
 */
public class HomeFragment extends Fragment implements ProdukView.MainView {
    ProdukView.MainPresenter presenter;
    /**
     * Host activity, cast in onAttach; used as the Context for adapters, intents, badges and info
     * messages throughout.
     */
    RootView.ParentMainView parentMainView;
    ProgressBar pb_content_home;
    SwipeRefreshLayout swipe_refresh;
    Toolbar toolbar;
    LinearLayout ll_content_home, ll_lihatsemua_produk, ll_love, ll_keranjang;
    ImageView iv_ic_love, iv_ic_keranjang;
    RelativeLayout rl_search, rl_header_home;

    RecyclerView rv_produk, rv_kategori;
    SliderView sliderView;
    CostumNestedScrollView costumNestedScrollView;
    AppBarLayout appBarLayout;
    /**
     * Badges are drawn over the favorite and cart containers, anchored bottom-start with an 8
     * offset on each axis.
     */
    Badge badgeFavorit, badgeKeranjang;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Shared by the toolbar background and the scroll listener, so changing its alpha in the
     * listener changes what the toolbar shows.
     */
    private Drawable mActionBarBackgroundDrawable;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActionBarBackgroundDrawable = getResources().getDrawable(R.drawable.bg_toolbar_white);
        // Starts fully transparent so the toolbar blends into the header while the page is at the
        // top.
        mActionBarBackgroundDrawable.setAlpha(0);

        toolbar = view.findViewById(R.id.toolbar);
        appBarLayout = view.findViewById(R.id.app_bar);
        pb_content_home = view.findViewById(R.id.pb_content_home);
        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeColors(Color.parseColor("#50B8FC"), Color.parseColor("#0D52FE"));
        ll_content_home = view.findViewById(R.id.ll_content_home);
        ll_lihatsemua_produk = view.findViewById(R.id.ll_lihatsemua_produk);
        ll_love = view.findViewById(R.id.ll_love);
        ll_keranjang = view.findViewById(R.id.ll_keranjang);
        iv_ic_love = view.findViewById(R.id.iv_ic_love);
        iv_ic_keranjang = view.findViewById(R.id.iv_ic_keranjang);
        rl_search = view.findViewById(R.id.rl_search);
        rv_produk = view.findViewById(R.id.rv_produk);
        rv_kategori = view.findViewById(R.id.rv_kategori);

        toolbar.setBackgroundDrawable(mActionBarBackgroundDrawable);
        costumNestedScrollView = view.findViewById(R.id.scroll_view);
        // The listener is a field initializer, so it already exists when the fragment reaches this
        // point.
        costumNestedScrollView.setOnScrollChangedListener(mOnScrollChangedListener);
        rl_header_home = view.findViewById(R.id.rl_header_home);
        sliderView = view.findViewById(R.id.image_slider);
        // Relies on onAttach having set parentMainView, which the fragment lifecycle guarantees
        // before onViewCreated.
        HomeSliderViewAdapter adapter = new HomeSliderViewAdapter(parentMainView.getActivity());
        sliderView.setSliderAdapter(adapter);
        sliderView.setIndicatorAnimation(IndicatorAnimations.WORM);
        sliderView.startAutoCycle();
        // Must be assigned before SyncProduk, whose delayed runnable dereferences presenter.
        presenter = new ProdukPresenter(parentMainView.getActivity(), this);
        SyncProduk();
        ll_lihatsemua_produk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(parentMainView.getActivity(), SemuaProdukActivity.class));
            }
        });
        // Pull-to-refresh reruns the same delayed fetch; the spinner is turned off again in
        // onStopProgress.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SyncProduk();
            }
        });
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(parentMainView.getActivity(), SearchActivity.class));
            }
        });

        ll_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank stored user name counts as not logged in, so an info message is shown
                // instead of opening favorites; the cart button below uses the same check.
                if (!PreferencesManager.initPreferences().getUserInfo().getPengguna_nama().equals("")) {
                    startActivity(new Intent(parentMainView.getActivity(), FavoritActivity.class));
                } else
                    IwakApp.showInfoMessage(parentMainView.getActivity(), "Silahkan login terlebih dulu");

            }
        });

        ll_keranjang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PreferencesManager.initPreferences().getUserInfo().getPengguna_nama().equals("")) {
                    startActivity(new Intent(parentMainView.getActivity(), KeranjangActivity.class));
                } else
                    IwakApp.showInfoMessage(parentMainView.getActivity(), "Silahkan login terlebih dulu");
            }
        });

        badgeFavorit = new QBadgeView(parentMainView.getActivity())
                .bindTarget(ll_love)
                .setBadgeGravity(Gravity.BOTTOM | Gravity.START)
                .setGravityOffset( 8,8,true);

        badgeKeranjang = new QBadgeView(parentMainView.getActivity())
                .bindTarget(ll_keranjang)
                .setBadgeGravity(Gravity.BOTTOM | Gravity.START)
                .setGravityOffset( 8,8,true);

        // Initial count is the size of the stored favorite list; onResume refreshes it after
        // returning from other screens.
        badgeFavorit.setBadgeNumber(PreferencesManager.initPreferences().getFavoritList().size());
    }

    /**
     * Only valid after onViewCreated has created badgeFavorit.
     */
    public void setBadgeLove(int total) {
        badgeFavorit.setBadgeNumber(total);
    }

    public void SyncProduk(){
        // The no-argument Handler posts to the calling thread's looper, so the presenter call runs
        // there 500 ms later; each call posts its own runnable.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                presenter.getProduk();
            }
        }, 500);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement
        // RootView.ParentMainView.
        parentMainView = (RootView.ParentMainView) context;
    }

    @Override
    public void onStartProgress() {
        // While loading, only the progress bar is visible; category strip and content are hidden
        // until onProdukLoaded.
        rv_kategori.setVisibility(View.GONE);
        ll_content_home.setVisibility(View.GONE);
        pb_content_home.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopProgress() {
        pb_content_home.setVisibility(View.GONE);
        // The refresh spinner is only active after a pull-to-refresh, so it is cleared only in
        // that case.
        if (swipe_refresh.isRefreshing())
            swipe_refresh.setRefreshing(false);
    }

    @Override
    public void onProdukLoaded(List<Produk> produkList, List<Nelayan> nelayanList) {
        // Clears the progress state first, then reveals the content hidden in onStartProgress.
        onStopProgress();
        rv_kategori.setVisibility(View.VISIBLE);
        ll_content_home.setVisibility(View.VISIBLE);
        // Labels and backgrounds are parallel lists matched by index, seven each: "Ikan laut" gets
        // blue and "Kerang" gets green. Keep both lists the same length when editing.
        List<String> kategoriList = new ArrayList<>();
        kategoriList.add("Ikan laut");
        kategoriList.add("Udang");
        kategoriList.add("Segar");
        kategoriList.add("Beku");
        kategoriList.add("Asin");
        kategoriList.add("Cumi - cumi");
        kategoriList.add("Kerang");
        List<Integer> bgList = new ArrayList<>();
        bgList.add(R.drawable.bg_kategori_blue);
        bgList.add(R.drawable.bg_kategori_yellow);
        bgList.add(R.drawable.bg_kategori_red);
        bgList.add(R.drawable.bg_kategori_blue);
        bgList.add(R.drawable.bg_kategori_yellow);
        bgList.add(R.drawable.bg_kategori_red);
        bgList.add(R.drawable.bg_kategori_green);
        setupRVkategori(kategoriList, bgList);
        setupRVproduk(produkList, nelayanList);
    }

    @Override
    public void onFailedLoaded(String errorMessage) {
        // Content stays hidden here, since only onProdukLoaded makes it visible again.
        onStopProgress();
        IwakApp.showInfoMessage(parentMainView.getActivity(), errorMessage);
    }

    @Override
    public void onOffline() {
        // Only stops progress; no message is shown and the content stays hidden.
        onStopProgress();
    }

    /**
     * A new adapter and layout manager are built on every load, replacing the previous ones.
     */
    private void setupRVkategori(List<String> kategoriList, List<Integer> bgList) {
        KategoriRecyclerViewAdapter adapter = new KategoriRecyclerViewAdapter(parentMainView.getActivity(),
                kategoriList, bgList);
        rv_kategori.setLayoutManager(new LinearLayoutManager(parentMainView.getActivity(), RecyclerView.HORIZONTAL, false));
        rv_kategori.setAdapter(adapter);
        adapter.setCallback(new KategoriRecyclerViewAdapter.Callback() {
            @Override
            public void onItemClick(String kategori) {
                Intent intent = new Intent(parentMainView.getActivity(), SemuaProdukActivity.class);
                // The label is lowercased before passing, so "Cumi - cumi" arrives as "cumi -
                // cumi" under EXTRA_RESULT.
                intent.putExtra("EXTRA_RESULT", kategori.toLowerCase());
                startActivity(intent);
            }
        });
    }

    private void setupRVproduk(List<Produk> produkList, List<Nelayan> nelayanList) {
        ProdukRecyclerViewAdapter adapter = new ProdukRecyclerViewAdapter(parentMainView.getActivity(),
                produkList, nelayanList);
        // Two columns per row.
        rv_produk.setLayoutManager(new GridLayoutManager(parentMainView.getActivity(), 2));
        rv_produk.setAdapter(adapter);
        adapter.setCallback(new ProdukRecyclerViewAdapter.Callback() {
            @Override
            public void onItemClick(Produk produk, Nelayan nelayan) {
                // Both objects are serialized to JSON with Gson and sent as string extras, so the
                // receiving activity must parse them back into the same classes.
                String mProduk = new Gson().toJson(produk);
                String mNelayan = new Gson().toJson(nelayan);
                Intent intent = new Intent(parentMainView.getActivity(), ProdukActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_PRODUK", mProduk);
                bundle.putString("EXTRA_NELAYAN", mNelayan);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the update when the badge has not been created yet.
        if(badgeFavorit != null) {
            setBadgeLove(PreferencesManager.initPreferences().getFavoritList().size());
        }
    }

    private CostumNestedScrollView.OnScrollChangedListener mOnScrollChangedListener = new CostumNestedScrollView.OnScrollChangedListener() {
        @Override
        public void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {
            // Range is the part of the header that can scroll under the toolbar. Example: header
            // 600 px and toolbar 150 px give a range of 450.
            int mHeaderScrollRange = rl_header_home.getHeight() - toolbar.getHeight();
            // y is clamped to [0, range] before dividing, so the ratio stays within 0..1. With
            // range 450, y = 225 gives 0.5, and y = 900 gives 1.
            final float ratio = (float) Math.min(Math.max(y, 0), mHeaderScrollRange) / mHeaderScrollRange;
            // Maps the ratio to an alpha from 0 to 255; a ratio of 0.5 gives 127.
            final int newAlpha = (int) (ratio * 255);
            mActionBarBackgroundDrawable.setAlpha(newAlpha);
            // Title and icons move from white to black as the background becomes opaque. Alpha 127
            // gives rgb(128,128,128).
            toolbar.setTitleTextColor(Color.rgb(255 - newAlpha, 255 - newAlpha, 255 - newAlpha));
            iv_ic_love.setColorFilter(Color.rgb(255 - newAlpha, 255 - newAlpha, 255 - newAlpha));
            iv_ic_keranjang.setColorFilter(Color.rgb(255 - newAlpha, 255 - newAlpha, 255 - newAlpha));
            // setElevation exists only from API 21, so older devices get no shadow; elevation
            // ranges from 0 to 8 (4 at ratio 0.5).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                appBarLayout.setElevation(ratio * 8f);
            }
        }
    };


}
