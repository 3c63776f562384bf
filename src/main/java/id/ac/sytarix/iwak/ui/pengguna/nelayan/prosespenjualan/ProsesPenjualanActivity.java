/*
 * Hosts four order-list fragments in a tabbed ViewPager and opens the tab named by the EXTRA_MOVE
 * string extra. It also acts as the ParentMainView that each fragment casts its context to.
 * Fragments reach this activity through getActivity() to build dialogs, and through
 * pushNotification() after a successful status change. That call appends a timestamped child under
 * the "pemesanan/" path of the Firebase database, using the reference built at the end of
 * onCreate.
 */
package id.ac.sytarix.iwak.ui.pengguna.nelayan.prosespenjualan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.firebase.client.Firebase;
import com.google.android.material.tabs.TabLayout;

import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.adapter.ViewPagerAdapter;
import id.ac.sytarix.iwak.api.EndPoint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ProsesPenjualanActivity extends AppCompatActivity implements OrderView.ParentMainView {
    private ViewPager vp_process;

    Toolbar toolbar;
    TabLayout tab_process;

    Firebase refPemesanan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proses_penjualan);

        setupView();

        // Each EXTRA_MOVE value picks a page index 0 to 3, in the order setupView adds the
        // fragments. Any other value leaves the pager on its first page, and passing false
        // switches without the scroll animation.
        String ex_move = getIntent().getStringExtra("EXTRA_MOVE");
        if(ex_move.equals("masuk")) vp_process.setCurrentItem(0, false);
        else if(ex_move.equals("siap")) vp_process.setCurrentItem(1, false);
        else if(ex_move.equals("proses")) vp_process.setCurrentItem(2, false);
        else if(ex_move.equals("selesai")) vp_process.setCurrentItem(3, false);

        // The Android context is set on Firebase before the reference that pushNotification writes
        // to is created.
        Firebase.setAndroidContext(this);
        refPemesanan= new Firebase(EndPoint.FIREBASE_URL + "pemesanan/");
    }

    private void setupView(){
        toolbar = findViewById(R.id.toolbar);
        vp_process = findViewById(R.id.vp_proces);
        tab_process = findViewById(R.id.tab_process);
        // Page order here fixes the indices that the EXTRA_MOVE branches in onCreate select.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFrag(new InOrderFragment(), "Pesanan Masuk");
        adapter.addFrag(new SiapDikirimFragment(), "Siap Dikirim");
        adapter.addFrag(new ProsesPengirimanFragment(), "Proses Pengiriman");
        adapter.addFrag(new SampaiTujuanFragment(), "Sampai Tujuan");

        vp_process.setAdapter(adapter);
        tab_process.setupWithViewPager(vp_process);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private String getFormattedNotif(){
        // The result is a zero-padded local timestamp, year-month-day, an underscore, then
        // hour-minute-second, in the device's default locale.
        SimpleDateFormat sdf_notif = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        return sdf_notif.format(Calendar.getInstance().getTime());
    }

    @Override
    public void pushNotification() {
        // Each call adds a new child with a single "notif" key under a fresh push() key, so
        // earlier notifications are never overwritten.
        Map<String, Object> postValues = new HashMap<>();
        postValues.put("notif", getFormattedNotif());
        refPemesanan.push().setValue(postValues);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
