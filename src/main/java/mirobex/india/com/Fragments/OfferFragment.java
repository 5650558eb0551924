/*
 * Lists every available coupon. When the view is created, setAdapter shows progress and calls
 * CouponResponse.getAllCoupons. On success, the response list goes into rvCoupons through an
 * OffersAdapter that reports back to this fragment as a GetCouponInterface. On failure, progress
 * is hidden and the list stays empty.
 */
package mirobex.india.com.Fragments;

import mirobex.india.com.Adapters.OffersAdapter;
import mirobex.india.com.Interfaces.GetCouponInterface;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.Models.Coupon;
import mirobex.india.com.Models.CouponResponse;
import mirobex.india.com.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class OfferFragment extends BaseFragment implements GetCouponInterface {

    RecyclerView rvCoupons;

    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_offer, container, false);
        initViews();
        setAdapter();
        return view;
    }

    private void initViews() {
        rvCoupons = view.findViewById(R.id.rv_coupons);
    }

    private void setAdapter() {
        showProgress();
        CouponResponse.getAllCoupons(new RetrofitCallBack() {
            @Override
            public void onSuccess(int responseCode, Object response) {
                hideProgress();
                // The cast assumes getAllCoupons delivers a CouponResponse.
                CouponResponse couponResponse = (CouponResponse) response;
                rvCoupons.setAdapter(new OffersAdapter(getActivity(), couponResponse.getResponse(),OfferFragment.this,false));
                // The RecyclerView shows nothing until it has both an adapter and a layout
                // manager, so setting the adapter first is harmless.
                rvCoupons.setLayoutManager(new LinearLayoutManager(getActivity()));
            }

            @Override
            public void onFailure(int responseCode, Object ErrorObject) {
                hideProgress();
            }
        });


    }

    @Override
    public void getCoupon(Coupon coupon) {

    }
}
