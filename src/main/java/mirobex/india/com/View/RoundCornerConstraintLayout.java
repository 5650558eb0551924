/*
 * ConstraintLayout drawn on one GradientDrawable that keeps the fill colour, stroke colour and
 * corner radius. The constructor takes a plain-colour background from the layout. Each setter
 * changes one value and calls redraw, which reapplies the fill and the 1dp stroke to the shape and
 * sets it as the background.
 */
package mirobex.india.com.View;

import mirobex.india.com.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

/**
 * ConstraintLayout drawn as a rounded rectangle with a 1dp stroke. The fill starts as the colour
 * given by android:background in the layout (transparent when none), the stroke as colorPrimary;
 * fill, stroke and corner radius can be changed.
 */
public class RoundCornerConstraintLayout extends ConstraintLayout {

    private final GradientDrawable shape = new GradientDrawable();
    private int backgroundColor;
    private int strokeColor;

    public RoundCornerConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable layoutBackground = getBackground();
        if (layoutBackground instanceof ColorDrawable) {
            backgroundColor = ((ColorDrawable) layoutBackground).getColor();
        } else {
            // Unlike the button, no fill is forced when the layout gives none, so only the stroke
            // shows.
            backgroundColor = Color.TRANSPARENT;
        }
        strokeColor = ContextCompat.getColor(context, R.color.colorPrimary);
        // Starting radius of 6dp in pixels; setCornerRadius replaces it.
        shape.setCornerRadius(6 * getResources().getDisplayMetrics().density);
        redraw();
    }

    public void assignBackgroundColor(@ColorRes int color) {
        backgroundColor = ContextCompat.getColor(getContext(), color);
        redraw();
    }

    public void assignStrokeColor(@ColorRes int color) {
        strokeColor = ContextCompat.getColor(getContext(), color);
        redraw();
    }

    /**
     * Radius in pixels.
     */
    public void setCornerRadius(float cornerRadius) {
        // To get 10dp, pass 10 times the display density, e.g. 30 at density 3.0.
        shape.setCornerRadius(cornerRadius);
        redraw();
    }

    private void redraw() {
        shape.setColor(backgroundColor);
        // One stroke width for every density, rounded to whole pixels; at density 1.5 it becomes
        // 2px.
        shape.setStroke(Math.round(getResources().getDisplayMetrics().density), strokeColor);
        setBackground(shape);
    }
}
