/*
 * Binds a list of advance-payment remark records to cards inflated from
 * child_advance_remarks_list, one card per record. Each Viewholder looks up its text views once
 * and stores the card's layout colours. onBindViewHolder then fills in the texts and recolours the
 * card from the record's stage name. The adapter reads the caller's list directly, so item count
 * and order follow that list.
 */
package com.drarovo.cyberengine.AdvancePaymentManagement.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.AdvancePaymentRemark;

import java.util.ArrayList;
import java.util.List;

public class AdvanceRemarksAdapter extends RecyclerView.Adapter<AdvanceRemarksAdapter.Viewholder> {
    /**
     * Holds only the record from the latest bind; every onBindViewHolder call overwrites it before
     * reading it.
     */
    private AdvancePaymentRemark model;
    private ArrayList<AdvancePaymentRemark> data;
    private Context context;

    /**
     * The list passed in must really be an ArrayList because it is cast here; any other List type
     * throws a ClassCastException at construction.
     */
    public AdvanceRemarksAdapter(List<AdvancePaymentRemark> data, Context context) {
        this.data = (ArrayList<AdvancePaymentRemark>) data;
        this.context = context;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_advance_remarks_list, parent, false);
        return new Viewholder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        model = data.get(position);
        holder.actionTV.setSelected(true);
        holder.remarksBYTV.setText(model.getCREATED_BY());
        holder.dateTimeTV.setText(model.getCREATED_DATETIME());
        holder.actionTV.setText(model.getSTAGE_NAME());
        holder.remarkStv.setText(model.getREMARKS());
        try {
            // An amount that is null, or whose text is "null", shows dashes. Any other value gets
            // the rupee prefix, so 2500 becomes "₹ 2500". If reading the amount throws, the catch
            // shows "---" instead.
            if (String.valueOf(model.getAPPROVED_AMOUNT()).equalsIgnoreCase("null")) {
                holder.approvedTV.setText("- - -");
            } else {
                holder.approvedTV.setText("₹ " + model.getAPPROVED_AMOUNT());
            }
        } catch (Exception e) {
            holder.approvedTV.setText("---");
        }
        // Cards are recycled between rows, so the layout defaults are restored first. Without
        // this, a stage matching none of the words below would keep the previous row's colours.
        holder.actionTV.setTextColor(holder.defaultActionColors);
        holder.rootView.setCardBackgroundColor(holder.defaultCardColors);
        // The checks run on a lowercased copy, in order, and each match overwrites the colours, so
        // the last matching word wins. A stage containing both "approve" and "paid" ends up with
        // the paid colours.
        if (model.getSTAGE_NAME().toLowerCase().contains("forward") || model.getSTAGE_NAME().toLowerCase().contains("approve")) {
            holder.actionTV.setTextColor(context.getResources().getColor(R.color.forward));
            holder.rootView.setCardBackgroundColor(context.getResources().getColor(R.color.forward_bg));
        }
        if (model.getSTAGE_NAME().toLowerCase().contains("reject")) {
            holder.actionTV.setTextColor(context.getResources().getColor(R.color.reject));
            holder.rootView.setCardBackgroundColor(context.getResources().getColor(R.color.reject_bg));
        }
        if (model.getSTAGE_NAME().toLowerCase().contains("draft")) {
            holder.actionTV.setTextColor(context.getResources().getColor(R.color.savedraft));
            holder.rootView.setCardBackgroundColor(context.getResources().getColor(R.color.savedraft_bg));
        }

        if (model.getSTAGE_NAME().toLowerCase().contains("paid")) {
            holder.actionTV.setTextColor(context.getResources().getColor(R.color.paid));
            holder.rootView.setCardBackgroundColor(context.getResources().getColor(R.color.paid_bg));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Viewholder extends RecyclerView.ViewHolder {
        public CardView rootView;
        public TextView remarksBYTV;
        public TextView dateTimeTV;
        public TextView actionTV;
        public TextView approvedTV;
        public TextView remarkStv;
        private final ColorStateList defaultActionColors;
        private final ColorStateList defaultCardColors;

        public Viewholder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            remarksBYTV = itemView.findViewById(R.id.remarksBYTV);
            dateTimeTV = itemView.findViewById(R.id.dateTimeTV);
            actionTV = itemView.findViewById(R.id.actionTV);
            approvedTV = itemView.findViewById(R.id.approvedTV);
            remarkStv = itemView.findViewById(R.id.remarkStv);
            // These are read before any bind changes the views, so they hold the inflated layout's
            // own colours, which onBindViewHolder restores on every bind.
            defaultActionColors = actionTV.getTextColors();
            defaultCardColors = rootView.getCardBackgroundColor();
        }
    }
}
