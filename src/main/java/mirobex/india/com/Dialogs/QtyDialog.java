/*
 * Asks for a quantity as text and delivers it as an int to QtyInterface. The submit button starts
 * disabled and grey, and a text watcher enables and colours it whenever the field is non-empty. On
 * submit the text is parsed and passed to didValueChange. The dialog closes only if both parsing
 * and the callback complete without throwing. onStart raises the keyboard on the field.
 */
package mirobex.india.com.Dialogs;

import mirobex.india.com.Interfaces.QtyInterface;
import mirobex.india.com.R;
import mirobex.india.com.View.RoundCornerButton;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class QtyDialog extends Dialog{

    private EditText qty_editText;
    private RoundCornerButton submit_btn;
    private QtyInterface qtyInterface;

    public QtyDialog(Activity activity, QtyInterface qtyInterface){
        super(activity);
        this.qtyInterface = qtyInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because Android rejects window feature requests
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_qty);

        qty_editText = findViewById(R.id.qty_editText);

        submit_btn = findViewById(R.id.submit_btn);
        // Disabled until text is entered, so an empty string never reaches parseInt through this
        // button.
        submit_btn.setEnabled(false);
        submit_btn.assignBackgroundColor(R.color.light_gray);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // For input 12 this calls didValueChange(12). Any exception, including one
                    // thrown by the callback itself, skips dismiss.
                    qtyInterface.didValueChange(Integer.parseInt(qty_editText.getText().toString()));
                }
                catch (Exception e){
                    e.printStackTrace();
                    // The dialog stays open with the input, so a quantity too large can be changed.
                    qty_editText.setError("Invalid quantity");
                    return;
                }
                dismiss();
            }
        });

        qty_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                    // Only emptiness is checked, so any non-empty text enables submit; text that
                    // is not a valid int is rejected later in the click handler.
                    if (TextUtils.isEmpty(qty_editText.getText().toString())){
                        submit_btn.setEnabled(false);
                        submit_btn.assignBackgroundColor(R.color.light_gray);
                    }
                    else{
                        submit_btn.assignBackgroundColor(R.color.colorPrimary);
                        submit_btn.setEnabled(true);
                    }
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The keyboard is requested as soon as the dialog starts, so the user can type at once.
        // The null check covers a missing input service.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(qty_editText, 0);
        }
        qty_editText.requestFocus();
    }



}
