/*
 * Shows the result of a wallet payment. It picks the success or failure Lottie animation from the
 * boolean argument "payment status" and shows the "MESSAGE" argument as text. With no arguments,
 * the layout stays as inflated.
 */
package mirobex.india.com.Fragments;

import mirobex.india.com.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;

public class PaymentSuccessDialog extends DialogFragment {

    TextView tv_payment_status;
    LottieAnimationView animation_view;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_money_added_status, container, false);
        initViews();
        getIntentData();
        return view;
    }

    private void initViews() {
        tv_payment_status = view.findViewById(R.id.tv_payment_status);
        animation_view = view.findViewById(R.id.animation_view);
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "payment status" key reads as false and shows the failure animation; a
            // missing "MESSAGE" gives null, which TextView shows as empty text.
            boolean paymentStatus = bundle.getBoolean("payment status");
            if (paymentStatus)
                animation_view.setAnimation(R.raw.wallet_success);
            else
                animation_view.setAnimation(R.raw.wallet_failure);
            tv_payment_status.setText(bundle.getString("MESSAGE"));
        }
    }
}
