/*
 * Shows one day's project time log and lets the user add tasks to it and save it. On each start
 * the fragment fetches that day's logged projects and tasks into projectLogArrList, which
 * ProjectLogAdapter renders as nested lists. It also fetches the projects and tasks the user may
 * log against and fills the two dropdowns from them. Picking a project and then a task either
 * appends a new TaskLog under an existing or new project entry, or reports a duplicate. Save reads
 * hours, units and descriptions back from the nested rows, checks the totals and posts them.
 * setDate and setIsLogEditable must be called before onStart, and onStop clears the shared lists
 * so the next onStart rebuilds them.
 */
package com.drarovo.cyberengine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.activity.BaseActivity;
import com.drarovo.cyberengine.adapter.ProjectLogAdapter;
import com.drarovo.cyberengine.helpers.DropDownViewForXML;
import com.drarovo.cyberengine.listener.CheckInCheckOutCallBack;
import com.drarovo.cyberengine.listener.CustomAlertDialogListener;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.listener.UpdateProjectListAfterDeletingTaskListener;
import com.drarovo.cyberengine.models.polog.ProjectAndTaskModel;
import com.drarovo.cyberengine.models.polog.ProjectLogEntry;
import com.drarovo.cyberengine.models.polog.TaskLog;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.AppConstants;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements CheckInCheckOutCallBack to rebuild its own view, and passes itself to
 * ProjectLogAdapter as the UpdateProjectListAfterDeletingTaskListener so the adapter can report
 * task deletions back here.
 */
