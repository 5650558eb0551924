/*
 * Shows product names as search results, sorted by name, and narrows them to names that contain
 * the typed text. products holds the full list and queryProducts holds the rows on screen; filter
 * switches queryProducts between the full list and a filtered copy. Tapping a row passes its
 * ProductInfo to ProductSelectInterface.
 */
package mirobex.india.com.Adapters;

import mirobex.india.com.Interfaces.ArrayListFilter;
import mirobex.india.com.Interfaces.ProductSelectInterface;
import mirobex.india.com.Models.ProductInfo;
import mirobex.india.com.R;
import mirobex.india.com.Utils.ArrayListUtil;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProductsSearchAdapter extends RecyclerView.Adapter<ProductsSearchAdapter.MyViewHolder> {

    /**
     * products is the full set and queryProducts is what getItemCount and binding use. The
     * constructor makes both point to the same list object.
     */
    List<ProductInfo> products = new ArrayList<>();
    List<ProductInfo> queryProducts = new ArrayList<>();
    Context context;
    ProductSelectInterface productSelectInterface;


    public ProductsSearchAdapter(Context context, List<ProductInfo> products, ProductSelectInterface productSelectInterface) {
        this.products = products;
        this.queryProducts = products;
        this.context = context;
        this.productSelectInterface = productSelectInterface;
        // Sorts the caller's list in place. String.compareTo is case-sensitive, so "Zebra" sorts
        // before "apple" because uppercase letters have lower code points.
        Collections.sort(products, new Comparator<ProductInfo>() {
            @Override
            public int compare(ProductInfo i1, ProductInfo i2) {
                return i1.getName().compareTo(i2.getName());
            }

        });
    }

    public void updateDatechanged() {
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_results, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Boolean isFirst = false;
        // The full list is sorted again on each bind. When no filter is active, queryProducts is
        // that same list, so the rows follow this order.
        Collections.sort(products, new Comparator<ProductInfo>() {
            @Override
            public int compare(ProductInfo i1, ProductInfo i2) {
                return i1.getName().compareTo(i2.getName());
            }

        });

        if (queryProducts != null) {
            // The row is read from the displayed list, not the full list, so positions match the
            // current filter.
            ProductInfo productInfo = queryProducts.get(position);
            holder.title.setText(productInfo.getName());
            holder.iv_image.setVisibility(View.GONE);

            holder.cl_parent_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    productSelectInterface.selectProduct(productInfo);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        if (queryProducts != null) {
            return queryProducts.size();
        }
        return 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ConstraintLayout cl_parent_layout;
        ImageView iv_image;

        MyViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            cl_parent_layout = v.findViewById(R.id.cl_parent_layout);
            iv_image = v.findViewById(R.id.iv_image);
        }
    }

    /**
     * Null or empty text restores the full list. Any other text keeps names that contain it,
     * ignoring case; for example "mi" keeps both "Milk" and "Jasmine". A copy of products is
     * handed to the filter, and every row is redrawn afterwards.
     */
    public void filter(final String charText) {

        if (TextUtils.isEmpty(charText)) {
            queryProducts = products;
        } else {
            ArrayListFilter<ProductInfo> productFilter = new ArrayListFilter<ProductInfo>() {
                @Override
                public Boolean needToAddInFilter(ProductInfo model) {
                    return model.getName().toLowerCase().contains(charText.toLowerCase());
                }
            };

            queryProducts = new ArrayListUtil<ProductInfo>().filterList(new ArrayList<>(products), productFilter);
        }
        notifyDataSetChanged();
    }
}
