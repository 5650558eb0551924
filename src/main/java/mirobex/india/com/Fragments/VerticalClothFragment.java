/*
 * Fills the vendor information layout's RecyclerView with eight blank DressModel items when the
 * view is created.
 */
package mirobex.india.com.Fragments;

import mirobex.india.com.Adapters.DressAdapter;
import mirobex.india.com.Models.DressModel;
import mirobex.india.com.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VerticalClothFragment extends BaseFragment {
    View verticalClothFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        verticalClothFragment = inflater.inflate(R.layout.activity_vendor_information, null);
        initViews();
        return verticalClothFragment;
    }


    private void initViews() {
        // The list holds eight default-constructed items and is built only in this method.
        RecyclerView recyclerView = verticalClothFragment.findViewById(R.id.vendor_information_list);
        List<DressModel> list = new ArrayList<>();
        list.add(new DressModel());
        list.add(new DressModel());
        list.add(new DressModel());
        list.add(new DressModel());
        list.add(new DressModel());
        list.add(new DressModel());
        list.add(new DressModel());
        list.add(new DressModel());

        DressAdapter dressAdapter = new DressAdapter(getContext(), list, "1");
        recyclerView.setAdapter(dressAdapter);
        // setAdapter replaces the earlier adapter, so the list is shown by the adapter made with
        // "4".
        DressAdapter dressAdapterNew = new DressAdapter(getContext(), list, "4");
        recyclerView.setAdapter(dressAdapterNew);
    }
}
