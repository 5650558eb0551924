/*
 * Builds the vendor home screen from a HomeResponseModel passed in the fragment arguments, and
 * also makes two network calls of its own. reloadFragment draws the model's parts in turn: ad
 * tiles, the auto-scrolling slider, popular vendors and the service grid. fetchProducts and
 * fetchNewProducts each fill their own list when their callback returns. The views must be bound
 * by initViews before reloadFragment or the callbacks touch them. Taps on ads, vendors, services
 * and products start ProductActivity or ProductDescriptionActivity through openProduct and
 * openProducts. CategoriesActivity reports its choice back through onActivityResult.
 */
package mirobex.india.com.Fragments;

import mirobex.india.com.Activities.CategoriesActivity;
import mirobex.india.com.Activities.ProductActivity;
import mirobex.india.com.Activities.ProductDescriptionActivity;
import mirobex.india.com.Activities.ProductsSearchActivity;
import mirobex.india.com.Adapters.NewArrivalsAdapter;
import mirobex.india.com.Adapters.ServiceAdapter;
import mirobex.india.com.Adapters.SliderAdapter;
import mirobex.india.com.Adapters.VendorAdapter;
import mirobex.india.com.Constants.Constants;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.Interfaces.ServiceSelection;
import mirobex.india.com.Interfaces.VendorSelection;
import mirobex.india.com.Models.Advertisement;
import mirobex.india.com.Models.BaseSubCategory;
import mirobex.india.com.Models.CommonRequestModel;
import mirobex.india.com.Models.HomeResponseModel;
import mirobex.india.com.Models.ProductResponseModel;
import mirobex.india.com.Models.Products;
import mirobex.india.com.Models.Services;
import mirobex.india.com.Models.Slider;
import mirobex.india.com.Models.Vendors;
import mirobex.india.com.Others.SpacesItemDecoration;
import mirobex.india.com.R;
import mirobex.india.com.Utils.AppComUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mirobex.india.Adapters.HomeProductAdapter;
import com.mirobex.india.Interfaces.HomeProductInterface;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends BaseFragment {
    String TAG = "HomeFragment";
    View homeFragment;
    RecyclerView rvCategory;
    ViewPager vp_popular_images;
    /**
     * Holds the one slider timer at a time; setUpViewPager cancels the old one before making a new
     * one, and onDestroyView cancels it.
     */
    Timer timer;
    /**
     * The first slide change comes 3000 ms after the timer starts, and each later one comes
     * PERIOD_MS (3000 ms) after that.
     */
    private int DELAY_MS = 3000;
    private int PERIOD_MS = 3000;
    /**
     * Index of the next slide to show. The slider Runnable reads and advances it on every tick,
     * and setUpViewPager does not reset it.
     */
    private int currentPage = 0;
    Context context;
    String type;
    ImageView productimg_1, productimg_2, productimg_3, productimg_4;
    LinearLayout ad_view, ad_view_1, sv_category;
    TextView tv_new_arrivals;
    String userDetails;
    ImageView iv_ad_1, iv_ad_2, iv_ad_3, iv_ad_4;
    /**
     * Set from the arguments in onCreateView and replaced by reloadFragment; every show and load
     * method reads its lists from here.
     */
    private HomeResponseModel homeResponseModel;
    private ServiceSelection serviceSelection;
    LinearLayout home_fragment;
    RecyclerView newArrival;
    RecyclerView products_rv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requires arguments to be set; getArguments() returning null would throw here before any
        // view exists.
        type = this.getArguments().getString("type");
        homeFragment = inflater.inflate(R.layout.vendor_home_fragment, null);
        // May be null; reloadFragment then returns without drawing ads, sliders, vendors or
        // services, but the two product fetches below still run.
        homeResponseModel = (HomeResponseModel) getArguments().getSerializable("HOME_RESPONSE_MODEL");
        // Must run before reloadFragment and the fetches, since they use the view fields bound
        // here.
        initViews();
        Log.d(TAG, "----------------->succss2");
        Log.d(TAG, "----------------->succss3");

        Catagoryhome(getContext());
        reloadFragment(homeResponseModel);

        fetchProducts();
        fetchNewProducts();

        return homeFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initViews() {
        rvCategory = homeFragment.findViewById(R.id.rcv_category);
        products_rv = homeFragment.findViewById(R.id.products_rv);
        home_fragment = homeFragment.findViewById(R.id.home_fragment);
        // Looked up inside the home_fragment container rather than the root view, so these ids
        // must sit under that container in the layout.
        newArrival = home_fragment.findViewById(R.id.new_arrivels_rv);
        iv_ad_1 = homeFragment.findViewById(R.id.iv_ad_1);
        iv_ad_2 = homeFragment.findViewById(R.id.iv_ad_2);
        iv_ad_3 = homeFragment.findViewById(R.id.iv_ad_3);
        iv_ad_4 = homeFragment.findViewById(R.id.iv_ad_4);
        ad_view = homeFragment.findViewById(R.id.ad_view);
        ad_view_1 = homeFragment.findViewById(R.id.ad_view_1);
        tv_new_arrivals = home_fragment.findViewById(R.id.tv_new_arrivals);
        sv_category = homeFragment.findViewById(R.id.sv_category);
        vp_popular_images = homeFragment.findViewById(R.id.vp_popular_images);
        // The category bar opens the search screen with SUB_CATEGORIES set to true instead of
        // filtering in place.
        sv_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ProductsSearchActivity.class);
                intent.putExtra("SUB_CATEGORIES", true);
                startActivity(intent);
            }
        });
    }


    /**
     * Loads the main product list for vendor "1" into products_rv. A failure hides the progress
     * and leaves the list empty.
     */
    private void fetchProducts() {

        Log.d("HomeFragment", "fetchProducts");

        // The vendor id is fixed at "1" here. The product taps in loadProduct also send "1" as
        // VENDOR_ID.
        CommonRequestModel commonRequestModel = new CommonRequestModel();
        commonRequestModel.setApikey(Constants.API_KEY);
        commonRequestModel.setVendor_id("1");

        showProgress();
        CommonRequestModel productRequest = new CommonRequestModel();
        productRequest.callhomeProductResponse(commonRequestModel, new RetrofitCallBack() {
            @Override
            public void onSuccess(int responseCode, Object responseObject) {
                Log.d("HomeFragment", "fetchProducts onSuccess");
                hideProgress();

                ProductResponseModel response = (ProductResponseModel) responseObject;
                List<Products> products = response.getResponse();

                // Copies the response list into an ArrayList because loadProduct and the adapter
                // take that type.
                loadProduct(new ArrayList<>(products));
            }

            @Override
            public void onFailure(int responseCode, Object ErrorObject) {
                Log.d("HomeFragment", "fetchProducts onFailure");
                hideProgress();
            }
        });

    }

    /**
     * Fetches new arrivals with only the API key. A non-empty result fills the two-column grid; an
     * empty result hides both the heading and the list. On failure both stay as laid out.
     */
    private void fetchNewProducts() {

        CommonRequestModel commonRequest = new CommonRequestModel();
        commonRequest.setApikey(Constants.API_KEY);

        showProgress();
        CommonRequestModel productRequest = new CommonRequestModel();
        productRequest.getNewArrivals(commonRequest, new RetrofitCallBack() {
            @Override
            public void onSuccess(int responseCode, Object responseObject) {
                Log.d("HomeFragment", "fetchProducts onSuccess");
                hideProgress();

                ProductResponseModel response = (ProductResponseModel) responseObject;
                List<Products> products = response.getResponse();
                if (products.size()>0){
                    newArraivalProducts(new ArrayList<>(products));
                }else{
                    tv_new_arrivals.setVisibility(View.GONE);
                    newArrival.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(int responseCode, Object ErrorObject) {
                Log.d("HomeFragment", "fetchProducts onFailure");
                hideProgress();
            }
        });

    }

    /**
     * Links the tab-dot indicator to the pager, then starts a timer that advances one slide per
     * period. NUM_PAGES is the slide count from showSliders.
     */
    private void setUpViewPager(final int NUM_PAGES) {

        TabLayout tabLayout = homeFragment.findViewById(R.id.tab_layout_indicator);
        tabLayout.setupWithViewPager(vp_popular_images, true);

        // Cancelling first keeps repeat calls (each reloadFragment) from leaving several timers
        // turning the same pager.
        if (timer != null) {
            timer.cancel();
        }

        // Auto-scrolls the slider on the main thread at a fixed interval
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {

                // The counter resets only once it passes NUM_PAGES. With 3 slides it takes the
                // values 0, 1, 2, 3, then resets to 0 on the next tick.
                if (currentPage > NUM_PAGES) {
                    currentPage = 0;
                }
                vp_popular_images.setCurrentItem(currentPage, true);
                currentPage++;
            }
        };

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the page change is posted to the
                // Handler made on the calling thread rather than touching the pager directly.
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
    }

    /**
     * Fills up to four ad slots in order and sets the visibility of the two rows from the ad
     * count. For example, 2 ads load iv_ad_1 and iv_ad_2, hide iv_ad_3 and iv_ad_4, show ad_view
     * and hide ad_view_1. iv_ad_1 itself is never hidden; with no ads, both rows are hidden
     * instead.
     */
    private void showAdvertisements() {
        // Returns early once the fragment is detached, because the image loads below need the
        // Activity.
        if (getActivity() == null) return;
        List<Advertisement> advertisements = homeResponseModel.getAds();

        if (advertisements == null) advertisements = new ArrayList<>();

        if (advertisements.size() >= 1) {
            AppComUtils.loadGlideImage(getActivity(), advertisements.get(0).getImage(), iv_ad_1, false);
        }
        if (advertisements.size() >= 2) {
            AppComUtils.loadGlideImage(getActivity(), advertisements.get(1).getImage(), iv_ad_2, false);
        } else {
            iv_ad_2.setVisibility(View.GONE);
        }
        if (advertisements.size() >= 3) {
            AppComUtils.loadGlideImage(getActivity(), advertisements.get(2).getImage(), iv_ad_3, false);
        } else {
            iv_ad_3.setVisibility(View.GONE);
        }
        if (advertisements.size() >= 4) {
            AppComUtils.loadGlideImage(getActivity(), advertisements.get(3).getImage(), iv_ad_4, false);
        } else {
            iv_ad_4.setVisibility(View.GONE);
        }

        if (advertisements.size() == 0) {
            ad_view.setVisibility(View.GONE);
            ad_view_1.setVisibility(View.GONE);
        } else if (advertisements.size() < 3) {
            ad_view.setVisibility(View.VISIBLE);
            ad_view_1.setVisibility(View.GONE);
        } else {
            ad_view.setVisibility(View.VISIBLE);
            ad_view_1.setVisibility(View.VISIBLE);
        }

        // The copy is needed because advertisements is reassigned above and so cannot be captured
        // by the anonymous listeners.
        List<Advertisement> finalAdvertisements = advertisements;
        iv_ad_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each listener reads its fixed index. Any exception, such as an index past the
                // list's end, is caught and printed instead of crashing the tap.
                try {
                    openProducts(finalAdvertisements.get(0).getVendor_id(), null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        iv_ad_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    openProducts(finalAdvertisements.get(1).getVendor_id(), null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        iv_ad_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    openProducts(finalAdvertisements.get(2).getVendor_id(), null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        iv_ad_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    openProducts(finalAdvertisements.get(3).getVendor_id(), null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



    }

    /**
     * Returns if there is no context. Otherwise the pager is rebound and its timer restarted with
     * the new slide count. A null slider list is treated as empty.
     */
    private void showSliders() {
        if (getContext() == null) return;
        List<Slider> sliders = homeResponseModel.getSliders();
        if (sliders == null) sliders = new ArrayList<>();
        SliderAdapter sliderAdapter = new SliderAdapter(getActivity(), sliders);
        vp_popular_images.setAdapter(sliderAdapter);
        if (sliders.size() > 0) {
            vp_popular_images.setCurrentItem(0);
        }

        setUpViewPager(sliders.size());
    }

    /**
     * Lists the model's vendors vertically. A tap opens that vendor's products with no service or
     * category filter. The two empty lists go to the adapter as its category arguments.
     */
    private void callPopularVendor() {
        List<Vendors> vendors = homeResponseModel.getVendors();
        VendorAdapter vendorAdapter = new VendorAdapter(getActivity(), vendors, new VendorSelection() {
            @Override
            public void startProductActivity(Vendors vendor) {
                openProducts(vendor.getVendor_id(), null, null);
            }
        }, new ArrayList<BaseSubCategory>(), new ArrayList<BaseSubCategory>());
        RecyclerView popularVendors = homeFragment.findViewById(R.id.popular_vendors_rv);
        popularVendors.setLayoutManager(new LinearLayoutManager(getActivity()));
        popularVendors.setAdapter(vendorAdapter);
    }

    /**
     * Uses at most 4 columns. With fewer services, each one gets its own column, e.g. 3 services
     * give 3 columns across the full width. An empty list keeps 4.
     */
    private void loadService() {
        List<Services> services = homeResponseModel.getServices();
        if (services == null) return;
        int gridlayout = 4;
        if (services.size() <= 4 && !services.isEmpty()) {
            gridlayout = services.size();
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), gridlayout);
        rvCategory.setLayoutManager(gridLayoutManager);
        rvCategory.addItemDecoration(new SpacesItemDecoration(gridlayout, 1, true));
        ServiceAdapter serviceAdapter = new ServiceAdapter(getActivity(), services, "categories_home_list", new ServiceSelection() {
            @Override
            public void didSelectService(Services service) {
                // A service tap goes through openProduct, which puts the service id under
                // service_id and always sends vendor "1".
                openProduct(service.getService_id(), null, null);
            }

            @Override
            public void didSelecteMore(List<Services> services_list) {
                Intent intent = new Intent(getActivity(), CategoriesActivity.class);
                // The cast to the raw ArrayList needs the list from the adapter to be an ArrayList
                // so it can go into the Intent as a Serializable.
                intent.putExtra("services", (ArrayList) services_list);
                // Request code 839 is matched in onActivityResult, which opens the service picked
                // on that screen.
                startActivityForResult(intent, 839);
            }
        });
        rvCategory.setAdapter(serviceAdapter);
    }


    /**
     * Called only with a non-empty list from fetchNewProducts. It uses 2 columns, or one column
     * per item when there are at most 2. For example, 1 product gives a single full-width column,
     * and 5 products give 2 columns.
     */
    private void newArraivalProducts(ArrayList<Products> filterNewArrivalList) {
        Log.d("HomeFragment", "products count " + filterNewArrivalList.size());

        int gridlayout = 2;
        if (filterNewArrivalList.size() <= 2) {
            gridlayout = filterNewArrivalList.size();
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), gridlayout);
        newArrival.setLayoutManager(gridLayoutManager);
        Log.d("products", "-------------------------->" + new Gson().toJson(filterNewArrivalList));
        newArrival.addItemDecoration(new SpacesItemDecoration(gridlayout, 1, true));
        NewArrivalsAdapter newArrivalsAdapter = new NewArrivalsAdapter(getActivity(), filterNewArrivalList, new HomeProductInterface() {

            @Override
            public void didPressedViewAll(String serviceID, String categoryID) {

            }

            @Override
            public void didPressedProduct(Products products) {
                Intent intent = new Intent(getActivity(), ProductDescriptionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The product goes in whole under "product description", so Products must be
                // Serializable or Parcelable for putExtra to accept it.
                intent.putExtra("product description", products);
                intent.putExtra("VENDOR_ID", "1");
                startActivity(intent);
            }

        });
        newArrival.setAdapter(newArrivalsAdapter);
    }


    /**
     * Shows the products in a top-to-bottom vertical list. A product tap opens its description for
     * vendor "1". View All opens ProductActivity for vendor "1", with the service id as the main
     * category and the category id as the single selected sub-category.
     */
    private void loadProduct(ArrayList<Products> products) {
        Log.d("HomeFragment", "products count " + products.size());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setReverseLayout(false);
        linearLayoutManager.setStackFromEnd(false);
        products_rv.setLayoutManager(linearLayoutManager);
        HomeProductAdapter productAdapter = new HomeProductAdapter(getActivity(), products, new HomeProductInterface() {

            @Override
            public void didPressedViewAll(String serviceID, String categoryID) {
                openProducts("1", serviceID, categoryID);
            }

            @Override
            public void didPressedProduct(Products products) {
                Intent intent = new Intent(getActivity(), ProductDescriptionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("product description", products);
                intent.putExtra("VENDOR_ID", "1");
                startActivity(intent);
            }
        });
        products_rv.setAdapter(productAdapter);
    }

    private void Catagoryhome(Context context) {

    }


    /**
     * Opens ProductActivity for one service with vendor "1" fixed. Category and sub-category ids
     * go in as plain string extras, and only when they are non-null.
     */
    private void openProduct(String serviceid, String categoryID, String subCategoryID) {
        Intent intent = new Intent(getActivity(), ProductActivity.class);
        intent.putExtra("service_id", serviceid);
        intent.putExtra("VENDOR_ID", "1");
        if (categoryID != null) {
            intent.putExtra("SELECTED_CATEGORY_ID", categoryID);
        }
        if (subCategoryID != null) {
            intent.putExtra("SELECTED_SUB_CATEGORY_ID", subCategoryID);
        }

        startActivity(intent);

    }

    /**
     * Unlike openProduct, this takes the vendor id from the caller and puts a non-null
     * sub-category in as a one-item BaseSubCategory list with an empty second field under
     * SELECTED_CATEGORIES.
     */
    private void openProducts(String vendorId, String mainCatId, String subCatId) {
        Intent intent = new Intent(getActivity(), ProductActivity.class);
        intent.putExtra("VENDOR_ID", vendorId);
        if (mainCatId != null) {
            intent.putExtra("service_id", mainCatId);
        }
        if (subCatId != null) {
            ArrayList<BaseSubCategory> categoryList = new ArrayList<>();
            categoryList.add(new BaseSubCategory(subCatId, ""));
            intent.putExtra("SELECTED_CATEGORIES", categoryList);
        }
        startActivity(intent);
    }

    /**
     * Public so the host can push a new model. It does nothing when the model is null or the
     * fragment is detached. Otherwise it stores the model and redraws each section, restarting the
     * slider timer through showSliders.
     */
    public void reloadFragment(HomeResponseModel homeResponseModel) {
        if (homeResponseModel == null || getActivity() == null) return;
        this.homeResponseModel = homeResponseModel;
        showAdvertisements();
        showSliders();
        callPopularVendor();
        hideProgress();
        loadService();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slider's timer turns this view's pager; a new view starts its own in reloadFragment.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on a successful result for the 839 request from didSelecteMore. A missing
        // Intent or missing "services" extra ends it without navigation.
        if (requestCode == 839 && resultCode == Activity.RESULT_OK) {
            if (data == null || data.getSerializableExtra("services") == null) return;
            Services services = (Services) data.getSerializableExtra("services");
            openProduct(services.getService_id(), null, null);
        }
    }


}
