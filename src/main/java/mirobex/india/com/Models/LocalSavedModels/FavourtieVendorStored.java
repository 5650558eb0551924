/*
 * Reads the favourite vendors stored as a JSON string preference and offers helpers that compare
 * vendors by vendor_id. removeFavorites only builds a filtered copy and writes nothing back, so
 * the stored list changes only if the caller saves that result.
 */
package mirobex.india.com.Models.LocalSavedModels;

import mirobex.india.com.Models.Vendors;
import mirobex.india.com.Utils.AppComUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class FavourtieVendorStored {

    /**
     * An empty preference and a JSON value that parses to null both yield a new empty list, so
     * this never returns null.
     */
    public static List<Vendors> getFavoritesVendor(Context context) {
        Gson gson = new Gson();
        String json = AppComUtils.getPreferenceString(context, "favVendorInformationList");
        if (!TextUtils.isEmpty(json)) {
            Log.e("FacouritesVendor", json);
            List<Vendors> list = gson.fromJson(json, new TypeToken<ArrayList<Vendors>>() {
            }.getType());

            if (list == null)
                list = new ArrayList<>();
            return list;

        }

        return new ArrayList<>();
    }


    public static List<Vendors> removeFavorites(Context context, Vendors vendor) {
        ArrayList<Vendors> favList = new ArrayList<>();

        for (Vendors storedVendor : getFavoritesVendor(context)) {
            if (storedVendor.getVendor_id().equals(vendor.getVendor_id()))
                continue;
            else
                favList.add(storedVendor);

        }
        return favList;
    }



    /**
     * Linear scan that returns true on the first vendor whose vendor_id equals that of the given
     * vendor.
     */
    public static boolean isAvailable(List<Vendors>vendorsList, Vendors vendors){
        for(Vendors vendor:vendorsList){

            if(vendor.getVendor_id().equals(vendors.getVendor_id())){
                return true;
            }

        }
        return false;
    }
}
