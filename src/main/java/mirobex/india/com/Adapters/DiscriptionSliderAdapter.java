/*
 * Reuses SliderAdapter unchanged for a product's pictures; only the order of the constructor's
 * arguments differs from the parent's.
 */
package mirobex.india.com.Adapters;

import mirobex.india.com.Models.DiscriptionSlider;

import android.content.Context;

import java.util.ArrayList;

/**
 * Pages of the product detail's image slider, one image per product picture.
 */
public class DiscriptionSliderAdapter extends SliderAdapter {

    public DiscriptionSliderAdapter(ArrayList<DiscriptionSlider> images, Context context) {
        // Context goes first, as SliderAdapter expects.
        super(context, images);
    }
}
