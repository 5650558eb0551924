/*
 * Shows notifications. Each row has a title, a date, a message and an image that Glide loads from
 * the model. The list given to the constructor is held by reference and read on every count and
 * bind. Rows take no clicks.
 */
package mirobex.india.com.Adapters;

import mirobex.india.com.Models.NotificationModel;
import mirobex.india.com.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class HomeNotificationAdapter extends RecyclerView.Adapter<HomeNotificationAdapter.ViewHolder> {
    private ArrayList<NotificationModel> dataSet;
    Context context;

    /**
     * Static, so it holds no adapter reference. It looks up its four views once per inflated row,
     * so binding does no tree searches.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        TextView txtMessage;
        TextView txtDate;
        ImageView Image;

        public ViewHolder(View itemView) {
            super(itemView);
            this.txtDate = itemView.findViewById(R.id.home_nav_date);
            this.txtMessage = itemView.findViewById(R.id.home_nav_message);
            this.txtTitle = itemView.findViewById(R.id.home_nav_title);
            this.Image = itemView.findViewById(R.id.home_nav_image);
        }
    }

    public HomeNotificationAdapter(Context context,ArrayList<NotificationModel> notifications) {
        this.context = context;
        this.dataSet = notifications;
    }

    @Override
    public HomeNotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the adapter's context, not the parent's. attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.home_notification_adapter, parent, false);
        return new HomeNotificationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeNotificationAdapter.ViewHolder holder, int listPosition) {

        NotificationModel notificationModel = dataSet.get(listPosition);
        holder.txtTitle.setText(notificationModel.getTitle());
        holder.txtDate.setText(notificationModel.getDate());
        holder.txtMessage.setText(notificationModel.getMessage());
        // Glide cancels any earlier request on the same ImageView, so a recycled row does not
        // briefly get the previous notification's image.
        Glide.with(context)
                .load(notificationModel.getImage())
                .into(holder.Image);
    }

    /**
     * There is no empty-state row, so an empty list shows nothing.
     */
    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
