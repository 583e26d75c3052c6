/*
 * Shows CRM activity logs grouped by day: each outer row has a day label, a reformatted date and a
 * nested RecyclerView of that day's entries. Each bind creates a new CrmActivityDailyLogAdapter
 * for the row and registers this adapter as its delete listener. A confirmed delete comes back
 * through deleteActivity with the day index, the entry index and the activity id. That id is sent
 * to the server with VolleyTaskManager. The entry is removed from the shared list only after the
 * server reports success and the user taps "Ok" on the result dialog. Then the whole outer list is
 * rebound.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.listener.CustomAlertDialogListener;
import com.drarovo.cyberengine.listener.DeleteActivityLogListener;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.CrmActivityLogModel.CrmActivityLog;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class CrmActivityLogAdapter extends RecyclerView.Adapter<CrmActivityLogAdapter.MyViewHolder>
        implements DeleteActivityLogListener {

    private ArrayList<CrmActivityLog> arrList;
    private Context sContext;
    /**
     * Replaced on every bind, so it always refers to the child adapter of the row bound most
     * recently, not to any particular day.
     */
    private CrmActivityDailyLogAdapter sDLAdapter;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_day, tv_date;
        RecyclerView rv_activity_daily_log;

        public MyViewHolder(View view) {
            super(view);
            tv_day = view.findViewById(R.id.tv_day);
            tv_date = view.findViewById(R.id.tv_date);

            rv_activity_daily_log = view.findViewById(R.id.rv_activity_daily_log);
            // Each nested list gets its own vertical LinearLayoutManager. The inner class can read
            // sContext because the holder is only created after the constructor has set it.
            rv_activity_daily_log.setHasFixedSize(true);
            rv_activity_daily_log.setLayoutManager(new LinearLayoutManager(sContext));
            rv_activity_daily_log.setItemAnimator(new DefaultItemAnimator());
        }
    }


    public CrmActivityLogAdapter(Context mContext, ArrayList<CrmActivityLog> arrList){
        this.sContext = mContext;
        this.arrList = arrList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_crm_activity_log, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        CrmActivityLog sLog = arrList.get(position);
        holder.tv_day.setText(sLog.getDay());
        // Converts the stored "MM/dd/yyyy" date into "dd MMM yyyy" form, showing the month as a
        // short name.
        holder.tv_date.setText(Utils.changeDateTimeFormat(sLog.getDate(), "MM/dd/yyyy", "dd MMM yyyy"));

        // The outer position becomes the child's parentPosition, which is how a delete finds the
        // right day later.
        sDLAdapter = new CrmActivityDailyLogAdapter(sContext, position, sLog.getDailyLogList());
        holder.rv_activity_daily_log.setAdapter(sDLAdapter);
        sDLAdapter.setDelActivityListener(CrmActivityLogAdapter.this);
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void deleteActivity(int parentPosition, int position, String req) {
        deleteActivityLog(req, parentPosition, position);
    }

    private void deleteActivityLog(final String requestData, final int parentPosition, final int position) {
        VolleyTaskManager sVolleyTaskManager = new VolleyTaskManager(sContext);
        HashMap<String, Object> mHashmap = new HashMap<>();
        // The single activity id is sent under the "activity_id_list" key.
        mHashmap.put("activity_id_list", requestData);

        sVolleyTaskManager.deleteCRMActivityLog(mHashmap,
                true, new ServerResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject responseData) {
                        // A false "status" shows nothing and leaves the list unchanged; onError
                        // leaves it unchanged too.
                        if (responseData.optBoolean("status")) {
                            JSONObject jsonresultobj = responseData.optJSONObject("result");
                            Utils.showCustomAlertDialog(sContext,
                                    "Delete Activity",
                                    jsonresultobj.optString("message"), "Ok",
                                    true, "", false, new CustomAlertDialogListener() {
                                        @Override
                                        public void positiveButtonWork() {
                                            // Removes the entry by the indexes captured when the
                                            // delete was tapped; day 2, entry 0 removes the first
                                            // log of the third day.
                                            arrList.get(parentPosition).getDailyLogList().remove(position);
                                            // Rebinding the outer adapter recreates every child
                                            // adapter, so the day that changed shows its shorter
                                            // list.
                                            CrmActivityLogAdapter.this.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void negativeButtonWork() {

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }
}
