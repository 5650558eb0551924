/*
 * Feeds a ViewPager one full-size ImageView per Slider entry, built on demand and filled through
 * AppComUtils.loadGlideImage. The pager asks for the count, instantiates pages by position,
 * matches each page to its key object, and removes the pages it discards. The page view itself
 * serves as the key, so the list should keep its size while the pager shows it.
 */
package mirobex.india.com.Adapters;

import mirobex.india.com.Models.Slider;
import mirobex.india.com.Utils.AppComUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of an image slider (the home screen's, a product's pictures), one image per entry.
 */
public class SliderAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Held by reference, not copied, so a change to the caller's list needs notifyDataSetChanged
     * on this adapter.
     */
    private final List<? extends Slider> sliders;

    public SliderAdapter(Context context, List<? extends Slider> sliders) {
        this.context = context;
        this.sliders = sliders;
    }

    @Override
    public int getCount() {
        return sliders.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the ImageView itself as the page's key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the whole page and trims the overflow, so images of any aspect ratio
        // cover the slider.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AppComUtils.loadGlideImage(context, sliders.get(position).getImage(), imageView, true);
        // ViewPager does not attach the returned object itself, so the view must be added to the
        // container here.
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the ImageView, so it can be cast and removed directly.
        container.removeView((View) object);
    }
}
