package mirobex.india.com.Models;

/**
 * Reply of the addMoneyToWallet call. The app reads nothing from it.
 */
public class AddMoneyToWalletResponse {
}
