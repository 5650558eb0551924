package mirobex.india.com.Models;

/**
 * Element type of the stored address results a SearchViewAdapter constructor accepts; nothing
 * reads it.
 */
public class AddressData {
}
