/*
 * Lists cancellation reasons and shows a tick on at most one of them. Tapping a reason selects it
 * and tapping it again clears the selection. The chosen reason's id lives in selectedId, which is
 * empty when nothing is selected and is read by the caller through getSelectedId. The isChecked
 * flag is only stored and returned; it plays no part in binding.
 */
package mirobex.india.com.Adapters;

import mirobex.india.com.Models.CancelReasonResponse;
import mirobex.india.com.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ReasonCancelAdapter extends RecyclerView.Adapter<ReasonCancelAdapter.MyViewHolder> {
    Context context;
    ArrayList<CancelReasonResponse> cancelReasonResponses;
    View v;
    int position;

    /**
     * Returns the flag set through setChecked; the tick marks do not read it.
     */
    public boolean getChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    private boolean isChecked;

    public ReasonCancelAdapter(Context context, ArrayList<CancelReasonResponse> cancelReasonResponses) {
        this.context = context;
        this.cancelReasonResponses = cancelReasonResponses;

    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        v= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reason_cancellation, parent, false);
        return new MyViewHolder(v);
    }
    /**
     * Holds the id of the ticked reason, or an empty string when none is chosen.
     */
    private String selectedId = "";
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            CancelReasonResponse cancelReasonResponse = cancelReasonResponses.get(position);
            holder.tv_reason.setText(cancelReasonResponse.getReason());
        // The tick shows only when this row's id equals selectedId, and is hidden otherwise. Each
        // pass of the loop compares the same position, so every pass gives the same result.
        for(int i = 0; i< cancelReasonResponses.size();i++){
            if(cancelReasonResponses.get(position).getId().equals(selectedId)){
                holder.iv_tick.setVisibility(View.VISIBLE);

            }else{
                holder.iv_tick.setVisibility(View.INVISIBLE);
            }
        }


        // Tapping the selected row clears the selection, and tapping any other row makes it the
        // selection. Redrawing every row clears the old tick. Example: with A ticked, tapping B
        // sets selectedId to B's id, and the redraw hides A's tick.
        holder.cl_parent_layout.setOnClickListener(v -> {
            if (cancelReasonResponses.get(position).getId().equals(selectedId))
                selectedId = "";
            else
                selectedId = cancelReasonResponses.get(position).getId();

            notifyDataSetChanged();
        });

    }
    @Override
    public int getItemCount() {
            return cancelReasonResponses.size();
    }

    public String getSelectedId() {
        return selectedId;
    }

    public void setClickListener() {
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_reason;
        ImageView iv_tick;
        ConstraintLayout cl_parent_layout;
        public MyViewHolder(View itemView) {
            super(itemView);
            // These holders are not reused after they scroll away, so new ones are created as rows
            // come back into view.
            setIsRecyclable(false);
            tv_reason = itemView.findViewById(R.id.tv_reason);
            iv_tick = itemView.findViewById(R.id.iv_yellow_tick);
            cl_parent_layout = itemView.findViewById(R.id.cl_parent_layout);

        }
    }

}
