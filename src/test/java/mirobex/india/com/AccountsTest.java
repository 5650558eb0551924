/*
 * Robolectric tests of password login, OTP login, registration, skipping and the profile, run
 * against the backend that BackendTest provides. Each test opens a screen, types into fields by
 * id, taps buttons by their text, and waits for a message or a saved user. The OTP the app texts
 * is read from the shadow SmsManager, so a test must trigger the SMS before calling smsOtp. A
 * saved CurrentUser plus a started, finishing home screen marks a successful login.
 */
package mirobex.india.com;

import static host.StartApp.next;
import static host.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import mirobex.india.com.Activities.HomeNavigationActivity;
import mirobex.india.com.Activities.LoginActivity;
import mirobex.india.com.Activities.OtpSenderActivity;
import mirobex.india.com.Fragments.LoginFragment;
import mirobex.india.com.Fragments.RegisterFragment;
import mirobex.india.com.Models.LocalSavedModels.CurrentUser;
import mirobex.india.com.Models.UserDetail;

public class AccountsTest extends BackendTest {

    /**
     * Sets the text directly on the EditText found in the given view; an id not in that view ends
     * in a NullPointerException.
     */
    private static void type(View screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** The OTP of the last SMS the app sent, checked to have gone to the mobile. */
    private static String smsOtp(String mobile) {
        String sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
        assertEquals(mobile, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertTrue(sms.startsWith("Your verification code is "));
        // The code is taken as the last four characters, e.g. "Your verification code is 4821"
        // gives "4821", so the message must end in exactly the four-digit code.
        return sms.substring(sms.length() - 4);
    }

    private static UserDetail savedUser(Activity screen) {
        return CurrentUser.getCurrentUser(screen);
    }

    private static void assertHomeOpened(Activity screen) {
        // The next intent the screen started must be the home screen, and the screen itself must
        // have called finish.
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeNavigationActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void passwordLoginChecksTheFieldsAndTheServerThenSavesTheUserAndOpensHome() {
        Activity login = open(LoginActivity.class);
        View form = form(login, LoginFragment.class);
        // The first tap, with both fields empty, must only show the prompt.
        tap(form, "Login");
        waitFor(() -> shows(login, "Please Enter UserName or Password"));

        type(form, R.id.et_mobile_number, "9876543210");
        type(form, R.id.et_password, "wrong");
        tap(form, "Login");
        waitFor(() -> shows(login, "Invalid mobile number or password"));
        // A wrong password must leave no user saved.
        assertNull(savedUser(login));

        type(form, R.id.et_password, "asha123");
        tap(form, "Login");
        // The saved alternate mobile differs from the typed mobile, so these checks prove the
        // saved user came from the server's reply.
        waitFor(() -> savedUser(login) != null);
        assertEquals("Asha", savedUser(login).getFirstName());
        assertEquals("9123456780", savedUser(login).getAlMobile());
        assertHomeOpened(login);
    }

    @Test
    public void skipOpensHomeWithNoUser() {
        Activity login = open(LoginActivity.class);
        // Opening home is checked at once, with no waitFor.
        tap(login, "Skip");
        assertHomeOpened(login);
        assertNull(savedUser(login));
    }

    @Test
    public void registrationSendsAnOtpBySmsAndRegistersOnceItIsTyped() {
        Activity login = open(LoginActivity.class);
        register(login, "Ravi", "Kumar", "9000000001", "ravi@example.com");

        // Registration opens an OTP dialog; its decor view holds the OTP field and the Validate
        // button.
        Dialog otpDialog = ShadowDialog.getLatestDialog();
        View dialog = otpDialog.getWindow().getDecorView();
        type(dialog, R.id.et_otp, smsOtp("9000000001"));
        tap(dialog, "Validate");
        waitFor(() -> savedUser(login) != null);
        assertEquals("Ravi", savedUser(login).getFirstName());
        assertEquals("9000000001", savedUser(login).getMobile());
        // A correct OTP must close the dialog as well as open home.
        assertFalse(otpDialog.isShowing());
        assertHomeOpened(login);
    }

    @Test
    public void registrationRefusesMissingFieldsAWrongOtpAndAMobileAlreadyRegistered() {
        Activity login = open(LoginActivity.class);
        // The email is left empty, so the first Register tap must be refused.
        View form = register(login, "Asha", "Rao", "9876543210", "");
        waitFor(() -> shows(login, "Please Enter All the Details."));

        type(form, R.id.et_email_id, "asha@example.com");
        tap(form, "Register");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String firstOtp = smsOtp("9876543210");
        // Picks a code certain to differ from the one sent: "1111" if the real code is "0000",
        // "0000" otherwise.
        type(dialog, R.id.et_otp, firstOtp.equals("0000") ? "1111" : "0000");
        tap(dialog, "Validate");
        waitFor(() -> shows(dialog, "Entered OTP is not matching"));

        // Resend opens after 60 s, and sends a new OTP.
        assertFalse(dialog.findViewById(R.id.tv_resend_opt).isEnabled());
        // Moves the main looper clock 61 s, one second past the lock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Object firstSms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        tap(dialog, "Resend OTP");
        // assertNotSame compares object identity, not text, so this proves a second SMS went out
        // even if its code happens to equal the first.
        assertNotSame(firstSms, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        type(dialog, R.id.et_otp, smsOtp("9876543210"));
        tap(dialog, "Validate");
        // The mobile belongs to the existing account, so even a correct OTP must end in this
        // refusal with no user saved.
        waitFor(() -> shows(login, "This mobile number is already registered"));
        assertNull(savedUser(login));
    }

    /** Fills in the Register tab and sends it. */
    private static View register(Activity login, String firstName, String lastName, String mobile, String email) {
        // Switches to the Register tab, then fills the RegisterFragment form; every call uses the
        // same password.
        tap(login, "Register");
        View form = form(login, RegisterFragment.class);
        type(form, R.id.et_first_name, firstName);
        type(form, R.id.et_last_name, lastName);
        type(form, R.id.et_mobile_number, mobile);
        type(form, R.id.et_email_id, email);
        type(form, R.id.et_password, "secret1");
        tap(form, "Register");
        return form;
    }

    /** The form of the Login or Register tab. */
    private static View form(Activity login, Class<? extends Fragment> tab) {
        // Returns the view of the first fragment of the given class; when none is found, the test
        // fails with an AssertionError.
        for (Fragment fragment : ((FragmentActivity) login).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no register tab");
    }

    @Test
    public void otpLoginSendsAnSmsAndLogsInAKnownMobile() {
        Activity login = open(LoginActivity.class);
        tap(login, "Login with OTP");
        // The screen started by the tap must be OtpSenderActivity.
        Activity otpLogin = next();
        assertEquals(OtpSenderActivity.class, otpLogin.getClass());
        type(otpLogin.getWindow().getDecorView(), R.id.mobile_number, "9876543210");
        tap(otpLogin, "Continue");
        // Continue sends the SMS, and its code is typed straight back.
        type(otpLogin.getWindow().getDecorView(), R.id.et_otp, smsOtp("9876543210"));
        tap(otpLogin, "Validate");
        waitFor(() -> savedUser(otpLogin) != null);
        assertEquals("Asha", savedUser(otpLogin).getFirstName());
        assertHomeOpened(otpLogin);
    }

    @Test
    public void otpLoginRefusesAWrongOtpAndAnUnknownMobile() {
        Activity otpLogin = open(OtpSenderActivity.class);
        // With the mobile empty, Continue must only show a prompt.
        tap(otpLogin, "Continue");
        waitFor(() -> shows(otpLogin, "Please enter the Mobile Number"));
        type(otpLogin.getWindow().getDecorView(), R.id.mobile_number, "9111111111");
        tap(otpLogin, "Continue");
        String otp = smsOtp("9111111111");
        type(otpLogin.getWindow().getDecorView(), R.id.et_otp, otp.equals("0000") ? "1111" : "0000");
        tap(otpLogin, "Validate");
        waitFor(() -> shows(otpLogin, "Entered OTP is not matching"));
        // With the right code, the unknown mobile must still be refused: no user is saved and the
        // screen stays open.
        type(otpLogin.getWindow().getDecorView(), R.id.et_otp, otp);
        tap(otpLogin, "Validate");
        waitFor(() -> shows(otpLogin, "No account with this mobile number, please register"));
        assertNull(savedUser(otpLogin));
        assertFalse(otpLogin.isFinishing());
    }

    @Test
    public void withNoPushTokenOrNoServerTheLoginsAndTheRegistrationHideTheSpinnerAndCanBeTriedAgain() {
        Activity login = open(LoginActivity.class);
        View form = form(login, LoginFragment.class);
        type(form, R.id.et_mobile_number, "9876543210");
        type(form, R.id.et_password, "asha123");
        // The next push-token request is made to fail, so the first login must give back a
        // clickable button and close the progress dialog.
        FirebaseInstanceId.failNextTokenForTest();
        tap(form, "Login");
        waitFor(() -> form.findViewById(R.id.rcb_login).isClickable() && !ShadowDialog.getLatestDialog().isShowing());
        // With the server stopped, the second attempt must recover in the same way.
        backend.stop();
        tap(form, "Login");
        waitFor(() -> form.findViewById(R.id.rcb_login).isClickable() && !ShadowDialog.getLatestDialog().isShowing());

        // Registration, now without a server and with a failing token, must still close its dialog
        // after Validate.
        register(login, "Ravi", "Kumar", "9000000001", "ravi@example.com");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, R.id.et_otp, smsOtp("9000000001"));
        FirebaseInstanceId.failNextTokenForTest();
        tap(dialog, "Validate");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // The OTP login must also close its dialog and save no user while the server is down.
        Activity otpLogin = open(OtpSenderActivity.class);
        type(otpLogin.getWindow().getDecorView(), R.id.mobile_number, "9876543210");
        tap(otpLogin, "Continue");
        type(otpLogin.getWindow().getDecorView(), R.id.et_otp, smsOtp("9876543210"));
        tap(otpLogin, "Validate");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(savedUser(otpLogin));
    }

    @Test
    public void profileShowsTheSavedUser() {
        Activity home = open(HomeNavigationActivity.class);
        // The user is stored directly from JSON parsed by Gson, with no login, so the profile can
        // only show what is stored.
        CurrentUser.save(new Gson().fromJson("{\"user_id\":\"1\",\"firstName\":\"Asha\",\"lastName\":\"Rao\","
                + "\"mobile\":\"9876543210\",\"alMobile\":\"9123456780\",\"email\":\"asha@example.com\"}", UserDetail.class), home);
        shadowOf(home).clickMenuItem(R.id.action_profile);
        // The profile is the screen started by the menu item; every stored field must appear on
        // it.
        View profile = next().getWindow().getDecorView();
        assertTrue(shows(profile, "Asha") && shows(profile, "Rao") && shows(profile, "9876543210")
                && shows(profile, "asha@example.com") && shows(profile, "9123456780"));
    }
}
