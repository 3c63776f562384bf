/*
 * Adds a scroll-change hook to NestedScrollView. Every change in scroll position is passed to one
 * optional listener, together with the view and the new and old horizontal and vertical offsets.
 */
package id.ac.sytarix.iwak.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class CostumNestedScrollView extends NestedScrollView {
    public CostumNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public CostumNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CostumNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds one listener at a time; setting a new one replaces the old one, and null turns
     * forwarding off.
     */
    private OnScrollChangedListener mOnScrollChangedListener;

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        mOnScrollChangedListener = onScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class runs first, so the listener sees offsets that have already been applied.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(NestedScrollView view, int l, int t, int oldl, int oldt);
    }
}
