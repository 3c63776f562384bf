/*
 * Robolectric tests that walk the account screens as a user would: the onboarding pager into
 * AuthActivity, sign-up by email or phone, the six-box PIN confirmation, sign-in and sign-out.
 * Private helpers chain the screens, each waiting for the next started activity and taking it with
 * TestSupport.next, so one test reads as a single path from the intro to MainActivity. Server
 * state is checked directly with TestSupport.http, and the PIN that went out is read with
 * pinSentTo, so real accounts get confirmed. The signed-in user id is read from
 * PreferencesManager, and the tests expect it to be 0 whenever nobody is signed in.
 */
package id.ac.sytarix.iwak;

import static id.ac.sytarix.iwak.TestSupport.click;
import static id.ac.sytarix.iwak.TestSupport.http;
import static id.ac.sytarix.iwak.TestSupport.lastToast;
import static id.ac.sytarix.iwak.TestSupport.newBuyer;
import static id.ac.sytarix.iwak.TestSupport.next;
import static id.ac.sytarix.iwak.TestSupport.pass;
import static id.ac.sytarix.iwak.TestSupport.pinSentTo;
import static id.ac.sytarix.iwak.TestSupport.signedIn;
import static id.ac.sytarix.iwak.TestSupport.type;
import static id.ac.sytarix.iwak.TestSupport.unique;
import static id.ac.sytarix.iwak.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import id.ac.sytarix.iwak.database.pengguna.ModelPengguna;
import id.ac.sytarix.iwak.database.pengguna.Pengguna;
import id.ac.sytarix.iwak.ui.Auth.AuthActivity;
import id.ac.sytarix.iwak.ui.MainActivity;
import id.ac.sytarix.iwak.ui.konfirmasi.FinishRegisterActivity;
import id.ac.sytarix.iwak.ui.konfirmasi.KonfirmasiActivity;
import id.ac.sytarix.iwak.ui.onboarding.OnboardingActivity;
import id.ac.sytarix.iwak.ui.pengguna.PenggunaFragment;
import id.ac.sytarix.iwak.utils.PreferencesManager;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Test
    public void registerWithEmail() throws Exception {
        String email = unique("budi") + "@mail.test";
        KonfirmasiActivity konfirmasi = register(R.id.mbtn_daftar_email, R.id.tifed_new_email, email, "Budi Santoso");
        // Confirms with the PIN actually sent to the address, then leaves the finish screen for
        // MainActivity; the Beli tab must show the typed name and address.
        MainActivity main = explore(confirm(konfirmasi, pinSentTo(email)));
        assertEquals("Budi Santoso", accountText(main, R.id.tv_username));
        assertEquals(email, accountText(main, R.id.tv_email));
        // The server record of the signed-in user must now carry verifed "1"; the JSON is matched
        // as text.
        assertTrue(stored().contains("\"verifed\":\"1\""));
    }

    @Test
    public void registerWithPhone() throws Exception {
        String telp = phone();
        KonfirmasiActivity konfirmasi = register(R.id.mbtn_daftar_telp, R.id.tifed_new_telp, telp, "Sri Wahyuni");
        // A phone sign-up gets its PIN at the 62 form of the number and shows that form as the
        // account key, e.g. 085700012345 is shown as 6285700012345.
        MainActivity main = explore(confirm(konfirmasi, pinSentTo(sms(telp))));
        assertEquals("Sri Wahyuni", accountText(main, R.id.tv_username));
        assertEquals(sms(telp), accountText(main, R.id.tv_email));
        assertTrue(stored().contains("\"verifed\":\"1\""));
    }

    @Test
    public void resendCodeByEmail() throws Exception {
        String email = unique("rina") + "@mail.test";
        KonfirmasiActivity konfirmasi = register(R.id.mbtn_daftar_email, R.id.tifed_new_email, email, "Rina");
        // resend checks that a fresh PIN went out; confirming with that second PIN shows it is the
        // one now accepted.
        confirm(konfirmasi, resend(konfirmasi, email));
    }

    @Test
    public void resendCodeBySms() throws Exception {
        String telp = phone();
        KonfirmasiActivity konfirmasi = register(R.id.mbtn_daftar_telp, R.id.tifed_new_telp, telp, "Parjo");
        confirm(konfirmasi, resend(konfirmasi, sms(telp)));
    }

    @Test
    public void confirmationRejectsWrongPin() throws Exception {
        String email = unique("salahpin") + "@mail.test";
        KonfirmasiActivity konfirmasi = register(R.id.mbtn_daftar_email, R.id.tifed_new_email, email, "Yanto");
        String pin = pinSentTo(email);
        // Picks a PIN that cannot match: a real PIN of 111111 gets 222222, and any other real PIN
        // gets 111111.
        typePin(konfirmasi, pin.equals("111111") ? "222222" : "111111");
        click(konfirmasi, R.id.mbtn_konfirmasi);
        pass(1000);
        assertEquals("Kode konfirmasi salah.", lastToast());
        assertNull(shadowOf(konfirmasi).peekNextStartedActivity());
        // A wrong PIN must leave nobody signed in.
        assertEquals(0, PreferencesManager.initPreferences().getUserInfo().getPengguna_id());
        // With no local user, the id comes from the EXTRA_USER JSON that started the confirmation
        // screen.
        int id = new Gson().fromJson(konfirmasi.getIntent().getStringExtra("EXTRA_USER"), ModelPengguna.class).getPengguna_id();
        assertTrue(http("GET", "/rest-api/pengguna?pengguna_id=" + id, null).contains("\"verifed\":\"0\""));
    }

    @Test
    public void registerFormRejectsMistakes() throws Exception {
        // Each fillDaftar submits the form, and each check expects one field error per mistake: an
        // empty name, an address without @, a five-character password and a repeat that differs.
        AuthActivity auth = authFromIntro(R.id.tv_goto_daftar);
        click(auth, R.id.mbtn_daftar_email);
        String email = unique("joko") + "@mail.test";
        fillDaftar(auth, "", email, "rahasia1", "rahasia1");
        assertEquals("Masukkan Nama", error(auth, R.id.tifed_new_username));
        fillDaftar(auth, "Joko", "joko.mail.test", "rahasia1", "rahasia1");
        assertEquals("Email tidak valid", error(auth, R.id.tifed_new_email));
        fillDaftar(auth, "Joko", email, "rah12", "rah12");
        assertEquals("Password Terlalu Pendek", error(auth, R.id.tifed_new_password));
        fillDaftar(auth, "Joko", email, "rahasia1", "rahasia2");
        assertEquals("Password Salah", error(auth, R.id.tifed_new_password_konfirmasi));
        // pass waits first so that a late request would have landed; a sign-in with the same
        // address must then report an unknown account, so none of the rejected submits created
        // one.
        pass(1500);
        assertTrue(http("POST", "/rest-api/auth", "pengguna_email=" + email + "&pengguna_password=rahasia1")
                .contains("tidak terdaftar"));

        Pengguna known = newBuyer("Joko");
        fillDaftar(auth, "Joko", known.getPengguna_email(), "rahasia1", "rahasia1");
        TextInputLayout emailLayout = auth.findViewById(R.id.tifl_new_email);
        // The duplicate check answers asynchronously, so the test polls until the layout shows an
        // error.
        waitFor("already registered", () -> emailLayout.getError() != null);
        assertEquals("Email Yang Anda Masukan Sudah Terdaftar", emailLayout.getError().toString());
        // A taken address stops sign-up before confirmation: no PIN may go out for either address
        // and no screen may start.
        assertNull(pinSentTo(known.getPengguna_email()));
        assertNull(pinSentTo(email));
        assertNull(shadowOf(auth).peekNextStartedActivity());
    }

    @Test
    public void logInWithEmail() throws Exception {
        Pengguna buyer = newBuyer("Lina");
        MainActivity main = logIn(buyer.getPengguna_email(), "rahasia1", MainActivity.class);
        assertEquals("Lina", accountText(main, R.id.tv_username));
        assertEquals(buyer.getPengguna_id(), PreferencesManager.initPreferences().getUserInfo().getPengguna_id());
        assertFalse("the password is not kept on the device", IwakApp.getInstance().getSharedPreferences().contains("pengguna_password"));
    }

    @Test
    public void logInWithPhone() throws Exception {
        String telp = sms(phone());
        // Creates an already verified phone account straight on the server, skipping the sign-up
        // screens.
        http("POST", "/rest-api/pengguna", "pengguna_nama=Darmi&pengguna_telp=" + telp
                + "&pengguna_password=rahasia1&verifed=1");
        // The key is typed with a leading plus, e.g. +6285700012345, and the account still
        // resolves; the Beli tab shows the number without the plus.
        MainActivity main = logIn("+" + telp, "rahasia1", MainActivity.class);
        assertEquals("Darmi", accountText(main, R.id.tv_username));
        assertEquals(telp, accountText(main, R.id.tv_email));
        // A second sign-in uses an account the server already holds, with the number in its 08
        // form.
        MainActivity dewi = logIn("081226000004", "pembeli123", MainActivity.class);
        assertEquals("Dewi Lestari", accountText(dewi, R.id.tv_username));
    }

    @Test
    public void logInToUnconfirmedAccountLeadsToConfirmation() throws Exception {
        String email = unique("baru") + "@mail.test";
        // No verifed field is posted, and sign-in is expected to route to KonfirmasiActivity
        // instead of MainActivity.
        http("POST", "/rest-api/pengguna", "pengguna_nama=Baru&pengguna_email=" + email + "&pengguna_password=rahasia1");
        KonfirmasiActivity konfirmasi = logIn(email, "rahasia1", KonfirmasiActivity.class);
        confirm(konfirmasi, pinSentTo(email));
        assertTrue(stored().contains("\"verifed\":\"1\""));
    }

    @Test
    public void logInRejectsUnknownAccountAndWrongPassword() throws Exception {
        Pengguna buyer = newBuyer("Tono");
        AuthActivity auth = authFromIntro(R.id.tv_goto_masuk);
        TextInputLayout key = auth.findViewById(R.id.tifl_key);
        TextInputLayout password = auth.findViewById(R.id.tifl_password);
        type(auth, R.id.tifed_key, unique("siapa") + "@mail.test");
        type(auth, R.id.tifed_password, "rahasia1");
        click(auth, R.id.mbtn_masuk);
        // Both errors come back from the server, so each is polled for; the unknown key is tried
        // first, then the right key with a wrong password.
        waitFor("unknown account", () -> key.getError() != null);
        assertEquals("Email/No Ponsel Tidak Terdaftar", key.getError().toString());
        type(auth, R.id.tifed_key, buyer.getPengguna_email());
        type(auth, R.id.tifed_password, "rahasia2");
        click(auth, R.id.mbtn_masuk);
        waitFor("wrong password", () -> password.getError() != null);
        assertEquals("Password Yang Anda Masukkan Salah", password.getError().toString());
        // Neither failure may start a screen or sign anyone in.
        assertNull(shadowOf(auth).peekNextStartedActivity());
        assertEquals(0, PreferencesManager.initPreferences().getUserInfo().getPengguna_id());
    }

    @Test
    public void logOut() throws Exception {
        signedIn("Wati");
        // MainActivity is built after signedIn, so it starts with the account already stored.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.Pengguna);
        PenggunaFragment akun = main.getPenggunaFragment();
        View beli = akun.getBeliFragment().getView(), jual = akun.getJualFragment().getView();
        assertEquals(View.VISIBLE, beli.findViewById(R.id.akun_beli_body).getVisibility());
        assertEquals(View.GONE, jual.findViewById(R.id.lets_body).getVisibility());
        // Signing out asks for confirmation; pressing the positive button of the latest dialog
        // carries it out.
        click(main, R.id.ll_sign_out);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pass(500);
        // After sign-out both tabs show their lets_body prompt, the sign-out row is hidden, and
        // the app is back on the Home item and the first pager page.
        assertEquals(View.VISIBLE, beli.findViewById(R.id.lets_body).getVisibility());
        assertEquals(View.GONE, beli.findViewById(R.id.akun_beli_body).getVisibility());
        assertEquals(View.VISIBLE, jual.findViewById(R.id.lets_body).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_sign_out).getVisibility());
        assertEquals(R.id.Home, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertEquals(0, PreferencesManager.initPreferences().getUserInfo().getPengguna_id());
    }

    /**
     * Skips the onboarding pager and waits until the given link exists in the layout; clicking it
     * must open AuthActivity.
     */
    private AuthActivity authFromIntro(int button) {
        OnboardingActivity intro = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        click(intro, R.id.btn_skip);
        waitFor("last intro page", () -> intro.findViewById(button) != null);
        click(intro, button);
        return next(intro, AuthActivity.class);
    }

    /**
     * via chooses the email or phone form and keyField is that form's key field; the rest is
     * submitted with no email so the typed key stays, and the started screen must be
     * KonfirmasiActivity.
     */
    private KonfirmasiActivity register(int via, int keyField, String key, String nama) {
        AuthActivity auth = authFromIntro(R.id.tv_goto_daftar);
        click(auth, via);
        type(auth, keyField, key);
        fillDaftar(auth, nama, null, "rahasia1", "rahasia1");
        return started(auth, KonfirmasiActivity.class);
    }

    /**
     * Types every field and submits last; a null email leaves that field as it is, which register
     * needs so the key it typed is not overwritten.
     */
    private void fillDaftar(AuthActivity auth, String nama, String email, String password, String repeat) {
        type(auth, R.id.tifed_new_username, nama);
        if (email != null) {
            type(auth, R.id.tifed_new_email, email);
        }
        type(auth, R.id.tifed_new_password, password);
        type(auth, R.id.tifed_new_password_konfirmasi, repeat);
        click(auth, R.id.mbtn_daftar);
    }

    /**
     * Signs in from the intro and returns the started screen as the expected type, since an
     * unconfirmed account goes to confirmation instead of MainActivity.
     */
    private <T extends Activity> T logIn(String key, String password, Class<T> expected) {
        AuthActivity auth = authFromIntro(R.id.tv_goto_masuk);
        type(auth, R.id.tifed_key, key);
        type(auth, R.id.tifed_password, password);
        click(auth, R.id.mbtn_masuk);
        return started(auth, expected);
    }

    /**
     * Reads the PIN already sent, asks for a new one and waits for the sent toast; the latest
     * dialog must be closed and the new PIN must differ from the first.
     */
    private String resend(KonfirmasiActivity konfirmasi, String to) throws Exception {
        String first = pinSentTo(to);
        assertNotNull(first);
        click(konfirmasi, R.id.tv_kirim_ulang);
        waitFor("code resent", () -> "Kode konfirmasi terkirim".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        String second = pinSentTo(to);
        assertNotEquals(first, second);
        return second;
    }

    /**
     * Fails early when pinSentTo found nothing; otherwise types the PIN, waits for the finish
     * screen and checks that the success toast names that PIN.
     */
    private FinishRegisterActivity confirm(KonfirmasiActivity konfirmasi, String pin) {
        assertNotNull("no PIN in the OTP log", pin);
        typePin(konfirmasi, pin);
        click(konfirmasi, R.id.mbtn_konfirmasi);
        FinishRegisterActivity finish = started(konfirmasi, FinishRegisterActivity.class);
        assertEquals("kode konfirmasi " + pin + " Benar", lastToast());
        return finish;
    }

    private MainActivity explore(FinishRegisterActivity finish) {
        click(finish, R.id.mbtn_eksplore);
        return next(finish, MainActivity.class);
    }

    /**
     * Spreads the PIN over the six boxes one character each, e.g. 123456 puts 1 in the first box
     * and 6 in the last; a PIN shorter than six characters throws.
     */
    private void typePin(KonfirmasiActivity konfirmasi, String pin) {
        int[] boxes = {R.id.pin1_ed, R.id.pin2_ed, R.id.pin3_ed, R.id.pin4_ed, R.id.pin5_ed, R.id.pin6_ed};
        for (int i = 0; i < boxes.length; i++) {
            type(konfirmasi, boxes[i], pin.substring(i, i + 1));
        }
    }

    /**
     * Polls with peekNextStartedActivity, which leaves the started intent in place for next to
     * take afterwards.
     */
    private <T extends Activity> T started(Activity from, Class<T> type) {
        waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /**
     * Opens the account tab every time and requires its signed-in body to be visible, so a missing
     * sign-in fails here rather than returning stale text.
     */
    private String accountText(MainActivity main, int id) {
        click(main, R.id.Pengguna);
        View beli = main.getPenggunaFragment().getBeliFragment().getView();
        assertEquals(View.VISIBLE, beli.findViewById(R.id.akun_beli_body).getVisibility());
        return ((TextView) beli.findViewById(id)).getText().toString();
    }

    /**
     * Reads the error set on the EditText itself, giving null when the field has none.
     */
    private String error(AuthActivity auth, int id) {
        CharSequence error = ((EditText) auth.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Requires a signed-in user and returns that user's server record as JSON text.
     */
    private String stored() throws Exception {
        int id = PreferencesManager.initPreferences().getUserInfo().getPengguna_id();
        assertNotEquals(0, id);
        return http("GET", "/rest-api/pengguna?pengguna_id=" + id, null);
    }

    /**
     * Builds a 12-digit number that differs from run to run: 0857 followed by the last eight
     * digits of nanoTime, zero-padded, e.g. 12345 gives 085700012345.
     */
    private static String phone() {
        return "0857" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    /**
     * Swaps the leading 0 for the 62 country code, e.g. 085700012345 becomes 6285700012345;
     * pinSentTo and the account screen use this form.
     */
    private static String sms(String telp) {
        return "62" + telp.substring(1);
    }
}
