/*
 * Vertical, centred view inflated from the empty_state_view layout, showing one picture above one
 * message; assignData sets both.
 */
package mirobex.india.com.View;

import mirobex.india.com.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * Shown in place of an empty list: a picture with a message under it, centred.
 */
public class EmptyStateView extends LinearLayout {

    private final ImageView image;
    private final TextView message;

    public EmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.empty_state_view, this, true);
        image = findViewById(R.id.iv_empty_state);
        message = findViewById(R.id.tv_empty_state);
    }

    /**
     * Replaces the message and the picture in one call, so nothing from an earlier state is left
     * on screen.
     */
    public void assignData(String text, @DrawableRes int imageResource) {
        message.setText(text);
        image.setImageResource(imageResource);
    }
}
