/*
 * Drives the launcher from the onboarding screen through its last page to Home, waits for the
 * product grid, and saves a PNG of each screen under target/screens. Each picture is 720x1480
 * pixels, which is the configured 360x740 dp screen at xhdpi's 2x density.
 */
package id.ac.sytarix.iwak;

import static id.ac.sytarix.iwak.TestSupport.click;
import static id.ac.sytarix.iwak.TestSupport.next;
import static id.ac.sytarix.iwak.TestSupport.waitFor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import id.ac.sytarix.iwak.ui.MainActivity;
import id.ac.sytarix.iwak.ui.onboarding.OnboardingActivity;

/**
 * The start command (see README): runs the launcher in Robolectric against the stand-in servers,
 * goes through the intro to Home and saves a picture of each screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        OnboardingActivity intro = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        save(intro, "1-intro.png");
        click(intro, R.id.btn_skip);
        save(intro, "2-intro-last-page.png");
        click(intro, R.id.fabe_eksplore);
        MainActivity main = next(intro, MainActivity.class);
        RecyclerView products = main.findViewById(R.id.rv_produk);
        // waitFor idles the main looper for up to 20 seconds until the grid has an adapter, so the
        // saved picture includes the products.
        waitFor("the products on Home", () -> products.getAdapter() != null);
        save(main, "3-home.png");
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at a fixed size before drawing makes every picture the same
        // size as the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1480, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1480);
        Bitmap bitmap = Bitmap.createBitmap(720, 1480, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs creates the folder on the first
        // save, and a later run overwrites files with the same name.
        File file = new File("target/screens", name).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved the screen: " + file);
    }
}
