package id.ac.sytarix.iwak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;

import id.ac.sytarix.iwak.database.pengguna.ModelPengguna;
import id.ac.sytarix.iwak.database.pengguna.Pengguna;
import id.ac.sytarix.iwak.ui.Auth.DaftarResponse;
import id.ac.sytarix.iwak.utils.PreferencesManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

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
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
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
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path).openConnection();
        connection.setRequestMethod(method);
        if (formBody != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(formBody.getBytes(StandardCharsets.UTF_8));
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
