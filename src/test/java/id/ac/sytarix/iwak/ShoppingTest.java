/*
 * Drives the shop screens end to end under Robolectric, checking both the views and what the REST
 * endpoints report back. Each test seeds products, cart lines or addresses through TestSupport's
 * HTTP helpers. It then launches MainActivity or a screen directly and clicks through product,
 * list, cart, address and checkout screens. The private helpers share one pattern: trigger a
 * click, then idle the main looper or poll with waitFor until a RecyclerView fills, then read row
 * text by view id. Where data is seeded, it is seeded before the screens that list it are opened.
 */
package id.ac.sytarix.iwak;

import static id.ac.sytarix.iwak.TestSupport.click;
import static id.ac.sytarix.iwak.TestSupport.count;
import static id.ac.sytarix.iwak.TestSupport.http;
import static id.ac.sytarix.iwak.TestSupport.lastToast;
import static id.ac.sytarix.iwak.TestSupport.launch;
import static id.ac.sytarix.iwak.TestSupport.next;
import static id.ac.sytarix.iwak.TestSupport.nextCtl;
import static id.ac.sytarix.iwak.TestSupport.pass;
import static id.ac.sytarix.iwak.TestSupport.picture;
import static id.ac.sytarix.iwak.TestSupport.products;
import static id.ac.sytarix.iwak.TestSupport.row;
import static id.ac.sytarix.iwak.TestSupport.rowWith;
import static id.ac.sytarix.iwak.TestSupport.rows;
import static id.ac.sytarix.iwak.TestSupport.shown;
import static id.ac.sytarix.iwak.TestSupport.signedIn;
import static id.ac.sytarix.iwak.TestSupport.text;
import static id.ac.sytarix.iwak.TestSupport.unique;
import static id.ac.sytarix.iwak.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import id.ac.sytarix.iwak.database.pengguna.Pengguna;
import id.ac.sytarix.iwak.dialog.BottomSheetAddKeranjang;
import id.ac.sytarix.iwak.dialog.BottomSheetFilterProduk;
import id.ac.sytarix.iwak.ui.MainActivity;
import id.ac.sytarix.iwak.ui.checkout.CheckoutActivity;
import id.ac.sytarix.iwak.ui.checkout.FinishCheckoutActivity;
import id.ac.sytarix.iwak.ui.detail.produk.ProdukActivity;
import id.ac.sytarix.iwak.ui.keranjang.Keranjang;
import id.ac.sytarix.iwak.ui.keranjang.KeranjangActivity;
import id.ac.sytarix.iwak.ui.keranjang.KeranjangResponse;
import id.ac.sytarix.iwak.ui.lihatsemua.SemuaProdukActivity;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.alamat.AlamatActivity;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.favorit.FavoritActivity;
import id.ac.sytarix.iwak.ui.pesanan.Pesanan;
import id.ac.sytarix.iwak.ui.pesanan.PesananDetail;
import id.ac.sytarix.iwak.ui.pesanan.PesananResponse;
import id.ac.sytarix.iwak.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Issue 7 "Shopping": product detail, favourites, browsing, cart and checkout. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {

    /**
     * Opens a product made with a photo URI from the home list and checks each detail field. It
     * also checks that the photo replaced the placeholder at the view's size and that both
     * description tabs show text built from the product name; selecting tab 1 must move the
     * ViewPager, and pass(500) lets the page settle before its fragment is read.
     */
    @Test
    public void productDetailShowsTheProductAndItsTabs() throws Exception {
        // Seller 3, minimum order 3 and a local file URI as the photo; the returned name is what
        // the home row is matched on.
        String nama = TestSupport.newProduk(3, unique("Bawal"), "ikan+laut", 41000, 3, Uri.fromFile(picture("produk")).toString());
        MainActivity main = launch().get();
        ProdukActivity produk = openFromHome(main, nama);
        assertEquals(nama, text(produk, R.id.tv_produk_nama));
        // The price 41000 is checked only for the grouped form "41.000", so a change of prefix
        // around it does not fail the test.
        assertTrue(text(produk, R.id.tv_produk_harga), text(produk, R.id.tv_produk_harga).contains("41.000"));
        assertEquals("tersedia", text(produk, R.id.tv_produk_stok));
        assertEquals("3", text(produk, R.id.tv_produk_min_order));
        assertEquals("segar", text(produk, R.id.tv_produk_kondisi));
        // Seller name and address are not passed to newProduk; they come from the record of seller
        // 3.
        assertEquals("Rasito", text(produk, R.id.tv_nama_nelayan));
        assertEquals("Alamat Nelayan : Kutawaru, Cilacap Tengah", text(produk, R.id.tv_tempat_nelayan));
        ImageView foto = produk.findViewById(R.id.iv_foto_produk);
        // the placeholder logo is 48 px wide; the photo is cropped to the view
        waitFor("photo", () -> foto.getWidth() > 48 && foto.getDrawable().getIntrinsicWidth() == foto.getWidth());
        TabLayout tabs = produk.findViewById(R.id.tab_deskripsi);
        assertEquals("Deskripsi", tabs.getTabAt(0).getText().toString());
        assertEquals("Nilai Gizi", tabs.getTabAt(1).getText().toString());
        // Tab 0 is read without selecting it, since the pager builds the page it is showing.
        assertEquals("Deskripsi " + nama, tabText(produk, 0));
        tabs.getTabAt(1).select();
        pass(500);
        assertEquals(1, ((ViewPager) produk.findViewById(R.id.vp_deskripsi)).getCurrentItem());
        assertEquals("Gizi " + nama, tabText(produk, 1));
    }

    /**
     * Marks a product as favourite from its detail screen and checks the home badge. It then opens
     * the favourites list, opens the product from there and unmarks it, expecting the list to show
     * its empty view and the badge to hide.
     */
    @Test
    public void favouritesMarkListAndUnmark() throws Exception {
        // The badge must read exactly "1" after one mark, so this buyer has to start with no
        // favourites.
        signedIn("Fajar Fav");
        String nama = newProduk(unique("Tenggiri"), "ikan+laut", 60000, 1);
        ActivityController<MainActivity> mainCtl = launch();
        MainActivity main = mainCtl.get();
        ProdukActivity produk = openFromHome(main, nama);
        click(produk, R.id.ll_love);
        // pass(2100) gives the favourite request time to answer before iv_loved is checked.
        pass(2100);
        assertEquals(View.VISIBLE, produk.findViewById(R.id.iv_loved).getVisibility());
        // The badge count is only asserted after this pause and resume of the main activity, which
        // is when it is expected to refresh.
        mainCtl.pause().resume();
        assertEquals("1", badge(main).getText().toString());
        assertEquals(View.VISIBLE, badge(main).getVisibility());

        // Clicking the home ll_love starts FavoritActivity; nextCtl returns its controller so the
        // list can be paused and resumed later.
        main.getHomeFragment().getView().findViewById(R.id.ll_love).performClick();
        ActivityController<FavoritActivity> favCtl = nextCtl(main, FavoritActivity.class);
        RecyclerView rv = favCtl.get().findViewById(R.id.rv_produk);
        waitFor("favourites", () -> count(rv) == 1);
        assertEquals(List.of(nama), rows(rv, R.id.tv_nama));
        row(rv, 0).findViewById(R.id.ll_item).performClick();
        ProdukActivity again = next(favCtl.get(), ProdukActivity.class);
        assertEquals(nama, text(again, R.id.tv_produk_nama));
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_loved).getVisibility());
        click(again, R.id.ll_love);
        pass(2100);
        assertEquals(View.GONE, again.findViewById(R.id.iv_loved).getVisibility());
        // The removal only shows in the list after this pause and resume, so the empty view is
        // awaited afterwards.
        favCtl.pause().resume();
        waitFor("no favourites", () -> favCtl.get().findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, rv.getAdapter().getItemCount());
        mainCtl.pause().resume();
        // With zero favourites the badge is hidden rather than showing 0.
        assertEquals(View.GONE, badge(main).getVisibility());
    }

    /**
     * Checks the category, see-all and search lists against products created here. It then checks
     * that each of the four sort choices orders the see-all list by price or by name.
     */
    @Test
    public void browseCategoryAllSearchAndSort() throws Exception {
        // This udang product is given a photo, which the sort checks below wait on.
        String udang = TestSupport.newProduk(3, unique("Lobster"), "udang", 150000, 1, Uri.fromFile(picture("lobster")).toString());
        String word = unique("Layur");
        // Made in ikan+laut, so it must be absent from the udang category list.
        newProduk(word, "ikan+laut", 27000, 1);
        MainActivity main = launch().get();
        homeList(main);

        RecyclerView kategori = main.getHomeFragment().getView().findViewById(R.id.rv_kategori);
        // The tile labelled Udang must open a list whose toolbar shows the lower-case category key
        // udang.
        rowWith(kategori, R.id.tv_kategori, "Udang").findViewById(R.id.cv_kategori).performClick();
        SemuaProdukActivity byKategori = next(main, SemuaProdukActivity.class);
        assertEquals("udang", ((Toolbar) byKategori.findViewById(R.id.toolbar)).getTitle().toString());
        List<String> udangList = loaded(byKategori);
        assertTrue(udangList.contains(udang));
        assertFalse(udangList.contains(word));
        // Sorting binds the rows again: only the rows of products with a photo may show one.
        List<String> withPhoto = new ArrayList<>();
        // Products with an empty produk_foto are left out, so any row showing a photo for one of
        // them fails the containsAll check below.
        products("produk_result=udang").forEach(p -> { if (!"".equals(p.getProduk_foto())) withPhoto.add(p.getProduk_nama()); });
        RecyclerView udangRows = byKategori.findViewById(R.id.rv_produk);
        for (int radio : new int[]{R.id.radio_low_to_high, R.id.radio_high_to_low}) {
            byKategori.sortProduk(radio);
            // Waits until the lobster row has its photo, then pass(1000) lets other pending loads
            // finish before every photo row is checked against withPhoto.
            waitFor("the lobster's photo", () -> photoRows(udangRows).contains(udang));
            pass(1000);
            assertTrue(withPhoto.containsAll(photoRows(udangRows)));
        }

        tap(main.getHomeFragment().getView().findViewById(R.id.ll_lihatsemua_produk));
        SemuaProdukActivity semua = next(main, SemuaProdukActivity.class);
        List<String> all = loaded(semua);
        // The see-all list must have as many rows as the API returns for an empty produk_result
        // filter.
        assertEquals(products("produk_result=").size(), all.size());
        assertTrue(all.contains(udang) && all.contains(word));

        tap(main.getHomeFragment().getView().findViewById(R.id.rl_search));
        SearchActivity search = next(main, SearchActivity.class);
        EditText ed = search.findViewById(R.id.ed_search);
        // The name is typed in upper case, and the result must still be exactly that product, so
        // search has to ignore case. IME_ACTION_SEARCH submits it.
        ed.setText(word.toUpperCase());
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SemuaProdukActivity found = next(search, SemuaProdukActivity.class);
        assertEquals(List.of(word), loaded(found));

        // Sorting acts on the see-all list opened earlier, whose rows were already loaded by
        // loaded(semua).
        RecyclerView rv = semua.findViewById(R.id.rv_produk);
        int[] radios = {R.id.radio_low_to_high, R.id.radio_high_to_low, R.id.radio_a_to_z, R.id.radio_z_to_a};
        for (int radio : radios) {
            tap(semua.findViewById(R.id.ll_filter));
            // sheet() idles the looper first so the bottom sheet shown by the tap is attached.
            // After a choice the sheet must be gone, which sheet() reports as null.
            BottomSheetFilterProduk sheet = sheet(semua, BottomSheetFilterProduk.class);
            sheet.getDialog().findViewById(radio).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(sheet(semua, BottomSheetFilterProduk.class));
            List<String> names = rows(rv, R.id.tv_nama);
            List<Long> prices = new ArrayList<>();
            for (String harga : rows(rv, R.id.tv_harga)) {
                // Every non-digit is stripped, so a label containing "27.000" becomes 27000.
                prices.add(Long.parseLong(harga.replaceAll("[^0-9]", "")));
            }
            assertEquals(all.size(), names.size());
            // Each neighbouring pair is compared, so equal prices or names pass either way. A
            // failure message names the radio id and the whole name list.
            for (int i = 1; i < names.size(); i++) {
                String why = "order " + radio + ": " + names;
                if (radio == R.id.radio_low_to_high) assertTrue(why, prices.get(i - 1) <= prices.get(i));
                if (radio == R.id.radio_high_to_low) assertTrue(why, prices.get(i - 1) >= prices.get(i));
                if (radio == R.id.radio_a_to_z) assertTrue(why, names.get(i - 1).compareToIgnoreCase(names.get(i)) <= 0);
                if (radio == R.id.radio_z_to_a) assertTrue(why, names.get(i - 1).compareToIgnoreCase(names.get(i)) >= 0);
            }
        }
    }

    /**
     * Adds one product to the cart through its bottom sheet, then buys another with Beli Sekarang.
     * Both must end up as cart lines with the chosen quantities, on screen and on the server.
     */
    @Test
    public void addToCartAndBuyNow() throws Exception {
        Pengguna buyer = signedIn("Gita Cart");
        // Minimum order 3, so the sheet's count starts at 3.
        String kakap = newProduk(unique("Kakap"), "ikan+laut", 90000, 3);
        String cumi = newProduk(unique("Sotong"), "cumi+-+cumi", 50000, 1);
        MainActivity main = launch().get();

        ProdukActivity produk = openFromHome(main, kakap);
        click(produk, R.id.ll_tambah_keranjang);
        BottomSheetAddKeranjang sheet = sheet(produk, BottomSheetAddKeranjang.class);
        View v = sheet.getView();
        assertEquals("3", shown(v, R.id.tv_jumlah));
        // One tap of plus raises 3 to 4, the quantity the cart must later show for this line.
        v.findViewById(R.id.iv_tambah).performClick();
        assertEquals("4", shown(v, R.id.tv_jumlah));
        v.findViewById(R.id.mbtn_add_keranjang).performClick();
        // Adding closes the product screen without starting another activity, unlike Beli Sekarang
        // below.
        waitFor("added", produk::isFinishing);
        assertEquals("Berhasil menambah item ke keranjang", lastToast());
        assertNull(shadowOf(produk).getNextStartedActivity());

        ProdukActivity now = openFromHome(main, cumi);
        click(now, R.id.ll_beli_sekarang);
        // Beli Sekarang opens the same sheet class with another title, and confirming it must open
        // KeranjangActivity.
        View nv = sheet(now, BottomSheetAddKeranjang.class).getView();
        assertEquals("Beli Sekarang", shown(nv, R.id.tv_title));
        nv.findViewById(R.id.mbtn_add_keranjang).performClick();
        waitFor("bought", now::isFinishing);
        KeranjangActivity cart = next(now, KeranjangActivity.class);
        RecyclerView rv = cart.findViewById(R.id.rv_keranjang);
        waitFor("cart", () -> count(rv) == 2);
        // Lines are expected in the order they were added, each name followed by its condition in
        // brackets.
        assertEquals(List.of(kakap + " (segar)", cumi + " (segar)"), rows(rv, R.id.tv_nama_kondisi));
        assertEquals(List.of("4", "1"), rows(rv, R.id.tv_jumlah));
        // The server cart must hold both lines too, not only the list on screen.
        assertEquals(2, cartAt(buyer).size());
    }

    /**
     * Tries to add to the cart first while signed out, then as the product's own seller. Each
     * attempt must be refused with a toast while the screen stays open and nothing is stored.
     */
    @Test
    public void addToCartMistakes() throws Exception {
        String nama = newProduk(unique("Bandeng"), "ikan+laut", 30000, 5);
        ProdukActivity produk = openFromHome(launch().get(), nama);
        click(produk, R.id.ll_tambah_keranjang);
        View v = sheet(produk, BottomSheetAddKeranjang.class).getView();
        // With minimum order 5 the count starts at 5; minus cannot go below it and is disabled
        // there.
        v.findViewById(R.id.iv_minus).performClick();
        assertEquals("5", shown(v, R.id.tv_jumlah));
        assertFalse(v.findViewById(R.id.iv_minus).isEnabled());
        v.findViewById(R.id.mbtn_add_keranjang).performClick();
        pass(1500);
        assertEquals("Harap login terlebih dulu.", lastToast());
        assertFalse(produk.isFinishing());

        // User id 3 matches the seller id that the local newProduk passes, so this user owns the
        // product.
        Pengguna rasito = new Pengguna();
        rasito.setPengguna_id(3);
        rasito.setPengguna_nama("Rasito");
        TestSupport.signIn(rasito, 3);
        // The sheet that is still open is reused; its button is clicked again after signing in.
        v.findViewById(R.id.mbtn_add_keranjang).performClick();
        pass(1500);
        assertEquals("Tidak boleh memesan produk sendiri", lastToast());
        assertFalse(produk.isFinishing());
        assertEquals(0, cartAt(rasito).size());
    }

    /**
     * Seeds three cart lines through the API, removes one line, then empties the cart through the
     * confirm dialog. Finally it removes the only line of a refilled cart, checking totals and the
     * server cart after each step.
     */
    @Test
    public void cartListsRemovesAndEmpties() throws Exception {
        Pengguna buyer = signedIn("Hana Cart");
        int a = produkId(newProduk(unique("Tuna"), "ikan+laut", 70000, 1));
        int b = produkId(newProduk(unique("Kembung"), "ikan+laut", 20000, 1));
        int c = produkId(newProduk(unique("Rajungan"), "ikan+laut", 55000, 1));
        toCart(buyer, a, 2);
        toCart(buyer, b, 3);
        toCart(buyer, c, 1);
        MainActivity main = launch().get();
        KeranjangActivity cart = openCart(main);
        RecyclerView rv = cart.findViewById(R.id.rv_keranjang);
        waitFor("cart", () -> count(rv) == 3);
        assertEquals("Total harga (3 produk)", text(cart, R.id.tv_total_item));
        // 2 x 70000 + 3 x 20000 + 1 x 55000 = 255000, shown without digit grouping.
        assertEquals("Rp. 255000", text(cart, R.id.tv_total_harga));

        // Row 1 is the 3 x 20000 line, so the total drops by 60000 to 195000 and the server keeps
        // a and c in that order.
        row(rv, 1).findViewById(R.id.tv_cancel).performClick();
        waitFor("line removed", () -> count(rv) == 2);
        assertEquals("Rp. 195000", text(cart, R.id.tv_total_harga));
        assertEquals(List.of(a, c), cartIds(buyer));

        // ll_hapus asks for confirmation, and the positive button of the latest dialog empties the
        // whole cart.
        click(cart, R.id.ll_hapus);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("emptied", () -> cart.findViewById(R.id.cv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals("Rp. 0", text(cart, R.id.tv_total_harga));
        assertEquals(0, cartAt(buyer).size());

        // A new KeranjangActivity is opened so the refilled cart is loaded fresh.
        toCart(buyer, b, 1);
        KeranjangActivity last = openCart(main);
        RecyclerView lastRv = last.findViewById(R.id.rv_keranjang);
        waitFor("one line", () -> count(lastRv) == 1);
        // Removing the last line by hand must reach the same empty state as the dialog, including
        // an item count of 0.
        row(lastRv, 0).findViewById(R.id.tv_cancel).performClick();
        waitFor("empty", () -> last.findViewById(R.id.cv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, lastRv.getAdapter().getItemCount());
        assertEquals("Total harga (0 produk)", text(last, R.id.tv_total_item));
        // Checkout on an empty cart is refused with a toast and starts nothing.
        click(last, R.id.ll_checkout);
        assertEquals("Keranjang masih kosong", lastToast());
        assertNull(shadowOf(last).getNextStartedActivity());
    }

    /**
     * Checks out a cart holding products of two sellers and expects one stored order per seller,
     * with the cart cleared afterwards. The finish screen must then return to the running-orders
     * tab, which lists both orders.
     */
    @Test
    public void checkoutStoresOneOrderPerSellerAndShowsIt() throws Exception {
        Pengguna buyer = signedIn("Indah Beli");
        int a = produkId(newProduk(unique("Selar"), "ikan+laut", 30000, 1));
        int b = produkId(newProduk(unique("Teri"), "ikan+laut", 10000, 1));
        toCart(buyer, a, 2);
        toCart(buyer, b, 5);
        // Seller 2 and an empty photo; the other two products belong to seller 3, so the cart
        // spans two sellers.
        int c = produkId(TestSupport.newProduk(2, unique("Kepiting"), "kepiting", 120000, 1, ""));
        toCart(buyer, c, 1);
        // One address is posted for this buyer, so the address list has exactly one row.
        http("POST", "/rest-api/alamat", "pengguna_id=" + buyer.getPengguna_id() + "&nama_pemilik=Indah+Beli"
                + "&telp_pemilik=081200000099&tipe_tempat=rumah&provinsi=Jawa+Tengah&kabupaten=Cilacap"
                + "&kecamatan=Cilacap+Selatan&kelurahan=Sidakaya&alamat_lengkap=Jl.+Gatot+Subroto+12");
        ActivityController<MainActivity> mainCtl = launch();
        KeranjangActivity cart = openCart(mainCtl.get());
        waitFor("cart", () -> count(cart.findViewById(R.id.rv_keranjang)) == 3);
        click(cart, R.id.ll_checkout);
        AlamatActivity alamat = next(cart, AlamatActivity.class);
        RecyclerView rvAlamat = alamat.findViewById(R.id.rv_alamat);
        waitFor("addresses", () -> count(rvAlamat) == 1);
        assertEquals(List.of("Indah Beli"), rows(rvAlamat, R.id.tv_nama));
        row(rvAlamat, 0).findViewById(R.id.ll_pilih).performClick();
        CheckoutActivity checkout = next(alamat, CheckoutActivity.class);
        assertEquals("Jl. Gatot Subroto 12", text(checkout, R.id.tv_alamat));
        // 2 x 30000 + 5 x 10000 + 1 x 120000 = 230000.
        assertEquals("Rp. " + (60000 + 50000 + 120000), text(checkout, R.id.tv_total_harga));
        assertEquals(3, ((RecyclerView) checkout.findViewById(R.id.rv_checkout)).getAdapter().getItemCount());
        // Transfer is the pay method every stored order must carry, and it sets the finish
        // screen's title.
        click(checkout, R.id.cb_transfer);
        click(checkout, R.id.ll_bayar);
        waitFor("paid", checkout::isFinishing);
        FinishCheckoutActivity finish = next(checkout, FinishCheckoutActivity.class);
        assertEquals("Pembayaran Via Transfer", ((Toolbar) finish.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(text(finish, R.id.tv_ket).contains("1234567890123"));

        PesananResponse orders = new Gson().fromJson(http("GET", "/rest-api/pesanan?pengguna_id=" + buyer.getPengguna_id(), null), PesananResponse.class);
        // Removing the last digit of an order id gives the part both orders share; the regex
        // requires it to be IWK followed by 14 digits.
        String base = orders.getData().get(0).getPesanan_id().replaceAll("\\d$", "");
        assertTrue(base, base.matches("IWK\\d{14}"));
        Set<String> stored = new HashSet<>();
        for (Pesanan p : orders.getData()) {
            stored.add(p.getPesanan_id() + " " + p.getPesanan_total_harga() + " " + p.getPay_method() + " " + p.getPesanan_status() + " " + p.getKelurahan());
        }
        // Each expected id ends in the seller id of the products it holds. Seller 3's order totals
        // 2 x 30000 + 5 x 10000 = 110000, and seller 2's totals 120000.
        assertEquals(Set.of(base + "3 110000 transfer menunggu konfirmasi Sidakaya", base + "2 120000 transfer menunggu konfirmasi Sidakaya"), stored);
        List<String> lines = new ArrayList<>();
        for (PesananDetail d : orders.getDetail()) {
            lines.add(d.getPesanan_id() + "/" + d.getProduk_id() + "x" + d.getProduk_order());
        }
        // Detail lines are compared as a list, so their order matters as well as their content.
        assertEquals(List.of(base + "3/" + a + "x2", base + "3/" + b + "x5", base + "2/" + c + "x1"), lines);
        assertEquals(0, cartAt(buyer).size());
        KeranjangActivity reopened = openCart(mainCtl.get());
        waitFor("empty cart", () -> reopened.findViewById(R.id.cv_empty).getVisibility() == View.VISIBLE);

        // ll_goto must start MainActivity while main is paused. After the resume, the main pager
        // must sit on page 2 and the order pager on page 1.
        mainCtl.pause();
        click(finish, R.id.ll_goto);
        Intent back = shadowOf(finish).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        mainCtl.resume();
        MainActivity main = mainCtl.get();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertEquals(1, ((ViewPager) main.getPesananFragment().getView().findViewById(R.id.vp_pesanan)).getCurrentItem());
        // Page 1 of the order pager holds the running orders and is found by the tag the pager
        // adapter gives its pages.
        Fragment berjalan = main.getPesananFragment().getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_pesanan + ":1");
        RecyclerView rvPesanan = berjalan.getView().findViewById(R.id.rv_this);
        waitFor("orders", () -> count(rvPesanan) == 2);
        assertEquals(Set.of(base + "3", base + "2"), new HashSet<>(rows(rvPesanan, R.id.tv_id)));
        assertEquals(List.of("menunggu konfirmasi", "menunggu konfirmasi"), rows(rvPesanan, R.id.tv_status));
    }

    /**
     * Opens checkout directly with the extras it reads: the cart as JSON, the total and the
     * address. Paying without choosing a method must be refused and store no order.
     */
    @Test
    public void checkoutWithoutPaymentMethod() throws Exception {
        Pengguna buyer = signedIn("Joko Bayar");
        toCart(buyer, produkId(newProduk(unique("Baronang"), "ikan+laut", 40000, 1)), 1);
        String keranjang = new Gson().toJson(cartAt(buyer));
        Intent intent = new Intent().putExtra("EXTRA_LIST_KERANJANG", keranjang).putExtra("EXTRA_TOTAL_HARGA", 40000)
                .putExtra("EXTRA_ALAMAT", "{\"nama_pemilik\":\"Joko\",\"alamat_lengkap\":\"Jl. Laut 1\"}");
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
        click(checkout, R.id.ll_bayar);
        pass(1500);
        assertEquals("Mohon pilih metode pembayaran lebih dulu", lastToast());
        assertFalse(checkout.isFinishing());
        assertNull(shadowOf(checkout).getNextStartedActivity());
        // With no order stored, the order endpoint answers with status false.
        assertTrue(http("GET", "/rest-api/pesanan?pengguna_id=" + buyer.getPengguna_id(), null).contains("\"status\":false"));
    }

    // --- helpers ---

    private static RecyclerView homeList(MainActivity main) {
        // Waits until the home product list has at least one row; callers then search it by name.
        RecyclerView rv = main.getHomeFragment().getView().findViewById(R.id.rv_produk);
        waitFor("home", () -> count(rv) > 0);
        return rv;
    }

    /**
     * Fails with the missing name when no home row shows it, rather than with a null pointer on
     * the click.
     */
    private static ProdukActivity openFromHome(MainActivity main, String nama) {
        View row = rowWith(homeList(main), R.id.tv_nama, nama);
        assertNotNull("no row " + nama, row);
        row.findViewById(R.id.ll_item).performClick();
        return next(main, ProdukActivity.class);
    }

    /**
     * Taps the cart entry on the home fragment and returns the activity it started, so each call
     * opens a new cart screen.
     */
    private static KeranjangActivity openCart(MainActivity main) {
        tap(main.getHomeFragment().getView().findViewById(R.id.ll_keranjang));
        return next(main, KeranjangActivity.class);
    }

    /**
     * A set adapter is taken as the load having finished, so a list that loads empty still returns
     * an empty list.
     */
    private static List<String> loaded(SemuaProdukActivity semua) {
        RecyclerView rv = semua.findViewById(R.id.rv_produk);
        waitFor("list", () -> rv.getAdapter() != null);
        return rows(rv, R.id.tv_nama);
    }

    /**
     * Idling the main looper runs the work the click posted, such as starting an activity or
     * showing a sheet, before the caller checks for it.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The badge is taken as the second child of ll_love's parent, which ties these checks to that
     * layout order.
     */
    private static TextView badge(MainActivity main) {
        ViewGroup box = (ViewGroup) main.getHomeFragment().getView().findViewById(R.id.ll_love).getParent();
        return (TextView) box.getChildAt(1);
    }

    /**
     * Pager pages carry the tag android:switcher:<pager id>:<position>; the page must already be
     * created or the lookup returns null.
     */
    private static String tabText(FragmentActivity activity, int pos) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_deskripsi + ":" + pos);
        return shown(f.getView(), R.id.tv_content);
    }

    /**
     * Returns the first attached fragment of the given type, or null when there is none.
     */
    private static <T extends DialogFragment> T sheet(FragmentActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** A product of a seed nelayan (3 is Rasito) made at the stand-in; returns its name. */
    private static String newProduk(String nama, String kategori, int harga, int minOrder) throws Exception {
        // Seller 3 and an empty photo string, so these products show no photo.
        return TestSupport.newProduk(3, nama, kategori, harga, minOrder, "");
    }

    /** The names of the rows whose image shows a loaded photo. */
    private static List<String> photoRows(RecyclerView rv) {
        // A photo counts only when its drawable is wider than the 48 px placeholder.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count(rv); i++) {
            ImageView foto = row(rv, i).findViewById(R.id.iv_produk);
            if (foto.getDrawable() != null && foto.getDrawable().getIntrinsicWidth() > 48) names.add(shown(row(rv, i), R.id.tv_nama));
        }
        return names;
    }

    private static int produkId(String nama) throws Exception {
        // Searches by the lower-cased name and relies on the wanted product being the first
        // result.
        return products("produk_result=" + nama.toLowerCase()).get(0).getProduk_id();
    }

    private static void toCart(Pengguna buyer, int produkId, int order) throws Exception {
        // Adds a cart line straight through the REST endpoint, skipping the product screens.
        http("POST", "/rest-api/keranjang", "pengguna_id=" + buyer.getPengguna_id() + "&produk_id=" + produkId + "&produk_order=" + order);
    }

    private static List<Keranjang> cartAt(Pengguna buyer) throws Exception {
        KeranjangResponse r = new Gson().fromJson(http("GET", "/rest-api/keranjang?pengguna_id=" + buyer.getPengguna_id(), null),
                KeranjangResponse.class);
        // When the response status is false, an empty list is returned instead of getData(), so
        // size checks read 0.
        return r.getStatus() ? r.getData() : new ArrayList<>();
    }

    private static List<Integer> cartIds(Pengguna buyer) throws Exception {
        List<Integer> ids = new ArrayList<>();
        // Product ids in the order the server lists the cart lines, which
        // cartListsRemovesAndEmpties compares as a list.
        for (Keranjang k : cartAt(buyer)) ids.add(k.getProduk_id());
        return ids;
    }
}
