/*
 * Exercises the seller side of the account screens under Robolectric: the requirements page,
 * applying to become a nelayan and being approved, listing, adding, editing and deleting products,
 * moving orders through the sales tabs, and the income screen. Tests seed users, products and
 * orders over http and json, and reach the screens through nelayanTab(), which stores the launched
 * MainActivity controller in the main field. They then check both the views and the records
 * fetched back. productList, salesTab and the tests that look for a started activity use
 * main.get(), so nelayanTab() has to run first in each of them.
 */
package id.ac.sytarix.iwak;

import static id.ac.sytarix.iwak.TestSupport.answer;
import static id.ac.sytarix.iwak.TestSupport.cancelCamera;
import static id.ac.sytarix.iwak.TestSupport.back;
import static id.ac.sytarix.iwak.TestSupport.click;
import static id.ac.sytarix.iwak.TestSupport.find;
import static id.ac.sytarix.iwak.TestSupport.http;
import static id.ac.sytarix.iwak.TestSupport.json;
import static id.ac.sytarix.iwak.TestSupport.lastToast;
import static id.ac.sytarix.iwak.TestSupport.launch;
import static id.ac.sytarix.iwak.TestSupport.newProduk;
import static id.ac.sytarix.iwak.TestSupport.next;
import static id.ac.sytarix.iwak.TestSupport.picture;
import static id.ac.sytarix.iwak.TestSupport.products;
import static id.ac.sytarix.iwak.TestSupport.profil;
import static id.ac.sytarix.iwak.TestSupport.pull;
import static id.ac.sytarix.iwak.TestSupport.rowWith;
import static id.ac.sytarix.iwak.TestSupport.shown;
import static id.ac.sytarix.iwak.TestSupport.signedIn;
import static id.ac.sytarix.iwak.TestSupport.text;
import static id.ac.sytarix.iwak.TestSupport.type;
import static id.ac.sytarix.iwak.TestSupport.unique;
import static id.ac.sytarix.iwak.TestSupport.unreachable;
import static id.ac.sytarix.iwak.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import id.ac.sytarix.iwak.database.pengguna.Pengguna;
import id.ac.sytarix.iwak.dialog.CropActivity;
import id.ac.sytarix.iwak.ui.MainActivity;
import id.ac.sytarix.iwak.ui.chooser.ChooserKategoriActivity;
import id.ac.sytarix.iwak.ui.chooser.ChooserKondisiActivity;
import id.ac.sytarix.iwak.ui.chooser.ChooserSatuanActivity;
import id.ac.sytarix.iwak.ui.chooser.ChooserStokActivity;
import id.ac.sytarix.iwak.ui.chooser.KabupatenActivity;
import id.ac.sytarix.iwak.ui.chooser.KecamatanActivity;
import id.ac.sytarix.iwak.ui.chooser.KelurahanActivity;
import id.ac.sytarix.iwak.ui.chooser.ProvinsiActivity;
import id.ac.sytarix.iwak.ui.detail.nelayan.Nelayan;
import id.ac.sytarix.iwak.ui.home.nelayan.NelayanResponse;
import id.ac.sytarix.iwak.ui.home.produk.Produk;
import id.ac.sytarix.iwak.ui.pengguna.nelayan.PengajuanNelayanActivity;
import id.ac.sytarix.iwak.ui.pengguna.nelayan.PersyaratanNelayanActivity;
import id.ac.sytarix.iwak.ui.pengguna.nelayan.manajemenproduk.InputProdukActivity;
import id.ac.sytarix.iwak.ui.pengguna.nelayan.manajemenproduk.ManajemenProdukActivity;
import id.ac.sytarix.iwak.ui.pengguna.nelayan.penghasilan.PenghasilanNelayanActivity;
import id.ac.sytarix.iwak.ui.pengguna.nelayan.prosespenjualan.ProsesPenjualanActivity;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.profile.ProfilResponse;
import id.ac.sytarix.iwak.ui.pesanan.PesananResponse;
import id.ac.sytarix.iwak.utils.PreferencesManager;

import in.myinnos.awesomeimagepicker.activities.AlbumSelectActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Issue 9 "Seller side": the Nelayan tab, the application, products, sales and income. */
@RunWith(RobolectricTestRunner.class)
public class SellerTest {

