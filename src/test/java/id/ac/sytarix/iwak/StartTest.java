package id.ac.sytarix.iwak;

import static id.ac.sytarix.iwak.TestSupport.click;
import static id.ac.sytarix.iwak.TestSupport.newProduk;
import static id.ac.sytarix.iwak.TestSupport.next;
import static id.ac.sytarix.iwak.TestSupport.offline;
import static id.ac.sytarix.iwak.TestSupport.pass;
import static id.ac.sytarix.iwak.TestSupport.products;
import static id.ac.sytarix.iwak.TestSupport.pull;
import static id.ac.sytarix.iwak.TestSupport.row;
import static id.ac.sytarix.iwak.TestSupport.shown;
import static id.ac.sytarix.iwak.TestSupport.unique;
import static id.ac.sytarix.iwak.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import id.ac.sytarix.iwak.ui.MainActivity;
import id.ac.sytarix.iwak.ui.home.produk.Produk;
import id.ac.sytarix.iwak.ui.onboarding.OnboardingActivity;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.favorit.Favorit;
import id.ac.sytarix.iwak.utils.PreferencesManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheIntroAndLaterStartsGoStraightToMain() {
        OnboardingActivity intro = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.vp_onboarding);
        // Four pages with four indicator dots; the explore button stays hidden until the last
        // page.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((android.view.ViewGroup) intro.findViewById(R.id.indicator_body)).getChildCount());
        assertEquals(View.GONE, intro.findViewById(R.id.fabe_eksplore).getVisibility());

        click(intro, R.id.fab_next);
        assertEquals(1, pager.getCurrentItem());
        // Skip jumps straight to the last page, index 3 of the four, and only there does the
        // explore button show.
        click(intro, R.id.btn_skip);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.fabe_eksplore).getVisibility());

        click(intro, R.id.fabe_eksplore);
        next(intro, MainActivity.class);
        assertTrue(intro.isFinishing());

        // A second launch in the same test sees the state left by the first, finishes at once, and
        // starts MainActivity itself.
        OnboardingActivity secondStart = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        assertTrue(secondStart.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(secondStart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBottomNavigationOpensTheFourTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.vp_main);
        // The two arrays pair by index, so Chatroom goes to page 1, Pesanan to 2, Pengguna to 3
        // and Home to 0. Home comes last, so the jump back from page 3 to page 0 is checked too.
        int[] tabs = {R.id.Chatroom, R.id.Pesanan, R.id.Pengguna, R.id.Home};
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            assertEquals(pages[i], pager.getCurrentItem());
            // FragmentPagerAdapter tags each page's fragment "android:switcher:<pager
            // id>:<position>". isAdded shows that the page's fragment was attached, not only that
            // the page was selected.
            assertTrue(main.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + pages[i]).isAdded());
        }
    }

    @Test
    public void homeShowsTheSliderCategoriesProductsAndFavouritesBadge() throws Exception {
        List<Favorit> favourites = new ArrayList<>();
        favourites.add(new Favorit());
        favourites.add(new Favorit());
        // Two favourites are stored before Main is built, so the badge on the love icon should
        // read "2".
        PreferencesManager.initPreferences().setFavoritList(favourites);
        // The catalogue is fetched before the screen is built. It gives the expected grid size and
        // first row, and it is an empty list when the server reports no status.
        List<Produk> catalogue = products("");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView products = main.findViewById(R.id.rv_produk);
        waitFor("the product grid", () -> products.getAdapter() != null);
        assertEquals(catalogue.size(), products.getAdapter().getItemCount());
        assertEquals(7, ((RecyclerView) main.findViewById(R.id.rv_kategori)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_content_home).getVisibility());

        // row lays the grid out 60000 pixels tall, so a view holder exists for position 0.
        View row = row(products, 0);
        Produk first = catalogue.get(0);
        assertEquals(first.getProduk_nama(), shown(row, R.id.tv_nama));
        assertEquals(first.getProduk_kondisi(), shown(row, R.id.tv_kondisi));
        assertEquals(first.getProduk_min_order() + " " + first.getProduk_satuan(),
                shown(row, R.id.tv_min_satuan));
        // The price is shown with dot separators. Removing them turns "21.000" into "21000", and
        // contains allows for any text around the number.
        assertTrue(shown(row, R.id.tv_harga).replace(".", "").contains(first.getProduk_harga()));
        assertEquals("  / " + first.getProduk_satuan(), shown(row, R.id.tv_satuan));

        assertEquals("2", badgeOf(main.findViewById(R.id.ll_love)).getText().toString());

        // The slider's first child is its ViewPager, which holds four slides.
        ViewPager slider = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.image_slider)).getChildAt(0);
        assertEquals(4, slider.getAdapter().getCount());
        int page = slider.getCurrentItem();
        // Moving the looper clock on by 5000 ms should trigger the slider's automatic advance by
        // exactly one page.
        pass(5000);
        assertEquals(page + 1, slider.getCurrentItem());

        // The catalogue size was taken before this, so adding one uniquely named product for the
        // first product's nelayan makes the refreshed grid expect size + 1.
        newProduk(catalogue.get(0).getNelayan_id(), unique("Bandeng"), "ikan+laut", 21000, 1, "");
        pull(main.findViewById(R.id.swipe_refresh));
        waitFor("the refreshed grid", () -> products.getAdapter().getItemCount() == catalogue.size() + 1);
    }

    @Test
    public void homeSendsNothingWhileOffline() {
        // Clearing the active network before Main is built means Home finds no connection when it
        // is created.
        offline();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After 2000 ms both the spinner and the content stay hidden and the grid never gets an
        // adapter.
        pass(2000);
        assertEquals(View.GONE, main.findViewById(R.id.pb_content_home).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_content_home).getVisibility());
        assertNull(((RecyclerView) main.findViewById(R.id.rv_produk)).getAdapter());
    }

    /**
     * Returns the first sibling of the view in its parent, cast to TextView. It throws an
     * AssertionError when the view has no sibling.
     */
    private static TextView badgeOf(View target) {
        android.view.ViewGroup holder = (android.view.ViewGroup) target.getParent();
        for (int i = 0; i < holder.getChildCount(); i++) {
            if (holder.getChildAt(i) != target) {
                return (TextView) holder.getChildAt(i);
            }
        }
        throw new AssertionError("no badge on the view");
    }
}
