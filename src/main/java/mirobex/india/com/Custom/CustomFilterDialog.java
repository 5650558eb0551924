/*
 * Shows a sorting choice dialog from a layout the caller supplies and reports which of three
 * buttons was tapped. onCreate inflates the layout and registers the dialog itself as the click
 * listener of the three rcb_ buttons. onClick maps each button id to a fixed string, passes it to
 * the AlertCallBack and then closes the dialog.
 */
package mirobex.india.com.Custom;

import mirobex.india.com.Interfaces.AlertCallBack;
import mirobex.india.com.R;
import mirobex.india.com.View.RoundCornerButton;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class CustomFilterDialog extends Dialog implements
        View.OnClickListener {

    /**
     * Layout inflated in onCreate; it must contain main_lay, rcb_low_to_high, rcb_high_to_low and
     * rcb_offers, because onCreate uses each lookup without a null check.
     */
    private int layoutId;

    public Context context;
    private AlertCallBack callBack;

    public CustomFilterDialog(Context context, int layoutId, AlertCallBack alertCallBack) {
        super(context);
        this.layoutId = layoutId;
        this.context = context;
        this.callBack = alertCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        // Replaces the root's layout params so it spans the dialog's full width and wraps its
        // height.
        findViewById(R.id.main_lay).setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        RoundCornerButton btn_low_to_high,btn_high_to_low,btn_offers;
        btn_low_to_high = findViewById(R.id.rcb_low_to_high);
        btn_high_to_low = findViewById(R.id.rcb_high_to_low);
        btn_offers = findViewById(R.id.rcb_offers);
        btn_low_to_high.setOnClickListener(this);
        btn_high_to_low.setOnClickListener(this);
        btn_offers.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The callback receives one of the literal strings LowToHigh, HighToLow or Offers, so
        // callers must compare against these exact values. Each case dismisses only after the
        // callback returns, and any other id does nothing.
        switch (v.getId()) {
            case R.id.rcb_low_to_high:
                callBack.onClickResult("LowToHigh");
                dismiss();
                break;
            case R.id.rcb_high_to_low:
                callBack.onClickResult("HighToLow");
                dismiss();
                break;
            case R.id.rcb_offers:
                callBack.onClickResult("Offers");
                dismiss();
                break;
            default:
                break;
        }
    }
}
