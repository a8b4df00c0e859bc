/*
 * Binds visit rows showing client name, address, scheduled time, product, clock times, sync ticks
 * and a status label colored by progress. onCreateViewHolder captures the parent's context, which
 * onBindViewHolder later uses to reach the shared database when a couples visit needs its
 * partner's name loaded asynchronously. The holder remembers its visit id, so late results are
 * dropped once the row has been recycled. Row taps report the holder's position through an
 * optional listener that the owner sets.
 */
package com.solsator.aion;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solsator.aion.datamodel.Visit;
import com.solsator.aion.datamodel.VisitDao;
import com.solsator.aion.datamodel.asynctasks.AsyncTaskListener;
import com.solsator.aion.datamodel.asynctasks.GetVisitByVisitIdAsyncTask;
import com.solsator.aion.helpers.CFColors;
import com.solsator.aion.helpers.CFDateFormat;

import java.util.List;

public class VisitAdapter extends RecyclerView.Adapter<VisitAdapter.VisitViewHolder> {

    private List<Visit> visitList;
    private OnItemClickListener onItemClickListener;
    private CFDateFormat dateFormat;
    private boolean hasNoVisits;
    /**
     * Set on each onCreateViewHolder call; onBindViewHolder relies on it already being set, which
     * holds because a holder is always created before it is bound.
     */
    private Context context;

