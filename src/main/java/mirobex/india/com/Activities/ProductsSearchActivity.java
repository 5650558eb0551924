/*
 * Lists vendor "1" products fetched from the server and filters them as the user types in a search
 * view. The fetch's success callback builds the adapter, and until then the query listeners do
 * nothing because adapter is still null. Choosing a product opens ProductDescriptionActivity with
 * only the product id, so that screen fetches the product itself. Closing the search view closes
 * the screen.
 */
package mirobex.india.com.Activities;

import mirobex.india.com.Adapters.ProductsSearchAdapter;
import mirobex.india.com.Constants.Constants;
import mirobex.india.com.Interfaces.ProductSelectInterface;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.Models.CommonRequestModel;
import mirobex.india.com.Models.ProductInfo;
import mirobex.india.com.R;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ProductsSearchActivity extends BaseActivity {

    RecyclerView rv_categories;
    ProductsSearchAdapter adapter;
    SearchView searchView;
    private Boolean isSubCategoryNeeded;
    private String service_id;
    List<ProductInfo> products;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories_search);
        service_id = getIntent().getStringExtra("service_id");
        isSubCategoryNeeded = getIntent().getBooleanExtra("SUB_CATEGORIES", false);
        initViews();


        getProducts();

    }

    private void getProducts() {
        showProgress();
        CommonRequestModel requestModel = new CommonRequestModel();
        requestModel.setApikey(Constants.API_KEY);
        // The request carries the API key and a fixed vendor "1"; ProductDescriptionActivity also
        // uses "1" as the vendor after fetching by id.
        requestModel.setVendor_id("1");
        ProductInfo.getProductInfos(requestModel, new RetrofitCallBack() {
            @Override
            public void onSuccess(int responseCode, Object responseObject) {
                // The response is cast to the product list without a check; the progress is hidden
                // before the adapter is built.
                products = (ArrayList<ProductInfo>) responseObject;
                hideProgress();
                setAdapter();
            }

            @Override
            public void onFailure(int responseCode, Object ErrorObject) {
                // On failure no adapter is created, so the search box stays empty and typing
                // filters nothing.
                hideProgress();
            }
        });
    }

    private void setAdapter() {
        adapter = new ProductsSearchAdapter(getApplicationContext(), products, new ProductSelectInterface() {
            @Override
            public void selectProduct(ProductInfo product) {
                Intent intent = new Intent(ProductsSearchActivity.this, ProductDescriptionActivity.class);
                // Only the id is passed, which makes the description screen take its fetch-by-id
                // path.
                intent.putExtra("PRODUCT_ID", product.getProduct_id());
                startActivity(intent);
            }
        });
        rv_categories.setAdapter(adapter);
        rv_categories.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    private void initViews() {
        rv_categories = findViewById(R.id.rv_categories);
        searchView = findViewById(R.id.search_view);
        // The search box opens and takes focus unless the caller passes false; setIconified(false)
        // expands it instead of leaving only the icon.
        boolean needToOpen = getIntent().getBooleanExtra("NEED_TO_OPEN_SEARCH", true);
        if (needToOpen) {
            searchView.requestFocus();
            searchView.setIconified(false);
        }

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search view closes the whole screen; returning true marks the close
                // as handled.
                finish();
                return true;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // The adapter exists only after the products have loaded
                if (adapter != null) {
                    adapter.filter(s);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters on every keystroke, not only on submit, with the same null check on the
                // adapter.
                if (adapter != null) {
                    adapter.filter(s);
                }
                return true;
            }
        });
    }

}
