/*
 * Binds each LogDateListModel to a row showing the formatted date, weekday, attendance and logged
 * totals, with approved, pending and rejected sums in hours, or for rows that are not hours-based,
 * in units plus hours. The row's background and colours come from the log date compared with today
 * and from the summed hours, and an absent flag then overrides them with a red background and a
 * leave label. Tapping a row posts the user id and log date through VolleyTaskManager. Only a
 * reply whose is_checked_in is exactly "True" opens POEntryFragment for that date. That fragment
 * gets the isLogEditable value current when the reply arrives.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.fragment.POEntryFragment;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.LogDateListModel;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class LogDateListAdapter extends RecyclerView.Adapter<LogDateListAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<LogDateListModel> arrList;
    /**
     * Handed to POEntryFragment only when the server reply arrives, so a setLogEditable call made
     * between a tap and its reply still takes effect for that tap.
     */
    private boolean isLogEditable;


    /**
     * Sets only the context: arrList stays null and isLogEditable stays false.
     */
    public LogDateListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The list is kept by reference, so items the caller adds or removes show up after a notify
     * call on this adapter.
     */
    public LogDateListAdapter(Context context, ArrayList<LogDateListModel> list, boolean isLogEditable) {
        this.mContext = context;
        this.arrList = list;
        this.isLogEditable = isLogEditable;

    }

    @Override
    public LogDateListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row the right layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_log_date_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final LogDateListModel logDateListModel = arrList.get(position);

        // Uses the same yyyy-MM-dd pattern as getLogDate so the plain string comparison further
        // down can detect today's row.
        String currentDate = Utils.getCurrentDateTime("yyyy-MM-dd");


        // Reformats yyyy-MM-dd into dd MMM yyyy; when the date is null the text is not set, so a
        // recycled row keeps the date it showed before.
        if (logDateListModel.getLogDate() != null)
            holder.tvDate.setText(Utils.changeDateTimeFormat(logDateListModel.getLogDate(), "yyyy-MM-dd", "dd MMM yyyy"));

        holder.tvDay.setText(logDateListModel.getDay());

        // These parses sit outside the try block, so sum strings must be numeric. A null sum
        // throws NullPointerException and a non-numeric one throws NumberFormatException, either
        // of which ends the bind.
        double logged_hours = Double.parseDouble(logDateListModel.getSumHours());
        double logged_units = Double.parseDouble(logDateListModel.getSumUnits());

        // A null punched value throws inside this try and is swallowed, leaving the attendance
        // text unchanged; exactly "0" gets the "0 Hour" wording and any other value is appended as
        // given.
        try {
            if (logDateListModel.getPunched_hrs().equalsIgnoreCase("0")) {
                holder.tvAttendanceHours.setText("Total Attendance : 0 Hour");
            } else {
                holder.tvAttendanceHours.setText("Total Attendance : " + logDateListModel.getPunched_hrs());
            }
        } catch (Exception ex) {

        }
        String loggedText = "";


        // Only the exact strings "True" and "TRUE" count as hours-based; "true" or any other value
        // takes the units branch.
        if (logDateListModel.getIsHoursBased().equals("True") || logDateListModel.getIsHoursBased().equals("TRUE")) {

            // Doubles print with a decimal, and only values above 1 get the plural: 1.0 gives
            // "Total logged 1.0 hour", 2.5 gives "Total logged 2.5 hours", 0.0 gives "Total logged
            // 0.0 hour".
            if (logged_hours > 1) {
                loggedText = "Total logged " + logged_hours + " hours";
            } else {
                loggedText = "Total logged " + logged_hours + " hour";
            }
            holder.tvLoggedHours.setText(loggedText);

            holder.tvApprovedHours.setText(" A : " + logDateListModel.getSumApprovedHours());
            holder.tvPendingHours.setText(" P : " + logDateListModel.getSumPendingHours());
            holder.tvRejectedHours.setText(" R : " + logDateListModel.getSumRejectedHours());

        } else {
            // The units wording turns plural when either total exceeds 1, while the hours line
            // always says "hours": units 1 and hours 3 give "Total logged 1.0 units" then "Total
            // logged 3.0 hours".
            if (logged_units > 1 || logged_hours > 1) {
                loggedText = "Total logged " + logged_units + " units" + "\n" + "Total logged " + logged_hours + " hours";
            } else {
                loggedText = "Total logged " + logged_units + " unit" + "\n" + "Total logged " + logged_hours + " hours";
            }
            holder.tvLoggedHours.setText(loggedText);

            // In this branch the plain A/P/R views carry unit sums and the _unit views carry the
            // hour sums.
            holder.tvApprovedHours.setText(" A : " + logDateListModel.getSumApprovedUnits());
            holder.tvPendingHours.setText(" P : " + logDateListModel.getSumPendingUnits());
            holder.tvRejectedHours.setText(" R : " + logDateListModel.getSumRejectedUnits());
            holder.tvApprovedHours_unit.setText(" A(hr) : " + logDateListModel.getSumApprovedHours());
            holder.tvPendingHours_unit.setText(" P(hr) : " + logDateListModel.getSumPendingHours());
            holder.tvRejectedHours_unit.setText(" R(hr) : " + logDateListModel.getSumRejectedHours());

        }

        // Today's row is always grey. For other dates, hours of 9 or more give green and hours
        // between 0 and 9 give yellow. With no hours, a date after today gives light grey and
        // anything else gives red. For example 9.0 is green, 4.5 is yellow, and 0 on a past date
        // is red. Hours are tested before the date, so a future date with hours still gets green
        // or yellow.
        if (!logDateListModel.getLogDate().equals(currentDate)) {
            if (Double.parseDouble(logDateListModel.getSumHours()) >= 9) {

                // Each branch sets every text colour and separator colour because holders are
                // recycled; a skipped view would keep the colours of whatever row it showed
                // before.
                holder.layout_log_hours_desc.setBackgroundResource(R.drawable.bg_bottom_rect_top_square_green);

                holder.tvApprovedHours.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.tvPendingHours.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.tvRejectedHours.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

                holder.tvApprovedHours_unit.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.tvPendingHours_unit.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.tvRejectedHours_unit.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

                holder.view_seperator1.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.view_seperator2.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));

                holder.view_seperator1_unit.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.view_seperator2_unit.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));


            } else if ((Double.parseDouble(logDateListModel.getSumHours()) > 0) && (Double.parseDouble(logDateListModel.getSumHours()) < 9)) {


                holder.layout_log_hours_desc.setBackgroundResource(R.drawable.bg_bottom_rect_top_square_yellow);

                holder.tvApprovedHours.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.tvPendingHours.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.tvRejectedHours.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

                holder.tvApprovedHours_unit.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.tvPendingHours_unit.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.tvRejectedHours_unit.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

                holder.view_seperator1.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.view_seperator2.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));


                holder.view_seperator1_unit.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.view_seperator2_unit.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));

            } else if (Utils.isSelectedDateIsAfterToday(logDateListModel.getLogDate())) {

                holder.layout_log_hours_desc.setBackgroundResource(R.drawable.bg_bottom_rect_top_square_rgrey);

                holder.tvApprovedHours.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryText));
                holder.tvPendingHours.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryText));
                holder.tvRejectedHours.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryText));

                holder.tvApprovedHours_unit.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryText));
                holder.tvPendingHours_unit.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryText));
                holder.tvRejectedHours_unit.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryText));

                holder.view_seperator1.setBackgroundColor(mContext.getResources().getColor(R.color.colorAccentGrey));
                holder.view_seperator2.setBackgroundColor(mContext.getResources().getColor(R.color.colorAccentGrey));

                holder.view_seperator1_unit.setBackgroundColor(mContext.getResources().getColor(R.color.colorAccentGrey));
                holder.view_seperator2_unit.setBackgroundColor(mContext.getResources().getColor(R.color.colorAccentGrey));


            } else {

                // Hours are 0 or below and isSelectedDateIsAfterToday returned false.
                holder.layout_log_hours_desc.setBackgroundResource(R.drawable.bg_bottom_rect_top_square_red);

                holder.tvApprovedHours.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.tvPendingHours.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.tvRejectedHours.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

                holder.tvApprovedHours_unit.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.tvPendingHours_unit.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.tvRejectedHours_unit.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

                holder.view_seperator1.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.view_seperator2.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));


                holder.view_seperator1_unit.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.view_seperator2_unit.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));

            }
        } else {

            // The current day gets grey with white text regardless of how many hours are logged.
            holder.layout_log_hours_desc.setBackgroundResource(R.drawable.bg_bottom_rect_top_square_grey);

            holder.tvApprovedHours.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            holder.tvPendingHours.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            holder.tvRejectedHours.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

            holder.tvApprovedHours_unit.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            holder.tvPendingHours_unit.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            holder.tvRejectedHours_unit.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

            holder.view_seperator1.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
            holder.view_seperator2.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));


            holder.view_seperator1_unit.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
            holder.view_seperator2_unit.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
        }

        // Any value other than exactly "0" counts as absent. The background chosen above is
        // replaced with red and both total panels are hidden behind the leave label. Text colours
        // are left as the earlier branch set them.
        if (!(logDateListModel.getIsAbsent().equals("0"))) {
            holder.layout_log_hours_desc.setBackgroundResource(R.drawable.bg_bottom_rect_top_square_red);
            holder.layout_show_log_hour.setVisibility(View.GONE);
            holder.layout_show_log_unit.setVisibility(View.GONE);

            holder.tv_leave.setVisibility(View.VISIBLE);

            holder.view_seperator1.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
            holder.view_seperator2.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));


            holder.view_seperator1_unit.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
            holder.view_seperator2_unit.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
        } else {
            // When present, the hour panel is always shown and the unit panel only for
            // non-hours-based rows. All three visibilities are set in each branch so a recycled
            // leave row is fully restored.
            if (logDateListModel.getIsHoursBased().equals("True") || logDateListModel.getIsHoursBased().equals("TRUE")) {

                holder.layout_show_log_hour.setVisibility(View.VISIBLE);
                holder.layout_show_log_unit.setVisibility(View.GONE);
                holder.tv_leave.setVisibility(View.GONE);
            } else {
                holder.layout_show_log_hour.setVisibility(View.VISIBLE);
                holder.layout_show_log_unit.setVisibility(View.VISIBLE);
                holder.tv_leave.setVisibility(View.GONE);
            }
        }

        // A new listener replaces the old one on every bind and reads the model at the bound
        // position when tapped.
        holder.layoutRowPOEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPOEntryAllowedOrNot(arrList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    /**
     * Triggers no rebind; it only changes what later server replies pass to POEntryFragment.
     */
    public void setLogEditable(boolean logEditable) {
        isLogEditable = logEditable;
    }

    /**
     * Looks up every child view once per inflated row so binding does no findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDate, tvDay, tvLoggedHours, tvApprovedHours, tvPendingHours, tvRejectedHours, tvAttendanceHours, tvApprovedHours_unit, tvPendingHours_unit, tvRejectedHours_unit, tv_leave;
        private LinearLayout layoutRowPOEntry, layout_log_hours_desc, layout_show_log_hour, layout_show_log_unit;
        private View view_seperator1, view_seperator2, view_seperator1_unit, view_seperator2_unit;

        MyViewHolder(View itemView) {
            super(itemView);

            tvDate = itemView.findViewById(R.id.tvDate);
            tvDay = itemView.findViewById(R.id.tvDay);
            tvLoggedHours = itemView.findViewById(R.id.tvLoggedHours);
            tvApprovedHours = itemView.findViewById(R.id.tvApprovedHours);
            tvPendingHours = itemView.findViewById(R.id.tvPendingHours);
            tvRejectedHours = itemView.findViewById(R.id.tvRejectedHours);
            tvRejectedHours = itemView.findViewById(R.id.tvRejectedHours);
            tvAttendanceHours = itemView.findViewById(R.id.tvAttendanceHours);

            tvApprovedHours_unit = itemView.findViewById(R.id.tvApprovedHours_unit);
            tvPendingHours_unit = itemView.findViewById(R.id.tvPendingHours_unit);
            tvRejectedHours_unit = itemView.findViewById(R.id.tvRejectedHours_unit);

            tv_leave = itemView.findViewById(R.id.tv_leave);

            layoutRowPOEntry = itemView.findViewById(R.id.layoutRowPOEntry);
            layout_log_hours_desc = itemView.findViewById(R.id.layout_log_hours_desc);

            layout_show_log_hour = itemView.findViewById(R.id.layout_show_log_hour);
            layout_show_log_unit = itemView.findViewById(R.id.layout_show_log_unit);

            view_seperator1 = itemView.findViewById(R.id.view_seperator1);
            view_seperator2 = itemView.findViewById(R.id.view_seperator2);

            view_seperator1_unit = itemView.findViewById(R.id.view_seperator1_unit);
            view_seperator2_unit = itemView.findViewById(R.id.view_seperator2_unit);
        }
    }

    /**
     * Fires an asynchronous request; the fragment switch or alert happens later in the callback,
     * not during the tap.
     */
    private void checkPOEntryAllowedOrNot(final LogDateListModel mLogDateListModel) {
        VolleyTaskManager volleyTaskManager = new VolleyTaskManager(mContext);

        HashMap<String, Object> params = new HashMap<>();
        Prefs prefs = new Prefs(mContext);

        params.put("user_id", prefs.getUserId());
        params.put("log_date", mLogDateListModel.getLogDate());
        // The callback decides between opening the entry screen and showing the attendance alert.
        volleyTaskManager.fetchPOLogAllowedOrNot(params, true, new ServerResponseCallback() {

            @Override
            public void onSuccess(JSONObject jsonObject) {

                // A null or empty reply is treated the same as not checked in.
                if (jsonObject != null && jsonObject.length() > 0) {

                    if (jsonObject.optString("is_checked_in") != null) {

                        // Case-sensitive match, so "true" or a missing key falls to the alert.
                        if (jsonObject.optString("is_checked_in").equals("True")) {

                            //Switch to PO Entry Fragment
                            POEntryFragment mPOEntryFragment = POEntryFragment.newInstance();
                            mPOEntryFragment.setDate(mLogDateListModel.getLogDate());
                            mPOEntryFragment.setIsLogEditable(isLogEditable);

                            // Casts the context, so this adapter must be built with a
                            // FragmentActivity context or the tap ends in ClassCastException.
                            FragmentTransaction ft = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
                            // Replacing the container and adding to the back stack lets Back
                            // return to this list.
                            ft.replace(R.id.frame_container, mPOEntryFragment);
                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            ft.addToBackStack(null);
                            // Allows the commit even if the activity saved its state while the
                            // reply was pending, at the cost of that transaction not being kept in
                            // saved state.
                            ft.commitAllowingStateLoss();

                        } else {
                            Utils.showAlertDialogOk(mContext, "You attendance is not available for this day. So you are not able to log.");
                        }
                    } else {
                        Utils.showAlertDialogOk(mContext, "You attendance is not available for this day. So you are not able to log.");
                    }

                } else {
                    Utils.showAlertDialogOk(mContext, "You attendance is not available for this day. So you are not able to log.");
                }

            }

            @Override
            public void onError() {

            }
        });

    }
}
