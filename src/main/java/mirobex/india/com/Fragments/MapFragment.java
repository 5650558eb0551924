/*
 * Shows a map with one draggable pin and reports the pin's address to the host. onCreateView looks
 * up the child SupportMapFragment and asks for the map asynchronously. onMapReady stores the map
 * and starts GetCurrentLocation, whose onLocationFetched callback places the pin through
 * setLocation and then stops updates. Dragging the pin runs setLocation again, and each time
 * setLocation resolves an address with GoogleAutoCompleteHelper and passes it, with the
 * coordinates, to a host that implements AddressFetcher. mMap stays null until onMapReady, so
 * setLocation, setMarker and moveCameraToMarker must not be called before it.
 */
package mirobex.india.com.Fragments;

import mirobex.india.com.Interfaces.AddressFetcher;
import mirobex.india.com.Interfaces.GoogleAutoCompleteListener;
import mirobex.india.com.Interfaces.LocationGetter;
import mirobex.india.com.Interfaces.OnBackPressedListener;
import mirobex.india.com.Models.GoogleMapModels.GoogleAddress;
import mirobex.india.com.Models.GoogleMapModels.GoogleAutoCompleteModel;
import mirobex.india.com.R;
import mirobex.india.com.Services.GetCurrentLocation;
import mirobex.india.com.Services.GoogleAutoCompleteHelper;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ActionMenuView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapFragment extends Fragment implements OnMapReadyCallback, OnBackPressedListener, GoogleAutoCompleteListener, ActionMenuView.OnMenuItemClickListener, LocationGetter {

    private GoogleMap mMap;
    /**
     * The one pin that setLocation replaces; onMarkerDragEnd also points it at the dragged marker.
     */
    private Marker currentLocationMarker;
    private GoogleAutoCompleteHelper googleAutoCompleteHelper;
    private GetCurrentLocation getCurrentLocation;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.map_fragment, container, false);

        getCurrentLocation = new GetCurrentLocation(this,this);
        googleAutoCompleteHelper = new GoogleAutoCompleteHelper(getActivity(), this);
        if (getActivity() != null) {
            final OnMapReadyCallback mapReadyCallback=this;
            // The child fragment is looked up on a worker thread, and getMapAsync is posted back
            // to the UI thread because it must be called from the main thread; if the lookup or
            // the post throws, the catch ends the thread and onMapReady never runs.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mapFragment.getMapAsync(mapReadyCallback);
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            }).start();

        }
        return view;
    }

    public void setLocation(double latitude, double longitude) {
       Log.e("MapFragment","lat :"+latitude+" long : "+longitude);
        // The old pin is removed first so that each call leaves exactly one pin on the map.
        if (currentLocationMarker != null) {
            currentLocationMarker.remove();
        }
        LatLng latLng = new LatLng(latitude, longitude);
        // These are two separate camera moves, zoom and then center, so setLocation(12.97, 77.59)
        // ends at zoom 15 centered on that point.
        mMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .snippet("");
        if (googleAutoCompleteHelper != null) {
            // getAddress returns the address string directly, and that string becomes both the pin
            // title and the value passed to the host.
            String fetchedAddress = googleAutoCompleteHelper.getAddress(latLng.latitude, latLng.longitude);
            markerOptions.title(fetchedAddress);
            if (getActivity() instanceof AddressFetcher) {
                ((AddressFetcher) getActivity()).didFetchedAddress(fetchedAddress, latitude,longitude);
            }
        } else {
            // Without the helper, the host still gets the coordinates, paired with an empty
            // address.
            if (getActivity() instanceof AddressFetcher) {
                ((AddressFetcher) getActivity()).didFetchedAddress("", latitude,longitude);
            }
        }
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker));
        currentLocationMarker = mMap.addMarker(markerOptions);
        // The pin is made draggable so the drag listener set in onMapReady can fire
        // onMarkerDragEnd.
        currentLocationMarker.setDraggable(true);
    }

    /**
     * Unlike setLocation, this adds a pin without removing the current one, moving the camera or
     * looking up an address.
     */
    public void setMarker(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .snippet("");
        currentLocationMarker = mMap.addMarker(markerOptions);
        currentLocationMarker.setDraggable(true);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // The location fetch starts only after the map exists, because its result goes to
        // setLocation, which uses mMap.
        if (getCurrentLocation != null) {
            getCurrentLocation.getCurrentLocation();
            getCurrentLocation.onGoogleApiConnect();

        }

        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {

            }

            @Override
            public void onMarkerDrag(Marker marker) {

            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // Storing the dragged marker lets setLocation remove it and add a fresh pin, with
                // the new address as its title, at the drop point.
                currentLocationMarker = marker;
                setLocation(marker.getPosition().latitude, marker.getPosition().longitude);
                mMap.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            }
        });
    }

    /**
     * The answer to GetCurrentLocation's location prompt: once location is allowed, the same calls
     * as onMapReady place the pin at the device's position.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // One granted entry is enough, and requestCode is not checked: [DENIED, GRANTED] starts
        // the fetch, while an empty or all-denied array does nothing.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                getCurrentLocation.getCurrentLocation();
                getCurrentLocation.onGoogleApiConnect();
                return;
            }
        }
    }

    public void moveCameraToMarker(LatLng latlng) {
        mMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));

    }

    @Override
    public void doBack() {

    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return false;
    }

    @Override
    public void doGetGooglePlace(GoogleAutoCompleteModel placesModel) {

    }

    @Override
    public void doGetAddressDetail(GoogleAddress address) {

    }

    @Override
    public void moveCameraForLocationChanged(LatLng latlng) {
    }

    @Override
    public void onLocationFetched(LatLng latlng,Boolean isLoad) {
        // Updates stop after the first fix that places the pin, so later fixes do not replace a
        // pin the user has dragged.
        setLocation(latlng.latitude, latlng.longitude);
        if (getCurrentLocation != null) {
            getCurrentLocation.stopLocationUpdates();
        }
    }
}
