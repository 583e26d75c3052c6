/*
 * Shows a scrolling list of earlier remarks on an asset request, one text line per remark, taken
 * from the list passed to the constructor and inflated from the previous-remark item layout.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.asset_dos.RemarkListDo;

import java.util.ArrayList;

public class AssetRequestedRemarkListAdapter extends RecyclerView.Adapter<AssetRequestedRemarkListAdapter.ViewHolder> {

    private Context context;
    /**
     * The adapter keeps the caller's list object, not a copy, so later changes to that list appear
     * only after the caller notifies the adapter.
     */
    private ArrayList<RemarkListDo> assetDetailDoArrayList;

    public AssetRequestedRemarkListAdapter(Context context, ArrayList<RemarkListDo> assetDetailDoArrayList) {
        this.context = context;
        this.assetDetailDoArrayList = assetDetailDoArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.asset_previous_remark_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setDataToView(position, assetDetailDoArrayList);
    }

    @Override
    public int getItemCount() {
        return assetDetailDoArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView previousRemarkValueTextView;

        public ViewHolder(View view) {
            super(view);
            initViews();
        }

        private void initViews() {
            previousRemarkValueTextView = itemView.findViewById(R.id.previous_remark_value);
        }

        /**
         * Joins four fields into one string. For example, name N, date D, status S and remark R
         * give "N(D-S):R". Through Java string concatenation, a null field appears as the text
         * "null".
         */
        public void setDataToView(int position, ArrayList<RemarkListDo> detailArrayList) {
            RemarkListDo remarkListDo = new RemarkListDo();
            remarkListDo = detailArrayList.get(position);
            String REMARKS = remarkListDo.getFULL_NAME() + "(" + remarkListDo.getACTION_TAKEN_DATE() + "-" + remarkListDo.getSTATUS_DESC() + ")" + ":" + remarkListDo.getREMARKS();
            previousRemarkValueTextView.setText(REMARKS);

        }
    }
}
