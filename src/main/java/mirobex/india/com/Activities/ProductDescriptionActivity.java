/*
 * Shows one product and keeps its cart controls in step with the locally stored cart. The product
 * comes either as a serialized intent extra or, when only PRODUCT_ID is given, from a fetch by id.
 * updateUI() fills the price, description, offer and an auto-sliding image pager, then calls
 * updateUI(Products). That method picks add/buy buttons, a quantity stepper or an out-of-stock
 * label from the cart entry and stock. Every cart change goes through StoredCartItems and is
 * followed by updateUI(Products), which always ends in updateCartView() to re-total the cart and
 * animate the cart bar into place. Stepper changes arrive through didChanged.
 */
package mirobex.india.com.Activities;

import mirobex.india.com.Adapters.AddOnAdapter;
import mirobex.india.com.Adapters.DiscriptionSliderAdapter;
import mirobex.india.com.Fragments.BottomDialogFragment;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.Interfaces.StepperInterFace;
import mirobex.india.com.Models.AddonDetails;
import mirobex.india.com.Models.DiscriptionSlider;
import mirobex.india.com.Models.LocalSavedModels.StoredCartItems;
import mirobex.india.com.Models.Products;
import mirobex.india.com.R;
import mirobex.india.com.Utils.AppComUtils;
import mirobex.india.com.Utils.ConstrainSetUtil;
import mirobex.india.com.View.CartInfo;
import mirobex.india.com.View.RoundCornerButton;
import mirobex.india.com.View.RoundCornerConstraintLayout;
import mirobex.india.com.View.Stepper;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the stepper's listener in initViews, so quantity changes from the stepper
 * come back through didChanged.
 */
public class ProductDescriptionActivity extends BaseActivity implements StepperInterFace {

