package mirobex.india.com.Activities;

import mirobex.india.com.Fragments.CartFragment;
import mirobex.india.com.R;
import mirobex.india.com.Utils.AppComUtils;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

/**
 * The cart on its own screen: a toolbar over CartFragment, which does all the work.
 */
public class CartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        AppComUtils.setActivityActionBar(findViewById(R.id.toolbar), this,
                "Cart", getResources().getColor(R.color.toolbar_color));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, new CartFragment())
                    .commit();
        }
    }
}
