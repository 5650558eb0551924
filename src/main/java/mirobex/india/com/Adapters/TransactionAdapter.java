/*
 * Binds a list of transactions to rows that show date, amount, balance, note and narration. All
 * five text fields in a row share one color chosen from the note's length, and that color is set
 * again on every bind because rows are recycled.
 */
package mirobex.india.com.Adapters;

import mirobex.india.com.Models.TransactionModel;
import mirobex.india.com.R;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {
    /**
     * Held by reference, so changes to the caller's list appear only after the adapter is
     * notified.
     */
    private List<TransactionModel> dataSet;
    Context context;




    /**
     * Caches the five TextViews, looked up once per inflated row, so binds do not repeat
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView txtNarration;
        TextView txtDate;
        TextView txtAmount;
        TextView txtNotes;
        TextView txtBalance;

        public ViewHolder(View itemView){
            super(itemView);
            this.txtNarration=itemView.findViewById(R.id.txtnarration);
            this.txtDate=itemView.findViewById(R.id.txtdate);
            this.txtAmount=itemView.findViewById(R.id.txtamount);
            this.txtNotes=itemView.findViewById(R.id.txtnote);
            this.txtBalance=itemView.findViewById(R.id.txtbalance);


        }
    }

    public TransactionAdapter(Context context, List<TransactionModel> data){
        this.dataSet=data;
        this.context=context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Inflates with the adapter's context rather than the parent's.
        LayoutInflater layoutInflater=LayoutInflater.from(context);
        View v= layoutInflater.inflate(R.layout.activity_transaction,parent,false);
        return new ViewHolder(v);


    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position){
       final TransactionModel model= dataSet.get(position);
        // Notes longer than five characters turn the row dark blue and shorter ones red; for
        // example, "Paid" has 4 characters and shows red, while "Cheque 12" shows blue. getNote
        // must not return null here.
        if(model.getNote().length()>5){
            holder.txtDate.setTextColor (Color.rgb(8, 50, 110));
            holder.txtAmount.setTextColor (Color.rgb(8, 50, 110));
            holder.txtBalance.setTextColor (Color.rgb(8, 50, 110));
            holder.txtNotes.setTextColor (Color.rgb(8, 50, 110));
            holder.txtNarration.setTextColor (Color.rgb(8, 50, 110));
        }
        else{
            holder.txtDate.setTextColor( Color.rgb(255, 0, 0));
            holder.txtAmount.setTextColor( Color.rgb(255, 0, 0));
            holder.txtBalance.setTextColor( Color.rgb(255, 0, 0));
            holder.txtNotes.setTextColor( Color.rgb(255, 0, 0));
            holder.txtNarration.setTextColor( Color.rgb(255, 0, 0));
        }

        holder.txtDate.setText(model.getTdate());
        holder.txtAmount.setText(model.getAmount());
        holder.txtBalance.setText(model.getBalance());
        holder.txtNotes.setText(model.getNote());
        holder.txtNarration.setText(model.getNarration());

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
