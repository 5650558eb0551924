package mirobex.india.com.Adapters;

import mirobex.india.com.Models.DiscriptionSlider;
import mirobex.india.com.Utils.AppComUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the product detail's image slider, one image per product picture.
 */
public class DiscriptionSliderAdapter extends PagerAdapter {

    private final ArrayList<DiscriptionSlider> images;
    private final Context context;

    public DiscriptionSliderAdapter(ArrayList<DiscriptionSlider> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        AppComUtils.loadGlideImage(context, images.get(position).getImage(), imageView, true);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
