/*
 * Shows the orders screen as three swipeable tabs, cancelled, running and finished, each backed by
 * its own child fragment inside a ViewPager. After the view is built it starts listening to the
 * pemesanan node of a Firebase database and asks all three tabs to refresh when a child arrives.
 * onAttach must run before onViewCreated because the Firebase context comes from the host activity
 * stored there. The tab getters find the pages by the tag the pager gives them, so they only
 * return a page once the pager has created it.
 */
package id.ac.sytarix.iwak.ui.pesanan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.google.android.material.tabs.TabLayout;

import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.adapter.PesananViewPagerAdapter;
import id.ac.sytarix.iwak.api.EndPoint;
import id.ac.sytarix.iwak.ui.RootView;
import id.ac.sytarix.iwak.ui.pesanan.batal.PesananBatalFragment;
import id.ac.sytarix.iwak.ui.pesanan.sekarang.PesananSekarangFragment;
import id.ac.sytarix.iwak.ui.pesanan.selesai.PesananSelesaiFragment;

public class PesananFragment extends Fragment {

    TabLayout tab_pesanan;
    private ViewPager vp_pesanan;
    /**
     * Set in onAttach from the host context and read in onViewCreated; it is null until attach.
     */
    RootView.ParentMainView parentMainView;
    /**
     * Kept as fields so onDestroyView can detach the same listener that onViewCreated registered.
     */
    Firebase refPemesanan;
    ChildEventListener pemesananListener;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pesanan, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        tab_pesanan = root.findViewById(R.id.tab_pesanan);
        vp_pesanan = root.findViewById(R.id.vp_pesanan);
        PesananViewPagerAdapter adapter = new PesananViewPagerAdapter(getChildFragmentManager());

        // The order of addFrag sets the page positions 0, 1 and 2, which the three getters below
        // rely on when they build their tags.
        adapter.addFrag(new PesananBatalFragment(), "Dibatalkan");
        adapter.addFrag(new PesananSekarangFragment(), "Berjalan");
        adapter.addFrag(new PesananSelesaiFragment(), "Selesai");
        vp_pesanan.setAdapter(adapter);

        tab_pesanan = root.findViewById(R.id.tab_pesanan);
        tab_pesanan.setupWithViewPager(vp_pesanan);
        // Opens on the running-orders tab, position 1, rather than the first tab.
        vp_pesanan.setCurrentItem(1);

        Firebase.setAndroidContext(parentMainView.getActivity());
        refPemesanan = new Firebase(EndPoint.FIREBASE_URL + "pemesanan/");
        // Firebase calls onChildAdded once for each child already under the node when the listener
        // is attached, then once for each new child.
        pemesananListener = refPemesanan.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Refreshes only while the fragment is attached but not in the resumed state;
                // otherwise the event is dropped.
                if (!isResumed() && isAdded()) {
                    // Any getter can return null if that page has not been created yet, and the
                    // resulting exception is caught here so the other pages' refresh is skipped
                    // but the app keeps running.
                    try {
                        getPesananBatalFragment().refresh();
                        getPesananSekarangFragment().refresh();
                        getPesananSelesaiFragment().refresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Changes, removals, moves and cancellation are ignored; only added children trigger a
            // refresh.
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onViewCreated adds a new listener each time the view is made again.
        refPemesanan.removeEventListener(pemesananListener);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement
        // RootView.ParentMainView.
        parentMainView = (RootView.ParentMainView) context;
    }

    /**
     * Refreshes only the running-orders tab; it fails if that page has not been created yet, since
     * the getter then returns null.
     */
    public void startRefresh(){
        getPesananSekarangFragment().refresh();
    }

    // Pager pages are tagged "android:switcher:<pager id>:<position>"
    public PesananBatalFragment getPesananBatalFragment(){
        return (PesananBatalFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_pesanan + ":" + 0);
    }
    public PesananSekarangFragment getPesananSekarangFragment(){
        return (PesananSekarangFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_pesanan + ":" + 1);
    }
    public PesananSelesaiFragment getPesananSelesaiFragment(){
        return (PesananSelesaiFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_pesanan + ":" + 2);
    }

}
