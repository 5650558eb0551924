/*
 * One-method callback passing the tapped search result, the short ProductInfo form of a product.
 */
package mirobex.india.com.Interfaces;

import mirobex.india.com.Models.ProductInfo;

/**
 * Told which product was tapped in the search results.
 */
public interface ProductSelectInterface {
    void selectProduct(ProductInfo product);
}
