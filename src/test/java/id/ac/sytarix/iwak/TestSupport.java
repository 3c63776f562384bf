package id.ac.sytarix.iwak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;

import id.ac.sytarix.iwak.database.pengguna.ModelPengguna;
import id.ac.sytarix.iwak.database.pengguna.Pengguna;
import id.ac.sytarix.iwak.ui.Auth.DaftarResponse;
import id.ac.sytarix.iwak.ui.MainActivity;
import id.ac.sytarix.iwak.ui.home.produk.Produk;
import id.ac.sytarix.iwak.ui.home.produk.ProdukResponse;
import id.ac.sytarix.iwak.ui.onboarding.OnboardingActivity;
import id.ac.sytarix.iwak.ui.pengguna.pembeli.profile.ProfilResponse;
import id.ac.sytarix.iwak.utils.PreferencesManager;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Helpers for the job tests, which run the app's screens against the stand-in servers. */
public final class TestSupport {

    public static final String SERVER = "http://" + System.getProperty("iwak.server", "127.0.0.1") + ":8090";

    private TestSupport() {
    }

    /** Lets the main looper (and its clock) run until the condition holds; answers come from other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper's clock forward, for the screens' own delays. */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Builds and shows the activity that a screen started last, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextCtl(from, type).get();
    }

    /** As next, but returns the activity's controller. */
    public static <T extends Activity> ActivityController<T> nextCtl(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** From the launcher to the main screen, through the onboarding's last page on a first launch. */
    public static ActivityController<MainActivity> launch() {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        if (!onboarding.isFinishing()) {
            click(onboarding, R.id.btn_skip);
            pass(1000);
            click(onboarding, R.id.fabe_eksplore);
        }
        return nextCtl(onboarding, MainActivity.class);
    }

    /** Builds and shows the screen that a screen started last for a result. */
    public static <T extends Activity> T forResult(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    public static void answer(Activity to, Activity finished) {
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The toolbar's back arrow; the screen finishes. */
    public static void back(Activity activity) {
        find(activity.findViewById(R.id.toolbar), ImageButton.class).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The first view of that class in the tree, or null. */
    public static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The rows a list shows: none while it is hidden or has no adapter. */
    public static int count(RecyclerView rv) {
        return rv.getVisibility() != View.VISIBLE || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Lays the list out tall enough for every row, then returns row i. */
    public static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 60000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
        assertNotNull("no row " + i, holder);
        return holder.itemView;
    }

    /** The text of the text view with that id inside the view. */
    public static String shown(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the text view with that id in each row. */
    public static List<String> rows(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(rv); i++) {
            out.add(shown(row(rv, i), id));
        }
        return out;
    }

    /** The first row whose text view `id` reads `value` (the first row when null), or null. */
    public static View rowWith(RecyclerView rv, int id, String value) {
        for (int i = 0; i < count(rv); i++) {
            View row = row(rv, i);
            if (value == null || value.equals(shown(row, id))) return row;
        }
        return null;
    }

    /** A downward drag on the layout, then its refresh listener, which the spinner's animation end calls (Robolectric draws none). */
    public static void pull(SwipeRefreshLayout swipe) throws Exception {
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1260; y += 100) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1260, 0));
        assertTrue("the pull did not start a refresh", swipe.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Turns the network off, as the app's NetworkUtil reads it. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The camera button; the camera comes back cancelled, as when no photo is taken. */
    public static void cancelCamera(Activity form, int cameraButton) throws Exception {
        // FileProvider keeps the storage folder of the first test in this process; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        click(form, cameraButton);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
    }

    /** Runs the steps while the server cannot be reached: requests go to a closed proxy port. */
    public static void unreachable(Runnable steps) {
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        try {
            steps.run();
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
    }

    /** A real JPEG in the shared Pictures folder, where the picker looks. */
    public static File picture(String word) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        BufferedImage image = new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.BLUE);
        g.fillRect(100, 100, 600, 400);
        g.dispose();
        File file = new File(dir, unique(word) + ".jpg");
        assertTrue(ImageIO.write(image, "jpg", file));
        return file;
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the last toast, read from its view. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : firstText(toast.getView());
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** The PIN that the OTP stand-in logged last for this address, or null. */
    public static String pinSentTo(String to) throws Exception {
        List<String> lines = Files.readAllLines(Paths.get("stubs/run/otp.log"));
        String pin = null;
        for (String line : lines) {
            if (line.contains("to=" + to + " ")) {
                pin = line.replaceAll(".*pin=(\\d+).*", "$1");
            }
        }
        return pin;
    }

    /** A request straight to the stand-in REST server, for the back office steps a test needs. */
    public static String http(String method, String path, String formBody) throws Exception {
        return send(method, path, "application/x-www-form-urlencoded", formBody);
    }

    /** A JSON POST straight to the stand-in REST server, as the app's presenters send it; the stand-in must accept it. */
    public static String json(String path, String body) throws Exception {
        String answer = send("POST", path, "application/json; charset=utf-8", body);
        assertTrue(answer, answer.contains("\"status\":true"));
        return answer;
    }

    private static String send(String method, String path, String type, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A name no earlier test or run has used at the stand-in. */
    public static String unique(String word) {
        return word + Long.toString(System.nanoTime() % 100000000L, 36);
    }

    /** Registers a confirmed buyer at the stand-in (as a back office would) and returns it. */
    public static Pengguna newBuyer(String nama) throws Exception {
        String email = unique(nama.toLowerCase().replace(" ", "")) + "@mail.test";
        String body = http("POST", "/rest-api/pengguna", "pengguna_nama=" + nama.replace(" ", "+")
                + "&pengguna_email=" + email + "&pengguna_password=rahasia1&pengguna_level=pembeli&verifed=1");
        return new Gson().fromJson(body, DaftarResponse.class).getPengguna();
    }

    /** A buyer that applied as PengajuanNelayanActivity sends it and was approved; its nelayan_nama is its name. */
    public static Pengguna newSeller(String nama) throws Exception {
        Pengguna p = newBuyer(nama);
        json("/rest-api/nelayan", new JSONObject().put("pengguna_id", p.getPengguna_id()).put("nelayan_nama", nama)
                .put("nelayan_email", p.getPengguna_email()).put("nelayan_provinsi", "Jawa Tengah").put("nelayan_kabupaten", "Cilacap")
                .put("nelayan_alamat_lengkap", "Jalan Pelabuhan 1").put("nelayan_omzet", "0").put("nelayan_saldo", "0").toString());
        http("POST", "/admin/approve", "pengguna_id=" + p.getPengguna_id());
        return p;
    }

    /** The user as the stand-in holds it. */
    public static ProfilResponse profil(int penggunaId) throws Exception {
        return new Gson().fromJson(http("GET", "/rest-api/pengguna?pengguna_id=" + penggunaId, null), ProfilResponse.class);
    }

    /** A product of that nelayan made at the stand-in; returns its name. */
    public static String newProduk(int nelayan, String nama, String kategori, int harga, int minOrder, String foto) throws Exception {
        http("POST", "/rest-api/produk", "nelayan_id=" + nelayan + "&produk_nama=" + nama + "&produk_kategori=" + kategori
                + "&produk_kondisi=segar&produk_satuan=kilogram&produk_stok=tersedia&produk_harga=" + harga
                + "&produk_min_order=" + minOrder + "&produk_deskripsi=Deskripsi+" + nama + "&produk_gizi=Gizi+" + nama
                + "&produk_foto=" + URLEncoder.encode(foto, "UTF-8"));
        return nama;
    }

    /** The products the stand-in finds for the query, none when it finds none. */
    public static List<Produk> products(String query) throws Exception {
        ProdukResponse r = new Gson().fromJson(http("GET", "/rest-api/produk?" + query.replace(" ", "%20"), null), ProdukResponse.class);
        return r.getStatus() ? r.getData() : new ArrayList<>();
    }

    /** A new buyer (see newBuyer), signed in. */
    public static Pengguna signedIn(String nama) throws Exception {
        Pengguna me = newBuyer(nama);
        signIn(me, 0);
        return me;
    }

    /** Stores the user in the app's preferences, as a finished login does. */
    public static void signIn(Pengguna pengguna, int nelayanId) {
        ModelPengguna model = new ModelPengguna();
        model.setPengguna_id(pengguna.getPengguna_id());
        model.setPengguna_nama(pengguna.getPengguna_nama());
        model.setPengguna_email(pengguna.getPengguna_email());
        model.setPengguna_telp(pengguna.getPengguna_telp());
        model.setPengguna_foto(pengguna.getPengguna_foto());
        model.setPengguna_jenkel(pengguna.getPengguna_jenkel());
        model.setPengguna_password(pengguna.getPengguna_password());
        model.setPengguna_level(pengguna.getPengguna_level());
        model.setStatus_nelayan(pengguna.getStatus_nelayan());
        model.setNelayan_id(nelayanId);
        PreferencesManager.initPreferences().setUserInfo(model);
    }
}
