/*
 * Shows the vendors of one service in a list that can be narrowed by category and sub-category
 * chips, a text search, a sort menu and a separate category picker screen. onCreate reads the
 * service and any preselected ids from the intent, initViews sends the vendor request, and then
 * the categories request is sent alongside it. Either callback may finish first, so each one
 * re-applies the current filter through setVendorAdapter. The selected-category and
 * selected-sub-category lists are shared state: they are handed to the vendor and chip adapters,
 * replaced in place by the picker result, and read by the filter and when a vendor's products are
 * opened.
 */
package mirobex.india.com.Activities;

import mirobex.india.com.Adapters.SubCategoryAdapter;
import mirobex.india.com.Adapters.VendorAdapter;
import mirobex.india.com.Constants.Constants;
import mirobex.india.com.Interfaces.ArrayListFilter;
import mirobex.india.com.Interfaces.ArrayListMap;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.Interfaces.VendorSelection;
import mirobex.india.com.Models.BaseSubCategory;
import mirobex.india.com.Models.Categories;
import mirobex.india.com.Models.CommonRequestModel;
import mirobex.india.com.Models.Services;
import mirobex.india.com.Models.SubCategoriesResponse;
import mirobex.india.com.Models.VendorResponseModel;
import mirobex.india.com.Models.Vendors;
import mirobex.india.com.R;
import mirobex.india.com.Utils.AppComUtils;
import mirobex.india.com.Utils.ArrayListUtil;
import mirobex.india.com.Utils.ItemOffsetDecoration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VendorActivity extends BaseActivity implements VendorSelection {

    RecyclerView recyclerView;
    /**
     * Full vendor list from the last successful vendor response. Searches and category filters
     * build new lists from it, and it stays empty until that response arrives.
     */
    List<Vendors> vendorsList = new ArrayList<>();
    boolean pSearch;
    int search_type = 0;
    //Service
    String serviceId;

    private List<BaseSubCategory> categories = new ArrayList<>();
    /**
     * Current category selection; only its first element drives the sub-category row. It is
     * cleared and refilled rather than reassigned, so the list object handed to the adapters stays
     * the same one.
     */
    private ArrayList<BaseSubCategory> selectedcategories = new ArrayList<>();
    private RecyclerView category_rv;
    private SubCategoryAdapter categoryAdapter;

    private List<BaseSubCategory> subCategories = new ArrayList<>();
    /**
     * Current sub-category selection, kept in place the same way as selectedcategories and cleared
     * whenever a category chip is chosen.
     */
    private ArrayList<BaseSubCategory> selectedSubCategories = new ArrayList<>();
    private RecyclerView sub_category_rv;
    private SubCategoryAdapter subCategoryAdapter;

    /**
     * Ids from the launching intent, used once, when the categories arrive, to preselect a
     * category and one of its sub-categories.
     */
    private String selectedCategoryId = null;
    private String selectedSubCategoryId = null;

    private VendorAdapter vendorAdapter;
    private ConstraintLayout category_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_information);
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppComUtils.setActivityActionBar(toolbar, this, "Vendors", getResources().getColor(R.color.toolbar_color));
        //Services
        Services services = (Services) getIntent().getSerializableExtra("services");
        // A Services object in the "services" extra wins; the plain "service_id" string is read
        // only when that extra is absent.
        if (services != null) {
            serviceId = services.getService_id();
        } else {
            serviceId = getIntent().getStringExtra("service_id");
        }
        selectedCategoryId = getIntent().getStringExtra("SELECTED_CATEGORY_ID");
        selectedSubCategoryId = getIntent().getStringExtra("SELECTED_SUB_CATEGORY_ID");
        // initViews looks up category_view and the chip lists that initCategoryView later uses and
        // creates vendorAdapter, so it has to run before the categories callback can fire. It also
        // sends the vendor request, which is why there are two showProgress calls, each paired
        // with its own hideProgress.
        initViews();

        showProgress();
        SubCategoriesResponse.getCategories(serviceId, new RetrofitCallBack() {
            @Override
            public void onSuccess(int ResponseCode, Object ResponseObject) {
                hideProgress();

                SubCategoriesResponse response = (SubCategoriesResponse) ResponseObject;
                // The selection is cleared even when the response has no categories, so an intent
                // preselection is dropped in that case.
                selectedcategories.clear();
                if (response.getResponse() != null && response.getResponse().size() > 0) {
                    // The raw cast lets the list of Categories be held as a list of
                    // BaseSubCategory without copying it.
                    categories = (List<BaseSubCategory>) (List) response.getResponse();
                    if (categories == null) {
                        categories = new ArrayList<>();
                    }
                    // Preselection trace: with SELECTED_CATEGORY_ID "7", the category whose id is
                    // "7" becomes the only selected one; if SELECTED_SUB_CATEGORY_ID is "12", that
                    // category's sub-categories are searched and the first one with id "12"
                    // becomes the only selected sub-category.
                    if (!TextUtils.isEmpty(selectedCategoryId)) {
                        for (BaseSubCategory iCat : categories) {
                            if (iCat.getId().equals(selectedCategoryId)) {
                                selectedcategories.clear();
                                selectedcategories.add(iCat);
                                Categories cat = (Categories) iCat;
                                if (!TextUtils.isEmpty(selectedSubCategoryId)) {
                                    if (cat.getSub_category_details() != null) {
                                        for (Categories.SubCategory subCat : cat.getSub_category_details()) {
                                            if (selectedSubCategoryId.equals(subCat.getId())) {
                                                selectedSubCategories.clear();
                                                selectedSubCategories.add(subCat);
                                                break;
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
                // The chip rows are built after the selection is set, so the preselected chips
                // show as selected from the first draw.
                initCategoryView(response.getResponse());
                // Refilters whatever vendors are loaded so far. If the vendor response has not
                // arrived yet, the list is empty and the vendor callback filters again later.
                setVendorAdapter(vendorsList);
            }

            @Override
            public void onFailure(int ResponseCode, Object ErrorObject) {
                hideProgress();
            }
        });
    }

    private void initViews() {
        recyclerView = findViewById(R.id.vendor_information_list);
        //Adding Adapter to vendor list
        vendorAdapter = new VendorAdapter(this, vendorsList, this::startProductActivity, selectedcategories, selectedSubCategories);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(vendorAdapter);
        // Kept invisible until the vendor request ends, on success or failure.
        recyclerView.setVisibility(View.INVISIBLE);

        category_rv = findViewById(R.id.category_rv);
        sub_category_rv = findViewById(R.id.sub_category_rv);
        category_view = findViewById(R.id.category_view);

        //Common Request Model
        CommonRequestModel commonRequestModel = new CommonRequestModel();
        commonRequestModel.setApikey(Constants.API_KEY);
        commonRequestModel.setService_id(serviceId);
        showProgress();
        commonRequestModel.callVendorResponse(commonRequestModel, new RetrofitCallBack() {
            @Override
            public void onSuccess(int ResponseCode, Object ResponseObject) {
                hideProgress();
                recyclerView.setVisibility(View.VISIBLE);
                VendorResponseModel vendorResponseModel = (VendorResponseModel) ResponseObject;
                // vendorsList is replaced rather than filled, so it now refers to the response's
                // own list.
                vendorsList = vendorResponseModel.getResponse();
                setVendorAdapter(vendorsList);
                // getAllVendor applies the same full list again, with the current category filter,
                // and makes the list visible.
                getAllVendor();
            }

            @Override
            public void onFailure(int ResponseCode, Object ErrorObject) {
                recyclerView.setVisibility(View.VISIBLE);
                hideProgress();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void startProductActivity(Vendors vendors) {
        Intent intent = new Intent(VendorActivity.this, ProductActivity.class);
        // Fresh ArrayList copies are put in the intent, so later clear and add calls on the fields
        // do not change what was handed over.
        intent.putExtra("SELECTED_SUB_CATEGORIES", new ArrayList<>(selectedSubCategories));
        intent.putExtra("SELECTED_CATEGORIES", new ArrayList<>(selectedcategories));
        intent.putExtra("vendors", vendors);
        intent.putExtra("service_id", serviceId);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.vendor_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        MenuItem menuFilter = menu.findItem(R.id.action_filter);
        item.setTitle("Search Vendors");
        SearchView searchView = (SearchView) item.getActionView();
        ImageView searchButton = searchView.findViewById(R.id.search_button);
        searchButton.setImageResource(R.drawable.ic_search_white);
        ImageView searchClose = searchView.findViewById(R.id.search_close_btn);
        searchClose.setImageResource(R.drawable.ic_close_white);
        ImageView searchicon = searchView.findViewById(R.id.search_mag_icon);
        searchicon.setImageResource(R.drawable.ic_search_white);
        SearchView.SearchAutoComplete searchAutoComplete = searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHintTextColor(Color.WHITE);
        searchAutoComplete.setTextColor(Color.WHITE);
        searchView.setQueryHint("Search Vendors");
        // Each keystroke narrows the full vendorsList, not the previous result, so deleting
        // characters widens the list again.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {

                    if (newText.length() != 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        pSearch = true;
                        search_type = 1;
                        // The text match comes first and the category filter in setVendorAdapter
                        // second, so a vendor must match both the query and the selected chips to
                        // appear.
                        setVendorAdapter(AppComUtils.getVendorDetailList(newText, vendorsList));

                    } else {
                        // Clearing the query restores the full list, still narrowed by the
                        // selected categories.
                        getAllVendor();
                    }
                } catch (Exception e) {
                    Log.v("error", e.getMessage());
                }
                // Returning false from both callbacks leaves the SearchView's default handling in
                // place.
                return false;
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the search hides every menu item except the filter item.
                setItemsVisibility(menu, menuFilter, false);

            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search shows every menu item again except the search item itself,
                // which the SearchView manages.
                setItemsVisibility(menu, item, true);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Items are compared by reference, so only the exact MenuItem passed as exception is skipped.
     */
    private void setItemsVisibility(Menu menu, MenuItem exception, boolean visible) {
        for (int i = 0; i < menu.size(); ++i) {
            MenuItem item = menu.getItem(i);
            if (item != exception) item.setVisible(visible);
        }
    }

    private void showInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(view, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The four sort items map to sortVendors options 1 to 4. The filter item opens the
        // category picker with request code 108, which onActivityResult matches.
        switch (item.getItemId()) {
            case R.id.action_a_z:
                sortVendors(1);
                break;
            case R.id.action_z_a:
                sortVendors(2);
                break;
            case R.id.action_low_to_high:
                sortVendors(3);
                break;
            case R.id.action_high_to_low:
                sortVendors(4);
                break;
            case R.id.action_filter:
                Intent intent = new Intent(this, CategorySelectActivity.class);
                intent.putExtra("service_id", serviceId);
                // Copies of the current selection are sent so the picker can start from it.
                intent.putExtra("SELECTED_CATEGORIES", new ArrayList<>(selectedcategories));
                intent.putExtra("SELECTED_SUB_CATEGORIES", new ArrayList<>(selectedSubCategories));
                startActivityForResult(intent, 108);
                break;
        }
        // The superclass result is returned for every item, including the ones handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 1 sorts by name A to Z, 2 by name Z to A, 3 by price low to high, and 4 by price high to
     * low. Any other sortOption does nothing, and nothing happens before the adapter exists.
     */
    private void sortVendors(int sortOption) {
        if (vendorAdapter == null) {
            return;
        }
        switch (sortOption) {
            case 1:
                vendorAdapter.sortByAscendingWithName();
                break;
            case 2:
                vendorAdapter.sortByDescendingWithName();
                break;
            case 3:
                vendorAdapter.sortByAscendingWithPrice();
                break;
            case 4:
                vendorAdapter.sortByDescendingWithPrice();
                break;
        }
    }
    //Setting Vendor Adapter

    void setVendorAdapter(List<Vendors> vendorsList) {
        // Does nothing until initViews has created vendorAdapter. Otherwise the given list is
        // passed through the category filter before the adapter receives it.
        if(vendorAdapter != null){
            vendorAdapter.updateVendors(filterVendorBasedOnSelectedCategory(vendorsList));
        }
    }
    /**
     * With zero or one category the category row is hidden. With exactly one category, its
     * sub-categories are shown directly instead, and initSubCategoryView may make category_view
     * visible again if there are any. With two or more, the row is shown, and the sub-category row
     * follows the first selected category.
     */
    private void initCategoryView(ArrayList<Categories> categories) {
        if (categories == null || categories.size() == 0 || categories.size() == 1) {
            category_view.setVisibility(View.GONE);
            if (categories != null && categories.size() == 1) {
                initSubCategoryView(categories.get(0).getSub_category_details());
            }
            return;
        } else {
            if (category_view.getVisibility() != View.VISIBLE) {
                category_view.setVisibility(View.VISIBLE);
            }
        }
        // Later calls reuse the existing adapter and only swap its items and selection, so the
        // layout manager and decoration are not added twice.
        if (categoryAdapter != null) {
            categoryAdapter.updateItems(new ArrayList<>(categories), selectedcategories);
            categoryAdapter.notifyDataSetChanged();
            if(categories.size() > 0){
                initSubCategoryView(((Categories) selectedcategories.get(0)).getSub_category_details());
            }else{
                initSubCategoryView(new ArrayList<>());
            }
            return;
        }
        // The first call creates the adapter; on a selection, the sub-category row and the vendor
        // list are rebuilt from the new state.
        categoryAdapter = new SubCategoryAdapter(getApplicationContext(), new ArrayList<>(categories), selectedcategories, true, false, new SubCategoryAdapter.CategorySelect() {
            @Override
            public void didSelect(boolean isSubCategory, List<BaseSubCategory> selectedCategories) {
                // Sub-categories belong to the previously chosen category, so their selection is
                // dropped before the row is rebuilt.
                selectedSubCategories.clear();
                if (VendorActivity.this.selectedcategories.size() > 0) {
                    Categories cat = (Categories) VendorActivity.this.selectedcategories.get(0);
                    initSubCategoryView(cat.getSub_category_details());
                } else {
                    initSubCategoryView(new ArrayList<>());
                }
                setVendorAdapter(vendorsList);
            }
        });
        RecyclerView.LayoutManager mainCategoryManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        category_rv.setLayoutManager(mainCategoryManager);
        category_rv.setAdapter(categoryAdapter);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getApplicationContext(), R.dimen.Padding_whole);
        category_rv.addItemDecoration(itemDecoration);

        // On first build the sub-category row reflects any preselected category, or is hidden when
        // nothing is selected.
        if(selectedcategories.size() > 0){
            initSubCategoryView(((Categories) selectedcategories.get(0)).getSub_category_details());
        }else{
            initSubCategoryView(new ArrayList<>());
        }
    }

    /**
     * A null list is treated as empty. An empty list hides only the sub-category row and leaves
     * category_view as it is. A non-empty list shows both rows and fills the adapter, creating it
     * on the first call and updating it afterwards.
     */
    private void initSubCategoryView(ArrayList<Categories.SubCategory> sub_category_details) {
        Log.d("VendorActivity", "initSubCategoryView");
        if (sub_category_details == null) {
            sub_category_details = new ArrayList<>();
        }

        Log.d("VendorActivity", "initSubCategoryView 1");

        if (sub_category_details.size() == 0) {
            sub_category_rv.setVisibility(View.GONE);
            Log.d("VendorActivity", "initSubCategoryView 2");
            return;
        } else {
            // Needed for the single-category case, where initCategoryView has just hidden
            // category_view but the sub-categories must still be visible.
            if (category_view.getVisibility() != View.VISIBLE) {
                category_view.setVisibility(View.VISIBLE);
            }
            sub_category_rv.setVisibility(View.VISIBLE);
        }
        Log.d("VendorActivity", "initSubCategoryView 3");
        if (subCategoryAdapter != null) {
            subCategoryAdapter.updateItems(new ArrayList<>(sub_category_details), selectedSubCategories);
            subCategoryAdapter.notifyDataSetChanged();
            Log.d("VendorActivity", "initSubCategoryView 4");
            return;
        }
        // Choosing a sub-category only refilters the vendors; the category row is unaffected.
        subCategoryAdapter = new SubCategoryAdapter(getApplicationContext(), new ArrayList<>(sub_category_details), selectedSubCategories, false, true, new SubCategoryAdapter.CategorySelect() {
            @Override
            public void didSelect(boolean isSubCategory, List<BaseSubCategory> selectedCategories) {
                setVendorAdapter(vendorsList);
            }
        });
        RecyclerView.LayoutManager subCategoryManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        sub_category_rv.setLayoutManager(subCategoryManager);
        sub_category_rv.setAdapter(subCategoryAdapter);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getApplicationContext(), R.dimen.Padding_whole);
        sub_category_rv.addItemDecoration(itemDecoration);
        Log.d("VendorActivity", "initSubCategoryView 5");
    }

    /**
     * Keeps a vendor only if its categories contain every selected category id and its
     * sub-categories contain every selected sub-category id. For example, with category A and
     * sub-category S1 selected, a vendor with categories A and B but only sub-category S2 passes
     * the category check and is dropped by the sub-category check.
     */
    List<Vendors> filterVendorBasedOnSelectedCategory(List<Vendors> vendors) {
        if (vendors == null) {
            vendors = new ArrayList<>();
        }
        // With nothing selected, the input list itself is returned unfiltered, or an empty list if
        // the input was null.
        if ((selectedSubCategories == null || selectedSubCategories.size() == 0) && (selectedcategories == null || selectedcategories.size() == 0)) {
            return vendors;
        }
        if (selectedcategories == null) {
            selectedcategories = new ArrayList<>();
        }
        if (selectedSubCategories == null) {
            selectedSubCategories = new ArrayList<>();
        }
        // These maps reduce vendor categories, vendor sub-categories and selected items to plain
        // id strings, so membership can be checked with contains on strings.
        ArrayListMap categoryMap = new ArrayListMap<Categories, String>() {
            @Override
            public String transform(Categories cat) {
                return cat.getCategory_id();
            }
        };
        ArrayListMap subcategoryMap = new ArrayListMap<Categories.SubCategory, String>() {
            @Override
            public String transform(Categories.SubCategory cat) {
                return cat.getSub_category_id();
            }
        };
        ArrayListMap selectedCatMap = new ArrayListMap<BaseSubCategory, String>() {
            @Override
            public String transform(BaseSubCategory cat) {
                return cat.getId();
            }
        };
        ArrayListFilter vendorsArrayListFilter = new ArrayListFilter<Vendors>() {
            @Override
            public Boolean needToAddInFilter(Vendors model) {
                List vendorCategoryIds = new ArrayListUtil<>().mapList(model.getCategory_details(), categoryMap);
                List vendorSubCategoryIds = new ArrayListUtil<>().mapList(model.getSub_category_details(), subcategoryMap);

                // The selected ids are mapped again for each vendor, so the filter always reads
                // the selection as it is at call time.
                List selectedCategoryIds = new ArrayListUtil<>().mapList(selectedcategories, selectedCatMap);
                List selectedSubCategoryIds = new ArrayListUtil<>().mapList(selectedSubCategories, selectedCatMap);

                boolean isAllowed = true;
                //first check with Categories
                for (String id : (List<String>) selectedCategoryIds) {
                    // A selected id equal to the literal "10199" places no constraint on the
                    // vendor and is skipped.
                    if (id.equals("10199")) {
                        continue;
                    }
                    // The loop stops at the first selected id the vendor lacks, leaving isAllowed
                    // false.
                    isAllowed = vendorCategoryIds.contains(id);
                    if (!isAllowed) break;
                }
                // Sub-categories are checked only when the category check has passed, so one
                // failure is enough to reject the vendor.
                if (isAllowed) {
                    for (String subId : (List<String>) selectedSubCategoryIds) {
                        if (subId.equals("10199")) {
                            continue;
                        }
                        isAllowed = vendorSubCategoryIds.contains(subId);
                        if (!isAllowed) break;
                    }
                }
                return isAllowed;
            }
        };
        // A copy of the input is filtered, so the caller's list is never passed straight to the
        // filter.
        return new ArrayListUtil<>().filterList(new ArrayList<>(vendors), vendorsArrayListFilter);

    }

    //Query All Vendor
    private void getAllVendor() {
        // Shows the unsearched vendor list, narrowed only by the selected categories; any
        // exception is logged under the "error" tag instead of being thrown.
        try {

            recyclerView.setVisibility(View.VISIBLE);
            pSearch = true;
            search_type = 1;
            setVendorAdapter(vendorsList);

        } catch (Exception e) {
            Log.v("error", e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying data for request code 108 is applied, whatever the result code.
        if (requestCode == 108 && data != null) {
            // The picker's category lists replace these fields outright.
            categories = (ArrayList) data.getSerializableExtra("CATEGORIES");
            subCategories = (ArrayList) data.getSerializableExtra("SUB_CATEGORIES");
            // The selections are cleared and refilled in place, so the list objects held by the
            // adapters stay the same.
            selectedcategories.clear();
            selectedcategories.addAll((ArrayList) data.getSerializableExtra("SELECTED_CATEGORIES"));
            selectedSubCategories.clear();
            selectedSubCategories.addAll((ArrayList) data.getSerializableExtra("SELECTED_SUB_CATEGORIES"));

            // Only the vendor list is refiltered here; the chip rows are not rebuilt from the new
            // selection.
            setVendorAdapter(vendorsList);
            return;
        }
    }
}
