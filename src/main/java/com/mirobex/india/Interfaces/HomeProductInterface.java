package com.mirobex.india.Interfaces;

import mirobex.india.com.Models.Products;

/**
 * Told which home product was tapped, or that "view all" was tapped for a service and category.
 */
public interface HomeProductInterface {
    void didPressedProduct(Products products);

    void didPressedViewAll(String serviceID, String categoryID);
}