    /**
     * Null until the first nelayanTab() call; each call replaces it with a freshly launched
     * MainActivity, and screens started from the tab are looked up on that activity.
     */
    private ActivityController<MainActivity> main;

    @Test
    public void readTheRequirements() throws Exception {
        signedIn("Sari Pembeli");
        Fragment tab = nelayanTab();
        // A plain buyer sees the lets_nelayan_body invitation on the Nelayan tab.
        assertEquals(View.VISIBLE, in(tab, R.id.lets_nelayan_body).getVisibility());
        in(tab, R.id.tv_persyaratan).performClick();
        PersyaratanNelayanActivity syarat = next(main.get(), PersyaratanNelayanActivity.class);
        // allText gathers the text of every TextView in the screen, so the KTP requirement may sit
        // in any view.
        assertTrue(allText(syarat.findViewById(android.R.id.content)).contains("KTP"));
        back(syarat);
    }

    @Test
    public void applyAsNelayanAndGetApproved() throws Exception {
        Pengguna buyer = signedIn("Budi Nelayan");
        Fragment tab = nelayanTab();
        in(tab, R.id.tv_ajukan).performClick();
        PengajuanNelayanActivity form = next(main.get(), PengajuanNelayanActivity.class);
        // The form opens with the signed-in user's email.
        assertEquals(buyer.getPengguna_email(), text(form, R.id.tifed_email));
        pickBothPhotos(form);
        // Cancelling the camera for the first photo must not drop the gallery photo already
        // picked; the stored KTP photo is checked at the end.
        cancelCamera(form, R.id.iv_pic_cam_1);
        type(form, R.id.tifed_nama, "Budi Santoso");
        chooseRegion(form);
        // chooseRegion already picked the first kecamatan and a kelurahan, so picking another
        // kecamatan must reset the kelurahan label to Pilih before a new one is chosen.
        choose(form, R.id.rl_kec, KecamatanActivity.class, R.id.rv_kecamatan, "Cilacap Tengah");
        assertEquals("a new kecamatan clears its kelurahan", "Pilih", text(form, R.id.tv_pilih_kel));
        choose(form, R.id.rl_kel, KelurahanActivity.class, R.id.rv_kelurahan, null);
        type(form, R.id.tifed_alamat, "Jalan Pelabuhan Baru 12");
        click(form, R.id.btn_ajukan);
        waitFor("application sent", form::isFinishing);
        assertEquals("Pengajuan sedang di proses", lastToast());
        // Pausing and resuming the main screen must refresh the tab to its pending body, while the
        // server already lists the user's level as mengajukan nelayan.
        main.pause().resume();
        assertEquals(View.VISIBLE, in(tab, R.id.body_pending).getVisibility());
        assertEquals("mengajukan nelayan", profil(buyer.getPengguna_id()).getData().getPengguna_level());

        // Update, then leaving at once: the reply comes after the screen is gone.
        ActivityController<MainActivity> left = launch();
        // A second main screen is opened to the Nelayan tab the same way nelayanTab() does, but
        // kept apart from the main field.
        click(left.get(), R.id.Pengguna);
        ((TabLayout) left.get().findViewById(R.id.tab_akun)).getTabAt(1).view.performClick();
        // Idling the main looper runs the tab switch so the seller fragment and its view exist
        // before btn_update is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        left.get().getPenggunaFragment().getJualFragment().getView().findViewById(R.id.btn_update).performClick();
        // The screen is destroyed right after the update tap, before its reply can be handled.
        left.pause().stop().destroy();
        // Blanking the stored name means the wait below can pass only if the reply, arriving after
        // the screen is destroyed, writes the user info again.
        PreferencesManager.initPreferences().editUserInfo().putString("pengguna_nama", "").apply();
        TestSupport.pass(1000);
        waitFor("the reply is stored", () -> buyer.getPengguna_nama().equals(PreferencesManager.initPreferences().getUserInfo().getPengguna_nama()));

        // The admin endpoint approves the application and returns the new nelayan id, which the
        // app must end up storing.
        int nelayanId = new JSONObject(http("POST", "/admin/approve", "pengguna_id=" + buyer.getPengguna_id())).getInt("nelayan_id");
        // Update on the original tab must fetch the approval and switch to the seller dashboard.
        in(tab, R.id.btn_update).performClick();
        waitFor("seller dashboard", () -> in(tab, R.id.nelayan_body).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, in(tab, R.id.body_pending).getVisibility());
        assertEquals(nelayanId, PreferencesManager.initPreferences().getUserInfo().getNelayan_id());
        Nelayan n = new Gson().fromJson(http("GET", "/rest-api/nelayan?nelayan_id=" + nelayanId, null), NelayanResponse.class).getData();
        // The kelurahan was picked as the first row, so the expected value is read from the form's
        // label; joining the fields lets one assertEquals cover name, kelurahan and address.
        assertEquals("Budi Santoso " + text(form, R.id.tv_pilih_kel) + " Jalan Pelabuhan Baru 12",
                n.getNelayan_nama() + " " + n.getNelayan_kelurahan() + " " + n.getNelayan_alamat_lengkap());
        // The two photos must be stored as different files, which depends on pickBothPhotos
        // waiting for the next second between the picks.
        assertNotEquals(n.getNelayan_foto_ktp(), n.getNelayan_foto_tangkapan());
        assertStored(n.getNelayan_foto_ktp(), "pengajuan_nelayan");
        assertStored(n.getNelayan_foto_tangkapan(), "pengajuan_nelayan");
    }

