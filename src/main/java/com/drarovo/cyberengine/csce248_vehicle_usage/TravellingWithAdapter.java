/*
 * Lists the employees added as travel companions, one item_travelling_with row each, and lets the
 * user remove them. The adapter holds the caller's list and two caller-owned TextViews, a count
 * label and an empty-state label, and updates all three itself when a row is deleted. When
 * isOnlyView is true the delete button is hidden, so rows cannot be removed from this screen.
 */
package com.drarovo.cyberengine.csce248_vehicle_usage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;

import java.util.ArrayList;

/**
 * Class: TravellingWithAdapter
 * Description: This class is using to set travelling information with employees
 */
public class TravellingWithAdapter extends RecyclerView.Adapter<TravellingWithAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<TravellingWithModel> arrList;
    private TextView noPersonAddedTv, travellingWithCountTv;
    private boolean isOnlyView;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_heading;
        ImageButton deleteIBtn;

        public MyViewHolder(View view) {
            super(view);
            tv_heading = view.findViewById(R.id.tv_heading);
            deleteIBtn = view.findViewById(R.id.deleteIBtn);
        }
    }

    public TravellingWithAdapter(Context mContext, ArrayList<TravellingWithModel> arrList,
                                 TextView noPersonAddedTv, TextView travellingWithCountTv,boolean isOnlyView) {
        this.mContext = mContext;
        this.arrList = arrList;
        this.noPersonAddedTv = noPersonAddedTv;
        this.travellingWithCountTv = travellingWithCountTv;
        this.isOnlyView= isOnlyView;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_travelling_with, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final TravellingWithModel model = arrList.get(holder.getAdapterPosition());
        String empId = model.getEmpId();
        // Ids lacking an "EMP" or "emp" prefix get "EMP" added: "123" shows as "EMP123", "emp7"
        // stays as is, and "Emp7" becomes "EMPEmp7". The id must be non-null.
        if (!(empId.startsWith("EMP") || empId.startsWith("emp"))) {
            empId = "EMP" + empId;
        }
        holder.tv_heading.setText(model.getEmpName() + " (" + empId + ")");

        if (isOnlyView){
            holder.deleteIBtn.setVisibility(View.GONE);
        }else {
            holder.deleteIBtn.setVisibility(View.VISIBLE);
        }

        holder.deleteIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time because
                // earlier removals shift rows; NO_POSITION means the holder is no longer tied to
                // an item, so nothing is removed.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                arrList.remove(pos);
                // notifyDataSetChanged rebinds every row, then the count label shows the new size
                // and the empty-state label is visible only when the list has become empty.
                notifyDataSetChanged();
                travellingWithCountTv.setText("" + arrList.size());
                if (arrList.size() == 0) {
                    noPersonAddedTv.setVisibility(View.VISIBLE);
                } else {
                    noPersonAddedTv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