    Products productDetails;
    ViewPager iv_image;
    DiscriptionSliderAdapter slider_discription;
    TextView tv_description, tv_price, tv_original_price, tv_product_name;
    RatingBar rating_bar;
    RoundCornerButton btn_buy;
    Button btn_add;
    /**
     * Created by imageAutoSlide only after a product is shown; it stays null until then, which is
     * why onDestroy checks it.
     */
    Timer timer;
    /**
     * Index of the next slide to show; the slide runnable advances it and wraps it back to 0.
     */
    int currentPage = 0;
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;
    Stepper stepper;
    private ScrollView scrollable;
    private TextView out_of_stock;
    private CartInfo cartInfo;
    ArrayList<Products> storedProducts;
    private ConstraintLayout main_lay;
    /**
     * Stamped on every product added to the cart and compared with the first cart item's vendor in
     * updateCartView; taken from the VENDOR_ID extra, or set to "1" after a fetch.
     */
    String vendorId;
    private RoundCornerConstraintLayout rcb_offers;
    private TextView offer_tv;
    private AddOnAdapter addOnAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_description);
        storedProducts = StoredCartItems.getSavedCartValue(getApplicationContext());
        // Views are bound before either branch below, because both lead to updateUI, which writes
        // to them.
        initViews();
        // A full product from the caller skips the network; otherwise only PRODUCT_ID is expected,
        // as ProductsSearchActivity sends it.
        productDetails = (Products) getIntent().getSerializableExtra("product description");
        if (productDetails != null) {
            vendorId = getIntent().getStringExtra("VENDOR_ID");
            updateUI();
        } else {
            String productID = getIntent().getStringExtra("PRODUCT_ID");
            fetchProduct(productID);
        }

        setClickListeners();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored cart each time the screen comes to the front, so the bar's count,
        // total and position match what is stored.
        updateCartView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The slide timer runs on its own thread and would keep posting to the closed screen.
        if (timer != null) timer.cancel();
    }

    private void setActionBar(String title) {
        AppComUtils.setActivityActionBar(findViewById(R.id.toolbar), this, title, getResources().getColor(R.color.toolbar_color));
    }

    private void initViews() {
        out_of_stock = findViewById(R.id.out_of_stock);
        btn_add = findViewById(R.id.add);
        tv_description = findViewById(R.id.tv_description);
        iv_image = findViewById(R.id.iv_product_image);
        tv_price = findViewById(R.id.tv_offer_price);
        tv_product_name = findViewById(R.id.tv_vendor_name);
        stepper = findViewById(R.id.stepper);
        rating_bar = findViewById(R.id.rating_bar);
        btn_buy = findViewById(R.id.buynow);
        stepper.stepperInterFace = this;
        scrollable = findViewById(R.id.scrollable);
        cartInfo = findViewById(R.id.cart_lay);
        rcb_offers = findViewById(R.id.rcb_offers);
        offer_tv = findViewById(R.id.offer_tv);
        main_lay = findViewById(R.id.main_container);
        tv_original_price = findViewById(R.id.tv_original_price);
        // The strike-through flag is OR-ed into the existing paint flags so it marks the
        // pre-discount price without clearing other flags.
        tv_original_price.setPaintFlags(tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Timer runs its task on its own thread. The Handler, created on the calling (main) thread,
     * moves setCurrentItem back there because views may only be touched on the main thread. The
     * first slide comes after DELAY_MS (500 ms), then one every PERIOD_MS (3000 ms), until
     * onDestroy cancels the timer.
     */
    private void imageAutoSlide(final int num) {
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps the counter back to the first slide once it passes num, the image count
                // passed in by updateUI.
                if (currentPage > num) {
                    currentPage = 0;
                }
                // Post-increment shows currentPage and leaves the counter on the following slide;
                // true animates the swipe.
                iv_image.setCurrentItem(currentPage++, true);
            }
        };

        timer = new Timer(); // This will create a new Thread
        timer.schedule(new TimerTask() { // task to be scheduled
            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
    }

    private void fetchProduct(String productID) {
        // Both callbacks hide the progress, so it never stays up after the request ends.
        this.showProgress();
        Products.getProductDetails(productID, new RetrofitCallBack() {
            @Override
            public void onSuccess(int responseCode, Object responseObject) {
                hideProgress();
                productDetails = (Products) responseObject;
                // A fetched product has no VENDOR_ID extra, so vendorId is set here before
                // updateUI and before any add button can read it.
                vendorId = "1";
                updateUI();
            }

            @Override
            public void onFailure(int responseCode, Object ErrorObject) {
                hideProgress();
                // With no product there is nothing to show, add or buy, so the screen closes.
                finish();
            }
        });
    }

    private void updateUI() {
        setActionBar(productDetails.getName());
        // If this product is already in the stored cart, its chosen add-ons are copied onto the
        // shown product, so a later add keeps that selection.
        Products cartProduct = StoredCartItems.getCartAddedProductIfPresent(getApplicationContext(), productDetails.getProduct_id());
        if (cartProduct != null && cartProduct.getSelectedAddonDetails() != null) {
            productDetails.setSelectedAddonDetails(cartProduct.getSelectedAddonDetails());
        }
        // A positive discount shows the struck-through original price, for example discount 50
        // shows the pre-discount price; with discount 0 the view is hidden.
        if (productDetails.getDiscountAmount() > 0) {
            tv_original_price.setText("\u20b9 " + productDetails.getPriceWithoutDiscount());
        } else {
            tv_original_price.setVisibility(View.GONE);
        }

        // Stock arrives as a string; Integer.parseInt throws NumberFormatException on an empty or
        // non-numeric value, which would end onCreate or the fetch callback.
        int stock = Integer.parseInt(productDetails.getStock());
        stepper.setStock(stock);
        tv_price.setText("\u20b9 " + productDetails.getPriceAfterDiscount());
        tv_product_name.setText(productDetails.getName());
        if (!TextUtils.isEmpty(productDetails.getDescription())) {
            // The description is HTML and is rendered as spans; a null or empty description shows
            // NA instead.
            tv_description.setText(Html.fromHtml(productDetails.getDescription()), TextView.BufferType.SPANNABLE);
        } else {
            tv_description.setText("NA");
        }
        if (productDetails.isDiscountPresent()) {
            rcb_offers.setVisibility(View.VISIBLE);
            offer_tv.setText(productDetails.getDiscountString());
        } else {
            rcb_offers.setVisibility(View.GONE);
        }
        ArrayList<DiscriptionSlider> slidingImages = productDetails.getImages();
        slider_discription = new DiscriptionSliderAdapter(slidingImages, getApplicationContext());
        iv_image.setAdapter(slider_discription);
        // The pager is moved to the first slide only when there is at least one image.
        if (slidingImages.size() > 0) iv_image.setCurrentItem(0);
        // Starts the slide timer only after the adapter is set, so the first scheduled
        // setCurrentItem has pages to move to.
        imageAutoSlide(slidingImages.size());
        // Ends with the cart-dependent controls, which depend on the cart entry looked up by
        // product id.
        updateUI(productDetails);
    }

    private void updateCartView() {
        // Reads the cart fresh from storage each time; a null result is treated as an empty cart.
        ArrayList<Products> cartProducts = StoredCartItems.getSavedCartValue(getApplicationContext());
        if (cartProducts == null) {
            cartProducts = new ArrayList<>();
        }
        // Each item adds its final price with add-ons times its quantity to an int total, for
        // example 120 x 2 plus 50 x 1 gives 290, shown as "290". An empty cart skips update, so
        // the bar keeps its earlier text.
        if (cartProducts.size() > 0) {
            int totalPrice = 0;
            for (Products product : cartProducts) {
                totalPrice += product.getFinalPriceWithSelectedAddon() * product.getQty();
            }
            cartInfo.update(cartProducts.size(), totalPrice + "");
        }

        // beginDelayedTransition must run before applyTo so the 800 ms ChangeBounds animation can
        // record the bar's old bounds and animate the move.
        Transition transition = new ChangeBounds();
        transition.setDuration(800);
        transition.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
        TransitionManager.beginDelayedTransition(main_lay, transition);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(main_lay);
        // The bar's constraints are cleared before they are rebuilt, so anchors left by an earlier
        // call cannot combine with the new ones.
        ConstrainSetUtil.clearAllConstraint(constraintSet, cartInfo.getId());
        ConstrainSetUtil.assignLeftAndRightToMain(constraintSet, main_lay.getId(), cartInfo.getId(), 0);
        // With an empty cart, or a cart whose first item has another vendor, the bar's top is
        // pinned to the container's bottom, placing it below view, and Buy is shown. Otherwise Buy
        // is hidden and the bar sits at the bottom.
        if (cartProducts.size() == 0 || !cartProducts.get(0).getVendor_id().equals(vendorId)) {
            constraintSet.connect(cartInfo.getId(), ConstraintSet.TOP, main_lay.getId(), ConstraintSet.BOTTOM, 0);
            btn_buy.setVisibility(View.VISIBLE);
        } else {
            btn_buy.setVisibility(View.GONE);
            constraintSet.connect(cartInfo.getId(), ConstraintSet.TOP, btn_buy.getId(), ConstraintSet.BOTTOM, 0);
            constraintSet.connect(cartInfo.getId(), ConstraintSet.BOTTOM, main_lay.getId(), ConstraintSet.BOTTOM, 0);
        }
        constraintSet.applyTo(main_lay);
    }

    private void setClickListeners() {
        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add-ons are offered only when the first extra service has a non-empty add-on
                // service list; the sheet lists the first add-on service's details.
                if (productDetails.getExtra_service() != null && productDetails.getExtra_service().size() > 0) {
                    if (productDetails.getExtra_service().get(0).getAddon_service() != null && productDetails.getExtra_service().get(0).getAddon_service().size() > 0) {
                        Log.e("didaddPress", "didaddPress");
                        BottomDialogFragment bottomDialogFragment = BottomDialogFragment.getInstance();
                        bottomDialogFragment.setAddOnList(productDetails.getExtra_service().get(0).getAddon_service().get(0).getAddon_details(), productDetails, new ProductActivity.AddOnClickInterface() {
                            @Override
                            public void didPressAddItem(List<AddonDetails> addonDetailsList, Products products) {
                                // The sheet returns the product to add, which is stamped with this
                                // screen's vendor before it is stored.
                                products.setVendor_id(vendorId);
                                StoredCartItems.addToCart(getApplicationContext(), products, vendorId);
                                // The refresh runs 600 ms after the add, on a Handler bound to the
                                // main thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateUI(productDetails);
                                    }
                                }, 600);
                            }
                        });
                        bottomDialogFragment.show(getSupportFragmentManager(), "Custom Bottom Sheet");

                    } else {
                        productDetails.setVendor_id(vendorId);
                        StoredCartItems.addToCart(getApplicationContext(), productDetails, vendorId);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateUI(productDetails);
                            }
                        }, 600);
                    }
                } else {
                    // With no extra services the product is added directly, and only this branch
                    // opens the cart screen right away.
                    productDetails.setVendor_id(vendorId);
                    StoredCartItems.addToCart(getApplicationContext(), productDetails, vendorId);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateUI(productDetails);
                        }
                    }, 600);
                    // The cart screen is started right after the delayed refresh is scheduled;
                    // that refresh still runs on the main thread 600 ms later.
                    startActivity(new Intent(ProductDescriptionActivity.this, CartActivity.class));
                }

            }
        });
        // Add follows the same three cases as Buy, but refreshes at once and never opens the cart
        // screen.
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productDetails.getExtra_service() != null && productDetails.getExtra_service().size() > 0) {
                    if (productDetails.getExtra_service().get(0).getAddon_service() != null && productDetails.getExtra_service().get(0).getAddon_service().size() > 0) {
                        Log.e("didaddPress", "didaddPress");
                        BottomDialogFragment bottomDialogFragment = BottomDialogFragment.getInstance();
                        bottomDialogFragment.setAddOnList(productDetails.getExtra_service().get(0).getAddon_service().get(0).getAddon_details(), productDetails, new ProductActivity.AddOnClickInterface() {
                            @Override
                            public void didPressAddItem(List<AddonDetails> addonDetailsList, Products products) {
                                products.setVendor_id(vendorId);
                                StoredCartItems.addToCart(getApplicationContext(), products, vendorId);
                                updateUI(productDetails);
                            }
                        });
                        bottomDialogFragment.show(getSupportFragmentManager(), "Custom Bottom Sheet");

                    } else {
                        productDetails.setVendor_id(vendorId);
                        StoredCartItems.addToCart(getApplicationContext(), productDetails, vendorId);
                        updateUI(productDetails);
                    }
                } else {
                    productDetails.setVendor_id(vendorId);
                    StoredCartItems.addToCart(getApplicationContext(), productDetails, vendorId);
                    updateUI(productDetails);
                }
            }
        });
        // Tapping the cart bar opens the cart screen.
        cartInfo.update(v -> {
            Intent intent = new Intent(ProductDescriptionActivity.this, CartActivity.class);
            startActivity(intent);
        });

    }

    /**
     * Picks the controls from two facts, whether the product is in the stored cart and whether
     * stock is the string "0". In the cart with stock, the stepper shows the cart quantity. With
     * stock but not in the cart, add and buy show. Stock "0" with extra services still shows add
     * and buy; otherwise only the out-of-stock label shows.
     */
    private void updateUI(Products products) {
        Products cartProduct = null;
        if (products != null)
            cartProduct = fetchCartProductIfPresent(products);
        if (cartProduct != null && !productDetails.getStock().equals("0")) {
            Log.e("fetehe", cartProduct.toString());
            stepper.setVisibility(View.VISIBLE);
            btn_buy.setVisibility(View.INVISIBLE);
            btn_add.setVisibility(View.INVISIBLE);
            out_of_stock.setVisibility(View.INVISIBLE);
            stepper.setCurrentValue(cartProduct.getQty());
            Log.d("quantity", "------------------>" + cartProduct.getQty());
            stepper.quantity(cartProduct.getQty());
        } else if (cartProduct == null && !productDetails.getStock().equals("0")) {
            stepper.setVisibility(View.INVISIBLE);
            btn_add.setVisibility(View.VISIBLE);
            btn_buy.setVisibility(View.VISIBLE);
            out_of_stock.setVisibility(View.INVISIBLE);

        } else if (products.getExtra_service() != null) {
            stepper.setVisibility(View.INVISIBLE);
            btn_add.setVisibility(View.VISIBLE);
            btn_buy.setVisibility(View.VISIBLE);
            out_of_stock.setVisibility(View.INVISIBLE);
        } else {
            stepper.setVisibility(View.INVISIBLE);
            btn_add.setVisibility(View.INVISIBLE);
            out_of_stock.setVisibility(View.VISIBLE);
            btn_buy.setVisibility(View.INVISIBLE);
        }
        // Runs last, so it can change Buy's visibility again depending on the cart's vendor.
        updateCartView();
    }

    private Products fetchCartProductIfPresent(Products products) {
        // The cart entry is matched by product id, so it is found even when the stored object is a
        // different instance from the shown one.
        return StoredCartItems.getCartAddedProductIfPresent(getApplicationContext(), products.getProduct_id());
    }

    /**
     * value is the stepper's new count, compared with the stored quantity. 0 removes the item, a
     * lower value decrements, a higher value increments, and an equal value does nothing. For
     * example, stored 2 and value 3 calls increaseItem.
     */
    @Override
    public void didChanged(int position, int value) {
        Products productInCart = StoredCartItems.getCartAddedProductIfPresent(getApplicationContext(), productDetails.getProduct_id());
        double quantity = 0;
        if (productInCart != null) quantity = productInCart.getQty();
        if (value == 0) {
            ArrayList<Products> cartProducts = StoredCartItems.getSavedCartValue(getApplicationContext());
            if (cartProducts != null && cartProducts.size() > 0 && productInCart != null) {
                // Removes the first entry whose product id matches, then the whole list is saved
                // back.
                for (int i = 0; i < cartProducts.size(); i++) {
                    if (cartProducts.get(i).getProduct_id().equals(productInCart.getProduct_id())) {
                        cartProducts.remove(i);
                        break;
                    }
                }
                cartProducts.remove(productInCart);
            }
            StoredCartItems.save(getApplicationContext(), cartProducts);
            updateUI(null);
        } else if (value < quantity) {
            StoredCartItems.decreaseItem(getApplicationContext(), productDetails);
            updateUI(productDetails);
        } else if (value > quantity) {
            StoredCartItems.increaseItem(getApplicationContext(), productDetails);
            updateUI(productDetails);
        }
    }

}
