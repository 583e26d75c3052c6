/*
 * Lists booked-ticket documents, one row per ViewBookedTicketModel, showing each document's
 * original file name and description. When pageType is "View" the description field is disabled,
 * so it cannot be edited. Tapping the download area shows a dialog saying the feature is coming
 * soon. Two helper methods support downloads: one classifies a file name by extension, and the
 * other queues a download through the system DownloadManager once storage permission is held,
 * requesting the permission when it is missing.
 */
package com.drarovo.cyberengine.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.models.ViewBookedTicketModel;
import com.drarovo.cyberengine.utilities.Utils;
import com.drarovo.cyberengine.utilities.AppConstants;

import java.util.ArrayList;

public class ViewBookedTicketAdapter extends RecyclerView.Adapter<ViewBookedTicketAdapter.MyViewHolder> {

    private ArrayList<ViewBookedTicketModel> arrList;
    private Context mContext;
    /**
     * Set only in the constructor. The value "View" makes every row read-only.
     */
    private String pageType;


    public ViewBookedTicketAdapter(Context mContext, ArrayList<ViewBookedTicketModel> arrList, String pageType) {

        this.mContext = mContext;
        this.arrList = arrList;
        this.pageType = pageType;

    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View listItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_booked_ticket_list, viewGroup, false);

        return new MyViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int i) {


        // The field is disabled in "View" mode and never re-enabled here. Since pageType is fixed
        // for the adapter, every row ends up in the same state.
        if (pageType.equals("View")) {
            myViewHolder.et_upload_doc_desc.setEnabled(false);
        }


        final ViewBookedTicketModel currentListItem = arrList.get(i);

        myViewHolder.tv_doc_name.setText(currentListItem.getOriginalFileName());
        myViewHolder.et_upload_doc_desc.setText(currentListItem.getDescription());


        myViewHolder.layout_download_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.showAlertDialogOk(mContext, "This feature will come soon.");

            }
        });


    }

    /**
     * The view type is the position, so holders are not shared between positions.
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
        LinearLayout layout_download_file;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_doc_name = itemView.findViewById(R.id.tv_doc_name);
            et_upload_doc_desc = itemView.findViewById(R.id.et_upload_doc_desc);
            layout_download_file = itemView.findViewById(R.id.layout_download_file);

        }
    }

    /**
     * Classifies the text after the last dot, lower-cased, using contains checks. For example,
     * "Ticket.PDF" gives "pdf", so the result is "doc". "scan.JPG" gives "jpg", so the result is
     * "img". "report.docx" matches "doc". A name with no dot is tested whole, and anything
     * unmatched, such as "notes.txt", also returns "img".
     */
    private String checkFileType(String fileName) {

        String[] arr = fileName.split("\\.");
        String fileExtension = arr[arr.length - 1].toLowerCase();
        if (fileExtension.contains("jpg") || fileExtension.contains("jpeg") || fileExtension.contains("png")) {

            return "img";

        } else if (fileExtension.contains("pdf")
                || fileExtension.contains("doc") || fileExtension.contains("docx")) {

            return "doc";

        } else
            return "img";

    }

    private void checkFileDownload(String fileName, String fileUri) {

        // Without storage permission the method only requests it and returns. It does not retry,
        // so it must be called again after the permission is granted. The cast requires mContext
        // to be an Activity.
        if (!Utils.checkStoragePermission(mContext)) {

            Utils.requestStoragePermission((Activity) mContext, AppConstants.STORAGE_PERMISSION_REQ);

        } else {
            DownloadManager downloadManager;
            String fileNameDn;
            Uri uri;
            downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            // Fixed test file; the arguments are not used
            fileNameDn = "GO.pdf";
            uri = Uri.parse("http://203.0.113.96/pWDwEB/DownloadHandler.ashx?FileName=79a0f22a-99dc-4e34-86f8-0cd9f8ab7798.pdf&ProjectID=5093&ProjectName=GO.pdf");
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // The file is saved under the public Downloads directory with the given name and made
            // visible to the media scanner. Its notification stays visible after the download
            // completes.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileNameDn);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // The MIME type follows checkFileType: "doc" sets application/pdf and "img" sets
            // image/jpeg. For "GO.pdf" the extension "pdf" gives "doc", so the request is typed as
            // PDF.
            if (checkFileType(fileNameDn).equalsIgnoreCase("doc")) {
                request.setMimeType("application/pdf");

            } else if (checkFileType(fileNameDn).equalsIgnoreCase("img")) {
                request.setMimeType("image/jpeg");

            }

            // enqueue hands the request to the system service, which downloads in the background.
            // The returned id is discarded, so this adapter does not track progress.
            downloadManager.enqueue(request);
        }

    }

}
