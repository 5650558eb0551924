/*
 * Keeps the logged-in user as JSON in one string preference: save writes it, and getCurrentUser
 * parses it back through Gson.
 */
package mirobex.india.com.Models.LocalSavedModels;

import mirobex.india.com.Models.UserDetail;
import mirobex.india.com.Utils.AppComUtils;

import android.content.Context;

import com.google.gson.Gson;

public class CurrentUser {
    /**
     * A null user writes an empty string, which Gson parses back to null, so getCurrentUser then
     * returns null.
     */
    public static void save(UserDetail userDetail, Context context) {
        if (userDetail!=null){
        Gson gson = new Gson();
        String json = gson.toJson(userDetail);

        AppComUtils.setPreferenceString(context, "user_login_details", json);}
        else
            AppComUtils.setPreferenceString(context, "user_login_details", "");

    }

    public static UserDetail getCurrentUser(Context context) {
        Gson gson = new Gson();
        String json = AppComUtils.getPreferenceString(context, "user_login_details");
        UserDetail userDetail = gson.fromJson(json, UserDetail.class);
        return userDetail;
    }
}
