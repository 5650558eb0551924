/*
 * Fragment that shows a list of dress entries built from ten empty DressModel placeholders. It
 * passes the required "type" argument to DressAdapter so the adapter can vary by it, and it reuses
 * the vendor information layout and its list view.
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

public class DressFragment extends BaseFragment {

    View dressFragment;
    String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The host must supply arguments; getString returns null when the "type" key is absent,
        // and that null is passed on to the adapter.
        type = bundle.getString("type");
        dressFragment = inflater.inflate(R.layout.activity_vendor_information, null);
        initViews();
        return dressFragment;
    }

    private void initViews() {
        RecyclerView recyclerView = dressFragment.findViewById(R.id.vendor_information_list);
        // Ten default-constructed models, so ten items are handed to the adapter.
        List<DressModel> dressModels=new ArrayList<>();
        dressModels.add(new DressModel());
        dressModels.add(new DressModel());
        dressModels.add(new DressModel());
        dressModels.add(new DressModel());
        dressModels.add(new DressModel());
        dressModels.add(new DressModel());
        dressModels.add(new DressModel());
        dressModels.add(new DressModel());
        dressModels.add(new DressModel());
        dressModels.add(new DressModel());
        DressAdapter dressAdapter = new DressAdapter(getContext(),dressModels, type);
        recyclerView.setAdapter(dressAdapter);
    }


}
