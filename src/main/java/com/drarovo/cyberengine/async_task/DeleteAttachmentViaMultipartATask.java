/*
 * Deletes one uploaded activity attachment on the server with a multipart POST and reports the
 * outcome to a listener. onPreExecute shows a progress dialog that cannot be cancelled.
 * doInBackground then sends the activity id and the attachment id as two string parts.
 * onPostExecute closes the dialog and passes the caller's position and the result text to the
 * listener. That text is the response body on HTTP 200, an error text with the status code on
 * other statuses, or the exception's toString on a protocol or I/O failure.
 */
package com.drarovo.cyberengine.async_task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.drarovo.cyberengine.helpers.AndroidMultiPartEntity;
import com.drarovo.cyberengine.listener.DeleteUploadedAttachmentListener;
import com.drarovo.cyberengine.service.ServiceConnector;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Delete activity attachment file.
 */
public class DeleteAttachmentViaMultipartATask extends AsyncTask<Void, Integer, String> {
    /**
     * Used only to build the progress dialog, so it must be a context that can show a dialog.
     */
    private Context mContext;
    private ProgressDialog mProgressDialog;
    /**
     * Never sent to the server; it is handed back unchanged so the listener can match the result
     * to the row that asked for the delete.
     */
    private int position;
    private String activityId, attachmentId;
    private DeleteUploadedAttachmentListener deleteAttachListener;

    public DeleteAttachmentViaMultipartATask(Context mContext, int position, String activityId, String attachmentId, DeleteUploadedAttachmentListener deleteAttachListener) {
        this.mContext = mContext;
        this.position = position;
        this.activityId = activityId;
        this.attachmentId = attachmentId;
        this.deleteAttachListener = deleteAttachListener;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpClient client = new DefaultHttpClient();
        String baseFileURL = ServiceConnector.getBaseFileHandlerURL();
        String ActivityDocHandlerFile = "ActivityAttachDeleteHandler_Mob.ashx";
        // The handler name is appended with no separator added, so the base URL must already end
        // where a path segment can begin.
        HttpPost post = new HttpPost(baseFileURL + ActivityDocHandlerFile);
        String responseString;
        try {
            AndroidMultiPartEntity entity = new AndroidMultiPartEntity();
            entity.addPart("activityid", new StringBody(activityId));
            entity.addPart("attachmentid", new StringBody(attachmentId));
            post.setEntity(entity);
            HttpResponse response = client.execute(post);
            HttpEntity entityResponse = response.getEntity();
            final int httpStatusCode = response.getStatusLine().getStatusCode();
            // Only exactly 200 counts as success; any other status, 204 included, turns into error
            // text and the body is not read.
            if (httpStatusCode == 200) {
                responseString = EntityUtils.toString(entityResponse);
            } else {
                responseString = "Error occurred! Http Status Code: " + httpStatusCode;
            }
        } catch (ClientProtocolException e) {
            // Failures come back as text instead of an exception, so the listener must inspect the
            // string itself to tell success from failure.
            responseString = e.toString();
        } catch (IOException e) {
            responseString = e.toString();
        }
        return responseString;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("Deleting attachment. please wait...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    @Override
    protected void onPostExecute(String res) {
        super.onPostExecute(res);
        mProgressDialog.dismiss();
        // The listener gets the raw string, which may be the server's reply or one of the error
        // texts built above.
        deleteAttachListener.deleteAttachment(position, res);
    }
}
