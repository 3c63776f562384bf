package id.ac.sytarix.iwak.adapter;

import androidx.fragment.app.FragmentManager;

/**
 * Pager adapter of the onboarding pages.
 */
public class OnboardingAdapter extends ViewPagerAdapter {
    public OnboardingAdapter(FragmentManager fm) {
        super(fm);
    }
}
