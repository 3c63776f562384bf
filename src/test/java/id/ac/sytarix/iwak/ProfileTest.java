/*
 * Drives the buyer's account screens under Robolectric: the profile page, the profile form with
 * password and photo changes, the address list and address form, and the help, about and contact
 * pages. Each test signs in a fresh user through TestSupport and seeds records over http where it
 * needs them. It then walks from the launcher through Main and the Pengguna item to a row, acts on
 * the views, and checks both what the screen shows and the record read back over http. edit()
 * expects a profile controller returned by fromBeli(), and choose() returns each chooser's result
 * to the form that opened it.
 */
package id.ac.sytarix.iwak;

import static id.ac.sytarix.iwak.TestSupport.answer;
import static id.ac.sytarix.iwak.TestSupport.back;
import static id.ac.sytarix.iwak.TestSupport.cancelCamera;
import static id.ac.sytarix.iwak.TestSupport.click;
import static id.ac.sytarix.iwak.TestSupport.find;
import static id.ac.sytarix.iwak.TestSupport.forResult;
import static id.ac.sytarix.iwak.TestSupport.http;
import static id.ac.sytarix.iwak.TestSupport.lastToast;
import static id.ac.sytarix.iwak.TestSupport.launch;
import static id.ac.sytarix.iwak.TestSupport.next;
import static id.ac.sytarix.iwak.TestSupport.nextCtl;
import static id.ac.sytarix.iwak.TestSupport.offline;
import static id.ac.sytarix.iwak.TestSupport.picture;
import static id.ac.sytarix.iwak.TestSupport.profil;
import static id.ac.sytarix.iwak.TestSupport.row;
import static id.ac.sytarix.iwak.TestSupport.shown;
import static id.ac.sytarix.iwak.TestSupport.signedIn;
import static id.ac.sytarix.iwak.TestSupport.text;
import static id.ac.sytarix.iwak.TestSupport.type;
import static id.ac.sytarix.iwak.TestSupport.unreachable;
import static id.ac.sytarix.iwak.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

