/*
 * Tests the payment option screen and the wallet top-up screen. payment logs in user 1, puts one
 * grocery item in the cart and opens the screen with a total, then waits until both wallet
 * balances are shown. payNow confirms the dialog and drains the main looper, and answer reads the
 * result the screen returns as a payment option and a wallet id. Card and top-up payments go
 * through Checkout, which answers unpaid until Checkout.answerPaidForTest is called, so each test
 * sees a failure before a success.
 */
package mirobex.india.com;

import static host.StartApp.start;
import static host.StartApp.visibleTexts;
import static host.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.razorpay.Checkout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import mirobex.india.com.Activities.PaymentOptionActivity;
import mirobex.india.com.Activities.WalletActivity;

public class PaymentTest extends BackendTest {

    /** The payment screen for a cart of the first vendor's groceries, once its balances are in. */
    private static Activity payment(String totalPrice) {
        CartTest.logIn("1");
        CartTest.addToCart("1", "Onion 2 kg");
        Activity payment = open(PaymentOptionActivity.class, "total Price", totalPrice);
        // Waiting for the rupee sign in both labels means both balances are loaded before any
        // amount is compared.
        waitFor(() -> visibleTexts(payment.findViewById(R.id.tv_master_wallet_label)).toString().contains("₹")
                && visibleTexts(payment.findViewById(R.id.tv_calluz_wallet_label)).toString().contains("₹"));
        return payment;
    }

    /** Pay now, then Ok in the confirmation. */
    static void payNow(Activity payment) {
        tap(payment, "Pay now");
        // The confirmation is an AlertDialog, and its positive button carries out the payment.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String answer(Activity payment) {
        Intent result = shadowOf(payment).getResultIntent();
        // The two extras are joined with a space, so "wallet " carries an empty wallet id and
        // "master_wallet 11" names the sub-wallet.
        return result.getStringExtra("payment_option") + " " + result.getStringExtra("wallet_id");
    }

    @Test
    public void theWalletAndTheSubWalletOfTheCartsServicePayWhenTheirBalanceIsEnough() {
        Activity payment = payment("250");
        // subList(2, 8) skips the two texts above the total.
        assertEquals(Arrays.asList("₹ 250", "Mirobex Wallet - Balance :  ₹ 1500", "SubWallet - Balance: ₹ 300",
                "Card / Net banking", "UPI", "Pay now"), visibleTexts(payment.findViewById(R.id.cl_parent_layout)).subList(2, 8));
        payment.findViewById(R.id.rb_wallet).performClick();
        payNow(payment);
        assertEquals("wallet ", answer(payment));

        // The next two screens reuse the login and cart that payment set up, so they are opened
        // directly.
        Activity subWallet = open(PaymentOptionActivity.class, "total Price", "250");
        // The sub-wallet option becomes enabled only after its balance is known, hence the wait
        // before clicking.
        waitFor(() -> subWallet.findViewById(R.id.master_wallet_cash).isEnabled());
        subWallet.findViewById(R.id.master_wallet_cash).performClick();
        payNow(subWallet);
        assertEquals("master_wallet 11", answer(subWallet));

        // Worked case: 250 fits the sub-wallet's balance of 300 and pays. 400 exceeds it, so Pay
        // now only shows a toast and the screen stays open.
        Activity tooMuch = open(PaymentOptionActivity.class, "total Price", "400");
        waitFor(() -> tooMuch.findViewById(R.id.master_wallet_cash).isEnabled());
        tooMuch.findViewById(R.id.master_wallet_cash).performClick();
        payNow(tooMuch);
        assertEquals("Your master wallet balance is low", ShadowToast.getTextOfLatestToast());
        assertEquals(false, tooMuch.isFinishing());
    }

    @Test
    public void upiPaysThroughTheChosenAppAndTheCardThroughTheGatewayWhichAnswersUnpaid() {
        // The device's app chooser.
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        // Registering a chooser activity with an ACTION_CHOOSER filter gives the UPI chooser
        // intent an activity to resolve to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter chooses = new IntentFilter(Intent.ACTION_CHOOSER);
        chooses.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chooser, chooses);
        Activity payment = payment("250");
        tap(payment, "UPI");
        payNow(payment);
        Intent asked = shadowOf(payment).getNextStartedActivity();
        // The started intent is the chooser, and the UPI payment uri belongs to the intent wrapped
        // in EXTRA_INTENT.
        Uri upi = ((Intent) asked.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        // The host and the pa, pn, am and cu parameters are joined so that one assertion checks
        // payee, name, amount and currency.
        assertEquals("upi://pay payee@ybl Asha 250 INR", "upi://" + upi.getHost() + " " + upi.getQueryParameter("pa") + " "
                + upi.getQueryParameter("pn") + " " + upi.getQueryParameter("am") + " " + upi.getQueryParameter("cu"));
        // The UPI app's reply arrives as a response string, and a SUCCESS status makes the screen
        // return UPI.
        shadowOf(payment).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=7&responseCode=00&Status=SUCCESS&txnRef=1"));
        assertEquals("UPI ", answer(payment));

        Activity card = open(PaymentOptionActivity.class, "total Price", "250");
        tap(card, "Card / Net banking");
        // The first card attempt is answered unpaid; the screen reports it as cancelled and stays
        // open.
        waitFor(() -> visibleTexts(card.getWindow().getDecorView()).contains("Payment failed due to payment cancelled"));
        Checkout.answerPaidForTest("pay_1");
        tap(card, "Card / Net banking");
        waitFor(card::isFinishing);
        assertEquals("card ", answer(card));
    }

