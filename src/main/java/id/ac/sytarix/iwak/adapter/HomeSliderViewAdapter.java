/*
 * Feeds the home screen's auto-scrolling image slider with four fixed local banner images. The
 * count is fixed at four, and onBindViewHolder maps each position to one drawable through a
 * switch. The slide count and the switch cases have to be kept in step.
 */
package id.ac.sytarix.iwak.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smarteist.autoimageslider.SliderViewAdapter;

import id.ac.sytarix.iwak.R;
import id.ac.sytarix.iwak.utils.ImageUtils;

public class HomeSliderViewAdapter extends SliderViewAdapter<HomeSliderViewAdapter.SliderHolder> {
    private Context context;

    public HomeSliderViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SliderHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with no parent, so the layout_ attributes on the root element of item_slider
        // are not applied.
        View v = inflater.inflate(R.layout.item_slider, null);
        return new SliderHolder(v);
    }

    @Override
    public void onBindViewHolder(SliderHolder viewHolder, int position) {
        ImageView ivItemSlider = viewHolder.v.findViewById(R.id.iv_item_slider);

        // Positions 0 to 3 map to slide1 to slide4. Any other position would leave the image
        // unchanged, but getCount only allows 0 to 3.
        switch (position) {
            case 0:
                ImageUtils.fromDrawable(context, context.getResources().getDrawable(R.drawable.slide1), ivItemSlider);
                break;
            case 1:
                ImageUtils.fromDrawable(context, context.getResources().getDrawable(R.drawable.slide2), ivItemSlider);
                break;
            case 2:
                ImageUtils.fromDrawable(context, context.getResources().getDrawable(R.drawable.slide3), ivItemSlider);
                break;
            case 3:
                ImageUtils.fromDrawable(context, context.getResources().getDrawable(R.drawable.slide4), ivItemSlider);
                break;
        }
    }

    @Override
    public int getCount() {
        // Adding a slide needs both a new switch case and a higher count here.
        return 4;
    }

    public class SliderHolder extends SliderViewAdapter.ViewHolder {
        View v;

        public SliderHolder(View v) {
            super(v);
            this.v = v;
        }
    }
}
