/*
 * Inflates the first onboarding layout as the page view; attachToRoot is false because the pager,
 * not this fragment, adds the view to its container.
 */
package id.ac.sytarix.iwak.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import id.ac.sytarix.iwak.R;

/**
 * Onboarding page 1.
 */
public class Onboard1Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboard1, container, false);
    }
}
