/*
 * Lists vendors as cards with image, hours, address, rating, price and a favourite toggle, or
 * shows a single empty-state card when there is nothing to display. The first constructor turns on
 * favourites mode, where getVendors reads stored favourites through FavourtieVendorStored; the
 * second shows a passed-in list together with the chosen category and subcategory.
 * getItemViewType, getItemCount and onBindViewHolder all branch on whether getVendors is empty,
 * which keeps them consistent. Tapping the image, the name or the details link opens
 * VendorDescriptionActivity, and the favourites toggle rewrites the stored favourites list as
 * JSON.
 */
package mirobex.india.com.Adapters;

import mirobex.india.com.Activities.VendorDescriptionActivity;
import mirobex.india.com.Constants.EmptyStateConstants;
import mirobex.india.com.Interfaces.VendorSelection;
import mirobex.india.com.Models.BaseSubCategory;
import mirobex.india.com.Models.LocalSavedModels.FavourtieVendorStored;
import mirobex.india.com.Models.Vendors;
import mirobex.india.com.R;
import mirobex.india.com.Utils.AppComUtils;
import mirobex.india.com.View.EmptyStateView;
import mirobex.india.com.View.RoundCornerButton;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VendorAdapter extends RecyclerView.Adapter<VendorAdapter.MyViewHolder> {
    private List<Vendors> vendors;
    private Context context;
    /**
     * True only when built with the two-argument constructor; vendors then stays null and the list
     * comes from stored favourites.
     */
    private boolean forFavorities= false;
    /**
     * Only the first entry of each selection list is used: for the price lookup, for price sorting
     * and for the detail screen's extras.
     */
    private ArrayList<BaseSubCategory> selectedCategories = new ArrayList<>();
    private ArrayList<BaseSubCategory> selectedSubCategories = new ArrayList<>();
    private VendorSelection vendorSelection;
    public VendorAdapter(Context context, VendorSelection vendorSelection){
        this.context= context;
        this.vendorSelection = vendorSelection;
        forFavorities=  true;
    }
    public VendorAdapter(Context context, List<Vendors> vendors , VendorSelection vendorSelection, ArrayList<BaseSubCategory> selectedCategories,ArrayList<BaseSubCategory> selectedSubCategories) {
        this.vendors = vendors;
        this.context= context;
        this.vendorSelection= vendorSelection;
        this.selectedCategories = selectedCategories;
        this.selectedSubCategories = selectedSubCategories;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vendor_information_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_state_layout, parent, false);
        }

        return new MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (getVendors()!=null && getVendors().size()>0) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (getVendors()!=null && getVendors().size()>0) {
            final Vendors vendor = getVendors().get(position);

            holder.rcbViewDeals.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the vendor to the host's VendorSelection callback rather than starting
                    // an activity here.
                    vendorSelection.startProductActivity(vendor);
                }
            });

            AppComUtils.loadGlideImage(context, vendor.getImage(), holder.ivVendor, false);
            String openingTime = AppComUtils.convertTo12Hours(vendor.getOpen_time());
            String closingTime = AppComUtils.convertTo12Hours(vendor.getClose_time());
            holder.tv_time.setText(openingTime + " to " + closingTime);

            holder.tvVendorName.setText(vendor.getCompany_name());
            // Removes every ",," pair, so "Main St,,City" becomes "Main StCity"; no separator is
            // put back.
            holder.tvAddress.setText(vendor.getAddress().replaceAll(",,", ""));

            holder.tv_view_more_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The image, the name and the details link all open the same screen with the
                    // same extras; FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the task
                    // and closes the activities above it.
                    Intent intent = new Intent(context, VendorDescriptionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("vendors", vendor);
                    // Each id extra carries only the first selected entry and is left out when its
                    // list is null or empty.
                    if(selectedCategories != null && selectedCategories.size()>0){
                        intent.putExtra("SELECTED_CATEGORY_ID",selectedCategories.get(0).getId());
                    }
                    if(selectedSubCategories!= null && selectedSubCategories.size()>0){
                        intent.putExtra("SELECTED_SUB_CATEGORY_ID",selectedSubCategories.get(0).getId());
                    }
                    context.startActivity(intent);
                }
            });

            holder.ivVendor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, VendorDescriptionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("vendors", vendor);
                    if(selectedCategories != null && selectedCategories.size()>0){
                        intent.putExtra("SELECTED_CATEGORY_ID",selectedCategories.get(0).getId());
                    }
                    if(selectedSubCategories!= null && selectedSubCategories.size()>0){
                        intent.putExtra("SELECTED_SUB_CATEGORY_ID",selectedSubCategories.get(0).getId());
                    }
                    context.startActivity(intent);
                }
            });

            holder.tvVendorName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, VendorDescriptionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("vendors", vendor);
                    if(selectedCategories != null && selectedCategories.size()>0){
                        intent.putExtra("SELECTED_CATEGORY_ID",selectedCategories.get(0).getId());
                    }
                    if(selectedSubCategories!= null && selectedSubCategories.size()>0){
                        intent.putExtra("SELECTED_SUB_CATEGORY_ID",selectedSubCategories.get(0).getId());
                    }
                    context.startActivity(intent);
                }
            });

            final Gson gson = new Gson();

            // The icon shows whether the vendor is in the stored favourites at bind time.
            if (FavourtieVendorStored.isAvailable(FavourtieVendorStored.getFavoritesVendor(context), vendor)) {
                holder.ivFavourites.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_like));
            } else {
                holder.ivFavourites.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_unlike));
            }

            holder.rating_bar.setRating(vendor.getRating());
            // Formats in the default locale to one decimal place, so 3.87 becomes "3.9"; some
            // locales print a comma instead of the point.
            holder.rating_value.setText(String.format("%.1f", vendor.getRating()));

            String selectedCategoryId = null;
            String selectedSubCategoryId = null;
            if(selectedCategories != null && selectedCategories.size()>0){
                selectedCategoryId = selectedCategories.get(0).getId();
            }
            if(selectedSubCategories != null && selectedSubCategories.size()>0){
                selectedSubCategoryId = selectedSubCategories.get(0).getId();
            }
            // Null ids are passed on when nothing is selected.
            String productPrice = vendor.getStarting_onwards(selectedCategoryId,selectedSubCategoryId);

            // TextUtils.isEmpty treats null and "" alike, so a vendor without a price shows a
            // blank line instead of the rupee prefix.
            if(TextUtils.isEmpty(productPrice)){
                holder.tv_price.setText("");
            }else{
                holder.tv_price.setText("Starting from ₹ " + productPrice);
            }

            // Reads the stored list again at tap time, adds or removes this vendor, and saves the
            // whole list back as JSON under "favVendorInformationList".
            holder.clFavourites.setOnClickListener(v -> {
                List<Vendors> favoritesVendor = FavourtieVendorStored.getFavoritesVendor(context);
                if (!FavourtieVendorStored.isAvailable(favoritesVendor, vendor)) {
                    favoritesVendor.add(vendor);
                    String json = gson.toJson(favoritesVendor);
                    AppComUtils.setPreferenceString(context, "favVendorInformationList",json);
                    holder.ivFavourites.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_like));
                    // position is the one captured at bind time; adding refreshes only this card.
                    notifyItemChanged(position);
                } else {
                    List<Vendors> data = FavourtieVendorStored.removeFavorites(context,vendor);
                    String json = gson.toJson(data);
                    AppComUtils.setPreferenceString(context, "favVendorInformationList",json);
                    holder.ivFavourites.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_unlike));
                    // Removing refreshes everything, because in favourites mode the removed card
                    // must disappear and later positions shift.
                    notifyDataSetChanged();
                }

            });
        }else{
            // findViewById returns null for ids the inflated layout lacks, hence the null check.
            if(holder.emptyStateView !=null){
                holder.emptyStateView.assignData(EmptyStateConstants.EMPTY_VENDOR,EmptyStateConstants.EMPTY_VENDOR_IMAGE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 when the list is empty so the empty-state card still gets a row.
        if (getVendors()!=null && getVendors().size()>0) {
            return getVendors().size();
        } else {
            return 1;
        }
    }

    private  List<Vendors> getVendors(){
        // In favourites mode this reads storage on every call, and getItemCount, getItemViewType
        // and onBindViewHolder each call it.
        List<Vendors> vendorList = forFavorities ? FavourtieVendorStored.getFavoritesVendor(context):vendors;
        return  vendorList!= null ? vendorList: new ArrayList<>();
    }

    /**
     * Replaces the list reference, so later sorts reorder the new list.
     */
    public void updateVendors(List<Vendors> vendors){
        this.vendors = vendors;
        notifyDataSetChanged();
    }


    public void sortByAscendingWithName(){
        // Sorts the vendors list in place, which is the caller's list as passed in;
        // String.compareTo is case-sensitive, so "Zeta" sorts before "apple".
        Collections.sort(vendors, (first, second) -> first.getCompany_name().compareTo(second.getCompany_name()));
        notifyDataSetChanged();
    }

    public void sortByDescendingWithName(){
        Collections.sort(vendors, (first, second) -> second.getCompany_name().compareTo(first.getCompany_name()));
        notifyDataSetChanged();
    }

    public void sortByAscendingWithPrice(){

        String selectedCategoryId = null;
        String selectedSubCategoryId = null;
        if(selectedCategories != null && selectedCategories.size()>0){
            selectedCategoryId = selectedCategories.get(0).getId();
        }
        if(selectedSubCategories != null && selectedSubCategories.size()>0){
            selectedSubCategoryId = selectedSubCategories.get(0).getId();
        }

        // Copied into effectively final locals so the comparator lambda can capture them.
        String finalSelectedCategoryId = selectedCategoryId;
        String finalSelectedSubCategoryId = selectedSubCategoryId;
        // Ascending by getStartPrice for the first selected category and subcategory;
        // Double.compare places NaN after all other values.
        Collections.sort(vendors, (first, second) -> Double.compare(first.getStartPrice(finalSelectedCategoryId, finalSelectedSubCategoryId), second.getStartPrice(finalSelectedCategoryId, finalSelectedSubCategoryId)));
        notifyDataSetChanged();
    }

    public void sortByDescendingWithPrice(){

        String selectedCategoryId = null;
        String selectedSubCategoryId = null;
        if(selectedCategories != null && selectedCategories.size()>0){
            selectedCategoryId = selectedCategories.get(0).getId();
        }
        if(selectedSubCategories != null && selectedSubCategories.size()>0){
            selectedSubCategoryId = selectedSubCategories.get(0).getId();
        }

        String finalSelectedCategoryId = selectedCategoryId;
        String finalSelectedSubCategoryId = selectedSubCategoryId;
        // Arguments swapped so the highest price comes first.
        Collections.sort(vendors, (first, second) -> Double.compare(second.getStartPrice(finalSelectedCategoryId, finalSelectedSubCategoryId), first.getStartPrice(finalSelectedCategoryId, finalSelectedSubCategoryId)));
        notifyDataSetChanged();
    }

    /**
     * Holds views from both layouts; any id missing from the inflated layout leaves its field
     * null.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivVendor, ivFavourites;
        RatingBar rating_bar;
        private TextView tv_time, tvVendorName, tvAddress, tv_vendor_favourites, rating_value, tv_price, tv_view_more_details;
        RoundCornerButton rcbViewDeals;
        ConstraintLayout clFavourites;
        EmptyStateView emptyStateView;

        MyViewHolder(View view) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);
            ivVendor = view.findViewById(R.id.iv_vendor);
            ivFavourites = view.findViewById(R.id.iv_vendor_favourites);
            tvVendorName = view.findViewById(R.id.tv_vendor_name);
            tvAddress = view.findViewById(R.id.tv_vendor_address);
            rcbViewDeals = view.findViewById(R.id.rcb_view_deals);
            tv_vendor_favourites = view.findViewById(R.id.tv_vendor_favourites);
            rating_bar = view.findViewById(R.id.rating_bar);
            rating_value = view.findViewById(R.id.rating_value);
            clFavourites = view.findViewById(R.id.cl_favourites);
            emptyStateView = view.findViewById(R.id.es_view);
            tv_price = view.findViewById(R.id.tv_price);
            tv_view_more_details = view.findViewById(R.id.tv_view_more_details);
        }
    }
}
