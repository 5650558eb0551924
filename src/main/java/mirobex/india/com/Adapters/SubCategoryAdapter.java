/*
 * Shows a list of categories as rounded chips and tracks which ones the user has selected. The
 * constructor picks a color set and corner radius from the isSubCategory flag, and in that mode
 * updateItems puts an extra "All" entry with id 10199 at the top of the list. Each tap edits
 * selectedCategories, repaints either one chip or the whole list, and then hands the current
 * selection to the optional CategorySelect listener. Selection is matched by id, so a separately
 * built "All" object still counts as selected.
 */
package mirobex.india.com.Adapters;

import mirobex.india.com.Interfaces.ArrayListFilter;
import mirobex.india.com.Models.BaseSubCategory;
import mirobex.india.com.R;
import mirobex.india.com.Utils.ArrayListUtil;
import mirobex.india.com.View.RoundCornerConstraintLayout;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class SubCategoryAdapter extends  RecyclerView.Adapter<SubCategoryAdapter.MyViewHolder> {


    /**
     * Items shown by the list; when isSubCategory is true, index 0 holds the "All" entry added by
     * updateItems.
     */
    public List<BaseSubCategory> subCategories = new ArrayList<>();

    /**
     * After construction this is the caller's own list, not this initial empty one, because
     * updateItems stores the passed reference; every clear and add below therefore changes the
     * caller's list too.
     */
    public List<BaseSubCategory> selectedCategories = new ArrayList<>() ;


    private Context context;

    private boolean  isSingleSelect;
    @Nullable
    private  CategorySelect categorySelect;
    private  boolean isSubCategory ;

    /**
     * The stroke and background fields hold color resource ids, while the two text color fields
     * hold colors already resolved through getResources.
     */
    private int selectedTextColor;
    private int selectedBackgroundColor;
    private int selectedStrokeColor;
    private int unselectedTextColor;
    private int unselectedBackgroundColor;
    private int unselectedStrokeColor;


    public SubCategoryAdapter(Context context,List<BaseSubCategory> subCategories,List<BaseSubCategory> selectedCategories
            ,boolean isSingleSelect,
                              boolean isSubCategory,
                              @Nullable CategorySelect categorySelect ){
        this.context= context;
        // isSubCategory must be set before updateItems runs, because updateItems reads it to
        // decide whether to prepend the "All" entry.
        this.isSubCategory= isSubCategory;
        updateItems(subCategories,selectedCategories);
        this.isSingleSelect = isSingleSelect;
        this.categorySelect = categorySelect;
        // Subcategory chips use dark gray and top-level chips the primary color; selected chips
        // are filled, while unselected ones are white with colored text and stroke.
        if (isSubCategory){
            selectedStrokeColor=R.color.dark_gray;
            selectedBackgroundColor = R.color.dark_gray;
            selectedTextColor =context.getResources().getColor(R.color.white);
            unselectedStrokeColor=R.color.dark_gray;
            unselectedBackgroundColor=R.color.white;
            unselectedTextColor=context.getResources().getColor(R.color.dark_gray);
        }else{
            selectedStrokeColor=R.color.colorPrimary;
            selectedBackgroundColor =R.color.colorPrimary;
            selectedTextColor =context.getResources().getColor(R.color.white);
            unselectedStrokeColor=R.color.colorPrimary;
            unselectedBackgroundColor=R.color.white;
            unselectedTextColor=context.getResources().getColor(R.color.colorPrimary);
        }
        //If We are selecting all Categories then it automatically select All
        if (selectedCategories.size() == subCategories.size() && isSubCategory) {
            // Both sizes here are the constructor arguments, so the raw list without "All" is
            // compared; for example, 3 items with 3 selected adds "All" to the selection, and all
            // 4 chips then render as selected.
            this.selectedCategories.add(new BaseSubCategory("10199","All"));
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_category, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder,
                                 int position) {

        final  BaseSubCategory category = subCategories.get(position);
        holder.title.setText(category.getTitle());

        // Rows are recycled, so both the colors and the click listener are set again on every bind
        // for the item at this position.
        updateUI(isSelected(category),holder);

        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isSelected(category)) {
                    Log.d("SubcategpryAdapter", "isSelected 1");
                    // Tapping a selected "All" clears every selection and redraws all rows, since
                    // any chip may change.
                    if (category.getId().equals("10199")) {
                        selectedCategories.clear();
                        notifyDataSetChanged();
                        Log.d("SubcategpryAdapter", "isSelected 2");

                    } else {
                        Log.d("SubcategpryAdapter", "isSelected 3");
                        ArrayListFilter<BaseSubCategory> filter = new ArrayListFilter<BaseSubCategory>() {
                            @Override
                            public Boolean needToAddInFilter(BaseSubCategory model) {
                                // The filter keeps every entry except those with the tapped id, so
                                // duplicates of that id are removed as well.
                                return !model.getId().equals(category.getId());
                            }
                        };

                        // Copy before clearing so the remaining selections are kept
                        ArrayList<BaseSubCategory> currentSelection = new ArrayList<>(selectedCategories);
                        selectedCategories.clear();
                        selectedCategories.addAll(new ArrayListUtil()
                                .filterList(currentSelection, filter));
                        // Only this chip changes, so it is repainted directly instead of notifying
                        // the adapter.
                        updateUI(false,holder);
                    }
                }else{
                    Log.d("SubcategpryAdapter", "isSelected 4");
                    // Selecting "All" copies the whole shown list, including the "All" entry
                    // itself, so every chip and "All" render as selected.
                    if (category.getId().equals("10199")) {
                        selectedCategories.clear();
                        selectedCategories.addAll(subCategories);
                        notifyDataSetChanged();
                        Log.d("SubcategpryAdapter", "isSelected 5");
                    }else {
                        // In single-select mode the previous choice is dropped; a full refresh is
                        // needed because the old chip sits in another row.
                        if (isSingleSelect){
                            selectedCategories.clear();
                            selectedCategories.add(category);
                            notifyDataSetChanged();
                            Log.d("SubcategpryAdapter", "isSelected 6");
                        }else{
                            selectedCategories.add(category);
                            updateUI(true,holder);
                            Log.d("SubcategpryAdapter", "isSelected 7");
                        }
                        Log.d("SubcategpryAdapter", "isSelected 8");
                    }
                }
                // The listener receives the live list, so later taps keep changing what it holds.
                if(categorySelect!=null){
                    categorySelect.didSelect(isSubCategory,selectedCategories);
                }
            }
        });
    }

    /**
     * Applies one of the two color sets chosen in the constructor to the chip and its title.
     */
    private void updateUI(boolean isSelected, MyViewHolder holder) {
        if (isSelected) {
            holder.parent.assignStrokeColor(selectedStrokeColor);
            holder.parent.assignBackgroundColor(selectedBackgroundColor);
            holder.title.setTextColor(selectedTextColor);
        }else{
            holder.parent.assignStrokeColor(unselectedStrokeColor);
            holder.parent.assignBackgroundColor(unselectedBackgroundColor);
            holder.title.setTextColor(unselectedTextColor);
        }
    }

    @Override
    public int getItemCount() {
        return subCategories.size();
    }

    /**
     * Inner rather than static so it can read isSubCategory and context to pick the corner radius:
     * Ending_margin for subcategories, Padding_whole otherwise.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private  TextView title;
        RoundCornerConstraintLayout parent;


        MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            parent = view.findViewById(R.id.body);
            if (isSubCategory){
                parent.setCornerRadius(SubCategoryAdapter.this.context.getResources().getDimension(R.dimen.Ending_margin));
            }else{
                parent.setCornerRadius(SubCategoryAdapter.this.context.getResources().getDimension(R.dimen.Padding_whole));
            }
        }


    }

    /**
     * Rebuilds the shown list and replaces the selection reference; it makes no notify call
     * itself.
     */
    public void updateItems(List<BaseSubCategory> subCategories ,List<BaseSubCategory> selectedCategories) {
        this.subCategories.clear();
        //Add All
        if (isSubCategory) {
            this.subCategories.add(new BaseSubCategory("10199","All"));
        }
        this.subCategories.addAll(subCategories);
        this.selectedCategories =  selectedCategories;

    }


    /**
     * Linear scan by id, so a bind with n selected entries costs up to n string comparisons.
     */
    private boolean isSelected(BaseSubCategory subCategory) {
        for (BaseSubCategory category : selectedCategories) {
            if (category.getId().equals(subCategory.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called after every tap with the isSubCategory flag and the current selection.
     */
    public interface CategorySelect{
        void didSelect(boolean isSubCategorySelected , List<BaseSubCategory> selectedCategory);

    }
}
