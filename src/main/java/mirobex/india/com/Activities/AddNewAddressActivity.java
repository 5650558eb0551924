/*
 * Collects a new delivery address and saves it to the server, returning the saved address to the
 * calling activity as a result. A map fragment and a place search screen supply the coordinates in
 * the latlng field, through the AddressFetcher callback or through onActivityResult. States and
 * their districts load asynchronously from the server into two spinners, each led by a disabled
 * hint entry, and the chosen names land in the State and district fields. On submit the form is
 * checked field by field; only when every check passes is the request sent, and a success puts the
 * address, coordinates, landmark, tag and server id into the result intent and closes the screen.
 */
package mirobex.india.com.Activities;

import mirobex.india.com.Constants.Constants;
import mirobex.india.com.Fragments.MapFragment;
import mirobex.india.com.Interfaces.AddressFetcher;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.Models.AddAddressRequestModel;
import mirobex.india.com.Models.AddAddressResponseModel;
import mirobex.india.com.Models.DistrictModel;
import mirobex.india.com.Models.LocalSavedModels.CurrentUser;
import mirobex.india.com.Models.RegisterStateList;
import mirobex.india.com.Models.StateModel;
import mirobex.india.com.Models.StateResponse;
import mirobex.india.com.Models.UserDetail;
import mirobex.india.com.R;
import mirobex.india.com.Utils.AppComUtils;

import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements AddressFetcher so the map fragment can report a picked point back here through
 * didFetchedAddress.
 */
public class AddNewAddressActivity extends BaseActivity implements AddressFetcher {

    Button btn_submit;
    RadioGroup rg_address_type;
    RadioButton rbOther;
    /**
     * The chosen point, written by didFetchedAddress or by a place search result and read when the
     * request is built; the latest writer wins.
     */
    LatLng latlng;
    ImageView address_search;
    EditText et_location,et_name,et_mobile,et_city,et_pincode,et_state,et_landmark,et_tag_other;
    Spinner spinner_state,spinner_district;
    /**
     * Server state list with a hint entry inserted at index 0, so spinner position i and list
     * index i name the same state.
     */
    ArrayList<StateModel> stateModel;
    /**
     * Districts of the currently selected state, copied from that state's list with its own hint
     * at index 0; rebuilt on each state selection.
     */
    ArrayList<DistrictModel> districtModel;
    LinearLayout lay_spinner_district;

    String newAddress = null;
    String tag = null;
    /**
     * Name of the last real state chosen in the state spinner; it stays null until a non-hint
     * entry is picked.
     */
    String State =null;
    /**
     * Text of the district spinner's current selection, which can also be the hint text; submit
     * rejects that case.
     */
    String district=null;
    /**
     * Limits onResume to one counter increment per activity instance, even when the screen resumes
     * several times.
     */
    private Boolean isDisplayedNote = false;
    String TAG = "add new Address activity";
    /**
     * Created with the activity object so it exists before onCreate attaches it and before
     * onActivityResult asks it to move its marker.
     */
    MapFragment mapFragment = new MapFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppComUtils.setActivityActionBar(toolbar,this,"My Addresses",getResources().getColor(R.color.toolbar_color));

