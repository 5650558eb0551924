/*
 * Holds a category listing from the server and offers it sorted by numeric id, highest first, plus
 * a merged list of distinct sub-categories. getResponse is the single way into the list: it
 * replaces null with an empty list and sorts it in place, and getAllUniqueSubCategories builds on
 * it. The static getCategories fetches this response asynchronously, filtered by service id only
 * when one is given.
 */
package mirobex.india.com.Models;

import mirobex.india.com.Constants.Constants;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.RetrofitService.ApiInterface;
import mirobex.india.com.RetrofitService.AppClient;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubCategoriesResponse implements Serializable {

    private Boolean status;
    private ArrayList<Categories> response;

    public Boolean getStatus() {
        return status;
    }

    // Returns the categories sorted by id, highest first
    public ArrayList<Categories> getResponse() {
        // The empty list is stored, so later calls and all callers share one list instead of
        // getting null.
        if (response == null) {
            response = new ArrayList<>();
        }

        // Sorts the stored list in place on every call, so references already handed out see the
        // new order. Ids are compared as numbers: "3", "10", "7" become 10, 7, 3, where text order
        // would give 7, 3, 10. A non-numeric id throws NumberFormatException.
        Collections.sort(response, new Comparator<Categories>() {
            public int compare(final Categories object1, final Categories object2) {
                return Integer.valueOf(object2.getId()).compareTo(Integer.valueOf(object1.getId()));
            }
        });
        return response;
    }

    public ArrayList<Categories.SubCategory> getAllUniqueSubCategories() {
        ArrayList<Categories.SubCategory> allSubCategories = new ArrayList<>();

        for (Categories category : getResponse()) {
            if (category.getSub_category_details() != null) {
                allSubCategories.addAll(category.getSub_category_details());
            }
        }

        // The HashSet drops sub-categories that are equal under the equals and hashCode of
        // Categories.SubCategory, and it loses their order, which is why the list is sorted again
        // below.
        Set<Categories.SubCategory> uniqueSubCategories = new HashSet<Categories.SubCategory>(allSubCategories);
        allSubCategories.clear();
        allSubCategories.addAll(uniqueSubCategories);

        Collections.sort(allSubCategories, new Comparator<Categories.SubCategory>() {
            public int compare(final Categories.SubCategory object1, final Categories.SubCategory object2) {
                return Integer.valueOf(object2.getId()).compareTo(Integer.valueOf(object1.getId()));
            }
        });

        return allSubCategories;
    }

    /**
     * A null or empty serviceId leaves the service_id key out, so the request is sent unfiltered.
     * On a transport error the failure is logged, the call cancelled, and onFailure gets 400 with
     * a null body.
     */
    public static void getCategories(@Nullable String serviceId, final RetrofitCallBack retrofitCallBack) {
        ApiInterface apiService = AppClient.getClient().create(ApiInterface.class);

        // The body is a plain map, so its keys are sent exactly as written here.
        HashMap<String, String> hashMap=new HashMap<>();
        hashMap.put("apikey", Constants.API_KEY);

        if (!TextUtils.isEmpty(serviceId)) {
            hashMap.put("service_id", serviceId);
        }

        Call<SubCategoriesResponse> call = apiService.getCategories(hashMap);

        if (call != null) {
            call.enqueue(new Callback<SubCategoriesResponse>() {
                @Override
                public void onResponse(Call<SubCategoriesResponse> call, Response<SubCategoriesResponse> response) {
                    if (response.isSuccessful()) {
                        SubCategoriesResponse responseBody = response.body();
                        // A success with an empty body passes null to onSuccess.
                        retrofitCallBack.onSuccess(response.code(), responseBody);
                    } else {
                        retrofitCallBack.onFailure(response.code(), response.body());
                    }
                }

                @Override
                public void onFailure(Call<SubCategoriesResponse> call, Throwable t) {
                    Log.d("JSON_DATA:::", "onResponse: " + t.getMessage());
                    call.cancel();
                    retrofitCallBack.onFailure(400, null);

                }
            });
        }
    }
}
