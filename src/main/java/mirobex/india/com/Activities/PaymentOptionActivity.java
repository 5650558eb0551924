/*
 * Lets the user choose how to pay the cart total passed in the intent, then hands that choice back
 * to the caller as an activity result. onCreate reads the total and the stored user, then fires
 * two async balance requests whose callbacks enable or disable the wallet and sub-wallet options.
 * The option listeners keep the four choices mutually exclusive. Confirming in the dialog returns
 * "wallet" or "master_wallet" directly, or launches a UPI app; checking netbanking opens Razorpay
 * Checkout at once. Every successful path ends in assignCallType, which sets RESULT_OK and
 * finishes.
 */
package mirobex.india.com.Activities;

import mirobex.india.com.Constants.Constants;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.Models.LocalSavedModels.CurrentUser;
import mirobex.india.com.Models.LocalSavedModels.StoredCartItems;
import mirobex.india.com.Models.MasterWalletBalanceModel;
import mirobex.india.com.Models.MasterWalletBalanceRequest;
import mirobex.india.com.Models.MasterWalletBalanceResponse;
import mirobex.india.com.Models.Products;
import mirobex.india.com.Models.UserDetail;
import mirobex.india.com.Models.WalletBalanceRequest;
import mirobex.india.com.Models.WalletBalanceResponse;
import mirobex.india.com.R;
import mirobex.india.com.Utils.AppComUtils;
import mirobex.india.com.View.RoundCornerButton;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * Implements PaymentResultListener so that Razorpay Checkout, opened with this activity, delivers
 * its outcome to onPaymentSuccess and onPaymentError.
 */
