/*
 * Rating screen for one order, read from the "order_details" extra. Labels name the first vendor
 * and the first engineer, and the user fills in two rating bars and two comment fields. Rate Now
 * sends these with the API key and the order id. When the response status is true, the screen
 * returns FEEDBACK_UPDATED = true with RESULT_OK and closes. A false status or a failed request
 * only hides the progress dialog and leaves the form open, so the user can submit again.
 */
package mirobex.india.com.Activities;

import mirobex.india.com.Constants.Constants;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.Models.EngineerDetailsModel;
import mirobex.india.com.Models.GiveRatingModel;
import mirobex.india.com.Models.OrdersSingleModel;
import mirobex.india.com.Models.VendorDetailsModel;
import mirobex.india.com.R;
import mirobex.india.com.Utils.AppComUtils;
import mirobex.india.com.View.RoundCornerButton;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public class FeedbackActivity extends BaseActivity {

    OrdersSingleModel singleModel;
    public static final int requestCode = 133;
    private TextView tv_vendor_rating, tv_engineer_rating, description;
    private RatingBar rb_vendor_rating, rb_engineer_rating;
    private EditText et_vendor_desc, et_engineer_desc;
    private RoundCornerButton rcb_ratenow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // initView must come before getData, because getData writes into the label views that
        // initView looks up.
        initView();
        getData();
        setActionBar();
        setClickListeners();
    }

    private void getData() {
        // Requires "order_details" with at least one engineer, and one vendor when vendor details
        // exist; without them the vendor label stays empty. Only the first of each is rated.
        singleModel = (OrdersSingleModel) getIntent().getSerializableExtra("order_details");
        VendorDetailsModel vendorDetailsModel = singleModel.getVendor_details() != null ? singleModel.getVendor_details().get(0) : null;
        EngineerDetailsModel engineerDetailsModel = singleModel.getEngineer_details().get(0);

        if (vendorDetailsModel != null)
            tv_vendor_rating.setText("Vendor - " + vendorDetailsModel.getVendor_company_name() + "'s " + "Ratting");
        tv_engineer_rating.setText("Engineer - " + engineerDetailsModel.getEngineer_name() + "'s " + "Ratting");
    }

    private void setClickListeners() {
        rcb_ratenow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiveRatingModel model = new GiveRatingModel();

                model.setApikey(Constants.API_KEY);
                model.setOrder_id(singleModel.getOrder_id());
                model.setEngineer_discription(et_engineer_desc.getText().toString());
                model.setVendor_discription(et_vendor_desc.getText().toString());
                // getRating returns a float, so the value is sent as its decimal text. For
                // example, 4 stars gives "4.0" and 3.5 stars gives "3.5".
                model.setEngineer_rat_val(String.valueOf(rb_engineer_rating.getRating()));
                // The vendor rating is sent even when the order has no vendor details, using
                // whatever value the bar holds.
                model.setVendor_rat_val(String.valueOf(rb_vendor_rating.getRating()));

                showProgress();
                GiveRatingModel.giveRatingApi(model, new RetrofitCallBack() {
                    @Override
                    public void onSuccess(int responseCode, Object responseObject) {
                        hideProgress();
                        GiveRatingModel ratingResponse = (GiveRatingModel) responseObject;

                        // Only a true status closes the screen. Otherwise the typed text and
                        // ratings stay in place.
                        if (ratingResponse.getStatus()) {

                            final Intent intent = new Intent();
                            // The caller reads this flag from the result Intent to learn that the
                            // rating was saved.
                            intent.putExtra("FEEDBACK_UPDATED", true);

                            setResult(RESULT_OK, intent);
                            finish();
                        }

                    }

                    @Override
                    public void onFailure(int responseCode, Object ErrorObject) {
                        hideProgress();
                    }
                });

            }
        });
    }

    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppComUtils.setActivityActionBar(toolbar, this, "Feedback", getResources().getColor(R.color.toolbar_color));
    }

    private void initView() {
        rcb_ratenow = findViewById(R.id.rcb_ratenow);
        rb_vendor_rating = findViewById(R.id.rb_vendor_rating);
        rb_engineer_rating = findViewById(R.id.rb_engineer_rating);
        et_vendor_desc = findViewById(R.id.et_vendor_desc);
        et_engineer_desc = findViewById(R.id.et_engineer_desc);
        tv_vendor_rating = findViewById(R.id.tv_vendor_rating);
        tv_engineer_rating = findViewById(R.id.tv_engineer_rating);
    }
}
