/*
 * Inflates the second onboarding layout as the page view; attachToRoot is false because the pager,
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
 * Onboarding page 2.
 */
public class Onboard2Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboard2, container, false);
    }
}
