package mirobex.india.com.Models;

/**
 * Placeholder item of the dress lists; it holds no data.
 */
public class DressModel {
}
