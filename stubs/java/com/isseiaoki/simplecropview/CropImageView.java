// Stand-in for SimpleCropView's CropImageView: shows a bitmap with a centred crop frame, rotates
// it, and crops and saves it as JPEG on a background thread.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class CropImageView extends ImageView {
    public enum CropMode {
        SQUARE(1, 1), RATIO_4_3(4, 3);

        final int w, h;

        CropMode(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private CropMode mode = CropMode.SQUARE;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        invalidate();
    }

    public void rotateImage(RotateDegrees degrees) {
        Matrix m = new Matrix();
        m.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }

    /** Largest frame of the mode's ratio centred in a w x h image. */
    private static Rect frame(CropMode mode, int w, int h) {
        // The user cannot drag or resize this frame, unlike SimpleCropView's handles, so every
        // crop takes this fixed centred region.
        int cw = w, ch = w * mode.h / mode.w;
        if (ch > h) {
            ch = h;
            cw = h * mode.w / mode.h;
        }
        return new Rect((w - cw) / 2, (h - ch) / 2, (w - cw) / 2 + cw, (h - ch) / 2 + ch);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable d = getDrawable();
        if (d == null) return;
        RectF r = new RectF(frame(mode, d.getIntrinsicWidth(), d.getIntrinsicHeight()));
        getImageMatrix().mapRect(r);
        r.offset(getPaddingLeft(), getPaddingTop());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), r.top, paint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, r.top, r.left, r.bottom, paint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        canvas.drawRect(r, paint);
    }

    public void startCrop(final Uri saveUri, final CropCallback cropCallback, final SaveCallback saveCallback) {
        final Bitmap source = bitmap;
        final CropMode cropMode = mode;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final Bitmap cropped;
            try {
                Rect f = frame(cropMode, source.getWidth(), source.getHeight());
                cropped = Bitmap.createBitmap(source, f.left, f.top, f.width(), f.height());
            } catch (Exception e) {
                main.post(() -> cropCallback.onError(e));
                return;
            }
            main.post(() -> cropCallback.onSuccess(cropped));
            // The image is always saved as JPEG at quality 100, whereas SimpleCropView uses the
            // format and quality set on the view.
            try (OutputStream out = "file".equals(saveUri.getScheme())
                    ? new FileOutputStream(saveUri.getPath())
                    : getContext().getContentResolver().openOutputStream(saveUri)) {
                if (!cropped.compress(Bitmap.CompressFormat.JPEG, 100, out)) throw new java.io.IOException("JPEG compression failed");
            } catch (Exception e) {
                main.post(() -> saveCallback.onError(e));
                return;
            }
            main.post(() -> saveCallback.onSuccess(saveUri));
        }).start();
    }
}
