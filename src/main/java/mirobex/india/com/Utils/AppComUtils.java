/*
 * Static helpers shared by the app's screens: a warning dialog, a connectivity check, reads and
 * writes to one private preferences file, a custom action bar with title and back button,
 * conversions between date and time strings, a vendor search filter, and Glide image loading with
 * a spinning placeholder. The only shared state is the preferences file and the public
 * showIntroScreen flag. setActionBarTitle needs setActivityActionBar to have installed the custom
 * view first, and the getters return fixed defaults when a key is missing or the context is null.
 */
package mirobex.india.com.Utils;

import mirobex.india.com.Models.Vendors;
import mirobex.india.com.R;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public class AppComUtils {

    /**
     * Every preference helper uses this one file in private mode, so a value written by a setter
     * is read back by the matching getter under the same key.
     */
    private static final String PREFS_NAME = "ClientVendor";

    /**
     * Global mutable flag, true at the start of each process; it is not persisted, so it resets
     * when the process restarts.
     */
    public static boolean showIntroScreen = true;

    public static void showAlertDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Warning");
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Checks only whether the active network reports itself connected; a null context or no active
     * network gives false.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        if (mContext == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * On a null context the setters return without writing, so the value is lost with no error.
     */
    public static void setPreferenceString(Context mContext, String Key, String Value) {
        if (mContext == null) {
            return;
        }
        SharedPreferences sharedPref = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putString(Key, Value);
        edit.apply();
        edit.commit();
    }

    public static void setPreferenceBoolean(Context mContext, String Key, boolean Value) {
        if (mContext == null) {
            return;
        }
        SharedPreferences sharedPref = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putBoolean(Key, Value);
        edit.apply();
        edit.commit();
    }

    public static void setPreferenceSet(Context mContext, String Key, Set<String> Value) {
        if (mContext == null) {
            return;
        }
        SharedPreferences sharedPref = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putStringSet(Key, Value);
        edit.apply();
        edit.commit();
    }

    /**
     * An empty string comes back both for a null context and for a missing key, so an unset value
     * looks the same as a stored empty one.
     */
    public static String getPreferenceString(Context mContext, String Key) {
        if (mContext == null) {
            return "";
        }
        SharedPreferences sharedPref = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPref.getString(Key, "");
    }

    /**
     * Defaults to true, not false, for a missing key or null context, so a flag reads as set until
     * false has been written.
     */
    public static boolean getPreferenceBoolean(Context mContext, String Key) {
        if (mContext == null) {
            return true;
        }
        SharedPreferences sharedPref = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(Key, true);
    }

    public static Set<String> getPreferenceSet(Context mContext, String Key) {
        if (mContext == null) {
            return new HashSet<>();
        }
        SharedPreferences sharedPref = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPref.getStringSet(Key, new HashSet<>());
    }

    /**
     * The title is looked up inside the action bar's custom view, so setActivityActionBar must
     * have run first; without a custom view getCustomView returns null and the lookup throws. The
     * context must be an AppCompatActivity or the cast fails.
     */
    public static void setActionBarTitle(Activity context, String title) {
        ActionBar mActionBar = ((AppCompatActivity) context).getSupportActionBar();
        if (mActionBar != null) {
            TextView titleView = mActionBar.getCustomView().findViewById(R.id.sp_city_list);
            titleView.setText(title);
            titleView.setGravity(4);
        }
    }

    /**
     * color is a resolved colour value, not a resource id. The toolbar becomes the support action
     * bar, whose display is then replaced by the inflated toolbar_white_custom layout; its back
     * icon routes to the activity's back handling.
     */
    public static void setActivityActionBar(Toolbar toolbar, Activity context, String title, int color) {
        toolbar.setBackgroundColor(color);
        ((AppCompatActivity) context).setSupportActionBar(toolbar);
        final ActionBar mActionBar = ((AppCompatActivity) context).getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            View mCustomView = LayoutInflater.from(context).inflate(R.layout.toolbar_white_custom, null);
            mActionBar.setCustomView(mCustomView);
            TextView titleView = mCustomView.findViewById(R.id.sp_city_list);
            ImageView backView = mCustomView.findViewById(R.id.iv_back);
            backView.setOnClickListener(v -> {
                ((AppCompatActivity) context).onBackPressed();
            });
            titleView.setText(title);
        }
    }

    /**
     * Reads 24-hour time and returns 12-hour time in lower case: in an English locale "14:05"
     * becomes "2:05 pm" and "09:30" becomes "9:30 am". Unparseable input is logged and yields
     * null.
     */
    public static String convertTo12Hours(String inTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date dt;
        try {
            dt = sdf.parse(inTime);
            sdf = new SimpleDateFormat("h:mm a");
            return sdf.format(dt).toLowerCase();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the vendor fields are lower-cased, not newText, so a query containing capital letters
     * never matches; an empty query keeps every vendor, in their original order.
     */
    public static List<Vendors> getVendorDetailList(String newText, List<Vendors> allVendors) {
        List<Vendors> mVendors = new ArrayList<>();
        for (Vendors mVendor : allVendors) {
            if (mVendor.getVendor_id().toLowerCase().contains(newText)
                    || mVendor.getCompany_name().toLowerCase().contains(newText)) {
                mVendors.add(mVendor);
            }
        }
        return mVendors;
    }

    public static String getDateString(Date mDate) {
        SimpleDateFormat dt = new SimpleDateFormat("dd MMM, yyyy", Locale.getDefault());
        return dt.format(mDate);
    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss string and reformats it like the Date overload; if parsing
     * fails the error is logged and the current date is formatted instead.
     */
    public static String getDateString(String mDate) {
        SimpleDateFormat dt = new SimpleDateFormat("dd MMM, yyyy", Locale.getDefault());
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        try {
            date = parseFormat.parse(mDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dt.format(date);
    }

    /**
     * English is fixed so month and day names do not follow the device language; an invalid
     * pattern throws IllegalArgumentException.
     */
    public static String getStringFromDate(Date mDate, String dateFormat) {
        DateFormat dateFormatter = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        dateFormatter.setTimeZone(TimeZone.getDefault());
        return dateFormatter.format(mDate);
    }

    /**
     * Tries the full timestamp pattern, then the dd MMM, yyyy pattern that getDateString produces,
     * so strings in either form parse back; any other failure returns the current moment, never
     * null.
     */
    public static Date getDateFromPossibleFormat(String date) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return dateFormat.parse(date);
        } catch (Exception e) {
            dateFormat = new SimpleDateFormat("dd MMM, yyyy");
            try {
                return dateFormat.parse(date);
            } catch (Exception ex) {
                return new Date();
            }
        }
    }

    /**
     * Loads a drawable resource id, showing a spinning ring tinted with colorPrimary while loading
     * and the launcher icon on error.
     */
    public static void applyGlideImageDrawable(Context mContext, int img, ImageView imageView) {
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(mContext);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        // The getColor overload that takes a theme exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            circularProgressDrawable.setColorFilter(mContext.getResources().getColor(R.color.colorPrimary, null), PorterDuff.Mode.ADD);
        else
            circularProgressDrawable.setColorFilter(mContext.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.ADD);
        circularProgressDrawable.start();
        RequestOptions options = new RequestOptions()
                .placeholder(circularProgressDrawable)
                .error(R.mipmap.ic_launcher);
        Glide.with(mContext).applyDefaultRequestOptions(options).load(img).into(imageView);
    }

    /**
     * Same placeholder and error image as applyGlideImageDrawable, but loads from a string such as
     * a URL.
     */
    public static void loadGlideImage(Context mContext, String imgUrl, ImageView imageView, boolean isStorage) {
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(mContext);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            circularProgressDrawable.setColorFilter(mContext.getResources().getColor(R.color.colorPrimary, null), PorterDuff.Mode.ADD);
        else
            circularProgressDrawable.setColorFilter(mContext.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.ADD);
        circularProgressDrawable.start();
        RequestOptions options = new RequestOptions()
                .placeholder(circularProgressDrawable)
                .error(R.mipmap.ic_launcher);
        Glide.with(mContext).applyDefaultRequestOptions(options).load(imgUrl).into(imageView);
    }
}
