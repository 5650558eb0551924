/*
 * Shows a fixed list of four invite channels, each row a label and an icon taken from two parallel
 * arrays. Tapping a row hands its label string to the InviteFriends callback. No outside data
 * drives the list.
 */
package mirobex.india.com.Adapters;

import mirobex.india.com.Interfaces.InviteFriends;
import mirobex.india.com.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public class InviteFriendsAdapter extends RecyclerView.Adapter<InviteFriendsAdapter.MyViewHolder>{

    Context context;
    View view;

    /**
     * invite and inviteImages are paired by index, so they must stay the same length and in the
     * same order. getItemCount uses the image array's length.
     */
    String[] invite = {"Whatsapp","Messenger","SMS","Email"};
    int[] inviteImages = {R.drawable.ic_whatsapp,R.drawable.ic_messenger,R.drawable.ic_sms,R.drawable.ic_email};

    InviteFriends inviteFriends;
    public InviteFriendsAdapter(Context context,InviteFriends inviteFriends){
        this.context = context;
        this.inviteFriends = inviteFriends;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view field has to be set before the holder is built, because the holder's field
        // initializers read it.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inviting_friends, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_text.setText(invite[position]);
        holder.iv_image.setImageResource(inviteImages[position]);
        holder.cl_parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the label, not the position. For example, position 2 sends "SMS".
                inviteFriends.invite(invite[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return inviteImages.length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        /**
         * These initializers run right after super(itemView) and read the adapter's view field,
         * which holds the row just inflated in onCreateViewHolder.
         */
        ImageView iv_image = view.findViewById(R.id.iv_image);
        TextView tv_text = view.findViewById(R.id.tv_text);
        ConstraintLayout cl_parent_layout = view.findViewById(R.id.cl_parent_layout);

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
