/*
 * Read-only, Gson-filled sub-wallet record; the balance is text, so parse it before arithmetic,
 * e.g. "250" gives 250.
 */
package mirobex.india.com.Models;

/**
 * A sub-wallet: the service id it may pay for (wallet_cetegory), its balance as whole-number
 * text, and its id.
 */
public class MasterWalletBalanceModel {

    private String wallet_cetegory;
    private String wallet_balance;
    private String wallet_id;

    public String getWallet_cetegory() {
        return wallet_cetegory;
    }

    public String getWallet_balance() {
        return wallet_balance;
    }

    public String getWallet_id() {
        return wallet_id;
    }
}
