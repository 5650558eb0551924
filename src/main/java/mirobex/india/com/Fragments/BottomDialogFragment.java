/*
 * Bottom sheet that lets the user tick add-ons for one product and shows a running item total. The
 * host calls setAddOnList first and then shows the sheet; onCreateView binds the views, wires the
 * confirm button and renders the totals. The adapter reports each tick or untick through
 * didSelectAddOn and didDeSelectAddOn, which edit the shared selectedAddOn list and redraw.
 * Pressing the button stores the selection on the product, passes it to the host callback and
 * closes the sheet.
 */
package mirobex.india.com.Fragments;

import mirobex.india.com.Activities.ProductActivity;
import mirobex.india.com.Adapters.AddOnAdapter;
import mirobex.india.com.Interfaces.AddOnSelect;
import mirobex.india.com.Models.AddonDetails;
import mirobex.india.com.Models.Products;
import mirobex.india.com.R;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class BottomDialogFragment extends BottomSheetDialogFragment implements AddOnSelect {
    LinearLayout llButton;
    TextView tvItemTotal, tvProduct;
    RecyclerView rvAddOn;

    TextView addOnCount, addOnValue, addOnValueCount;
    public static BottomDialogFragment getInstance() {
        return new BottomDialogFragment();
    }
    List<AddonDetails> addonDetails;
    Products product;
    List<AddonDetails> selectedAddOn;

    /**
     * Must run before the view is created, because initViews reads addonDetails and product and
     * the button handler calls the callback.
     */
    public void setAddOnList(List<AddonDetails> addonDetails, Products product, ProductActivity.AddOnClickInterface mAddOnClickInterface) {
        this.addonDetails = addonDetails;
        this.product = product;
        this.addOnClickInterface = mAddOnClickInterface;
    }

    View bottomView;
    ProductActivity.AddOnClickInterface addOnClickInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bottomView = inflater.inflate(R.layout.fragment_custom_bottom_sheet, container, false);
        // A fresh list is made on each view creation, so a recreated sheet starts with nothing
        // selected.
        selectedAddOn = new ArrayList<>();
        initViews();
        Addonbutton();
        updateViews();
        return bottomView;
    }

    private void initViews() {
        tvProduct = bottomView.findViewById(R.id.tv_title);
        addOnCount = bottomView.findViewById(R.id.tv_add_on_count);
        addOnValue = bottomView.findViewById(R.id.tv_add_on_value);
        addOnValueCount = bottomView.findViewById(R.id.tv_add_on_count_value);
        tvItemTotal = bottomView.findViewById(R.id.tv_item_total);
        llButton = bottomView.findViewById(R.id.ll_button);
        rvAddOn = bottomView.findViewById(R.id.rv_addon_list);
        rvAddOn.setAdapter(new AddOnAdapter(getContext(), addonDetails, this));
        rvAddOn.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvProduct.setText(product.getName());
    }

    public void Addonbutton() {
        llButton.setOnClickListener(v -> {
            // The same list instance goes to both the product and the callback; no copy is made
            // here.
            product.setSelectedAddonDetails(selectedAddOn);
            addOnClickInterface.didPressAddItem(selectedAddOn, product);
            dismiss();
        });
    }

    @Override
    public void didSelectAddOn(AddonDetails addonDetails) {
        selectedAddOn.add(addonDetails);
        Log.d("Add", "------------------>" + new Gson().toJson(selectedAddOn));
        updateViews();
    }

    @Override
    public void didDeSelectAddOn(AddonDetails addonDetails) {
        // Removes the first element equal to the argument; if none matches, the list stays
        // unchanged but the views still redraw.
        selectedAddOn.remove(addonDetails);
        Log.d("Remove", "------------------>" + new Gson().toJson(selectedAddOn));
        updateViews();
    }

    /**
     * Builds the comma-joined names and the integer total. For example, add-ons A at "30" and B at
     * "20" with actual price "99.5" give "A,B" and (int)(50 + 99.5) = 149, so the label reads
     * "Item Total Rs (149)".
     */
    private void updateViews() {
        if (selectedAddOn.size() > 0) {
            addOnCount.setText(String.format("Add On (%d)", selectedAddOn.size()));
            int addOnPrice = 0;
            String value = "";
            for (int j = 0; j < selectedAddOn.size(); j++) {
                if (j == 0) {
                    value = selectedAddOn.get(j).getName();
                } else {
                    value = value + "," + selectedAddOn.get(j).getName();
                }
                // Add-on prices must be whole-number strings; anything else makes Integer.parseInt
                // throw.
                addOnPrice = addOnPrice + Integer.parseInt(selectedAddOn.get(j).getPrice());
            }
            addOnValue.setText(value);
            // The extra label appears only when more than two add-ons are selected; five selected
            // gives "+3 Add On".
            if (selectedAddOn.size() > 2) {
                addOnValueCount.setText(String.format("+%d Add On", selectedAddOn.size() - 2));
                addOnValueCount.setVisibility(View.VISIBLE);
            } else {
                addOnValueCount.setVisibility(View.GONE);
            }
            addOnPrice = (int) (addOnPrice + Double.parseDouble(product.getActual_price()));
            tvItemTotal.setText(String.format("Item Total Rs (%d)", addOnPrice));
        } else {
            addOnCount.setText(String.format("Add On (%d)", 0));
            addOnValue.setText("");
            int totalItemPrice = (int) (0 + Double.parseDouble(product.getActual_price()));
            tvItemTotal.setText(String.format("Item Total Rs (%d)", totalItemPrice));
        }
    }


}
