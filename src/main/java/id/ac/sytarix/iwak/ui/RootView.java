/*
 * Declares ParentMainView, which MainActivity implements: access to the activity and switching the
 * bottom-navigation tab.
 */
package id.ac.sytarix.iwak.ui;

import android.app.Activity;

/**
 * Atribut view berdasarkan fungsinya
 */
public class RootView {

    public interface ParentMainView {
        Activity getActivity();

        void switchNavigation(int navigator);
    }


}
