/*
 * Shows a static information screen: the layout's own toolbar stands in for the theme's action
 * bar, its back arrow closes the screen, and a long text built in code is placed into a single
 * TextView.
 */
package mirobex.india.com.Activities;

import mirobex.india.com.R;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Holds no state beyond the one text view it fills in onCreate; it reads no intent extras and
 * returns no result to its caller.
 */
public class AboutUsActivity extends AppCompatActivity{
    /**
     * Set in onCreate after the layout is inflated; it is null before that lookup runs.
     */
    TextView para;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup would return
        // null.
        setContentView(R.layout.activity_about_us);

        // The theme's action bar is hidden so that the toolbar from the layout is the only bar on
        // screen, carrying the white left-arrow icon set next.
        getSupportActionBar().hide();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left_white);
        // Tapping the arrow only finishes this activity, so the user goes back to whichever screen
        // started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        para = findViewById(R.id.para);
        // Paragraphs are separated by a double newline, so the TextView shows a blank line between
        // them without any markup.
        String aboutText = "Examplemart is an Indian based Private Limited Company having its head office at Chennai Metropolitan City in Tamilnadu. And it is now running with adequate branch offices throughout Tamilnadu.\n\n"+
                "Examplemart deals with all consumer products through its online portal named examplemart.example and its unique Mobile App named Examplemart. This Company offers wide range of products and services through online with better quality and with well developed logistics system. \n\n"+
                "Apart from consumer products this Company deal with Tours and Travels which includes the domestic and international packages. And this Company have its own Cottage named “The Hilltop Retreat” in Ooty, a very famous hill station in India which is located near Coimbatore in Tamilnadu. \n\n"+
                "Registered Customers can enjoy the shopping through online. Companies Privilege Members will get additional benefits like great discounts, free delivery and other special offers.\n\n"+
                "And this Company also offer an opportunity to its Privilege Members to become a Business Associate with the company without any charges. So that a Privilege Member becomes an Entrepreneur without any capital. This Company Compensation plan is unique and offers unlimited income. There is no sales concept to generate the income. This Company adopts a unique referral system hybridized with online purchase by your referrals.\n\n"+
                "Management:\n\nThe two directors of this company have more than 20 years of experience in Sales and Marketing and Team Management. This  Company offers intense trainings to its Business associates very frequently. This company provides domestic and international holidays to its members and their families and honour them at big recognition events.\n\n"+
                "Apart from business the management deals its members as a one family. This relationship is the binding factor and leads to a peaceful income generation.\n\n"+
                "Apart from business the Company is very eager to create a huge number of Entrepreneurs and thus providing strong financial support to the Nation and its Citizens.\n\nContact:\n\n"+
                "Examplemart Retail Pvt Ltd\n\nNo.12, Sample Lane, Sampletown - 00" +
                "  Ph: +91-00-00000000\n\nEmail: Email- info@examplemart.example, \n\nWebsite: https://www.examplemart.example\n\n";
        para.setText(aboutText);
    }
}
