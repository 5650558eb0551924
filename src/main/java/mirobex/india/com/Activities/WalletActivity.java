package mirobex.india.com.Activities;

import mirobex.india.com.Constants.Constants;
import mirobex.india.com.Fragments.PaymentSuccessDialog;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.Models.AddMoneyToWallet;
import mirobex.india.com.Models.LocalSavedModels.CurrentUser;
import mirobex.india.com.Models.UserDetail;
import mirobex.india.com.Models.WalletBalanceRequest;
import mirobex.india.com.Models.WalletBalanceResponse;
import mirobex.india.com.R;
import mirobex.india.com.Utils.AppComUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.razorpay.PaymentResultListener;

/**
 * Tops up the user's wallet: the amount is paid by card through Razorpay, then added to the
 * wallet on the server. The outcome is shown in a PaymentSuccessDialog, and after a top-up the new
 * balance goes back to the caller as "wallet balance". Opened from the payment options (extra
 * "is from cart fragment"), the screen closes by itself once that dialog is closed.
 */
public class WalletActivity extends BaseActivity implements PaymentResultListener {

    private TextView tvWalletBalance;
    private EditText etAmount;
    private String userId;
    private boolean isFromCartFragment;
    private boolean isMoneyAdded = false;
    private String paidAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        AppComUtils.setActivityActionBar(findViewById(R.id.toolbar), this,
                "Wallet", getResources().getColor(R.color.toolbar_color));

        tvWalletBalance = findViewById(R.id.tv_wallet_balance);
        etAmount = findViewById(R.id.et_amount);
        Button btnAddMoney = findViewById(R.id.btn_add_money);

        isFromCartFragment = getIntent().getBooleanExtra("is from cart fragment", false);
        // The shortfall the payment screen worked out; the user may change it.
        String amountToBeAdded = getIntent().getStringExtra("amount to be added");
        if (amountToBeAdded != null) {
            etAmount.setText(amountToBeAdded);
        }

        UserDetail user = CurrentUser.getCurrentUser(getApplicationContext());
        if (user != null) {
            userId = user.getUser_id();
        }

        btnAddMoney.setOnClickListener(v -> {
            String amount = etAmount.getText().toString().trim();
            if (TextUtils.isEmpty(amount) || Integer.parseInt(amount) <= 0) {
                Snackbar.make(findViewById(R.id.cl_parent_layout), "Please enter the amount to add", Snackbar.LENGTH_LONG).show();
            } else {
                startPayment(amount);
            }
        });

        // After a top-up from the payment options, closing the status dialog returns there.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
                if (fragment instanceof PaymentSuccessDialog && isMoneyAdded && isFromCartFragment) {
                    finish();
                }
            }
        }, false);

        getWalletBalance();
    }

    /**
     * Opens the Razorpay checkout for the amount in rupees, as the payment options screen does. The
     * answer comes to onPaymentSuccess or onPaymentError.
     */
    private void startPayment(String amount) {
        paidAmount = amount;
        PaymentOptionActivity.startPayment(this, Integer.parseInt(amount), "Add Money to Wallet");
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        addMoneyToWallet();
    }

    @Override
    public void onPaymentError(int code, String statusMessage) {
        hideProgress();
        showPaymentStatusDialog(false, "Payment failed, money was not added to your wallet");
    }

    /**
     * Records the paid amount in the user's wallet, then reads the new balance.
     */
    private void addMoneyToWallet() {
        AddMoneyToWallet addMoneyToWallet = new AddMoneyToWallet();
        addMoneyToWallet.setApikey(Constants.API_KEY);
        addMoneyToWallet.setUser_id(userId);
        addMoneyToWallet.setAmount(paidAmount);
        addMoneyToWallet.setPayment_type("card");
        addMoneyToWallet.setPayment_status("success");
        addMoneyToWallet.addMoney(addMoneyToWallet, new RetrofitCallBack() {
            @Override
            public void onSuccess(int responseCode, Object responseObject) {
                isMoneyAdded = true;
                getWalletBalance();
            }

            @Override
            public void onFailure(int responseCode, Object errorObject) {
                hideProgress();
                showPaymentStatusDialog(false, "Money could not be added to your wallet");
            }
        });
    }

    /**
     * Shows the balance; after a top-up also sets it as this screen's result and reports success.
     */
    private void getWalletBalance() {
        showProgress();
        WalletBalanceRequest request = new WalletBalanceRequest();
        request.setApikey(Constants.API_KEY);
        request.setUser_id(userId);
        request.getWalletBalance(request, new RetrofitCallBack() {
            @Override
            public void onSuccess(int responseCode, Object responseObject) {
                hideProgress();
                WalletBalanceResponse response = (WalletBalanceResponse) responseObject;
                String balance = response.getResponse().getBalance();
                tvWalletBalance.setText("Wallet Balance : ₹ " + balance);
                if (isMoneyAdded) {
                    Intent result = new Intent();
                    result.putExtra("wallet balance", balance);
                    setResult(RESULT_OK, result);
                    showPaymentStatusDialog(true, "₹ " + paidAmount + " added to your wallet");
                }
            }

            @Override
            public void onFailure(int responseCode, Object errorObject) {
                hideProgress();
            }
        });
    }

    private void showPaymentStatusDialog(boolean paymentStatus, String message) {
        PaymentSuccessDialog paymentSuccessDialog = new PaymentSuccessDialog();
        Bundle arguments = new Bundle();
        arguments.putBoolean("payment status", paymentStatus);
        arguments.putString("MESSAGE", message);
        paymentSuccessDialog.setArguments(arguments);
        paymentSuccessDialog.show(getSupportFragmentManager(), "payment status");
    }
}
