/*
 * Wraps a plain Dialog that shows the progress_dialog layout on a transparent window, so callers
 * can show and hide a loading indicator. The dialog is built once in the constructor and reused by
 * every show and dismiss call.
 */
package mirobex.india.com.Custom;

import mirobex.india.com.R;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class Progress {
    private Dialog dialog;

    public Progress(Activity activity)
    {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.progress_dialog);
        dialog.setTitle("");
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
    }

    public void show() {
        // Any exception from show is caught and ignored, so callers need not handle one.
        try {
            dialog.show();
        } catch (Exception ex) {
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
