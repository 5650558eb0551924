/*
 * Item click callback passing the tapped view and its adapter position.
 */
package mirobex.india.com.Interfaces;

import android.view.View;

/**
 * Click on a list item, with the view and its position.
 */
public interface ClickListener {
    void onClick(View view, int position);
}