    @Test
    public void aWalletShortOfTheTotalIsToppedUpByCardAndThenPays() {
        // Worked case: a total of 2000 against a wallet balance of 1500 leaves 500 short, which
        // Add money passes on as "amount to be added".
        Activity payment = payment("2000");
        assertEquals(Arrays.asList("Not enough money in the wallet", "Add money to pay from the wallet", "Add money"),
                visibleTexts(payment.findViewById(R.id.cl_parent_layout)).subList(4, 7));
        tap(payment, "Add money");
        Intent asked = shadowOf(payment).getNextStartedActivity();
        assertEquals("500", asked.getStringExtra("amount to be added"));
        Activity wallet = start(asked);
        waitFor(() -> visibleTexts(wallet.findViewById(R.id.tv_wallet_balance)).equals(Arrays.asList("Wallet Balance : ₹ 1500")));

        ((EditText) wallet.findViewById(R.id.et_amount)).setText("");
        tap(wallet, "Add Money");
        waitFor(() -> visibleTexts(wallet.getWindow().getDecorView()).contains("Please enter the amount to add"));
        ((EditText) wallet.findViewById(R.id.et_amount)).setText("500");
        tap(wallet, "Add Money");
        // The gateway still answers unpaid, so the status dialog reports failure with "payment
        // status" false.
        waitFor(() -> statusDialog(wallet) != null);
        assertEquals("[Payment failed, money was not added to your wallet]", visibleTexts(statusDialog(wallet).getView()).toString());
        assertEquals(false, statusDialog(wallet).getArguments().getBoolean("payment status"));
        statusDialog(wallet).dismiss();

        Checkout.answerPaidForTest("pay_2");
        tap(wallet, "Add Money");
        waitFor(() -> statusDialog(wallet) != null && statusDialog(wallet).getArguments().getBoolean("payment status"));
        assertEquals("[₹ 500 added to your wallet]", visibleTexts(statusDialog(wallet).getView()).toString());
        // 1500 + 500 = 2000: the balance shown is reloaded after the paid top-up.
        assertEquals("Wallet Balance : ₹ 2000", visibleTexts(wallet.findViewById(R.id.tv_wallet_balance)).get(0));
        statusDialog(wallet).dismiss();
        // Dismissing the success dialog finishes the wallet screen.
        waitFor(wallet::isFinishing);

        // The wallet screen's result is handed to the payment screen, which now has enough balance
        // and pays from the wallet.
        shadowOf(payment).receiveResult(asked, shadowOf(wallet).getResultCode(), shadowOf(wallet).getResultIntent());
        assertEquals("wallet ", answer(payment));
    }

    @Test
    public void withTheServerUnreachableTheBalanceSpinnerHidesAndAPaidTopUpSaysTheMoneyWasNotAdded() {
        Activity payment = payment("2000");
        tap(payment, "Add money");
        Activity wallet = start(shadowOf(payment).getNextStartedActivity());
        waitFor(() -> visibleTexts(wallet.findViewById(R.id.tv_wallet_balance)).equals(Arrays.asList("Wallet Balance : ₹ 1500")));
        // The backend stops after the balance has loaded, so the gateway payment succeeds but the
        // call to credit the wallet fails.
        backend.stop();
        Checkout.answerPaidForTest("pay_3");
        tap(wallet, "Add Money");
        waitFor(() -> statusDialog(wallet) != null);
        assertEquals("[Money could not be added to your wallet]", visibleTexts(statusDialog(wallet).getView()).toString());

        open(PaymentOptionActivity.class, "total Price", "250");
        // With the server down the balance requests fail, and the progress dialog is hidden
        // instead of being left showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static DialogFragment statusDialog(Activity wallet) {
        // Returns null until the dialog has been shown, which the waits above rely on.
        return (DialogFragment) ((FragmentActivity) wallet).getSupportFragmentManager().findFragmentByTag("payment status");
    }
}
