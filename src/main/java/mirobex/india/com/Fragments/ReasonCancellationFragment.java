/*
 * Shows a cancellation-reason picker. The reasons come from the arguments and are rendered by
 * ReasonCancelAdapter. On Done, the adapter's selected id goes to cancelBooking, but only if it is
 * not empty; both buttons then dismiss the dialog.
 */
package mirobex.india.com.Fragments;

import mirobex.india.com.Adapters.ReasonCancelAdapter;
import mirobex.india.com.Interfaces.ReasonCancelOrder;
import mirobex.india.com.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Dialog listing cancellation reasons. The caller must pass "cancel reasons" in the arguments, and
 * Done reports to the listener set by setInterface or else to a host implementing ReasonCancelOrder.
 */
public class ReasonCancellationFragment extends DialogFragment {


    View view;
    TextView tv_done, tv_cancel;
    RecyclerView rv_reason;
    ReasonCancelAdapter reasonCancelAdapter;
    /**
     * Done reads this at click time, so setInterface may be called before or after the view
     * exists; it stays null if neither setInterface nor the host supplies a listener.
     */
    ReasonCancelOrder cancelOrder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cancellation, container, false);
        // A dialog recreated by the system, e.g. after a rotation, gets no setInterface call.
        if (cancelOrder == null && getActivity() instanceof ReasonCancelOrder)
            cancelOrder = (ReasonCancelOrder) getActivity();
        initViews();
        setClickListeners();
        return view;
    }


    private void initViews() {
        tv_done = view.findViewById(R.id.tv_done);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        rv_reason = view.findViewById(R.id.rv_reason);
        Bundle args = getArguments();
        if (args != null) {
            // This is an unchecked raw cast, and the list goes to the adapter as-is.
            ArrayList reasons = (ArrayList) args.getSerializable("cancel reasons");
            rv_reason.setLayoutManager(new LinearLayoutManager(getActivity()));
            reasonCancelAdapter = new ReasonCancelAdapter(getActivity(), reasons);
            rv_reason.setAdapter(reasonCancelAdapter);
        }
    }

    public void setInterface(ReasonCancelOrder cancelOrderInterface) {
        cancelOrder = cancelOrderInterface;
    }

    private void setClickListeners() {
        tv_done.setOnClickListener(v -> {
            // A null or empty selection reports nothing, and the dialog still closes.
            if (!TextUtils.isEmpty(reasonCancelAdapter.getSelectedId()))
                cancelOrder.cancelBooking(reasonCancelAdapter.getSelectedId());
            dismiss();
        });

        tv_cancel.setOnClickListener(v -> {
            dismiss();
        });
    }
}
