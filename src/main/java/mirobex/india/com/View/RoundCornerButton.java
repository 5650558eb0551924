/*
 * Button whose background is replaced by a single GradientDrawable with 6dp corners and a 1dp
 * stroke. The constructor reads the colour set by the layout before replacing it. Each colour
 * change updates the stored colour and calls redraw, which writes fill and stroke onto the same
 * shape and sets it as the background again.
 */
package mirobex.india.com.View;

import mirobex.india.com.R;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

/**
 * Button drawn as a rounded rectangle with a 1dp stroke. The fill starts as the colour given by
 * android:background in the layout (colorPrimary when none), the stroke as colorPrimary; both can
 * be changed to other colour resources.
 */
public class RoundCornerButton extends AppCompatButton {

    private final GradientDrawable shape = new GradientDrawable();
    private int backgroundColor;
    private int strokeColor;

    public RoundCornerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read after super has applied the layout attributes. Only a plain colour can be carried
        // over; any other drawable is dropped in favour of colorPrimary.
        Drawable layoutBackground = getBackground();
        if (layoutBackground instanceof ColorDrawable) {
            backgroundColor = ((ColorDrawable) layoutBackground).getColor();
        } else {
            backgroundColor = ContextCompat.getColor(context, R.color.colorPrimary);
        }
        strokeColor = ContextCompat.getColor(context, R.color.colorPrimary);
        // 6dp in pixels; at density 3.0 the radius is 18px.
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

    private void redraw() {
        shape.setColor(backgroundColor);
        // The stroke width is the density rounded, i.e. 1dp in whole pixels; at density 2.625 it
        // is 3px.
        shape.setStroke(Math.round(getResources().getDisplayMetrics().density), strokeColor);
        setBackground(shape);
    }
}
