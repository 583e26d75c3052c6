/*
 * Edits a list of booking documents to upload; each row shows a document name, an editable
 * description, a choose-file area and a delete area. Typed descriptions are written straight back
 * into the shared model list through a TextWatcher. Choosing a file records the row in
 * lastClickedPosition and opens a system file chooser from the hosting Activity. When the Activity
 * receives the result it is expected to call setFileName, which stores the name and path in that
 * recorded row. Deleting removes a row, but at least one row is kept.
 */
package com.drarovo.cyberengine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.UploadBookingDocModel;
import com.drarovo.cyberengine.utilities.Utils;
import com.drarovo.cyberengine.utilities.AppConstants;

import java.util.ArrayList;

public class UploadBookingDocAdapter extends RecyclerView.Adapter<UploadBookingDocAdapter.MyViewHolder> {

    private ArrayList<UploadBookingDocModel> arrList;
    private Context mContext;
    /**
     * Holds the row that last opened the file chooser; setFileName writes into this row. It starts
     * at 0, so a setFileName call before any click targets the first row.
     */
    private int lastClickedPosition = 0;

    public UploadBookingDocAdapter(Context mContext, ArrayList<UploadBookingDocModel> arrList) {

        this.mContext = mContext;
        this.arrList = arrList;

    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View listItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_upload_booking_doc, viewGroup, false);

        return new MyViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int i) {

        final UploadBookingDocModel currentListItem = arrList.get(i);

        myViewHolder.tv_doc_name.setText(currentListItem.getDocName());
        // The old watcher is removed before setText. Otherwise the programmatic text change would
        // fire the previous entry's watcher and copy this description into that entry.
        myViewHolder.et_upload_doc_desc.removeTextChangedListener(myViewHolder.descWatcher);
        myViewHolder.et_upload_doc_desc.setText(currentListItem.getDocDesc());


        myViewHolder.layout_choose_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position i was captured at bind time. It stays correct because each removal
                // triggers a full rebind, which refreshes it.
                lastClickedPosition = i;
                openFileBrowser();

            }
        });

        myViewHolder.layout_delete_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A row is removed only while more than one remains; with a single row the user is
                // told that at least one ticket document is required. The full rebind that follows
                // refreshes the position captured by every row's listeners.
                if (arrList.size() > 1) {
                    arrList.remove(i);
                    notifyDataSetChanged();
                } else {
                    Utils.showAlertDialogOk(mContext, "You can not delete all documents. You have to upload at least one ticket document.");
                }

            }
        });

        // The watcher is stored on the holder so that the next bind can remove it. On every change
        // it writes the whole current text into the entry at i.
        myViewHolder.et_upload_doc_desc.addTextChangedListener(myViewHolder.descWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                arrList.get(i).setDocDesc(s.toString());


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * The view type is the position, so each position gets its own holders.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_doc_name;
        EditText et_upload_doc_desc;
        TextWatcher descWatcher;
        LinearLayout layout_choose_file;
        RelativeLayout layout_delete_doc;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_doc_name = itemView.findViewById(R.id.tv_doc_name);
            et_upload_doc_desc = itemView.findViewById(R.id.et_upload_doc_desc);
            layout_choose_file = itemView.findViewById(R.id.layout_choose_file);
            layout_delete_doc = itemView.findViewById(R.id.layout_delete_doc);

        }
    }

    private void openFileBrowser() {

        Intent intent = new Intent();
        // Any MIME type is accepted. The chooser's result goes to the Activity's onActivityResult
        // with RESULT_CODE_FILE_CHOOSER as the request code. The cast requires mContext to be an
        // Activity.
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        ((Activity) mContext).startActivityForResult(Intent.createChooser(intent, "Select File"), AppConstants.RESULT_CODE_FILE_CHOOSER);

    }

    /**
     * Overwrites the name and path of the row recorded at the last choose-file click, then rebinds
     * so the new name appears.
     */
    public void setFileName(String fileName, String filePath) {

        arrList.get(lastClickedPosition).setDocName(fileName);
        arrList.get(lastClickedPosition).setDocPath(filePath);
        notifyDataSetChanged();

    }
}
