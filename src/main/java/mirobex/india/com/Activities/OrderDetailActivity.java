/*
 * Shows one service order: its id, date, amount, payment state, address, ordered items, vendor and
 * engineer details, a work OTP, a billing breakdown and a map with the order and engineer
 * positions. The order either arrives as a serialized model in the intent extras or is fetched by
 * id from the server, and both paths store it in singleModel before setData and updateBilling
 * render it. The map loads asynchronously, and both onMapReady and the fetch callback call
 * updateMap, so whichever finishes last draws the markers. Cancelling first fetches the reasons
 * and shows a dialog, which reports the chosen reason id back through cancelBooking. A completed,
 * unrated order opens the feedback screen after a short delay, and that screen's result marks the
 * rating as done so it does not reopen.
 */
package mirobex.india.com.Activities;

import mirobex.india.com.Adapters.OrderDetails;
import mirobex.india.com.Constants.Constants;
import mirobex.india.com.Fragments.ReasonCancellationFragment;
import mirobex.india.com.Interfaces.GoogleMapNavigationListener;
import mirobex.india.com.Interfaces.ReasonCancelOrder;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.Models.CancelReasonModel;
import mirobex.india.com.Models.CancelReasonResponse;
import mirobex.india.com.Models.CancelReasonResponseModel;
import mirobex.india.com.Models.CancelServiceModel;
import mirobex.india.com.Models.CommonResponseModel;
import mirobex.india.com.Models.EngineerDetailsModel;
import mirobex.india.com.Models.OrderSingle;
import mirobex.india.com.Models.OrdersSingleModel;
import mirobex.india.com.Models.Products;
import mirobex.india.com.Models.VendorDetailsModel;
import mirobex.india.com.R;
import mirobex.india.com.Services.GetCurrentLocation;
import mirobex.india.com.Utils.AppComUtils;
import mirobex.india.com.Utils.GoogleMapNavigation.GoogleMapNavigationExtractor;
import mirobex.india.com.View.RoundCornerButton;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as the map-ready callback, the receiver of the route polyline and the receiver of the
 * reason chosen in the cancellation dialog.
 */
public class OrderDetailActivity extends BaseActivity implements OnMapReadyCallback, GoogleMapNavigationListener, ReasonCancelOrder {
    TextView tv_order_id, tv_date_time,
            tv_vendor_name;
    TextView tv_vendor_address;
    TextView tv_amount;
    TextView tv_payment_method;
    TextView tv_engineer_name;
    TextView tv_rating;
    ImageView iv_thank_you;
    ImageView iv_vendor_image;

    ConstraintLayout cl_share;
    ConstraintLayout cl_engineer_details;
    ConstraintLayout cl_parent_layout;
    RoundCornerButton rcb_status_order;
    RoundCornerButton rcb_booking_cancel;
    TextView tv_otp_description;
    TextView tv_otp;

    RatingBar ratingBar;
    RecyclerView cart_rv;

    TextView tv_offer, tv_total, tv_to_pay, offer_tv_label, to_pay_tv_label;

    /**
     * Holds the order on screen. It is null until the extras are read or the fetch succeeds, which
     * is why most methods here check it first.
     */
    OrdersSingleModel singleModel;
    private GoogleMapNavigationExtractor googleMapNavigationExtractor;
    /**
     * Set only in onMapReady and null before that, so updateMap cannot draw until the map has
     * arrived.
     */
    private GoogleMap mMap;
    SupportMapFragment mapFragment;
    /**
     * Becomes true once the feedback screen has been started, so later calls from onResume or the
     * fetch callback do not start it again.
     */
    private boolean isFeedbackShowed = false;
    private GetCurrentLocation getCurrentLocation;
    TextView user_address_tv;
    TextView extra_tv_label, extra_tv;

