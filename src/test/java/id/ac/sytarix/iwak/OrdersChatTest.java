/*
 * Robolectric tests for the buyer's order tabs and order detail, and for chat, driven through
 * MainActivity, ProdukActivity and ChattingActivity. Orders and conversations are seeded by
 * posting JSON to the REST server, and order status is changed there with TestSupport.http to
 * trigger refreshes. Chat is checked on screen by joining the bubble texts, and in the Firebase
 * database by reading it through a node child process. The helpers return views and screens, so
 * each test waits on list counts or visibility rather than fixed delays wherever it can.
 */
package id.ac.sytarix.iwak;

import static id.ac.sytarix.iwak.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import id.ac.sytarix.iwak.database.pengguna.Pengguna;
import id.ac.sytarix.iwak.ui.MainActivity;
import id.ac.sytarix.iwak.ui.chatroom.ChattingActivity;
import id.ac.sytarix.iwak.ui.detail.pesanan.DetailPesananActivity;
import id.ac.sytarix.iwak.ui.detail.produk.ProdukActivity;
import id.ac.sytarix.iwak.ui.pengguna.nelayan.prosespenjualan.ProsesPenjualanActivity;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.profile.ProfilResponse;
import id.ac.sytarix.iwak.ui.pesanan.PesananFragment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/** Issue 8, orders and chat: the buyer's order tabs and detail, starting chats, the chat list and chatting. */
@RunWith(RobolectricTestRunner.class)
public class OrdersChatTest {

