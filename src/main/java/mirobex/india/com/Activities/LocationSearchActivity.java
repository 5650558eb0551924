package mirobex.india.com.Activities;

import mirobex.india.com.Adapters.SearchViewAdapter;
import mirobex.india.com.Interfaces.GoogleAutoCompleteListener;
import mirobex.india.com.Interfaces.LocationSelect;
import mirobex.india.com.Models.GoogleMapModels.GoogleAddress;
import mirobex.india.com.Models.GoogleMapModels.GoogleAddressDetail;
import mirobex.india.com.Models.GoogleMapModels.GoogleAutoCompleteDetailModel;
import mirobex.india.com.Models.GoogleMapModels.GoogleAutoCompleteModel;
import mirobex.india.com.R;
import mirobex.india.com.Services.GoogleAutoCompleteHelper;
import mirobex.india.com.Utils.AppComUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Place search: the places matching the typed text are listed as the user types, and a tapped
 * place's coordinates ("location_data", a LatLng) and name ("location name") are returned with
 * RESULT_OK.
 */
public class LocationSearchActivity extends BaseActivity implements GoogleAutoCompleteListener, LocationSelect {

    private GoogleAutoCompleteHelper googleAutoCompleteHelper;
    private RecyclerView rvSearchResults;
    private List<GoogleAutoCompleteDetailModel> places = new ArrayList<>();
    private String selectedPlaceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);
        AppComUtils.setActivityActionBar(findViewById(R.id.toolbar), this,
                "Search Location", getResources().getColor(R.color.toolbar_color));

        googleAutoCompleteHelper = new GoogleAutoCompleteHelper(this, this);

        rvSearchResults = findViewById(R.id.rv_search_results);
        rvSearchResults.setLayoutManager(new LinearLayoutManager(this));
        rvSearchResults.setAdapter(new SearchViewAdapter(this, places, this));

        EditText etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString().trim();
                if (query.length() > 0) {
                    googleAutoCompleteHelper.getPlaces(query);
                } else {
                    showPlaces(new ArrayList<>());
                }
            }
        });
    }

    private void showPlaces(List<GoogleAutoCompleteDetailModel> newPlaces) {
        places = newPlaces;
        rvSearchResults.setAdapter(new SearchViewAdapter(this, places, this));
    }

    @Override
    public void doGetGooglePlace(GoogleAutoCompleteModel placesModel) {
        if (placesModel != null && placesModel.getPredictions() != null) {
            showPlaces(placesModel.getPredictions());
        } else {
            showPlaces(new ArrayList<>());
        }
    }

    @Override
    public void onLocationSelect(GoogleAutoCompleteDetailModel locationSelect) {
        selectedPlaceName = locationSelect.getDescription();
        showProgress();
        googleAutoCompleteHelper.getPlaceDetail(locationSelect.place_id);
    }

    @Override
    public void doGetAddressDetail(GoogleAddress address) {
        hideProgress();
        if (address == null || address.getResult() == null) return;
        GoogleAddressDetail detail = address.getResult();
        Intent result = new Intent();
        result.putExtra("location_data", new LatLng(detail.getLatitude(), detail.getLongitude()));
        result.putExtra("location name", selectedPlaceName);
        setResult(RESULT_OK, result);
        finish();
    }
}
