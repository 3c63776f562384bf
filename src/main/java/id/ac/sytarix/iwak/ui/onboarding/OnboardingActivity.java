/*
 * Runs the first-launch walkthrough: four fragments in a ViewPager, a row of dot indicators, and
 * Skip, Next and Explore buttons. A PreferencesManager flag decides whether it shows at all. Each
 * page change rebuilds the dots through addIndicator and swaps the buttons, so only the last page
 * offers Explore. Explore clears the first-launch flag and opens MainActivity, so the walkthrough
 * keeps reappearing until Explore is pressed.
 */
package id.ac.sytarix.iwak.ui.onboarding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import id.ac.sytarix.iwak.IwakApp;
import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.adapter.OnboardingAdapter;
import id.ac.sytarix.iwak.ui.MainActivity;
import id.ac.sytarix.iwak.utils.PreferencesManager;

public class OnboardingActivity extends AppCompatActivity {
    private Button btn_skip;
    private FloatingActionButton fab_next;
    private ExtendedFloatingActionButton fabe_eksplore;
    private LinearLayout indicator_body;
    private ViewPager vp_onboarding;
    private RelativeLayout root_layout;
    /**
     * The dots are rebuilt on every page change; this array holds the current set.
     */
    private TextView[] indicator;
    /**
     * Only the length of this array is used, as the number of dots, so it has to match the four
     * fragments added to the adapter.
     */
    private int [] onboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        PreferencesManager preferencesManager = PreferencesManager.initPreferences();
        // Neither launchHomeIwak nor finish returns from onCreate, so the setup below still runs
        // before the activity closes.
        if (!preferencesManager.isFirstTimeLaunch()) {
            launchHomeIwak();
            finish();
        }

        IwakApp.setLayoutFullScreen(this);
        IwakApp.setStatusBarColor(this, Color.parseColor("#20111111"));

        btn_skip = findViewById(R.id.btn_skip);
        fab_next = findViewById(R.id.fab_next);
        fabe_eksplore = findViewById(R.id.fabe_eksplore);
        vp_onboarding = findViewById(R.id.vp_onboarding);
        indicator_body = findViewById(R.id.indicator_body);
        root_layout = findViewById(R.id.root_layout);

        onboard = new int [] {
                R.layout.fragment_onboard1,
                R.layout.fragment_onboard2,
                R.layout.fragment_onboard3,
                R.layout.fragment_onboard4
        };
        addIndicator(0);
        final OnboardingAdapter vpadapter = new OnboardingAdapter(getSupportFragmentManager());
        vpadapter.addFrag(new Onboard1Fragment(), "intro 1");
        vpadapter.addFrag(new Onboard2Fragment(), "intro 2");
        vpadapter.addFrag(new Onboard3Fragment(), "intro 3");
        vpadapter.addFrag(new Onboard4Fragment(), "intro 4");
        vp_onboarding.setAdapter(vpadapter);
        // dpToPx turns 2 into a pixel margin between pages; see the worked value there.
        vp_onboarding.setPageMargin(dpToPx(2));
        vp_onboarding.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                addIndicator(i);

                // Page 3 of 0 to 3 is the last page, so Next and Skip give way to Explore. Pages
                // 0, 1 and 2 all restore Next and Skip and hide Explore, so a user who swipes back
                // from the end gets them again.
                if (i == vpadapter.getCount()-1) {
                    fab_next.setVisibility(View.GONE);
                    btn_skip.setVisibility(View.GONE);
                    fabe_eksplore.setVisibility(View.VISIBLE);

                } else if (i==0){
                    fab_next.setVisibility(View.VISIBLE);
                    btn_skip.setVisibility(View.VISIBLE);
                    fabe_eksplore.setVisibility(View.GONE);

                } else if (i==1){
                    fab_next.setVisibility(View.VISIBLE);
                    btn_skip.setVisibility(View.VISIBLE);
                    fabe_eksplore.setVisibility(View.GONE);

                } else if (i==2){
                    fab_next.setVisibility(View.VISIBLE);
                    btn_skip.setVisibility(View.VISIBLE);
                    fabe_eksplore.setVisibility(View.GONE);
                }


            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });

        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip jumps, with animation, straight to the last page instead of leaving, so
                // Explore is still the only way out.
                vp_onboarding.setCurrentItem(vpadapter.getCount()-1, true);
            }
        });

        fab_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last page Next does nothing; the check keeps the index from going past
                // the final page.
                if (vp_onboarding.getCurrentItem() < vpadapter.getCount()-1) {
                    vp_onboarding.setCurrentItem(vp_onboarding.getCurrentItem()+1, true);
                }
            }
        });

        fabe_eksplore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is cleared only here, so leaving the activity any other way shows the
                // walkthrough again on the next launch.
                preferencesManager.setFirstTimeLaunch(false);
                launchHomeIwak();
            }
        });

    }

    private void addIndicator(int currentPos){
        indicator = new TextView[onboard.length];
        // Both colour arrays are indexed by the current page, so each needs at least as many
        // entries as there are pages, four here.
        int [] color_active = getResources().getIntArray(R.array.array_indicator_active);
        int [] color_inactive = getResources().getIntArray(R.array.array_indicator_inactive);
        indicator_body.removeAllViews();
        for (int i = 0; i < indicator.length; i++) {
            indicator[i] = new TextView(this);
            indicator[i].setText(Html.fromHtml("&#8226;"));
            indicator[i].setTextSize(35);
            // Every dot first takes the inactive colour for the current page; the current dot is
            // then recoloured just below.
            indicator[i].setTextColor(color_inactive[currentPos]);
            indicator_body.addView(indicator[i]);
        }

        // Guards against an empty page array; with at least one page, currentPos is used directly
        // as an index.
        if (indicator.length>0){
            indicator[currentPos].setTextColor(color_active[currentPos]);
        }
    }

    public int dpToPx(int dp){
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        // The scale comes from the horizontal pixels per inch divided by DENSITY_DEFAULT (160).
        // With an xdpi of 320, 2 dp becomes 2 * 2 = 4 px, and Math.round handles fractional
        // results.
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    private void launchHomeIwak(){
        // finish removes onboarding from the back stack, so Back from MainActivity does not return
        // here.
        startActivity(new Intent(OnboardingActivity.this, MainActivity.class));
        finish();
    }
}
