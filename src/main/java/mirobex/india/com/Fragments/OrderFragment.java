/*
 * Shows the signed-in user's order history. onCreateView reads the user id once from CurrentUser,
 * and callOrdersApi reloads the list on every onResume and on each "broadcast_order" local
 * broadcast that arrives between onStart and onStop. A true status fills the list; a false status
 * or a failed request shows the empty-state view. Tapping an order opens OrderDetailActivity with
 * that order as a serializable extra.
 */
package mirobex.india.com.Fragments;

import mirobex.india.com.Activities.OrderDetailActivity;
import mirobex.india.com.Adapters.OrderAdapter;
import mirobex.india.com.Constants.Constants;
import mirobex.india.com.Constants.EmptyStateConstants;
import mirobex.india.com.Interfaces.OrderSelected;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.Models.CommonRequestModel;
import mirobex.india.com.Models.LocalSavedModels.CurrentUser;
import mirobex.india.com.Models.OrderResponseModel;
import mirobex.india.com.Models.OrdersSingleModel;
import mirobex.india.com.Models.UserDetail;
import mirobex.india.com.R;
import mirobex.india.com.View.EmptyStateView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class OrderFragment extends BaseFragment implements OrderSelected {

    View view;
    RecyclerView rv_order;
    EmptyStateView es_view;
    /**
     * This stays null when no user is saved, and the order request is then sent with a null user
     * id.
     */
    String userId;


    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order, container, false);
        initViews();
        // The user id must be read here, before the first callOrdersApi; onCreateView always
        // precedes onResume in the fragment lifecycle.
        getUserDetails();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity()!=null)
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("broadcast_order"));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getActivity()!=null)
            try {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The orders are fetched again on every resume, for example after returning from
        // OrderDetailActivity.
        callOrdersApi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        rv_order = view.findViewById(R.id.rv_order);
        es_view = view.findViewById(R.id.es_view);
        // INVISIBLE hides the empty state but keeps its layout space.
        es_view.setVisibility(View.INVISIBLE);
        es_view.assignData(EmptyStateConstants.EMPTY_ORDERS, EmptyStateConstants.EMPTY_ORDERS_IMAGE);
    }

    private void setAdapter(ArrayList<OrdersSingleModel> usersOrdersList) {
        // Each successful load builds a new layout manager and adapter, so the list is replaced
        // rather than merged.
        rv_order.setLayoutManager(new LinearLayoutManager(getActivity()));
        OrderAdapter orderAdapter = new OrderAdapter(getActivity(), usersOrdersList, this);
        rv_order.setAdapter(orderAdapter);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            callOrdersApi();
        }
    };

    private void callOrdersApi() {
        // The list is hidden while loading and shown again in both callbacks.
        rv_order.setVisibility(View.GONE);
        showProgress();
        CommonRequestModel commonRequestModel = new CommonRequestModel();
        commonRequestModel.setApikey(Constants.API_KEY);
        commonRequestModel.setUser_id(userId);
        commonRequestModel.getOrderHistory(commonRequestModel, new RetrofitCallBack() {
            @Override
            public void onSuccess(int responseCode, Object response) {
                hideProgress();
                rv_order.setVisibility(View.VISIBLE);

                OrderResponseModel orderResponseModel = (OrderResponseModel) response;
                // On a false status the list becomes visible but keeps whatever adapter an earlier
                // load set, with the empty state shown over it.
                if (orderResponseModel.isStatus()) {
                    setAdapter(orderResponseModel.getOrdersSingleModels());
                    es_view.setVisibility(View.INVISIBLE);
                } else {
                    es_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int responseCode, Object ErrorObject) {
                hideProgress();
                // A failure shows both the empty state and the list.
                es_view.setVisibility(View.VISIBLE);
                rv_order.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void orderItemSelect(OrdersSingleModel orderSingle) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable only accepts a Serializable, so OrdersSingleModel must implement it.
        bundle.putSerializable("order_details", orderSingle);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    private void getUserDetails() {
        UserDetail user = CurrentUser.getCurrentUser(getActivity());
        if (user != null) {
            userId = user.getUser_id();
        }
    }
}
