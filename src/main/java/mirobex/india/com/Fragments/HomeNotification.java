/*
 * Shows the notifications screen by requesting notifications with the API key as soon as the view
 * is created. The callback either fills a vertical list or shows the empty-state view. A failure
 * or a null list shows the empty state; a non-null list hides it.
 */
package mirobex.india.com.Fragments;

import mirobex.india.com.Adapters.HomeNotificationAdapter;
import mirobex.india.com.Constants.Constants;
import mirobex.india.com.Constants.EmptyStateConstants;
import mirobex.india.com.Interfaces.RetrofitCallBack;
import mirobex.india.com.Models.HomeNotificationRequest;
import mirobex.india.com.Models.NotificationModel;
import mirobex.india.com.Models.NotificationResponse;
import mirobex.india.com.R;
import mirobex.india.com.View.EmptyStateView;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class HomeNotification extends BaseFragment {

    View notificationFragment;
    RecyclerView recyclerView;
    EmptyStateView es_view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        notificationFragment = inflater.inflate(R.layout.fragment_home_notification, container, false);
        recyclerView = notificationFragment.findViewById(R.id.home_notification);
        es_view = notificationFragment.findViewById(R.id.es_view);
        // Hidden until the request answers, so it does not flash before the data arrives. It is
        // set up with the empty-orders text and image constants.
        es_view.setVisibility(View.INVISIBLE);
        es_view.assignData(EmptyStateConstants.EMPTY_ORDERS, EmptyStateConstants.EMPTY_ORDERS_IMAGE);

        jsonRequest();
        return notificationFragment;
    }

    private void jsonRequest() {
        HomeNotificationRequest homeNotificationRequest = new HomeNotificationRequest();
        homeNotificationRequest.setApikey(Constants.API_KEY);

        Log.d("Notification", "-------------->notify");

        // The same request object is both the payload and the object that makes the call. The
        // callback runs later and uses the views bound in onCreateView.
        homeNotificationRequest.homeNotification(homeNotificationRequest, new RetrofitCallBack() {
            @Override
            public void onSuccess(int responseCode, Object responseObject) {
                hideProgress();
                NotificationResponse response = (NotificationResponse)responseObject;
                ArrayList<NotificationModel> notifyList = response.getResponse();
                Log.d("Notification", "-------------->notify");
                // Only a null list counts as empty. An empty but non-null list still gets an
                // adapter, and the empty state stays hidden.
                if(notifyList !=null){


                    HomeNotificationAdapter notificationAdapter = new HomeNotificationAdapter(getActivity(),notifyList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(notificationAdapter);
                    es_view.setVisibility(View.INVISIBLE);
                    Log.d("Notification", "-------------->notify");
                }else {
                    es_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int responseCode, Object ErrorObject) {
                // Any failure, whatever the code, hides the progress and shows the empty state
                // instead of a list.
                hideProgress();
                es_view.setVisibility(View.VISIBLE);
            }
        });

    }
}
