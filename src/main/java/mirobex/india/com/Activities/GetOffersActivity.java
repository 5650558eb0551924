/*
 * Loads every coupon from the server and lists them. The adapter reports a tapped coupon through
 * GetCouponInterface, which this activity implements. getCoupon then returns that coupon to the
 * caller in the "SELECTED_COUPON" extra and closes the screen.
 */
package mirobex.india.com.Activities;

import mirobex.india.com.Adapters.OffersAdapter;
import mirobex.india.com.Interfaces.GetCouponInterface;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.Models.Coupon;
import mirobex.india.com.Models.CouponResponse;
import mirobex.india.com.R;
import mirobex.india.com.Utils.AppComUtils;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GetOffersActivity extends BaseActivity implements GetCouponInterface {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        AppComUtils.setActivityActionBar(toolbar, this,"Coupon Codes",getResources().getColor(R.color.toolbar_color));

        showProgress();
        CouponResponse.getAllCoupons(new RetrofitCallBack() {
            @Override
            public void onSuccess(int responseCode, Object responseObject) {
                hideProgress();

                CouponResponse response = (CouponResponse) responseObject;

                // The list and its layout manager are set only after a successful fetch. After a
                // failure the list stays empty, with the progress dialog hidden.
                RecyclerView coupons_rv = findViewById(R.id.rv_coupons);
                // This activity is passed both as the context and as the GetCouponInterface that
                // receives the tapped coupon.
                coupons_rv.setAdapter(new OffersAdapter(GetOffersActivity.this, response.getResponse(),GetOffersActivity.this, true));
                coupons_rv.setLayoutManager(new LinearLayoutManager(GetOffersActivity.this));
            }

            @Override
            public void onFailure(int responseCode, Object ErrorObject) {
                hideProgress();
            }
        });
    }

    @Override
    public void getCoupon(Coupon coupon) {

        Intent result = new Intent();
        result.putExtra("SELECTED_COUPON", coupon);
        // The result code is 101, not RESULT_OK. A caller must check for 101 to pick up the
        // coupon.
        setResult(101, result);
        this.finish();
    }
}
