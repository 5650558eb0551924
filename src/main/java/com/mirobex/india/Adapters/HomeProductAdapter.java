/*
 * Turns a flat product list into RecyclerView rows grouped by category name. Each category shown
 * gets a header row, one or two body rows of two products each, and a footer row. Each row is a
 * HomeProductModel whose type chooses the layout in onCreateViewHolder and the binding in
 * onBindViewHolder, via getItemViewType. Body rows show names, prices, images and stock state.
 * Taps on a product, or on the footer's view-all, go to HomeProductInterface. The row list is
 * built once in the constructor, so later changes to the passed list do not change the rows.
 */
package com.mirobex.india.Adapters;

import mirobex.india.com.Models.Products;
import mirobex.india.com.R;
import mirobex.india.com.Utils.AppComUtils;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirobex.india.Interfaces.HomeProductInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes stored on each row. getItemViewType returns them, and both
     * onCreateViewHolder and onBindViewHolder switch on them.
     */
    private final int TYPE_HEADER = 1;
    private final int TYPE_BODY = 2;
    private final int TYPE_FOOTER = 3;
    private Context context;
    private List<Products> products;
    private HomeProductInterface homeProductInterface;
    /**
     * Flattened rows built in the constructor; the index in this list is the adapter position.
     */
    private ArrayList<HomeProductModel> items;

    public HomeProductAdapter(Context context, List<Products> products,
                              HomeProductInterface homeProductInterface) {
        this.products = products;
        this.context = context;
        this.homeProductInterface = homeProductInterface;

        // LinkedHashMap keeps categories in order of first appearance. For example, products A(cat
        // X), B(cat Y), C(cat X) give X:[A,C] then Y:[B], so X's header comes first.
        Map<String, ArrayList<Products>> product_map = new LinkedHashMap<>();
        for (Products product : products) {
            // A list is created only when a product is about to be added, so every list in the map
            // holds at least one product, which makes the get(0) calls below safe.
            ArrayList<Products> categoryProducts = product_map.get(product.getCategory_name());
            if (categoryProducts == null) {
                categoryProducts = new ArrayList<>();
            }
            categoryProducts.add(product);
            product_map.put(product.getCategory_name(), categoryProducts);
        }

        items = new ArrayList();
        int count = 0;
        // The counter is raised before the check, so the sixth category hits the break; at most
        // five categories become rows, and products of later categories get no rows at all.
        for (String name : product_map.keySet()) {
            count++;
            if (count == 6) {
                break; // take only 5 categories products
            }
            List<Products> productArrayList = product_map.get(name);

            // A header carries no products; its service id and category id come from the
            // category's first product.
            HomeProductModel header = new HomeProductModel(TYPE_HEADER, null, null,
                    productArrayList.get(0).getService_id(), name);
            header.setCategoryId(productArrayList.get(0).getCategory_id());

            items.add(header);

            // Only the first four products of a category fill body rows; any others are not shown
            // here.
            Products first_product = null, second_product = null, third_product = null, fourth_product = null;
            if (productArrayList.size() > 0) {
                first_product = productArrayList.get(0);
            }
            if (productArrayList.size() > 1) {
                second_product = productArrayList.get(1);
            }
            if (productArrayList.size() > 2) {
                third_product = productArrayList.get(2);
            }
            if (productArrayList.size() > 3) {
                fourth_product = productArrayList.get(3);
            }

            // The first body row always exists; its second slot is null when the category has a
            // single product.
            items.add(new HomeProductModel(TYPE_BODY, first_product, second_product, first_product.getService_id(), name));

            // A second body row appears only when there is a third product. For example, 3
            // products give [1,2] and [3,null], and 5 products give [1,2] and [3,4], with the
            // fifth dropped. One category of 3 products thus yields 4 rows: header, two bodies,
            // footer.
            if (third_product != null) {
                items.add(new HomeProductModel(TYPE_BODY, third_product, fourth_product, third_product.getService_id(), name));
            }

            // The footer holds the ids that its view-all click sends out.
            HomeProductModel footer = new HomeProductModel(TYPE_FOOTER, null, null,
                    first_product.getService_id(), name);
            footer.setCategoryId(productArrayList.get(0).getCategory_id());

            items.add(footer);
        }

        Log.d("HomeProductAdapter", "items count " + items.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The default branch covers TYPE_FOOTER and any other value.
        switch (viewType) {
            case TYPE_HEADER: {
                // Inflate your layout and pass it to view holder
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_home_product_title, parent, false);
                return new TitleViewHolder(view);
            }
            case TYPE_BODY: {
                // Inflate your layout and pass it to view holder
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_product,
                        parent, false);
                return new DataViewHolder(view);
            }
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_product_footer,
                        parent, false);
                return new BottomViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Final so the click listeners below capture this row's model.
        final HomeProductModel productModel = items.get(position);

        switch (productModel.type) {
            case TYPE_HEADER: {
                ((TitleViewHolder) holder).titleView.setText(productModel.categoryName);
            }
            break;
            case TYPE_BODY: {
                DataViewHolder dataViewHolder = (DataViewHolder) holder;

                // Body rows built in the constructor always have a first product, so this branch
                // always runs for them.
                if (productModel.first_product != null) {
                    dataViewHolder.prod_name_1.setText(productModel.first_product.getName());
                    dataViewHolder.prod_offer_price_1.setText("Priv.Member Price: " + productModel.first_product.getPriceAfterDiscount());
                    dataViewHolder.prod_org_price_1.setText("Max Retail Price: " + productModel.first_product.getPriceWithoutDiscount());

                    AppComUtils.loadGlideImage(context, productModel.first_product.getImage(),
                            dataViewHolder.prod_img_1, false);

                    // Stock is a string parsed as an int; a non-numeric value throws
                    // NumberFormatException. At zero or below, the max retail price is replaced by
                    // "Out of stock", its strikethrough is removed and the slot is disabled.
                    if (Integer.parseInt(productModel.first_product.getStock()) <= 0) {
                        dataViewHolder.prod_org_price_1.setText("Out of stock");
                        // ANDing with the complement clears only the strikethrough bit and keeps
                        // the other paint flags.
                        dataViewHolder.prod_org_price_1.setPaintFlags(dataViewHolder.prod_org_price_1.
                                getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        dataViewHolder.first_view.setEnabled(false);

                    } else {
                        // recycled holders may still be disabled from an out-of-stock product
                        dataViewHolder.first_view.setEnabled(true);
                        // In stock, the max retail price is struck through by ORing the bit in. It
                        // is set explicitly because a recycled holder may have had it cleared.
                        dataViewHolder.prod_org_price_1.setPaintFlags(dataViewHolder.prod_org_price_1.
                                getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }


                }


                if (productModel.second_product != null) {
                    // recycled holders may still have the second slot hidden
                    dataViewHolder.second_view.setVisibility(View.VISIBLE);
                    dataViewHolder.prod_name_2.setText(productModel.second_product.getName());
                    dataViewHolder.prod_offer_price_2.setText("Priv.Member Price: " + productModel.second_product.getPriceAfterDiscount());
                    dataViewHolder.prod_org_price_2.setText("Max Retail Price: " + productModel.second_product.getPriceWithoutDiscount());

                    AppComUtils.loadGlideImage(context, productModel.second_product.getImage(),
                            dataViewHolder.prod_img_2, false);

                    if (Integer.parseInt(productModel.second_product.getStock()) <= 0) {
                        dataViewHolder.prod_org_price_2.setText("Out of stock");
                        dataViewHolder.prod_org_price_2.setPaintFlags(dataViewHolder.prod_org_price_2.
                                getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        dataViewHolder.second_view.setEnabled(false);

                    } else {
                        dataViewHolder.second_view.setEnabled(true);
                        dataViewHolder.prod_org_price_2.setPaintFlags(dataViewHolder.prod_org_price_2.
                                getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                } else {
                    // INVISIBLE rather than GONE keeps the slot's layout space, so a lone first
                    // product stays where it would sit in a full row.
                    dataViewHolder.second_view.setVisibility(View.INVISIBLE);

                }

                // Listeners are set again on every bind so that a recycled holder reports this
                // row's products and not those of a row it showed before.
                dataViewHolder.first_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (productModel.first_product != null) {
                            if (homeProductInterface != null) {
                                homeProductInterface.didPressedProduct(productModel.first_product);
                            }
                        }
                    }
                });

                // The null check covers rows whose second slot is empty; there, the tap does
                // nothing.
                dataViewHolder.second_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (productModel.second_product != null) {
                            if (homeProductInterface != null) {
                                homeProductInterface.didPressedProduct(productModel.second_product);
                            }
                        }
                    }
                });
            }
            break;
            default: {
                // Only footer rows reach here, given the three types the constructor uses.
                BottomViewHolder bottomViewHolder = (BottomViewHolder) holder;

                bottomViewHolder.view_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (homeProductInterface != null) {
                            // Sends the service id and category id stored on the footer, both
                            // taken from the category's first product.
                            homeProductInterface.didPressedViewAll(productModel.serviceId, productModel.categoryId);
                        }
                    }
                });
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the built rows, not products, so it is at most five categories times four rows.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the row's stored type, which RecyclerView passes to onCreateViewHolder as
        // viewType.
        return items.get(position).type;
    }

    /**
     * One adapter row. Header and footer rows have null products, and a body row's second product
     * may be null. categoryId is set only on headers and footers, so it stays null on body rows.
     */
    class HomeProductModel {
        Products first_product;
        Products second_product;
        String serviceId;
        String categoryName;
        int type;
        String categoryId;

        public HomeProductModel(int type, Products first_product, Products second_product, String serviceId,
                         String categoryName) {
            this.type = type;
            this.first_product = first_product;
            this.second_product = second_product;
            this.serviceId = serviceId;
            this.categoryName = categoryName;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

    }

    /**
     * Holder for a body row; the _1 views show the first product and the _2 views show the second.
     */
    class DataViewHolder extends RecyclerView.ViewHolder {
        private TextView prod_name_1, prod_name_2, prod_org_price_1, prod_org_price_2, prod_offer_price_1,
                prod_offer_price_2;
        private ImageView prod_img_1, prod_img_2;
        private LinearLayout first_view, second_view;

        DataViewHolder(View itemView) {
            super(itemView);

            prod_img_1 = itemView.findViewById(R.id.prod_img_1);
            prod_img_2 = itemView.findViewById(R.id.prod_img_2);

            prod_name_1 = itemView.findViewById(R.id.prod_name_1);
            prod_name_1.setSelected(true);
            prod_name_2 = itemView.findViewById(R.id.prod_name_2);
            prod_name_2.setSelected(true);

            prod_org_price_1 = itemView.findViewById(R.id.prod_org_price_1);
            prod_org_price_2 = itemView.findViewById(R.id.prod_org_price_2);
            prod_offer_price_1 = itemView.findViewById(R.id.prod_offer_price_1);
            prod_offer_price_2 = itemView.findViewById(R.id.prod_offer_price_2);

            second_view = itemView.findViewById(R.id.second_view);
            first_view = itemView.findViewById(R.id.first_view);
        }
    }

    /**
     * Holder for a footer row; only the view-all text is bound.
     */
    class BottomViewHolder extends RecyclerView.ViewHolder {
        private TextView view_all;

        BottomViewHolder(View itemView) {
            super(itemView);
            view_all = itemView.findViewById(R.id.view_all);
        }
    }

    /**
     * Holder for a header row, showing the category name.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleView);
        }
    }
}
