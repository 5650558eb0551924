/*
 * Keeps the shopping cart as a JSON array of Products in one string preference. Every mutator
 * follows the same cycle: read the string, parse it with Gson, change the list in place, and write
 * the whole list back. Items are keyed by product id, and addToCart keeps the cart to a single
 * vendor. An empty string stands for an empty cart: getSavedCartValue turns it into null, and
 * addToCart starts a fresh list from it.
 */
package mirobex.india.com.Models.LocalSavedModels;

import mirobex.india.com.Interfaces.ArrayListFilter;
import mirobex.india.com.Models.AddonDetails;
import mirobex.india.com.Models.Products;
import mirobex.india.com.Utils.AppComUtils;
import mirobex.india.com.Utils.ArrayListUtil;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class StoredCartItems {
    static String TAG = "caritems";

    /**
     * Returns null rather than an empty list when nothing is stored, so callers such as
     * getCartAddedProductIfPresent must check for null before iterating.
     */
    public static ArrayList<Products> getSavedCartValue(Context context) {
        Gson gson = new Gson();
        String json = AppComUtils.getPreferenceString(context, "cart added items");
        Log.e(TAG, "----------------Get saved value" + json);
        if (!TextUtils.isEmpty(json)) {
            ArrayList<Products> products = gson.fromJson(json, new TypeToken<ArrayList<Products>>() {
            }.getType());
            Log.e(TAG, "Get saved value" + json);
            return products;
        } else
            return null;

    }

    /**
     * Writing an empty string rather than an empty JSON array makes getSavedCartValue return null
     * and sends addToCart down its fresh-cart branch.
     */
    public static void emptyCart(Context context) {
        AppComUtils.setPreferenceString(context, "cart added items", "");
    }

    /**
     * Overwrites the stored cart with the whole list; a null list is written as the JSON text
     * null, which the readers parse back to null.
     */
    public static void save(Context context, ArrayList<Products> products) {

        Gson gson = new Gson();
        String json = gson.toJson(products);
        AppComUtils.setPreferenceString(context, "cart added items", json);
        Log.e("saved cart valuesss", json);

    }

    /**
     * Copies the given product's selected addons onto the first stored item with the same product
     * id, or clears them when that list is null or empty; quantity is left alone. The list is
     * saved even when no item matches.
     */
    public static void changeAddons(Context context, Products products) {
        String savedItem = AppComUtils.getPreferenceString(context, "cart added items");

        Gson gson = new Gson();
        ArrayList<Products> cartItems = gson.fromJson(savedItem, new TypeToken<ArrayList<Products>>() {
        }.getType());

        if (cartItems != null && cartItems.size() > 0) {
            for (int i = 0; i < cartItems.size(); i++) {
                Products storedProduct = cartItems.get(i);
                if (products.getProduct_id().equals(storedProduct.getProduct_id())) {
                    List<AddonDetails> selectedAddons = products.getSelectedAddonDetails();
                    if (selectedAddons != null && selectedAddons.size() > 0) {
                        storedProduct.setSelectedAddonDetails(null);
                        storedProduct.setSelectedAddonDetails(products.getSelectedAddonDetails());
                        for (AddonDetails addon : storedProduct.getSelectedAddonDetails()) {
                            Log.e("Stored stored product", addon.getName());
                        }
                        cartItems.set(i, storedProduct);
                        break;
                    } else {
                        storedProduct.setSelectedAddonDetails(null);
                        cartItems.set(i, storedProduct);
                        break;
                    }
                }
            }

        }

        save(context, cartItems);

    }

    /**
     * Puts the given object in place of every stored item with the same product id, without
     * breaking, so quantity and addons all come from the passed product. A product that is not in
     * the cart is not added.
     */
    public static void replaceProducts(Context context, Products products) {
        String savedItem = AppComUtils.getPreferenceString(context, "cart added items");

        Gson gson = new Gson();
        ArrayList<Products> cartItems = gson.fromJson(savedItem, new TypeToken<ArrayList<Products>>() {
        }.getType());

        if (cartItems != null && cartItems.size() > 0) {
            for (int i = 0; i < cartItems.size(); i++) {
                Products storedProduct = cartItems.get(i);
                if (products.getProduct_id().equals(storedProduct.getProduct_id())) {

                    cartItems.set(i, products);
                }
            }

        }

        save(context, cartItems);

    }

    /**
     * Raises the first matching item's quantity by one and copies the given addons onto it. The
     * last-index test runs after the id test in the same iteration. For cart [A qty 2, B qty 1],
     * increasing B gives B qty 2, while increasing C reaches i=1 with no match and appends C with
     * its own quantity.
     */
    public static void increaseItem(Context context, Products products) {
        String savedItem = AppComUtils.getPreferenceString(context, "cart added items");

        Gson gson = new Gson();
        ArrayList<Products> cartItems = gson.fromJson(savedItem, new TypeToken<ArrayList<Products>>() {
        }.getType());

        // When the stored cart is null or empty, the list is saved back unchanged, so this method
        // never adds the first product.
        if (cartItems != null && cartItems.size() > 0) {
            for (int i = 0; i < cartItems.size(); i++) {
                Products storedProduct = cartItems.get(i);
                if (products.getProduct_id().equals(storedProduct.getProduct_id())) {
                    storedProduct.setSelectedAddonDetails(products.getSelectedAddonDetails());
                    int qty = storedProduct.getQty();
                    qty++;
                    storedProduct.setQty(qty);

                    cartItems.set(i, storedProduct);
                    break;
                } else if (i == cartItems.size() - 1) {
                    cartItems.add(products);

                    break;
                }
            }

        }

        save(context, cartItems);

    }


    /**
     * Lowers the matching item's quantity by one. At zero the item is removed, and when it was the
     * only item the stored string is cleared instead. Example: [A qty 1] decreased by A empties
     * the cart, while [A qty 1, B qty 3] leaves [B qty 3].
     */
    public static void decreaseItem(Context context, Products products) {
        String savedItem = AppComUtils.getPreferenceString(context, "cart added items");

        Gson gson = new Gson();
        ArrayList<Products> cartItems = gson.fromJson(savedItem, new TypeToken<ArrayList<Products>>() {
        }.getType());

        if (cartItems != null && cartItems.size() > 0) {
            for (int i = 0; i < cartItems.size(); i++) {
                Products storedProduct = cartItems.get(i);
                if (products.getProduct_id().equals(storedProduct.getProduct_id())) {
                    int current_qty = storedProduct.getQty();
                    current_qty--;
                    if (current_qty == 0) {
                        if (cartItems.size() == 1) {
                            // Returning here skips the final save, which would otherwise write the
                            // unchanged list back over the cleared cart.
                            emptyCart(context);
                            return;
                        } else {
                            cartItems.remove(i);
                            save(context, cartItems);
                            break;
                        }

                    } else {
                        storedProduct.setSelectedAddonDetails(products.getSelectedAddonDetails());
                        storedProduct.setQty(current_qty);

                        cartItems.set(i, storedProduct);
                        break;
                    }

                }
            }

        }
        save(context, cartItems);


    }

    /**
     * Adds one unit of a product and keeps the cart to one vendor; it sets the quantity on the
     * caller's product object itself. With a stored cart [A from v1, qty 2]: adding A for v1
     * stores the passed A with qty 3, adding B for v1 appends B with qty 1, and adding C for v2
     * leaves only C with qty 1.
     */
    public static void addToCart(Context context, Products product, String vendor_id) {
        String cartsaved = AppComUtils.getPreferenceString(context, "cart added items");
        if (!TextUtils.isEmpty(cartsaved)) {
            Log.e(TAG, "cartsaveddd" + cartsaved);
        }

        Gson gson = new Gson();
        if (TextUtils.isEmpty(cartsaved)) {
            ArrayList<Products> prod = new ArrayList<>();
            product.setQty(1);
            prod.add(product);
            String json = gson.toJson(prod);
            AppComUtils.setPreferenceString(context, "cart added items", json);
            Log.e(TAG, "isempty" + json);
            return;
        } else {
            ArrayList<Products> cartItems = gson.fromJson(cartsaved, new TypeToken<ArrayList<Products>>() {
            }.getType());

            if (cartItems != null && cartItems.size() > 0) {
                for (int i = 0; i < cartItems.size(); i++) {
                    Products products = cartItems.get(i);
                    if (!vendor_id.equals(products.getVendor_id())) {
                        // A product from another vendor replaces the whole cart
                        emptyCart(context);
                        ArrayList<Products> prod = new ArrayList<>();
                        product.setQty(1);
                        prod.add(product);
                        String json = gson.toJson(prod);
                        AppComUtils.setPreferenceString(context, "cart added items", json);
                        Log.e(TAG, "vendorid not equal" + json);
                        return;
                    } else {
                        if (vendor_id.equals(products.getVendor_id())) {
                            if (products.getProduct_id().equals(product.getProduct_id())) {
                                int qty = products.getQty();
                                qty++;
                                product.setQty(qty);
                                // The passed product replaces the stored one, so its addons and
                                // other fields win; only the quantity carries over, as the stored
                                // quantity plus one.
                                cartItems.set(i, product);
                                String json = gson.toJson(cartItems);
                                AppComUtils.setPreferenceString(context, "cart added items", json);
                                Log.e(TAG, "vendor id equal" + json);
                                return;
                            } else if (i == cartItems.size() - 1) {
                                product.setQty(1);
                                cartItems.add(product);
                                String json = gson.toJson(cartItems);
                                AppComUtils.setPreferenceString(context, "cart added items", json);
                                Log.e(TAG, "last logic" + json);
                                return;
                            }

                        }


                    }

                }

            } else {
                // Reached when the stored text parses to null or to an empty array, such as the
                // JSON null that save writes for a null list.
                ArrayList<Products> prod = new ArrayList<>();
                product.setQty(1);
                prod.add(product);
                String json = gson.toJson(prod);
                AppComUtils.setPreferenceString(context, "cart added items", json);
                Log.e(TAG, "isempty" + json);
                return;

            }

        }

    }


    /**
     * Returns the first stored item whose product id equals productId, or null when nothing is
     * stored or nothing matches. It passes a predicate on the product id to
     * ArrayListUtil.filterList, applied to the list that getSavedCartValue returns.
     */
    public static Products getCartAddedProductIfPresent(Context context, String productId) {
        ArrayList<Products> savedItem = StoredCartItems.getSavedCartValue(context);
        if (savedItem == null) return null;

        ArrayListFilter arrayListFilter = new ArrayListFilter<Products>() {
            @Override
            public Boolean needToAddInFilter(Products model) {
                return model.getProduct_id().equals(productId);
            }
        };

        ArrayListUtil<Products> arrayListUtil = new ArrayListUtil<>();
        List<Products> products = arrayListUtil.filterList(savedItem, arrayListFilter);

        if (products.size() > 0) {
            return products.get(0);
        } else return null;

    }
}