    /**
     * Views are bound before the order is read because setData writes into them. With no
     * serialized order in the extras, the layout stays invisible until the fetch succeeds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
        setActionBar();
        final Bundle bundle = getIntent().getExtras();
        initViews();
        if (bundle != null && bundle.getSerializable("order_details") != null) {
            singleModel = (OrdersSingleModel) bundle.getSerializable("order_details");
            setData();
            updateBilling();
        } else {
            cl_parent_layout.setVisibility(View.INVISIBLE);
            callOrdersApi(getIntent().getStringExtra("orderid"));
        }
        // Hides the map fragment after either path has run. For a model passed in the extras,
        // setData has already run at this point.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(mapFragment);
        fragmentTransaction.commit();
    }

    /**
     * Binds every view, asks the map fragment for its map and attaches the cancel and share click
     * handlers.
     */
    private void initViews() {
        tv_order_id = findViewById(R.id.tv_order_id);
        tv_date_time = findViewById(R.id.tv_date_time);
        tv_vendor_name = findViewById(R.id.tv_vendor_name);
        tv_vendor_address = findViewById(R.id.tv_vendor_address);
        tv_amount = findViewById(R.id.tv_amount);
        tv_payment_method = findViewById(R.id.tv_payment_method);
        tv_engineer_name = findViewById(R.id.tv_engineer_name);
        tv_rating = findViewById(R.id.tv_rating);
        rcb_status_order = findViewById(R.id.rcb_status_order);
        ratingBar = findViewById(R.id.rb_rating);
        cart_rv = findViewById(R.id.cart_rv);

        tv_total = findViewById(R.id.total_tv);
        tv_offer = findViewById(R.id.offer_tv);
        offer_tv_label = findViewById(R.id.offer_tv_label);
        tv_to_pay = findViewById(R.id.to_pay_tv);

        iv_thank_you = findViewById(R.id.iv_thank_you_paid);

        cl_engineer_details = findViewById(R.id.cl_engineer_details);
        rcb_booking_cancel = findViewById(R.id.rcb_booking_cancel);

        tv_otp = findViewById(R.id.tv_otp);
        tv_otp_description = findViewById(R.id.tv_otp_description);
        iv_vendor_image = findViewById(R.id.iv_vendor_image);
        cl_parent_layout = findViewById(R.id.cl_parent_layout);
        cl_share = findViewById(R.id.cl_share);
        to_pay_tv_label = findViewById(R.id.to_pay_tv_label);
        user_address_tv = findViewById(R.id.user_address_tv);
        extra_tv_label = findViewById(R.id.extra_tv_label);
        extra_tv = findViewById(R.id.extra_tv);

        // If the layout has no map fragment, getMapAsync is never called, so mMap stays null and
        // updateMap only reaches its catch block.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }

        // Cancelling is a two-step flow: this click loads the cancellation reasons, and the chosen
        // reason later arrives in cancelBooking.
        rcb_booking_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgress();
                CancelReasonModel cancelReasonModel = new CancelReasonModel();
                cancelReasonModel.setApikey(Constants.API_KEY);
                cancelReasonModel.cancelReason(cancelReasonModel, new RetrofitCallBack() {
                    @Override
                    public void onSuccess(int responseCode, Object responseObject) {
                        hideProgress();
                        CancelReasonResponseModel cancelModel = (CancelReasonResponseModel) responseObject;
                        ArrayList<CancelReasonResponse> reasonResponses = cancelModel.getReasonlist();

                        // The dialog gets the reason list under the key "cancel reasons" and this
                        // activity as its ReasonCancelOrder, whose cancelBooking sends the
                        // cancellation.
                        ReasonCancellationFragment reasonCancellationFragment = new ReasonCancellationFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("cancel reasons", reasonResponses);

                        reasonCancellationFragment.setArguments(bundle);
                        reasonCancellationFragment.setInterface(OrderDetailActivity.this);
                        reasonCancellationFragment.show(getSupportFragmentManager(), "Cancel Dialog");
                    }

                    @Override
                    public void onFailure(int responseCode, Object ErrorObject) {
                        hideProgress();
                    }
                });
            }
        });

        // Shares the same plain-text summary as the share menu item, through the system chooser.
        cl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appPackageName = getApplicationContext().getPackageName();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getShareMessage());
                startActivity(Intent.createChooser(intent, "Select an app"));
            }
        });
    }

    /**
     * Requests the order by id, sending the keys apikey and order_id. On success it renders
     * everything and makes the layout visible. On failure the progress indicator is cleared but
     * the layout stays invisible.
     */
    private void callOrdersApi(String orderid) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("apikey", Constants.API_KEY);
        requestMap.put("order_id", orderid);
        showProgress();
        OrderSingle.getSingleOrderDetails(requestMap, new RetrofitCallBack() {
            @Override
            public void onSuccess(int responseCode, Object responseObject) {
                hideProgress();
                OrderSingle orderSingle = (OrderSingle) responseObject;
                singleModel = orderSingle.getSingleModel();
                setData();
                updateBilling();
                // onResume already ran before the data arrived and found no model, so the feedback
                // check is repeated here.
                openFeedBack();
                // Covers the case where the map became ready before the order did, when
                // onMapReady's own updateMap call had nothing to draw.
                updateMap();
                cl_parent_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int responseCode, Object ErrorObject) {
                hideProgress();
            }
        });
    }

    /**
     * Fills the views from singleModel. It first sets the general fields, then the engineer and
     * vendor sections and the OTP, and finally applies per-status visibility that overrides the
     * earlier engineer visibility.
     */
    private void setData() {

        if (singleModel == null) {
            return;
        }
        tv_order_id.setText(singleModel.getOrder_id());
        tv_date_time.setText(singleModel.getDateFormat());
        tv_amount.setText("₹ " + singleModel.getPrice());
        tv_payment_method.setText(singleModel.getPaymentMessage());

        // Shows "To Pay" only for cash orders that are not yet Completed. For example, cash with
        // Processing gives To Pay, cash with Completed gives Paid, and any other payment type
        // gives Paid. Both getters must be non-null because equals is called on them.
        if (singleModel.getPayment_type().equals("cash") && !singleModel.getStatus().equals("Completed")) {
            to_pay_tv_label.setText("To Pay");
        } else {
            to_pay_tv_label.setText("Paid");
        }
        // Drops every ",," pair from the address. For example, "12,,Main Road" becomes "12Main
        // Road", and ",,," leaves a single ",".
        user_address_tv.setText(singleModel.getAddress().replaceAll(",,", ""));
        // The status text and its colour drive both the fill and the outline of the status button.
        rcb_status_order.setText(singleModel.getStatus());
        rcb_status_order.assignBackgroundColor(singleModel.getStatusColor());
        rcb_status_order.assignStrokeColor(singleModel.getStatusColor());

        cart_rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        cart_rv.setAdapter(new OrderDetails(getApplicationContext(), singleModel.getOrderedProducts(), false, true));

        // The engineer section appears only when the list has at least one entry, and only the
        // first entry is shown.
        if (singleModel.getEngineer_details() == null || singleModel.getEngineer_details().size() == 0) {
            cl_engineer_details.setVisibility(View.GONE);
            Log.e("Engineer details", "zerio");
        } else {
            cl_engineer_details.setVisibility(View.VISIBLE);
            Log.e("Engineer details", "zerio");
            final ArrayList<EngineerDetailsModel> engineerDetailsModels = singleModel.getEngineer_details();
            if (engineerDetailsModels != null && engineerDetailsModels.size() > 0) {
                tv_engineer_name.setText(engineerDetailsModels.get(0).getEngineer_name());
                // The rating is a string parsed to float. A non-numeric value throws
                // NumberFormatException, and null throws NullPointerException.
                ratingBar.setRating(Float.parseFloat(engineerDetailsModels.get(0).getEngineer_rating()));
                AppComUtils.loadGlideImage(getApplicationContext(), engineerDetailsModels.get(0).getEngineer_image(), iv_vendor_image, true);
            }
        }


        // Without vendor details the vendor name and address stay empty. When details exist,
        // at least one entry is required: get(0) on an empty list throws IndexOutOfBoundsException.
        final ArrayList<VendorDetailsModel> vendorDetailsModel = singleModel.getVendor_details();
        if (vendorDetailsModel != null) {
            tv_vendor_name.setText(vendorDetailsModel.get(0).getVendor_name());
            Log.e("statusget", "" + vendorDetailsModel.get(0).getVendor_address());
            tv_vendor_address.setText(vendorDetailsModel.get(0).getVendor_address());
        }
        // A new location helper is created and started on every call to setData.
        getCurrentLocation = new GetCurrentLocation(getApplicationContext());
        getCurrentLocation.getCurrentLocation();
        getCurrentLocation.onGoogleApiConnect();

        if (!TextUtils.isEmpty(singleModel.getClosing_otp())) {
            tv_otp.setText(singleModel.getClosing_otp());
            tv_otp_description.setText("Work Completed otp");
        } else if (!TextUtils.isEmpty(singleModel.getStart_otp()))
        {
            // A completion OTP takes priority over a start OTP. If both are empty, the OTP views
            // keep their layout text.
            tv_otp.setText(singleModel.getStart_otp());
            tv_otp_description.setText("Work start otp");
        }

       // Statuses not listed here leave the visibility set above unchanged. A null status would
       // throw, since switch on a String dereferences it.
       switch (singleModel.getStatus()) {
           case "Completed":
                try {
                    Log.e("complete inside", "completed");
                    // Any exception from the transaction, for example from a missing map fragment,
                    // is printed so the visibility changes below still run.
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.hide(mapFragment);
                    fragmentTransaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                iv_thank_you.setVisibility(View.VISIBLE);
                // A completed order shows the thank-you image and hides both the engineer section
                // and the cancel button.
                cl_engineer_details.setVisibility(View.GONE);
                rcb_booking_cancel.setVisibility(View.GONE);
                break;
           // A cancelled order hides the map and the cancel button but leaves the engineer section
           // as it was set above.
           case "Cancel":
               try {
                   FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                   fragmentTransaction.hide(mapFragment);
                   fragmentTransaction.commit();
               } catch (Exception e) {
                   e.printStackTrace();
               }
               iv_thank_you.setVisibility(View.GONE);
               rcb_booking_cancel.setVisibility(View.GONE);
               break;
           // Processing repeats the engineer binding done above, so the section appears only when
           // the list has entries.
           case "Processing":
               iv_thank_you.setVisibility(View.GONE);
               if (singleModel.getEngineer_details() == null || singleModel.getEngineer_details().size() == 0) {
                   cl_engineer_details.setVisibility(View.GONE);
               } else {
                   cl_engineer_details.setVisibility(View.VISIBLE);
                   final ArrayList<EngineerDetailsModel> engineerDetailsModels = singleModel.getEngineer_details();
                   if (engineerDetailsModels != null && engineerDetailsModels.size() > 0) {
                       tv_engineer_name.setText(engineerDetailsModels.get(0).getEngineer_name());
                       ratingBar.setRating(Float.parseFloat(engineerDetailsModels.get(0).getEngineer_rating()));
                       AppComUtils.loadGlideImage(getApplicationContext(), engineerDetailsModels.get(0).getEngineer_image(), iv_vendor_image, true);
                   }
               }
               break;
           // On Going and Hold show the engineer section even when the engineer list is empty. The
           // cancel button stays visible for these statuses as well as Processing and Pending.
           case "On Going":
               iv_thank_you.setVisibility(View.GONE);
               cl_engineer_details.setVisibility(View.VISIBLE);
               break;
           case "Hold":
               iv_thank_you.setVisibility(View.GONE);
               cl_engineer_details.setVisibility(View.VISIBLE);
               break;
           case "Pending":
               iv_thank_you.setVisibility(View.GONE);
               cl_engineer_details.setVisibility(View.GONE);
               break;

       }
    }

    private void setActionBar() {
        AppComUtils.setActivityActionBar(findViewById(R.id.toolbar), this, "Order Details", getResources().getColor(R.color.toolbar_color));
    }

    /**
     * Parses the order coordinates from strings and marks them, then marks the first engineer's
     * coordinates and requests a route between the two. A bad number, or a map that is not ready
     * yet, throws, and that exception is caught and printed.
     */
    private void updateMap() {
        if (singleModel == null) {
            return;
        }
        try {
            String clat = singleModel.getLatitude();
            String clon = singleModel.getLongitude();
            LatLng orderLocationLatLng = new LatLng(Double.parseDouble(clat), Double.parseDouble(clon));
            LatLng engineerLocationLatLng = null;
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(orderLocationLatLng);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker));
            // Clearing first matters because updateMap can run twice, once from onMapReady and
            // once from the fetch callback, and would otherwise stack duplicate markers.
            mMap.clear();
            mMap.addMarker(markerOptions);
            final ArrayList<EngineerDetailsModel> engineerDetailsModels = singleModel.getEngineer_details();
            if (engineerDetailsModels != null && engineerDetailsModels.size() > 0) {
                String engineerlat = engineerDetailsModels.get(0).getEngineer_latitude();
                String engineerlon = engineerDetailsModels.get(0).getEngineer_longitude();
                engineerLocationLatLng = new LatLng(Double.parseDouble(engineerlat), Double.parseDouble(engineerlon));
                MarkerOptions engineerMarker = new MarkerOptions();
                engineerMarker.position(engineerLocationLatLng);
                engineerMarker.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_marker));
                mMap.addMarker(engineerMarker);

                // The extractor computes the route from the order to the engineer and delivers it
                // asynchronously to didGeneratePolyLine.
                googleMapNavigationExtractor = new GoogleMapNavigationExtractor(getApplicationContext(), orderLocationLatLng, engineerLocationLatLng, this);
                googleMapNavigationExtractor.fetchLineData();
            }

            // Zooms to level 14 on the engineer when one exists, and on the order location
            // otherwise.
            if (engineerLocationLatLng != null) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(engineerLocationLatLng, 14));
            } else {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(orderLocationLatLng, 14));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Receives the route from the extractor. It draws nothing if the map is gone or no polyline
     * was produced.
     */
    @Override
    public void didGeneratePolyLine(PolylineOptions polylineOptions) {
        if (mMap != null && polylineOptions != null) {
            mMap.addPolyline(polylineOptions);
        }
    }

    /**
     * Stores the map and draws immediately if the order is already loaded. If the order is not
     * loaded yet, updateMap's exception is caught and the fetch callback draws later.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        updateMap();
    }



    /**
     * Called only after singleModel is set. Amounts are whole-number strings, so a decimal or
     * empty discount or paid amount throws NumberFormatException.
     */
    private void updateBilling() {
        int discount = Integer.parseInt(singleModel.getDiscount_amount());
        int paidamount = Integer.parseInt(singleModel.getPaid_amount());
        int extraCharges = 0;
        int total = paidamount;

        // The discount row and its coupon label appear only for a positive discount.
        if (discount > 0) {
            tv_offer.setText("- ₹ " + String.valueOf(discount));
            offer_tv_label.setText(singleModel.getCoupon_code() + " (Coupon Applied)");
            offer_tv_label.setVisibility(View.VISIBLE);
            tv_offer.setVisibility(View.VISIBLE);
        } else {
            offer_tv_label.setVisibility(View.GONE);
            tv_offer.setVisibility(View.GONE);
        }

        // The extra-charge row appears only when an extra-charge string is present, and only then
        // is it added into the calculation.
        if (!TextUtils.isEmpty(singleModel.getExtra_charges())) {
            extra_tv.setVisibility(View.VISIBLE);
            extra_tv_label.setVisibility(View.VISIBLE);
            extraCharges = Integer.parseInt(singleModel.getExtra_charges());
            extra_tv_label.setText(singleModel.getExtra_charge_des() + " (Extra Charges)");
            extra_tv.setText("+ ₹ " + singleModel.getExtra_charges());
        } else {
            extra_tv.setVisibility(View.GONE);
            extra_tv_label.setVisibility(View.GONE);
        }

        // The total is derived as paid minus extra plus discount. For example, paid 500, extra 50
        // and discount 100 give 500 - 50 + 100 = 550 as the total, while the to-pay line shows
        // 500.
        total = total - extraCharges + discount;
        tv_total.setText("₹ " +total);
        tv_to_pay.setText("₹ " + String.valueOf(paidamount));
    }

    /**
     * Builds the plain-text share summary, or returns empty text when no order is loaded.
     */
    private String getShareMessage() {
        if (singleModel == null) {
            return "";
        }
        String Content = "";
        for (int i = 0; i < singleModel.getOrderedProducts().size(); i++) {
            Products product = singleModel.getOrderedProducts().get(i);
            // Each line amount is quantity times the sum of add-ons total and discount amount. For
            // example, quantity 2 with 150.0 and 50.0 gives 400.0, printed with its decimal
            // because it is a double.
            double total_amount = product.getQty() * (product.getAllAddonsTotalPrice() + product.getDiscountAmount());
            Content = Content + (i + 1) + ") " + product.getName() + " (₹" + product.getPriceAfterDiscount() + " x " + product.getQty() + ")  - ₹" + total_amount + "\n";
        }

        String vendorData = null;
        if (singleModel.getVendor_details() != null && singleModel.getVendor_details().size() > 0) {
            VendorDetailsModel vendorDetailsModel = singleModel.getVendor_details().get(0);
            vendorData = "\nVendor Details:\n" + "Name : " + vendorDetailsModel.getVendor_name() + "\nAddress : " + vendorDetailsModel.getVendor_address();
        }

        String engineerData = null;
        if (singleModel.getEngineer_details() != null && singleModel.getEngineer_details().size() > 0) {
            EngineerDetailsModel engineerDetailsModel = singleModel.getEngineer_details().get(0);
            engineerData = "\n\nEngineer Details :" + "\nName : " + engineerDetailsModel.getEngineer_name() + "\nCurrent Location :  https://www.google.com/maps/search/?api=1&query=" +
                    engineerDetailsModel.getEngineer_latitude() + "," + engineerDetailsModel.getEngineer_longitude();
        }

        // Empty text keeps the concatenation below from inserting the word null when there is no
        // engineer.
        if (engineerData == null) {
            engineerData = "";
        }

        // The message lists the order id, status, products, vendor, engineer and payment type, and
        // ends with a map search link built from the order's own coordinates.
        String message = "Order Id - #" + singleModel.getOrder_id()
                + "\n\nStatus - " + singleModel.getStatus()
                + "\n\nProduct Details :\n" + Content + vendorData + engineerData + "\n\nPayment Type : " + singleModel.getPayment_type() +
                "\n\nOrder for the location :  https://www.google.com/maps/search/?api=1&query=" + singleModel.getLatitude() + "," +
                singleModel.getLongitude();
        return message;
    }

    /**
     * Opens feedback only when rating_status is "0", the status is Completed and feedback has not
     * been shown yet. The launch is posted 500 ms later on the main thread's handler.
     */
    private void openFeedBack() {
        if (singleModel != null && singleModel.getRating_status() != null && singleModel.getRating_status().equals("0") && singleModel.getStatus().equals("Completed") && !isFeedbackShowed) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent feedbackActivity = new Intent(OrderDetailActivity.this, FeedbackActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order_details", singleModel);
                    feedbackActivity.putExtras(bundle);
                    // The request code must match the one checked in onActivityResult.
                    startActivityForResult(feedbackActivity, FeedbackActivity.requestCode);
                    isFeedbackShowed = true;
                }
            }, 500);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    /**
     * For an order passed in the extras, this is the only call that can open feedback. For a
     * fetched order, the first call finds no model yet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        openFeedBack();
    }
    /**
     * Called from the cancellation dialog with the chosen reason id. An empty id or a missing
     * order sends nothing.
     */
    @Override
    public void cancelBooking(String id) {
        if (singleModel == null) {
            return;
        }
        if (!TextUtils.isEmpty(id)) {
            CancelServiceModel cancelServiceModel = new CancelServiceModel();
            cancelServiceModel.setApikey(Constants.API_KEY);
            cancelServiceModel.setReason_id(id);
            cancelServiceModel.setOrder_id(singleModel.getOrder_id());
            cancelServiceModel.cancelService(cancelServiceModel, new RetrofitCallBack() {
                @Override
                public void onSuccess(int responseCode, Object responseObject) {
                    CommonResponseModel commonResponse = (CommonResponseModel) responseObject;
                    if (commonResponse.getStatus()) {
                        // finish runs before the snackbar, which is still made from this
                        // activity's layout. A refused or failed request asks to try again.
                        finish();
                        Snackbar.make(findViewById(R.id.cl_parent_layout), "Order Cancelled", Snackbar.LENGTH_LONG).show();
                    } else {
                        // A reply with a false status and a network failure both show the same
                        // retry message.
                        Snackbar.make(findViewById(R.id.cl_parent_layout), "Please try again.", Snackbar.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(int responseCode, Object ErrorObject) {
                    Snackbar.make(findViewById(R.id.cl_parent_layout), "Please try again.", Snackbar.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Item visibility is decided when the menu is built. A fetched order may not be loaded yet at
     * that point, in which case both items are hidden. Cancel and Hold leave the share item at its
     * menu default.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_order_details, menu);
        MenuItem share_item = menu.findItem(R.id.action_share);
        MenuItem pdf_item = menu.findItem(R.id.action_pdf);
        if (singleModel != null) {
            switch (singleModel.getStatus()) {
                case "Completed":
                case "Pending": {
                    share_item.setVisible(true);
                    break;
                }
                case "Processing":
                case "On Going": {
                    share_item.setVisible(false);
                    break;
                }
            }
            
            if (!TextUtils.isEmpty(singleModel.getInvoice_url())) {
                pdf_item.setVisible(false);
            } else {
                pdf_item.setVisible(false);
            }
        } else {
            share_item.setVisible(false);
            pdf_item.setVisible(false);
        }
        
        return true;
    }

    /**
     * The invoice item opens the order's invoice URL in a viewer, and the share item sends the
     * same summary as the share button. Both cases still return the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_pdf) {
            String url = singleModel.getInvoice_url();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } else if(id == R.id.action_share){
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getShareMessage());
            startActivity(Intent.createChooser(intent, "Select an app"));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A true FEEDBACK_UPDATED extra sets rating_status to "1", so openFeedBack's "0" check fails
     * on later resumes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FeedbackActivity.requestCode) {
            if (data != null && data.getBooleanExtra("FEEDBACK_UPDATED", false)) {
                if (singleModel != null) {
                    singleModel.setRating_status("1");
                }
            }

        }
    }


    /**
     * When this screen is the only activity in its task, back opens the home screen instead of
     * leaving the app. Any exception, such as an empty task list, also leads home.
     */
    @Override
    public void onBackPressed() {
        try {
            ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

            // numActivities from getTaskInfo is read only on API level 23 and above; below it,
            // back does what it does by default.
            if (mngr != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Reads the activity count from the first of this application's tasks.
                ActivityManager.AppTask task = mngr.getAppTasks().get(0); // First task of this application
                ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
                int noOfActivitiesInStack = taskInfo.numActivities;
                if (noOfActivitiesInStack > 1) {
                    super.onBackPressed();
                } else {
                    openHomeAndFinish();
                }
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            openHomeAndFinish();
        }
    }
    /**
     * Starts the home screen and then removes this screen, so back from home does not return here.
     */
    private void openHomeAndFinish() {
        Intent intent = new Intent(this, HomeNavigationActivity.class);
        startActivity(intent);
        finish();
    }
}
