/*
 * Runs a screen where a manager picks a project, then one of its tasks, narrows candidate
 * employees by department and band, and assigns one to the task after a confirmation dialog. Every
 * step is a chained server call through VolleyTaskManager: project codes load when the view is
 * created and whenever the project field gains focus. Choosing a project fetches its tasks, which
 * then fetches departments and, after that, bands. Choosing a task fetches the members already
 * assigned to it. The selected*Id fields are shared state read by every request builder, with "0"
 * meaning nothing chosen.
 */
package com.drarovo.cyberengine.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.adapter.AssignedTaskMemberListAdapter;
import com.drarovo.cyberengine.adapter.BandSpinnerAdapter;
import com.drarovo.cyberengine.adapter.DepartmentSpinnerAdapter;
import com.drarovo.cyberengine.adapter.ProjectWiseEmployeeListSpinnerAdapter;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.AssignMemberToProjectDo;
import com.drarovo.cyberengine.models.assign_member_to_project.AssignedTaskMemberListDo;
import com.drarovo.cyberengine.models.assign_member_to_project.BandListDo;
import com.drarovo.cyberengine.models.assign_member_to_project.DepartmentListDo;
import com.drarovo.cyberengine.models.assign_member_to_project.ProjectCodeListDo;
import com.drarovo.cyberengine.models.assign_member_to_project.ProjectCodeResponseDo;
import com.drarovo.cyberengine.models.assign_member_to_project.ProjectWiseEmployeeListDo;
import com.drarovo.cyberengine.models.assign_member_to_project.ProjectWiseTaskListDo;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The fragment itself is the focus, touch and click listener for several views, so each handler
 * dispatches on the view id.
 */
public class AssignTaskMemberFragment extends BaseFragment implements View.OnFocusChangeListener, View.OnTouchListener, View.OnClickListener {
    private Activity activity;
    private AutoCompleteTextView mProjectCodeAutoComplete, mTaskCodeAutoComplete;
    private Spinner mDepartmentSpinner;
    private Spinner mBandSpinner;
    private Spinner mEmployeeNameSpinner;
    private Button mAssignToTaskBtn;

    private Context mContext;
    private Prefs mPrefs;
    private VolleyTaskManager volleyTaskManager;
    /**
     * Every selected*Id starts at "0", the same id the placeholder spinner entries carry, so
     * sendRequestToGetEmployeeList stays idle until real values replace all three of the ids it
     * checks.
     */
    private String selectedProjectId = "0";
    private String selectedDepartmentId = "0";
    private String selectedBandId = "0";
    /**
     * Reset to null whenever the employee spinner is reloaded and set again only when the user
     * picks an entry; it is sent as EMP_ID on assignment.
     */
    private String selectedEmployeeId = "0";
    private String selectedTaskId = "0";
    private AssignedTaskMemberListAdapter assignedTaskMemberListAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView mEmpRecyclerView;
    private ImageView mSearchImageView;
    private EditText mSearchEditText;
    /**
     * Last member list received from the server; filter() searches this full list, so typing in
     * the search box never narrows an already narrowed result.
     */
    ArrayList<AssignedTaskMemberListDo> assignedTaskMemberArrayList;
    /**
     * Replaced on every employee response; index 0 is always the "Select Employee" placeholder, so
     * a spinner position maps directly to a list index.
     */
    ArrayList<ProjectWiseEmployeeListDo> employeeListDoArrayList;
    /**
     * Holds the same list object as assignedTaskMemberArrayList, not a copy; it is what the search
     * watcher restores when the search text is cleared.
     */
    ArrayList<AssignedTaskMemberListDo> duplicateAssignedTaskMemberArrayList;
    /**
     * Spinner adapters are created on the first response and refreshed in place afterwards;
     * re-attaching one to its spinner puts the spinner back on position 0, the placeholder.
     */
    private DepartmentSpinnerAdapter departmentSpinnerAdapter;
    private BandSpinnerAdapter bandSpinnerAdapter;
    private ProjectWiseEmployeeListSpinnerAdapter employeeListSpinnerAdapter;
    private ImageView mNoDataFoundImageView;

    public AssignTaskMemberFragment() {
        // Required empty public constructor
    }

    public static AssignTaskMemberFragment newInstance() {
        return new AssignTaskMemberFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Setting up context, prefs and the network manager here means they exist before
        // onCreateView and before the first request in onViewCreated; the cast to Activity
        // requires the host context to be an Activity.
        initFragment(context);
    }

