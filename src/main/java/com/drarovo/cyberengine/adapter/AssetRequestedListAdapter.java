package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.activity.AssetAppliedDetailActivity;
import com.drarovo.cyberengine.models.asset_dos.AssetDo;
import com.drarovo.cyberengine.models.asset_dos.RemarkDo;
import com.drarovo.cyberengine.utilities.Utils;

import java.util.ArrayList;

/**
 * This class is used to show the list details.
 */
public class AssetRequestedListAdapter extends RecyclerView.Adapter<AssetRequestedListAdapter.MyViewHolder> {


    /**
     * Used to start the detail activity, so it must be an Activity context; no
     * FLAG_ACTIVITY_NEW_TASK is added.
     */
    private Context mContext;
    //list of asset requests
    ArrayList<AssetDo> projectAssetResponse_forDHForMobileListRes;


    /**
     * Constructor of the adapter class.
     *
     * @param mContext                              instance of the Context
     * @param pprojectAssetResponseForDHForMobileListRes list to the list of asset events
     */
    public AssetRequestedListAdapter(Context mContext,
                                     ArrayList<AssetDo> pprojectAssetResponseForDHForMobileListRes) {
        this.mContext = mContext;
        this.projectAssetResponse_forDHForMobileListRes = pprojectAssetResponseForDHForMobileListRes;
    }

    /**
     * Accept a View from the layout inflator and apply it to the myHolder.
     *
     * @param parent   ViewGroup of the parent.
     * @param viewType view type as an integer.
     * @return MyViewHolder instance of MyViewHolder
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asset_request_list, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Bind data to the views.
     *
     * @param holder   instance to the MyViewHolder
     * @param position position as an Integer value
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The holder receives the whole list and the position, and picks the item itself.
        holder.setDataToTheViews(position, projectAssetResponse_forDHForMobileListRes);
    }

    @Override
    public int getItemCount() {
        // The list must not be null here, even though setDataToTheViews checks for null.
        return projectAssetResponse_forDHForMobileListRes.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has its own view type, so a holder is only reused for the same position.
        return position;
    }

    /**
     * The holder is its own click listener. Only the row layout is registered, so only a row tap
     * reaches onClick.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView dateTextView, monthTextView, yearTextView, requestSerialNumebrTextView,
                projectNameTextView, requestedByNameTextView, requestTimeTextView;
        private ImageView mAssetDetailImageView;
        private RelativeLayout mParentRelativeLayout;

        public MyViewHolder(View itemView) {
            super(itemView);



            /**
             * Call to the iniTview() method which initializes the views.
             */

            iniTviews();

            /**
             * set the listner to the views.
             */

            setListnersToTheViews();
        }

        /**
         * Set the listner to the views.
         */

        private void setListnersToTheViews() {

            //Set on click event to the row layout.

            mParentRelativeLayout.setOnClickListener(this);
        }

        /**
         * Initialize the views.
         */

        private void iniTviews() {

            //Init TextViews

            dateTextView = itemView.findViewById(R.id.tv_date);
            monthTextView = itemView.findViewById(R.id.tv_month);
            yearTextView = itemView.findViewById(R.id.tv_year);
            requestSerialNumebrTextView = itemView.findViewById(R.id.tv_request_serial_no);
            projectNameTextView = itemView.findViewById(R.id.tv_project_name);
            requestedByNameTextView = itemView.findViewById(R.id.tv_requested_by_name);

            //init imageViews

            mAssetDetailImageView = itemView.findViewById(R.id.iv_asset_details_view);

            //init relative layout

            mParentRelativeLayout = itemView.findViewById(R.id.layout_row_booking_request_list);

        }

        /**
         * Set data to the views.
         *
         * @param position position as an Integer value.
         * @param arrList  list of asset requests.
         */

        public void setDataToTheViews(int position, ArrayList<AssetDo> arrList) {

            // If the list is null or empty nothing is set, and the views keep whatever text they
            // already had.
            if (arrList != null && arrList.size() > 0) {
                AssetDo assetDo = arrList.get(position);

                // Set data to the views

                dateTextView.setText(Utils.changeDateTimeFormat(((RemarkDo) assetDo.getREMARKS_LIST().get(0)). //arrayList of object 0
                        getACTION_TAKEN_DATE(), "dd/MM/yyyy", "dd"));

                // Day, month and year all come from the first remark's ACTION_TAKEN_DATE, which is
                // parsed as dd/MM/yyyy. The dd, MMM and yyyy output patterns pick the day, short
                // month name and year from that one value. REMARKS_LIST must have at least one
                // element, and element 0 must be a RemarkDo, or the get or the cast throws.
                monthTextView.setText(Utils.changeDateTimeFormat(((RemarkDo) assetDo.getREMARKS_LIST().get(0)).getACTION_TAKEN_DATE(),
                        "dd/MM/yyyy", "MMM")); //arrayList of object 0

                yearTextView.setText(Utils.changeDateTimeFormat(((RemarkDo) assetDo.getREMARKS_LIST().get(0)).getACTION_TAKEN_DATE(),
                        "dd/MM/yyyy", "yyyy")); //arrayList of object 0

                requestSerialNumebrTextView.setText(assetDo.getAUTO_GENERATED_CODE());

                projectNameTextView.setText(assetDo.getPROJECT_NAME());

                // "Requested by" is the full name on the first remark, not a field of the AssetDo
                // itself.
                requestedByNameTextView.setText(((RemarkDo) assetDo.getREMARKS_LIST().get(0)).getFULL_NAME()); //arrayList of object 0
            }
        }

        /**
         * On clicking on the row show asset requested detail.
         *
         * @param viewId clicked view
         */

        @Override
        public void onClick(View viewId) {
            // Dispatch is by view id; clicks from any other id are ignored.
            switch (viewId.getId()) {

                /**
                 * On clicking on the row open the activity to show the asset details.
                 */

                case R.id.layout_row_booking_request_list:

                    onClickOnTheViewAssetDetailIcon();

                    break;
            }
        }

        /**
         * Show asset requested details.
         */

        private void onClickOnTheViewAssetDetailIcon() {

            // The position is read at click time from the adapter's own list, not from the list
            // passed to setDataToTheViews. If it is NO_POSITION (-1) during a layout change, get()
            // throws.
            String request_id = projectAssetResponse_forDHForMobileListRes.get(getAdapterPosition()).getID();
            String project_name = projectAssetResponse_forDHForMobileListRes.get(getAdapterPosition()).getPROJECT_NAME();

            Intent mIntent = new Intent(mContext, AssetAppliedDetailActivity.class);
            // The detail activity must read these extras under these exact keys; their case
            // differs ("REQUEST_ID" and "project_name").
            mIntent.putExtra("REQUEST_ID", request_id);
            mIntent.putExtra("project_name", project_name);
            mContext.startActivity(mIntent);

        }

    }
}
