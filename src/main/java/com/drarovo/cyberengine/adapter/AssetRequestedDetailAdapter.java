/*
 * Shows each requested asset as one row of six values. Binding hands the whole list and the row
 * position to the holder, which reads that element and writes category, sub-category, requester
 * name, model, asset name and quantity into text views looked up once when the holder is created.
 * The rows have no click handling.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.asset_dos.AssetDetailDo;

import java.util.ArrayList;

public class AssetRequestedDetailAdapter extends RecyclerView.Adapter<AssetRequestedDetailAdapter.ViewHolder> {

    private Context context;
    private ArrayList<AssetDetailDo> assetDetailDoArrayList;

    public AssetRequestedDetailAdapter(Context context, ArrayList<AssetDetailDo> assetDetailDoArrayList) {
        this.context = context;
        this.assetDetailDoArrayList = assetDetailDoArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.asset_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setDataToTheViews(assetDetailDoArrayList, position);
    }

    @Override
    public int getItemCount() {
        return assetDetailDoArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView categoryTextView, subCategoryTextView, requestedForTextView, modelTextView,
                assetTextView, quantityTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looking the views up once here keeps findViewById out of the bind path, which runs
            // again each time a holder is reused.
            initViews();
        }

        private void initViews() {
            //init Textviews
            categoryTextView = itemView.findViewById(R.id.category_value);
            subCategoryTextView = itemView.findViewById(R.id.sub_category_value);
            requestedForTextView = itemView.findViewById(R.id.requested_for_value);
            modelTextView = itemView.findViewById(R.id.model_value);
            assetTextView = itemView.findViewById(R.id.asset_value);
            quantityTextView = itemView.findViewById(R.id.quantity_value);
        }

        /**
         * position must be a valid index into the given list; the list is not checked for null or
         * size here.
         */
        public void setDataToTheViews(ArrayList<AssetDetailDo> assetDetailDoArrayList, int position) {

            //Create instance of AssetDetailDo
            AssetDetailDo assetDetailDo = new AssetDetailDo();
            assetDetailDo = assetDetailDoArrayList.get(position);

            //Set data to the views
            categoryTextView.setText(assetDetailDo.getCATEGORY_NAME());
            subCategoryTextView.setText(assetDetailDo.getSUB_CATEGORY_NAME());
            requestedForTextView.setText(assetDetailDo.getFULL_NAME());
            modelTextView.setText(assetDetailDo.getMODEL_NAME());
            assetTextView.setText(assetDetailDo.getASSETNAME());
            quantityTextView.setText(assetDetailDo.getQUANTITY());
        }
    }
}
