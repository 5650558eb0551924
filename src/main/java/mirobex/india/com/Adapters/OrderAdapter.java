/*
 * Lists orders in a RecyclerView, mixing date header rows with order rows. The constructor passes
 * a copy of the incoming list to the inherited generateModel, and the items entries, each with a
 * type and a value, drive the layout choice in onCreateViewHolder, the branch taken in
 * onBindViewHolder and the count in getItemCount. Tapping an order row hands that order to the
 * OrderSelected callback. The reorder button replaces the stored cart with the order's first
 * product and opens CartActivity.
 */
package mirobex.india.com.Adapters;

import mirobex.india.com.Activities.CartActivity;
import mirobex.india.com.Interfaces.OrderSelected;
import mirobex.india.com.Models.LocalSavedModels.StoredCartItems;
import mirobex.india.com.Models.OrdersSingleModel;
import mirobex.india.com.Models.Products;
import mirobex.india.com.Models.VendorDetailsModel;
import mirobex.india.com.R;
import mirobex.india.com.Utils.AppComUtils;
import mirobex.india.com.View.RoundCornerButton;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

    Context context;
    OrderSelected orderSelected;

    public OrderAdapter(Context context, final List<OrdersSingleModel> orderModelList, OrderSelected orderSelected) {

        this.context = context;

        // The copy means whatever generateModel does to the list's order or contents leaves the
        // caller's list unchanged.
        final List<OrdersSingleModel> orderModel = new ArrayList<>(orderModelList);

        generateModel(orderModel);
        this.orderSelected = orderSelected;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        MyViewHolder mh;
        // Both row types share MyViewHolder and differ only in the inflated layout, so holder
        // fields whose ids the layout lacks are null because findViewById returns null for them.
        switch (viewType) {
            // date header row
            case TYPE_HEADER: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_date, parent, false);
                mh = new MyViewHolder(view);
            }
            break;
            // order row
            case TYPE_ITEM: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_orders_list, parent, false);
                mh = new MyViewHolder(view);
            }
            break;
            default:
                mh = null;
        }

        return mh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        BaseAdapterModel baseAdapterModel = items.get(position);
        MyViewHolder myViewHolder;
        switch (baseAdapterModel.getType()) {
            case TYPE_ITEM: {


                // An order entry is bound only when its value is an OrdersSingleModel; otherwise
                // the row keeps whatever it showed before.
                if (baseAdapterModel.actualValue instanceof OrdersSingleModel) {

                    myViewHolder = (MyViewHolder) holder;
                    OrdersSingleModel ordersSingleModel = (OrdersSingleModel) baseAdapterModel.actualValue;

                    myViewHolder.tv_order_id.setText(ordersSingleModel.getOrder_id());
                    // The price is shown after a rupee sign, so a price of 250 appears as "₹ 250".
                    myViewHolder.tv_amount.setText("₹ " + ordersSingleModel.getPrice());
                    myViewHolder.rcb_status_order.setText(ordersSingleModel.getStatus());

                    // Without vendor details, address and vendor name are cleared, so a recycled
                    // row shows none of another order's text. When details exist, entry 0 is read,
                    // so the list must not be empty.
                    if (ordersSingleModel.getVendor_details() != null) {
                        VendorDetailsModel vendorDetailsModel = ordersSingleModel.getVendor_details().get(0);

                        myViewHolder.tv_address.setText(vendorDetailsModel.getVendor_address());
                        myViewHolder.tv_vendor_name.setText(vendorDetailsModel.getVendor_name());
                    } else {
                        myViewHolder.tv_address.setText("");
                        myViewHolder.tv_vendor_name.setText("");
                    }
                    // Only the time of day is shown, in 12-hour form with AM/PM inside brackets,
                    // for example "(03:45 PM)".
                    myViewHolder.tv_time.setText("(" + AppComUtils.getStringFromDate(AppComUtils.getDateFromPossibleFormat(ordersSingleModel.getDate()), "hh:mm a") + ")");

                    myViewHolder.tv_payment_method.setText(ordersSingleModel.getPaymentMessage());
                    // The status colour sets both fill and stroke, so the badge is one solid
                    // colour.
                    myViewHolder.rcb_status_order.assignBackgroundColor(ordersSingleModel.getStatusColor());
                    myViewHolder.rcb_status_order.assignStrokeColor(ordersSingleModel.getStatusColor());

                    // A new listener is set on every bind, so a recycled row always reports the
                    // order it now shows.
                    myViewHolder.cl_parent_layout.setOnClickListener(view -> {

                        orderSelected.orderItemSelect(ordersSingleModel);
                    });

                    // Reorder uses only the first product and the first vendor of the order; without
                    // vendor details the product keeps the vendor id it came with.
                    myViewHolder.btn_reorder.setOnClickListener(view -> {
                        Products products = ordersSingleModel.getOrderedProducts().get(0);
                        VendorDetailsModel vendorDetailsModel = ordersSingleModel.getVendor_details() != null ? ordersSingleModel.getVendor_details().get(0) : null;
                        Log.d("Stock", "----------------->" + products.getStock());
                        // Stock is a string, and null or "0" counts as out of stock. In that case
                        // only a toast is shown and the cart is left alone.
                        if (products.getStock() != null && !products.getStock().equals("0")) {

                            // The cart is emptied first, so after a reorder it holds only this
                            // product.
                            StoredCartItems.emptyCart(context);
                            if (vendorDetailsModel != null)
                                products.setVendor_id(vendorDetailsModel.getVendor_id());

                            // The product is added under the vendor id set just above, or under
                            // its own vendor id when vendor details are missing.
                            StoredCartItems.addToCart(context.getApplicationContext(), products, products.getVendor_id());
                            if (products != null) {
                                findCartProduct(products);
                            }

                            Intent cartActivity = new Intent(context.getApplicationContext(), CartActivity.class);
                            context.startActivity(cartActivity);
                        } else {
                            Toast.makeText(context, products.getName() + " is Out Of Stock", Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            }
            break;
            case TYPE_HEADER: {

                myViewHolder = (MyViewHolder) holder;
                // A header row shows its entry's title in the tv_time view of the date layout.
                myViewHolder.tv_time.setText(baseAdapterModel.title);

            }
            break;
        }
    }

    @Override
    public int getItemCount() {

        // A null or empty items list counts as zero rows.
        if (items != null && items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }




    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_time;
        TextView tv_order_id;
        TextView tv_address;
        TextView tv_vendor_name;
        TextView tv_payment_method;
        TextView tv_amount;
        RoundCornerButton rcb_status_order;
        ConstraintLayout cl_parent_layout;
        RoundCornerButton btn_reorder;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_time = itemView.findViewById(R.id.tv_time);
            tv_order_id = itemView.findViewById(R.id.tv_order_id);
            tv_address = itemView.findViewById(R.id.tv_vendor_address);
            tv_vendor_name = itemView.findViewById(R.id.tv_vendor_name);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            rcb_status_order = itemView.findViewById(R.id.rcb_status_order);
            cl_parent_layout = itemView.findViewById(R.id.cl_parent_layout);
            tv_payment_method = itemView.findViewById(R.id.tv_payment_method);
            btn_reorder = itemView.findViewById(R.id.btn_reorder);

        }

    }

    /**
     * Looks up the stored cart entry whose product id matches the given product, through
     * StoredCartItems.
     */
    private Products findCartProduct(Products product){
        return StoredCartItems.getCartAddedProductIfPresent(context, product.getProduct_id());
    }
}