    @Test
    public void applicationWithMistakesOrUnreachableServerIsNotPending() throws Exception {
        Pengguna buyer = signedIn("Ali");
        // The form is built directly instead of through the tab, so the main field plays no part
        // in this test.
        PengajuanNelayanActivity form = Robolectric.buildActivity(PengajuanNelayanActivity.class).setup().get();
        chooseRegion(form);
        type(form, R.id.tifed_alamat, "Jalan Pelabuhan Baru 12");
        click(form, R.id.btn_ajukan);
        // With no photos the form refuses before checking any field.
        assertEquals("Mohon atur foto ktp", lastToast());
        pickBothPhotos(form);
        click(form, R.id.btn_ajukan);
        // With photos but no name the error goes on the name field, and 1.5 s later the form is
        // still open.
        assertNotNull(((TextView) form.findViewById(R.id.tifed_nama)).getError());
        TestSupport.pass(1500);
        assertFalse(form.isFinishing());

        type(form, R.id.tifed_nama, "Ali Akbar");
        // An unreachable server must leave the form open and the user's level pembeli both in
        // preferences and on the server.
        unreachable(() -> {
            click(form, R.id.btn_ajukan);
            waitFor("failure shown", () -> String.valueOf(lastToast()).startsWith("Error"));
        });
        assertFalse(form.isFinishing());
        assertEquals("pembeli", PreferencesManager.initPreferences().getUserInfo().getPengguna_level());
        assertEquals("pembeli", profil(buyer.getPengguna_id()).getData().getPengguna_level());

        // An application for this user is posted directly, so the next submit meets an existing
        // one and the refusal message must end the toast.
        json("/rest-api/nelayan", new JSONObject().put("pengguna_id", buyer.getPengguna_id()).toString());
        click(form, R.id.btn_ajukan);
        waitFor("refusal shown", () -> String.valueOf(lastToast()).endsWith("Pengajuan nelayan sudah ada."));
        assertEquals("the typed address stays", "Jalan Pelabuhan Baru 12", text(form, R.id.tifed_alamat));
    }

    @Test
    public void seeMyProducts() throws Exception {
        // seller() creates, approves and signs in a new seller, so its list holds exactly the two
        // products added here.
        int nelayanId = seller("Darmo");
        product(nelayanId, unique("Kakap"), 40000);
        product(nelayanId, unique("Udang"), 65000);
        RecyclerView rv = productList(nelayanTab()).findViewById(R.id.rv_manajemen);
        waitFor("product rows", () -> rv.getAdapter() != null);
        assertEquals(2, rv.getAdapter().getItemCount());
        for (Produk p : products("nelayan_id=" + nelayanId)) {
            View row = rowWith(rv, R.id.tv_nama, p.getProduk_nama());
            // Stripping every non-digit turns a shown price such as Rp. 40.000 into 40000;
            // startsWith allows further digits later in the same text.
            assertTrue(shown(row, R.id.tv_harga).replaceAll("\\D", "").startsWith(p.getProduk_harga()));
        }
    }