import id.ac.sytarix.iwak.database.pengguna.Pengguna;
import id.ac.sytarix.iwak.dialog.CropActivity;
import id.ac.sytarix.iwak.ui.MainActivity;
import id.ac.sytarix.iwak.ui.chooser.ChooserTipeActivity;
import id.ac.sytarix.iwak.ui.chooser.KabupatenActivity;
import id.ac.sytarix.iwak.ui.chooser.KecamatanActivity;
import id.ac.sytarix.iwak.ui.chooser.KelurahanActivity;
import id.ac.sytarix.iwak.ui.chooser.ProvinsiActivity;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.AboutActivity;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.ContactActivity;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.HelpActivity;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.alamat.Alamat;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.alamat.AlamatActivity;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.alamat.AlamatResponse;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.alamat.InputAlamatActivity;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.profile.InputProfilActivity;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.profile.ProfilActivity;
import in.myinnos.awesomeimagepicker.activities.AlbumSelectActivity;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void viewMyProfile() throws Exception {
        Pengguna me = signedIn("Budi Santoso");
        String telp = phone();
        // Phone, gender code L and a local picture file URI are written to the user's record
        // before the screen opens, so the profile has every field and a photo to load.
        http("PUT", "/rest-api/pengguna", "pengguna_id=" + me.getPengguna_id() + "&pengguna_telp=" + telp
                + "&pengguna_jenkel=L&pengguna_foto=" + Uri.fromFile(picture("foto")));

        ActivityController<ProfilActivity> screen = fromBeli(R.id.ll_profil, ProfilActivity.class);
        ProfilActivity profil = screen.get();
        // The field checks wait for the profile body to become visible instead of reading the
        // views right after the activity starts.
        waitFor("the profile", () -> profil.findViewById(R.id.body_profil).getVisibility() == View.VISIBLE);
        assertEquals("Budi Santoso", text(profil, R.id.tv_nama));
        assertEquals(me.getPengguna_email(), text(profil, R.id.tv_email));
        assertEquals(telp, text(profil, R.id.tv_telp));
        // The stored gender code L is shown as this label; the edit test checks that P shows as
        // Perempuan.
        assertEquals("Laki - Laki", text(profil, R.id.tv_jenkel));
        assertEquals("pembeli", text(profil, R.id.tv_level));
        // Passes only once the view holds a bitmap that is not the app logo, as decided in
        // showsPhoto.
        waitFor("the photo", () -> showsPhoto(profil, R.id.civ_pengguna_foto));

        // Restarting the stopped screen while the server cannot be reached makes the profile load
        // again and fail, seen as a toast starting with Error; afterwards the progress bar must be
        // hidden.
        unreachable(() -> {
            screen.pause().stop().restart();
            waitFor("the failure", () -> String.valueOf(lastToast()).startsWith("Error"));
        });
        assertEquals("no endless spinner", View.GONE, profil.findViewById(R.id.pb_profile).getVisibility());
    }

    @Test
    public void editMyProfileAndPassword() throws Exception {
        Pengguna me = signedIn("Budi Santoso");
        String telp = phone();
        ActivityController<ProfilActivity> profil = fromBeli(R.id.ll_profil, ProfilActivity.class);
        // edit() leaves the profile stopped, which is why the profile is later brought back with
        // restart().resume().
        InputProfilActivity edit = edit(profil);
        assertEquals("Budi Santoso", text(edit, R.id.tifed_nama));
        type(edit, R.id.tifed_nama, "Budi Setiawan");
        type(edit, R.id.tifed_telp, telp);
        click(edit, R.id.radio_female);
        // The current password has to match the stored one, which for a user from signedIn is
        // rahasia1 (checked by the wrong-password test), and both new-password fields must agree.
        type(edit, R.id.tifed_password, "rahasia1");
        type(edit, R.id.tifed_new_password, "rahasia2");
        type(edit, R.id.tifed_renew_password, "rahasia2");
        // The camera is opened and cancelled before saving, and the save must still succeed
        // afterwards.
        cancelCamera(edit, R.id.iv_pic_cam);
        click(edit, R.id.ll_save);
        // The test treats the form finishing as the end of the save and only then reads the toast.
        waitFor("the save", edit::isFinishing);
        assertEquals("Success Mengupdate", lastToast());

        // Every edited field, including the gender code P for the female button and the new
        // password, is checked in the server record, not only on screen.
        Pengguna stored = stored(me);
        assertEquals("Budi Setiawan", stored.getPengguna_nama());
        assertEquals(telp, stored.getPengguna_telp());
        assertEquals("P", stored.getPengguna_jenkel());
        assertEquals("rahasia2", stored.getPengguna_password());
        // restart().resume() runs the stopped profile through restart, start and resume, and it
        // must reload from the server to show the new name.
        profil.restart().resume();
        waitFor("the reloaded profile", () -> text(profil.get(), R.id.tv_nama).equals("Budi Setiawan"));
        assertEquals(telp, text(profil.get(), R.id.tv_telp));
        assertEquals("Perempuan", text(profil.get(), R.id.tv_jenkel));
    }

    @Test
    public void editProfileRefusesWrongPasswordAndWaitsForNetwork() throws Exception {
        Pengguna me = signedIn("Budi Santoso");
        InputProfilActivity edit = edit(fromBeli(R.id.ll_profil, ProfilActivity.class));
        // A wrong current password with matching new passwords must be refused with an error on
        // the current-password field.
        type(edit, R.id.tifed_password, "salah123");
        type(edit, R.id.tifed_new_password, "rahasia2");
        type(edit, R.id.tifed_renew_password, "rahasia2");
        click(edit, R.id.ll_save);
        // pass(1500) lets late background work run, so the asserts that follow show nothing
        // finished the form or changed the stored password in that time.
        TestSupport.pass(1500);
        assertEquals("Password Salah", ((TextView) edit.findViewById(R.id.tifed_password)).getError().toString());
        assertFalse(edit.isFinishing());
        assertEquals("rahasia1", stored(me).getPengguna_password());

        // With the current password cleared the form no longer rejects it, and the name change
        // reaches the connectivity check instead.
        type(edit, R.id.tifed_password, "");
        type(edit, R.id.tifed_nama, "Budi Setiawan");
        // With the network off, saving must show the notif_net banner, keep the form open and
        // leave the stored name unchanged.
        offline();
        click(edit, R.id.ll_save);
        TestSupport.pass(1500);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.notif_net).getVisibility());
        assertFalse(edit.isFinishing());
        assertEquals("Budi Santoso", stored(me).getPengguna_nama());
    }

    @Test
    public void changeMyPhotoFromTheGallery() throws Exception {
        Pengguna me = signedIn("Budi Santoso");
        // The gallery picker is expected to list this picture first, as checked below.
        String pantai = picture("pantai").getName();
        ActivityController<ProfilActivity> profil = fromBeli(R.id.ll_profil, ProfilActivity.class);
        InputProfilActivity edit = edit(profil);

        click(edit, R.id.iv_pic_gallery);
        AlbumSelectActivity picker = forResult(edit, AlbumSelectActivity.class);
        // The picker's list is reached by position: the content view's first child, then that
        // child's second child, which must be the ListView.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals(pantai, ((File) list.getAdapter().getItem(0)).getName());
        // A click at position 0 with no row view selects that file; answer hands the picker's
        // result back, after which the form starts the crop screen.
        list.performItemClick(null, 0, 0);
        answer(edit, picker);
        CropActivity crop = forResult(edit, CropActivity.class);
        // Done finishes the crop screen, and its result handed back must make the form show a
        // loaded bitmap instead of the logo.
        click(crop, R.id.buttonDone);
        waitFor("the crop", crop::isFinishing);
        answer(edit, crop);
        assertTrue(showsPhoto(edit, R.id.iv_pengguna_foto));

        click(edit, R.id.ll_save);
        waitFor("the save", edit::isFinishing);
        assertEquals("Success Mengupdate", lastToast());
        String foto = stored(me).getPengguna_foto();
        // The saved photo must be a file URI inside storage/pengguna_foto under the app's files
        // directory and name a non-empty file; the URI string is the failure message.
        File uploaded = new File(RuntimeEnvironment.getApplication().getFilesDir(), "storage/pengguna_foto");
        assertTrue(foto, foto.startsWith(Uri.fromFile(uploaded) + "/"));
        assertTrue(new File(Uri.parse(foto).getPath()).length() > 0);
        // Bringing the stopped profile back must load and show the new photo.
        profil.restart().resume();
        waitFor("the new photo", () -> showsPhoto(profil.get(), R.id.civ_pengguna_foto));
    }

    @Test
    public void myAddresses() throws Exception {
        Pengguna me = signedIn("Siti Aminah");
        // One address is posted before the list opens, so the list starts with exactly one row.
        http("POST", "/rest-api/alamat", "pengguna_id=" + me.getPengguna_id()
                + "&nama_pemilik=Siti+Aminah&tipe_tempat=rumah&alamat_lengkap=Jl.+Melati+No.+3");
        AlamatActivity alamat = fromBeli(R.id.ll_alamat, AlamatActivity.class).get();
        RecyclerView rv = alamat.findViewById(R.id.rv_alamat);
        waitFor("the list", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        assertEquals("Jl. Melati No. 3", shown(row(rv, 0), R.id.tv_alamat));

        click(alamat, R.id.ll_to_input);
        // The form opens prefilled with the user's name.
        InputAlamatActivity input = forResult(alamat, InputAlamatActivity.class);
        assertEquals("Siti Aminah", text(input, R.id.tifed_nama));
        type(input, R.id.tifed_telp, "6281234567890");
        // Each choose call opens a chooser, taps the labelled row and returns its result; the
        // region fields go from province down to kelurahan in order.
        choose(input, R.id.rl_tipe, ChooserTipeActivity.class, "toko");
        choose(input, R.id.rl_prov, ProvinsiActivity.class, "Jawa Tengah");
        choose(input, R.id.rl_kab, KabupatenActivity.class, "Cilacap");
        choose(input, R.id.rl_kec, KecamatanActivity.class, "Cilacap Tengah");
        choose(input, R.id.rl_kel, KelurahanActivity.class, "Donan");
        type(input, R.id.tifed_alamat, "Jl. Kenanga No. 12");
        click(input, R.id.ll_add);
        waitFor("the save", input::isFinishing);
        assertEquals("Alamat berhasil di tambah", lastToast());
        // Handing the finished form's result back to the list makes it reload, after which it must
        // show two rows.
        answer(alamat, input);
        waitFor("the new row", () -> rv.getAdapter().getItemCount() == 2);
        // The added address is expected at index 1, after the one posted at the start; joining its
        // seven fields lets one assertEquals compare them all.
        Alamat added = addresses(me).get(1);
        assertEquals("toko Jawa Tengah Cilacap Cilacap Tengah Donan Jl. Kenanga No. 12 6281234567890",
                added.getTipe_tempat() + " " + added.getProvinsi() + " " + added.getKabupaten() + " " + added.getKecamatan()
                        + " " + added.getKelurahan() + " " + added.getAlamat_lengkap() + " " + added.getTelp_pemilik());
        assertEquals("Donan", shown(row(rv, 1), R.id.tv_kel));

        // Deleting the older row must leave just the new address, with the list still visible.
        row(rv, 0).findViewById(R.id.ll_hapus).performClick();
        waitFor("one row left", () -> rv.getAdapter().getItemCount() == 1 && rv.getVisibility() == View.VISIBLE);
        assertEquals("Alamat di hapus", lastToast());
        assertEquals("Jl. Kenanga No. 12", shown(row(rv, 0), R.id.tv_alamat));
        row(rv, 0).findViewById(R.id.ll_hapus).performClick();
        // Deleting the last row must switch the screen to the empty card.
        waitFor("the empty card", () -> alamat.findViewById(R.id.cv_empty).getVisibility() == View.VISIBLE);
        // Two seconds later the list must still be hidden and the empty card shown, and the server
        // reports a false status for this user's addresses.
        TestSupport.pass(2000);
        assertEquals(View.GONE, rv.getVisibility());
        assertEquals(View.VISIBLE, alamat.findViewById(R.id.cv_empty).getVisibility());
        assertFalse(new Gson().fromJson(http("GET", "/rest-api/alamat?pengguna_id=" + me.getPengguna_id(), null),
                AlamatResponse.class).getStatus());
    }

    @Test
    public void addressFormRefusesShortNameEarlyKelurahanAndShortAddress() throws Exception {
        Pengguna me = signedIn("Siti Aminah");
        AlamatActivity alamat = fromBeli(R.id.ll_alamat, AlamatActivity.class).get();
        waitFor("the empty card", () -> alamat.findViewById(R.id.cv_empty).getVisibility() == View.VISIBLE);
        click(alamat, R.id.tv_add_alamat);
        InputAlamatActivity input = forResult(alamat, InputAlamatActivity.class);
        type(input, R.id.tifed_nama, "Siti");
        // Four characters is below the five-character minimum for the name.
        click(input, R.id.ll_add);
        assertEquals("Nama min. 5 karakter", ((TextView) input.findViewById(R.id.tifed_nama)).getError().toString());

        type(input, R.id.tifed_nama, "Siti Aminah");
        type(input, R.id.tifed_telp, "6281234567890");
        choose(input, R.id.rl_tipe, ChooserTipeActivity.class, "rumah");
        choose(input, R.id.rl_prov, ProvinsiActivity.class, "Jawa Tengah");
        choose(input, R.id.rl_kab, KabupatenActivity.class, "Cilacap");
        // The last intent started for a result is kept so the test can show that tapping kelurahan
        // before kecamatan starts nothing new and only shows a toast.
        ShadowActivity.IntentForResult last = shadowOf(input).peekNextStartedActivityForResult();
        click(input, R.id.rl_kel);
        assertEquals("Mohon pilih kecamatan", lastToast());
        assertSame(last, shadowOf(input).peekNextStartedActivityForResult());

        choose(input, R.id.rl_kec, KecamatanActivity.class, "Kesugihan");
        // A null label picks the first kelurahan row.
        choose(input, R.id.rl_kel, KelurahanActivity.class, null);
        type(input, R.id.tifed_alamat, "Jl. Mawar");
        click(input, R.id.ll_add);
        TestSupport.pass(1500);
        // Jl. Mawar has 9 characters, one below the 10-character minimum; Jl. Mawar No. 7 has 15
        // and passes.
        assertEquals("Alamat min. 10 karakter", ((TextView) input.findViewById(R.id.tifed_alamat)).getError().toString());
        assertFalse(input.isFinishing());
        type(input, R.id.tifed_alamat, "Jl. Mawar No. 7");
        // With the server unreachable the valid form fails with an Error toast, keeps what was
        // typed and stores nothing, as the final GET's false status shows.
        unreachable(() -> {
            click(input, R.id.ll_add);
            waitFor("the failure", () -> String.valueOf(lastToast()).startsWith("Error"));
        });
        assertEquals("the typed address stays", "Jl. Mawar No. 7", text(input, R.id.tifed_alamat));
        assertFalse(new Gson().fromJson(http("GET", "/rest-api/alamat?pengguna_id=" + me.getPengguna_id(), null),
                AlamatResponse.class).getStatus());
    }

    @Test
    public void helpAboutAndContactPagesOpenAndClose() throws Exception {
        signedIn("Budi Santoso");
        MainActivity main = beli();
        int[] rows = {R.id.ll_bantuan, R.id.ll_tentang, R.id.ll_call24};
        Class<?>[] pages = {HelpActivity.class, AboutActivity.class, ContactActivity.class};
        // rows and pages are parallel arrays: row i must open page i, which is closed with back
        // before the next row is tapped on the same main screen.
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            Activity page = next(main, pages[i].asSubclass(Activity.class));
            back(page);
        }
    }

    /** The launcher, then Main › Pengguna › Beli. */
    private static MainActivity beli() {
        // Only the launched activity is kept; tests that need lifecycle control of the opened
        // screen use fromBeli instead.
        MainActivity main = launch().get();
        click(main, R.id.Pengguna);
        return main;
    }

    /**
     * Returns the controller rather than the activity, so tests can pause, stop and restart the
     * screen the row opened.
     */
    private static <T extends Activity> ActivityController<T> fromBeli(int row, Class<T> type) {
        MainActivity main = beli();
        click(main, row);
        return nextCtl(main, type);
    }

    /** The profile's edit button; the profile stops while the form is open. */
    private static InputProfilActivity edit(ActivityController<ProfilActivity> profil) {
        // The edit button is tapped only once it is visible on the profile.
        waitFor("the profile", () -> profil.get().findViewById(R.id.fab).getVisibility() == View.VISIBLE);
        click(profil.get(), R.id.fab);
        InputProfilActivity edit = next(profil.get(), InputProfilActivity.class);
        // Pausing and stopping the profile matches what Android does to a screen covered by
        // another, so a later restart() by the caller follows a valid lifecycle.
        profil.pause().stop();
        return edit;
    }

    /** Taps a chooser row and picks the label (or the first row when null). */
    private static void choose(Activity form, int row, Class<? extends Activity> chooser, String label) {
        click(form, row);
        Activity list = forResult(form, chooser);
        // The chooser's list is found by type anywhere in its window's view tree.
        RecyclerView rv = find(list.getWindow().getDecorView(), RecyclerView.class);
        waitFor("the " + chooser.getSimpleName() + " rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // The first row whose label matches, or row 0 when label is null, is tapped; if no row
        // matches nothing is tapped and the isFinishing assert fails.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (label == null || label.equals(shown(row(rv, i), R.id.tv_label))) {
                row(rv, i).performClick();
                break;
            }
        }
        assertTrue(list.isFinishing());
        // answer hands the chooser's result back to the form so the chosen label is applied.
        answer(form, list);
    }

    /** The image view shows a loaded photo rather than the logo it starts with. */
    private static boolean showsPhoto(Activity activity, int id) {
        ImageView view = activity.findViewById(id);
        // Robolectric's shadow bitmap records its source in its description, so a description
        // naming ic_iwaklogo means the placeholder is still shown.
        return view.getDrawable() instanceof BitmapDrawable
                && !shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getDescription().contains("ic_iwaklogo");
    }

    private static Pengguna stored(Pengguna me) throws Exception {
        // Reads the user's current record from the server by id, so assertions see what the save
        // stored rather than what the form holds.
        return profil(me.getPengguna_id()).getData();
    }

    private static List<Alamat> addresses(Pengguna me) throws Exception {
        // Fetches the user's addresses in the order the server returns them.
        return new Gson().fromJson(http("GET", "/rest-api/alamat?pengguna_id=" + me.getPengguna_id(), null),
                AlamatResponse.class).getData();
    }

    private static String phone() {
        // Builds a 12-digit number from 628 and the last nine digits of nanoTime, zero-padded: a
        // remainder of 42 gives 628000000042, and 678901234 gives 628678901234.
        return "628" + String.format("%09d", System.nanoTime() % 1000000000L);
    }
}
