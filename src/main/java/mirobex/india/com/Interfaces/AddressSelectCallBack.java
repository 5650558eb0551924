/*
 * One-method callback handing the chosen GetUserAddressModel back to whoever opened the list.
 */
package mirobex.india.com.Interfaces;

import mirobex.india.com.Models.GetUserAddressModel;

/**
 * Told which saved address the user picked.
 */
public interface AddressSelectCallBack {
    void addressSelected(GetUserAddressModel address);
}
