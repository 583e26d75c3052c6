/*
 * Uploads an activity log in one multipart POST: the log as a JSON string, plus one file part for
 * each attachment that has a path. A progress dialog is shown in onPreExecute and closed in
 * onPostExecute, which then tries to parse the reply as JSON. If the reply parses, a dialog shows
 * its message field, and Ok finishes the activity only when its status field is true. If it does
 * not parse, the raw result text is shown and Ok only closes the dialog.
 */
package com.drarovo.cyberengine.async_task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.drarovo.cyberengine.helpers.AndroidMultiPartEntity;
import com.drarovo.cyberengine.listener.CustomAlertDialogListener;
import com.drarovo.cyberengine.models.CrmActivityLogModel.CrmAttachmentListModel;
import com.drarovo.cyberengine.service.ServiceConnector;
import com.drarovo.cyberengine.utilities.Utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Uploading activity log data to the server.
 * Sending data in string JSON format and attachment.
 */
public class SendActivityLogViaMultipartATask extends AsyncTask<Void, Integer, String> {
    /**
     * Shows both dialogs, and it is finished after a successful upload, so it must be the screen
     * that started the upload.
     */
    private Activity mActivity;
    private ProgressDialog mProgressDialog;
    /**
     * Already serialized by the caller and sent exactly as given.
     */
    private String strActivityJsonObj;
    /**
     * Must not be null, because size() is called on it; entries without a path add no part.
     */
    private ArrayList<CrmAttachmentListModel> arrList;

    public SendActivityLogViaMultipartATask(Activity mActivity, String strActivityJsonObj, ArrayList<CrmAttachmentListModel> arrList) {
        this.mActivity = mActivity;
        this.strActivityJsonObj = strActivityJsonObj;
        this.arrList = arrList;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpClient client = new DefaultHttpClient();
        String baseFileURL = ServiceConnector.getBaseFileHandlerURL();
        String ActivityDocHandlerFile = "ActivityDocHandler_Mob.ashx";
        HttpPost post = new HttpPost(baseFileURL + ActivityDocHandlerFile);
        String responseString;
        try {
            AndroidMultiPartEntity entity = new AndroidMultiPartEntity();
            // The UTF-8 charset makes non-ASCII text in the JSON go out as UTF-8 bytes instead of
            // the part's default encoding.
            entity.addPart("objActivityRequest", new StringBody(strActivityJsonObj, Charset.forName("UTF-8")));
            // Add attachment multi part data
            if (arrList.size() > 0) {
                for (int i = 0; i < arrList.size(); i++) {
                    // Entries whose path is null are skipped. For example, with three entries
                    // where the second path is null, two file parts are sent.
                    if (arrList.get(i).getAtchPath() != null) {
                        File file = new File(arrList.get(i).getAtchPath());
                        // The attachment name is used as the part name, so two entries with the
                        // same name produce two parts under one field.
                        entity.addPart(arrList.get(i).getAtchName(), new FileBody(file));
                    }
                }
            }
            post.setEntity(entity);
            HttpResponse response = client.execute(post);
            HttpEntity entityResponse = response.getEntity();
            final int httpStatusCode = response.getStatusLine().getStatusCode();
            // Only status 200 reads the body; any other status becomes the error text that
            // onPostExecute later fails to parse.
            if (httpStatusCode == 200) {
                responseString = EntityUtils.toString(entityResponse);
            } else {
                responseString = "Error occurred! Http Status Code: " + httpStatusCode;
            }
        } catch (ClientProtocolException e) {
            responseString = e.toString();
        } catch (IOException e) {
            responseString = e.toString();
        }
        return responseString;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setMessage("Uploading data. please wait...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    @Override
    protected void onPostExecute(String res) {
        super.onPostExecute(res);
        mProgressDialog.dismiss();
        // display the response data
        try {
            // A non-JSON result, such as the error text built in doInBackground, throws here. The
            // catch prints the stack trace and shows the result text in a dialog.
            final JSONObject jObj = new JSONObject(res);
            // optString gives empty text when the message field is absent, so the dialog still
            // opens.
            Utils.showCustomAlertDialog(mActivity, "Upload Response", jObj.optString("message"), "Ok", true, "", false, new CustomAlertDialogListener() {
                @Override
                public void positiveButtonWork() {
                    // optBoolean is false when the status field is missing or not boolean, so such
                    // a reply leaves the activity open after Ok.
                    if (jObj.optBoolean("status")) {
                        mActivity.finish();
                    }
                }

                @Override
                public void negativeButtonWork() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Shows the unparsed result text, for example "Error occurred! Http Status Code: 500"
            // or an exception's toString.
            Utils.showCustomAlertDialog(mActivity, "Upload Response", res, "Ok", true, "", false, new CustomAlertDialogListener() {
                @Override
                public void positiveButtonWork() {

                }

                @Override
                public void negativeButtonWork() {

                }
            });
        }
    }
}
