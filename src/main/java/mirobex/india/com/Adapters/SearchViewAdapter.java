/*
 * Lists place autocomplete suggestions by their description and passes the tapped suggestion to
 * LocationSelect. The row icon is hidden on every bind. Of the two constructors, only the one that
 * takes a list and a listener fills searchItems. With the other, searchItems stays null and the
 * list reports no rows.
 */
package mirobex.india.com.Adapters;

import mirobex.india.com.Interfaces.LocationSelect;
import mirobex.india.com.Models.AddressData;
import mirobex.india.com.Models.GoogleMapModels.GoogleAutoCompleteDetailModel;
import mirobex.india.com.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.RealmResults;

import java.util.List;

public class SearchViewAdapter extends RecyclerView.Adapter<SearchViewAdapter.MyViewHolder> {

    List<GoogleAutoCompleteDetailModel> searchItems;
    Context context;
    LocationSelect locationSelect;

    /**
     * Keeps only the context. searchItems and locationSelect stay null, so getItemCount returns
     * zero and no row is ever bound.
     */
    public SearchViewAdapter(RealmResults<AddressData> addressDataList, Context context) {

        this.context = context;
    }

    /**
     * The list is stored as given, and the rows read from it each time they are bound.
     */
    public SearchViewAdapter(Context context, List<GoogleAutoCompleteDetailModel> searchItems,LocationSelect locationSelect) {
        this.searchItems = searchItems;
        this.context = context;
        this.locationSelect = locationSelect;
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
        // The shared search-result layout has an image, and this list always hides it.
        holder.iv_image.setVisibility(View.GONE);

        if (searchItems != null ) {
            GoogleAutoCompleteDetailModel detailModel = searchItems.get(position);
            holder.title.setText(detailModel.getDescription());
            holder.cl_parent_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the item again at click time by the bound position.
                    GoogleAutoCompleteDetailModel selectedPlace = searchItems.get(position);
                    locationSelect.onLocationSelect(selectedPlace);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (searchItems != null) {
            return searchItems.size();
        }
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ConstraintLayout cl_parent_layout;
        ImageView iv_image, starIcon;

        MyViewHolder(View v) {
            super(v);
            iv_image = v.findViewById(R.id.iv_image);
            title = v.findViewById(R.id.title);
            cl_parent_layout = v.findViewById(R.id.cl_parent_layout);
        }
    }
}
