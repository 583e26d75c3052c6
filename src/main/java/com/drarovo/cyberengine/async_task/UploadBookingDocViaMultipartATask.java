/*
 * Uploads booking documents together with a request JSON in one multipart POST, then shows a fixed
 * success or failure dialog. doInBackground adds a file part for each document that has a path. It
 * reads the reply, and always shuts the client's connection manager down afterwards. onPostExecute
 * treats the upload as successful only when the reply's ID field is positive. Ok then opens
 * BookingRequestDetailsActivity with the travel id and finishes the current screen. Any other
 * reply, and any reply that cannot be parsed, shows the same failure message.
 */
package com.drarovo.cyberengine.async_task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.drarovo.cyberengine.activity.BookingRequestDetailsActivity;
import com.drarovo.cyberengine.helpers.AndroidMultiPartEntity;
import com.drarovo.cyberengine.listener.CustomAlertDialogListener;
import com.drarovo.cyberengine.models.UploadBookingDocModel;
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

public class UploadBookingDocViaMultipartATask extends AsyncTask<Void, Integer, String> {
    private Activity mActivity;
    private ProgressDialog mProgressDialog;
    /**
     * Turned into text only when doInBackground runs, so changes made to it before the task
     * executes are included in the upload.
     */
    private JSONObject jObj;
    private ArrayList<UploadBookingDocModel> arrList;
    /**
     * Not sent with the upload; used only as the TRAVEL_ID extra when the details screen is
     * reopened.
     */
    private int travelId = 0;

    public UploadBookingDocViaMultipartATask(Activity mActivity, JSONObject jObj, ArrayList<UploadBookingDocModel> arrList, int travelId) {
        this.mActivity = mActivity;
        this.jObj = jObj;
        this.arrList = arrList;
        this.travelId = travelId;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpClient client = new DefaultHttpClient();
        String baseFileURL = ServiceConnector.getBaseFileHandlerURL();
        String ActivityDocHandlerFile = "TravelRequestDocumentUploadHandler_Mob.ashx";
        HttpPost post = new HttpPost(baseFileURL + ActivityDocHandlerFile);
        String responseString;
        try {
            AndroidMultiPartEntity entity = new AndroidMultiPartEntity();
            // Sent as UTF-8, so non-ASCII text in the request JSON keeps its encoding.
            entity.addPart("objRequest", new StringBody(jObj.toString(), Charset.forName("UTF-8")));
            // Add document multi part data
            if (arrList.size() > 0) {
                for (int i = 0; i < arrList.size(); i++) {
                    // Documents with a null path are skipped, so a list where every path is null
                    // sends only the request part.
                    if (arrList.get(i).getDocPath() != null) {
                        File file = new File(arrList.get(i).getDocPath());
                        // The document name is the part name, so each file arrives under its own
                        // field name.
                        entity.addPart(arrList.get(i).getDocName(), new FileBody(file));
                    }
                }
            }
            post.setEntity(entity);
            HttpResponse response = client.execute(post);
            HttpEntity entityResponse = response.getEntity();
            final int httpStatusCode = response.getStatusLine().getStatusCode();
            if (httpStatusCode == 200) {
                responseString = EntityUtils.toString(entityResponse);
            } else {
                responseString = "Error occurred! Http Status Code: " + httpStatusCode;
            }
            // Logged only when a response arrived; if an exception is thrown, execution jumps past
            // this line to the catch.
            Log.d("@@@ ", "response string==> " + responseString);
        } catch (ClientProtocolException e) {
            responseString = e.toString();
        } catch (IOException e) {
            responseString = e.toString();
        } finally {
            // Runs on success and on both caught exceptions. The body has already been read into a
            // string by this point, so shutting the connection manager down loses nothing.
            client.getConnectionManager().shutdown();
        }
        return responseString;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setMessage("Uploading ticket. please wait...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    @Override
    protected void onPostExecute(String res) {
        super.onPostExecute(res);
        mProgressDialog.dismiss();
        // display the response data
        try {
            // Error texts from doInBackground are not JSON, so parsing them throws. The catch
            // below prints the trace and shows the failure dialog.
            JSONObject jObj = new JSONObject(res);
            // optInt gives 0 when ID is missing or not numeric, so those replies count as
            // failures. For example, {"ID":42} succeeds and {"ID":0} fails.
            if (jObj.optInt("ID") > 0) {
                Utils.showCustomAlertDialog(mActivity, "Upload Response", "Document uploaded successfully.", "Ok", true, "", false, new CustomAlertDialogListener() {
                    @Override
                    public void positiveButtonWork() {
                        // The details screen is started before this activity finishes, so Back
                        // from the details screen does not return to the upload form.
                        Intent intent = new Intent(mActivity, BookingRequestDetailsActivity.class);
                        intent.putExtra("TRAVEL_ID", travelId);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }

                    @Override
                    public void negativeButtonWork() {

                    }
                });
            } else {
                Utils.showCustomAlertDialog(mActivity, "Upload Response", "Document uploading failed. Please try again.", "Ok", true, "", false, new CustomAlertDialogListener() {
                    @Override
                    public void negativeButtonWork() {

                    }

                    @Override
                    public void positiveButtonWork() {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when the result is not JSON, for example an HTTP error text or an
            // exception's toString; the user sees the same message as for a non-positive ID.
            Utils.showCustomAlertDialog(mActivity, "Upload Response", "Document uploading failed. Please try again.", "Ok", true, "", false, new CustomAlertDialogListener() {
                @Override
                public void negativeButtonWork() {

                }

                @Override
                public void positiveButtonWork() {

                }
            });
        }
    }
}
