/*
 * Lists registered vehicles in a RecyclerView with one card per GetVehicleRegListItem. Each card
 * shows the registration number, owner, mobile number, mileage, creation date, vehicle type,
 * permit and stage. The item stores type and permit as ids, and binding turns them into names by
 * searching the two SpinnerModel lists passed in. The stage code picks both a status label and a
 * card background. Tapping the details button passes the item, its position and its state permit
 * to VehicleRegListActivity, so the activity given here must be that class.
 */
package com.drarovo.cyberengine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.activity.VehicleRegListActivity;
import com.drarovo.cyberengine.models.RegVehicleListDataModel.GetVehicleRegListItem;
import com.drarovo.cyberengine.models.SpinnerModel;
import com.drarovo.cyberengine.utilities.Constants;
import com.drarovo.cyberengine.utilities.Prefs;

import java.util.ArrayList;

public class RegisterVehicleListAdapter extends RecyclerView.Adapter<RegisterVehicleListAdapter.MyViewHolder> {

    private Activity activity;
    /**
     * Each holder's constructor creates a new Prefs, and this field keeps the one from the most
     * recent holder.
     */
    private Prefs mPrefs;
    private ArrayList<GetVehicleRegListItem> arrList;
    /**
     * This list maps a permit id to its display name.
     */
    private ArrayList<SpinnerModel> vehiclePermitFr;
    /**
     * This list maps a vehicle type id to its display name.
     */
    private ArrayList<SpinnerModel> vehicleTypeList;
    /**
     * Set from the tapped item's state permit just before it is passed to the activity.
     */
    String vehicleStateId = "";

    public RegisterVehicleListAdapter(Activity activity, ArrayList<GetVehicleRegListItem> arrList, ArrayList<SpinnerModel> vehicleTypeList, ArrayList<SpinnerModel> vehiclePermitFr) {

        this.activity = activity;
        this.arrList = arrList;
        this.vehicleTypeList = vehicleTypeList;
        this.vehiclePermitFr = vehiclePermitFr;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_vrn_value,vehicle_type_value,permit_for_value,created_on_value,owner_name_value,mobile_no_value,mileage_value,status_value,detailsBtn;
        LinearLayout ll_itemlist;
        CardView show_details;


        public MyViewHolder(View view) {
            super(view);

            mPrefs = new Prefs(activity);
            tv_vrn_value = view.findViewById(R.id.tv_vrn_value);
            vehicle_type_value = view.findViewById(R.id.vehicle_type_value);
            permit_for_value = view.findViewById(R.id.permit_for_value);
            created_on_value = view.findViewById(R.id.created_on_value);
            owner_name_value = view.findViewById(R.id.owner_name_value);
            mobile_no_value = view.findViewById(R.id.mobile_no_value);
            mileage_value = view.findViewById(R.id.mileage_value);
            status_value = view.findViewById(R.id.status_value);
            detailsBtn = view.findViewById(R.id.detailsBtn);
            ll_itemlist = view.findViewById(R.id.ll_itemlist);
            show_details = view.findViewById(R.id.show_details);


        }
    }

    @Override
    public RegisterVehicleListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // set the views
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reg_vehicle_list, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RegisterVehicleListAdapter.MyViewHolder holder, final int position) {

        final GetVehicleRegListItem model = arrList.get(position);
        model.getCREATEDBY();

        holder.tv_vrn_value.setText(model.getVRN());
        holder.created_on_value.setText(model.getCREATEDON());
        holder.owner_name_value .setText(model.getOWNERNAME());
        holder.mobile_no_value.setText(model.getMOBILENUMBER());
        // Mileage must be non-null here, because toString is called on it.
        holder.mileage_value.setText(model.getMILEAGE() .toString());

        // The loop does not stop at the first match, so with repeated ids the last match wins.
        // With no match the text is left unchanged. The item's vehicle type must be non-null
        // because equals is called on it.
        for (int i = 0; i < vehicleTypeList.size(); i++) {

            if(model.getVEHICLETYPE().equals(vehicleTypeList.get(i).getSpinnerId())) {
                holder.vehicle_type_value.setText(vehicleTypeList.get(i).getSpinnerName());
            }

        }

        // This uses the same lookup as the vehicle type, with the same last-match and non-null
        // rules, for the permit id.
        for (int i = 0; i < vehiclePermitFr.size(); i++) {

            if(model.getPERMITFOR().equals(vehiclePermitFr.get(i).getSpinnerId())) {
                holder.permit_for_value.setText(vehiclePermitFr.get(i).getSpinnerName());
            }

        }

        // Calling equals on the literal lets a null stage skip every branch instead of throwing.
        // Codes "1" to "5" map to Draft, Pending for Approval, Approved, Rejected For Edit and
        // Rejected For Close. Any other value leaves both the label and the background as they
        // were.
        if("1".equals(model.getVEHICLEREGSTAGE())){

            holder.show_details.setBackground((activity.getResources().getDrawable(R.drawable.background_textview_savedraft)));

            holder.status_value.setText("Draft");

        } else if("2".equals(model.getVEHICLEREGSTAGE())){

            holder.show_details.setBackground((activity.getResources().getDrawable(R.drawable.background_textview_forword)));

            holder.status_value.setText("Pending for Approval");

        } else if("3".equals(model.getVEHICLEREGSTAGE())){

            holder.show_details.setBackground((activity.getResources().getDrawable(R.drawable.background_textview_color_cream)));

            holder.status_value.setText("Approved");

        }  else if("4".equals(model.getVEHICLEREGSTAGE())){

            holder.show_details.setBackground((activity.getResources().getDrawable(R.drawable.background_textview_cream_orange)));

            holder.status_value.setText("Rejected For Edit");

        } else if("5".equals(model.getVEHICLEREGSTAGE())){

            holder.show_details.setBackground((activity.getResources().getDrawable(R.drawable.background_textview_cream_red)));

            holder.status_value.setText("Rejected For Close");

        }


        // Handle the click event on the item of the items list
        // get the details from the model to display on the screen and send details to update screen
        holder.detailsBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The flag is cleared before the activity loads the district list for this
                // vehicle.
                Constants.CLICK_SAVE_AND_NEXT = false;
                vehicleStateId = model.getSTATEPERMIT();

                ((VehicleRegListActivity)activity).GetDistrictListForVehicleApi(model,position,vehicleStateId);

            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder only ever shows a row that reports the
        // same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }
}
