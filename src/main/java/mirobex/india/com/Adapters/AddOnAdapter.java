/*
 * Shows add-ons as rows of a name and a checkbox, and lets the user keep at most one checked by
 * tapping its row. Taps move the pick through mCheckedPosition and selectedAddons, which is
 * matched by addon_details_id, and each change is reported to the AddOnSelect callback as a select
 * or a deselect. A full redraw follows each tap so onBindViewHolder can recheck the rows from that
 * shared state. A list with a single add-on is checked and reported as selected whenever its row
 * is bound.
 */
package mirobex.india.com.Adapters;

import mirobex.india.com.Interfaces.AddOnSelect;
import mirobex.india.com.Models.AddonDetails;
import mirobex.india.com.R;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class AddOnAdapter extends RecyclerView.Adapter<AddOnAdapter.MyViewHolder> {
    private List<AddonDetails> addonDetails;
    AddOnSelect addOnSelect;
    /**
     * Add-ons the user has picked; rows are matched to it by addon_details_id, not by object
     * identity.
     */
    public List<AddonDetails> selectedAddons = new ArrayList<>();
    private Context context;
    /**
     * Adapter position of the row checked by the last tap, or -1 when no row is checked.
     */
    private int mCheckedPosition = -1;

    public AddOnAdapter(Context context, List<AddonDetails> addons, AddOnSelect addOnSelect) {
        this.addonDetails = addons;
        this.context = context;
        this.addOnSelect = addOnSelect;
    }

    /**
     * The caller's list becomes selectedAddons itself, so adds and removes here show in that list.
     * If it is null, the adapter keeps its own empty list.
     */
    public AddOnAdapter(Context context, List<AddonDetails> selectedAddons, List<AddonDetails> addons, AddOnSelect addOnSelect) {
        this.addonDetails = addons;
        this.context = context;
        this.addOnSelect = addOnSelect;
        if (selectedAddons != null) this.selectedAddons = selectedAddons;
    }

    /**
     * mCheckedPosition keeps its index, so after a swap it marks whatever add-on sits at that
     * index in the new list.
     */
    public void updateAddons(ArrayList<AddonDetails> addons) {
        this.addonDetails = addons;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add_on_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final AddonDetails details = addonDetails.get(position);
        holder.addOnName.setText(details.getName());
        // The row at mCheckedPosition is checked, and so is any add-on already in selectedAddons.
        holder.cbAdd.setChecked(position == mCheckedPosition);
        if (selectedAddons != null && selectedAddons.size() > 0) {
            for (AddonDetails selected : selectedAddons) {
                if (selected.getAddon_details_id().equals(details.getAddon_details_id())) {
                    holder.cbAdd.setChecked(true);
                }
            }
        }
        // With only one add-on, its row is shown checked and didSelectAddOn fires on each bind of
        // it, without touching selectedAddons.
        if (addonDetails != null && addonDetails.size() < 2) {
            holder.cbAdd.setChecked(true);
            addOnSelect.didSelectAddOn(details);
        }
        holder.clAddOn.setOnClickListener(v -> {
            // The state is read before any redraw, so it reflects what the user saw when tapping.
            boolean isChecked = holder.cbAdd.isChecked();
            holder.cbAdd.setOnCheckedChangeListener(null);
            if (isChecked) {
                mCheckedPosition = -1;
                notifyDataSetChanged();
                holder.cbAdd.setChecked(false);
                removeFromSelected(details);
                addOnSelect.didDeSelectAddOn(details);
            } else {
                // One add-on is checked at a time: the earlier picks are deselected first, which
                // also keeps selectedAddons free of duplicates for this add-on.
                for (AddonDetails earlier : new ArrayList<>(selectedAddons)) {
                    removeFromSelected(earlier);
                    addOnSelect.didDeSelectAddOn(earlier);
                }
                mCheckedPosition = position;
                notifyDataSetChanged();
                holder.cbAdd.setChecked(true);
                selectedAddons.add(details);
                addOnSelect.didSelectAddOn(details);
            }
        });

        // The checkbox takes no taps of its own, so every tap lands on the row's listener and goes
        // through the bookkeeping above.
        holder.cbAdd.setClickable(false);

    }

    /**
     * Below API 24 only the first entry with the same addon_details_id is removed; from API 24
     * removeIf drops every match, so a list holding that id twice ends with one copy on old
     * devices and none on newer ones.
     */
    private void removeFromSelected(AddonDetails addon) {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            for (int i = 0; i < selectedAddons.size(); i++) {
                if (selectedAddons.get(i).getAddon_details_id().equals(addon.getAddon_details_id())) {
                    selectedAddons.remove(i);
                    return;
                }
            }
        } else {
            selectedAddons.removeIf(new Predicate<AddonDetails>() {
                @Override
                public boolean test(AddonDetails selected) {
                    return selected.getAddon_details_id().equals(addon.getAddon_details_id());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return addonDetails.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView addOnName;
        private CheckBox cbAdd;
        private ConstraintLayout clAddOn;

        MyViewHolder(View view) {
            super(view);
            addOnName = view.findViewById(R.id.add_on_name);
            cbAdd = view.findViewById(R.id.cb_select);
            clAddOn = view.findViewById(R.id.cl_add_on);
        }
    }
}
