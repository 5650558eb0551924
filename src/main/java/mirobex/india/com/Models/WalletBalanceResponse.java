/*
 * Unlike the list replies, getResponse can return null when the reply lacks "response", so check
 * it before reading the balance.
 */
package mirobex.india.com.Models;

/**
 * Reply of the wallet balance call: the balance sits in the "response" object.
 */
public class WalletBalanceResponse {

    private WalletBalance response;

    public WalletBalance getResponse() {
        return response;
    }

    /**
     * The wallet's balance as whole-number text.
     */
    public static class WalletBalance {

        private String balance;

        public String getBalance() {
            return balance;
        }
    }
}