    @Test
    public void myOrdersByStatusRefreshOnSellerEvent() throws Exception {
        Pengguna buyer = signedIn(unique("Pembeli"));
        // The order is placed before MainActivity is launched, so the Berjalan tab's first load
        // finds it.
        String first = order(buyer, "cod");
        ActivityController<MainActivity> main = launch();
        click(main.get(), R.id.Pesanan);
        PesananFragment pesanan = main.get().getPesananFragment();
        RecyclerView berjalan = list(pesanan.getPesananSekarangFragment());
        waitFor("Berjalan lists the order", () -> count(berjalan) == 1);
        View row = row(berjalan, 0);
        assertEquals(first, shown(row, R.id.tv_id));
        assertEquals("menunggu konfirmasi", shown(row, R.id.tv_status));
        assertEquals("cod", shown(row, R.id.tv_metode));
        // The total comes from the two lines the order helper sends: 32000 x 2 + 85000 x 1 =
        // 149000.
        assertEquals("149000", shown(row, R.id.tv_total));

        String second = order(buyer, "transfer");
        // The second order appears only after pulling to refresh; the newer order is row 0, and
        // the older one, with its two lines, moves to row 1.
        pull(pesanan.getPesananSekarangFragment().getView().findViewById(R.id.swipe_refresh));
        waitFor("the pull lists the new order", () -> count(berjalan) == 2);
        assertEquals(second, shown(row(berjalan, 0), R.id.tv_id));
        assertEquals("Total harga (2 produk)", shown(row(berjalan, 1), R.id.tv_title_total));

        RecyclerView batal = list(pesanan.getPesananBatalFragment());
        assertEquals(View.VISIBLE, pesanan.getPesananBatalFragment().getView().findViewById(R.id.tv_empty).getVisibility());
        // The event count is the number of pieces left after splitting on "notif", which grows by
        // one with each stored event.
        int events = firebase("pemesanan").split("\"notif\"").length;
        // The buyer's screen is paused while the seller side moves both orders and pushes its
        // notification from ProsesPenjualanActivity.
        main.pause();
        http("PUT", "/rest-api/pesanan", "pesanan_id=" + first + "&pesanan_status=dibatalkan");
        http("PUT", "/rest-api/pesanan", "pesanan_id=" + second + "&pesanan_status=dikemas");
        Intent move = new Intent().putExtra("EXTRA_MOVE", "masuk");
        Robolectric.buildActivity(ProsesPenjualanActivity.class, move).setup().get().pushNotification();
        // Cancelling moves the first order to Dibatalkan, while dikemas keeps the second in
        // Berjalan, so each tab holds one row.
        waitFor("the event refreshes the tabs", () -> count(batal) == 1 && count(berjalan) == 1);
        assertEquals(first, shown(row(batal, 0), R.id.tv_id));
        assertEquals("dibatalkan", shown(row(batal, 0), R.id.tv_status));
        assertEquals(second, shown(row(berjalan, 0), R.id.tv_id));
        assertEquals("dikemas", shown(row(berjalan, 0), R.id.tv_status));
        assertTrue("the stand-in got the event", firebase("pemesanan").split("\"notif\"").length > events);

        // Marking the cancelled order selesai takes it out of Dibatalkan; after the pull the empty
        // label shows and the list itself is hidden.
        http("PUT", "/rest-api/pesanan", "pesanan_id=" + first + "&pesanan_status=selesai");
        pull(pesanan.getPesananBatalFragment().getView().findViewById(R.id.swipe_refresh));
        View empty = pesanan.getPesananBatalFragment().getView().findViewById(R.id.tv_empty);
        waitFor("Dibatalkan is empty again", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("the old row is not left showing", View.GONE, batal.getVisibility());
    }

    @Test
    public void orderDetail() throws Exception {
        Pengguna buyer = signedIn(unique("Pembeli"));
        String id = order(buyer, "transfer");
        MainActivity main = launch().get();
        click(main, R.id.Pesanan);
        RecyclerView berjalan = list(main.getPesananFragment().getPesananSekarangFragment());
        waitFor("Berjalan lists the order", () -> count(berjalan) == 1);
        // Opening the row's detail must start DetailPesananActivity showing the address fields and
        // both lines that the order helper sent.
        row(berjalan, 0).findViewById(R.id.ll_detail).performClick();
        DetailPesananActivity detail = next(main, DetailPesananActivity.class);
        assertEquals("menunggu konfirmasi", text(detail, R.id.tv_status));
        assertEquals(id, text(detail, R.id.tv_id));
        assertEquals("transfer", text(detail, R.id.tv_metode));
        assertEquals("Bu Tini", text(detail, R.id.tv_nama));
        assertEquals("081226000099", text(detail, R.id.tv_telp));
        assertEquals("Sidakaya", text(detail, R.id.tv_kel));
        assertEquals("Jl. Laut No. 5", text(detail, R.id.tv_alamat));
        RecyclerView lines = detail.findViewById(R.id.rv_this);
        assertEquals(2, count(lines));
        assertEquals("Tongkol Segar (segar)", shown(row(lines, 0), R.id.tv_nama_kondisi));
        // Each line price is the unit price times the quantity, e.g. 32000 x 2 = 64000.
        assertEquals("Rp. 32000 x 2 kilogram = Rp. 64000", shown(row(lines, 0), R.id.tv_harga));
        assertEquals("Rp. 85000 x 1 kilogram = Rp. 85000", shown(row(lines, 1), R.id.tv_harga));
    }

    @Test
    public void startChatWithSeller() throws Exception {
        Pengguna buyer = signedIn(unique("Pembeli"));
        ProdukActivity produk = openFirstProduct(launch().get());
        String seller = text(produk, R.id.tv_nama_nelayan);
        // Chatting from a product opens a screen titled with the seller shown on the product, and
        // the server records the pair with the buyer as nama_a.
        click(produk, R.id.ll_chat);
        waitFor("the chat opens", () -> shadowOf(produk).peekNextStartedActivity() != null);
        ChattingActivity chat = next(produk, ChattingActivity.class);
        assertEquals(seller, ((Toolbar) chat.findViewById(R.id.toolbar)).getTitle().toString());
        String pairs = http("GET", "/rest-api/chatwith?pengguna_nama=" + buyer.getPengguna_nama(), null);
        assertTrue(pairs, pairs.contains("\"nama_a\":\"" + buyer.getPengguna_nama() + "\",\"nama_b\":\"" + seller + "\""));
    }

    @Test
    public void conversationsListOtherParty() throws Exception {
        Pengguna seller = newSeller(unique("Nelayan"));
        Pengguna buyer = newBuyer(unique("Pembeli"));
        // Two conversations are recorded for the buyer, one with the new seller and one with
        // nelayan id 1; the buyer then signs in passing 0 where a seller passes its nelayan id.
        chatwith(buyer, sellerId(seller));
        chatwith(buyer, 1);
        signIn(buyer, 0);
        MainActivity main = launch().get();
        click(main, R.id.Chatroom);
        RecyclerView rooms = list(main.getChatroomFragment());
        // The list shows the other party's name for each conversation, and opening a row passes
        // that name as EXTRA_WITH.
        waitFor("the buyer's conversations", () -> count(rooms) == 2);
        assertEquals(seller.getPengguna_nama(), shown(row(rooms, 0), R.id.tv_nama));
        assertEquals("Darsono", shown(row(rooms, 1), R.id.tv_nama));
        row(rooms, 1).findViewById(R.id.ll_frame).performClick();
        assertEquals("Darsono", next(main, ChattingActivity.class).getIntent().getStringExtra("EXTRA_WITH"));

        // Seen from the seller's side, the list holds only that one conversation and shows the
        // buyer's name.
        signIn(seller, sellerId(seller));
        MainActivity sellerMain = launch().get();
        click(sellerMain, R.id.Chatroom);
        RecyclerView sellerRooms = list(sellerMain.getChatroomFragment());
        waitFor("the seller's conversation", () -> count(sellerRooms) == 1);
        assertEquals(buyer.getPengguna_nama(), shown(row(sellerRooms, 0), R.id.tv_nama));
    }

    @Test
    public void chatBothSides() throws Exception {
        Pengguna seller = newSeller(unique("Nelayan"));
        Pengguna buyer = newBuyer(unique("Pembeli"));
        // s and b are the seller and buyer names; the Firebase paths below join them in both
        // orders.
        String s = seller.getPengguna_nama(), b = buyer.getPengguna_nama();
        signIn(buyer, 0);
        ChattingActivity buyerChat = chatWith(s);
        type(buyerChat, R.id.messageArea, "Tongkol masih ada?");
        click(buyerChat, R.id.sendButton);
        // bubbles ends each bubble's text with a |, and the sender's own messages are labelled
        // Saya.
        waitFor("the buyer's bubble", () -> bubbles(buyerChat).equals("Saya :\nTongkol masih ada?|"));
        // A second screen on the same intent must load the saved message; it is then destroyed so
        // a later check can show it stops listening.
        ActivityController<ChattingActivity> closed = Robolectric.buildActivity(ChattingActivity.class, buyerChat.getIntent()).setup();
        waitFor("a second screen loads it", () -> bubbles(closed.get()).equals("Saya :\nTongkol masih ada?|"));
        closed.pause().stop().destroy();
        // Sending clears the message field.
        assertEquals("", text(buyerChat, R.id.messageArea));
        waitFor("the stand-in holds it both ways", () -> firebase("messages/" + s + "_" + b).contains("Tongkol masih ada?")
                && firebase("messages/" + b + "_" + s).contains("\"user\":\"" + b + "\""));

        signIn(seller, sellerId(seller));
        ChattingActivity sellerChat = chatWith(b);
        // On the seller's screen the same message is labelled with the buyer's name.
        waitFor("the seller sees it", () -> bubbles(sellerChat).equals(b + " :\nTongkol masih ada?|"));
        type(sellerChat, R.id.messageArea, "Masih, 5 kg");
        click(sellerChat, R.id.sendButton);
        // UserChat is static, so in one process the last opened screen's user labels both screens' bubbles.
        waitFor("the reply on both sides", () -> bubbles(sellerChat).endsWith("|Saya :\nMasih, 5 kg|")
                && bubbles(buyerChat).endsWith(":\nMasih, 5 kg|"));
        assertFalse("a closed screen stops listening", bubbles(closed.get()).contains("Masih, 5 kg"));
    }

    @Test
    public void chatEmptyMessageIsNotSent() throws Exception {
        Pengguna buyer = signedIn(unique("Pembeli"));
        ChattingActivity chat = chatWith("Sumirah");
        // Sending with an empty field adds no bubble and writes nothing; the Firebase read prints
        // null for a path that holds no data.
        click(chat, R.id.sendButton);
        pass(2000);
        assertEquals("", bubbles(chat));
        assertEquals("null", firebase("messages/" + buyer.getPengguna_nama() + "_Sumirah"));
    }

    @Test
    public void produkChatWithOneselfIsRefused() throws Exception {
        // Signs in as the account behind user id 1 with its own nelayan id, then opens the first
        // product, which that seller owns.
        ProfilResponse darsono = profil(1);
        signIn(darsono.getData(), darsono.getNelayan_id());
        ProdukActivity produk = openFirstProduct(launch().get());
        assertEquals("Darsono", text(produk, R.id.tv_nama_nelayan));
        click(produk, R.id.ll_chat);
        pass(2000);
        assertEquals("Tidak dapat chat ke sendiri", lastToast());
        // No chat screen may have been started.
        assertNull(shadowOf(produk).getNextStartedActivity());
    }

    @Test
    public void pesananOffline() throws Exception {
        Pengguna buyer = signedIn(unique("Pembeli"));
        order(buyer, "cod");
        MainActivity main = launch().get();
        click(main, R.id.Pesanan);
        Fragment berjalan = main.getPesananFragment().getPesananSekarangFragment();
        waitFor("Berjalan lists the order", () -> count(list(berjalan)) == 1);
        // offline is called after the first load, so only the pull meets no connection; the
        // progress bar must be hidden again after the failure.
        offline();
        pull(berjalan.getView().findViewById(R.id.swipe_refresh));
        waitFor("the offline message", () -> "Koneksi Internet gagal".equals(lastToast()));
        assertEquals(View.GONE, berjalan.getView().findViewById(R.id.pb_this).getVisibility());
    }

    private static ProdukActivity openFirstProduct(MainActivity main) {
        // Waits for Home's product list, clicks the first item and returns the started
        // ProdukActivity.
        RecyclerView produk = main.getHomeFragment().getView().findViewById(R.id.rv_produk);
        waitFor("Home lists products", () -> count(produk) > 0);
        row(produk, 0).findViewById(R.id.ll_item).performClick();
        return next(main, ProdukActivity.class);
    }

    /** The chat screen as the Chatroom tab opens it. */
    private static ChattingActivity chatWith(String name) {
        // Built from the application context with only EXTRA_WITH set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChattingActivity.class).putExtra("EXTRA_WITH", name);
        return Robolectric.buildActivity(ChattingActivity.class, intent).setup().get();
    }

    /**
     * Joins the text of every child of layout1, each followed by |, so an empty chat gives an
     * empty string.
     */
    private static String bubbles(ChattingActivity chat) {
        LinearLayout layout = chat.findViewById(R.id.layout1);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            all.append(((TextView) layout.getChildAt(i)).getText()).append('|');
        }
        return all.toString();
    }

