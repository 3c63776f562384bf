package id.ac.sytarix.iwak;

import static id.ac.sytarix.iwak.TestSupport.click;
import static id.ac.sytarix.iwak.TestSupport.http;
import static id.ac.sytarix.iwak.TestSupport.next;
import static id.ac.sytarix.iwak.TestSupport.text;
import static id.ac.sytarix.iwak.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import id.ac.sytarix.iwak.database.pengguna.Pengguna;
import id.ac.sytarix.iwak.ui.MainActivity;
import id.ac.sytarix.iwak.ui.onboarding.OnboardingActivity;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.profile.ProfilActivity;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void viewMyProfile() throws Exception {
        Pengguna me = TestSupport.newBuyer("Budi Santoso");
        TestSupport.signIn(me, 0);
        ProfilActivity profil = next(beli(), ProfilActivity.class);
        waitFor("the profile", () -> text(profil, R.id.tv_nama).equals("Budi Santoso"));
        System.out.println("DRAWABLE " + ((ImageView) profil.findViewById(R.id.civ_pengguna_foto)).getDrawable());
    }

    /** The launcher, then Main › Pengguna › Beli. */
    private static MainActivity beli() {
        OnboardingActivity intro = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        click(intro, R.id.btn_skip);
        click(intro, R.id.fabe_eksplore);
        MainActivity main = next(intro, MainActivity.class);
        click(main, R.id.Pengguna);
        click(main, R.id.ll_profil);
        return main;
    }
}