public class PaymentOptionActivity extends BaseActivity implements PaymentResultListener {
    RadioButton rb_cash, rb_wallet, netbanking_cash, upi_Cash, master_Wallet;
    TextView tv_calluz_wallet_label, tv_total_price, tv_need_more_money, tv_in_wallet_label, tv_master_wallet_label;
    RoundCornerButton rcb_add_money, rcb_pay_now;
    /**
     * Both are whole rupees: totalPrice comes from the launching intent, and walletBalance comes
     * from the server or from the top-up screen's result.
     */
    int totalPrice, walletBalance;
    String userId, acc_no, wallet_id;
    /**
     * Stays 0 until a sub-wallet matching the cart's service is found, so until then the pay-now
     * check only passes for a zero total.
     */
    int masterWalletBalance = 0;
    /**
     * Ten random digits rebuilt on every UPI attempt and used in both the tid and tr parameters of
     * the UPI link.
     */
    String payRandomnumber;
    String UPI_Notes = "Mirobex India Order";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_option);
        // Views must exist before getData and the balance callbacks write into them.
        initViews();
        getData();
        // Must run before the two balance requests, because they send userId and acc_no; with no
        // stored user both stay null.
        getUserDetails();
        getWalletBalance();
        getMasterWalletBalance();
        setClickListeners();
        setActionBar();
    }

    /**
     * initialize the views
     */
    private void initViews() {
        rb_wallet = findViewById(R.id.rb_wallet);
        tv_total_price = findViewById(R.id.tv_total_price);
        tv_calluz_wallet_label = findViewById(R.id.tv_calluz_wallet_label);
        rcb_add_money = findViewById(R.id.rcb_add_money);
        rcb_pay_now = findViewById(R.id.rcb_pay_now);
        tv_need_more_money = findViewById(R.id.tv_need_more_money);
        tv_in_wallet_label = findViewById(R.id.tv_in_wallet_label);

        netbanking_cash = this.findViewById(R.id.netbanking_cash);
        upi_Cash = this.findViewById(R.id.upi_cash);
        master_Wallet = this.findViewById(R.id.master_wallet_cash);
        tv_master_wallet_label = this.findViewById(R.id.tv_master_wallet_label);
        // Disabled until getMasterWalletBalance finds a sub-wallet whose category equals the
        // cart's service id.
        master_Wallet.setEnabled(false);

    }

    private void getData() {
        // The "total Price" extra must be an integer string such as "450", shown as "₹ 450"; a
        // missing or non-numeric extra makes parseInt throw and onCreate fail.
        totalPrice = Integer.parseInt(getIntent().getStringExtra("total Price"));
        tv_total_price.setText("₹ " + totalPrice);

    }

    /**
     * Sets action bar properties
     */
    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppComUtils.setActivityActionBar(toolbar, this, "Payment Options", getResources().getColor(R.color.toolbar_color));
    }

    //MasterSubWallet


    private void getMasterWalletBalance() {
        MasterWalletBalanceRequest request = new MasterWalletBalanceRequest();
        request.setApikey(Constants.API_KEY);
        // acc_no holds the user's mobile number, taken in getUserDetails.
        request.setAccount_code(acc_no);
        request.masterBalance(request, new RetrofitCallBack() {
            @Override
            public void onSuccess(int responseCode, Object responseObject) {
                MasterWalletBalanceResponse response = (MasterWalletBalanceResponse) responseObject;
                Log.d("Master Wallet", "--------------------------------->" + new Gson().toJson(response));

                // A false status or a failed call leaves the sub-wallet option disabled, and
                // masterWalletBalance stays 0.
                if (response.isStatus()) {
                    List<MasterWalletBalanceModel> subWallets = response.getResponse();
                    if (subWallets.size() > 0) {

                        ArrayList<Products> savedCartValue = StoredCartItems.getSavedCartValue(PaymentOptionActivity.this);
                        // counts pairs of cart items with differing services; the sub wallet is only usable for a single service
                        int i = 0;
                        for (Products products : savedCartValue) {
                            for (Products other : savedCartValue) {
                                if (!products.getService_id().equals(other.getService_id()))
                                    i++;
                            }
                        }
                        // Zero only when every cart item shares one service id: services A,A give
                        // 0, while A,B give 2 because each unordered pair is counted from both
                        // sides.
                        if (i == 0) {
                            for (Products products : savedCartValue) {
                                // With a single service in the cart, each product finds the same
                                // first matching sub-wallet, so its balance and id are set to the
                                // same values each time.
                                for (MasterWalletBalanceModel model : subWallets) {
                                    if (products.getService_id().equals(model.getWallet_cetegory())) {
                                        master_Wallet.setEnabled(true);
                                        // The sub-wallet balance must be an integer string;
                                        // anything else throws inside this callback.
                                        masterWalletBalance = Integer.parseInt(model.getWallet_balance());
                                        tv_master_wallet_label.setText("SubWallet - Balance: ₹ " + model.getWallet_balance());
                                        wallet_id = model.getWallet_id();
                                        break;
                                    }
                                }
                            }
                        }

                        Log.d("Master Count", "--------------------------------->" + i);
                    }
                }
            }

            @Override
            public void onFailure(int responseCode, Object ErrorObject) {

            }
        });
    }

    /**
     * Sets current users wallet balance
     */

    private void getWalletBalance(){
        // The progress indicator is hidden in both callbacks, so it never outlives the request.
        showProgress();
        WalletBalanceRequest request = new WalletBalanceRequest();
        request.setUser_id(userId);
        request.setApikey(Constants.API_KEY);
       request.getWalletBalance(request,new RetrofitCallBack(){
           @Override
           public void onSuccess(int responseCode, Object responseObject) {
               hideProgress();
               WalletBalanceResponse response = (WalletBalanceResponse) responseObject;
               // The balance must be an integer string; a null response body or a non-numeric
               // value throws here.
               walletBalance = Integer.parseInt(response.getResponse().getBalance());
               Log.e("wbalance", walletBalance + "  ");
               tv_calluz_wallet_label.setText("Mirobex Wallet - Balance :  ₹ " + walletBalance);
               // For example, a balance of 300 against a total of 450 makes the wallet option
               // unclickable and shows the add-money button for the 150 shortfall.
               if (walletBalance >= totalPrice) {
                   rb_wallet.setClickable(true);
                   tv_need_more_money.setVisibility(View.GONE);
                   rcb_add_money.setVisibility(View.GONE);
                   tv_in_wallet_label.setVisibility(View.GONE);
               } else {
                   rb_wallet.setClickable(false);
                   tv_need_more_money.setVisibility(View.VISIBLE);
                   rcb_add_money.setVisibility(View.VISIBLE);
                   tv_in_wallet_label.setVisibility(View.VISIBLE);
               }
           }

           @Override
           public void onFailure(int responseCode, Object ErrorObject) {
               hideProgress();
           }
       });
    }

    /**
     * Gets current user details
     */
    private void getUserDetails() {
        UserDetail user = CurrentUser.getCurrentUser(getApplicationContext());
        if (user != null) {
            userId = user.getUser_id();
            acc_no = user.getMobile();
        }
    }

    /**
     * Sets the click listeners
     */
    private void setClickListeners() {
        // Opens the top-up screen for the exact shortfall; its result arrives under request code
        // 106.
        rcb_add_money.setOnClickListener(v -> openWalletActivity());

        // Unchecking the other options calls their listeners with isChecked false, which does
        // nothing, so these listeners never loop.
        rb_wallet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    netbanking_cash.setChecked(false);
                    upi_Cash.setChecked(false);
                    master_Wallet.setChecked(false);
                }
            }
        });
        master_Wallet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    netbanking_cash.setChecked(false);
                    rb_wallet.setChecked(false);
                    upi_Cash.setChecked(false);

                }
            }
        });
        netbanking_cash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rb_wallet.setChecked(false);
                    upi_Cash.setChecked(false);
                    master_Wallet.setChecked(false);
                    // Netbanking starts Razorpay as soon as it is checked; the pay-now dialog has
                    // no branch for it.
                    startPayment(totalPrice);
                }

            }
        });
        upi_Cash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    master_Wallet.setChecked(false);
                    netbanking_cash.setChecked(false);
                    rb_wallet.setChecked(false);
                }
            }
        });
        rcb_pay_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentOptionActivity.this);
                builder.setTitle("Payment Request!");
                builder.setMessage("Are You Willing To Confirm Pay");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Only the wallet, sub-wallet and UPI options act here; with nothing
                        // checked, pressing Ok does nothing.
                        if (rb_wallet.isChecked()) {
                              // Passing true opens the top-up screen when the balance is short
                              // instead of returning.
                              assignWalletTypeIfPossible(true);
                        } else
                            if (master_Wallet.isChecked()) {
                                if (masterWalletBalance >= totalPrice) {
                                    assignCallType("master_wallet", wallet_id);
                                } else
                                    Toast.makeText(PaymentOptionActivity.this, "Your master wallet balance is low", Toast.LENGTH_SHORT).show();
                            } else if (upi_Cash.isChecked()) {
                                UserDetail user = CurrentUser.getCurrentUser(getApplicationContext());
                                if (user != null) {
                                    userId = user.getUser_id();

                                    // Each of the ten entries is one digit from 0 to 9,
                                    // concatenated in order below into a ten-character reference.
                                    Random random = new Random();
                                    String[] randomNumArray = new String[10];
                                    for (int i = 0; i < 10; i++) {
                                        randomNumArray[i] = Integer.toString(random.nextInt(10));
                                        Log.d("RandomNumber", "--------------------->" + payRandomnumber);
                                    }
                                    payRandomnumber = randomNumArray[0] + randomNumArray[1] + randomNumArray[2] + randomNumArray[3] + randomNumArray[4] + randomNumArray[5] + randomNumArray[6] + randomNumArray[7] + randomNumArray[8] + randomNumArray[9];
                                    // The amount goes out as whole rupees, for example "450".
                                    payUsingUpi(user.getFirstName(), "payee@ybl", UPI_Notes, String.valueOf(totalPrice), payRandomnumber);
                                }
                            }

                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.getContext();
                    }
                });
                AlertDialog alertDialog = builder.create();

                //it is used to view the alert dialog on view
                alertDialog.show();

            }
        });
    }
    // Upi Payment Start here
    void payUsingUpi(String name,String upiId,String note,String amount,String payRandomnumber) {
        Log.e("main ", "name " +name+"--up--"+upiId+ "--" + note + "--" + amount);

        Uri uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", upiId)
                .appendQueryParameter("pn", name)
                .appendQueryParameter("tid", "accsystid"+payRandomnumber)
                .appendQueryParameter("tr", "accsystr"+payRandomnumber)
                .appendQueryParameter("tn", note)
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", "INR")
                .appendQueryParameter("refUrl", "MirobexIndia")
                .build();


        Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);
        // will always show a dialog to user to choose an app
        Intent chooser = Intent.createChooser(upiPayIntent, "Pay with");
        // check if intent resolves
        if (null != chooser.resolveActivity(getPackageManager())) {
            // Request code 1005 routes the UPI app's answer through onActivityResult to
            // upiPaymentDataOperation.
            startActivityForResult(chooser, 1005);
        } else {
            Toast.makeText(PaymentOptionActivity.this, "No Upi Pay found, please install Any Upi Payment to continue", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Call activity to Open wallet Activity
     */
    private void openWalletActivity() {
        // For example, a total of 450 with a balance of 300 asks to add 150; a balance above the
        // total gives a negative amount.
        int amountTobeAdded = totalPrice - walletBalance;

        Intent intent = new Intent(getApplicationContext(), WalletActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing WalletActivity instance in the task instead
        // of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("is from cart fragment", true);
        intent.putExtra("amount to be added", String.valueOf(amountTobeAdded));
        startActivityForResult(intent, 106);
    }

    /**
     * This method sets up the initial setup required to redirect to RazorPay Payment Gateway
     * @param value - the amount that needs to be paid
     */
    public void startPayment(int value) {
        startPayment(this, value, "Order Payment");
    }

    /**
     * The same for any screen that takes the payment's answer (a PaymentResultListener), e.g. the
     * wallet top-up, with the payment's description.
     */
    static void startPayment(BaseActivity activity, int value, String description) {
        // Progress is hidden by onPaymentSuccess, onPaymentError or the catch below.
        activity.showProgress();
        Checkout checkout = new Checkout();

        checkout.setImage(R.mipmap.ic_launcher);

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Mirobex India");
            options.put("description", description);
            options.put("currency", "INR");
            // Razorpay expects the smallest currency unit, so 450 rupees is sent as "45000" paise.
            options.put("amount", "" + value * 100);
            // pre-populate some data about user
            UserDetail user = CurrentUser.getCurrentUser(activity.getApplicationContext());
            if (user != null) {
                JSONObject preFill = new JSONObject();
                preFill.put("email", user.getEmail());
                preFill.put("contact", user.getAlMobile());
                options.put("prefill", preFill);
            }
            // The outcome is delivered to the PaymentResultListener callbacks of the activity
            // passed in.
            checkout.open(activity, options);
        } catch (Exception e) {
            activity.hideProgress();
            Log.e("WalletActivity", "Error in starting Razorpay Checkout", e);
        }
    }

    /**
     * Returns the chosen payment option to the calling activity and closes this one
     *
     * @param cashType - card, UPI, wallet, master_wallet
     */
    private void assignCallType(String cashType, String wallet_id) {
        Intent i = new Intent();
        i.putExtra("payment_option", cashType);
        i.putExtra("wallet_id", wallet_id);
        // The caller receives payment_option and wallet_id; wallet_id is an empty string except
        // for the sub-wallet.
        setResult(RESULT_OK, i);

        finish();
    }

    /**
     * Checks the wallet balance and returns the wallet option or opens the wallet page
     *
     * @param openWallet - shows the page to load cash in wallet
     */
    private void assignWalletTypeIfPossible(Boolean openWallet) {
        // For example, a balance of 500 against a total of 450 returns "wallet" at once; 300
        // either opens top-up or, when false, does nothing.
        if (walletBalance >= totalPrice)
            assignCallType("wallet", "");
        else if (openWallet)
            openWalletActivity();
    }

    /**
     * Razorpay callback for a successful payment
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        hideProgress();

        // A Razorpay success is reported to the caller as "card"; the payment id is not passed
        // back.
        assignCallType("card", "");
    }

    /**
     * Razorpay callback for a failed payment
     */
    @Override
    public void onPaymentError(int code, String statusMessage) {
        // Unchecking netbanking lets the user check it again, which fires its listener and
        // restarts the payment, since the listener only runs on a change.
        netbanking_cash.setChecked(false);
        hideProgress();
        switch (code) {
            case 2: // network error
                showPaymentStatusDialog("Payment failed due to network Error", false);
                break;
            case 6: // TLS error
                showPaymentStatusDialog("Payment failed due to TLS Error", false);
                break;
            case 0: // cancelled
                showPaymentStatusDialog("Payment failed due to payment cancelled", false);
                break;
            case 3: // invalid options
                showPaymentStatusDialog("Payment failed due to invalid options", false);
                break;
            default:
                showPaymentStatusDialog("Payment failed due to Unknown Error", false);
        }
    }

    /**
     * Shows the message as a long Snackbar on cl_parent_layout; the status argument does not
     * change the output.
     */
    private void showPaymentStatusDialog(String msg, boolean status) {
        Snackbar.make(findViewById(R.id.cl_parent_layout), msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The top-up screen returns the new balance as the string extra "wallet balance".
        if (requestCode == 106) {
            if (resultCode == RESULT_OK && data != null) {
                String walletBalance = data.getStringExtra("wallet balance");
                try {
                    this.walletBalance = Integer.parseInt(walletBalance);
                    // Passes false so that a balance that is still short does not reopen the
                    // top-up screen in a loop.
                    assignWalletTypeIfPossible(false);
                } catch (Exception e) {
                    // A missing or non-numeric balance leaves walletBalance unchanged and returns
                    // nothing to the caller.
                    e.printStackTrace();
                }
            }

        }
        else if(requestCode == 1005){
            //when user simply back without payment
            if (RESULT_OK != resultCode && 11 != resultCode) {
                Log.e("UPI", "onActivityResult: " + "Return data is null");
                ArrayList<String> dataList = new ArrayList<>();
                dataList.add("nothing");
                upiPaymentDataOperation(dataList);
            } else {
                if (data!=null){
                    // The UPI app's answer is read from the "response" extra as text in
                    // query-string form.
                    String upiResponse = data.getStringExtra("response");
                    Log.e("UPI", "onActivityResult: " + upiResponse);
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add(upiResponse);
                    upiPaymentDataOperation(dataList);
                } else {
                    Log.e("UPI", "onActivityResult: " + "Return data is null");
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add("nothing");
                    upiPaymentDataOperation(dataList);
                }
            }
        }

        }


    // parses the UPI app response and reports the payment result
    private void upiPaymentDataOperation(ArrayList<String> data) {

        // Without a connected network the answer is not parsed and nothing is returned to the
        // caller.
        if (isConnectionAvailable(PaymentOptionActivity.this)) {
            String upiResponse = data.get(0);
            Log.e("UPIPAY", "upiPaymentDataOperation: " + upiResponse);
            String paymentCancel = "";
            // A null answer becomes "discard", which contains no '=' and so counts as a
            // cancellation.
            if(upiResponse == null) upiResponse = "discard";
            String status = "";
            String approvalRefNo = "";
            // For example, "txnId=1&Status=SUCCESS&ApprovalRefNo=9" gives status "success" and
            // approvalRefNo "9"; keys are matched case-insensitively.
            String response[] = upiResponse.split("&");
            for (int i = 0; i < response.length; i++) {
                String equalStr[] = response[i].split("=");
                Log.d("PayMent","---------------->Response"+response.length);
                if(equalStr.length >= 2) {
                    if (equalStr[0].toLowerCase().equals("Status".toLowerCase())) {
                        status = equalStr[1].toLowerCase();
                    }
                    else if (equalStr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase()) || equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                        approvalRefNo = equalStr[1];
                    }
                }
                else {
                    // Any segment without a key and a value marks the attempt as cancelled, but a
                    // "success" status still wins because it is checked first.
                    paymentCancel = "Payment cancelled by user.";
                }
            }

            // Only "success" returns "UPI" to the caller; a cancellation or failure just shows a
            // toast and leaves this screen open for another try.
            if (status.equals("success")) {
                Toast.makeText(PaymentOptionActivity.this, "Transaction successful.", Toast.LENGTH_SHORT).show();
                assignCallType("UPI", "");
                Log.e("UPI", "payment successfull: "+approvalRefNo);
            }
            else if("Payment cancelled by user.".equals(paymentCancel)) {
                Toast.makeText(PaymentOptionActivity.this, "Payment cancelled by user.", Toast.LENGTH_SHORT).show();
                Log.e("UPI", "Cancelled by user: "+approvalRefNo);
            }
            else {
                Toast.makeText(PaymentOptionActivity.this, "Transaction failed.Please try again", Toast.LENGTH_SHORT).show();
                Log.e("UPI", "failed payment: "+approvalRefNo);
            }
        } else {
            Log.e("UPI", "Internet issue: ");
            Toast.makeText(PaymentOptionActivity.this, "Internet connection is not available. Please check and try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when an active network exists and reports itself connected and available; false
     * when there is no connectivity service or no active network.
     */
    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()
                    && netInfo.isConnectedOrConnecting()
                    && netInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }

}
