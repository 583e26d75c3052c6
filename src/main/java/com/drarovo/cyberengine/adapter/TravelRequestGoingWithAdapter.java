/*
 * Lists the people going on a travel request, one row each with a two-digit row number, a name and
 * a department. The parent section adapter creates a new instance each time the Going With section
 * is bound, and this adapter only reads its list. Null or blank names and departments get fallback
 * text instead.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.ApproveTravelRequestDetailsModel;

import java.util.ArrayList;

public class TravelRequestGoingWithAdapter extends RecyclerView.Adapter<TravelRequestGoingWithAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<ApproveTravelRequestDetailsModel.GoingWithModel> arrList;

    public TravelRequestGoingWithAdapter(Context sContext, ArrayList<ApproveTravelRequestDetailsModel.GoingWithModel> arrList) {
        this.mContext = sContext;
        this.arrList = arrList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_traveldetails_goingwith, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The row number is 1-based and padded to at least two digits. Position 0 gives "01",
        // position 9 gives "10", and position 99 gives "100", with no padding past two digits.
        String no = "";
        if (String.valueOf(position + 1).length() == 1)
            no = "0" + String.valueOf(position + 1);
        else
            no = String.valueOf(position + 1);

        holder.tv_row_no.setText(no);

        String fullName = arrList.get(position).getFullName();
        // Null and empty both count as missing. A name made only of spaces is shown as it is.
        if (fullName == null || fullName.equals("")) {
            holder.tv_emp_name.setText("Employee name not found");
        } else {
            holder.tv_emp_name.setText(arrList.get(position).getFullName());
        }
        String deptName = arrList.get(position).getDeptName();
        if (deptName == null || deptName.equals("")) {
            holder.tv_dept_name.setText("Department name not found");
        } else {
            holder.tv_dept_name.setText(arrList.get(position).getDeptName());
        }
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so holders are never reused between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_row_no, tv_emp_name, tv_dept_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_row_no = itemView.findViewById(R.id.tv_row_no);
            tv_emp_name = itemView.findViewById(R.id.tv_emp_name);
            tv_dept_name = itemView.findViewById(R.id.tv_dept_name);

        }
    }
}