    /**
     * Each list fragment used here keeps its RecyclerView under rv_this.
     */
    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.rv_this);
    }

    /** Places an order of two Darsono lines at the stand-in, as CheckoutActivity sends it; returns its id. */
    private static String order(Pengguna buyer, String pay) throws Exception {
        // unique keeps order ids apart between tests; line holds the fields that both detail lines
        // share.
        String id = unique("IWK"), u = String.valueOf(buyer.getPengguna_id());
        String line = "{'pesanan_id':'" + id + "','produk_foto':'','produk_satuan':'kilogram','produk_kondisi':'segar','nelayan_id':1,";
        String body = "{'pengguna_id':" + u + ",'pesanan':[{'pesanan_id':'" + id + "','pengguna_id':" + u
                + ",'pesanan_tgl':'2024-05-02','pesanan_subtotal_harga':149000,'pesanan_total_harga':149000,"
                + "'pesanan_status':'menunggu konfirmasi','nama_pemilik':'Bu Tini','tipe_tempat':'rumah','provinsi':'Jawa Tengah',"
                + "'kabupaten':'Cilacap','kecamatan':'Cilacap Selatan','kelurahan':'Sidakaya','alamat_lengkap':'Jl. Laut No. 5',"
                + "'telp_pemilik':'081226000099','pay_method':'" + pay + "'}],'pesanan_detail':["
                + line + "'produk_id':1,'produk_nama':'Tongkol Segar','produk_harga':'32000','produk_order':2},"
                + line + "'produk_id':2,'produk_nama':'Udang Vaname','produk_harga':'85000','produk_order':1}]}";
        // The body is written with single quotes and turned into JSON by swapping them for double
        // quotes, so no value in it may contain a quote of its own.
        json("/rest-api/pesanan", body.replace('\'', '"'));
        return id;
    }

    /** Records a conversation at the stand-in, as ProdukActivity's Chat sends it. */
    private static void chatwith(Pengguna from, int nelayanId) throws Exception {
        // The same quote swap builds the body, which sends the buyer's name, an empty photo and
        // the seller's nelayan id.
        json("/rest-api/chatwith", ("{'nama_a':'" + from.getPengguna_nama() + "','foto_a':'','nelayan_id':" + nelayanId + "}").replace('\'', '"'));
    }

    private static int sellerId(Pengguna seller) throws Exception {
        // The nelayan id is read from the seller's profile rather than taken from the Pengguna.
        return profil(seller.getPengguna_id()).getNelayan_id();
    }

    /** The JSON value the Firebase stand-in holds at a path, read with the npm firebase client beside it. */
    private static String firebase(String path) {
        try {
            // Runs node in stubs/server with a script that reads the path once, prints its value
            // as JSON and exits; the host comes from the iwak.server property.
            Process node = new ProcessBuilder("node", "-e", "const f=require('firebase/app');require('firebase/database');"
                    + "f.initializeApp({databaseURL:'ws://" + System.getProperty("iwak.server", "127.0.0.1") + ":8091'}).database()"
                    + ".ref(process.argv[1]).once('value').then(s=>{console.log(JSON.stringify(s.val()));process.exit(0)})", path)
                    .directory(new File("stubs/server")).redirectErrorStream(true).start();
            // Waits up to 20 seconds; stdout and stderr are merged, so any error text would come
            // back as the value.
            assertTrue("node did not answer", node.waitFor(20, TimeUnit.SECONDS));
            return new String(node.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            // Any failure to run node fails the test as an assertion.
            throw new AssertionError(e);
        }
    }
}
