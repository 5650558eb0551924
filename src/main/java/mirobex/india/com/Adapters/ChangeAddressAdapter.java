/*
 * Shows saved delivery addresses. Each row has the address text, its tag and a small map with a
 * marker, and tapping a row passes its model to an AddressSelectCallBack. Each MyViewHolder starts
 * its MapView once, when it is built, and asks for the map asynchronously. Until that map arrives,
 * setMapLocation only stores the model. onMapReady then draws the stored model, so a row's map
 * shows the address bound to it most recently.
 */
package mirobex.india.com.Adapters;

import mirobex.india.com.Interfaces.AddressSelectCallBack;
import mirobex.india.com.Interfaces.SimpleCallback;
import mirobex.india.com.Models.GetUserAddressModel;
import mirobex.india.com.R;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

public class ChangeAddressAdapter extends RecyclerView.Adapter<ChangeAddressAdapter.MyViewHolder>{

    String TAG = "changeAddressAdapter";
    View view;
    Context context;
    /**
     * Held by reference, not copied. getItemCount and onBindViewHolder read it on every call, and
     * updateValues replaces it.
     */
    List<GetUserAddressModel> getUserAddressModels;
    private AddressSelectCallBack addressSelectCallBack;
    SimpleCallback simpleCallback;

    public ChangeAddressAdapter(Context context, List<GetUserAddressModel> getUserAddressModels, AddressSelectCallBack addressSelectCallBack){
        this.context = context;
        this.getUserAddressModels = getUserAddressModels;
        this.addressSelectCallBack = addressSelectCallBack;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delivery_address, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GetUserAddressModel getUserAddressModel = getUserAddressModels.get(position);
        holder.tv_address.setText(getUserAddressModel.getAddress());
        holder.tv_address_type.setText(getUserAddressModel.getTag());
        // Either draws the marker now or, if this holder's map has not arrived yet, parks the
        // model for onMapReady.
        holder.setMapLocation(getUserAddressModel);
        // The listener is set again on every bind, so a recycled row reports the model captured
        // here, the one now at this position.
        holder.cl_parent_layout.setOnClickListener(view -> {
            Log.e(TAG, "parent layout clicked"+getUserAddressModel.getId());
            Log.e(TAG, "parent layout clicked"+getUserAddressModel.getLatitude()+getUserAddressModel.getLongitude());
            addressSelectCallBack.addressSelected(getUserAddressModel);
        });
    }

    @Override
    public int getItemCount() {
        return getUserAddressModels.size();
    }

    public void updateValues(List<GetUserAddressModel> getUserAddressModels){
        notifyDataSetChanged();
        this.getUserAddressModels = getUserAddressModels;
    }

    /**
     * The holder is the map's own ready-callback, so the GoogleMap from getMapAsync always comes
     * back to the row that asked for it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements OnMapReadyCallback {
        GoogleMap map;
        TextView tv_address_type, tv_address;
        /**
         * Set only while map is still null. It is the model waiting to be drawn once onMapReady
         * runs.
         */
        private GetUserAddressModel currentModel;
        ConstraintLayout cl_parent_layout;
        MapView mapView;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_address_type = itemView.findViewById(R.id.tv_address_type);
            tv_address = itemView.findViewById(R.id.tv_address);
            cl_parent_layout = itemView.findViewById(R.id.cl_parent_layout);
            MapView mapView = itemView.findViewById(R.id.lite_listrow_map);
            this.mapView = mapView;
            if (mapView != null) {
                // A MapView must get onCreate before getMapAsync. Null means the map starts with
                // no saved state.
                mapView.onCreate(null);
                mapView.getMapAsync(this);
            }
        }

        @Override
        public void onMapReady(GoogleMap googleMap) {
            // Runs before setMapLocation uses CameraUpdateFactory, which needs the maps library
            // initialised.
            MapsInitializer.initialize(context);
            map = googleMap;
            setMapLocation(currentModel);
        }

        private void setMapLocation(GetUserAddressModel data) {
            // A null model is ignored, so if onMapReady fires before any bind it draws nothing.
            if (data == null) return;
            if (map == null) {
                currentModel = data;
                return;
            }
            try {
                // The previous address's marker goes first. Empty coordinate strings skip the
                // camera move and marker. Parse errors are caught below so the row still shows.
                map.clear();
                if(!data.getLatitude().equals("") && !data.getLongitude().equals("")) {
                    // For example, latitude "12.97" and longitude "77.59" become LatLng(12.97,
                    // 77.59), shown at zoom 13. A non-numeric string throws NumberFormatException,
                    // and a null string throws on equals above; both are caught below.
                    LatLng position = new LatLng(Double.parseDouble(data.getLatitude()), Double.parseDouble(data.getLongitude()));
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 13));
                    map.addMarker(new MarkerOptions().position(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sits outside the try, so it runs whether or not the marker was placed.
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
    }
}