    @Test
    public void addProduct() throws Exception {
        int nelayanId = seller("Karsim");
        Fragment tab = nelayanTab();
        ManajemenProdukActivity list = productList(tab);
        click(list, R.id.fab);
        InputProdukActivity form = next(list, InputProdukActivity.class);
        String nama = unique("Bawal");
        // pickPhoto goes through the gallery picker and the crop screen before any field is typed.
        pickPhoto(form, R.id.iv_pic_gallery, picture("bawal"));
        cancelCamera(form, R.id.iv_pic_cam);
        type(form, R.id.tifed_nama, nama);
        choose(form, R.id.rl_kategori, ChooserKategoriActivity.class, R.id.rv_kategori, "udang");
        choose(form, R.id.rl_kondisi, ChooserKondisiActivity.class, R.id.rv_kondisi, "beku");
        choose(form, R.id.rl_satuan, ChooserSatuanActivity.class, R.id.rv_satuan, "pack");
        choose(form, R.id.rl_stok, ChooserStokActivity.class, R.id.rv_stok, "terbatas");
        type(form, R.id.tifed_harga, "45000");
        type(form, R.id.tifed_min_order, "2");
        type(form, R.id.tifed_deskripsi, "Bawal hitam segar");
        type(form, R.id.tifed_gizi, "Protein dan omega 3");
        // The first upload with the server unreachable must fail with an Error toast and keep the
        // typed fields, so the second tap can succeed with the same form.
        unreachable(() -> {
            click(form, R.id.btn_upload_produk);
            waitFor("failure shown", () -> String.valueOf(lastToast()).startsWith("Error"));
        });
        assertEquals("the typed gizi stays", "Protein dan omega 3", text(form, R.id.tifed_gizi));
        click(form, R.id.btn_upload_produk);
        waitFor("product sent", form::isFinishing);
        assertEquals("Success Upload Produk", lastToast());

        // The seller had no products before, so index 0 is the new one; its nine fields are joined
        // for a single comparison.
        Produk p = products("nelayan_id=" + nelayanId).get(0);
        assertEquals(nama + " udang beku pack terbatas 45000 2 Bawal hitam segar Protein dan omega 3", p.getProduk_nama() + " "
                + p.getProduk_kategori() + " " + p.getProduk_kondisi() + " " + p.getProduk_satuan() + " " + p.getProduk_stok() + " "
                + p.getProduk_harga() + " " + p.getProduk_min_order() + " " + p.getProduk_deskripsi() + " " + p.getProduk_gizi());
        assertStored(p.getProduk_foto(), "produk_foto");
        // Searching by the lower-cased name must find the same product id.
        assertEquals(p.getProduk_id(), products("produk_result=" + nama.toLowerCase()).get(0).getProduk_id());
        // A freshly opened product list must include the new product.
        RecyclerView rv = productList(tab).findViewById(R.id.rv_manajemen);
        waitFor("new product listed", () -> rowWith(rv, R.id.tv_nama, nama) != null);
    }

    @Test
    public void productWithoutPhotoOrWithEmptyPriceIsRefused() throws Exception {
        int nelayanId = seller("Tarno");
        // METODE tambah opens the form for adding; the edit form below gets METODE edit plus the
        // product as Gson JSON in EXTRA_PRODUK.
        InputProdukActivity add = Robolectric.buildActivity(InputProdukActivity.class, new Intent().putExtra("METODE", "tambah")).setup().get();
        type(add, R.id.tifed_nama, unique("Tongkol"));
        click(add, R.id.btn_upload_produk);
        // Adding without a photo is refused with a toast even though a name was typed.
        assertEquals("Mohon tambahkan foto produk", lastToast());

        Produk p = product(nelayanId, unique("Tenggiri"), 30000);
        InputProdukActivity edit = Robolectric.buildActivity(InputProdukActivity.class, new Intent()
                .putExtra("METODE", "edit").putExtra("EXTRA_PRODUK", new Gson().toJson(p))).setup().get();
        // Clearing the price of an existing product must put an error on the price field.
        type(edit, R.id.tifed_harga, "");
        click(edit, R.id.btn_upload_produk);
        assertNotNull(((TextView) edit.findViewById(R.id.tifed_harga)).getError());
        // After 1.5 s neither form has finished, and the server still holds the single product
        // with its old price.
        TestSupport.pass(1500);
        assertFalse(add.isFinishing() || edit.isFinishing());
        List<Produk> stored = products("nelayan_id=" + nelayanId);
        assertEquals(1, stored.size());
        assertEquals("30000", stored.get(0).getProduk_harga());
    }

