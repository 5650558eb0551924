/*
 * Builds rows from one of several layouts, chosen by a type string fixed at construction. The same
 * string also sets how many rows appear: type "1" shows at most four, and every other type shows
 * at least one row even when the list is empty. Binding changes a row only for the "category_type"
 * type. Every other type leaves the inflated layout as it is.
 */
package mirobex.india.com.Adapters;

import mirobex.india.com.Models.DressModel;
import mirobex.india.com.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class DressAdapter extends RecyclerView.Adapter<DressAdapter.MyViewHolder> {

    private Context context;
    private String type;
    private List<DressModel> dressModels;


    public DressAdapter(Context context, List<DressModel> dressModels,
                        String type) {
        this.dressModels = dressModels;
        this.context = context;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // "1" inflates service_item_row, "2" vendor_item_row and "3" vendor_information_item. "4",
        // and any other value, inflates item_product_information. Calling equals on the literal
        // means a null type falls to the else branch here rather than throwing.
        View itemView =null;
        if("1".equals(type)) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_item_row, parent, false);
        }
        else if("2".equals(type)) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vendor_item_row, parent, false);
        }
        else if("3".equals(type)) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vendor_information_item, parent, false);
        }
        else if ("4".equals(type)) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_information, parent, false);
        }
        else{
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_information, parent, false);
        }
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Only "category_type" does anything here. That value picks the item_product_information
        // layout in onCreateViewHolder, and binding then clears the image and shows "More Items".
        switch (type){
            case "category_type":
                holder.iv_category_image_2.setImageBitmap(null);
                holder.tv_category_2.setText("More Items");
                break;
        }

    }



    /**
     * For type "1", a list of 6 gives 4 rows and a list of 2 gives 2. For any other type, an empty
     * list still gives 1 row, for the empty state.
     */
    @Override
    public int getItemCount() {
        if(type.equals("1")){
            if(dressModels.size()>=4) {
                return 4;
            }else{
                return dressModels.size();
            }
                }else{
            if(dressModels.size()>0){
                return dressModels.size();
            }else
                return 1; //return empty state

        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvProductPrice;
        private TextView tvProductDis;


        ImageView ivProducatImage,iv_category_image_2,iv_category_image_1;
        TextView tv_category_1, tv_category_2;
        /**
         * Looks up only three views. findViewById returns null for any id missing from the
         * inflated layout.
         */
        public MyViewHolder(View view) {
            super(view);
            ivProducatImage = view.findViewById(R.id.iv_outer);

            tvProductDis = view.findViewById(R.id.tv_product_dis);
            tvProductPrice = view.findViewById(R.id.tv_product_price);

        }


    }


}
