/*
 * One-method callback carrying an address text plus boxed Double coordinates.
 */
package mirobex.india.com.Interfaces;

/**
 * Host of the map fragment, told the address found for the pinned position.
 */
public interface AddressFetcher {
    void didFetchedAddress(String address, Double lat, Double lng);
}
