/*
 * Shrinks a bitmap, JPEG-encodes it and writes it to external storage, returning a file Uri.
 * saveScaledPhotoToFile works out both aspect ratios, and getScaledBitmap uses them to pick a
 * width-driven or height-driven resize. Encoding happens in memory before the target file is
 * touched. The file name comes from the shared static field name, so it must be set before each
 * call.
 */
package id.ac.sytarix.iwak.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapCompressor {
    /**
     * Static and shared by every caller. It is read at save time as the last part of the path.
     */
    public static String name;

    public static Uri saveScaledPhotoToFile(Bitmap source, String folder) throws IOException {
        int scaledW = source.getWidth();
        int scaledH = source.getHeight();

        double RES_H = 1.0, RES_W = 1.0;

        // Both ratios are kept so each resize branch can derive one side from the other. For
        // 4000x3000, RES_W is 1.333 and RES_H is 0.75.
        RES_W = (double) scaledW / (double) scaledH;
        RES_H = (double) scaledH / (double) scaledW;
        // The limits are passed as sh=800 then sw=800.
        Bitmap scaled = getScaledBitmap(source, scaledW, scaledH, RES_W, RES_H, 800, 800);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 70 on the JPEG scale of 0 to 100.
        scaled.compress(Bitmap.CompressFormat.JPEG, 70, bytes);

        // The three parts are joined with no separators, so folder must carry its own slashes
        // around it.
        File f = new File(Environment.getExternalStorageDirectory() + folder + name);
        f.getParentFile().mkdirs();
        // Any existing file is deleted and recreated, so an earlier photo with the same name is
        // overwritten.
        if (f.exists())
            f.delete();
        f.createNewFile();
        FileOutputStream fo = new FileOutputStream(f);
        fo.write(bytes.toByteArray());
        fo.close();

        return Uri.fromFile(f);
    }

    private static Bitmap getScaledBitmap(Bitmap bm, int o_width, int o_height, double RES_W, double RES_H, int sh, int sw) {

        // cek apakah gambar harus di scale?
        if (o_width > sw || o_height > sh) {
            Log.v("TAG", String.format("RESIZING bitmap FROM %sx%s ", o_width,
                    o_height));

            // posisi portrait atau landscape? lalu scale sesuai rasionya
            if (o_width > o_height) {
                bm = scaleDeminsFromWidth(bm, sw, o_height, RES_H);
            } else {
                bm = scaleDeminsFromHeight(bm, sh, o_height, RES_W);
            }
            Log.v("TAG", String.format("RESIZED bitmap TO %sx%s ", bm.getWidth(),
                    bm.getHeight()));
        }
        return bm;
    }

    private static Bitmap scaleDeminsFromHeight(Bitmap bg, int height,
                                                int o_height, double RES_W) {
        // Example for 3000x4000: newHeight = max(800, 4000*0.55 = 2200) = 2200, and newWidth =
        // 2200*0.75 = 1650. For 1000x1000: max(800, 550) = 800, giving 800x800.
        double Y_RATE = 0.55; // new height is at least 55 percent of the original height
        int newHeight = (int) Math.max(height, o_height * Y_RATE);
        int newWidth = (int) (newHeight * RES_W);
        return Bitmap.createScaledBitmap(bg, newWidth, newHeight, true);
    }

    private static Bitmap scaleDeminsFromWidth(Bitmap bg, int width, int o_height, double RES_H) {
        // Example for 4000x3000: newWidth = max(800, 3000*0.75 = 2250) = 2250, and newHeight =
        // (int)(2250*0.75) = 1687.
        double X_RATE = 0.75; // new width is at least 75 percent of the original height
        int newWidth = (int) Math.max(width, o_height * X_RATE);
        int newHeight = (int) (newWidth * RES_H);
        return Bitmap.createScaledBitmap(bg, newWidth, newHeight, true);
    }


}
