/*
 * Shows category names as rounded rows and highlights one of them. A tap on a row calls the
 * ClickListener with the row's position, stores that position in row_index and redraws every row,
 * so the tapped row takes the primary colours and the rest turn grey.
 */
package mirobex.india.com.Adapters;

import mirobex.india.com.Interfaces.ClickListener;
import mirobex.india.com.Models.Categories;
import mirobex.india.com.R;
import mirobex.india.com.View.RoundCornerConstraintLayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> implements View.OnClickListener {
    private List<Categories> categories;
    private Context context;
    /**
     * Position of the highlighted row; it starts at 0, so the first category is highlighted before
     * any tap.
     */
    private int row_index = 0;
    ClickListener clickListener;

    public CategoryAdapter(Context context, List<Categories> categories, ClickListener clickListener) {
        this.categories = categories;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        if (categories.size() > 0) {
            Categories category = categories.get(position);
            holder.tvCategoryName.setText(category.getName());
            // The category is stored on the row view as its tag, so code handed the view can read
            // the category from it.
            holder.rclCategory.setTag(category);
            holder.rclCategory.setOnClickListener(v -> {
                // The listener runs before row_index changes, so at that moment the old row is
                // still the highlighted one.
                clickListener.onClick(v, position);
                row_index = position;
                notifyDataSetChanged();
            });
            if (row_index == position) {
                holder.tvCategoryName.setTextColor(context.getResources().getColor(R.color.white));
                holder.rclCategory.assignStrokeColor(R.color.colorPrimary);
                holder.rclCategory.assignBackgroundColor(R.color.colorPrimary);

            } else {
                holder.tvCategoryName.setTextColor(context.getResources().getColor(R.color.black));
                holder.rclCategory.assignStrokeColor(R.color.light_gray);
                holder.rclCategory.assignBackgroundColor(R.color.gray_lay);

            }
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCategoryName;
        private RoundCornerConstraintLayout rclCategory;

        MyViewHolder(View view) {
            super(view);
            tvCategoryName = view.findViewById(R.id.tv_category);
            rclCategory = view.findViewById(R.id.rcl_category);
        }
    }

    /**
     * Row taps go to the lambdas set in onBindViewHolder, not to this method, which does nothing.
     */
    @Override
    public void onClick(View v) {

    }
}
