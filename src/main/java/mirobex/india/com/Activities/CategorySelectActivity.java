/*
 * Two-level chip picker for categories and sub-categories. It fetches the categories for the
 * "service_id" extra and shows them in the upper chip list. The lower list shows the
 * sub-categories of the chosen category. Earlier picks arrive in the SELECTED_CATEGORIES and
 * SELECTED_SUB_CATEGORIES extras. Choosing a category clears the sub-category picks and reloads
 * the lower list from that category. Submit returns both full item lists and both selections, with
 * every entry whose id is "10199" removed from the selections.
 */
package mirobex.india.com.Activities;

import mirobex.india.com.Adapters.SubCategoryAdapter;
import mirobex.india.com.Interfaces.ArrayListFilter;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.Models.BaseSubCategory;
import mirobex.india.com.Models.Categories;
import mirobex.india.com.Models.SubCategoriesResponse;
import mirobex.india.com.R;
import mirobex.india.com.Utils.AppComUtils;
import mirobex.india.com.Utils.ArrayListUtil;
import mirobex.india.com.Utils.ItemOffsetDecoration;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CategorySelectActivity extends BaseActivity {

    RecyclerView category_rv, subcategory_rv;
    Button submit_bt;
    ArrayList<Categories> categories = new ArrayList<>();


    private SubCategoryAdapter categoryAdapter;
    private SubCategoryAdapter subCategoryAdapter;
    /**
     * The caller's extras replace both initial empty lists in onCreate. The adapters work from
     * these lists for preselection.
     */
    private ArrayList<BaseSubCategory> selectedCategories = new ArrayList<>();
    private ArrayList<BaseSubCategory> selectedSubCategories = new ArrayList<>();
    String serviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_selection);


        Toolbar toolbar = findViewById(R.id.toolbar);

        AppComUtils.setActivityActionBar(toolbar, this, "Categories", getResources().getColor(R.color.toolbar_color));


        category_rv = findViewById(R.id.category_rv);
        subcategory_rv = findViewById(R.id.sub_category_rv);
        submit_bt = findViewById(R.id.submit_btn);
        serviceId = getIntent().getStringExtra("service_id");
        selectedCategories = (ArrayList<BaseSubCategory>) getIntent().getSerializableExtra("SELECTED_CATEGORIES");
        selectedSubCategories = (ArrayList<BaseSubCategory>) getIntent().getSerializableExtra("SELECTED_SUB_CATEGORIES");

        // The progress dialog is hidden in both callbacks, so it never stays up after the request
        // ends.
        showProgress();
        SubCategoriesResponse.getCategories(serviceId, new RetrofitCallBack() {
            @Override
            public void onSuccess(int responseCode, Object responseObject) {
                hideProgress();

                SubCategoriesResponse response = (SubCategoriesResponse) responseObject;


                // The list is kept in a field so that the refresh path in initCategoryView can
                // rebuild the adapter from it.
                categories = response.getResponse();

                initCategoryView(response);
            }

            @Override
            public void onFailure(int responseCode, Object ErrorObject) {
                hideProgress();
            }
        });

        submit_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both adapters exist only once the fetch succeeded with a list. Before that, or
                // after it failed, submit closes the picker with no result, so nothing changes.
                if (categoryAdapter == null) {
                    finish();
                    return;
                }
                Intent selectedCategory = new Intent();
                // Each value is copied into a new ArrayList, so the result holds a snapshot of the
                // adapter's lists rather than the adapter's own objects.
                selectedCategory.putExtra("CATEGORIES", new ArrayList<BaseSubCategory>(categoryAdapter.subCategories));
                selectedCategory.putExtra("SUB_CATEGORIES", new ArrayList<BaseSubCategory>(subCategoryAdapter.subCategories));
                selectedCategory.putExtra("SELECTED_CATEGORIES", removeAllItemFromSelection(new ArrayList<BaseSubCategory>(categoryAdapter.selectedCategories)));
                selectedCategory.putExtra("SELECTED_SUB_CATEGORIES", removeAllItemFromSelection(new ArrayList<BaseSubCategory>(subCategoryAdapter.selectedCategories)));

                setResult(RESULT_OK, selectedCategory);

                finish();

            }
        });
    }

    /**
     * Keeps only items whose id is not "10199". For example, ids ["5", "10199", "7"] give ["5",
     * "7"].
     */
    private ArrayList<BaseSubCategory> removeAllItemFromSelection(ArrayList<BaseSubCategory> subCategories) {
        return new ArrayListUtil<BaseSubCategory>().filterList(subCategories, new ArrayListFilter<BaseSubCategory>() {
            @Override
            public Boolean needToAddInFilter(BaseSubCategory model) {
                return !model.getId().equals("10199");
            }
        });
    }

    private void initCategoryView(SubCategoriesResponse response) {

        // A null list leaves both adapters unbuilt, so submit later closes the picker with no
        // result.
        if (response.getResponse() == null) {
            return;
        }
        // Refresh path: it reuses the existing adapter with the new items and the current
        // selection, then reloads the lower list from the first category, or empties it when there
        // are none.
        if (categoryAdapter != null) {
            categoryAdapter.updateItems(new ArrayList<BaseSubCategory>(categories), selectedCategories);
            categoryAdapter.notifyDataSetChanged();

            if (categories.size() > 0) {
                Categories category = categories.get(0);
                initSubCategoryView(category.getSub_category_details());

            } else {
                initSubCategoryView(new ArrayList<Categories.SubCategory>());
            }
            return;
        }


        // The upper list holds Categories objects, which is why didSelect can cast the first
        // selected entry back to Categories.
        categoryAdapter = new SubCategoryAdapter(getApplicationContext(), new ArrayList<BaseSubCategory>(response.getResponse()), selectedCategories, true, false, new SubCategoryAdapter.CategorySelect() {
            @Override
            public void didSelect(boolean IsSubCategory, List<BaseSubCategory> data) {
                if (data.size() > 0 ) {
                    Categories category = (Categories) data.get(0);
                    // A fresh empty list drops the sub-category picks of the previous category.
                    // initSubCategoryView then passes this list into the sub adapter through
                    // updateItems.
                    selectedSubCategories = new ArrayList<>();
                    initSubCategoryView(category.getSub_category_details());

                }
            }
        });

        category_rv.setLayoutManager(getChipLayoutManager());
        category_rv.setAdapter(categoryAdapter);


        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getApplicationContext(), R.dimen.Padding_whole);
        category_rv.addItemDecoration(itemDecoration);

        // On first load, the lower list shows the sub-categories of the first preselected
        // category. With nothing preselected, it starts empty.
        if (selectedCategories.size() > 0) {
            Categories category = (Categories) selectedCategories.get(0);

            initSubCategoryView(category.getSub_category_details());

        } else {
            initSubCategoryView(new ArrayList<Categories.SubCategory>());
        }


    }


    private void initSubCategoryView(ArrayList<Categories.SubCategory> subCategories) {
        // A category without sub-category details is treated as having none, so the lower list is
        // cleared instead of failing.
        if (subCategories == null) {
            subCategories = new ArrayList<>();
        }
        // Reusing the adapter avoids adding a second layout manager and a second decoration. The
        // offsets would otherwise stack on every category change.
        if (subCategoryAdapter != null) {
            subCategoryAdapter.updateItems(new ArrayList<BaseSubCategory>(subCategories), selectedSubCategories);
            subCategoryAdapter.notifyDataSetChanged();
            return;
        }

        subCategoryAdapter = new SubCategoryAdapter(getApplicationContext(), new ArrayList<BaseSubCategory>(subCategories), selectedSubCategories, false, true, new SubCategoryAdapter.CategorySelect() {
            @Override
            public void didSelect(boolean IsSubCategory, List<BaseSubCategory> data) {
            }
        });
        subcategory_rv.setLayoutManager(getChipLayoutManager());
        subcategory_rv.setAdapter(subCategoryAdapter);


        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getApplicationContext(), R.dimen.Padding_whole);
        subcategory_rv.addItemDecoration(itemDecoration);

    }


    /**
     * A new instance is built for each call because one LayoutManager can be attached to only one
     * RecyclerView.
     */
    private ChipsLayoutManager getChipLayoutManager() {

        return ChipsLayoutManager.newBuilder(getApplicationContext())
                .setChildGravity(Gravity.CENTER)
                .setScrollingEnabled(true)
                .setOrientation(RecyclerView.VERTICAL)
                .build();
    }
}
