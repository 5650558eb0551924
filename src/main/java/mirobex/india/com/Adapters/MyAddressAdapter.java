/*
 * Lists the user's saved addresses, each with its tag, text and a map. A null or empty list shows
 * a single empty-state row. getItemViewType, getItemCount and onBindViewHolder share the same
 * test: view type 2 is an address row and 1 is the empty state. The delete icon reports the model
 * through Address. Tapping the card reports coordinates through MapClick, but only after the map
 * has drawn a parsed position. notifiyAdapter swaps the list and refreshes every row.
 */
package mirobex.india.com.Adapters;

import mirobex.india.com.Constants.EmptyStateConstants;
import mirobex.india.com.Interfaces.MapClick;
import mirobex.india.com.Models.GetUserAddressModel;
import mirobex.india.com.R;
import mirobex.india.com.View.EmptyStateView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

public class MyAddressAdapter extends RecyclerView.Adapter<MyAddressAdapter.MyViewHolder> {

    Context context;
    private List<GetUserAddressModel> addressModel;
    private MapClick mapClick;
    Address address;
    /**
     * Callback fired by a row's delete icon, with that row's model.
     */
    public interface Address{
        void click(GetUserAddressModel getUserAddressModel);
    }

    public MyAddressAdapter(Context context, List<GetUserAddressModel> getUserAddressModels, MapClick mapClick, Address address) {
        this.context = context;
        this.addressModel = getUserAddressModels;
        this.mapClick = mapClick;
        this.address = address;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType ) {
        View view =null;
        // Type 2 inflates the address layout and anything else the empty-state layout. The holder
        // looks up views from both, so in each layout the other set comes back null.
        if(viewType == 2){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_addresses,viewGroup,false);
        }
        else{
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.empty_state_layout,viewGroup,false);
        }
        return new MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        if(addressModel != null && addressModel.size()>0)
            return 2;
        else
            return 1;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {

        // When the list is null or empty, the single row at position 0 fails this test and gets
        // the empty-state text and image.
        if(addressModel != null && addressModel.size()>0 && position<addressModel.size()) {
            GetUserAddressModel getUserAddressModel = addressModel.get(position);
            myViewHolder.tv_address.setText(getUserAddressModel.getAddress());
            myViewHolder.tv_tag.setText(getUserAddressModel.getTag());
            myViewHolder.setMapLocation(getUserAddressModel);
            myViewHolder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the list at tap time with the bound position. After notifiyAdapter,
                    // this reads the new list.
                    address.click(addressModel.get(position));
                }
            });
        }
        else
            myViewHolder.es_view.assignData(EmptyStateConstants.EMPTY_ADDRESSES,EmptyStateConstants.EMPTY_ADDRESSES_IMAGE);

    }

    @Override
    public int getItemCount() {
        if(addressModel != null && addressModel.size()>0)
            return addressModel.size();
        // One row for a null or empty list, so the empty state has somewhere to show.
        return 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements OnMapReadyCallback {
        ImageView iv_map; TextView tv_tag, tv_address; GoogleMap map; CardView cv_card_view;
        private GetUserAddressModel currentModel;
        MapView mapView;
        EmptyStateView es_view;
        ImageView img_delete;
        public MyViewHolder(View itemView) {
            super(itemView);
            es_view = itemView.findViewById(R.id.es_view);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_address = itemView.findViewById(R.id.tv_address);
            mapView = itemView.findViewById(R.id.lite_listrow_map);
            cv_card_view = itemView.findViewById(R.id.cv_card_view);
            img_delete = itemView.findViewById(R.id.img_delete);

            // Only a layout that contains the map view starts it, so empty-state rows never ask
            // for a map.
            if (mapView != null) {
                mapView.onCreate(null);
                mapView.getMapAsync(this);
            }
        }

        @Override
        public void onMapReady(GoogleMap googleMap) {
            MapsInitializer.initialize(context);
            map = googleMap;
            setMapLocation(currentModel);
        }

        private void setMapLocation(GetUserAddressModel data) {
            // Same deferral as in the other address adapter. A model bound before the map is ready
            // waits in currentModel until onMapReady.
            if (data == null ) return;
            if (map == null) {
                currentModel = data;
                return;
            }
            try {
                map.clear();
                // Nothing checks for empty strings first. A "" coordinate throws from parseDouble
                // and lands in the catch, so no marker is drawn.
                LatLng position = new LatLng(Double.parseDouble(data.getLatitude()), Double.parseDouble(data.getLongitude()));
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 13));
                map.addMarker(new MarkerOptions().position(position));
                // Set only after the marker is placed, and it carries that same LatLng to
                // MapClick.
                cv_card_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mapClick.mapClicked(position);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing the listener keeps a recycled card from reporting the previous
                // address's position after a failed parse.
                cv_card_view.setOnClickListener(null);
            }
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
    }

    /**
     * Assigns first and then notifies, so the rebinds that follow read the new list.
     */
    public void notifiyAdapter(List<GetUserAddressModel> getUserAddressModels){
        this.addressModel = getUserAddressModels;
        notifyDataSetChanged();
    }

}
