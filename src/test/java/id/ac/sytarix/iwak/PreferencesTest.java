/*
 * Checks under Robolectric that a user record written through PreferencesManager.setUserInfo comes
 * back field for field from getUserInfo, including how a field that was never set reads back.
 */
package id.ac.sytarix.iwak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import id.ac.sytarix.iwak.database.pengguna.ModelPengguna;
import id.ac.sytarix.iwak.utils.PreferencesManager;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void theAppStoresTheSignedInUserAndReadsItBack() {
        // The rest of the test assumes the Robolectric application is the app's own IwakApp class,
        // so it fails here before any preference is touched if it is not.
        assertTrue(RuntimeEnvironment.getApplication() instanceof IwakApp);
        ModelPengguna pengguna = new ModelPengguna();
        pengguna.setPengguna_id(7);
        pengguna.setPengguna_nama("Sari");
        pengguna.setPengguna_email("sari@mail.test");
        pengguna.setPengguna_level("pembeli");
        pengguna.setNelayan_id(3);
        PreferencesManager.initPreferences().setUserInfo(pengguna);

        ModelPengguna stored = PreferencesManager.initPreferences().getUserInfo();
        assertEquals(7, stored.getPengguna_id());
        assertEquals("Sari", stored.getPengguna_nama());
        assertEquals("sari@mail.test", stored.getPengguna_email());
        assertEquals("pembeli", stored.getPengguna_level());
        assertEquals(3, stored.getNelayan_id());
        // The phone was never set before storing, yet it reads back as the empty string rather
        // than null.
        assertEquals("", stored.getPengguna_telp());
    }
}
