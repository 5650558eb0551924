/*
 * Fragment that lists vendors in a vertical RecyclerView and opens ProductActivity when one is
 * chosen. VendorAdapter is given only the activity and this fragment as its VendorSelection, with
 * no list passed here. onResume asks it to redraw everything, so each return to the screen rebinds
 * every row.
 */
package mirobex.india.com.Fragments;

import mirobex.india.com.Activities.ProductActivity;
import mirobex.india.com.Adapters.VendorAdapter;
import mirobex.india.com.Interfaces.VendorSelection;
import mirobex.india.com.Models.Vendors;
import mirobex.india.com.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FavoritesFragment extends Fragment implements VendorSelection {

    RecyclerView vendor_rv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, null);
        vendor_rv = view.findViewById(R.id.vendor_rv);
        VendorAdapter vendorAdapter = new VendorAdapter(getActivity(), this);
        LinearLayoutManager vlayoutManager = new LinearLayoutManager(getActivity());
        vendor_rv.setLayoutManager(vlayoutManager);
        vendor_rv.setItemAnimator(new DefaultItemAnimator());
        vendor_rv.setAdapter(vendorAdapter);
        vendor_rv.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so vendor_rv is already set and the check guards only
        // the adapter.
        if (vendor_rv.getAdapter()!=null)
            vendor_rv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void startProductActivity(Vendors vendor) {
        Intent intent = new Intent(getActivity(), ProductActivity.class);
        // The vendor travels under the "vendors" key, so Vendors must be Serializable or
        // Parcelable, and ProductActivity must read that same key.
        intent.putExtra("vendors", vendor);
        startActivity(intent);
    }
}
