/*
 * Bottom sheet that lists the user's saved addresses and forwards choices to the host. The address
 * response arrives as a serializable argument, feeds ChangeAddressAdapter, and can later be
 * replaced through updateAddressValues. Picks from the adapter come back through addressSelected
 * and are relayed to the host's AddressSelectCallBack, while the add-address button fires the
 * SimpleCallback. Both callbacks must be set with setInterface before the user taps.
 */
package mirobex.india.com.Fragments;

import mirobex.india.com.Adapters.ChangeAddressAdapter;
import mirobex.india.com.Interfaces.AddressSelectCallBack;
import mirobex.india.com.Interfaces.SimpleCallback;
import mirobex.india.com.Models.GetUserAddressModel;
import mirobex.india.com.Models.GetUserAddressResponseModel;
import mirobex.india.com.R;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ChangeAddressBottomFragment extends BottomSheetDialogFragment implements AddressSelectCallBack {

    View view;
    LinearLayout ll_add_new_address;
    Button btnAddAddress;
    String TAG = "CHANGE BOTTOM ADDRESS";
    AddressSelectCallBack addressSelectCallBack;
    SimpleCallback simpleCallback;
    GetUserAddressResponseModel userAddress;
    RecyclerView rv_recycler_view;
    ChangeAddressAdapter changeAddressAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bottom_sheet_address, null);
        initViews();
        // The key has to match the one the host uses, and setAdapter dereferences this response,
        // so it has to be present.
        userAddress = (GetUserAddressResponseModel) getArguments().getSerializable("user addressess");
        if (userAddress != null) {
            // Logs the first address only when the list is non-empty, which avoids an index error.
            if (userAddress.getGetUserAddressModels().size() > 0) {
                Log.e("bottomshseet", userAddress.getGetUserAddressModels().get(0).getAddress());
            }
        }
        setAdapter();
        setClickListeners();
        return view;
    }

    void initViews() {
        rv_recycler_view = view.findViewById(R.id.rv_recycler_view);
        ll_add_new_address = view.findViewById(R.id.ll_add_new_address);
        btnAddAddress = view.findViewById(R.id.btn_add_new_address);
    }

    void setAdapter() {
        changeAddressAdapter = new ChangeAddressAdapter(getActivity(), userAddress.getGetUserAddressModels(), this);
        rv_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_recycler_view.setAdapter(changeAddressAdapter);
    }

    void setClickListeners() {
        btnAddAddress.setOnClickListener(v -> {
            simpleCallback.buttonClicked();
        });
    }

    /**
     * Package-private, so only callers in this package can wire the two callbacks.
     */
    void setInterface(SimpleCallback simpleCallback, AddressSelectCallBack addressSelectCallBack) {
        this.simpleCallback = simpleCallback;
        this.addressSelectCallBack = addressSelectCallBack;
    }



    @Override
    public void setupDialog(Dialog dialog, int style) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.bottom_sheet_address, null);
        dialog.setContentView(contentView);
    }

    @Override
    public void addressSelected(GetUserAddressModel address) {
        // Relays the adapter's pick unchanged to the host callback.
        addressSelectCallBack.addressSelected(address);
    }

    /**
     * The host calls this after the address list changes. The stored response is swapped even
     * before the adapter exists, and the adapter is refreshed only once setAdapter has run.
     */
    public void updateAddressValues(GetUserAddressResponseModel userAddressResponseModel) {
        Log.e(TAG, "updating address value in change address fragment");
        userAddress = userAddressResponseModel;
        if (changeAddressAdapter != null) {
            changeAddressAdapter.updateValues(userAddressResponseModel.getGetUserAddressModels());
        }
    }
}
