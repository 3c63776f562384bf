/*
 * Holds the four main tabs (home, chatroom, orders, user) in a ViewPager driven by a
 * BottomNavigationView. Two listeners keep the pager and the bar in step: a tab selection moves
 * the pager, and a page change selects the matching tab. A broadcast receiver refreshes the
 * favorites badge on the home fragment. Static flags in DataStatic let other screens ask, on
 * resume, for a jump to the orders tab. Positions 0 to 3 must stay the same in setupView, in both
 * listeners and in the fragment getters.
 */
package id.ac.sytarix.iwak.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.adapter.ViewPagerAdapter;
import id.ac.sytarix.iwak.adapter.ViewPagerSliderDisable;
import id.ac.sytarix.iwak.database.DataStatic;
import id.ac.sytarix.iwak.database.pengguna.StaticPengguna;
import id.ac.sytarix.iwak.ui.chatroom.ChatroomFragment;
import id.ac.sytarix.iwak.ui.home.HomeFragment;
import id.ac.sytarix.iwak.ui.pengguna.PenggunaFragment;
import id.ac.sytarix.iwak.ui.pesanan.PesananFragment;
import id.ac.sytarix.iwak.utils.PreferencesManager;

public class MainActivity extends AppCompatActivity implements RootView.ParentMainView {

    private BottomNavigationView nav;
    private ViewPagerSliderDisable vp_main;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver br;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupView();

        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if(action.equals("update_counter_favorit")){
                    // Sets the home badge to the current size of the favorites list kept in
                    // preferences.
                    getHomeFragment().setBadgeLove(PreferencesManager.initPreferences().getFavoritList().size());
                }
                if(action.equals("update_counter_keranjang")){

                }
            }
        };

        // The same receiver handles both actions.
        registerReceiver(br, new IntentFilter("update_counter_favorit"));
        registerReceiver(br, new IntentFilter("update_counter_keranjang"));
    }

    private void setupView(){
        IwakApp.setStatusBarColor(this, getResources().getColor(R.color.blue_med_dark));
        nav = findViewById(R.id.navigation);
        vp_main = findViewById(R.id.vp_main);

        // view pager
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order added here fixes the page positions used by onPageSelected, the navigation
        // listener and the tag lookups below.
        vpAdapter.addFrag(new HomeFragment(), "HOME");
        vpAdapter.addFrag(new ChatroomFragment(), "CHATROOM");
        vpAdapter.addFrag(new PesananFragment(), "PESANAN");
        vpAdapter.addFrag(new PenggunaFragment(), "PENGGUNA");

        vp_main.setAdapter(vpAdapter);
        // A limit equal to the page count keeps all four fragments created, so the getters below
        // can find any of them.
        vp_main.setOffscreenPageLimit(vpAdapter.getCount());
        vp_main.addOnPageChangeListener(pages);

        nav.setOnNavigationItemSelectedListener(itemSelectedListener);
        nav.setSelected(true);
        // Opens on the Home tab.
        nav.setSelectedItemId(R.id.Home);

    }

    @Override
    public void switchNavigation(int navigationId){
        // Selecting the item runs itemSelectedListener, which moves the pager.
        nav.setSelectedItemId(navigationId);
    }



    private ViewPager.OnPageChangeListener pages = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
        @Override
        public void onPageScrollStateChanged(int state) { }

        @Override
        public void onPageSelected(int position) {
            switch (position){
                case 0:
                    nav.setSelectedItemId(R.id.Home);
                    break;
                case 1:
                    nav.setSelectedItemId(R.id.Chatroom);
                    break;
                case 2:
                    nav.setSelectedItemId(R.id.Pesanan);
                    break;
                case 3:
                    nav.setSelectedItemId(R.id.Pengguna);
                    break;
                default:
                    break;
            }

        }
    };

    private BottomNavigationView.OnNavigationItemSelectedListener itemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
                public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()){
                case R.id.Home:

                    if(item.getItemId() != nav.getSelectedItemId() ){
                        vp_main.setCurrentItem(0,false);
                        return true;
                    }
                case R.id.Chatroom:
                    if(item.getItemId() != nav.getSelectedItemId()){
                        vp_main.setCurrentItem(1, false);
                        return true;
                    }
                case R.id.Pesanan:
                    if(item.getItemId() != nav.getSelectedItemId()){
                        vp_main.setCurrentItem(2, false);
                        return true;
                    }
                case R.id.Pengguna:
                    if(item.getItemId() != nav.getSelectedItemId()){
                        vp_main.setCurrentItem(3, false);
                        return true;
                    }
            }
            return false;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(br);
        // Resets static state so it does not carry over to the next MainActivity instance.
        StaticPengguna.visitPagePengguna = false;
        DataStatic.StaticProdukList = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen sets MOVE_TO_PESANAN. This jumps to the orders tab, starts its refresh,
        // and clears the flag so the jump happens once.
        if(DataStatic.MOVE_TO_PESANAN){
            DataStatic.REFRESH_PESANAN = true;
            switchNavigation(R.id.Pesanan);
            getPesananFragment().startRefresh();
            DataStatic.MOVE_TO_PESANAN = false;
        }
    }

    public HomeFragment getHomeFragment(){
        // Relies on the tag form "android:switcher:<pager id>:<position>" that
        // FragmentPagerAdapter gives its pages. findFragmentByTag returns null until that page's
        // fragment has been added.
        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:"+R.id.vp_main+":0");
        return homeFragment;
    }

    public ChatroomFragment getChatroomFragment(){
        ChatroomFragment chatroomFragment = (ChatroomFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:"+R.id.vp_main+":1");
        return chatroomFragment;
    }

    public PesananFragment getPesananFragment(){
        PesananFragment pesananFragment = (PesananFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:"+R.id.vp_main+":2");
        return pesananFragment;
    }

    public PenggunaFragment getPenggunaFragment(){
        PenggunaFragment penggunaFragment = (PenggunaFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:"+R.id.vp_main+":3");
        return penggunaFragment;
    }

    @Override
    public Activity getActivity() {
        return MainActivity.this;
    }
}
