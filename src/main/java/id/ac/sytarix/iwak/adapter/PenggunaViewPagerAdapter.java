package id.ac.sytarix.iwak.adapter;

import androidx.fragment.app.FragmentManager;

/**
 * Pager adapter of the Beli and Nelayan tabs.
 */
public class PenggunaViewPagerAdapter extends ViewPagerAdapter {
    public PenggunaViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
