package id.ac.sytarix.iwak.adapter;

import androidx.fragment.app.FragmentManager;

/**
 * Pager adapter of the three order tabs.
 */
public class PesananViewPagerAdapter extends ViewPagerAdapter {
    public PesananViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