public class POEntryFragment extends BaseFragment implements CheckInCheckOutCallBack,
        UpdateProjectListAfterDeletingTaskListener, View.OnClickListener {

    private VolleyTaskManager volleyTaskManager;
    private Context mContext;
    private Prefs mPrefs;
    private ImageView iv_no_data_found;
    private TextView tv_date_day;
    private RecyclerView rvLogDetails;
    private ProjectLogAdapter sProjectLogAdapter;
    private DropDownViewForXML dropdownProject, dropdownProjectTask;
    private Button btnSave;
    /**
     * Id of the project last picked in the project dropdown, kept as a string; it is parsed to int
     * for the map lookup in the task dropdown and when a new ProjectLogEntry is created, so it
     * must hold a numeric id by then.
     */
    private String currProjectId;
    /**
     * date is expected in yyyy-MM-dd form and is reformatted for display and for every request;
     * the other strings are copied from the picked project and task and fill new TaskLog rows.
     */
    private String date = "", currProjectName = "", currProjectTypeIsHourBase = "", currProjectDeptId = "", currTaskName = "";
    /**
     * currProjectPosition is written only by isProjectAvailable and says which projectLogArrList
     * entry a new task is added under.
     */
    private int currProjectPosition = 0, currTaskId;
    /**
     * The same list instance is handed to ProjectLogAdapter, so adding to or clearing it here
     * changes what the adapter shows once it is notified.
     */
    private ArrayList<ProjectLogEntry> projectLogArrList = new ArrayList<>();
    /**
     * Null until the first successful project/task fetch; it then holds one entry per distinct
     * project_id, in server order, matching the project dropdown items index for index.
     */
    private ArrayList<ProjectAndTaskModel> projectArrList;
    private ArrayList<TaskLog> taskProjectLogArrList = new ArrayList<>();
    /**
     * One entry per distinct task_id across all projects, in server order; it is also null until
     * the first successful fetch.
     */
    private ArrayList<ProjectAndTaskModel> taskArrList;
    /**
     * Maps a numeric project id to its tasks, in the same order that the project dropdown click
     * filters taskArrList, so task dropdown index i picks the same task in both.
     */
    private HashMap<Integer, ArrayList<ProjectAndTaskModel>> mProjectAndTaskListHashMap = new HashMap<>();
    /**
     * Defaults to true; when false, the save button and both dropdowns are disabled and the
     * adapter is told to render rows read-only.
     */
    private boolean isLogEditable = true;




    /**
     * Takes no arguments; the caller supplies the date and the edit flag through the setters
     * before the fragment starts.
     */
    public static POEntryFragment newInstance() {
        return new POEntryFragment();
    }

    /**
     * onAttach runs before onCreateView, so the context and the helpers that initView and the
     * requests depend on exist in time.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initFragment(context);
    }

    /**
     * Expects yyyy-MM-dd; with the default empty string, the date conversions in onStart and in
     * the requests have nothing to parse.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setIsLogEditable(boolean isLogEditable) {
        this.isLogEditable = isLogEditable;
    }

    /**
     * Builds the request manager and preferences reader from the attaching context; both are
     * reused by every request this fragment makes.
     */
    private void initFragment(Context context) {
        mContext = context;
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);

    }

    /**
     * Inflates the layout and binds the views only; data loading waits for onStart so it repeats
     * on each return to the screen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_po_entry, container, false);

        initView(v);



        return v;
    }

    /**
     * Runs on every start, including after a detach/attach, so the lists cleared in onStop are
     * refilled here.
     */
    @Override
    public void onStart() {
        super.onStart();

        Log.d("@@@ ", "isLogEditable==> " + isLogEditable);

        // Converts the stored yyyy-MM-dd date to a day, short month name and year for the header.
        tv_date_day.setText(Utils.changeDateTimeFormat(date, "yyyy-MM-dd", "dd MMM yyyy"));
        // Applies the edit lock to the save button and both dropdowns; onResume repeats the same
        // step.
        if (isLogEditable) {
            btnSave.setEnabled(true);
            dropdownProject.setEnabled(true);
            dropdownProjectTask.setEnabled(true);
        } else {
            btnSave.setEnabled(false);
            dropdownProject.setEnabled(false);
            dropdownProjectTask.setEnabled(false);
        }
        // The log fetch's success callback writes to sProjectLogAdapter, which the next line
        // assigns, so it relies on the response arriving after that line runs. The adapter is
        // rebuilt on each start around the same projectLogArrList instance.
        fetchProjectsLogDetails();
        setProjectLogDetailsAdapter();
        fetchProjectsAndTaskList();
        // Listeners are registered again on each start, replacing those set on the previous start.
        clickEvents();

    }

    /**
     * Re-applies the edit lock so a change made through setIsLogEditable between start and resume
     * still takes effect.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (isLogEditable) {
            btnSave.setEnabled(true);
            dropdownProject.setEnabled(true);
            dropdownProjectTask.setEnabled(true);
        } else {
            btnSave.setEnabled(false);
            dropdownProject.setEnabled(false);
            dropdownProjectTask.setEnabled(false);
        }
    }

    /**
     * Clearing the lists here stops the next onStart fetch from appending the same day's projects
     * a second time.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Detaches the adapter so the RecyclerView stops drawing rows whose backing list is about
        // to be emptied.
        rvLogDetails.setAdapter(null);
        if (projectArrList != null && projectArrList.size() > 0)
            projectArrList.clear();
        if (projectLogArrList != null && projectLogArrList.size() > 0)
            projectLogArrList.clear();
        if (taskProjectLogArrList != null && taskProjectLogArrList.size() > 0)
            taskProjectLogArrList.clear();
        if (mProjectAndTaskListHashMap != null && mProjectAndTaskListHashMap.size() > 0)
            mProjectAndTaskListHashMap.clear();
    }

    /**
     * Binds views and sets up the outer list as a vertical, non-nested-scrolling list that sizes
     * itself to its content.
     */
    private void initView(View v) {
        iv_no_data_found = v.findViewById(R.id.iv_no_data_found);
        tv_date_day = v.findViewById(R.id.tv_date_day);
        rvLogDetails = v.findViewById(R.id.rvLogDetails);
        btnSave = v.findViewById(R.id.btnSave);
        dropdownProject = v.findViewById(R.id.dropdown_project);
        dropdownProjectTask = v.findViewById(R.id.dropdown_subproject);
        rvLogDetails.setHasFixedSize(false);
        rvLogDetails.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvLogDetails.setItemAnimator(new DefaultItemAnimator());
        rvLogDetails.setNestedScrollingEnabled(false);
        rvLogDetails.computeVerticalScrollOffset();

        // An empty tag marks "no project chosen"; the project click replaces it with the chosen
        // id. The placeholder texts stay until the project list arrives.
        dropdownProject.setTag("");
        dropdownProjectTask.setTag("");
        dropdownProject.setText("Project not available");
        dropdownProjectTask.setText("Task not available");

    }



    //=================== fetch projects log details ============================
    private void fetchProjectsLogDetails() {
        // The log request uses upper-case keys and a dd/MM/yyyy date, unlike the lower-case keys
        // used by fetchProjectsAndTaskList.
        HashMap<String, Object> param = new HashMap<>();
        param.put("USER_ID", mPrefs.getUserId());

        String reformattedStr = Utils.changeDateTimeFormat(date, "yyyy-MM-dd", "dd/MM/yyyy");
        param.put("LOG_DATE", reformattedStr);
        System.out.println(reformattedStr);

        volleyTaskManager.getProjectLogDetails(new JSONObject(param), true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    if (response.optBoolean("status")) {
                        // Expects result.projects to be an array of projects, each holding a
                        // TaskList array; a missing or empty projects array takes the no-data
                        // branch below.
                        JSONArray result = response.optJSONObject("result").optJSONArray("projects");
                        if (result != null && result.length() > 0) {
                            for (int i = 0; i < result.length(); i++) {
                                ProjectLogEntry entryLog = new ProjectLogEntry();
                                entryLog.setProjectId(result.optJSONObject(i).optInt("PROJECT_ID"));
                                entryLog.setProjectName(result.optJSONObject(i).optString("PROJECT_NAME"));
                                // TaskList is read without a null check, so every project object
                                // in the response must carry that array.
                                JSONArray resultSubArr = result.optJSONObject(i).optJSONArray("TaskList");

                                ArrayList<TaskLog> projectLogDetailsArrList = new ArrayList<>();
                                for (int j = 0; j < resultSubArr.length(); j++) {
                                    TaskLog projectLogDetails = new TaskLog();
                                    projectLogDetails.setTASK_NAME(resultSubArr.optJSONObject(j).optString("TASK_NAME"));
                                    projectLogDetails.setABSENCESLOGID(resultSubArr.optJSONObject(j).optString("ABSENCES_LOG_ID"));
                                    projectLogDetails.setACTUALEXPENSEPERUNIT(resultSubArr.optJSONObject(j).optString("ACTUAL_EXPENSE_PER_UNIT"));
                                    projectLogDetails.setAPPROVALEMPID(resultSubArr.optJSONObject(j).optString("APPROVAL_EMP_ID"));
                                    projectLogDetails.setAPPROVEDBY(resultSubArr.optJSONObject(j).optString("APPROVED_BY"));
                                    projectLogDetails.setAPPROVEDHOURS(resultSubArr.optJSONObject(j).optString("APPROVED_HOURS"));
                                    projectLogDetails.setAPPROVEDUNITS(resultSubArr.optJSONObject(j).optString("APPROVED_UNITS"));
                                    projectLogDetails.setBILLABLEHOURS(resultSubArr.optJSONObject(j).optString("BILLABLE_HOURS"));
                                    projectLogDetails.setCREATEDBYID(resultSubArr.optJSONObject(j).optString("CREATED_BY_ID"));
                                    projectLogDetails.setCREATEDDATETIME(resultSubArr.optJSONObject(j).optString("CREATED_DATETIME"));
                                    projectLogDetails.setDESCRIPTION(resultSubArr.optJSONObject(j).optString("DESCRIPTION"));
                                    projectLogDetails.setEMPDEPTID(resultSubArr.optJSONObject(j).optString("EMP_DEPT_ID"));
                                    projectLogDetails.setEMPHOURLYCOST(resultSubArr.optJSONObject(j).optString("EMP_HOURLY_COST"));
                                    projectLogDetails.setEMPUNITCOST(resultSubArr.optJSONObject(j).optString("EMP_UNIT_COST"));
                                    projectLogDetails.setHOURS(resultSubArr.optJSONObject(j).optString("HOURS"));
                                    projectLogDetails.setID(resultSubArr.optJSONObject(j).optString("ID"));
                                    projectLogDetails.setISHOURBASED(resultSubArr.optJSONObject(j).optString("IS_HOUR_BASED"));
                                    projectLogDetails.setISLOGAPPROVED(resultSubArr.optJSONObject(j).optString("IS_LOG_APPROVED"));
                                    projectLogDetails.setLOGDATE(resultSubArr.optJSONObject(j).optString("LOG_DATE"));
                                    projectLogDetails.setMODIFIEDBYID(resultSubArr.optJSONObject(j).optString("MODIFIED_BY_ID"));
                                    projectLogDetails.setMODIFIEDDATETIME(resultSubArr.optJSONObject(j).optString("MODIFIED_DATETIME"));
                                    projectLogDetails.setPENDINGHOURS(resultSubArr.optJSONObject(j).optString("PENDING_HOURS"));
                                    projectLogDetails.setPENDINGUNITS(resultSubArr.optJSONObject(j).optString("PENDING_UNITS"));
                                    projectLogDetails.setPLANNEDEXPENSEPERUNIT(resultSubArr.optJSONObject(j).optString("PLANNED_EXPENSE_PER_UNIT"));
                                    projectLogDetails.setPROFITLOSSAMOUNT(resultSubArr.optJSONObject(j).optString("PROFIT_LOSS_AMOUNT"));
                                    projectLogDetails.setPROJECTBILLABLEPERCENT(resultSubArr.optJSONObject(j).optString("PROJECT_BILLABLE_PERCENT"));
                                    projectLogDetails.setPROJECTCATEGORY(resultSubArr.optJSONObject(j).optString("PROJECT_CATEGORY"));
                                    projectLogDetails.setPROJECTCODE(resultSubArr.optJSONObject(j).optString("PROJECT_CODE"));
                                    projectLogDetails.setPROJECTDEPTID(resultSubArr.optJSONObject(j).optString("PROJECT_DEPT_ID"));
                                    projectLogDetails.setPROJECTID(resultSubArr.optJSONObject(j).optString("PROJECT_ID"));
                                    projectLogDetails.setPROJECTTYPE(resultSubArr.optJSONObject(j).optString("PROJECT_TYPE"));
                                    projectLogDetails.setREJECTEDHOURS(resultSubArr.optJSONObject(j).optString("REJECTED_HOURS"));
                                    projectLogDetails.setREJECTEDUNITS(resultSubArr.optJSONObject(j).optString("REJECTED_UNITS"));
                                    projectLogDetails.setREMARKS(resultSubArr.optJSONObject(j).optString("REMARKS"));
                                    projectLogDetails.setSUBPROJECTID(resultSubArr.optJSONObject(j).optString("SUB_PROJECT_ID"));
                                    projectLogDetails.setTASKID(resultSubArr.optJSONObject(j).optString("TASK_ID"));
                                    projectLogDetails.setUNIT(resultSubArr.optJSONObject(j).optString("UNIT"));
                                    projectLogDetails.setIS_TASK_ASSIGNED(resultSubArr.optJSONObject(j).optString("IS_TASK_ASSIGNED"));
                                    // Rows from the server are marked "False", while rows added
                                    // locally in insertTaskToExistingProject are marked "True", so
                                    // the adapter can tell the two apart.
                                    projectLogDetails.setIS_NEWLY_ADDED("False");

                                    projectLogDetailsArrList.add(projectLogDetails);
                                }
                                // projectLogArrList.size() is read before the entry is added on
                                // the next lines, so it equals the index this project will take.
                                // For example, the third project gets index 2.
                                sProjectLogAdapter.addSubProjectAdapter(
                                        projectLogArrList.size(), projectLogDetailsArrList, isLogEditable);

                                entryLog.setTaskLogDetails(projectLogDetailsArrList);
                                projectLogArrList.add(entryLog);
                                // Hides the empty-state image and shows save as soon as at least
                                // one project has been parsed.
                                iv_no_data_found.setVisibility(View.GONE);
                                btnSave.setVisibility(View.VISIBLE);
                            }
                            // Refreshes the outer list on the UI thread; if the fragment has no
                            // activity at that moment, the exception is caught and the refresh is
                            // skipped.
                            try {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        rvLogDetails.getAdapter().notifyDataSetChanged();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A successful response with no projects shows the empty-state image
                            // and hides save, since there is nothing to submit.
                            iv_no_data_found.setVisibility(View.VISIBLE);
                            btnSave.setVisibility(View.GONE);
                        }
                    } else {
                        // An authentication-failure code logs the user out through the hosting
                        // BaseActivity; any other failure shows the server's error_message, or a
                        // default text if it has none.
                        int error_code = response.optInt("error_code");
                        if (error_code == AppConstants.ERROR_CODE_AUTHENTICATION_FAILURE) {
                            if (getActivity() != null)
                                ((BaseActivity) getActivity()).logout();
                        } else {
                            String errMsg = "Unexpected error. Please try again.";
                            if (response.opt("error_message") != null) {
                                errMsg = response.optString("error_message");
                            }
                            iv_no_data_found.setVisibility(View.VISIBLE);
                            btnSave.setVisibility(View.GONE);
                            Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onError() {
            }

        });
    }

    //==================== send projects log details ==============================
    private void sendProjectsLogDetails(JSONObject jsonObjectA) {
        // Posts the payload built by the save handler; on success the server's message is shown in
        // a dialog whose positive action closes this fragment.
        volleyTaskManager.sendProjectLogDetails(jsonObjectA, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                if (response.optBoolean("status")) {

                    // optString never returns null, so any successful response shows the dialog,
                    // even when it carries no message.
                    if (response.optJSONObject("result").optString("message") != null) {
                        Utils.showCustomAlertDialog(getActivity(), getResources().getString(R.string.app_name),
                                response.optJSONObject("result").optString("message"), "Ok", true,
                                "Cancel", false, new CustomAlertDialogListener() {
                                    @Override
                                    public void positiveButtonWork() {
                                        closeFragment();
                                    }

                                    @Override
                                    public void negativeButtonWork() {

                                    }
                                });

                    }

                } else {
                    // Same error handling as the fetch, except that non-auth errors appear in an
                    // OK dialog instead of a toast.
                    int error_code = response.optInt("error_code");
                    if (error_code == AppConstants.ERROR_CODE_AUTHENTICATION_FAILURE) {
                        if (getActivity() != null)
                            ((BaseActivity) getActivity()).logout();
                    } else {
                        String errMsg = "Unexpected error. Please try again.";
                        if (response.opt("error_message") != null) {
                            errMsg = response.optString("error_message");
                        }
                        Utils.showAlertDialogOk(mContext, errMsg);
                    }

                }

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Items are added in projectArrList order, which is why the project click can use its position
     * directly as an index into that list. The task dropdown is disabled until a project is
     * picked.
     */
    private void prepareProjectDropDownList(ArrayList<ProjectAndTaskModel> projectArrList) {
        Log.d("@@@ ", "Preparing project spinner");
        if (projectArrList.size() > 0) {
            String[] projectArrayForDropdown = new String[projectArrList.size()];
            for (int i = 0; i < projectArrList.size(); i++) {
                projectArrayForDropdown[i] = projectArrList.get(i).getProjectName();
            }
            dropdownProject.setItems(projectArrayForDropdown);
            dropdownProject.setText("Select project");
            dropdownProjectTask.setEnabled(false);
            dropdownProjectTask.setText("Select task");
        } else {
            dropdownProject.setText("Project not available");
        }
    }

    /**
     * Receives the tasks already filtered to the current project; with none, the task dropdown
     * keeps its items from before and only its text changes.
     */
    private void prepareSubProjectDropDownList(ArrayList<ProjectAndTaskModel> subProjectArrList) {
        Log.d("@@@ ", "Preparing task spinner");
        if (subProjectArrList.size() > 0) {
            String[] arrayForDropdown = new String[subProjectArrList.size()];
            for (int i = 0; i < subProjectArrList.size(); i++) {
                arrayForDropdown[i] = subProjectArrList.get(i).getTaskName();
            }
            dropdownProjectTask.setItems(arrayForDropdown);
            dropdownProjectTask.setText("Select task");
        } else {
            dropdownProjectTask.setText("Task not available");
        }
    }

    /**
     * Wires three actions: a project pick fills the task dropdown, a task pick adds a row for that
     * task, and save validates and submits.
     */
    private void clickEvents() {

        dropdownProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                   @Override
                                                   public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                                       try {
                                                           Log.d("@@@ ", "project spinner item click");
                                                           // The tag records the chosen project id so the
                                                           // dropdown carries the selection itself; the other
                                                           // fields feed the TaskLog rows built later.
                                                           dropdownProject.setTag(projectArrList.get(i).getProjectId());
                                                           currProjectId = projectArrList.get(i).getProjectId();
                                                           currProjectName = projectArrList.get(i).getProjectName();
                                                           currProjectTypeIsHourBase = projectArrList.get(i).getIsHourBased();
                                                           currProjectDeptId = projectArrList.get(i).getProjectDeptId();

                                                           // set up task list
                                                           ArrayList<ProjectAndTaskModel> tmpTaskArry = new ArrayList<>();
                                                           // Tasks are filtered in taskArrList order, which
                                                           // matches the order of the per-project map lists. If
                                                           // taskArrList is empty, the task dropdown stays
                                                           // disabled. If it is still null because the fetch
                                                           // has not returned, the exception is swallowed and
                                                           // the pick has no effect beyond the fields already
                                                           // set.
                                                           if (taskArrList.size() > 0) {
                                                               for (int j = 0; j < taskArrList.size(); j++) {
                                                                   if (taskArrList.get(j).getProjectId().equals(currProjectId)) {
                                                                       tmpTaskArry.add(taskArrList.get(j));
                                                                   }
                                                               }
                                                               dropdownProjectTask.setEnabled(true);
                                                               prepareSubProjectDropDownList(tmpTaskArry);
                                                           }
                                                       } catch (Exception e) {
                                                       }

                                                   }
                                               }
        );


        dropdownProjectTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Index i lines up with the filtered list shown in the task dropdown. For
                    // example, with taskArrList [T1 of P5, T2 of P7, T3 of P5], P5 maps to [T1,
                    // T3], and picking index 1 gives T3.
                    currTaskId = Integer.parseInt(mProjectAndTaskListHashMap.get(Integer.parseInt(currProjectId)).get(i).getTaskId());
                    currTaskName = mProjectAndTaskListHashMap.get(Integer.parseInt(currProjectId)).get(i).getTaskName();
                    checkProjectAndTaskIsAvailableOrNot();
                    btnSave.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Save gathers every visible task row, validates hours, and sends a single POHour_list
        // array; any exception, such as a non-numeric hour, ends the handler without sending.
        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                double sumOfHours = 0.0;
                try {

                    boolean isValidEntry = true;

                    // Walks the outer list's current child views and looks each one up by adapter
                    // position, pairing row i with projectLogArrList entry i and its inner list
                    // with that entry's task list.
                    for (int i = 0; i < rvLogDetails.getChildCount(); i++) {

                        int positionForSubEntry = i;
                        RecyclerView rvSubProjectLogDetails = rvLogDetails.findViewHolderForAdapterPosition(
                                (int) positionForSubEntry).itemView.findViewById(R.id.rvSubProjectLogDetails);

                        ArrayList<TaskLog> subEntryList = projectLogArrList.get(positionForSubEntry).getTaskLogDetails();
                        for (int j = 0; j < rvSubProjectLogDetails.getChildCount(); j++) {
                            int position = j;
                            RecyclerView.ViewHolder holder = rvSubProjectLogDetails.findViewHolderForAdapterPosition((int) position);
                            EditText etHour = holder.itemView.findViewById(R.id.etTotalLoggedHour);
                            EditText etUnit = holder.itemView.findViewById(R.id.etUnit);
                            EditText etDesc = holder.itemView.findViewById(R.id.et_log_desc);

                            // An empty unit field is sent as "0.00"; the hour stays "0.00" unless
                            // a positive value was typed.
                            String hour = "0.00";
                            String unit = etUnit.getText().toString();
                            if (unit.isEmpty()) {
                                unit = "0.00";
                            }

                            String strHour = etHour.getText().toString();
                            // A blank or non-positive hour makes the save invalid only for an
                            // hour-based task ("True"); other tasks are accepted and sent with
                            // hour "0.00".
                            if (strHour.isEmpty() || Double.parseDouble(strHour) <= 0) {
                                boolean isHourBase = subEntryList.get(position).getISHOURBASED().equals("True");
                                if(isHourBase){
                                    isValidEntry = false;
                                }
                            } else {
                                hour = strHour;
                            }
                            // Running total of hours across all projects, checked after the loop
                            // against a 0 to 24 range.
                            sumOfHours = sumOfHours + Double.parseDouble(hour);
                            TaskLog entry = subEntryList.get(position);
                            // Each row is rebuilt from the typed hour, unit and description plus
                            // the stored TaskLog fields. The date is sent in dd/MM/yyyy form, the
                            // same as in the fetch.
                            JSONObject jsonObjectA = new JSONObject();
                            jsonObjectA.put("UNIT", unit);
                            jsonObjectA.put("HOURS", hour);
                            jsonObjectA.put("DESCRIPTION", etDesc.getText().toString());
                            jsonObjectA.put("ID", entry.getID());
                            jsonObjectA.put("CREATED_BY_ID", entry.getCREATEDBYID());
                            jsonObjectA.put("LOG_DATE", Utils.changeDateTimeFormat(date, "yyyy-MM-dd", "dd/MM/yyyy"));
                            jsonObjectA.put("PROJECT_ID", entry.getPROJECTID());
                            jsonObjectA.put("TASK_ID", entry.getTASKID());
                            jsonObjectA.put("PROJECT_TYPE", entry.getPROJECTTYPE());
                            jsonObjectA.put("IS_LOG_APPROVED", entry.getISLOGAPPROVED());
                            jsonObjectA.put("EMP_DEPT_ID", entry.getEMPDEPTID());
                            jsonObjectA.put("PROJECT_DEPT_ID", entry.getPROJECTDEPTID());
                            jsonObjectA.put("BILLABLE_HOURS", entry.getBILLABLEHOURS());
                            jsonObjectA.put("APPROVAL_EMP_ID", entry.getAPPROVALEMPID());
                            jsonObjectA.put("APPROVED_HOURS", entry.getAPPROVEDHOURS());
                            jsonObjectA.put("PENDING_HOURS", entry.getPENDINGHOURS());
                            jsonObjectA.put("PENDING_UNITS", entry.getPENDINGUNITS());
                            jsonObjectA.put("APPROVED_UNITS", entry.getAPPROVEDUNITS());
                            jsonObjectA.put("REJECTED_HOURS", entry.getREJECTEDHOURS());
                            jsonObjectA.put("REJECTED_UNITS", entry.getREJECTEDUNITS());
                            jsonObjectA.put("REMARKS", entry.getREMARKS());

                            jsonArray.put(jsonObjectA);
                        }
                    }
                    // The total-hours check applies if any task in any project is hour-based, even
                    // when other tasks are not.
                    boolean isHourBase = false;
                    for (int k = 0; k < projectLogArrList.size(); k++) {
                        for (TaskLog t : projectLogArrList.get(k).getTaskLogDetails()) {
                            if (t.getISHOURBASED().equals("True")) {
                                isHourBase = true;
                            }
                        }
                    }
                    if (isHourBase) {
                        // The total must be above 0 and at most 24. For example, 8.5 plus 16 gives
                        // 24.5 and fails, while 8 plus 16 gives exactly 24 and passes.
                        if (sumOfHours > 24.0 || sumOfHours <= 0) {
                            isValidEntry = false;
                        }
                    }
                    if (!isValidEntry) {
                        // One message covers both failure cases, so the user is not told which
                        // rule was broken.
                        Utils.showAlertDialogOk(getActivity(), "1. Log hour should be greater than 0. \n2. Total log hour should be in between 0 to 24.");

                    } else {
                        // The payload goes out only when every check passed, wrapped under the
                        // POHour_list key.
                        jsonObject.put("POHour_list", jsonArray);
                        sendProjectsLogDetails(jsonObject);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Decides what a task pick does. No logs yet, or the project is not logged, adds a new project
     * with the task. A logged project without the task gains the task. A logged task with approved
     * hours asks before adding more. Any other logged task only shows a toast.
     */
    private void checkProjectAndTaskIsAvailableOrNot() {
        if (projectLogArrList.size() > 0) {
            // isProjectAvailable must run first, because it fills taskProjectLogArrList and
            // currProjectPosition, which the checks and inserts below rely on.
            if (isProjectAvailable()) {
                if (isSubProjectAvailable()) {
                    if (isTaskHoursApproved()) {
                        String msgStr = "You have already logged for " + currTaskName.toUpperCase() + " and your logged hours are approved. Do you want to add more hours?";
                        Utils.showCustomAlertDialog(getActivity(), getResources().getString(R.string.app_name),
                                msgStr, "Yes", true, "No", true, new CustomAlertDialogListener() {
                                    @Override
                                    public void positiveButtonWork() {
                                        // Confirming adds another row for the same task under the
                                        // project found by isProjectAvailable.
                                        insertTaskToExistingProject(currProjectPosition);
                                    }

                                    @Override
                                    public void negativeButtonWork() {

                                    }
                                });
                    } else {
                        Toast.makeText(mContext, "Already added.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    insertTaskToExistingProject(currProjectPosition);
                }
            } else {
                insertNewProjectAndTask();
            }
        } else {
            insertNewProjectAndTask();
        }
    }

    /**
     * Compares ids as strings; on a match it copies that project's tasks into
     * taskProjectLogArrList and records the index, then stops at the first match.
     */
    private Boolean isProjectAvailable() {
        for (int i = 0; i < projectLogArrList.size(); i++) {
            if (String.valueOf(projectLogArrList.get(i).getProjectId()).equals(currProjectId)) {
                taskProjectLogArrList.clear();
                taskProjectLogArrList.addAll(projectLogArrList.get(i).getTaskLogDetails());
                currProjectPosition = i;
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the picked task by comparing its int id, turned into a string, with each stored
     * TASKID string.
     */
    private Boolean isSubProjectAvailable() {
        for (int i = 0; i < taskProjectLogArrList.size(); i++) {
            if (taskProjectLogArrList.get(i).getTASKID().equals(String.valueOf(currTaskId))) {
                return true;
            } else {
                continue;
            }
        }
        return false;
    }

    /**
     * Boolean.valueOf is true only for "true" in any case, so values such as "1" or the "0" set on
     * new rows count as not approved. The loop stops at the first approved row for the task.
     */
    private Boolean isTaskHoursApproved() {
        Boolean isLogApproved = false;
        for (int i = 0; i < taskProjectLogArrList.size(); i++) {
            if ((taskProjectLogArrList.get(i).getTASKID().equals(String.valueOf(currTaskId))) && (Boolean.valueOf(taskProjectLogArrList.get(i).getISLOGAPPROVED()))) {
                isLogApproved = true;
                break;
            } else {
                isLogApproved = false;
            }
        }
        return isLogApproved;
    }

    /**
     * The new entry is appended first, so size() - 1 is its index when the task is inserted under
     * it.
     */
    private void insertNewProjectAndTask() {
        ProjectLogEntry entry = new ProjectLogEntry();
        entry.setProjectId(Integer.valueOf(currProjectId));
        entry.setProjectName(currProjectName);
        projectLogArrList.add(entry);
        insertTaskToExistingProject(projectLogArrList.size() - 1);
        sProjectLogAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a blank row for the picked task: ids from the selection and preferences, zero counts,
     * and IS_NEWLY_ADDED "True". The adapter then attaches it to the project at parentPosition and
     * the list scrolls there.
     */
    private void insertTaskToExistingProject(int parentPosition) {
        TaskLog projectLogAdapterModel = new TaskLog();
        projectLogAdapterModel.setCREATEDBYID(String.valueOf(mPrefs.getUserId()));
        projectLogAdapterModel.setLOGDATE(date);
        projectLogAdapterModel.setPROJECTID(currProjectId);
        projectLogAdapterModel.setTASKID(String.valueOf(currTaskId));
        projectLogAdapterModel.setPROJECTTYPE("Project");
        projectLogAdapterModel.setISLOGAPPROVED("0");
        projectLogAdapterModel.setEMPDEPTID(String.valueOf(mPrefs.getUserDepartmentId()));
        projectLogAdapterModel.setPROJECTDEPTID(currProjectDeptId);
        projectLogAdapterModel.setBILLABLEHOURS("0");
        projectLogAdapterModel.setAPPROVALEMPID("0");
        projectLogAdapterModel.setAPPROVEDHOURS("0");
        projectLogAdapterModel.setPENDINGHOURS("0");
        projectLogAdapterModel.setPENDINGUNITS("0");
        projectLogAdapterModel.setAPPROVEDUNITS("0");
        projectLogAdapterModel.setREJECTEDHOURS("0");
        projectLogAdapterModel.setREJECTEDUNITS("0");
        projectLogAdapterModel.setREMARKS("");
        projectLogAdapterModel.setTASK_NAME(currTaskName);
        projectLogAdapterModel.setISHOURBASED(currProjectTypeIsHourBase);
        projectLogAdapterModel.setIS_NEWLY_ADDED("True");
        // Only projects that are not hour-based get HOURS "0" up front; hour-based rows leave it
        // unset so the user has to enter a value.
        if (currProjectTypeIsHourBase.equals("False")) {
            projectLogAdapterModel.setHOURS("0");
        }
        iv_no_data_found.setVisibility(View.GONE);
        btnSave.setVisibility(View.VISIBLE);
        // The edit flag is passed along so the new row follows the same read-only rule as the
        // fetched rows.
        sProjectLogAdapter.updateList(projectLogAdapterModel, parentPosition, isLogEditable);
        sProjectLogAdapter.notifyDataSetChanged();
        rvLogDetails.scrollToPosition(parentPosition);
    }

    /**
     * Creates the adapter around the shared log list and the empty-state image, with this fragment
     * as its deletion listener.
     */
    private void setProjectLogDetailsAdapter() {
        sProjectLogAdapter = new ProjectLogAdapter(mContext, projectLogArrList, iv_no_data_found, this);
        rvLogDetails.setAdapter(sProjectLogAdapter);
    }

    /**
     * Fetches the projects and tasks the user may log for the date; each response row pairs one
     * project with one task, so the same project repeats across rows.
     */
    private void fetchProjectsAndTaskList() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("user_id", mPrefs.getUserId());
        String reformattedStr = Utils.changeDateTimeFormat(date, "yyyy-MM-dd", "dd/MM/yyyy");
        param.put("log_date", reformattedStr);
        volleyTaskManager.fetchProjectAndTaskList(param, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    if (response.optBoolean("status")) {
                        Log.d("@@@ ", "project & task list==> " + response.toString());
                        // Fresh lists on each success, so a second fetch replaces the dropdown
                        // data rather than adding to it.
                        projectArrList = new ArrayList<>();
                        taskArrList = new ArrayList<>();
                        JSONArray resArr = response.optJSONObject("result").optJSONArray("Projects");
                        for (int i = 0; i < resArr.length(); i++) {
                            // A project is kept only the first time its project_id appears, which
                            // gives the dropdown one item per project.
                            if (!isProjectAdded(projectArrList, resArr.optJSONObject(i).optString("project_id"))) {
                                ProjectAndTaskModel projectAndTaskModel = new ProjectAndTaskModel();
                                projectAndTaskModel.setHourlyCost(resArr.optJSONObject(i).optString("hourly_cost"));
                                projectAndTaskModel.setIsHourBased(resArr.optJSONObject(i).optString("is_hour_based"));
                                projectAndTaskModel.setProjectCategory(resArr.optJSONObject(i).optString("project_category"));
                                projectAndTaskModel.setProjectCode(resArr.optJSONObject(i).optString("project_code"));
                                projectAndTaskModel.setProjectDeptId(resArr.optJSONObject(i).optString("project_dept_id"));
                                projectAndTaskModel.setProjectId(resArr.optJSONObject(i).optString("project_id"));
                                projectAndTaskModel.setProjectName(resArr.optJSONObject(i).optString("project_name"));
                                projectAndTaskModel.setTaskAverageBudget(resArr.optJSONObject(i).optString("task_average_budget"));
                                projectAndTaskModel.setTaskId(resArr.optJSONObject(i).optString("task_id"));
                                projectAndTaskModel.setTaskName(resArr.optJSONObject(i).optString("task_name"));
                                projectAndTaskModel.setUserId(resArr.optJSONObject(i).optString("user_id"));
                                projectAndTaskModel.setWorkUnit(resArr.optJSONObject(i).optString("work_unit"));
                                projectArrList.add(projectAndTaskModel);
                            }

                            // Tasks are deduplicated by task_id across all projects, so a task_id
                            // that appears under a second project keeps only its first project.
                            if (!isTaskAdded(taskArrList, resArr.optJSONObject(i).optString("task_id"))) {
                                ProjectAndTaskModel projectAndTaskModel = new ProjectAndTaskModel();
                                projectAndTaskModel.setHourlyCost(resArr.optJSONObject(i).optString("hourly_cost"));
                                projectAndTaskModel.setIsHourBased(resArr.optJSONObject(i).optString("is_hour_based"));
                                projectAndTaskModel.setProjectCategory(resArr.optJSONObject(i).optString("project_category"));
                                projectAndTaskModel.setProjectCode(resArr.optJSONObject(i).optString("project_code"));
                                projectAndTaskModel.setProjectDeptId(resArr.optJSONObject(i).optString("project_dept_id"));
                                projectAndTaskModel.setProjectId(resArr.optJSONObject(i).optString("project_id"));
                                projectAndTaskModel.setProjectName(resArr.optJSONObject(i).optString("project_name"));
                                projectAndTaskModel.setTaskAverageBudget(resArr.optJSONObject(i).optString("task_average_budget"));
                                projectAndTaskModel.setTaskId(resArr.optJSONObject(i).optString("task_id"));
                                projectAndTaskModel.setTaskName(resArr.optJSONObject(i).optString("task_name"));
                                projectAndTaskModel.setUserId(resArr.optJSONObject(i).optString("user_id"));
                                projectAndTaskModel.setWorkUnit(resArr.optJSONObject(i).optString("work_unit"));
                                taskArrList.add(projectAndTaskModel);
                            }
                        }

                        // Groups the deduplicated tasks under each project, preserving taskArrList
                        // order; this is the map the task dropdown reads by index.
                        for (int i = 0; i < projectArrList.size(); i++) {
                            ArrayList<ProjectAndTaskModel> itemList = new ArrayList<>();
                            for (int j = 0; j < taskArrList.size(); j++) {
                                if (projectArrList.get(i).getProjectId().equals(taskArrList.get(j).getProjectId())) {
                                    itemList.add(taskArrList.get(j));
                                }
                            }
                            // The key is the project id parsed to int, so a non-numeric project_id
                            // throws here and stops the callback.
                            mProjectAndTaskListHashMap.put(Integer.parseInt(projectArrList.get(i).getProjectId()), itemList);
                        }
                        prepareProjectDropDownList(projectArrList);

                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Linear search by exact string match on project id; an empty list returns false.
     */
    private boolean isProjectAdded(ArrayList<ProjectAndTaskModel> projectAndTaskModels, String projectId) {
        if (projectAndTaskModels.size() > 0) {
            for (int i = 0; i < projectAndTaskModels.size(); i++) {
                String tmpProjectId = projectAndTaskModels.get(i).getProjectId();
                if (tmpProjectId.equals(projectId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same linear search as isProjectAdded, keyed on task id.
     */
    private boolean isTaskAdded(ArrayList<ProjectAndTaskModel> projectAndTaskModels, String taskId) {
        if (projectAndTaskModels.size() > 0) {
            for (int i = 0; i < projectAndTaskModels.size(); i++) {
                String tmpTaskId = projectAndTaskModels.get(i).getTaskId();
                if (tmpTaskId.equals(taskId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Detaching and reattaching this fragment rebuilds its view and runs onStop and onStart again,
     * so both lists are cleared and fetched anew.
     */
    @Override
    public void onCheckInStatusChange() {
        ((BaseActivity) mContext).getSupportFragmentManager().beginTransaction().detach(this).attach(this).commit();
    }

    /**
     * Called by the adapter after a task row is removed. A project that still has tasks is only
     * refreshed. An empty project is removed from the list. If it was the last project, the whole
     * list is cleared and the empty-state image is shown.
     */
    @Override
    public void updateProjectListAfterDeletingTask(int parentPosition) {
        if (projectLogArrList.get(parentPosition).getTaskLogDetails().size() > 0) {
            sProjectLogAdapter.notifyProjectAdapterByPosition(parentPosition);
        } else {
            if (projectLogArrList.size() > 1) {
                sProjectLogAdapter.removeSingleProjectByPosition(parentPosition);
            } else {
                projectLogArrList.clear();
                sProjectLogAdapter.notifyDataSetChanged();
                iv_no_data_found.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
    private void onClickOnTheAddButton() {
        ProjectLogEntry projectEntryLog = new ProjectLogEntry();
        projectLogArrList.add(projectEntryLog);
        setProjectLogDetailsAdapter();
    }
}
