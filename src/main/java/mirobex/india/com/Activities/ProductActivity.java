/*
 * Shows a vendor's products in a two-column grid, with an optional horizontal category bar and a
 * sliding cart summary strip. onCreate reads the vendor id, service id and any preselected
 * categories from the Intent. initViews then sends a product request and, only when a service id
 * is given and no categories are preselected, a category request; neither waits for the other.
 * Product results are narrowed to the preselected category, kept in products, and shown through
 * filterProducts. Category clicks and the menu's sort or offer choices replace filterProducts and
 * push it to the adapter, while adds go to StoredCartItems and updateCartView redraws the strip.
 */
package mirobex.india.com.Activities;

import mirobex.india.com.Adapters.CategoryAdapter;
import mirobex.india.com.Adapters.ProductAdapter;
import mirobex.india.com.Constants.Constants;
import mirobex.india.com.Custom.CustomFilterDialog;
import mirobex.india.com.Fragments.BottomDialogFragment;
import mirobex.india.com.Interfaces.AlertCallBack;
import mirobex.india.com.Interfaces.ArrayListFilter;
import mirobex.india.com.Interfaces.ArrayListMap;
import mirobex.india.com.Interfaces.ClickListener;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.Models.AddonDetails;
import mirobex.india.com.Models.BaseSubCategory;
import mirobex.india.com.Models.Categories;
import mirobex.india.com.Models.CategoriesResponseModel;
import mirobex.india.com.Models.CommonRequestModel;
import mirobex.india.com.Models.LocalSavedModels.StoredCartItems;
import mirobex.india.com.Models.ProductResponseModel;
import mirobex.india.com.Models.Products;
import mirobex.india.com.Models.Vendors;
import mirobex.india.com.R;
import mirobex.india.com.Utils.AppComUtils;
import mirobex.india.com.Utils.ArrayListUtil;
import mirobex.india.com.Utils.ConstrainSetUtil;
import mirobex.india.com.View.CartInfo;
import mirobex.india.com.View.EmptyStateView;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductActivity extends BaseActivity implements ClickListener {

    private RecyclerView rvProductDetails, rvCategory;
    /**
     * Full product list from the last successful response, after any preselected-category
     * narrowing; the category and offer filters always start again from it.
     */
    private List<Products> products = new ArrayList<>();
    /**
     * List the adapter currently shows; it is either the same object as products or a new subset
     * built from it.
     */
    private List<Products> filterProducts = new ArrayList<>();
    private ProductAdapter productAdapter;
    /**
     * Taken from the Vendors extra when present, otherwise from the VENDOR_ID string extra. It is
     * stamped on every product sent to the cart or the detail screen, and compared against the
     * cart's first item in updateCartView.
     */
    private String vendorId = null, serviceId;
    private ArrayList<BaseSubCategory> selectedcategories = new ArrayList<>();
    private ArrayList<BaseSubCategory> selectedSubCategories = new ArrayList<>();
    private ConstraintLayout main_lay;
    private CartInfo cartInfo;
    String TAG =  "PRODUCTACTIVITY";
    private EmptyStateView emptyStateView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        AppComUtils.setActivityActionBar(findViewById(R.id.toolbar), this,
                "Products", getResources().getColor(R.color.toolbar_color));
        Vendors vendors = (Vendors) getIntent().getSerializableExtra("vendors");
        if (vendors != null) {
            this.vendorId = vendors.getVendor_id();
        } else {
            this.vendorId = getIntent().getStringExtra("VENDOR_ID");
        }
        this.serviceId = getIntent().getStringExtra("service_id");
        // Either extra may be absent and leave the list null; every later use checks for null
        // before reading it.
        selectedcategories = (ArrayList<BaseSubCategory>) getIntent().getSerializableExtra("SELECTED_CATEGORIES");
        selectedSubCategories = (ArrayList<BaseSubCategory>) getIntent().getSerializableExtra("SELECTED_SUB_CATEGORIES");
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cart contents may have changed on another screen, so the strip and the grid's per-item
        // state are refreshed on every return.
        updateCartView();
        if (productAdapter!=null)
            productAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initViews() {

        main_lay = findViewById(R.id.main_lay);
        cartInfo = findViewById(R.id.cart_lay);
        rvCategory = findViewById(R.id.rv_category_list);
        emptyStateView= findViewById(R.id.emptyStateView);
        rvProductDetails = findViewById(R.id.rv_product_list);

        // Both lists stay invisible until the product response arrives, so the category bar never
        // appears on its own before the grid.
        rvProductDetails.setVisibility(View.INVISIBLE);
        rvCategory.setVisibility(View.INVISIBLE);
        CommonRequestModel commonReq = new CommonRequestModel();
        commonReq.setApikey(Constants.API_KEY);

        // Categories are fetched only for a service screen without preselected categories; a
        // preselected category already fixes what the grid shows, so no bar is needed.
        if (!TextUtils.isEmpty(serviceId)) {
            if (selectedcategories == null || selectedcategories.size() == 0) {
                commonReq.setService_id(serviceId);
                showProgress();
                commonReq.callCategoryResponse(commonReq, new RetrofitCallBack() {
                    @Override
                    public void onSuccess(int responseCode, Object responseObject) {
                        List<Categories> categories = ((CategoriesResponseModel) responseObject).getResponse();
                        hideProgress();
                        // A single category gives nothing to choose between, so the bar is removed
                        // (GONE) rather than offering an extra "All" chip beside that one entry.
                        if (categories == null || categories.size() <= 1) {
                            rvCategory.setVisibility(View.GONE);
                            return;
                        }
                        // The synthetic entry goes first so it is the leftmost chip; tapping it
                        // reaches setProductDetails, which shows every product only when the id it
                        // receives is exactly "All".
                        categories.add(0, new Categories("All", "ALL", "All Items"));
                        rvCategory.setLayoutManager(new LinearLayoutManager(ProductActivity.this, RecyclerView.HORIZONTAL, false));
                        rvCategory.setAdapter(new CategoryAdapter(ProductActivity.this, categories, ProductActivity.this));
                        // Shown with the grid: now if the products already arrived, else by them.
                        rvCategory.setVisibility(rvProductDetails.getVisibility());
                    }

                    @Override
                    public void onFailure(int responseCode, Object ErrorObject) {
                        hideProgress();
                    }
                });
            }
        }

        CommonRequestModel productRequest = new CommonRequestModel();
        productRequest.setApikey(Constants.API_KEY);
        productRequest.setVendor_id(vendorId);
        productRequest.setService_id(serviceId);

        showProgress();
        // Sent on commonReq although the request body is productRequest, which carries the vendor
        // and service ids.
        commonReq.callProductResponse(productRequest, new RetrofitCallBack() {
            @Override
            public void onSuccess(int responseCode, Object responseObject) {
                hideProgress();
                // The bar shows only once it has categories; a removed or never fetched bar stays
                // out of view.
                if (rvCategory.getAdapter() != null) rvCategory.setVisibility(View.VISIBLE);
                rvProductDetails.setVisibility(View.VISIBLE);
                // A null response is turned into an empty list below, so the filtering and adapter
                // code never see null.
                products = ((ProductResponseModel) responseObject).getResponse();
                if(products== null)
                {
                    products= new ArrayList<>();
                }
                if (selectedcategories != null && selectedcategories.size() > 0) {

                    ArrayListMap<BaseSubCategory, String> arrayListMap = new ArrayListMap<BaseSubCategory, String>() {
                        @Override
                        public String transform(BaseSubCategory model) {
                            return model.getId();
                        }
                    };
                    // Keep products of the first selected category, narrowed to the selected sub categories if any
                    ArrayListFilter<Products> arrayListFilter = new ArrayListFilter<Products>() {
                        @Override
                        public Boolean needToAddInFilter(Products model) {
                            // Only the first entry of selectedcategories is compared. For example,
                            // with category "5" and sub categories "11" and "12" selected, a
                            // product of category 5 and sub 12 is kept, one of category 5 and sub
                            // 13 is dropped, and any product of category 6 is dropped.
                            if (selectedcategories.get(0).getId().equals(model.getCategory_id())) {
                                if (selectedSubCategories != null && selectedSubCategories.size() > 0) {
                                    // The id list is rebuilt for each product tested; it maps each
                                    // selected sub category to its id through arrayListMap.
                                    ArrayList<String> selectedSubCategoriesList = new ArrayListUtil<BaseSubCategory>().mapList(selectedSubCategories, arrayListMap);
                                    if (selectedSubCategoriesList.contains(model.getSub_category_id())) {
                                        return true;
                                    }
                                } else
                                    return true;
                            }
                            return false;
                        }
                    };
                    // The filter works on a fresh copy, and its result replaces products, so later
                    // "All" choices show only the preselected category.
                    products = new ArrayListUtil<Products>().filterList(new ArrayList<Products>(products), arrayListFilter);
                }
                // Shares the same list object as products, so the sort options, which reorder
                // filterProducts in place, also reorder products.
                filterProducts = products;
                rvProductDetails.setLayoutManager(new GridLayoutManager(ProductActivity.this, 2));
                productAdapter = new ProductAdapter(ProductActivity.this, filterProducts, new ProductAdapter.ProductClickInterface() {
                    @Override
                    public void didPressDetails(Products products) {
                        products.setVendor_id(vendorId);
                        Intent intent = new Intent(getApplicationContext(), ProductDescriptionActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing ProductDescriptionActivity in
                        // the task instead of stacking a second one above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("product description", products);
                        intent.putExtra("VENDOR_ID", vendorId);
                        startActivity(intent);
                    }

                    @Override
                    public void didPressAdd(final Products products) {
                        // The add-on sheet opens only when the first extra service has at least
                        // one addon service. In that case the sheet lists that service's first
                        // addon entry's details. Every other product goes straight to the cart.
                        if(products.getExtra_service() != null && products.getExtra_service().size() > 0) {
                            if(products.getExtra_service().get(0).getAddon_service() != null && products.getExtra_service().get(0).getAddon_service().size()>0) {
                                Log.e(TAG,"didaddPress");
                                BottomDialogFragment bottomSheetDialogFragment = BottomDialogFragment.getInstance();
                                bottomSheetDialogFragment.setAddOnList(products.getExtra_service().get(0)
                                        .getAddon_service().get(0).getAddon_details(), products, new AddOnClickInterface() {
                                    @Override
                                    public void didPressAddItem(List<AddonDetails> addonDetailsList, Products products) {
                                        products.setVendor_id(vendorId);
                                        StoredCartItems.addToCart(getApplicationContext(), products, vendorId);
                                        updateCartView();
                                        if (productAdapter != null)
                                            productAdapter.notifyDataSetChanged();
                                    }
                                });
                                // The cart is not touched until the sheet calls back, so
                                // dismissing the sheet adds nothing.
                                bottomSheetDialogFragment.show(getSupportFragmentManager(),"Custom Bottom Sheet");
                            }else {
                                products.setVendor_id(vendorId);
                                StoredCartItems.addToCart(getApplicationContext(), products, vendorId);
                                updateCartView();
                            }
                        } else {
                            products.setVendor_id(vendorId);
                            StoredCartItems.addToCart(getApplicationContext(), products, vendorId);
                            updateCartView();
                        }
                    }

                    @Override
                    public void updateCart() {
                        updateCartView();
                    }
                },emptyStateView);
                rvProductDetails.setAdapter(productAdapter);
            }

            @Override
            public void onFailure(int responseCode, Object ErrorObject) {
                rvCategory.setVisibility(View.VISIBLE);
                rvProductDetails.setVisibility(View.VISIBLE);
                hideProgress();
                // On failure the grid still gets an adapter over the current filterProducts, which
                // is empty on first load, so the empty state view can show. Its click callbacks do
                // nothing.
                productAdapter = new ProductAdapter(ProductActivity.this, filterProducts, new ProductAdapter.ProductClickInterface() {
                    @Override
                    public void didPressDetails(Products products) {

                    }

                    @Override
                    public void didPressAdd(Products products) {

                    }

                    @Override
                    public void updateCart() {

                    }
                },emptyStateView);
                rvProductDetails.setAdapter(productAdapter);
            }
        });
        // The strip's click always opens the cart screen, whatever vendor the stored items belong
        // to.
        cartInfo.update(v -> startActivity(new Intent(ProductActivity.this, CartActivity.class)));
    }


    /**
     * Recomputes the cart total and animates the strip in or out. Example: items priced 50 with
     * qty 2 and 30 with qty 1 give a total of 130 and a count of 2.
     */
    private void updateCartView() {
        ArrayList<Products> cartItems = StoredCartItems.getSavedCartValue(getApplicationContext());
        if (cartItems == null)
            cartItems = new ArrayList<>();
        // With an empty cart the strip's text is left as it was, because the layout below moves
        // the strip out of view anyway.
        if (cartItems.size() > 0) {
            int totalSum = 0;
            for (Products product : cartItems)
                totalSum += product.getFinalPriceWithSelectedAddon() * product.getQty();
            cartInfo.update(cartItems.size(), "" + totalSum);
        }
        // The transition must begin before the new constraints are applied; that ordering is what
        // makes ChangeBounds animate the strip's move over 800 ms with an overshoot.
        Transition transition = new ChangeBounds();
        transition.setDuration(800L);
        transition.setInterpolator(new AnticipateOvershootInterpolator(1F));
        TransitionManager.beginDelayedTransition(main_lay, transition);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(main_lay);
        // The strip's old constraints are cleared first so that the top anchor set below is the
        // only vertical rule in effect.
        ConstrainSetUtil.clearAllConstraint(constraintSet, cartInfo.getId());
        ConstrainSetUtil.assignLeftAndRightToMain(constraintSet, main_lay.getId(), cartInfo.getId(), 0);
        // The strip shows only when the cart holds items from this vendor, judged by the first
        // stored item. Otherwise its top is pinned to the layout's bottom, which puts it just
        // below the visible area.
        if (cartItems.size() == 0 || !cartItems.get(0).getVendor_id().equals(vendorId)) {
            constraintSet.connect(cartInfo.getId(), ConstraintSet.TOP, main_lay.getId(), ConstraintSet.BOTTOM, 0);
        } else {
            // When shown, the strip sits between the grid's bottom and the layout's bottom.
            constraintSet.connect(cartInfo.getId(), ConstraintSet.TOP, rvProductDetails.getId(), ConstraintSet.BOTTOM, 0);
            constraintSet.connect(cartInfo.getId(), ConstraintSet.BOTTOM, main_lay.getId(), ConstraintSet.BOTTOM, 0);
        }
        constraintSet.applyTo(main_lay);
    }

    /**
     * Any id other than "All" keeps the products whose category_id equals it exactly; an unknown
     * id yields an empty list. The filter always starts from products, so earlier category or
     * offer choices do not stack.
     */
    private void setProductDetails(String categoryId) {
        if ("All".equals(categoryId)) {
            filterProducts = products;
            if (productAdapter != null)
                productAdapter.updateProducts(filterProducts);
        }else {
            filterProducts = new ArrayList<>();
            for (Products product : products)
                if (product.getCategory_id().equals(categoryId))
                    filterProducts.add(product);
            if (productAdapter != null)
                productAdapter.updateProducts(filterProducts);
        }

    }

    /**
     * Both sort options reorder products itself, because filterProducts is set to that same list
     * first. A later "All" choice therefore shows the sorted order, and a price that is not a
     * number makes Double.parseDouble throw NumberFormatException. Unknown filter names leave the
     * grid unchanged.
     */
    private void setProductByFilterDetails(String filterType) {
        if ("LowToHigh".equals(filterType)) {
            filterProducts = products;
          Collections.sort(filterProducts, (first, second) -> {
                double price1 = Double.parseDouble(first.getPrice());
                double price2 = Double.parseDouble(second.getPrice());
                return Double.compare(price1, price2);
            });
            if (productAdapter != null)
                productAdapter.updateProducts(filterProducts);
        }
        else if ("HighToLow".equals(filterType)) {
            filterProducts = products;
            Collections.sort(filterProducts, (first, second) -> {
                // The arguments are swapped compared with the low-to-high branch, which gives a
                // descending order.
                double price1 = Double.parseDouble(second.getPrice());
                double price2 = Double.parseDouble(first.getPrice());
                return Double.compare(price1, price2);
            });
            if (productAdapter != null)
                productAdapter.updateProducts(filterProducts);
        }else if ("Offers".equals(filterType)) {
            // Offers keeps products whose type_of_discount is exactly "1", taken from the full
            // list rather than the current view.
            filterProducts = new ArrayList<>();
            for (Products product : products)
                if ("1".equals(product.getType_of_discount()))
                    filterProducts.add(product);
            if (productAdapter != null)
                productAdapter.updateProducts(filterProducts);
        }

    }


    @Override
    public void onClick(View view, int position) {
        // Only views tagged with a Categories model count, so clicks routed here from other views
        // are ignored.
        if (view != null && view.getTag() instanceof Categories) {
            Categories category = (Categories) view.getTag();
            String categoryId = category.getCategory_id();
            setProductDetails(categoryId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_navigation_activty, menu);
        // The shared menu resource is reused; its profile action is hidden and the filter action
        // is shown on this screen.
        menu.findItem(R.id.action_profile).setVisible(false);
        menu.findItem(R.id.action_filter).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_low_to_high) {
            setProductByFilterDetails("LowToHigh");
        }  else if (id == R.id.action_high_to_low) {
            setProductByFilterDetails("HighToLow");
        } else if (id == R.id.action_offers) {
            setProductByFilterDetails("Offers");
        } else if (id == R.id.action_filter) {
            // The dialog reports its choice as a filter name string, which goes straight to
            // setProductByFilterDetails. Names it does not recognise change nothing.
            new CustomFilterDialog(this, R.layout.dialog_custom_filter, new AlertCallBack() {
                @Override
                public void onResultSuccess(boolean result) {
                }

                @Override
                public void onClickResult(String result) {
                    setProductByFilterDetails(result);
                }
            }).show();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Callback from BottomDialogFragment when the user confirms the add-ons for a product.
     */
    public interface AddOnClickInterface {
        void didPressAddItem(List<AddonDetails> addonDetailsList, Products products);
    }
}
