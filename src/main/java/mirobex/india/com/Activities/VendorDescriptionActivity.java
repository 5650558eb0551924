package mirobex.india.com.Activities;

import mirobex.india.com.Models.Vendors;
import mirobex.india.com.R;
import mirobex.india.com.Utils.AppComUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Details of one vendor: image, name, address, rating, opening hours, description and the
 * starting price for the category and sub-category chosen on the vendor list.
 */
public class VendorDescriptionActivity extends BaseActivity {

    private Vendors vendors;
    private String selectedCategoryId, selectedSubCategoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_description);
        AppComUtils.setActivityActionBar(findViewById(R.id.toolbar), this,
                "Vendor Details", getResources().getColor(R.color.toolbar_color));
        vendors = (Vendors) getIntent().getSerializableExtra("vendors");
        // Either id may be absent; the starting price then falls back to the other or is left out.
        selectedCategoryId = getIntent().getStringExtra("SELECTED_CATEGORY_ID");
        selectedSubCategoryId = getIntent().getStringExtra("SELECTED_SUB_CATEGORY_ID");
        showVendor();
    }

    private void showVendor() {
        ImageView ivVendor = findViewById(R.id.iv_vendor);
        TextView tvVendorName = findViewById(R.id.tv_vendor_name);
        TextView tvAddress = findViewById(R.id.tv_address);
        RatingBar ratingBar = findViewById(R.id.rating_bar);
        TextView tvRatingValue = findViewById(R.id.rating_value);
        TextView tvTime = findViewById(R.id.tv_time);
        TextView tvPrice = findViewById(R.id.tv_price);
        TextView tvDescription = findViewById(R.id.tv_description);

        AppComUtils.loadGlideImage(this, vendors.getImage(), ivVendor, false);
        tvVendorName.setText(vendors.getCompany_name());
        // Same address clean-up as the vendor list.
        tvAddress.setText(vendors.getAddress().replaceAll(",,", ""));
        ratingBar.setRating(vendors.getRating());
        tvRatingValue.setText(String.format("%.1f", vendors.getRating()) + " (" + vendors.getNo_of_rattings() + " ratings)");
        tvTime.setText(AppComUtils.convertTo12Hours(vendors.getOpen_time()) + " to "
                + AppComUtils.convertTo12Hours(vendors.getClose_time()));

        String startingPrice = vendors.getStarting_onwards(selectedCategoryId, selectedSubCategoryId);
        if (TextUtils.isEmpty(startingPrice)) {
            tvPrice.setText("");
        } else {
            tvPrice.setText("Starting from ₹ " + startingPrice);
        }
        tvDescription.setText(vendors.getDescription());
    }
}