    private void initFragment(Context context) {
        this.mContext = context;
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
        activity = (Activity) mContext;
    }

    // Fragment overridden methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_assign_member_to_task, container, false);

        // Views must be looked up before setListenersToViews attaches anything to them.
        initView(view);
        setListenersToViews();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired only once the view exists, because the request reads the project field's current
        // text as its search text.
        sendRequestToGetProjectCode();
    }

    /**
     * Department heads send project_manager_id 0 and project managers send their own user id; a
     * user who is neither omits the key. If both flags are set, the department-head branch wins.
     */
    private void sendRequestToGetProjectCode() {
        String searchText = mProjectCodeAutoComplete.getText().toString();
        HashMap<String, Object> projectMap = new HashMap<>();
        projectMap.put("department_id", mPrefs.getUserDepartmentId());
        projectMap.put("search_text", searchText);
        if (mPrefs.getIsUserDepartmentHead()) {
            projectMap.put("project_manager_id", 0);
        } else if (mPrefs.getIsProjectManager()) {
            projectMap.put("project_manager_id", mPrefs.getUserId());
        }
        JSONObject projectJsonObj = new JSONObject(projectMap);
        volleyTaskManager.getProjectCodeListByDepatmentId(projectJsonObj, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObj) {
                Gson gson = new Gson();

                // A null body or a failed call (onError) leaves the project suggestions unchanged.
                if (jsonObj != null) {
                    ProjectCodeResponseDo projectCodeResponseDo = gson.fromJson(jsonObj.toString(), ProjectCodeResponseDo.class);

                    if (projectCodeResponseDo.isStatus()) {
                        if (projectCodeResponseDo.getResult() != null) {

                            ArrayList<ProjectCodeListDo> projectCodeListDoArrayList = projectCodeResponseDo.getResult().getPocCode_List();
                            setAdapterToProjectCodeAutoCompleteTextView(projectCodeListDoArrayList);
                        }
                    } else {
                        // A false status shows the server's error message instead of replacing the
                        // suggestions.
                        Toast.makeText(mContext, projectCodeResponseDo.getError_message(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Codes are copied into a string list in the same order as the objects. A clicked item is
     * resolved back to its project by text rather than by position, because a filtered dropdown
     * shows a subset whose positions differ from the full list.
     */
    private void setAdapterToProjectCodeAutoCompleteTextView(final ArrayList<ProjectCodeListDo> projectCodeListDoArrayList) {
        if (projectCodeListDoArrayList != null) {
            ArrayList<String> project_code_list = new ArrayList<>();
            for (int i = 0; i < projectCodeListDoArrayList.size(); i++) {
                project_code_list.add(i, projectCodeListDoArrayList.get(i).getProject_code());
            }
            //set adapter to auto complete text view
            final ArrayAdapter<String> pocProjectCodeAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, project_code_list);
            mProjectCodeAutoComplete.setAdapter(pocProjectCodeAdapter);
            // Suggestions appear after a single typed character.
            mProjectCodeAutoComplete.setThreshold(1);
            mProjectCodeAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mProjectCodeAutoComplete.getText().toString() != null) {
                        String clickedItemString = mProjectCodeAutoComplete.getText().toString();
                        // The first object whose code equals the field text wins; if none matches,
                        // selectedProjectId keeps its previous value and that id is still used for
                        // the task request below.
                        for (int i = 0; i < projectCodeListDoArrayList.size(); i++) {
                            if (clickedItemString.equals(projectCodeListDoArrayList.get(i).getProject_code())) {
                                selectedProjectId = projectCodeListDoArrayList.get(i).getProject_id();
                                break;
                            }
                        }
                        mProjectCodeAutoComplete.dismissDropDown();
                        Utils.hideKeyboard(activity);
                        // Every project selection reloads the task list, which in turn restarts
                        // the department and band chain.
                        sendRequestToGetProjectWiseTaskList(selectedProjectId);
                    } else {

                        selectedProjectId = null;

                    }
                    System.out.println("Testforselection" + selectedProjectId);
                }
            });
        }
    }

    private void sendRequestToGetProjectWiseTaskList(String selectedProjectId) {
        // The task text and id are cleared first so a task from the previous project is never sent
        // with the new one; clearing the text also triggers the task-field watcher with empty
        // text.
        mTaskCodeAutoComplete.setText("");
        selectedTaskId = "0";
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("PROJECT_ID", selectedProjectId);
        JSONObject mapObj = new JSONObject(stringObjectHashMap);
        volleyTaskManager.sendRequestToGetProjectWiseTaskList(mapObj, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObj) {
                Gson gson = new Gson();
                if (jsonObj != null) {
                    ProjectCodeResponseDo projectTaskResponseDo = gson.fromJson(jsonObj.toString(), ProjectCodeResponseDo.class);
                    if (projectTaskResponseDo.isStatus()) {
                        if (projectTaskResponseDo.getResult() != null) {
                            // Only a non-null task list starts the department request. Without
                            // one, an alert is shown and the member list is replaced by an adapter
                            // built on null.
                            if (projectTaskResponseDo.getResult().getProjectTaskListRes() != null) {
                                ArrayList<ProjectWiseTaskListDo> projectWiseTaskListDoArrayList = projectTaskResponseDo.getResult().getProjectTaskListRes();
                                setAdapterToTaskAutoCompleteTextView(projectWiseTaskListDoArrayList);
                                sendRequestToGetDepartmentList();
                            } else {
                                Utils.showAlertDialogOk(mContext, "No task is available for this project");
                                setAdapterToAssignedTaskMemberList(null);
                            }
                        }
                    } else {
                        // A false status shows the server's error message in a dialog, and neither
                        // tasks nor departments are loaded.
                        Utils.showAlertDialogOk(mContext, projectTaskResponseDo.getError_message());
                    }
                }
            }

            @Override
            public void onError() {
                System.out.println("Error");
            }
        });
    }

    /**
     * Works like the project field: task names are listed in order, and a clicked name is matched
     * back to its TASK_ID by text, first match winning.
     */
    private void setAdapterToTaskAutoCompleteTextView(final ArrayList<ProjectWiseTaskListDo> projectWiseTaskListDoArrayList) {
        ArrayList<String> task_code_list = new ArrayList<>();
        for (int i = 0; i < projectWiseTaskListDoArrayList.size(); i++) {
            task_code_list.add(i, projectWiseTaskListDoArrayList.get(i).getTASK_NAME());
        }
        final ArrayAdapter<String> taskCodeAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, task_code_list);
        mTaskCodeAutoComplete.setAdapter(taskCodeAdapter);
        mTaskCodeAutoComplete.setThreshold(1);
        mTaskCodeAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mTaskCodeAutoComplete.getText().toString() != null) {
                    String selectedItemString = mTaskCodeAutoComplete.getText().toString();
                    for (int i = 0; i < projectWiseTaskListDoArrayList.size(); i++) {
                        if (selectedItemString.equals(projectWiseTaskListDoArrayList.get(i).getTASK_NAME())) {
                            selectedTaskId = projectWiseTaskListDoArrayList.get(i).getTASK_ID();
                            break;
                        }
                    }
                    mTaskCodeAutoComplete.dismissDropDown();
                    Utils.hideKeyboard(activity);
                    // The member request uses the ids just set. Re-attaching the three spinner
                    // adapters afterwards returns each spinner to its placeholder, so the user
                    // chooses department, band and employee again for the new task.
                    sendRequestToGetAssignedTaskMemberList();
                    //setAdapters
                    mDepartmentSpinner.setAdapter(departmentSpinnerAdapter);
                    mBandSpinner.setAdapter(bandSpinnerAdapter);
                    mEmployeeNameSpinner.setAdapter(employeeListSpinnerAdapter);
                } else {
                    selectedTaskId = null;


                }

            }
        });

    }

    /**
     * Builds an optional filter in which each key is included only when it has a value. For
     * example, project "12", task "0" and an empty search box send {"PROJECT_ID":"12"}.
     */
    public void sendRequestToGetAssignedTaskMemberList() {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        if (!selectedProjectId.equals("0") && selectedProjectId.equals(null)==false) {
            stringObjectHashMap.put("PROJECT_ID", selectedProjectId);
        }
        if (!selectedTaskId.equals("0") && selectedTaskId.equals(null)==false) {
            stringObjectHashMap.put("TASK_ID", selectedTaskId);
        }
        // The search text is sent only when non-empty, so a blank box does not narrow the server
        // result.
        if (mSearchEditText.getText().toString() != null && !mSearchEditText.getText().toString().isEmpty()) {
            stringObjectHashMap.put("SEARCH_TEXT", mSearchEditText.getText().toString());
        }
        JSONObject mapObj = new JSONObject(stringObjectHashMap);
        volleyTaskManager.sendRequestToGetAssignedTaskMemberList(mapObj, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObj) {
                Gson gson = new Gson();
                ProjectCodeResponseDo assignedTaskMemberListResponseDo = gson.fromJson(jsonObj.toString(), ProjectCodeResponseDo.class);
                if (assignedTaskMemberListResponseDo.isStatus()) {
                    if (assignedTaskMemberListResponseDo.getResult().getTaskAssignedEmployeeListRes() != null) {
                        // The stored list backs both local filtering and the restore after a
                        // search is cleared.
                        assignedTaskMemberArrayList = assignedTaskMemberListResponseDo.getResult().getTaskAssignedEmployeeListRes();
                        duplicateAssignedTaskMemberArrayList = assignedTaskMemberArrayList;
                        setAdapterToAssignedTaskMemberList(assignedTaskMemberArrayList);
                        mEmpRecyclerView.setVisibility(View.VISIBLE);
                        mNoDataFoundImageView.setVisibility(View.GONE);
                    } else {
                        // A missing list becomes an empty adapter, and the RecyclerView is swapped
                        // for the no-data image.
                        final ArrayList<AssignedTaskMemberListDo> assignedTaskMemberList = new ArrayList<>();
                        setAdapterToAssignedTaskMemberList(assignedTaskMemberList);
                        mEmpRecyclerView.setVisibility(View.GONE);
                        mNoDataFoundImageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A false status shows the server's error message and leaves the current
                    // member list in place.
                    Toast.makeText(mContext, assignedTaskMemberListResponseDo.getError_message(), Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onError() {
                System.out.println("Error");
            }
        });
    }

    private void setAdapterToAssignedTaskMemberList(ArrayList<AssignedTaskMemberListDo> assignedTaskMemberArrayList) {
        // A new adapter and layout manager are built on every call, and the fragment is passed to
        // the adapter; callers may pass null (see the no-task case) or an empty list.
        assignedTaskMemberListAdapter = new AssignedTaskMemberListAdapter(mContext, assignedTaskMemberArrayList, this);
        layoutManager = new LinearLayoutManager(mContext);
        mEmpRecyclerView.setLayoutManager(layoutManager);
        mEmpRecyclerView.setAdapter(assignedTaskMemberListAdapter);
    }

    private void sendRequestToGetDepartmentList() {
        // Sends an empty request body. Only a true status fills the department spinner and then
        // requests bands, so departments always load before bands.
        volleyTaskManager.getDepartmentList(new JSONObject(), true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObj) {
                Gson gson = new Gson();
                ProjectCodeResponseDo innerProjectCodeResponseDo = gson.fromJson(jsonObj.toString(), ProjectCodeResponseDo.class);
                if (innerProjectCodeResponseDo.isStatus()) {
                    final ArrayList<DepartmentListDo> departmentListDoArrayList = innerProjectCodeResponseDo.getResult().getDepartment_list();
                    setAdapterToDepartmentCodeSpinner(departmentListDoArrayList);
                    sendRequestToGetBandList();

                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void sendRequestToGetBandList() {
        volleyTaskManager.getBandList(new JSONObject(), true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObj) {
                Gson gson = new Gson();
                ProjectCodeResponseDo bandResponseDo = gson.fromJson(jsonObj.toString(), ProjectCodeResponseDo.class);
                if (bandResponseDo.isStatus()) {
                    final ArrayList<BandListDo> bandListDoArrayList = bandResponseDo.getResult().getBandName_list();
                    setAdapterToBandSpinner(bandListDoArrayList);
                } else {
                    // A false status shows the server's error message, and the band spinner keeps
                    // its previous entries.
                    Toast.makeText(mContext, bandResponseDo.getError_message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void setAdapterToBandSpinner(final ArrayList<BandListDo> bandListDoArrayList) {
        // The placeholder is inserted into the received list itself at index 0, with band id "0",
        // so choosing it never passes the employee-request guard.
        BandListDo selectBandListDo = new BandListDo();
        selectBandListDo.setBand("Select Band");
        selectBandListDo.setBand_id("0");
        bandListDoArrayList.add(0, selectBandListDo);
        if (bandSpinnerAdapter == null) {
            // The selection listener is attached only once, when the adapter is first created;
            // later responses only refresh the adapter data.
            bandSpinnerAdapter = new BandSpinnerAdapter(mContext, bandListDoArrayList);
            mBandSpinner.setAdapter(bandSpinnerAdapter);
            mBandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Every selection, including the automatic one of position 0, stores the id
                    // and tries the employee request; position 0 yields "0", so no request is
                    // sent.
                    selectedBandId = bandListDoArrayList.get(position).getBand_id();
                    sendRequestToGetEmployeeList();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            bandSpinnerAdapter.refreshAdapter(bandListDoArrayList);
        }
    }

    private void setAdapterToDepartmentCodeSpinner(final ArrayList<DepartmentListDo> departmentListDoArrayList) {
        // Same placeholder scheme as the band spinner: department id "0" at index 0 of the
        // received list.
        DepartmentListDo selectDepartment = new DepartmentListDo();
        selectDepartment.setDept_id("0");
        selectDepartment.setDept_name("Select Department");
        departmentListDoArrayList.add(0, selectDepartment);
        if (departmentSpinnerAdapter == null) {
            departmentSpinnerAdapter = new DepartmentSpinnerAdapter(mContext, departmentListDoArrayList);
            mDepartmentSpinner.setAdapter(departmentSpinnerAdapter);
            mDepartmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Each department choice re-attaches the band adapter, moving the band spinner
                    // back to its placeholder before the employee request is attempted.
                    mBandSpinner.setAdapter(bandSpinnerAdapter);
                    selectedDepartmentId = departmentListDoArrayList.get(position).getDept_id();
                    sendRequestToGetEmployeeList();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            departmentSpinnerAdapter.refreshAdapter(departmentListDoArrayList);
        }
    }

    private void sendRequestToGetEmployeeList() {
        // Requests employees only when department, band and project are all chosen. For example,
        // department "3" with band "0" sends nothing.
        if (!selectedBandId.equals("0") && !selectedDepartmentId.equals("0") && !selectedProjectId.equals("0")) {
            HashMap<String, Object> stringObjectHashMap = new HashMap<>();
            stringObjectHashMap.put("DEPARTMENT_ID", selectedDepartmentId);
            stringObjectHashMap.put("BAND_ID", selectedBandId);
            stringObjectHashMap.put("PROJECT_ID", selectedProjectId);
            JSONObject mapObj = new JSONObject(stringObjectHashMap);
            volleyTaskManager.getProjectWiseEmployeeList(mapObj, true, new ServerResponseCallback() {
                @Override
                public void onSuccess(JSONObject jsonObj) {
                    Gson gson = new Gson();
                    // Reset before parsing so that a response with no employees still yields a
                    // list holding just the placeholder.
                    employeeListDoArrayList = new ArrayList<>();
                    ProjectCodeResponseDo projectWiseEmployeeListResponseDo = gson.fromJson(jsonObj.toString(), ProjectCodeResponseDo.class);
                    if (projectWiseEmployeeListResponseDo.isStatus())
                    {
                        // If the status is false, nothing is shown and the spinner keeps its
                        // previous entries.
                        if (projectWiseEmployeeListResponseDo.getResult().getProjectAssignedEmployeeListRes() != null) {
                            employeeListDoArrayList = projectWiseEmployeeListResponseDo.getResult().getProjectAssignedEmployeeListRes();
                            setAdapterToEmployeeList();
                        } else {
                            // With no employees, the spinner still reloads, so it shows only
                            // "Select Employee" and any earlier employee choice is dropped.
                            setAdapterToEmployeeList();
                            Toast.makeText(mContext, "No employee is available from this band and department For this project", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onError() {
                }
            });

        }

    }
    private void setAdapterToEmployeeList() {
        // Cleared on every reload so an employee from an earlier department or band is not
        // submitted after the list changes.
        selectedEmployeeId = null;
        ProjectWiseEmployeeListDo selectEmployee = new ProjectWiseEmployeeListDo();
        selectEmployee.setEMP_NAME("Select Employee");
        selectEmployee.setUSER_ID("0");
        employeeListDoArrayList.add(0, selectEmployee);
        if (employeeListSpinnerAdapter == null) {
            employeeListSpinnerAdapter = new ProjectWiseEmployeeListSpinnerAdapter(mContext, employeeListDoArrayList);
            // The listener is attached only when the adapter is first created and reads the id by
            // spinner position from the current employee list field.
            mEmployeeNameSpinner.setAdapter(employeeListSpinnerAdapter);
            mEmployeeNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    System.out.println("TestForPosition" + position);
                    selectedEmployeeId = employeeListDoArrayList.get(position).getUSER_ID();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            employeeListSpinnerAdapter.refreshAdapter(employeeListDoArrayList);
        }
    }



    private void setListenersToViews() {
        // Both autocomplete fields share the same focus and touch handlers; the search box and
        // task field share one watcher class, told apart by view id.
        mProjectCodeAutoComplete.setOnFocusChangeListener(this);
        mProjectCodeAutoComplete.setOnTouchListener(this);
        mTaskCodeAutoComplete.setOnFocusChangeListener(this);
        mTaskCodeAutoComplete.setOnTouchListener(this);
        mAssignToTaskBtn.setOnClickListener(this);
        mSearchEditText.addTextChangedListener(new GenericTextWatcher(mSearchEditText));
        mTaskCodeAutoComplete.addTextChangedListener(new GenericTextWatcher(mTaskCodeAutoComplete));


    }

    private void initView(View view) {
        mProjectCodeAutoComplete = view.findViewById(R.id.projectAutoCompleteTextView);
        mTaskCodeAutoComplete = view.findViewById(R.id.TaskAutoCompleteTextView);
        mDepartmentSpinner = view.findViewById(R.id.department_spinner);
        mBandSpinner = view.findViewById(R.id.band_spinner);
        mEmployeeNameSpinner = view.findViewById(R.id.employee_name_spinner);
        mAssignToTaskBtn = view.findViewById(R.id.assign_task_button);
        mSearchEditText = view.findViewById(R.id.search_editText);
        mEmpRecyclerView = view.findViewById(R.id.emp_list_rv);
        mNoDataFoundImageView = view.findViewById(R.id.no_data_found_iv);


    }

    //Listeners

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        int id = view.getId();
        // Gaining focus on the project field refetches codes, using whatever is typed there as the
        // search text.
        if (id == R.id.projectAutoCompleteTextView) {
            if (hasFocus) {
                sendRequestToGetProjectCode();

            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // onTouch runs for every motion event of a touch (down, moves, up), so these steps can
        // repeat within one tap. Returning false lets the field still handle the touch, so focus
        // and the cursor behave normally.
        switch (view.getId()) {
            case R.id.projectAutoCompleteTextView:
                mProjectCodeAutoComplete.showDropDown();
                // Touching the project field also re-attaches the department adapter, returning
                // that spinner to its placeholder.
                mDepartmentSpinner.setAdapter(departmentSpinnerAdapter);
                break;

            case R.id.TaskAutoCompleteTextView:
                mTaskCodeAutoComplete.showDropDown();

                break;
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.assign_task_button:
                // Assignment always goes through a confirmation dialog first; nothing is sent
                // until OK is pressed.
                onClickOnAssignTaskButton("Are you sure? You want to assign this member to the Task");
                break;
        }
    }

    private void onClickOnSearchImage() {
        sendRequestToGetAssignedTaskMemberList();
    }

    //click on assign
    private void onClickOnAssignTaskButton(String message) {
        // OK runs submitMemberToTask and Cancel only dismisses; the dialog is built from
        // getActivity(), so the fragment must be attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                submitMemberToTask();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Create the AlertDialog object and show it
        AlertDialog innerAlertDialog = builder.create();
        innerAlertDialog.setTitle("Alert!");
        innerAlertDialog.setMessage(message);
        innerAlertDialog.show();
    }

    /**
     * Sends the current ids exactly as held, without checking them here, so EMP_ID is null or "0"
     * when no employee was picked, and the server's reply decides the outcome.
     */
    private void submitMemberToTask() {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("CREATED_BY_ID", mPrefs.getUserId());
        stringObjectHashMap.put("EMP_ID", selectedEmployeeId);
        stringObjectHashMap.put("PROJECT_ID", selectedProjectId);
        stringObjectHashMap.put("TASK_ID", selectedTaskId);
        System.out.println("@@@ Assign Task Member Url==> http://api.example/MobileService/Service_Mobile.svc/AssignTaskMemberForMobile");
        System.out.println("@@@ Assign Task Member Request==> " + new JSONObject(stringObjectHashMap).toString());

        JSONObject mapObj = new JSONObject(stringObjectHashMap);
        volleyTaskManager.sendRequestToAssignMemberToTask(mapObj, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObj) {

                System.out.println("@@@ Assign Task Member Response==> " + jsonObj.toString());
                Gson gson = new Gson();
                if (jsonObj != null) {
                    AssignMemberToProjectDo assignMemberToProjectDo = gson.fromJson(jsonObj.toString(), AssignMemberToProjectDo.class);
                    // With a true status, the result is chosen by the exact RES text. The
                    // "successfully assigned" and "already exists" replies show a dialog and
                    // reload the member list. The two "cannot assign manpower" replies show their
                    // text without reloading, and any other RES text shows nothing.
                    if (assignMemberToProjectDo.isStatus()) {
                        if (assignMemberToProjectDo.getRES().equals("Task Member Successfully Assigned.")) {

                            Utils.showAlertDialogOk(mContext, "Task Member Successfully Assigned.");
                            //REFRESH ASSIGNED MEMBER TASK LIST
                            sendRequestToGetAssignedTaskMemberList();
                        } else if (assignMemberToProjectDo.getRES().equals("Employee already exists in this task")) {
                            Utils.showAlertDialogOk(mContext, "Employee already exists in this Project");
                            sendRequestToGetAssignedTaskMemberList();
                        } else if (assignMemberToProjectDo.getRES().equals("Can not assign manpower as in task plan this band and dept. not found.")) {
                            Utils.showAlertDialogOk(mContext, assignMemberToProjectDo.getRES());
                        } else if (assignMemberToProjectDo.getRES().equals("Can not assign manpower as in task plan unit based expense not found.")) {
                            Utils.showAlertDialogOk(mContext, assignMemberToProjectDo.getRES());
                        }


                    } else {
                        // A false status shows the server's error message in a dialog and leaves
                        // the member list unchanged.
                        Utils.showAlertDialogOk(mContext, assignMemberToProjectDo.getError_message());

                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Case-insensitive substring match on EMP_NAME over the full stored list. For example, "ra"
     * keeps "Rahul" and "Kiran", and empty text keeps everyone. It throws if no list is stored yet
     * or a name is null, which is why the caller wraps it in try/catch.
     */
    private void filter(String text) {
        //new array list that will hold the filtered data
        ArrayList<AssignedTaskMemberListDo> filterdNames = new ArrayList<>();

        //looping through existing elements
        for (AssignedTaskMemberListDo s : assignedTaskMemberArrayList) {
            //if the existing elements contains the search input
            if (s.getEMP_NAME().toLowerCase().contains(text.toLowerCase())) {
                //adding the element to filtered list
                filterdNames.add(s);
            }
        }

        //calling a method of the adapter class and passing the filtered list
        assignedTaskMemberListAdapter.refreshAdapter(filterdNames);
    }

    /**
     * One watcher class serves both the task field and the search box, deciding what to do from
     * the view id it was built with.
     */
    private class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

        }

        public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            // On the task field, non-empty text leaves the member list alone. Once the text is
            // emptied while a member list is stored, the task dropdown reopens and the list is
            // cleared in favour of the no-data image. With an adapter but no stored list, the
            // RecyclerView is shown instead.
            switch (view.getId()) {
                case R.id.TaskAutoCompleteTextView:
                    if (assignedTaskMemberListAdapter!=null) {
                        if (assignedTaskMemberArrayList!=null) {
                            if (s.length() > 0)
                            {

                            } else {
                                mTaskCodeAutoComplete.showDropDown();
                                assignedTaskMemberListAdapter.refreshAdapter(null);
                                mNoDataFoundImageView.setVisibility(View.VISIBLE);
                                mEmpRecyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            assignedTaskMemberListAdapter.refreshAdapter(assignedTaskMemberArrayList);
                            mNoDataFoundImageView.setVisibility(View.GONE);
                            mEmpRecyclerView.setVisibility(View.VISIBLE);
                        }


                    }
                    break;
                case R.id.search_editText:
                    // Any exception from filtering, such as no list loaded yet, is printed and
                    // swallowed so typing never crashes the screen.
                    try {
                        filter(s.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Clearing the search box restores the full stored list through its alias
                    // duplicateAssignedTaskMemberArrayList; non-empty text keeps the filtered
                    // result set just above.
                    if (s.length() > 0) {

                    } else {
                        if (assignedTaskMemberArrayList != null) {
                            assignedTaskMemberListAdapter.refreshAdapter(duplicateAssignedTaskMemberArrayList);
                        }
                    }
                    break;

            }
        }

        public void afterTextChanged(Editable editable) {

        }
    }
}
