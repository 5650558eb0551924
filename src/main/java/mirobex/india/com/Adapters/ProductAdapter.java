/*
 * Binds a list of Products into product cards that show the name, image, price and discount, plus
 * one set of controls: ADD and BUY buttons, a quantity stepper, or an out-of-stock label. updateUI
 * picks the controls by asking StoredCartItems whether the product is already in the saved cart.
 * Taps go to the owning ProductClickInterface. Stepper changes come back through didChanged, which
 * rewrites the saved cart and asks the owner to refresh its cart. getItemCount also shows or hides
 * the empty-state view, so the empty message follows the list each time the count is queried.
 */
package mirobex.india.com.Adapters;

import mirobex.india.com.Activities.CartActivity;
import mirobex.india.com.Constants.EmptyStateConstants;
import mirobex.india.com.Interfaces.StepperInterFace;
import mirobex.india.com.Models.LocalSavedModels.StoredCartItems;
import mirobex.india.com.Models.Products;
import mirobex.india.com.R;
import mirobex.india.com.View.EmptyStateView;
import mirobex.india.com.View.RoundCornerButton;
import mirobex.india.com.View.RoundCornerConstraintLayout;
import mirobex.india.com.View.Stepper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyViewHolder> implements StepperInterFace {

    private List<Products> products;
    private Context context;
    private ProductClickInterface productClickInterface;
    private EmptyStateView emptyStateView;

    public ProductAdapter(Context context, List<Products> products, ProductClickInterface productClickInterface, EmptyStateView emptyStateView) {
        this.products = products;
        this.context = context;
        this.productClickInterface = productClickInterface;
        this.emptyStateView = emptyStateView;
        // The empty-state text and image are set once here; getItemCount later decides whether the
        // view is visible.
        this.emptyStateView.assignData(EmptyStateConstants.EMPTY_PRODUCTS, EmptyStateConstants.EMPTY_PRODUCTS_IMAGE);
    }

    /**
     * Replaces the list reference and redraws every row, so each stepper is bound again with its
     * new position.
     */
    public void updateProducts(List<Products> products) {
        this.products = products;
        notifyDataSetChanged();
    }


    /**
     * Every position returns the same type, so all rows share one layout and one pool of view
     * holders.
     */
    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_information, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Products product = products.get(position);
        holder.tvProductName.setText(product.getName());
        Glide.with(context)
                .load(product.getImage())
                .into(holder.img);
        // The stock string goes through Integer.parseInt, so a value that is not an integer throws
        // NumberFormatException. Example: with no discount and an actual price of 499 the card
        // shows "₹499", and the struck-through price and offer label are set to GONE so they take
        // no space.
        if (!product.isDiscountPresent()) {
            int quantity = Integer.parseInt(product.getStock());
            holder.stepper.setStock(quantity);
            holder.tv_offer_price.setText("₹" + product.getActual_price());
            holder.tv_original_price.setText("");
            holder.tv_original_price.setVisibility(View.GONE);

            holder.offer_tv.setText("");
            holder.offer_tv.setVisibility(View.GONE);
        } else {
            int quantity = Integer.parseInt(product.getStock());
            holder.stepper.setStock(quantity);
            holder.tv_offer_price.setText("₹" + product.getPriceAfterDiscount());
            holder.tv_original_price.setText("₹" + product.getPrice());
            holder.tv_original_price.setVisibility(View.VISIBLE);

            holder.offer_tv.setText(product.getDiscountString());
            holder.offer_tv.setVisibility(View.VISIBLE);
        }

        product.getFeature().equals("0");
        // updateUI reads the saved cart straight after didPressAdd returns, so the stepper appears
        // at once only if the owner has already stored the product by then.
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productClickInterface.didPressAdd(product);
                updateUI(product, holder);
            }
        });

        // When the first extra service has add-ons, BUY only opens the add-on sheet and stays on
        // this screen. Otherwise it adds the product and opens the cart.
        holder.buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (product.getExtra_service() != null && (product.getExtra_service().size() > 0)
                        && product.getExtra_service().get(0).getAddon_service() != null && product.getExtra_service().get(0).getAddon_service().size() > 0) {
                    productClickInterface.didPressAdd(product);
                } else {
                    productClickInterface.didPressAdd(product);
                    Intent intent = new Intent(context.getApplicationContext(), CartActivity.class);
                    context.startActivity(intent);

                }
                // The Handler is created on the thread running the click and re-reads the stored
                // cart 600 ms later instead of at click time. This covers both the add-on path and
                // the path that starts CartActivity.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateUI(product, holder);
                    }
                }, 600);

            }
        });


        // Runs on every bind because holders are reused, so one product's control visibility must
        // be overwritten for the next.
        updateUI(product, holder);

        holder.img.setOnClickListener(v -> productClickInterface.didPressDetails(product));
        holder.tvProductName.setOnClickListener(v -> productClickInterface.didPressDetails(product));
        // The stepper reports back to this adapter with the position it was bound at, and
        // didChanged uses that position to index products.
        holder.stepper.stepperInterFace = this;
        holder.stepper.position = position;
    }

    /**
     * The controls are chosen in this order. A cart entry with stock other than "0" shows the
     * stepper at the saved quantity. No cart entry with stock other than "0" shows ADD and BUY.
     * Stock "0" with a non-null extra_service list still shows ADD and BUY. Anything else shows
     * only the out-of-stock label. Stock is compared as a string, so only exactly "0" counts as
     * out of stock.
     */
    private void updateUI(Products product, MyViewHolder holder) {
        Products productFetched = fetchCartProductIfPresent(product);

        if (productFetched != null && !product.getStock().equals("0")) {
            holder.buy.setVisibility(View.INVISIBLE);
            holder.stepper.setVisibility(View.VISIBLE);
            holder.add.setVisibility(View.INVISIBLE);
            holder.out_of_stock.setVisibility(View.INVISIBLE);

            // The saved quantity is pushed into the stepper's value, its own value_tv text and its
            // quantity, so all three agree after a rebind.
            holder.stepper.setCurrentValue(productFetched.getQty());
            holder.stepper_text.setText(String.valueOf(productFetched.getQty()));
            holder.stepper.quantity(productFetched.getQty());

        } else if (productFetched == null && !product.getStock().equals("0")) {
            holder.buy.setVisibility(View.VISIBLE);
            holder.stepper.setVisibility(View.INVISIBLE);
            holder.add.setVisibility(View.VISIBLE);
            holder.out_of_stock.setVisibility(View.INVISIBLE);
        } else if (product.getExtra_service() != null) {
            holder.stepper.setVisibility(View.INVISIBLE);
            holder.add.setVisibility(View.VISIBLE);
            holder.out_of_stock.setVisibility(View.INVISIBLE);
            holder.buy.setVisibility(View.VISIBLE);
        } else {
            holder.stepper.setVisibility(View.INVISIBLE);
            holder.add.setVisibility(View.INVISIBLE);
            holder.out_of_stock.setVisibility(View.VISIBLE);
            holder.buy.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads the saved cart and finds the entry whose product id matches the row at this position.
     * It sets that entry's quantity, and a quantity of 0 removes the entry. Example: lowering a
     * product from 1 to 0 removes it, saves, and rebinds the row, so updateUI finds no cart entry
     * and shows ADD and BUY again.
     */
    @Override
    public void didChanged(int position, int quantity) {
        ArrayList<Products> storedProducts = StoredCartItems.getSavedCartValue(context);
        if (storedProducts != null && storedProducts.size() > 0) {
            Products existingProduct = null;
            for (Products product : storedProducts) {
                if (products.get(position).getProduct_id().equals(product.getProduct_id())) {
                    existingProduct = product;
                    break;
                }
            }

            if (existingProduct != null) {
                existingProduct.setQty(quantity);
                if (quantity == 0) {
                    storedProducts.remove(existingProduct);
                }
            }
        }
        // The list is written back whether or not an entry matched. When nothing was loaded, the
        // null or empty list is passed on unchanged.
        StoredCartItems.save(context, storedProducts);   //Save Values here

        //Stepper will change from Stepper to "ADD" button if quantity is zero
        if (quantity == 0) {
            notifyItemChanged(position);
        }

        // The owner is told after every change, whether or not the quantity reached zero.
        productClickInterface.updateCart();
    }

    /**
     * Besides counting, this toggles the empty-state view. A null list counts as zero rows and
     * shows the empty state.
     */
    @Override
    public int getItemCount() {

        if (products == null || products.size() == 0) {
            emptyStateView.setVisibility(View.VISIBLE);
        } else {
            emptyStateView.setVisibility(View.INVISIBLE);
        }
        return products == null ? 0 : products.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private RoundCornerConstraintLayout rcc_best_seller;
        private RoundCornerConstraintLayout main_lay;
        private TextView tvProductName,tv_original_price,tv_offer_price,offer_tv;
        private ImageView img;
        TextView out_of_stock;
        RoundCornerButton rcb_details;
        RoundCornerButton rcb_offers;
        RoundCornerButton add;
        RoundCornerButton buy;
        Stepper stepper;
        private TextView stepper_plus, stepper_minus, stepper_text;

        MyViewHolder(View view) {
            super(view);
            out_of_stock = view.findViewById(R.id.out_of_stock);
            tvProductName = view.findViewById(R.id.tv_vendor_name);

            tv_original_price = view.findViewById(R.id.tv_original_price);
            // The flag is ORed into the existing paint flags once, when the holder is created, so
            // the strike-through stays on this view through every rebind.
            tv_original_price.setPaintFlags(tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            tv_offer_price = view.findViewById(R.id.tv_offer_price);
            offer_tv = view.findViewById(R.id.offer_tv);

            add = view.findViewById(R.id.add);
            buy = view.findViewById(R.id.product_buy);

            stepper = view.findViewById(R.id.stepper);
            // plus, minus and value_tv are looked up inside the stepper, not in the whole card.
            stepper_plus = stepper.findViewById(R.id.plus);
            stepper_minus = stepper.findViewById(R.id.minus);
            stepper_text = stepper.findViewById(R.id.value_tv);
            img = view.findViewById(R.id.product_image);
        }
    }

    /**
     * Looks the product up in the saved cart by product id. updateUI treats a null result as "not
     * in cart".
     */
    private Products fetchCartProductIfPresent(Products product) {
        return StoredCartItems.getCartAddedProductIfPresent(context, product.getProduct_id());
    }

    /**
     * Callbacks the screen that owns this list implements. didPressAdd is called for both ADD and
     * BUY, and updateCart is called after each stepper change.
     */
    public interface ProductClickInterface {
        void didPressAdd(Products product);

        void didPressDetails(Products product);

        void updateCart();
    }
}
