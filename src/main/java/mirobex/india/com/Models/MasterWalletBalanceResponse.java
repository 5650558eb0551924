/*
 * Primitive status defaults to false when missing; the list getter returns null, not an empty
 * list, when response is absent.
 */
package mirobex.india.com.Models;

import java.util.List;

/**
 * Reply of the master wallet call: a status and the user's sub-wallets under "response".
 */
public class MasterWalletBalanceResponse {

    private boolean status;
    private List<MasterWalletBalanceModel> response;

    public boolean isStatus() {
        return status;
    }

    public List<MasterWalletBalanceModel> getResponse() {
        return response;
    }
}
