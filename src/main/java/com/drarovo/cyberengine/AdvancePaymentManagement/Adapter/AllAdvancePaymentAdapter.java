/*
 * Shows advance-payment requests as cards and passes the accept, reject and remarks buttons to a
 * WorkRegardingPayments callback. The constructor takes an AllAppovalAdvancePaymentList as that
 * callback, so that class must implement the interface. onBindViewHolder fills in the card texts,
 * resets and recolours the card from the current status, and then decides which action buttons are
 * usable from the status and the pending action. Click handlers fetch the request by the holder's
 * adapter position at the moment of the click.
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

import com.drarovo.cyberengine.AdvancePaymentManagement.AllAppovalAdvancePaymentList;
import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.AdvancePaymentRequestRes;

import java.util.List;

public class AllAdvancePaymentAdapter extends RecyclerView.Adapter<AllAdvancePaymentAdapter.Viewholder> {
    private List<AdvancePaymentRequestRes> data;
    /**
     * Overwritten by every bind, so it only refers to the most recently bound row; the click
     * handlers do not read it.
     */
    private AdvancePaymentRequestRes model;
    private Context context;
    private WorkRegardingPayments workRegardingPayments;

    /**
     * Each callback receives the request of the tapped row; the adapter itself never changes the
     * list.
     */
    public interface WorkRegardingPayments {
        void acceptPayment(AdvancePaymentRequestRes model);

        void rejectPayment(AdvancePaymentRequestRes model);

        void viewRemarks(AdvancePaymentRequestRes model);
    }

    public AllAdvancePaymentAdapter(Context context, List<AdvancePaymentRequestRes> data, AllAppovalAdvancePaymentList allAppovalAdvancePaymentList) {
        this.data = data;
        this.context = context;
        this.workRegardingPayments = allAppovalAdvancePaymentList;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_advance_payment_adapter, parent, false);
        return new Viewholder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        // At bind time the holder's adapter position equals the position argument, so either one
        // selects the same request.
        model = data.get(holder.getAdapterPosition());
        holder.request_no.setText(String.valueOf(model.getAPR_NUMBER()));

        holder.projectNameTV.setText("Project Code : " + model.getPROJECT_CODE());
        holder.request_date.setText(model.getREQUEST_DATE());
        holder.current_location.setText(model.getLOCATION());
        holder.request_amount.setText("₹ " + String.valueOf(model.getREQUESTED_AMOUNT()));
        try {
            // A null amount, or one whose text is "null", shows dashes; any other value is
            // prefixed with the rupee sign. An exception while reading the amount shows "---".
            if (String.valueOf(model.getAPPROVED_AMOUNT()).equalsIgnoreCase("null")) {
                holder.approved_amount.setText("- - -");
            } else {
                holder.approved_amount.setText("₹ " + model.getAPPROVED_AMOUNT());
            }
        } catch (Exception e) {
            holder.approved_amount.setText("---");
        }
        // Only the purpose is tested. If it is empty or "null", dashes are shown; otherwise the
        // advance type is shown in brackets before it, so type "Travel" with purpose "Site visit"
        // gives " [ Travel ] Site visit". A null type would print as "null" inside the brackets.
        if (model.getPURPOSE_OF_ADVANCE().equalsIgnoreCase("") || model.getPURPOSE_OF_ADVANCE().equalsIgnoreCase("null")) {
            holder.causeItem.setText("- - - - - - - - - - - -");
        } else {
            holder.causeItem.setText(" [ " + model.getADVANCE_TYPE() + " ] " + model.getPURPOSE_OF_ADVANCE());
        }
        holder.requested_by.setText(model.getUSER_NAME());
        holder.current_status.setText(model.getCURRENT_STATUS());
        // Restoring the layout defaults first stops a recycled card from keeping the last row's
        // status colours when no word below matches.
        holder.current_status.setTextColor(holder.defaultStatusColors);
        holder.show_details.setCardBackgroundColor(holder.defaultCardColors);
        // The checks run in order on a lowercased copy and each overwrites the colours, so the
        // last matching word decides; "paid" therefore wins over "approve".
        if (model.getCURRENT_STATUS().toLowerCase().contains("forward") || model.getCURRENT_STATUS().toLowerCase().contains("approve")) {
            holder.current_status.setTextColor(context.getResources().getColor(R.color.forward));
            holder.show_details.setCardBackgroundColor(context.getResources().getColor(R.color.forward_bg));
        }
        if (model.getCURRENT_STATUS().toLowerCase().contains("reject")) {
            holder.current_status.setTextColor(context.getResources().getColor(R.color.reject));
            holder.show_details.setCardBackgroundColor(context.getResources().getColor(R.color.reject_bg));
        }
        if (model.getCURRENT_STATUS().toLowerCase().contains("draft")) {
            holder.current_status.setTextColor(context.getResources().getColor(R.color.savedraft));
            holder.show_details.setCardBackgroundColor(context.getResources().getColor(R.color.savedraft_bg));
        }
        if (model.getCURRENT_STATUS().toLowerCase().contains("paid")) {
            holder.current_status.setTextColor(context.getResources().getColor(R.color.paid));
            holder.show_details.setCardBackgroundColor(context.getResources().getColor(R.color.paid_bg));
        }
        // This check is case-sensitive. The pending-action block below sets both buttons again in
        // either branch, so the final state of the buttons is settled there.
        if (model.getCURRENT_STATUS().contains("Paid by")) {
            holder.reject_request.setEnabled(false);
            holder.accept_request.setEnabled(false);
            holder.reject_request.setAlpha(0.2f);
            holder.accept_request.setAlpha(0.2f);
        }
        // The handler reads the list when clicked, using the holder's current position, so it acts
        // on the row as it is now placed rather than on the shared model field.
        holder.reject_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                workRegardingPayments.rejectPayment(data.get(holder.getAdapterPosition()));
            }
        });
        // Only a pending action equal to "Pending for Approval", ignoring case, enables accept and
        // reject at full opacity. Any other value disables both and dims them to 0.2 alpha.
        if (model.getPENDING_ACTION().equalsIgnoreCase("Pending for Approval")) {
            holder.reject_request.setEnabled(true);
            holder.accept_request.setEnabled(true);
            holder.reject_request.setAlpha(1.0f);
            holder.accept_request.setAlpha(1.0f);
        } else {
            holder.reject_request.setEnabled(false);
            holder.accept_request.setEnabled(false);
            holder.reject_request.setAlpha(0.2f);
            holder.accept_request.setAlpha(0.2f);
        }
        // Because this runs after the pending-action block, a status of exactly "Approved By
        // Director" (ignoring case) leaves at most the accept button usable, even when approval is
        // still pending.
        if (model.getCURRENT_STATUS().equalsIgnoreCase("Approved By Director")) {
            holder.reject_request.setEnabled(false);
            holder.reject_request.setAlpha(0.2f);
        }
        holder.accept_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                workRegardingPayments.acceptPayment(data.get(holder.getAdapterPosition()));
            }
        });


        // The remarks button is never disabled in this adapter, so remarks can be viewed for a
        // request in any status.
        holder.remarks_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                workRegardingPayments.viewRemarks(data.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Viewholder extends RecyclerView.ViewHolder {
        public CardView show_details;
        public TextView projectNameTV;
        public TextView request_date;
        public TextView current_location;
        public TextView request_amount;
        public TextView approved_amount;
        public TextView causeItem;
        public TextView requested_by;
        public TextView current_status;
        public TextView request_no;
        TextView remarks_request;
        TextView reject_request;
        TextView accept_request;
        ColorStateList defaultStatusColors;
        ColorStateList defaultCardColors;

        public Viewholder(View itemView) {
            super(itemView);
            show_details = itemView.findViewById(R.id.show_details);
            projectNameTV = itemView.findViewById(R.id.projectCodeTV);
            request_date = itemView.findViewById(R.id.request_date);
            current_location = itemView.findViewById(R.id.current_location);
            request_amount = itemView.findViewById(R.id.request_amount);
            approved_amount = itemView.findViewById(R.id.approved_amount);
            causeItem = itemView.findViewById(R.id.causeItem);
            requested_by = itemView.findViewById(R.id.requested_by);
            current_status = itemView.findViewById(R.id.current_status);
            request_no = itemView.findViewById(R.id.request_no);
            remarks_request = itemView.findViewById(R.id.remarks_request);
            reject_request = itemView.findViewById(R.id.reject_request);
            accept_request = itemView.findViewById(R.id.accept_request);
            // These are read from the freshly inflated views, giving the colours that
            // onBindViewHolder restores before applying any status colours.
            defaultStatusColors = current_status.getTextColors();
            defaultCardColors = show_details.getCardBackgroundColor();
        }
    }
}
