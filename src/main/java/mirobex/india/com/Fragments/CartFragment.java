/*
 * Shows the locally stored cart with its bill, a delivery address on a map, and coupon and order
 * controls, and sends the user to the login, address, offers and payment screens through activity
 * results. onCreateView builds the view from the stored cart, and updateBilling computes paidPrice
 * and couponAppliedAmount, which the payment buttons and placeOrder then read. Addresses come from
 * one server call into a static list shared by all instances, and the first entry becomes the
 * default addressId. Request code 101 returns a coupon that the server must accept before it
 * counts, 120 returns a new address, and 105 returns a payment choice that leads to placeOrder and
 * postOrder. Book later adds a date picker and a time picker before the payment screen, and their
 * strings become the order's booking date.
 */
package mirobex.india.com.Fragments;

import mirobex.india.com.Activities.AddNewAddressActivity;
import mirobex.india.com.Activities.CartActivity;
import mirobex.india.com.Activities.GetOffersActivity;
import mirobex.india.com.Activities.HomeNavigationActivity;
import mirobex.india.com.Activities.LoginActivity;
import mirobex.india.com.Activities.PaymentOptionActivity;
import mirobex.india.com.Adapters.CartAdapter;
import mirobex.india.com.Constants.Constants;
import mirobex.india.com.Constants.EmptyStateConstants;
import mirobex.india.com.Interfaces.AddressSelectCallBack;
import mirobex.india.com.Interfaces.CartUpdateBilling;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.Interfaces.SimpleCallback;
import mirobex.india.com.Models.CommonRequestModel;
import mirobex.india.com.Models.CommonResponseModel;
import mirobex.india.com.Models.Coupon;
import mirobex.india.com.Models.GetCoupon;
import mirobex.india.com.Models.GetCouponResponseModel;
import mirobex.india.com.Models.GetUserAddressModel;
import mirobex.india.com.Models.GetUserAddressResponseModel;
import mirobex.india.com.Models.LocalSavedModels.CurrentUser;
import mirobex.india.com.Models.LocalSavedModels.StoredCartItems;
import mirobex.india.com.Models.ProductRequestModel;
import mirobex.india.com.Models.Products;
import mirobex.india.com.Models.SingleProductRequest;
import mirobex.india.com.Models.UserDetail;
import mirobex.india.com.R;
import mirobex.india.com.Utils.CustomTimePickerDialog;
import mirobex.india.com.Utils.RangeTimePickerDialog;
import mirobex.india.com.View.EmptyStateView;
import mirobex.india.com.View.RoundCornerButton;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.mingle.sweetpick.SweetSheet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Passes itself as the callback to the address sheet, the cart adapter and the map, so those
 * components call back into the methods below.
 */
