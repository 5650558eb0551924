/*
 * Lists cart lines, each with its name plus add-on names, its price with or without a
 * struck-through pre-discount amount, and a Stepper for the quantity. The adapter is each
 * Stepper's StepperInterFace: a stepper change comes back through didChanged, which edits the
 * shared products list, saves it with StoredCartItems, redraws the row and asks the
 * CartUpdateBilling callback to redo the bill. Every time bind runs, checkcart asks the server
 * about that line's quantity and prices, and a reply that differs rewrites the line, the stored
 * cart and the row. setInterface must be called before any stepper change or server reply, and the
 * adapter must be attached to a RecyclerView before didChanged runs.
 */
package mirobex.india.com.Adapters;

import mirobex.india.com.Constants.Constants;
import mirobex.india.com.Interfaces.CartUpdateBilling;
import mirobex.india.com.Interfaces.StepperInterFace;
import mirobex.india.com.Models.AddonDetails;
import mirobex.india.com.Models.CartCheckRequest;
import mirobex.india.com.Models.CartCheckRespose;
import mirobex.india.com.Models.LocalSavedModels.StoredCartItems;
import mirobex.india.com.Models.Products;
import mirobex.india.com.R;
import mirobex.india.com.RetrofitService.ApiInterface;
import mirobex.india.com.RetrofitService.AppClient;
import mirobex.india.com.View.Stepper;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.MyViewHolder> implements StepperInterFace {

    private ArrayList<Products> products;
    private Context context;
    /**
     * Passed to each Stepper to allow or block quantity changes.
     */
    private boolean isEditable;
    /**
     * Chooses the add-on data: the placed order's add-ons and getAllAddonsTotalPrice when true,
     * the user's selected add-ons and getFinalPriceWithSelectedAddon when false.
     */
    private boolean fromOrderActivity;
    private CartUpdateBilling updateBilling;
    /**
     * Set when the adapter is attached; didChanged uses it to find the on-screen row for a
     * position.
     */
    private RecyclerView mRecyclerView;

    public CartAdapter(Context context, ArrayList<Products> products, boolean isEditable, boolean fromOrderActivity) {
        this.products = products;
        this.context = context;
        this.isEditable = isEditable;
        this.fromOrderActivity = fromOrderActivity;
    }

    /**
     * Replaces the list reference outright, so later didChanged edits go to the new list.
     */
    public void updateProducts(ArrayList<Products> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_cart, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Products product = products.get(position);
        List<String> addOns = new ArrayList<>();
        if (fromOrderActivity) {
            List<AddonDetails> details = product.getAddonDetails();
            if (details != null && details.size() > 0) {
                for (AddonDetails addonDetails : details) {
                    addOns.add(addonDetails.getName());
                }
                String names = TextUtils.join(", ", addOns);
                // Example: a line named Tea with add-ons Milk and Sugar becomes Tea (Milk, Sugar),
                // with the bracketed part drawn in grey once Html.fromHtml turns the font tag into
                // spans.
                String name = product.getName() + "<font color='#A8A8A8'>" + " (" + names + ")" + "</font>";
                holder.product_name.setText(Html.fromHtml(name), TextView.BufferType.SPANNABLE);
            } else {
                holder.product_name.setText(product.getName());
            }
        } else {
            List<AddonDetails> details = product.getSelectedAddonDetails();
            if (details != null && details.size() > 0) {
                for (AddonDetails addonDetails : details) {
                    addOns.add(addonDetails.getName());
                }
                String names = TextUtils.join(", ", addOns);
                String name = product.getName() + "<font color='#A8A8A8'>" + " (" + names + ")" + "</font>";
                holder.product_name.setText(Html.fromHtml(name), TextView.BufferType.SPANNABLE);
            } else {
                holder.product_name.setText(product.getName());
            }
        }

        // String.valueOf gives "null" for a missing stock value, so stockText is parsed only after the
        // null check. Stock must be integer text.
        String stockText = String.valueOf(product.getStock());
        if (product.getStock() != null) {
            Log.d("stock", "---------------------->" + stockText);
            int  valueOfStock = Integer.valueOf(stockText);
            holder.stepper.setStock(valueOfStock);
        }
        // bind draws the prices and starts the server check before the stepper is set up below.
        bind(holder, position);

        holder.stepper.setCurrentValue(product.getQty());
        // The stepper reports back to didChanged with this position, so both are refreshed on each
        // bind of a recycled row.
        holder.stepper.stepperInterFace = this;
        holder.stepper.position = position;
        holder.stepper.updateEditable(isEditable);
        holder.stepper.quantity(product.getQty());
    }

    private void bind(MyViewHolder holder, int position) {
        // didChanged can call this right after removing a line; removing the last of three lines
        // leaves position 2 with a size of 2, so nothing is drawn.
        if (products.size() <= position) {
            return;
        }
        Products product = products.get(position);
        // Example with quantity 2, unit price 150 and discount 50: the struck-through figure is 2
        // × (150 + 50) = ₹ 400 and the offer figure is 2 × 150 = ₹ 300.
        if (product.getDiscountAmount() > 0) {
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
            holder.tvOfferPrice.setVisibility(View.VISIBLE);
            holder.tv_price_with_out_discount.setVisibility(View.GONE);
            // The flag is added with OR, so other paint flags on the text stay set, and a recycled
            // row keeps it even when the no-discount branch hides this view.
            holder.tvOriginalPrice.setPaintFlags(holder.tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (fromOrderActivity) {
                holder.tvOriginalPrice.setText("₹ " + (product.getQty() * (product.getAllAddonsTotalPrice() + product.getDiscountAmount())));
                holder.tvOfferPrice.setText("₹ " + (product.getQty() * product.getAllAddonsTotalPrice()));
            } else {
                holder.tvOriginalPrice.setText("₹ " + (product.getQty() * (product.getFinalPriceWithSelectedAddon() + product.getDiscountAmount())));
                holder.tvOfferPrice.setText("₹ " + (product.getQty() * product.getFinalPriceWithSelectedAddon()));
            }
        } else {
            holder.tvOriginalPrice.setVisibility(View.GONE);
            holder.tvOfferPrice.setVisibility(View.GONE);
            holder.tv_price_with_out_discount.setVisibility(View.VISIBLE);
            if (fromOrderActivity) {
                holder.tv_price_with_out_discount.setText("₹ " + ((product.getQty()) * product.getAllAddonsTotalPrice()));
            } else {
                int price = (product.getQty()) * product.getFinalPriceWithSelectedAddon();
                holder.tv_price_with_out_discount.setText("₹ " + price);
            }
        }

        // Each bind, including rebinds from notifyDataSetChanged and notifyItemChanged, sends a
        // new cart-check request for this line.
        checkcart(holder, position);

    }


    @Override
    public int getItemCount() {
        return products.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView product_name, tvOfferPrice, tvOriginalPrice, tv_price_with_out_discount;
        private Stepper stepper;

        MyViewHolder(View view) {
            super(view);
            product_name = view.findViewById(R.id.product_name);
            tvOfferPrice = view.findViewById(R.id.tv_offer_price);
            stepper = view.findViewById(R.id.stepper);
            tvOriginalPrice = view.findViewById(R.id.tv_original_price);
            tv_price_with_out_discount = view.findViewById(R.id.tv_price_with_out_discount);

        }
    }

    public void setInterface(CartUpdateBilling updateBilling) {
        this.updateBilling = updateBilling;
    }

    @Override
    public void didChanged(int position, int count) {
        // A count of zero takes the line out of the cart; remove(Object) drops the first element
        // equal to it.
        if (count == 0) {
            products.remove(products.get(position));
        } else {
            products.get(position).setQty(count);
        }
        // The whole list, removals included, is saved so the stored cart matches what is shown.
        StoredCartItems.save(context, products);
        // The holder is null when the row is not laid out, and then neither bind nor
        // notifyDataSetChanged runs here; the billing update below runs either way.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            bind((MyViewHolder) holder, position);
            notifyDataSetChanged();
        }

        updateBilling.updateNewBilling();
    }

    /**
     * Sends the line's product_id and quantity to the cartcheck endpoint; Retrofit delivers the
     * reply on the main thread, and it can arrive after the row has been rebound or the line has
     * changed.
     */
    private void checkcart(final MyViewHolder holder, int position) {
        final Products product = products.get(position);
        CartCheckRequest request = new CartCheckRequest();
        request.setApikey(Constants.API_KEY);
        request.setQty(product.getQty());
        request.setProduct_id(product.getProduct_id());
        Log.d("QTy", "------------->" + product.getQty());
        Log.d("product_id", "------------->" + product.getProduct_id());
        AppClient.getClient().create(ApiInterface.class).cartcheck(request).enqueue(new Callback<CartCheckRespose>() {
            @Override
            public void onResponse(Call<CartCheckRespose> call, Response<CartCheckRespose> response) {
                // A line already taken out of the cart (out of stock) has nothing left to check.
                if (!products.contains(product)) return;
                if (response.body() != null && response.body().isStatus()) {
                    Log.d("TAG", "----------->got response true" + response.body().getActual_price());
                    // Server and local prices are all parsed as integer text; a non-numeric value
                    // throws NumberFormatException inside the callback.
                    int changedPrice = Integer.parseInt(response.body().getPrice());
                    int changedofferprice = Integer.parseInt(response.body().getActual_price());
                    int stockprice = Integer.parseInt(product.getPrice());
                    Log.d("TAG", "----------->stockprice" +product.getPrice());
                    int stockofferprice = Integer.parseInt(product.getActual_price());
                    // Example: a stored price of 120 against a server price of 130 differs, so the
                    // line is updated; when both pairs match nothing changes, which is what ends
                    // the loop of notifyItemChanged, bind and another check.
                    if (changedPrice != stockprice || changedofferprice != stockofferprice) {
                        // The in-memory line and the stored cart copy both take the new prices, so
                        // a later stepper change saves them. Only the first stored entry with the
                        // same product_id changes.
                        product.setPrice(response.body().getPrice());
                        product.setActual_price(response.body().getActual_price());
                        ArrayList<Products> savedCartValue = StoredCartItems.getSavedCartValue(context);
                        if (savedCartValue != null && savedCartValue.size() > 0) {
                            for (Products savedProduct : savedCartValue) {
                                if (product.getProduct_id().equals(savedProduct.getProduct_id())) {
                                    savedProduct.setPrice(response.body().getPrice());
                                    savedProduct.setActual_price(response.body().getActual_price());
                                    break;
                                }
                            }
                        }
                        StoredCartItems.save(context, savedCartValue);
                        // The line's row, wherever it is now, is drawn again with the new prices.
                        notifyItemChanged(products.indexOf(product));
                        updateBilling.updateNewBilling();

                    }
                } else if (response.body() != null && !response.body().isStatus()) {
                    Log.d("TAG", "----------->got response false");
                    product.setPrice(response.body().getPrice());
                    product.setActual_price(response.body().getActual_price());
                    holder.stepper.setCurrentValue(Integer.parseInt(response.body().getAvailable_qty()));//changes on Available Qty
                    Log.d("discount_amount","----------------->"+(Integer.parseInt(response.body().getAvailable_qty()) * product.getDiscountAmount()));
                    holder.stepper.setStock(Integer.parseInt(response.body().getAvailable_qty()));
                    holder.stepper.quantity(Integer.parseInt(response.body().getAvailable_qty()));
                    holder.stepper.billDetails(Integer.parseInt(response.body().getAvailable_qty()));
                    ArrayList<Products> savedCartValue = StoredCartItems.getSavedCartValue(context);
                    if (savedCartValue != null && savedCartValue.size() > 0) {
                        for (Products savedProduct : savedCartValue) {
                            if (product.getProduct_id().equals(savedProduct.getProduct_id())) {
                                savedProduct.setPrice(response.body().getPrice());
                                savedProduct.setActual_price(response.body().getActual_price());
                                break;
                            }
                        }
                    }
                    StoredCartItems.save(context, savedCartValue);
                    // Multiplication binds tighter than string concatenation, so with an available
                    // quantity of 3 and a price of 200 the text is ₹ 600, not ₹ 3 followed by 200.
                    holder.tvOriginalPrice.setText("₹ " + (Integer.parseInt(response.body().getAvailable_qty())) * Integer.parseInt(response.body().getPrice()));
                    holder.tvOfferPrice.setText("₹ " + (Integer.parseInt(response.body().getAvailable_qty())) * Integer.parseInt(response.body().getActual_price()));
                    updateBilling.updateNewBilling();
                } else {
                    Log.d("TAG", "----------->bye ");
                }
            }

            @Override
            public void onFailure(Call<CartCheckRespose> call, Throwable t) {

            }
        });
    }

}
