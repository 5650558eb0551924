package mirobex.india.com.Models;

/**
 * Reply of the serviceDetails call. The app reads nothing from it.
 */
public class ServiceResponseModel {
}
