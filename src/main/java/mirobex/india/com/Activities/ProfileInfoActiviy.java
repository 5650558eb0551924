/*
 * Shows the stored current user's profile in five read-only text fields. Values come from
 * CurrentUser when a user is stored. Removing each field's key listener stops typing while the
 * text stays visible.
 */
package mirobex.india.com.Activities;

import mirobex.india.com.Models.LocalSavedModels.CurrentUser;
import mirobex.india.com.Models.UserDetail;
import mirobex.india.com.R;
import mirobex.india.com.Utils.AppComUtils;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toolbar;

public class ProfileInfoActiviy extends BaseActivity {

    EditText etFirstName, etLastName, etMobileNumber, etEmailId, etAlternateMobile;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_info);
        initViews();
        setValues();
        setActionBar();
    }

    private void initViews() {
        etFirstName = findViewById(R.id.et_first_name);
        etLastName = findViewById(R.id.et_last_name);
        etMobileNumber = findViewById(R.id.et_mobile_number);
        etEmailId = findViewById(R.id.et_email_id);
        etAlternateMobile = findViewById(R.id.et_alternate_mobile);
    }

    private void setValues() {
        UserDetail currentUser = CurrentUser.getCurrentUser(getApplicationContext());
        // With no stored user the fields stay empty but are still locked below.
        if (currentUser != null) {
            etFirstName.setText(currentUser.getFirstName());
            etLastName.setText(currentUser.getLastName());
            etMobileNumber.setText(currentUser.getMobile());
            etEmailId.setText(currentUser.getEmail());
            etAlternateMobile.setText(currentUser.getAlMobile());

        }
        // A null KeyListener makes each EditText ignore key input; the fields are locked even when
        // no user was found.
        etFirstName.setKeyListener(null);
        etLastName.setKeyListener(null);
        etMobileNumber.setKeyListener(null);
        etEmailId.setKeyListener(null);
        etAlternateMobile.setKeyListener(null);
    }

    private void setActionBar() {
        // The toolbar title is fixed text rather than taken from the user's data.
        AppComUtils.setActivityActionBar(findViewById(R.id.toolbar), this, "Profile Information", getResources().getColor(R.color.toolbar_color));
    }
}
