/*
 * One-method callback passing the tapped order as an OrdersSingleModel.
 */
package mirobex.india.com.Interfaces;

import mirobex.india.com.Models.OrdersSingleModel;

/**
 * Told which order was tapped.
 */
public interface OrderSelected {
    void orderItemSelect(OrdersSingleModel orderSingle);
}
