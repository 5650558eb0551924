/*
 * Horizontal bar in colorPrimary built from the cart_info layout, holding a count text and a total
 * text. One update overload fills both texts; the other sets what a tap anywhere on the bar does.
 */
package mirobex.india.com.View;

import mirobex.india.com.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Cart bar: the number of items and the total of the cart, with a tap that opens the cart.
 */
public class CartInfo extends LinearLayout {

    private final TextView count;
    private final TextView total;

    public CartInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp of padding rounded to whole pixels; at density 2.0 this is 24px on every side.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        LayoutInflater.from(context).inflate(R.layout.cart_info, this, true);
        count = findViewById(R.id.tv_cart_count);
        total = findViewById(R.id.tv_cart_total);
    }

    /**
     * Shows e.g. "3 Items" and "₹ 290".
     */
    public void update(int itemCount, String totalPrice) {
        // Only a count of exactly 1 takes the singular, so 0 shows "0 Items".
        count.setText(itemCount + (itemCount == 1 ? " Item" : " Items"));
        // The price string is shown as given, after the rupee sign and a space; no formatting or
        // rounding is done here.
        total.setText("\u20b9 " + totalPrice);
    }

    public void update(OnClickListener onClickListener) {
        setOnClickListener(onClickListener);
    }
}
