/*
 * Shows cart or order line items, each with its name, chosen addons, price and a quantity stepper.
 * The fromOrderActivity flag picks the data source for both addons and unit price: an order's
 * addon details and addon total, or the cart's selected addons and final price. isEditable is
 * passed to every stepper. Stepper changes come back through didChanged, which updates or removes
 * the product, saves the whole list to StoredCartItems, redraws the row and asks the
 * CartUpdateBilling listener to recompute billing. Both setInterface and attachment to a
 * RecyclerView must happen before the first change.
 */
package mirobex.india.com.Adapters;

import mirobex.india.com.Interfaces.CartUpdateBilling;
import mirobex.india.com.Interfaces.StepperInterFace;
import mirobex.india.com.Models.AddonDetails;
import mirobex.india.com.Models.LocalSavedModels.StoredCartItems;
import mirobex.india.com.Models.Products;
import mirobex.india.com.R;
import mirobex.india.com.View.Stepper;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OrderDetails extends RecyclerView.Adapter<OrderDetails.MyViewHolder> implements StepperInterFace {
    private ArrayList<Products> products;
    private Context context;
    private boolean isEditable;
    private boolean fromOrderActivity;
    /**
     * This is set when the adapter is attached, and didChanged uses it to find the holder of a
     * changed row.
     */
    private RecyclerView mRecyclerView;

    /**
     * This is set through setInterface and called after every stepper change, so it must be set
     * before any stepper is used.
     */
    private CartUpdateBilling updateBilling;

    public OrderDetails(Context context, ArrayList<Products> products, boolean isEditable, boolean fromOrderActivity) {
        this.products = products;
        this.context = context;
        this.isEditable = isEditable;
        this.fromOrderActivity = fromOrderActivity;
    }

    /**
     * The list reference is kept as given and every row is redrawn, so later stepper edits change
     * the caller's list.
     */
    public void updateProducts(ArrayList<Products> products) {
        this.products = products;
        notifyDataSetChanged();
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cart, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        Products product = products.get(position);

        List<String> addonNames = new ArrayList<>();


        // Order rows take addons from getAddonDetails and cart rows from getSelectedAddonDetails.
        // When there are none, the name is shown plain.
        if (fromOrderActivity) {
            if (product.getAddonDetails() != null && product.getAddonDetails().size() > 0) {
                List<AddonDetails> addons = product.getAddonDetails();
                for (AddonDetails addon : addons) {
                    addonNames.add(addon.getName());
                }
                String join = TextUtils.join(", ", addonNames);
                // Addon names follow the product name in grey brackets, parsed as HTML. A product
                // "Pizza" with addons Cheese and Olives shows as Pizza (Cheese, Olives).
                String nameHtml = product.getName() + "<font color='#A8A8A8'>" + " (" + join + ")" + "</font>";
                holder.product_name.setText(Html.fromHtml(nameHtml), TextView.BufferType.SPANNABLE);
            } else {
                holder.product_name.setText(product.getName());
            }
        } else {
            if (product.getSelectedAddonDetails() != null && product.getSelectedAddonDetails().size() > 0) {
                List<AddonDetails> addons = product.getSelectedAddonDetails();
                for (AddonDetails addon : addons) {
                    addonNames.add(addon.getName());
                }
                String join = TextUtils.join(", ", addonNames);
                String nameHtml = product.getName() + "<font color='#A8A8A8'>" + " (" + join + ")" + "</font>";
                holder.product_name.setText(Html.fromHtml(nameHtml), TextView.BufferType.SPANNABLE);
            } else {
                holder.product_name.setText(product.getName());
            }
        }


        // Prices are bound in bind, which didChanged also calls to redraw a single row.
        bind(holder, position);

        // The stepper gets the row's quantity, this adapter as its StepperInterFace, and the row
        // position, which is the index didChanged later uses into products.
        holder.stepper.setCurrentValue(product.getQty());
        holder.stepper.stepperInterFace = this;
        holder.stepper.position = position;
        holder.stepper.updateEditable(isEditable);
        holder.stepper.quantity(product.getQty());

    }

    private void bind(@NonNull final MyViewHolder holder, int position) {

        // This guards the call from didChanged after a removal. With 3 products and the last one
        // removed, position 2 is past the new size of 2, so nothing is bound.
        if (products.size() <= position) return;

        Products product = products.get(position);
        // With a discount, a struck-through original price and the offer price are shown and the
        // plain price is hidden. The discount is added to each unit before multiplying by
        // quantity, so qty 2, unit 150 and discount 30 show ₹ 360 struck through and ₹ 300.
        if (product.getDiscountAmount() > 0) {
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
            holder.tvOfferPrice.setVisibility(View.VISIBLE);
            holder.tv_price_with_out_discount.setVisibility(View.GONE);
            // ORing in the strike flag keeps the view's other paint flags.
            holder.tvOriginalPrice.setPaintFlags(holder.tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (fromOrderActivity) {
                holder.tvOriginalPrice.setText("₹ " + String.valueOf((product.getQty() * (product.getAllAddonsTotalPrice() + product.getDiscountAmount()))));
                holder.tvOfferPrice.setText("₹ " + String.valueOf(product.getQty() * product.getAllAddonsTotalPrice()));
            } else {
                holder.tvOriginalPrice.setText("₹ " + String.valueOf((product.getQty() * (product.getFinalPriceWithSelectedAddon() + product.getDiscountAmount()))));
                holder.tvOfferPrice.setText("₹ " + String.valueOf(product.getQty() * product.getFinalPriceWithSelectedAddon()));
            }
        } else {
            // Without a discount, only the plain total of quantity times unit price is shown; for
            // example, qty 3 at 120 gives ₹ 360.
            holder.tvOriginalPrice.setVisibility(View.GONE);
            holder.tvOfferPrice.setVisibility(View.GONE);
            holder.tv_price_with_out_discount.setVisibility(View.VISIBLE);
            if (fromOrderActivity) {
                holder.tv_price_with_out_discount.setText("₹ " + product.getQty() * product.getAllAddonsTotalPrice());
            } else {
                int price = product.getQty() * product.getFinalPriceWithSelectedAddon();
                holder.tv_price_with_out_discount.setText("₹ " + price);
            }
        }
    }

    @Override
    public int getItemCount() {
        // products must not be null here, since the constructor and updateProducts store it as
        // given.
        return products.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView product_name;
        private TextView out_of_stock;
        private TextView stepper_text;
        private TextView stepper_minus;
        private TextView stepper_plus;
        private TextView tvOfferPrice;
        private TextView tvOriginalPrice;
        public Stepper stepper;
        private TextView tv_price_with_out_discount;

        String position;

        MyViewHolder(View itemView) {
            super(itemView);
            product_name = itemView.findViewById(R.id.product_name);
            tvOfferPrice = itemView.findViewById(R.id.tv_offer_price);
            stepper = itemView.findViewById(R.id.stepper);
            stepper_text = stepper.findViewById(R.id.value_tv);
            stepper_minus = stepper.findViewById(R.id.minus);
            stepper_plus = stepper.findViewById(R.id.plus);
            tvOriginalPrice = itemView.findViewById(R.id.tv_original_price);
            tv_price_with_out_discount = itemView.findViewById(R.id.tv_price_with_out_discount);
        }
    }

    public void setInterface(CartUpdateBilling updateBilling) {
        this.updateBilling = updateBilling;
    }

    @Override
    public void didChanged(int position_updated, int value_changed) {
        // A quantity of 0 removes the product and redraws every row, so each stepper gets its new
        // position; any other value replaces its quantity. Either way the whole list is then
        // written to the stored cart.
        if (value_changed == 0) {
            products.remove(products.get(position_updated));
            notifyDataSetChanged();
        } else {
            products.get(position_updated).setQty(value_changed);
        }

        // The list is saved on every change, including removals, so the stored cart matches the
        // rows shown.
        StoredCartItems.save(context, products);
        // After a quantity change only a row that is currently visible is redrawn; rows off
        // screen are redrawn when they are bound again.
        MyViewHolder viewHolder = (MyViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position_updated);
        if (viewHolder != null) {
            bind(viewHolder, position_updated);
        }
        // Billing is recomputed last, after both the list and the stored cart are updated.
        updateBilling.updateNewBilling();

    }



}
