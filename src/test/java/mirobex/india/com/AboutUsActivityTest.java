/*
 * Robolectric test that starts the About Us screen. It checks that the activity's support action
 * bar is hidden and that the para text begins with the expected company description.
 */
package mirobex.india.com;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mirobex.india.com.Activities.AboutUsActivity;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsTheCompanyTextUnderItsOwnToolbar() {
        // setupActivity takes the activity through create, start and resume, so the layout and the
        // action bar state are in place before the checks.
        AppCompatActivity activity = Robolectric.setupActivity(AboutUsActivity.class);

        assertFalse(activity.getSupportActionBar().isShowing());
        TextView para = activity.findViewById(R.id.para);
        assertTrue(para.getText().toString().startsWith("Examplemart is an Indian based"));
    }
}