    /**
     * Any change to the flag forces every row to rebind.
     */
    public void setHasNoVisits(boolean aHasNoVisits){
        hasNoVisits = aHasNoVisits;
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list by reference; every count and bind reads it live.
     */
    public VisitAdapter(List<Visit> aVisitList) {
        this.visitList = aVisitList;
    }

    @NonNull
    @Override
    public VisitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.visit_row, parent, false);
        VisitViewHolder holder = new VisitViewHolder(view);
        context = parent.getContext();
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VisitViewHolder holder, int position) {
        Visit visit = visitList.get(position);
        holder.clientAddress.setText(visit.getClient().getAddress1());
        // The city line is built as "City, ST Zip", for example "Springfield, IL 62701".
        holder.clientCityStateZip.setText(visit.getClient().getCity() + ", " + visit.getClient().getState() + " " + visit.getClient().getZip());
        // The colors and the date formatter are created anew on every bind; the formatter is
        // stored in a field but used only within this call.
        CFColors colors = new CFColors();
        int yellow = colors.getYellowColor();
        int darkGray = colors.getDarkGrayColor();
        int green = colors.getGreenColor();
        int red = colors.getRedColor();
        this.dateFormat = new CFDateFormat();
        // Recorded before the couples lookup starts, so that its callback can compare ids.
        holder.visitId = visit.getVisitId();

        if(visit.getSyncedClockIn())
        {
            holder.clockInSyncedImageView.setImageResource(R.drawable.tick);
        }else{
            // Clearing matters because holders are recycled; without it, a tick from an earlier
            // visit would remain on the row.
            holder.clockInSyncedImageView.setImageDrawable(null);
        }
        if(visit.getSyncedClockOut())
        {
            holder.clockOutSyncedImageView.setImageResource(R.drawable.tick);
        }else{
            holder.clockOutSyncedImageView.setImageDrawable(null);
        }

        // Name display: a null or false isCouples, or a couples visit without a partner id, shows
        // "First L.", so Ann Smith gives "Ann S."; the primary flag is only logged.
        if(visit.getIsCouples() != null){
            if(visit.getIsCouples()){
                if(visit.getIsPrimary()){
                    Log.i("Couples:","Visit for "+visit.getClient().getFirstName()+" is a couples visit and is primary!");
                }else{
                    Log.i("Couples:","Visit for "+visit.getClient().getFirstName()+" is a couples visits and is not primary!");
                }
                if(visit.getCouplesId() != null){
                    // The single name shows until the partner lookup completes.
                    holder.clientName.setText(visit.getClient().getFirstName()+" "+visit.getClient().getLastName().charAt(0)+".");
                    // Uses the context captured in onCreateViewHolder to get the singleton
                    // database.
                    VisitDao visitDao = SharedAppDatabase.getDatabase(context).visitDao();
                    // Do async operation
                    GetVisitByVisitIdAsyncTask task = new GetVisitByVisitIdAsyncTask(visitDao, new AsyncTaskListener<Visit>() {
                        @Override
                        public void onTaskComplete(Visit result) {
                            // The row may have been recycled for another visit meanwhile.
                            if(!visit.getVisitId().equals(holder.visitId)){
                                return;
                            }
                            if(result != null) {
                                // A shared last name gets one initial, so Ann and Bob Smith give
                                // "Ann AND Bob S."; different last names give each person an
                                // initial, as in "Ann S. AND Bob J.".
                                if(visit.getClient().getLastName().compareTo(result.getClient().getLastName()) == 0){
                                    String couplesName = visit.getClient().getFirstName()+" AND "
                                            +result.getClient().getFirstName()+" "
                                            +visit.getClient().getLastName().charAt(0)+".";
                                    holder.clientName.setText(couplesName);
                                }else{
                                    String couplesName = visit.getClient().getFirstName()+" "
                                            +visit.getClient().getLastName().charAt(0)+". AND "
                                            +result.getClient().getFirstName()+" "
                                            +result.getClient().getLastName().charAt(0)+".";
                                    holder.clientName.setText(couplesName);
                                }
                            }else{
                                // When no partner visit is found, the row falls back to the
                                // single-client name already shown.
                                holder.clientName.setText(visit.getClient().getFirstName()+" "+visit.getClient().getLastName().charAt(0)+".");
                            }
                        }
                    }, visit.getCouplesId());

                    task.execute();
                }else{
                    Log.i("Couples: ","Visit for "+visit.getClient().getFirstName()+" is a couples visit with a single client");
                    holder.clientName.setText(visit.getClient().getFirstName()+" "+visit.getClient().getLastName().charAt(0)+".");
                }
            }else{
                Log.i("Couples: ","Visit for "+visit.getClient().getFirstName()+" is NOT a couples visit");
                holder.clientName.setText(visit.getClient().getFirstName() + " " + visit.getClient().getLastName().charAt(0) + ".");
            }
        }else{
            Log.i("Couples: ","Visit for "+visit.getClient().getFirstName()+" is NOT a couples visit isCouples is NULL");
            holder.clientName.setText(visit.getClient().getFirstName() + " " + visit.getClient().getLastName().charAt(0) + ".");
        }
        // Status is settled in two passes. With no clock-in, the row shows "Missed" in red when
        // special notes exist, or else "Not Started" in dark gray; a clock-in gives "Clocked In"
        // in yellow. A clock-out then overrides this with "Completed" in green, so a row with both
        // times always ends green.
        if(visit.getClockInTime().length() == 0){
            if(visit.getSpecialNotes().length() != 0){
                holder.visitClockInTime.setText("Clock In: Missed");
                holder.visitStatus.setText("Missed");
                holder.visitStatus.setTextColor(red);
            }else{
                holder.visitStatus.setText("Not Started");
                holder.visitClockInTime.setText("Clock In: ");
                holder.visitStatus.setTextColor(darkGray);
            }
        }else{
            holder.visitStatus.setText("Clocked In");
            holder.visitClockInTime.setText("Clock In: "+dateFormat.getPrettyDateFromStringDate(visit.getClockInTime()));
            holder.visitStatus.setTextColor(yellow);
        }
        // Special notes mark an empty clock-out as missed too, just as in the clock-in branch.
        if(visit.getClockOutTime().length() == 0){
            if(visit.getSpecialNotes().length() != 0){
                holder.visitClockOutTime.setText("Clock Out: Missed");
            }else{
                holder.visitClockOutTime.setText("Clock Out:");
            }
        }else{
            holder.visitClockOutTime.setText("Clock Out: "+dateFormat.getPrettyDateFromStringDate(visit.getClockOutTime()));
            holder.visitStatus.setText("Completed");
            holder.visitStatus.setTextColor(green);
        }
        // A null result from the formatter shows "Error" in place of a time range.
        String startEndTime = dateFormat.constructStartToEndTimeString(visit.getStartTime(),visit.getEndTime());

        if(startEndTime != null)
        {
            holder.visitStartEndTime.setText(startEndTime);
        }else{
            holder.visitStartEndTime.setText("Error");
        }

        // Both labels parse the start time; whenever the formatter returns null, they fall back to
        // the fixed texts "18" and "Sun".
        String dayOfMonth = dateFormat.getDayOfMonthFromDate(dateFormat.getDateFromStringDate(visit.getStartTime()));
        String dayOfWeek = dateFormat.getDayOfWeekFromDate(dateFormat.getDateFromStringDate(visit.getStartTime()));

        holder.visitProduct.setText("Product: "+visit.getProductName());

        if(dayOfMonth != null){
            holder.visitDayMonth.setText(dayOfMonth);
        }else{
            holder.visitDayMonth.setText("18");
        }
        if(dayOfWeek != null){
            holder.visitDayWeek.setText(dayOfWeek);
        }else{
            holder.visitDayWeek.setText("Sun");
        }
        // Each bind replaces the row's previous click listener. The position is read at click
        // time, so it reflects moves made after binding, and a tap does nothing when no listener
        // is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return visitList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Static holder that caches the row's views; visitId is the only field set outside the
     * constructor, and it is set during bind.
     */
    public static class VisitViewHolder extends RecyclerView.ViewHolder {
        TextView clientName;
        TextView clientAddress;
        TextView clientCityStateZip;
        TextView visitStatus;
        TextView visitStartEndTime;
        TextView visitProduct;
        TextView visitClockInTime;
        TextView visitClockOutTime;
        TextView visitDayMonth;
        TextView visitDayWeek;
        ImageView clockInSyncedImageView;
        ImageView clockOutSyncedImageView;
        String visitId;

        public VisitViewHolder(@NonNull View itemView) {
            super(itemView);
            clientName = itemView.findViewById(R.id.textView_name);
            clientAddress = itemView.findViewById(R.id.textView_address);
            clientCityStateZip = itemView.findViewById(R.id.textView_citystatezip);
            visitStatus = itemView.findViewById(R.id.textView_status);
            visitStartEndTime = itemView.findViewById(R.id.textView_timestarttoend);
            visitProduct = itemView.findViewById(R.id.textView_product);
            visitClockInTime = itemView.findViewById(R.id.textView_clockin);
            visitClockOutTime = itemView.findViewById(R.id.textView_clockout);
            visitDayMonth = itemView.findViewById(R.id.textView_daymonth);
            visitDayWeek = itemView.findViewById(R.id.textView_dayweek);
            clockInSyncedImageView = itemView.findViewById(R.id.imageViewClockInSynced);
            clockOutSyncedImageView = itemView.findViewById(R.id.imageViewClockOutSynced);
        }

    }

}
