/*
 * Shows products with a name, a member price, a retail price and an image, and tapping a row
 * reports its product through HomeProductInterface. Stock decides how a row looks: out-of-stock
 * rows replace the retail price with "Out of stock", drop its strike-through and disable the row.
 * Every bind resets the enabled state and the strike flag, because holders are reused across
 * products.
 */
package mirobex.india.com.Adapters;

import mirobex.india.com.Models.Products;
import mirobex.india.com.R;
import mirobex.india.com.Utils.AppComUtils;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirobex.india.Interfaces.HomeProductInterface;

import java.util.List;

public class NewArrivalsAdapter extends RecyclerView.Adapter<NewArrivalsAdapter.ViewHolder> {

    private Context context;
    private List<Products> products;
    private HomeProductInterface homeProductInterface;

    public NewArrivalsAdapter(Context context, List<Products> products, HomeProductInterface homeProductInterface) {
        this.context = context;
        this.products = products;
        this.homeProductInterface = homeProductInterface;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_new_products, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null entry skips all binding, so the holder keeps whatever it showed before.
        Products product = products.get(position);
        if(product != null)
        {
            holder.prod_name_1.setText(product.getName());
            holder.prod_offer_price_1.setText("Priv.Member Price: "+product.getPriceAfterDiscount());
            holder.prod_org_price_1.setText("Max Retail Price: "+product.getPriceWithoutDiscount());

            // The stock string is parsed as an integer, so "0" or "-1" counts as out of stock and
            // "5" as in stock. A null or non-numeric stock throws from parseInt, which nothing
            // here catches.
            if(Integer.parseInt(product.getStock())<=0){
                holder.prod_org_price_1.setText("Out of stock");
                // AND with the inverted bit clears only the strike flag and keeps the other paint
                // flags, so "Out of stock" shows without a line through it.
                holder.prod_org_price_1.setPaintFlags(holder.prod_org_price_1.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.first_view.setEnabled(false);
            }
            else{
                // recycled holders may still be disabled from an out-of-stock product
                holder.first_view.setEnabled(true);
                // OR sets only the strike flag, so the retail price shows crossed out next to the
                // member price.
                holder.prod_org_price_1.setPaintFlags(holder.prod_org_price_1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            AppComUtils.loadGlideImage(context, product.getImage(), holder.prod_img_1, false);

            // Disabling first_view above stops this listener from firing for out-of-stock rows,
            // because a disabled view does not perform clicks.
            holder.first_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the list at tap time with the bound position, not the captured product.
                    homeProductInterface.didPressedProduct(products.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Static, so it holds no adapter reference. It looks up the row's five views once when the row
     * is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView prod_img_1;
        private TextView prod_name_1;
        private TextView prod_org_price_1;
        private TextView prod_offer_price_1;
        private LinearLayout first_view;
        public ViewHolder(@NonNull View view) {
            super(view);
            first_view = view.findViewById(R.id.first_view);
            prod_img_1 = view.findViewById(R.id.new_prod_img_1);
            prod_name_1 = view.findViewById(R.id.new_prod_name_1);
            prod_org_price_1 = view.findViewById(R.id.new_prod_org_price_1);
            prod_offer_price_1 = view.findViewById(R.id.new_prod_offer_price_1);
        }
    }
}