public class CartFragment extends BaseFragment implements SimpleCallback,
        AddressSelectCallBack, CartUpdateBilling, OnMapReadyCallback {
    View cartFragment;
    GoogleMap map;
    private RecyclerView cart_rv;
    private Button make_payment_bt;
    private String userId;
    TextView tvTotalItems;
    TextView tvOffer;
    TextView tvToPay;
    TextView tvDeliveryType;
    TextView tvAddress;
    RoundCornerButton tvChangeAddress;
    private MapView mapView;
    TextView tvInspectionCharges;
    ConstraintLayout cl_parent_layout;
    ChangeAddressBottomFragment bottomSheetDialog;
    ConstraintLayout cl_change_address;
    private Button btnAddNewAddress;
    /**
     * Id of the address the order ships to. It is null until the address list loads with at least
     * one entry, a new address is added or one is picked, and both order buttons refuse to
     * continue while it is null.
     */
    String addressId = null;
    CartAdapter cartAdapter;
    /**
     * Per-instance flag: the first view creation fetches addresses, and later view recreations of
     * the same fragment reuse the static list already loaded.
     */
    private Boolean isAdressApiCalled = false;
    EmptyStateView emptyStateView;
    ConstraintLayout cl_apply_coupon;
    TextView tv_coupon_applied_label;
    TextView tv_coupon_applied;
    TextView coupon_tv;
    SweetSheet changeAddress;
    /**
     * Amount subtracted from paidPrice for the applied coupon, set by updateBilling; it stays 0
     * with no coupon or with a cashback coupon.
     */
    int couponAppliedAmount = 0;
    /**
     * Last address handed to setMapLocation, kept so onMapReady can draw it when the map becomes
     * ready after the address is known.
     */
    GetUserAddressModel currentModel;
    /**
     * Static, so the loaded address list outlives this fragment instance and is shared by every
     * instance; it starts as an empty response model and is replaced by the server response.
     */
    private static GetUserAddressResponseModel getUserAddressModels=new GetUserAddressResponseModel();
    /**
     * Set only after the server accepts the coupon, then read by updateBilling for the discount
     * and by placeOrder for the coupon id and type.
     */
    private Coupon selectedCoupon;
    private Button btn_book_later;
    Calendar finalTime;
    Calendar mCalendarOpeningTime;
    Calendar mCalendarClosingTime;
    /**
     * Booking date as yyyy-MM-dd and time as 12-hour text from the pickers; make payment clears
     * both, so only the book later path sends a booking date.
     */
    String bookLaterDate;
    String bookLaterTime;
    /**
     * Sum over the cart of each item's final price with addons times quantity, recomputed by
     * updateBilling; the payment screen receives it minus couponAppliedAmount.
     */
    int paidPrice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the root is kept in cartFragment because the lookups and
        // snackbars below search it by id.
        cartFragment = inflater.inflate(R.layout.fragment_cart, null);
        getUserDetails();
        // initViews must run before mapView.onCreate and updateBilling, because both touch the
        // views it looks up.
        initViews();
        mapView.onCreate(null);
        updateBilling();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The adapter gets the cart as stored locally, the same source that updateBilling and
        // placeOrder read, and this fragment is set as its callback.
        cartAdapter = new CartAdapter(getActivity(), StoredCartItems.getSavedCartValue(getActivity()), true, false);
        cartAdapter.setInterface(this);

        cart_rv.setLayoutManager(layoutManager);
        cart_rv.setAdapter(cartAdapter);
        setClickListeners();
        // The address request runs once per fragment instance; on view recreation the static list
        // is applied directly, which again picks its first entry as addressId.
        if (!isAdressApiCalled) {
            callUserAddressApi();
            isAdressApiCalled = true;
        } else {
            updateAddressComplete();
        }
        return cartFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view, created with the view, is resumed and the map is requested again.
        // onMapReady then redraws the current address.
        mapView.onResume();
        mapView.getMapAsync(this);
    }

    @Override
    public void onPause() {
        // The map view gets its lifecycle calls by hand, and pause runs before the fragment's own
        // super call.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The map view is destroyed with the fragment's view because it was created in
        // onCreateView.
        mapView.onDestroy();
        super.onDestroyView();
    }
    private void getUserDetails() {
        // userId stays null when no user is stored locally.
        UserDetail userDetail = CurrentUser.getCurrentUser(getActivity());
        if (userDetail != null) {
            userId = userDetail.getUser_id();
        }
    }

    private void initViews() {
        tvChangeAddress = cartFragment.findViewById(R.id.change_tv);
        cart_rv = cartFragment.findViewById(R.id.cart_rv);
        make_payment_bt = cartFragment.findViewById(R.id.make_payment_bt);
        tvTotalItems = cartFragment.findViewById(R.id.total_tv);
        tvOffer = cartFragment.findViewById(R.id.offer_tv);
        tvToPay = cartFragment.findViewById(R.id.to_pay_tv);
        tvDeliveryType = cartFragment.findViewById(R.id.delivery_work_tv);
        tvAddress = cartFragment.findViewById(R.id.address_tv);
        mapView = cartFragment.findViewById(R.id.mapView);
        tvInspectionCharges = cartFragment.findViewById(R.id.tv_inspection_charges);
        cl_parent_layout = cartFragment.findViewById(R.id.cl_parent_layout);
        cl_change_address = cartFragment.findViewById(R.id.cl_change_address);
        btnAddNewAddress = cartFragment.findViewById(R.id.btn_add_new_address);
        emptyStateView = cartFragment.findViewById(R.id.es_view);
        cl_apply_coupon = cartFragment.findViewById(R.id.cl_apply_coupon);
        tv_coupon_applied_label = cartFragment.findViewById(R.id.tv_coupon_applied_label);
        tv_coupon_applied = cartFragment.findViewById(R.id.tv_coupon_applied);
        coupon_tv = cartFragment.findViewById(R.id.coupon_tv);
        btn_book_later=cartFragment.findViewById(R.id.btn_book_later);

    }

    /**
     * Wires every button: each action except change address first requires a stored user, and the
     * two order buttons also require addressId.
     */
    private void setClickListeners() {
        btnAddNewAddress.setOnClickListener(v -> {
            // presentRegistrationIfNeeded returns true after opening login, so the new address
            // screen opens only for a stored user; its result arrives under request code 120.
            if (!presentRegistrationIfNeeded()) {
                Intent intent = new Intent(getActivity(), AddNewAddressActivity.class);
                startActivityForResult(intent, 120);
            }
        });

        tvChangeAddress.setOnClickListener(v -> {
            if (getActivity() != null) {
                if (bottomSheetDialog != null) {
                    //the bottomsheet variable is the global one
                    bottomSheetDialog.dismiss(); //it'll cancel the dialog if it's showing
                }
                // A fresh sheet is built on each tap and given the current static address list,
                // with this fragment passed as both of its callbacks.
                bottomSheetDialog = new ChangeAddressBottomFragment();
                bottomSheetDialog.setInterface(this, this);
                Bundle data = new Bundle();
                data.putSerializable("user addressess", getUserAddressModels);
                bottomSheetDialog.setArguments(data);
                bottomSheetDialog.show(getActivity().getSupportFragmentManager(), "Custom Bottom Sheet");
            }
        });

        cl_apply_coupon.setOnClickListener(v -> {
            if (!presentRegistrationIfNeeded()) {
                Intent intent = new Intent(getActivity(), GetOffersActivity.class);
                // The chosen coupon comes back under request code 101 and is validated with the
                // server there.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 101);
            }
        });

        make_payment_bt.setOnClickListener(v -> {
            if (!presentRegistrationIfNeeded()) {
                // Without an address the order cannot go ahead, so only a snackbar is shown.
                if (addressId == null) {
                    Snackbar.make(cartFragment.findViewById(R.id.cl_parent_layout), "Please enter address before placing the order.", Snackbar.LENGTH_LONG).show();
                }
                else {
                    // Clearing both book later strings makes placeOrder send no booking date, so
                    // the order is immediate.
                    bookLaterDate = "";
                    bookLaterTime = "";
                    Intent intent = new Intent(getActivity(), PaymentOptionActivity.class);
                    // The amount is paidPrice minus couponAppliedAmount as last computed by
                    // updateBilling; the chosen payment returns under request code 105.
                    intent.putExtra("total Price", String.valueOf(paidPrice - couponAppliedAmount));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, 105);
                }
            }
        });
        // Book later runs the date picker, then timePicker, then the payment screen, and keeps the
        // chosen date and time in bookLaterDate and bookLaterTime for placeOrder.
        btn_book_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!presentRegistrationIfNeeded()) {
                    if (addressId == null) {
                        Snackbar.make(cartFragment.findViewById(R.id.cl_parent_layout), "Please enter address before placing the order.", Snackbar.LENGTH_LONG).show();
                    }
                    else {
                        // currentDate is only logged; the dialog opens on today's year, month and
                        // day taken from calendar1.
                        String currentDate = new SimpleDateFormat(" dd MMM yyyy, h:mm a").format(Calendar.getInstance().getTime());
                        Log.e("Current datestring", currentDate);
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.DATE, -1);
                        Calendar calendar1 = Calendar.getInstance();
                        int year = calendar1.get(Calendar.YEAR);
                        int month = calendar1.get(Calendar.MONTH);
                        int day = calendar1.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogPickerTheme, new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                String date = "";
                                // DatePicker months are zero-based, so one is added before
                                // formatting.
                                monthOfYear = monthOfYear + 1;
                                // Month and day are zero-padded to two digits to build yyyy-MM-dd:
                                // month index 2 with day 5 gives a string ending in -03-05, and
                                // month index 10 with day 12 gives one ending in -11-12.
                                if (monthOfYear < 10) {
                                    String month_int = "0" + monthOfYear;
                                    if (dayOfMonth < 10) {
                                        String day_int = "0" + dayOfMonth;
                                        date = year + "-" + month_int + "-" + day_int;
                                    } else {
                                        date = year + "-" + month_int + "-" + dayOfMonth;
                                    }
                                } else {
                                    if (dayOfMonth < 10) {
                                        String day_int = "0" + dayOfMonth;
                                        date = year + "-" + monthOfYear + "-" + day_int;
                                    } else {
                                        date = year + "-" + monthOfYear + "-" + dayOfMonth;
                                    }
                                }

                                bookLaterDate = date;
                                Log.e("Current datestring", bookLaterDate);
                                // Choosing a date immediately opens the time picker, which opens
                                // payment once an hour in range is set.
                                timePicker();
                            }
                        }, year, month, day);
                        // Selectable dates run from now to 30 days ahead.
                        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                        Date newDate = new Date();
                        Calendar c = Calendar.getInstance();
                        c.setTime(newDate);
                        c.add(Calendar.DATE, 30);
                        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                        datePickerDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Returns false when a user is stored locally; otherwise it starts LoginActivity and returns
     * true, so the caller abandons its action.
     */
    private boolean presentRegistrationIfNeeded() {
        UserDetail userDetail = CurrentUser.getCurrentUser(getActivity());
        if (userDetail != null) {
            return false;
        }
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        return true;
    }

    /**
     * Passes 19:30 as max and 7:30 as min to RangeTimePickerDialog and stores a 24-hour HH:mm:00
     * string, so 9 and 5 become 09:05:00, then opens payment under request code 105.
     */
    private void rangeTimePicker() {
        Calendar mcurrentTime = Calendar.getInstance();
        final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        final int minute = mcurrentTime.get(Calendar.MINUTE);
        RangeTimePickerDialog mTimePicker = new RangeTimePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                Log.e("Current tie", selectedHour + " minutes" + selectedMinute);
                String hr = "" + selectedHour;
                String mn = "" + selectedMinute;
                if (selectedHour < 10)
                    hr = "0" + hr;
                if (selectedMinute < 10)
                    mn = "0" + mn;
                bookLaterTime = hr + ":" + mn + ":00";
                Log.e("Current timeString", bookLaterTime);
                Intent intent = new Intent(getActivity(), PaymentOptionActivity.class);
                intent.putExtra("total Price", String.valueOf(paidPrice - couponAppliedAmount));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 105);

            }
        }, hour, minute, false);
        mTimePicker.setMax(19, 30);
        mTimePicker.setMin(7, 30);
        mTimePicker.show();
    }

    /**
     * Shows a CustomTimePickerDialog at the current time; its listener does nothing with the
     * chosen time.
     */
    private void customTimePicker() {
        Calendar mcurrentTime = Calendar.getInstance();
        final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        final int minute = mcurrentTime.get(Calendar.MINUTE);
        CustomTimePickerDialog mTimePicker = new CustomTimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
            }
        }, hour, minute, false);
        mTimePicker.show();
    }

    /**
     * Opens a time picker at the current time. An hour in range stores bookLaterTime and opens
     * payment, and any other hour shows an alert that reopens this picker.
     */
    private void timePicker() {
        Calendar mcurrentTime = Calendar.getInstance();
        final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        final int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(), R.style.DialogPickerTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                Log.e("time set dialog", "" + (selectedHour + selectedMinute));
                // Hours 7 through 19 inclusive are accepted whatever the minute, so 19:45 passes
                // and becomes 7:45 PM, while 20:00 or 6:59 brings up the alert.
                if (selectedHour <= 19 && selectedHour >= 7) {
                    bookLaterTime = convertTo12Hours(selectedHour, selectedMinute);
                    Log.e("Booklater timeString", bookLaterTime);
                    Intent intent = new Intent(getActivity(), PaymentOptionActivity.class);
                    intent.putExtra("total Price", String.valueOf(paidPrice - couponAppliedAmount));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, 105);
                } else {
                    showTimeAlertDialog(getActivity(), "Invalid time", "Sorry we will take orders from 7 am to 7 pm");
                }

            }
        }, hour, minute, false);
        mTimePicker.show();
    }

    /**
     * Formats a 24-hour time as h:mm AM/PM without padding the hour: 13 and 5 give 1:05 PM, 0 and
     * 30 give 12:30 AM, 12 and 0 give 12:00 PM, and 9 and 15 give 9:15 AM.
     */
    private String convertTo12Hours(int hourOfDay, int minute) {
        String _12HourText = "";
        String am_pm = "AM";
        int hour = hourOfDay;

        if (hour > 12) {
            am_pm = "PM";
            hour = hour - 12;

        } else if (hour == 0) {
            am_pm = "AM";
            hour = hour + 12;

        } else if (hour == 12) {
            am_pm = "PM";
            hour = hour + 0;
        }

        _12HourText += hour + ":";
        // Minutes below 10 get a leading zero, so 7 prints as 07.
        if (minute < 10) {
            _12HourText += "0";
            _12HourText += minute;
        } else _12HourText += minute;
        _12HourText += " " + am_pm;

        return _12HourText;
    }

    private void showTimeAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Reopening the picker after OK keeps the user in the book later flow until an
                // hour in range is chosen.
                timePicker();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Builds the order from the stored cart plus the payment option and wallet id that the payment
     * screen returned.
     */
    private void placeOrder(String payment_option, String wallet_id) {
        ArrayList<Products> selectedItemsInCart = StoredCartItems.getSavedCartValue(getActivity());
        // An empty stored cart ends here, before any progress indicator is shown.
        if (selectedItemsInCart != null && selectedItemsInCart.size() == 0)
            return;
        UserDetail userDetail = CurrentUser.getCurrentUser(getActivity());
        // Without a stored user, the host activity is replaced by login in a fresh task and no
        // request is made.
        if (userDetail == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        // The progress indicator is hidden in the network callbacks inside postOrder.
        showProgress();
        ArrayList<SingleProductRequest> singleProductRequests = new ArrayList<>();
        int actualPrice = 0;
        if (selectedItemsInCart != null) {
            for (Products product : selectedItemsInCart) {
                // Each cart line becomes a request entry with id, price, quantity as text and
                // selected addons. actualPrice adds final price with addons times quantity, the
                // same sum that updateBilling keeps in paidPrice.
                SingleProductRequest singleProductRequest = new SingleProductRequest(product.getProduct_id(), product.getPrice(), String.valueOf(product.getQty()), product.getSelectedAddonDetails());
                singleProductRequests.add(singleProductRequest);
                actualPrice = actualPrice + (product.getFinalPriceWithSelectedAddon()) * (product.getQty());
            }
        }
        // The vendor comes from the first cart item, and coupon id and type are null with no
        // coupon. The final price sent is actualPrice minus couponAppliedAmount, for example 400 -
        // 30 = 370.
        ProductRequestModel requestModel = new ProductRequestModel(Constants.API_KEY, userDetail.getUser_id(),
                selectedItemsInCart.get(0).getVendor_id(), addressId, "" + actualPrice, this.selectedCoupon != null ? this.selectedCoupon.getId() : null,
                this.selectedCoupon != null ? this.selectedCoupon.getCoupon_type() : null, "" + couponAppliedAmount,
                "" + (actualPrice-couponAppliedAmount), payment_option,wallet_id, singleProductRequests);
        Log.d("vendor id","----------------->"+selectedItemsInCart.get(0).getVendor_id());
        // A booking date is attached only when both book later strings are set; it is the
        // yyyy-MM-dd date, a space, then the 12-hour time from timePicker.
        if(!TextUtils.isEmpty(bookLaterTime)&&!TextUtils.isEmpty(bookLaterDate)){
            requestModel.setBooking_date(bookLaterDate+" "+bookLaterTime);
        }
        postOrder(requestModel);
    }

    /**
     * Sends the order only when an address is chosen.
     */
    private void postOrder(ProductRequestModel productRequestModel) {
        if (addressId != null) {
            productRequestModel.postCart(new RetrofitCallBack() {
                @Override
                public void onSuccess(int responseCode, Object responseObject) {
                    hideProgress();
                    CommonResponseModel orderResponse = (CommonResponseModel) responseObject;
                    if (orderResponse != null)
                        if (orderResponse.getStatus()) {
                            StoredCartItems.emptyCart(getActivity());
                            if (getActivity() instanceof CartActivity) {
                                Intent intent = new Intent(getActivity(), HomeNavigationActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                getActivity().finish();
                            } else {
                                updateBilling();
                            }
                        }
                }

                @Override
                public void onFailure(int responseCode, Object errorObject) {
                    hideProgress();
                }
            });
        } else {
            Snackbar.make(cartFragment.findViewById(R.id.cl_parent_layout), "Please enter address ", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Asks the server to validate a coupon code against the current cart total, computed the same
     * way as paidPrice; selectedCoupon changes only when the server answers with a true status.
     */
    private void applyCouponApi(Coupon coupon) {
        showProgress();
        ArrayList<Products> selectedItemsInCart = StoredCartItems.getSavedCartValue(getActivity());
        int actualPrice = 0;
        if (selectedItemsInCart != null) {
            for (Products product : selectedItemsInCart) {
                actualPrice = actualPrice + (product.getFinalPriceWithSelectedAddon()) * (product.getQty());
            }
        }
        GetCoupon getCoupon = new GetCoupon();
        getCoupon.setApikey(Constants.API_KEY);
        getCoupon.setUser_id(CurrentUser.getCurrentUser(getActivity()).getUser_id());
        getCoupon.setCoupon_code(coupon.getCoupon_code());
        getCoupon.setTotal_price("" + actualPrice);
        getCoupon.callGetCoupon(getCoupon, new RetrofitCallBack() {
            @Override
            public void onSuccess(int responseCode, Object responseObject) {
                hideProgress();
                GetCouponResponseModel getCouponResponseModel = (GetCouponResponseModel) responseObject;
                getCouponResponseModel.getGetCouponResponses();
                // On acceptance the coupon is stored, and updateBilling works out the discount
                // locally from its percentage and cap.
                if (getCouponResponseModel.getStatus()) {
                    //show success message
                    selectedCoupon = coupon;
                    Snackbar.make(cartFragment.findViewById(R.id.cl_parent_layout), "Coupon Code Applied", Snackbar.LENGTH_LONG).show();
                    updateBilling();
                } else {
                    //show error message
                    String errorMessage = "Error in applying coupon. Please try again";
                    // The server's message replaces the generic text when it is not empty.
                    if (!TextUtils.isEmpty(getCouponResponseModel.getMessage())) {
                        errorMessage = getCouponResponseModel.getMessage();
                    }
                    Snackbar.make(cartFragment.findViewById(R.id.cl_parent_layout), errorMessage, Snackbar.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(int responseCode, Object errorObject) {
                hideProgress();
                //show error message
                Snackbar.make(cartFragment.findViewById(R.id.cl_parent_layout), "Error in applying coupon. Please try again", Snackbar.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 101 is the offers screen, 105 the payment screen and 120 the new address
        // screen.
        switch (requestCode) {
            case 101:
                // The coupon is taken whenever the extra is present, without checking resultCode.
                if (data != null && data.getSerializableExtra("SELECTED_COUPON") != null) {
                    Coupon coupon = (Coupon) data.getSerializableExtra("SELECTED_COUPON");
                    if (coupon != null) {
                        applyCouponApi(coupon);
                    }
                }
                break;
            case 105:
                // Only a successful payment result that carries data places the order.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    placeOrder(data.getStringExtra("payment_option"),data.getStringExtra("wallet_id"));
                }
                break;
            case 120:
                // Make sure the request was successful
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String address = data.getStringExtra("enter new address");
                    String tag = data.getStringExtra("enter new tag");
                    String landMark = data.getStringExtra("enter new land mark");
                    // Missing coordinates default to 0.0.
                    Double lat = data.getDoubleExtra("enter new lat", 0.0);
                    Double lng = data.getDoubleExtra("enter new lng", 0.0);
                    String houseNo=data.getStringExtra("enter new house no");
                    String id=data.getStringExtra("enter new ID");

                    GetUserAddressModel newAddress = new GetUserAddressModel();
                    newAddress.setId(id);
                    newAddress.setAddress(address);
                    newAddress.setLatitude(lat.toString());
                    newAddress.setLongitude(lng.toString());
                    newAddress.setTag(tag);
                    newAddress.setHouse_no(houseNo);
                    newAddress.setLand_mark(landMark);
                    // The new address is appended to the static list, so the change address sheet
                    // offers it, and it becomes the current addressId.
                    getUserAddressModels.getGetUserAddressModels().add(newAddress);
                    addressId = newAddress.getId();
                    updateAddress(newAddress);
                    cl_change_address.setVisibility(View.VISIBLE);
                    btnAddNewAddress.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * Loads the user's saved addresses. user_id is left unset when no user is stored, and on
     * failure the previous list and addressId stay as they are.
     */
    private void callUserAddressApi() {
        UserDetail userDetail = CurrentUser.getCurrentUser(getActivity());
        CommonRequestModel commonRequestModel = new CommonRequestModel();
        commonRequestModel.setApikey(Constants.API_KEY);
        if (userDetail != null) {
            commonRequestModel.setUser_id(userDetail.getUser_id());
        }
        commonRequestModel.getUserAddress(commonRequestModel, new RetrofitCallBack() {
            @Override
            public void onSuccess(int responseCode, Object responseObject) {
                hideProgress();
                // The response replaces the static list before updateAddressComplete picks the
                // default.
                getUserAddressModels = (GetUserAddressResponseModel) responseObject;
                updateAddressComplete();
            }

            @Override
            public void onFailure(int responseCode, Object errorObject) {
                hideProgress();
            }
        });
    }

    /**
     * The first saved address becomes the default for the order and the map. With none, the change
     * address block hides and the add address button shows, while addressId keeps its previous
     * value.
     */
    private void updateAddressComplete() {
        if (getUserAddressModels != null && getUserAddressModels.getGetUserAddressModels() != null && getUserAddressModels.getGetUserAddressModels().size() > 0) {
            cl_change_address.setVisibility(View.VISIBLE);
            btnAddNewAddress.setVisibility(View.GONE);
            addressId = getUserAddressModels.getGetUserAddressModels().get(0).getId();
            updateAddress(getUserAddressModels.getGetUserAddressModels().get(0));
        } else {
            cl_change_address.setVisibility(View.GONE);
            btnAddNewAddress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The callback is ignored when the fragment has no activity.
        if (getActivity() != null) {
            MapsInitializer.initialize(getActivity());
            this.map = googleMap;
            // currentModel is null if no address has been shown yet, and then setMapLocation does
            // nothing.
            setMapLocation(currentModel);
        }
    }

    /**
     * Remembers the address even before the map is ready, so onMapReady can draw it later; once a
     * map exists, it centres the camera on the address at zoom 13 and adds a marker.
     */
    private void setMapLocation(GetUserAddressModel userAddressModel) {
        if (userAddressModel == null) return;
        currentModel = userAddressModel;
        if (map == null) return;
        // Add a marker at the address and move the map's camera to it.
        try {
            // Latitude and longitude are stored as text; a null or unparsable value is caught,
            // leaving the camera and markers unchanged.
            LatLng addressLatLng = new LatLng(Double.parseDouble(userAddressModel.getLatitude()), Double.parseDouble(userAddressModel.getLongitude()));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(addressLatLng, 13));
            map.addMarker(new MarkerOptions().position(addressLatLng));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    private void updateAddress(GetUserAddressModel userAddressModel) {
        // Text is set only while the views exist; the map is updated either way.
        if (tvAddress != null && tvDeliveryType != null) {
            tvAddress.setText(userAddressModel.getAddress());
            tvDeliveryType.setText(userAddressModel.getTag());
        }
        setMapLocation(userAddressModel);
    }

    /**
     * Closes any open address sheet and opens the new address screen; its result arrives under
     * request code 120.
     */
    @Override
    public void buttonClicked() {
        if (bottomSheetDialog != null) {
            //the bottomsheet variable is the global one
            bottomSheetDialog.dismiss(); //it'll cancel the dialog if it's showing
        }
        bottomSheetDialog = null;
        Intent intent = new Intent(getActivity(), AddNewAddressActivity.class);
        startActivityForResult(intent, 120);
    }

    /**
     * Recomputes every total from the stored cart and writes the bill; the paidPrice and
     * couponAppliedAmount set here are what the payment buttons use.
     */
    private void updateBilling() {
        ArrayList<Products> selectedItemsInCart = StoredCartItems.getSavedCartValue(getActivity());
        if (selectedItemsInCart != null && selectedItemsInCart.size() > 0) {
            cl_parent_layout.setVisibility(View.VISIBLE);
            int itemsDiscountAmount = 0;
            paidPrice = 0;
            for (Products products : selectedItemsInCart) {
                // One item with final price 200, discount 50 and quantity 2 gives paidPrice 400
                // and a discount of 100, so the total line shows ₹ 500 and the offer line shows -
                // ₹ 100.
                itemsDiscountAmount = itemsDiscountAmount + products.getDiscountAmount() * products.getQty();
                paidPrice = paidPrice + products.getFinalPriceWithSelectedAddon() * products.getQty();
            }
            tvTotalItems.setText("₹ " + String.valueOf(paidPrice + itemsDiscountAmount));
            tvOffer.setText("- ₹ " + String.valueOf(itemsDiscountAmount));
            emptyStateView.setVisibility(View.GONE);
            if (selectedCoupon != null) {
                //apply coupon logic
                tv_coupon_applied.setVisibility(View.VISIBLE);
                tv_coupon_applied_label.setVisibility(View.VISIBLE);
                // The coupon discount is the percentage of paidPrice, truncated to an int and
                // capped at the coupon's maximum: 10 percent of 400 is 40, cut to 30 if the
                // maximum is 30.
                int discountAmount = Double.valueOf(selectedCoupon.getPercentageInInt() * paidPrice / 100.0).intValue();
                if (discountAmount > selectedCoupon.getMaxPrice())
                    discountAmount = selectedCoupon.getMaxPrice();
                // A cashback coupon is shown but not subtracted, so couponAppliedAmount stays 0
                // and the amount to pay is unchanged.
                if (selectedCoupon.isCashback()) {
                    couponAppliedAmount = 0;
                    tv_coupon_applied.setText("(Cashback) ₹ " + discountAmount);
                } else {
                    couponAppliedAmount = discountAmount;
                    tv_coupon_applied.setText("- ₹ " + discountAmount);
                }
                coupon_tv.setText("Applied Coupon - " + selectedCoupon.getCoupon_code());
                coupon_tv.setTextColor(getResources().getColor(R.color.status_completed));
            } else {
                tv_coupon_applied.setVisibility(View.GONE);
                tv_coupon_applied_label.setVisibility(View.GONE);
                couponAppliedAmount = 0;
            }
            // With the non-cashback coupon above, the amount to pay becomes 400 - 30 = 370.
            tvToPay.setText("₹ " + String.valueOf(paidPrice - couponAppliedAmount));

        } else {
            // An empty or missing cart hides the bill and shows the empty cart state.
            cl_parent_layout.setVisibility(View.GONE);
            emptyStateView.setVisibility(View.VISIBLE);
            emptyStateView.assignData(EmptyStateConstants.EMPTY_CART, EmptyStateConstants.EMPTY_CART_IMAGE);
        }
        // The home screen is told to reload its cart items so it stays in step with the stored
        // cart.
        if (getActivity() instanceof HomeNavigationActivity) {
            ((HomeNavigationActivity) getActivity()).loadSavedCartItems();
        }
    }

    @Override
    public void addressSelected(GetUserAddressModel selectedAddress) {
        addressId = selectedAddress.getId();
        updateAddress(selectedAddress);
        if (bottomSheetDialog != null) {
            //the bottomsheet variable is the global one
            bottomSheetDialog.dismiss(); //it'll cancel the dialog if it's showing
        }
        bottomSheetDialog = null;
    }

    @Override
    public void updateNewBilling() {
        updateBilling();
    }
}
