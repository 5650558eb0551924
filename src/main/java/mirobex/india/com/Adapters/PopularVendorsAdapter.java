/*
 * Shows vendors as rows with name, address, image, rating and an availability label, and forwards
 * a tapped row's vendor to the PopularVendorClick listener. getItemViewType picks the vendor-row
 * layout for a non-empty list and an empty-state layout otherwise. The availability label comes
 * from checkClosedOrOpen, which compares the current time of day with the vendor's opening and
 * closing times.
 */
package mirobex.india.com.Adapters;

import mirobex.india.com.Models.Vendors;
import mirobex.india.com.R;
import mirobex.india.com.Utils.AppComUtils;
import mirobex.india.com.View.RoundCornerConstraintLayout;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PopularVendorsAdapter extends RecyclerView.Adapter<PopularVendorsAdapter.MyViewHolder> implements View.OnClickListener {

    private List<Vendors> vendors;
    private Context context;
    private PopularVendorClick popularVendorClick;

    public PopularVendorsAdapter(Context context, List<Vendors> vendors, PopularVendorClick popularVendorClick) {
        this.vendors = vendors;
        this.context = context;
        this.popularVendorClick = popularVendorClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Type 2 from getItemViewType means a vendor row; every other type gets the empty-state
        // layout.
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vendor_row, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_state_layout, parent, false);

        }
        return new MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the whole list, not on the position, so every row of a non-empty
        // list is type 2.
        if (vendors != null && vendors.size() > 0) {
            return 2;

        } else {
            return 1;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final Vendors ven = vendors.get(position);
        holder.tvVendorAddress.setText(ven.getAddress());
        // The closing time written here is replaced just below by the availability label.
        holder.tvOpenOrClosed.setText(ven.getClose_time());
        holder.tvVendorName.setText(ven.getCompany_name());
        AppComUtils.loadGlideImage(context, ven.getImage(), holder.ivVendorImage,false);
        holder.ratingBar.setRating(ven.getRating());
        boolean statusOfVendor = checkClosedOrOpen(ven.getOpen_time(), ven.getClose_time());
        if (statusOfVendor) {
            holder.tvOpenOrClosed.setText("Available Now");

        } else {
            holder.tvOpenOrClosed.setText("Unavailable");
        }

        // A fresh listener on each bind keeps a recycled row tied to the vendor it now shows.
        holder.main_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popularVendorClick.didSelectVendor(ven);
            }
        });

    }

    @Override
    public int getItemCount() {
        // vendors must not be null here; only getItemViewType checks for null.
        return vendors.size();
    }

    @Override
    public void onClick(View view) {

    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvVendorName;
        private TextView tvVendorAddress;
        private RatingBar ratingBar;
        private TextView tvOpenOrClosed;
        private ImageView ivVendorImage;
        private RoundCornerConstraintLayout main_lay;


        MyViewHolder(View itemView) {
            super(itemView);
            tvVendorName = itemView.findViewById(R.id.tv_vendor_name);
            tvVendorAddress = itemView.findViewById(R.id.tv_vendor_address);
            ratingBar = itemView.findViewById(R.id.rating_bar);
            tvOpenOrClosed = itemView.findViewById(R.id.tv_opens);
            ivVendorImage = itemView.findViewById(R.id.iv_vendor_image);
            main_lay = itemView.findViewById(R.id.main_lay);
        }
    }

    /**
     * This is the callback for the screen hosting the list, and it receives the vendor whose row
     * was tapped.
     */
    public interface PopularVendorClick {
        void didSelectVendor(Vendors vendors);
    }

    /**
     * Both times and the current time of day are parsed as "HH:mm" onto the same base day. A
     * closing time before the opening time is moved one day later (open past midnight), and so is
     * a current time before the opening time. The result is whether the current time lies
     * strictly between the two: at 15:00, 09:00–23:00 gives true; at 01:00, 18:00–02:00 gives
     * true and 09:00–23:00 false. A null time throws NullPointerException, which is not caught
     * here.
     */
    private boolean checkClosedOrOpen(String opens_time, String closes_time) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        try {
            java.util.Date openTime = simpleDateFormat.parse(opens_time);
            Calendar openCal = Calendar.getInstance();
            openCal.setTime(openTime);


            java.util.Date closeTime = simpleDateFormat.parse(closes_time);
            Calendar closeCal = Calendar.getInstance();
            closeCal.setTime(closeTime);
            if (closeCal.before(openCal)) closeCal.add(Calendar.DATE,1);


            // Formatting the current time as "HH:mm" and parsing it back drops the date. The
            // current time then lands on the same base day as the parsed opening and closing
            // times, so the comparisons see only the time of day.
            String currentTime = simpleDateFormat.format(new Date());
            java.util.Date nowTime = simpleDateFormat.parse(currentTime);
            Calendar nowCal = Calendar.getInstance();
            nowCal.setTime(nowTime);
            if (nowCal.before(openCal)) nowCal.add(Calendar.DATE, 1);

            java.util.Date now = nowCal.getTime();
            // Both bounds are exclusive, so at exactly 09:00 with hours of 09:00–23:00 the result
            // is false.
            if (now.after(openCal.getTime()) && now.before(closeCal.getTime())) {
                // the current time lies between the opening time and the closing time
                System.out.println(true);
                Log.e("popadapter", "inbetween");
                return true;

            }else {
                Log.e("popadapter", "no ");
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();

        }
       // This is reached only when a time string cannot be parsed, so an unreadable time counts as
       // open.
       return true;
    }

}
