/*
 * Feeds a spinner with SpinnerModel items, and each row shows a name and its id in two text views.
 * getDropDownView is not overridden, so BaseAdapter builds the drop-down rows with getView as
 * well.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.SpinnerModel;

import java.util.ArrayList;

public class SpinnerAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<SpinnerModel> arrList;

    public SpinnerAdapter(Context mContext, ArrayList<SpinnerModel> arrList) {
        this.mContext = mContext;
        this.arrList = arrList;
    }

    @Override
    public int getCount() {
        // The list must not be null, and an empty list gives zero rows.
        return arrList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewgroup) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = view;
        // A recycled row view is kept, and only its two text fields are rewritten.
        if (rowView == null)
            rowView = inflater.inflate(R.layout.item_spinner, viewgroup, false);

        TextView name = rowView.findViewById(R.id.spinner_name);
        TextView id = rowView.findViewById(R.id.spinner_id);

        name.setText(arrList.get(pos).getSpinnerName());
        // String.valueOf turns the id into text for the id view.
        id.setText(String.valueOf(arrList.get(pos).getSpinnerId()));
        return rowView;
    }
}