    @Test
    public void editAndDeleteProducts() throws Exception {
        int nelayanId = seller("Wagiman");
        // merah is the kakap name plus a suffix and becomes that product's edited name.
        String kakap = unique("Kakap"), cumi = unique("Cumi"), merah = kakap + " Merah";
        product(nelayanId, kakap, 40000);
        product(nelayanId, cumi, 55000);
        ManajemenProdukActivity list = productList(nelayanTab());
        RecyclerView rv = list.findViewById(R.id.rv_manajemen);
        waitFor("rows", () -> rowWith(rv, R.id.tv_nama, kakap) != null);

        rowWith(rv, R.id.tv_nama, kakap).findViewById(R.id.ll_edit).performClick();
        InputProdukActivity edit = next(list, InputProdukActivity.class);
        // The edit form opens with the product's stored price.
        assertEquals("40000", text(edit, R.id.tifed_harga));
        type(edit, R.id.tifed_nama, merah);
        type(edit, R.id.tifed_harga, "42000");
        click(edit, R.id.btn_upload_produk);
        waitFor("edit sent", edit::isFinishing);
        assertEquals("Success Edit Produk", lastToast());
        // The list is the same activity as before, so its rows are tapped again after the first
        // edit has finished.
        rowWith(rv, R.id.tv_nama, cumi).findViewById(R.id.ll_edit).performClick();
        InputProdukActivity photo = next(list, InputProdukActivity.class);
        pickPhoto(photo, R.id.iv_pic_gallery, picture("cumi"));
        click(photo, R.id.btn_upload_produk);
        waitFor("edit with photo sent", photo::isFinishing);
        Produk edited = products("produk_result=" + merah.toLowerCase()).get(0);
        assertEquals("42000", edited.getProduk_harga());
        // This product was edited without picking a photo and its photo stays the empty string,
        // while the product given a gallery photo gets a stored file.
        assertEquals("", edited.getProduk_foto());
        assertStored(products("produk_result=" + cumi.toLowerCase()).get(0).getProduk_foto(), "produk_foto");

        // delete() confirms in the dialog; after both deletes the list is hidden, the nothing
        // label shows and the server holds no products for this seller.
        delete(rv, cumi);
        waitFor("one row left", () -> rowWith(rv, R.id.tv_nama, cumi) == null && rowWith(rv, R.id.tv_nama, merah) != null);
        delete(rv, merah);
        waitFor("no products", () -> list.findViewById(R.id.tv_nothing).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rv.getVisibility());
        assertTrue(products("nelayan_id=" + nelayanId).isEmpty());
    }

    @Test
    public void processSales() throws Exception {
        int nelayanId = seller("Sukir");
        Produk ikan = product(nelayanId, unique("Kerapu"), 50000);
        Pengguna buyer = TestSupport.newBuyer("Rina Pembeli");
        // Four orders of the same product use seq 1 to 4, so their ids differ even within one
        // second; a and b stay waiting for confirmation.
        String a = order(buyer, nelayanId, ikan, 1, 1), b = order(buyer, nelayanId, ikan, 2, 2);
        String c = order(buyer, nelayanId, ikan, 1, 3), d = order(buyer, nelayanId, ikan, 3, 4);
        // c goes straight to dikemas and d to dikirim so the later tabs have rows of their own.
        http("PUT", "/rest-api/pesanan", "pesanan_id=" + c + "&pesanan_status=dikemas");
        http("PUT", "/rest-api/pesanan", "pesanan_id=" + d + "&pesanan_status=dikirim");
        Fragment tab = nelayanTab();

        // Page 0 is the incoming tab: siap moves a to dikemas, joining c, and habis cancels b.
        Fragment masuk = salesTab(tab, R.id.ll_pmasuk, 0);
        konfirmasi(masuk, a, R.id.radio_siap);
        konfirmasi(masuk, b, R.id.radio_habis);
        assertOrders(buyer, "dikemas", a, c);
        assertOrders(buyer, "dibatalkan", b);
        // On page 1, dikirim moves a on to join d, and batal cancels c.
        Fragment siap = salesTab(tab, R.id.ll_psiap, 1);
        konfirmasi(siap, a, R.id.radio_dikirim);
        konfirmasi(siap, c, R.id.radio_batal);
        assertOrders(buyer, "dikirim", a, d);
        // On page 2, selesai completes a and habis cancels d, leaving b, c and d cancelled.
        Fragment proses = salesTab(tab, R.id.ll_pproses, 2);
        konfirmasi(proses, a, R.id.radio_selesai);
        konfirmasi(proses, d, R.id.radio_habis);
        assertOrders(buyer, "selesai", a);
        assertOrders(buyer, "dibatalkan", b, c, d);

        // The finished tab on page 3 lists only a, with its confirm button hidden.
        RecyclerView rv = in(salesTab(tab, R.id.ll_psampai, 3), R.id.rv_this);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, rowWith(rv, R.id.tv_id, a).findViewById(R.id.ll_konfirmasi).getVisibility());

