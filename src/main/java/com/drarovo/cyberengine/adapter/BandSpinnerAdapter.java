/*
 * Supplies band names to a spinner from the list passed in the constructor or in refreshAdapter.
 * getCount, getItem, getView and getDropDownView all read that list, and each row shows the band
 * text of the item at its index. The closed view and the drop-down rows inflate the same item
 * layout and reuse a recycled row through the holder kept in its tag.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.assign_member_to_project.BandListDo;

import java.util.ArrayList;

public class BandSpinnerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BandListDo> bandListDos ;

    public BandSpinnerAdapter(Context context, ArrayList<BandListDo> bandListdos) {
        super();
        this.context = context;
        this.bandListDos = bandListdos;
    }

    /**
     * Swaps in the new list reference and notifies the spinner, so it queries the count and rows
     * again; the caller's list object itself is held.
     */
    public void refreshAdapter(ArrayList<BandListDo> bandListdos) {
        this.bandListDos = bandListdos;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list reports zero rows, so the spinner asks for no index and getItem and getView
        // are never reached with it.
        return (bandListDos!=null&&bandListDos.size()>0)?bandListDos.size():0;
    }

    @Override
    public Object getItem(int i) {
        return bandListDos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View rowView = view;

        ViewHolder viewHolder = null;
        // A null recycled view means a new row is inflated and its holder stored as the tag.
        // Otherwise the tag from an earlier call is cast back, which relies on every row being
        // built by this adapter.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.project_code_spinner_item, null);
            viewHolder = new ViewHolder();
            // The title view is looked up by the rack_location_textview id inside the spinner item
            // layout.
            viewHolder.spinnerTitleTextView = rowView.findViewById(R.id.rack_location_textview);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        String rowItem = bandListDos.get(i).getBand();

        viewHolder.spinnerTitleTextView.setText(rowItem);
        return rowView;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        View rowView = view;

        ViewHolder viewHolder = null;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.project_code_spinner_item, null);
            viewHolder = new ViewHolder();
            viewHolder.spinnerTitleTextView = rowView.findViewById(R.id.rack_location_textview);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        String rowItem = bandListDos.get(i).getBand();

        viewHolder.spinnerTitleTextView.setText(rowItem);
        return rowView;
    }

    /**
     * Caches the title view so a recycled row needs no new lookup.
     */
    static class ViewHolder {
        private TextView spinnerTitleTextView;
    }
}
