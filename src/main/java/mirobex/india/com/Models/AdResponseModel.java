package mirobex.india.com.Models;

/**
 * Reply of the advertisementDetails call. The app reads nothing from it.
 */
public class AdResponseModel {
}
