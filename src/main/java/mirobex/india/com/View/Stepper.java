/*
 * A quantity stepper widget that inflates layout_stepper into itself and wires plus and minus
 * buttons. Each tap changes the count by 1 and each long press by 5. The count never drops below
 * zero and is capped at the stock once setStock gives a positive value. Plus is hidden when the
 * count reaches the stock. Each change is shown in value_tv and reported to
 * stepperInterFace.didChanged with the row position. Callers set position, stock and the starting
 * value; bill and billDetails push a cart value straight to the listener without touching the
 * display.
 */
package mirobex.india.com.View;

import mirobex.india.com.Interfaces.StepperInterFace;
import mirobex.india.com.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;

public class Stepper extends ConstraintLayout {
    private TextView minus, plus, value_tv;
    private RoundCornerConstraintLayout parent_lay;
    /**
     * Starts at 1 and is shown by the updateText call at the end of init.
     */
    private int currentValue = 1;
    private View splitter, splitter_1;
    public StepperInterFace stepperInterFace;
    public int position = 0;
    /**
     * Stock, quantity and cart are only compared or forwarded, never displayed.
     */
    int Stock = 0;
    int quantity = 0;
    int cart = 0;
    // This flag is a check to make sure that the actual data is changed by the user and not by the programmatic updates done in updateText.
    private boolean isUserEdited = true;
    /**
     * Read only by updateValue, so button presses are ignored while false; changed only through
     * updateEditable.
     */
    private Boolean isEditable = true;

    public Stepper(Context context) {
        super(context);
        init();
    }

    public Stepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        SharedPreferences preferences = getContext().getSharedPreferences("AvailableStock", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = preferences.getString("MyObject", "");
    }

    void init() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot true, so the returned view is this Stepper and the lookups
        // below find the layout's children.
        View view = inflater.inflate(R.layout.layout_stepper, this, true);
        plus = view.findViewById(R.id.plus);
        value_tv = view.findViewById(R.id.value_tv);
        minus = view.findViewById(R.id.minus);
        parent_lay = view.findViewById(R.id.parent_lay);
        splitter = view.findViewById(R.id.splitter);
        splitter_1 = view.findViewById(R.id.splitter_1);
        value_tv.setImeOptions(EditorInfo.IME_ACTION_DONE);

        plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                updateValue(+1);
            }
        });

        plus.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                updateValue(+5);
                return true;
            }
        });

        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                updateValue(-1);
            }
        });

        minus.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                updateValue(-5);
                return true;
            }
        });

        plus.setLongClickable(true);
        minus.setLongClickable(true);
        updateText();
    }

    private void updateText() {
        isUserEdited = false;
        value_tv.setText(currentValue + "");
        isUserEdited = true;
    }

    public void setStock(int stock) {
         Stock=stock;
    }

    /**
     * Hides plus only on an exact match; with Stock 5 and q 6 plus stays visible. It does not
     * change currentValue.
     */
    public void quantity(int q) {
        quantity = q;
        Log.d("hai", "------------------>" + Stock);
        Log.d("haiss", "------------------>" + quantity);
        if (Stock == quantity) {
            plus.setVisibility(GONE);
        } else plus.setVisibility(VISIBLE);

    }

    /**
     * Stores pos so that later taps and billDetails report against it. didChanged is called
     * without a null check, so the listener must be set first.
     */
    public void bill(int pos, int curVal) {
        position = pos;
        cart = curVal;
        stepperInterFace.didChanged(pos, cart);
    }
    /**
     * Reuses the position stored by bill or assigned directly.
     */
    public void billDetails(int curVal) {

        cart =curVal;
        stepperInterFace.didChanged(position, cart);
    }

    /**
     * Order matters: edit gate, then step, stock check, zero clamp, display, notify.
     */
    private void updateValue(int step) {

        if (!isEditable) {
            return;
        }

        currentValue += step;
        // Runs before the clamp at zero. With Stock 3 and value 2, a tap on plus gives 3 and hides
        // plus, and so does a long press, which stops at 3. Stock starts at 0, so until setStock() is
        // called any change hides plus and nothing is capped.
        if (currentValue >= Stock) {
            plus.setVisibility(GONE);
            if (Stock > 0 && currentValue > Stock) currentValue = Stock;
        } else if (currentValue < Stock) {
            plus.setVisibility(VISIBLE);
        }
        // Runs after the stock check. With Stock 3 and value 1, a long press on minus gives -4,
        // shows plus, then clamps to 0 and reports 0.
        if (currentValue < 0) {
            currentValue = 0;
        }
        updateText();
        if (stepperInterFace != null) {
            stepperInterFace.didChanged(position, currentValue);
        }
    }

    /**
     * Does not notify the listener, apply the stock cap or change plus visibility.
     */
    public void setCurrentValue(int value) {
        currentValue = value;
        if (currentValue < 0) {
            currentValue = 0;
        }
        updateText();
    }

    /**
     * Turning editing back on always shows plus, even when the count equals the stock; the next
     * quantity or updateValue call can hide it again.
     */
    public void updateEditable(Boolean isEditable) {
        this.isEditable = isEditable;
        if (isEditable) {
            minus.setText("-");
            plus.setText("+");
            plus.setVisibility(VISIBLE);
            minus.setVisibility(VISIBLE);
            splitter.setVisibility(VISIBLE);
            splitter_1.setVisibility(VISIBLE);

        } else {
            minus.setText("");
            plus.setText("");
            plus.setVisibility(GONE);
            minus.setVisibility(GONE);
            splitter.setVisibility(GONE);
            splitter_1.setVisibility(GONE);

        }
    }

    /**
     * Width is in pixels and resizes parent_lay, not the Stepper itself.
     */
    public void updateWidth(int width) {
        ViewGroup.LayoutParams params = parent_lay.getLayoutParams();
        params.width = width;
        parent_lay.setLayoutParams(params);
    }

    /**
     * Switches to a filled look with a colorPrimary background and white text and splitters; no
     * method here restores the original colours.
     */
    public void setFillStyle() {
        parent_lay.assignBackgroundColor(R.color.colorPrimary);
        plus.setTextColor(getContext().getResources().getColor(R.color.white));
        minus.setTextColor(getContext().getResources().getColor(R.color.white));
        value_tv.setTextColor(getContext().getResources().getColor(R.color.white));
        splitter.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        splitter_1.setBackgroundColor(getContext().getResources().getColor(R.color.white));
    }

    public void setCornerRadius(float cornerRadius) {
        parent_lay.setCornerRadius(cornerRadius);
    }
}