        // The fragment gets an empty argument bundle; replace puts it into the frame, taking the
        // place of any fragment already there.
        Bundle args = new Bundle();
        mapFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, mapFragment).commit();

        // Views must be found before listeners are attached to them, and the state list loads last
        // because its callback fills views found here.
        initViews();
        setClickListeners();
        statelist();
      }

    @Override
    protected void onResume() {
        super.onResume();
        // The preference is stored as a string, so an absent or empty value counts as 0. Example:
        // stored "4" becomes "5"; once it reaches "5" it is no longer changed.
        int markerDescCount = 0;
        if (!TextUtils.isEmpty(AppComUtils.getPreferenceString(getApplicationContext() , "MARKER_DESCRIPTION_COUNT"))){
            markerDescCount = Integer.parseInt(AppComUtils.getPreferenceString(getApplicationContext() , "MARKER_DESCRIPTION_COUNT"));
        }
        if (!isDisplayedNote && markerDescCount < 5){
            AppComUtils.setPreferenceString(getApplicationContext() ,"MARKER_DESCRIPTION_COUNT" ,(markerDescCount+1)+"" );
            isDisplayedNote = true;
        }

    }

    private void initViews(){
        et_location = findViewById(R.id.et_location);
        et_name = findViewById(R.id.et_name);
        et_mobile = findViewById(R.id.et_mobile);
        et_city = findViewById(R.id.et_city);
        et_pincode = findViewById(R.id.et_pincode);
        et_state = findViewById(R.id.et_state);
        et_landmark = findViewById(R.id.et_landmark);
        et_tag_other = findViewById(R.id.et_other);
        btn_submit = findViewById(R.id.btn_submit);
        rg_address_type = findViewById(R.id.rg_address_type);
        rbOther = findViewById(R.id.rb_other);
        address_search = findViewById(R.id.address_search);

        spinner_state = findViewById(R.id.spinner_state);
        spinner_district = findViewById(R.id.spinner_district);
        lay_spinner_district = findViewById(R.id.lay_spinner_district);

        // Name and mobile are prefilled from the locally saved user, when one exists, and the user
        // can still edit both.
        UserDetail currentUser = CurrentUser.getCurrentUser(getApplicationContext());
        if (currentUser != null) {
            et_name.setText(currentUser.getFirstName());
            et_mobile.setText(currentUser.getAlMobile());
        }

    }

    @Override
    public void didFetchedAddress(String address, Double lat, Double lng) {
        // Reverse geocoding gives only the first address line; if the first lookup returns nothing
        // it is tried once more, and newAddress can still end up null.
        latlng = new LatLng(lat,lng);
        newAddress = reverseGeoCoding(latlng);
        if (TextUtils.isEmpty(newAddress)){
            newAddress = reverseGeoCoding(latlng);
        }
    }

    private void callAddNewAddressApi(){

        UserDetail currentUser = CurrentUser.getCurrentUser(getApplicationContext());
        // Without a saved user the request cannot carry a user id, so the user is sent to login in
        // a cleared task and this screen closes without a result.
        if (currentUser == null){
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(loginIntent);
            finish();
        }
        else {
            final AddAddressRequestModel addAddressRequestModel = new AddAddressRequestModel();

            addAddressRequestModel.setApikey(Constants.API_KEY);
            // House number is always sent empty; the street and flat details travel inside the
            // address text instead.
            addAddressRequestModel.setHouse_no("");
            addAddressRequestModel.setUser_id(currentUser.getUser_id());

            // This local RadioButton hides the String field of the same name. Submit checks that a
            // type is selected before this method runs.
            final RadioButton tag = findViewById(rg_address_type.getCheckedRadioButtonId());

            // The radio label decides the tag: the literal text "Other" means the free-text field
            // supplies the tag instead.
            if (!tag.getText().toString().equals("Other")){
                addAddressRequestModel.setTag(tag.getText().toString());
            }
            else {
                addAddressRequestModel.setTag(et_tag_other.getText().toString());
            }

               // Fields are joined with " , " in a fixed order. Example: name A, mobile 9,
               // location L, city C, district D, state S, pincode 6 give "A , 9 , L , C , D , S ,
               // 6".
               final  String address = et_name.getText().toString()+ " , " + et_mobile.getText().toString()
                       +  " , " + et_location.getText().toString()  +  " , " +  et_city.getText().toString() + " , "
                       + district + " , " + State + " , "
                       + et_pincode.getText().toString();

            addAddressRequestModel.setLatitude(String.valueOf(latlng.latitude));
            addAddressRequestModel.setLongitude(String.valueOf(latlng.longitude));

            // The server copy gets the landmark appended after one more separator, while the
            // result intent keeps the address without it and passes the landmark on its own.
            addAddressRequestModel.setAddress(address + " , " + et_landmark.getText().toString());

            addAddressRequestModel.callAddAddressApi(addAddressRequestModel, new RetrofitCallBack() {
                @Override
                public void onSuccess(int responseCode, Object responseObject) {
                    // The response is cast directly, so the callback must deliver an
                    // AddAddressResponseModel on success.
                    AddAddressResponseModel responseModel = (AddAddressResponseModel) responseObject;
                    Intent intent = new Intent();
                    // The caller must read these extras under the same literal keys, spaces
                    // included.
                    intent.putExtra("enter new address",address );
                    intent.putExtra("enter new lat" , latlng.latitude);
                    intent.putExtra("enter new lng" , latlng.longitude);
                    intent.putExtra("enter new house no" , "");
                    intent.putExtra("enter new land mark" , et_landmark.getText().toString());
                    intent.putExtra("enter new ID" , responseModel.getAddress_id());

                    if (tag.getText().toString().equals("Other")){
                        intent.putExtra("enter new tag" , et_tag_other.getText().toString());
                    }
                    else {
                        intent.putExtra("enter new tag" , tag.getText().toString());
                    }

                    // RESULT_OK with the filled intent goes to whichever activity started this one
                    // for a result.
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFailure(int responseCode, Object ErrorObject) {
                    // On failure the form stays filled in, so the user can simply submit again.
                    Snackbar.make(findViewById(R.id.main_lay), "Error in saving address. Please try again", Snackbar.LENGTH_LONG).show();
                }
            });
        }

    }

    private void setClickListeners(){
        btn_submit.setOnClickListener(v -> {
            Log.e("buttonclcike","btn submit");
            // The checks run in screen order and stop at the first one that fails, showing one
            // Snackbar; the request is sent only when none fail.
            if (rg_address_type.getCheckedRadioButtonId() == -1){
                Snackbar.make(findViewById(R.id.main_lay),"Select one delivery Type", Snackbar.LENGTH_LONG).show();
            }
            else if (TextUtils.isEmpty(et_location.getText().toString())){
                Snackbar.make(findViewById(R.id.main_lay),"Enter Flat No, Street Name", Snackbar.LENGTH_LONG).show();
            }
            else if (TextUtils.isEmpty(et_name.getText().toString())){
                Snackbar.make(findViewById(R.id.main_lay),"Enter Name", Snackbar.LENGTH_LONG).show();
            }
            else if (TextUtils.isEmpty(et_mobile.getText().toString())){
                Snackbar.make(findViewById(R.id.main_lay),"Enter Mobile Number", Snackbar.LENGTH_LONG).show();
            }
            else if (TextUtils.isEmpty(et_city.getText().toString())){
                Snackbar.make(findViewById(R.id.main_lay),"Enter City", Snackbar.LENGTH_LONG).show();
            }
            else if (spinner_state.getSelectedItem() == null || spinner_state.getSelectedItem().toString().equals("Select Your State")){
                Snackbar.make(findViewById(R.id.main_lay),"Select Your State", Snackbar.LENGTH_LONG).show();
            }
            else if (spinner_district.getSelectedItem().toString().equals("Select Your District")){
                Snackbar.make(findViewById(R.id.main_lay),"Select Your District", Snackbar.LENGTH_LONG).show();
            }
            else if (TextUtils.isEmpty(et_pincode.getText().toString())){
                Snackbar.make(findViewById(R.id.main_lay),"Enter Pincode", Snackbar.LENGTH_LONG).show();
            }
            else if (TextUtils.isEmpty(et_landmark.getText().toString())){
                Snackbar.make(findViewById(R.id.main_lay),"Enter landmark", Snackbar.LENGTH_LONG).show();
            }
            else if (TextUtils.isEmpty(et_tag_other.getText().toString()) && rbOther.isChecked()){
                Snackbar.make(findViewById(R.id.main_lay),"Enter Address Type", Snackbar.LENGTH_LONG).show();
            }
            else {
                callAddNewAddressApi();
           }
        });


        rg_address_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The free-text tag field is visible only while the "Other" option is checked.
                switch (checkedId){
                    case R.id.rb_home:
                        et_tag_other.setVisibility(View.GONE);
                        break;

                    case R.id.rb_work:
                        et_tag_other.setVisibility(View.GONE);
                        break;

                    case R.id.rb_other:
                        et_tag_other.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        address_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGooglePlaceDetect();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_add_new_address_menu, menu);
        // The search menu item opens the same place search as the search icon in the form.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        item.setOnMenuItemClickListener(v -> {
            openGooglePlaceDetect();
            return true;
        });
        return super.onCreateOptionsMenu(menu);
    }

    //open location search
    private void openGooglePlaceDetect() {
        Intent intent=new Intent(this, LocationSearchActivity.class);
        // Request code 100 is the value onActivityResult matches to take the place search result.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 100);
    }


    //get location search result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code and a non-null intent are checked; the result code is not, so any
        // returned intent is read as a place result.
        if (requestCode == 100 && data!=null){
            // The search screen is expected to return a LatLng under "location_data" and a display
            // name under "location name".
            LatLng locationData = data.getParcelableExtra("location_data");
            String locationName = data.getStringExtra("location name");

            Log.e("resultdata",locationData.toString());

            et_location.setText(locationName);
            newAddress =locationName ;
            latlng = locationData;
            // Moving the map marker and camera keeps the map showing the same point that latlng
            // now holds for the request.
            mapFragment.setMarker(locationData);
            mapFragment.moveCameraToMarker(locationData);
        }
    }

    private String reverseGeoCoding(LatLng latLng){
        // Uses the device's default locale and asks for at most one match; an IOException leaves
        // the list null, and the method then returns null.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;
        String address = null;

        try {
            addresses = geocoder.getFromLocation(latLng.latitude , latLng.longitude , 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addresses != null && addresses.size() > 0 ){
            // Only the first address line is returned; the other parts read below are not used by
            // the return value.
            address = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getFeatureName();
        }

        return address;
    }


    public LatLng getLatLngFromAddress(String strAddress) {

        // Asks for up to five matches and keeps the first; a null list or an IOException gives a
        // null result.
        Geocoder coder = new Geocoder(getApplicationContext());
        List<Address> address;
        LatLng foundLatLng = null;

        try {
            // May throw an IOException
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null) {
                return null;
            }

            Address location = address.get(0);
            foundLatLng = new LatLng(location.getLatitude(), location.getLongitude());

        } catch (IOException ex) {

            ex.printStackTrace();
        }

        return foundLatLng;

    }


    public void  statelist(){

        List<RegisterStateList> registerStateLists = new ArrayList<>();
        registerStateLists.add(new RegisterStateList("Select Your State"));
        registerStateLists.add(new RegisterStateList("Andaman and Nicobar Islands"));
        registerStateLists.add(new RegisterStateList("Andhra Pradesh"));
        registerStateLists.add(new RegisterStateList("Arunachal Pradesh"));
        registerStateLists.add(new RegisterStateList("Assam"));
        registerStateLists.add(new RegisterStateList("Bihar"));
        registerStateLists.add(new RegisterStateList("Chandigarh"));
        registerStateLists.add(new RegisterStateList("Chhattisgarh"));
        registerStateLists.add(new RegisterStateList("Dadra and Nagar Haveli and Daman and Diu"));
        registerStateLists.add(new RegisterStateList("Delhi"));
        registerStateLists.add(new RegisterStateList("Goa"));
        registerStateLists.add(new RegisterStateList("Gujarat"));
        registerStateLists.add(new RegisterStateList("Haryana"));
        registerStateLists.add(new RegisterStateList("Himachal Pradesh"));
        registerStateLists.add(new RegisterStateList("Jammu and Kashmir "));
        registerStateLists.add(new RegisterStateList("Jharkhand"));
        registerStateLists.add(new RegisterStateList("Karnataka"));
        registerStateLists.add(new RegisterStateList("Kerala"));
        registerStateLists.add(new RegisterStateList("Ladakh"));
        registerStateLists.add(new RegisterStateList("Lakshadweep"));
        registerStateLists.add(new RegisterStateList("Madhya Pradesh"));
        registerStateLists.add(new RegisterStateList("Maharashtra"));
        registerStateLists.add(new RegisterStateList("Manipur"));
        registerStateLists.add(new RegisterStateList("Meghalaya"));
        registerStateLists.add(new RegisterStateList("Mizoram"));
        registerStateLists.add(new RegisterStateList("Nagaland"));
        registerStateLists.add(new RegisterStateList("Odisha"));
        registerStateLists.add(new RegisterStateList("Puducherry"));
        registerStateLists.add(new RegisterStateList("Punjab"));
        registerStateLists.add(new RegisterStateList("Rajasthan"));
        registerStateLists.add(new RegisterStateList("Sikkim"));
        registerStateLists.add(new RegisterStateList("Tamil Nadu"));
        registerStateLists.add(new RegisterStateList("Telangana"));
        registerStateLists.add(new RegisterStateList("Tripura"));
        registerStateLists.add(new RegisterStateList("Uttar Pradesh"));
        registerStateLists.add(new RegisterStateList("Uttarakhand"));
        registerStateLists.add(new RegisterStateList("West Bengal"));

        // The state list is fetched from the server with the API key; all spinner setup happens in
        // the callback, once the response arrives.
        StateResponse stateResponse = new StateResponse();
        stateResponse.apikey = Constants.API_KEY;
        stateResponse.getstatedistrict(stateResponse, new RetrofitCallBack() {
            @Override
            public void onSuccess(int responseCode, Object responseObject) {
                StateResponse responseModel = (StateResponse) responseObject;
                if (responseModel.isStatus()) {
                    stateModel = responseModel.response;
                    // The hint entry uses id "0" and goes in front of the server list, so real
                    // states start at position 1.
                    stateModel.add(0, new StateModel("0", "Select Your State", "0"));
                    String[] state_array = new String[stateModel.size()];
                    for (int i = 0; i < stateModel.size(); i++) {
                        state_array[i] = stateModel.get(i).getState_name();
                    }

                    ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, state_array) {
                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            TextView tv = (TextView) view;
                            // In the dropdown the hint row is grey and the real entries are black.
                            if (position == 0) {
                                // Set the hint text color gray
                                tv.setTextColor(Color.GRAY);
                            } else {
                                tv.setTextColor(Color.BLACK);
                            }
                            return view;
                        }

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {

                            View mView = super.getView(position, convertView, parent);
                            TextView mTextView = mView.findViewById(android.R.id.text1);
                            // The closed spinner shows its selection in black, the hint included.
                            mTextView.setTextColor(Color.BLACK);
                            return mView;

                        }

                        @Override
                        public boolean isEnabled(int position) {
                            // Position 0 cannot be picked from the dropdown, though it is still
                            // the selection shown when the adapter is first set.
                            if (position == 0) {
                                // Disable the first item from Spinner
                                // First item will be use for hint
                                return false;
                            } else {
                                return true;
                            }
                        }
                    };
                    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    spinner_state.setAdapter(spinnerAdapter);

                    spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Position 0 is skipped, so State keeps its last real value and the
                            // district list is left as it was.
                            if (position != 0) {
                                // copy so the hint entry is not added again to the state's list on reselection
                                districtModel = new ArrayList<>(stateModel.get(position).distict_all);
                                districtModel.add(0, new DistrictModel("", "Select Your District"));
                                State = spinner_state.getSelectedItem().toString();

                                // distlist must run after districtModel is rebuilt, since it reads
                                // that list; the district row is shown only once a real state is
                                // chosen.
                                distlist();
                                lay_spinner_district.setVisibility(View.VISIBLE);

                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    // A response whose status flag is false leaves the state spinner without an
                    // adapter, so the state check on submit keeps failing.
                    Toast.makeText(getApplicationContext(), "empty", Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(int responseCode, Object ErrorObject) {
                Toast.makeText(getApplicationContext(), "failed", Toast.LENGTH_SHORT).show();

            }
        });

    }


    public void distlist() {
        // Copies the district names in list order, so spinner position i matches districtModel
        // index i, with the hint at 0.
        String[] dist_array = new String[districtModel.size()];
        for (int i = 0; i < districtModel.size(); i++) {
            dist_array[i] = districtModel.get(i).getDistict_name();
        }

        // Same hint pattern as the state spinner: row 0 is grey in the dropdown and cannot be
        // picked.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, dist_array) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View mView = super.getView(position, convertView, parent);
                TextView mTextView = mView.findViewById(android.R.id.text1);
                mTextView.setTextColor(Color.BLACK);
                return mView;

            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }
        };
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        // A new adapter is set on each state change, replacing the districts of the previous
        // state.
        spinner_district.setAdapter(spinnerAdapter);

        spinner_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Records the selected text on every selection, hint included; submit compares
                // against the hint text to catch that case.
                district = spinner_district.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
  }
