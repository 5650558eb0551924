/*
 * Gson fills each field by name, and the getters return the text unchanged, so amounts and dates
 * keep the server's formatting and absent keys read as null.
 */
package mirobex.india.com.Models;

/**
 * One wallet transaction: note, date, amount, balance after it, and narration.
 */
public class TransactionModel {

    private String note;
    private String tdate;
    private String amount;
    private String balance;
    private String narration;

    public String getNote() {
        return note;
    }

    public String getTdate() {
        return tdate;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public String getNarration() {
        return narration;
    }
}
