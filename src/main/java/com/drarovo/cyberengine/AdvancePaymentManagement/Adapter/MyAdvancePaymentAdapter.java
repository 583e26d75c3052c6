/*
 * Shows advance-payment requests as cards with an edit action and a remarks action. Remarks go to
 * the MyAdvancePaymentWork callback. Edit opens an AdvancePaymentRequestForm built from the
 * request, shown through AdvancePaymentManagementFragment. onBindViewHolder fills in the texts,
 * resets the colours and the edit button, then applies status colours and decides whether edit is
 * usable. Each Viewholder looks up its views once and keeps the layout's default colours for that
 * reset.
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

import com.drarovo.cyberengine.AdvancePaymentManagement.AdvancePaymentManagementFragment;
import com.drarovo.cyberengine.AdvancePaymentManagement.AdvancePaymentRequestForm;
import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.AdvancePaymentRequestRes;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class MyAdvancePaymentAdapter extends RecyclerView.Adapter<MyAdvancePaymentAdapter.Viewholder> {
    private List<AdvancePaymentRequestRes> data;
    /**
     * Overwritten on every bind; the click handlers read the list by adapter position instead of
     * this field.
     */
    private AdvancePaymentRequestRes model;
    private Context context;
    private MyAdvancePaymentWork myAdvancePaymentWork;
    /**
     * Implemented by the screen that shows remarks; it receives the request of the tapped row.
     */
    public interface MyAdvancePaymentWork{
        void viewRemarks(AdvancePaymentRequestRes model);
    }
    public MyAdvancePaymentAdapter(Context context, List<AdvancePaymentRequestRes> data,MyAdvancePaymentWork myAdvancePaymentWork) {
        this.data = data;
        this.context = context;
        this.myAdvancePaymentWork=myAdvancePaymentWork;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_advance_payment_adapter, parent, false);
        return new Viewholder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        // The holder's adapter position equals the position argument during binding, so the same
        // request is chosen.
        model = data.get(holder.getAdapterPosition());
        holder.causeItem.setSelected(true);
        holder.request_no.setText(String.valueOf(model.getAPR_NUMBER()));
        holder.projectNameTV.setText("Project Code : "+model.getPROJECT_CODE());
        holder.request_date.setText(model.getREQUEST_DATE());
        holder.current_location.setText(model.getLOCATION());
        holder.request_amount.setText("₹ "+String.valueOf(model.getREQUESTED_AMOUNT()));
        try {
            // A null amount, or one whose text is "null", shows dashes, and other values get the
            // rupee prefix. Any exception while reading the amount shows "---".
            if (String.valueOf(model.getAPPROVED_AMOUNT()).equalsIgnoreCase("null")){
                holder.approved_amount.setText("- - -");
            }
            else{
                holder.approved_amount.setText("₹ "+model.getAPPROVED_AMOUNT());
            }
        }catch (Exception e){
            holder.approved_amount.setText("---");
        }

        // If the purpose is empty or "null", dashes are shown. Otherwise the output is " [ type ]
        // purpose", so "Travel" and "Site visit" give " [ Travel ] Site visit".
        if ( model.getPURPOSE_OF_ADVANCE().equalsIgnoreCase("") || model.getPURPOSE_OF_ADVANCE().equalsIgnoreCase("null")){
            holder.causeItem.setText("- - - - - - - - - - - -");
        }
        else{
            holder.causeItem.setText(" [ "+model.getADVANCE_TYPE()+" ] "+model.getPURPOSE_OF_ADVANCE());
        }

        holder.requested_by.setText(model.getUSER_NAME());
        holder.current_status.setText(model.getCURRENT_STATUS());

        // Edit starts disabled and dimmed on every bind, so a recycled card never carries over the
        // previous row's edit state. In the end, edit is usable only when the status contains
        // "draft" and not "paid". For example, "Saved as Draft" enables it, while "Rejected"
        // leaves it off.
        holder.edit_request.setEnabled(false);
        holder.edit_request.setAlpha(0.2f);
        holder.current_status.setTextColor(holder.defaultStatusColors);
        holder.show_details.setCardBackgroundColor(holder.defaultCardColor);
        // The checks run in order on a lowercased status and each overwrites the colours and the
        // edit state. A later "draft" match therefore re-enables edit even after a "forward",
        // "approve" or "reject" match.
        if (model.getCURRENT_STATUS().toLowerCase().contains("forward") || model.getCURRENT_STATUS().toLowerCase().contains("approve")){
            holder.edit_request.setEnabled(false);
            holder.edit_request.setAlpha(0.2f);
            holder.current_status.setTextColor(context.getResources().getColor(R.color.forward));
            holder.show_details.setCardBackgroundColor(context.getResources().getColor(R.color.forward_bg));
        }
        if (model.getCURRENT_STATUS().toLowerCase().contains("reject")){
            holder.edit_request.setEnabled(false);
            holder.edit_request.setAlpha(0.2f);
            holder.current_status.setTextColor(context.getResources().getColor(R.color.reject));
            holder.show_details.setCardBackgroundColor(context.getResources().getColor(R.color.reject_bg));
        }
        if (model.getCURRENT_STATUS().toLowerCase().contains("draft")){
            holder.edit_request.setEnabled(true);
            holder.edit_request.setAlpha(1.0f);
            holder.current_status.setTextColor(context.getResources().getColor(R.color.savedraft));
            holder.show_details.setCardBackgroundColor(context.getResources().getColor(R.color.savedraft_bg));
        }

        // This is the last check, so "paid" overrides "draft": both the colours and the disabled
        // edit button come from this block.
        if (model.getCURRENT_STATUS().toLowerCase().contains("paid")){
            holder.edit_request.setEnabled(false);
            holder.edit_request.setAlpha(0.2f);
            holder.current_status.setTextColor(context.getResources().getColor(R.color.paid));
            holder.show_details.setCardBackgroundColor(context.getResources().getColor(R.color.paid_bg));
        }

        holder.edit_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Gson turns the request into JSON text, which is parsed again into the
                    // JSONObject that the form constructor takes. The form is then passed to
                    // replaceFrament together with "Edit". Any exception is only printed, so a
                    // failed edit leaves the list unchanged.
                    Gson gson = new Gson();
                    String myJSon = gson.toJson(data.get(holder.getAdapterPosition()));
                    JSONObject json = new JSONObject(myJSon);
                    AdvancePaymentManagementFragment.newInstance().replaceFrament(new AdvancePaymentRequestForm(json), "Edit");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // The request is taken from the list by the holder's position at click time and handed to
        // the callback; this button's state is never changed here.
        holder.remarks_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myAdvancePaymentWork.viewRemarks(data.get(holder.getAdapterPosition()));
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
        TextView request_no;
        public TextView request_date;
        public TextView current_location;
        public TextView request_amount;
        public TextView approved_amount;
        public TextView causeItem;
        public TextView requested_by;
        public TextView current_status;
        TextView edit_request;
        TextView remarks_request;
        ColorStateList defaultStatusColors;
        ColorStateList defaultCardColor;

        public Viewholder(View itemView) {
            super(itemView);
            show_details = itemView.findViewById(R.id.show_details);
            projectNameTV = itemView.findViewById(R.id.projectCodeTV);
            request_no = itemView.findViewById(R.id.request_no);
            request_date = itemView.findViewById(R.id.request_date);
            current_location = itemView.findViewById(R.id.current_location);
            request_amount = itemView.findViewById(R.id.request_amount);
            approved_amount = itemView.findViewById(R.id.approved_amount);
            causeItem = itemView.findViewById(R.id.causeItem);
            requested_by = itemView.findViewById(R.id.requested_by);
            current_status = itemView.findViewById(R.id.current_status);
            edit_request = itemView.findViewById(R.id.edit_request);
            remarks_request = itemView.findViewById(R.id.remarks_request);
            // These are captured from the inflated layout before any bind alters the views, and
            // onBindViewHolder restores them on every bind.
            defaultStatusColors = current_status.getTextColors();
            defaultCardColor = show_details.getCardBackgroundColor();
        }
    }
}
