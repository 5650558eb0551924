/*
 * Lists coupons, each with its code, its title and use count, a description, and an Apply label
 * that may be hidden. Tapping a row passes its Coupon to GetCouponInterface. A null or empty list
 * shows one empty-state row instead, using the same test in getItemViewType, getItemCount and
 * onBindViewHolder. The isSelectable flag, fixed at construction, decides on every row whether
 * Apply shows.
 */
package mirobex.india.com.Adapters;

import mirobex.india.com.Constants.EmptyStateConstants;
import mirobex.india.com.Interfaces.GetCouponInterface;
import mirobex.india.com.Models.Coupon;
import mirobex.india.com.R;
import mirobex.india.com.View.EmptyStateView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.MyViewHolder>{
    Context context;
    View view;
    ArrayList<Coupon> coupons;
    GetCouponInterface getCouponInterface;
    /**
     * Decides whether the Apply label shows. It is the same for all rows, since only the
     * constructor sets it.
     */
    private boolean isSelectable;

    public OffersAdapter(Context context, ArrayList<Coupon> coupons, GetCouponInterface getCouponInterface, boolean isSelectable){
        this.context = context;
        this.coupons = coupons;
        this.isSelectable = isSelectable;
        this.getCouponInterface = getCouponInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // Type 2 inflates the coupon layout, and type 1 the empty-state layout.
        if(viewType == 2) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_offers, viewGroup, false);
        }
        else{
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.empty_state_layout, viewGroup, false);
        }
        return new MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        if(coupons != null && coupons.size()>0)
            return 2;
        else
            return 1;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {

      if(coupons != null && coupons.size()>0 && position<coupons.size()) {

         final Coupon coupon = coupons.get(position);
          myViewHolder.coupon_code.setText(coupon.getCoupon_code());
          // For example, a title of "Festive" used 3 times shows "Festive (3 times)".
          myViewHolder.tv_offer_title.setText(coupon.getTitle()+" ("+coupon.getHow_many_time_used()+" times)");
          // Only the wording changes between cashback and instant discount. A 10 percent coupon
          // with a maximum of 200 reads "Get 10% cashback with maximum amount of 200 and this
          // coupon valid till", followed by the expire date.
          if(coupon.isCashback()){
              myViewHolder.tv_offer_desc.setText("Get "+coupon.getPercentage()+ "% cashback with maximum amount of "+coupon.getMax_discount_price()+" and this coupon valid till "+coupon.getExpire_date());
          }else{
              myViewHolder.tv_offer_desc.setText("Get "+coupon.getPercentage()+ "% instant discount with maximum amount of "+coupon.getMax_discount_price()+" and this coupon valid till "+coupon.getExpire_date());
          }

          // Both branches set visibility, so a recycled row never keeps a state from an earlier
          // bind.
          if(isSelectable){
              myViewHolder.tv_apply.setVisibility(View.VISIBLE);
          }else{
              myViewHolder.tv_apply.setVisibility(View.GONE);
          }

          // The lambda captures the final coupon, so a tap reports the coupon bound here even if
          // the list changes later.
          myViewHolder.cl_parent_layout.setOnClickListener(view -> getCouponInterface.getCoupon(coupon));
      } else
          myViewHolder.es_view.assignData(EmptyStateConstants.EMPTY_COUPON,EmptyStateConstants.EMPTY_COUPON_IMAGE);
    }

    @Override
    public int getItemCount() {
        // One row for a null or empty list, so the empty state can show.
        if(coupons != null && coupons.size()>0 )
            return coupons.size();
        return 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        ConstraintLayout cl_parent_layout;
        TextView coupon_code, tv_offer_title, tv_offer_desc, tv_apply;
        EmptyStateView es_view;
        /**
         * Looks up both the empty-state view and the coupon views. In each layout the other set is
         * null, and binding touches only the set that matches the view type.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            es_view = itemView.findViewById(R.id.es_view);
            cl_parent_layout = itemView.findViewById(R.id.cl_parent_layout);
            coupon_code = itemView.findViewById(R.id.coupon_code);
            tv_offer_title = itemView.findViewById(R.id.tv_offer_title);
            tv_offer_desc = itemView.findViewById(R.id.tv_offer_desc);
            tv_apply = itemView.findViewById(R.id.tv_apply);
        }
    }

}
