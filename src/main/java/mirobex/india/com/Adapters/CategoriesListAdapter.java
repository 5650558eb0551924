/*
 * Inflates category-list rows but binds nothing and reports zero items, so a RecyclerView using it
 * shows no rows; the constructor keeps neither of its arguments.
 */
package mirobex.india.com.Adapters;

import mirobex.india.com.Models.Categories;
import mirobex.india.com.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CategoriesListAdapter extends RecyclerView.Adapter<CategoriesListAdapter.MyViewHolder> {
    public CategoriesListAdapter(Context context, List<Categories> categories) {
    }

    /**
     * Last view inflated by onCreateViewHolder; MyViewHolder's field initializers read it, so each
     * holder must be built right after it is set, as onCreateViewHolder does.
     */
    View view;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_categories_list,
                viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_category = view.findViewById(R.id.tv_category);
        ImageView iv_category = view.findViewById(R.id.iv_category);


        public MyViewHolder(View itemView) {
            super(itemView);

        }

    }
}
