/*
 * Shows service categories in one of two modes, chosen by the type string. "categories_home_list"
 * uses service_item_row and shows at most eight cells, turning the last one into a "More" cell
 * when there are more services. Any other type uses item_categories_list and shows every service,
 * but rows are filled only when the type is "categories_full_list". Taps on a service call
 * didSelectService, and the "More" cell calls didSelecteMore with the whole list.
 */
package mirobex.india.com.Adapters;

import mirobex.india.com.Interfaces.ServiceSelection;
import mirobex.india.com.Models.Services;
import mirobex.india.com.R;
import mirobex.india.com.Utils.AppComUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.MyViewHolder> {

    private List<Services> services;
    private Context context;
    private String type;
    /**
     * The cap on cells in the home mode, counting the "More" cell.
     */
    private final int maxItems = 8;
    private ServiceSelection serviceSelection;

    public ServiceAdapter(Context context, List<Services> services, String type, ServiceSelection serviceSelection) {
        this.services = services;
        this.context = context;
        this.type = type;
        this.serviceSelection = serviceSelection;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Calling equals on type means a null type throws here, as well as in binding and in
        // getItemCount.
        if (type.equals("categories_home_list")) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.service_item_row, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_categories_list, parent, false);
        }
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        if (type.equals("categories_home_list")) {

            // Example: with 12 services the count is 8, positions 0 to 6 show services 0 to 6, and
            // position 7 shows "More" with a three-dot icon. With exactly 8 services no "More"
            // cell appears and all 8 are shown.
            if (position == maxItems - 1 && services.size() > maxItems) {
                holder.tvCategory.setText(context.getString(R.string.more));

                AppComUtils.applyGlideImageDrawable(context, R.drawable.ic_three_dots, holder.ivCategory);
                holder.cl_category.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        serviceSelection.didSelecteMore(services);
                    }
                });
            } else {
                Services mCategory = services.get(position);
                AppComUtils.loadGlideImage(context, mCategory.getImage(), holder.ivCategory, false);
                holder.tvCategory.setText(mCategory.getName());
                holder.cl_category.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The service is read again at tap time using the position captured at
                        // bind.
                        serviceSelection.didSelectService(services.get(position));
                    }
                });
            }
        } else if (type.equals("categories_full_list")) {
            Services mCategory = services.get(position);
            AppComUtils.loadGlideImage(context, mCategory.getImage(), holder.ivCategory, false);
            holder.tvCategory.setText(mCategory.getName());
            // Only full-list rows carry their category as the view tag.
            holder.cl_category.setTag(mCategory);
            holder.cl_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    serviceSelection.didSelectService(services.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Only the home mode caps the count, and only when there are more services than the cap.
        if (type.equals("categories_home_list") && services.size() > maxItems) {
            return maxItems;
        } else {
            return services.size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvCategory;
        ImageView ivCategory;
        ConstraintLayout cl_category;

        MyViewHolder(View v) {
            super(v);
            tvCategory = v.findViewById(R.id.tv_category);
            ivCategory = v.findViewById(R.id.iv_category);
            cl_category = v.findViewById(R.id.cl_category);
        }
    }
}