        // Setting a back to dikirim on the server and pulling to refresh must bring it back into
        // the process tab.
        http("PUT", "/rest-api/pesanan", "pesanan_id=" + a + "&pesanan_status=dikirim");
        pull(in(proses, R.id.swipe_refresh));
        waitFor("Proses lists it again", () -> rowWith(in(proses, R.id.rv_this), R.id.tv_id, a) != null);
        // Completing it again and refreshing must empty the tab and hide the list, not leave the
        // old row showing.
        http("PUT", "/rest-api/pesanan", "pesanan_id=" + a + "&pesanan_status=selesai");
        pull(in(proses, R.id.swipe_refresh));
        waitFor("Proses is empty", () -> in(proses, R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals("the old row is not left showing", View.GONE, in(proses, R.id.rv_this).getVisibility());
    }

    @Test
    public void seeMyIncome() throws Exception {
        int nelayanId = seller("Parman");
        Produk ikan = product(nelayanId, unique("Layur"), 25000);
        Pengguna buyer = TestSupport.newBuyer("Tuti Pembeli");
        // Only the completed order counts: 2 × 25000 = 50000, while the second order still waits
        // for confirmation and is left out.
        http("PUT", "/rest-api/pesanan", "pesanan_id=" + order(buyer, nelayanId, ikan, 2, 1) + "&pesanan_status=selesai");
        order(buyer, nelayanId, ikan, 1, 2);
        in(nelayanTab(), R.id.ll_money).performClick();
        PenghasilanNelayanActivity income = next(main.get(), PenghasilanNelayanActivity.class);
        waitFor("income", () -> text(income, R.id.tv_rp).equals("Rp. 50000"));
        // Once the total shows, its progress bar must be hidden.
        assertEquals(View.GONE, income.findViewById(R.id.pb_rp).getVisibility());
    }

    // ---- the app's own paths ----

    /** From the launcher (intro, Eksplore) to Main › Pengguna › the Nelayan tab. */
    private Fragment nelayanTab() {
        // Each call launches a new MainActivity and stores its controller in main, replacing the
        // previous one.
        main = launch();
        click(main.get(), R.id.Pengguna);
        ((TabLayout) main.get().findViewById(R.id.tab_akun)).getTabAt(1).view.performClick();
        // Idling the main looper runs the queued tab switch so the seller fragment has its view
        // when it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main.get().getPenggunaFragment().getJualFragment();
    }

    private static <V extends View> V in(Fragment fragment, int id) {
        // The result is cast to whatever view type the caller assigns, and the fragment must
        // already have a view.
        return fragment.getView().findViewById(id);
    }

    private ManajemenProdukActivity productList(Fragment tab) {
        // The product list is looked for among screens started from main.get(), so main must hold
        // the activity the tab came from.
        in(tab, R.id.ll_manajemen).performClick();
        return next(main.get(), ManajemenProdukActivity.class);
    }

    /** Takes the screen that `from` started for a result, lets `act` use it and hands its result back. */
    private static <T extends Activity> void forResult(Activity from, Class<T> type, Consumer<T> act) {
        // Waits until the screen finishes, hands its result back to from, then idles the main
        // looper so from has handled it before the caller goes on.
        T screen = TestSupport.forResult(from, type);
        act.accept(screen);
        waitFor(type.getSimpleName() + " result", screen::isFinishing);
        answer(from, screen);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gallery button, the file's row in the picker, then Selesai in the crop screen. */
    private static void pickPhoto(Activity form, int galleryButton, File file) {
        click(form, galleryButton);
        forResult(form, AlbumSelectActivity.class, picker -> {
            ListView list = find(picker.findViewById(android.R.id.content), ListView.class);
            // Every row whose file name matches is clicked, with a real row view from the adapter;
            // the picker is then expected to finish on its own.
            for (int i = 0; i < list.getCount(); i++) {
                if (((File) list.getItemAtPosition(i)).getName().equals(file.getName())) list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        });
        // Done on the crop screen finishes it and returns the cropped image to the form.
        forResult(form, CropActivity.class, crop -> click(crop, R.id.buttonDone));
    }

    private static void pickBothPhotos(PengajuanNelayanActivity form) throws Exception {
        // The KTP photo goes through the first gallery button and the catch photo through the
        // second.
        pickPhoto(form, R.id.iv_pic_gallery_1, picture("ktp"));
        // The form names each photo by the second it was picked, as a person takes longer than that.
        long second = System.currentTimeMillis() / 1000;
        // The wait compares whole seconds: a pick at 12.9 s gives second 12, and the wait ends at
        // 13.0 s, so the gap can be well under a second.
        waitFor("next second", () -> System.currentTimeMillis() / 1000 > second);
        pickPhoto(form, R.id.iv_pic_gallery_2, picture("tangkapan"));
    }

    /** Opens a chooser from the form's field and taps the row with the label (the first row when null). */
    private static void choose(Activity form, int field, Class<? extends Activity> chooser, int listId, String label) {
        click(form, field);
        forResult(form, chooser, screen -> {
            // Rows are looked up in the chooser's list by the given id, and the wait lasts until a
            // row with that label is present.
            RecyclerView rv = screen.findViewById(listId);
            waitFor(chooser.getSimpleName() + " rows", () -> rowWith(rv, R.id.tv_label, label) != null);
            rowWith(rv, R.id.tv_label, label).performClick();
        });
    }

    private static void chooseRegion(PengajuanNelayanActivity form) {
        // Province and kabupaten are fixed by label; kecamatan and kelurahan take the first row,
        // after which the kelurahan label must differ from Pilih.
        choose(form, R.id.rl_prov, ProvinsiActivity.class, R.id.rv_provinsi, "Jawa Tengah");
        choose(form, R.id.rl_kab, KabupatenActivity.class, R.id.rv_kabupaten, "Cilacap");
        choose(form, R.id.rl_kec, KecamatanActivity.class, R.id.rv_kecamatan, null);
        choose(form, R.id.rl_kel, KelurahanActivity.class, R.id.rv_kelurahan, null);
        assertNotEquals("Pilih", text(form, R.id.tv_pilih_kel));
    }

    private static void delete(RecyclerView rv, String nama) {
        // Deleting asks for confirmation, which the latest dialog's positive button gives.
        rowWith(rv, R.id.tv_nama, nama).findViewById(R.id.ll_hapus).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** A dashboard row opens the sales screen on its tab, which loads its orders. */
    private Fragment salesTab(Fragment tab, int row, int page) {
        in(tab, row).performClick();
        ProsesPenjualanActivity sales = next(main.get(), ProsesPenjualanActivity.class);
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so page
        // selects the tab's fragment inside vp_proces.
        Fragment f = sales.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_proces + ":" + page);
        // A null label matches any row, as in choose, so the wait ends once loading is over and at
        // least one order is listed.
        waitFor("orders loaded", () -> in(f, R.id.pb_this).getVisibility() == View.GONE && rowWith(in(f, R.id.rv_this), R.id.tv_id, null) != null);
        return f;
    }

    /** Konfirmasi on the order's card, a choice in the dialog, PILIH; the list reloads without the order. */
    private static void konfirmasi(Fragment tab, String pesananId, int choice) {
        RecyclerView rv = in(tab, R.id.rv_this);
        rowWith(rv, R.id.tv_id, pesananId).findViewById(R.id.ll_konfirmasi).performClick();
        // The confirm dialog is the latest one shown; choice is a radio button in it, and ll_pilih
        // submits the choice.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        dialog.findViewById(R.id.ll_pilih).performClick();
        // The wait ends when loading has stopped and the order's row is gone from this tab.
        waitFor(pesananId + " moved on", () -> in(tab, R.id.pb_this).getVisibility() == View.GONE && rowWith(rv, R.id.tv_id, pesananId) == null);
    }

    private static String allText(View view) {
        // A TextView's text and a newline start the result, then each child's text is appended
        // depth first: a layout holding TextViews A and B yields A\nB\n, and buttons count as
        // TextViews.
        StringBuilder s = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) s.append(allText(((ViewGroup) view).getChildAt(i)));
        return s.toString();
    }

    // ---- data: records at the stand-in ----

    /** The URL the app stored names a non-empty file in that folder of the storage stand-in. */
    private static void assertStored(String url, String folder) {
        // The URL must contain /storage/<folder>/ and the file at its path must be non-empty; the
        // URL itself is the failure message.
        assertTrue(url, url.contains("/storage/" + folder + "/") && new File(Uri.parse(url).getPath()).length() > 0);
    }

    /** A new approved seller, signed in with its nelayan id, which it returns. */
    private static int seller(String nama) throws Exception {
        // The new seller's profile is read back to get its nelayan id, which signIn stores
        // together with the user.
        ProfilResponse seller = profil(TestSupport.newSeller(nama).getPengguna_id());
        TestSupport.signIn(seller.getData(), seller.getNelayan_id());
        return seller.getNelayan_id();
    }

    private static Produk product(int nelayanId, String nama, int harga) throws Exception {
        // After creation the product is looked up by its lower-cased name to get the server's full
        // record, including its id.
        newProduk(nelayanId, nama, "ikan+laut", harga, 1, "");
        return products("produk_result=" + nama.toLowerCase()).get(0);
    }

    /** An order of one product, as CheckoutActivity sends it; returns its id. */
    private static String order(Pengguna buyer, int nelayanId, Produk p, int jumlah, int seq) throws Exception {
        // The id is IWK, then the current second plus seq, then the nelayan id: at 5000 s with seq
        // 2 and nelayan 7 it is IWK50027.
        String id = "IWK" + (System.currentTimeMillis() / 1000 + seq) + nelayanId;
        // Subtotal and total are both price × quantity: 50000 × 2 gives 100000.
        int total = Integer.parseInt(p.getProduk_harga()) * jumlah;
        // New orders start as menunggu konfirmasi, the state the incoming sales tab handles in
        // processSales.
        JSONObject pesanan = new JSONObject().put("pesanan_id", id).put("pengguna_id", buyer.getPengguna_id())
                .put("pesanan_tgl", "2024-05-01").put("pesanan_subtotal_harga", total).put("pesanan_total_harga", total)
                .put("pesanan_status", "menunggu konfirmasi").put("nama_pemilik", buyer.getPengguna_nama()).put("tipe_tempat", "rumah")
                .put("provinsi", "Jawa Tengah").put("kabupaten", "Cilacap").put("kecamatan", "Cilacap Selatan").put("kelurahan", "Sidakaya")
                .put("alamat_lengkap", "Jalan Melati 3").put("telp_pemilik", "6281200000000").put("pay_method", "cod");
        JSONObject detail = new JSONObject().put("pesanan_id", id).put("produk_id", p.getProduk_id()).put("produk_nama", p.getProduk_nama())
                .put("produk_foto", p.getProduk_foto()).put("produk_harga", p.getProduk_harga()).put("produk_satuan", p.getProduk_satuan())
                .put("produk_kondisi", p.getProduk_kondisi()).put("produk_order", jumlah).put("nelayan_id", nelayanId);
        // The body wraps the single order and its single detail row in arrays under the buyer's
        // id.
        json("/rest-api/pesanan", new JSONObject().put("pengguna_id", buyer.getPengguna_id())
                .put("pesanan", new JSONArray().put(pesanan)).put("pesanan_detail", new JSONArray().put(detail)).toString());
        return id;
    }

    /** The buyer's orders with that status at the stand-in are exactly these. */
    private static void assertOrders(Pengguna buyer, String status, String... ids) throws Exception {
        PesananResponse r = new Gson().fromJson(http("GET", "/rest-api/pesanan?pengguna_id=" + buyer.getPengguna_id()
                + "&pesanan_status=" + status, null), PesananResponse.class);
        List<String> found = new ArrayList<>();
        // A false status leaves found empty, so calling with no ids asserts that the buyer has no
        // orders in that status.
        if (r.getStatus()) r.getData().forEach(o -> found.add(o.getPesanan_id()));
        // found is sorted, so ids must be passed in ascending order; the status string is the
        // failure message.
        found.sort(null);
        assertEquals(status, String.join(",", ids), String.join(",", found));
    }
}
