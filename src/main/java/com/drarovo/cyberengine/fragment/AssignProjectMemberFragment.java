/*
 * Lets a user assign an employee to a project: it loads project codes, departments and bands from
 * the server, lists the members already on the chosen project, and submits a new assignment. Setup
 * runs in order from onAttach (context, request manager, prefs) through onCreateView (views,
 * listeners) to onViewCreated (placeholder spinners, selection listeners, empty member list, then
 * the first requests). Selected ids are kept in four string fields where "0" means nothing chosen;
 * picking both a department and a band fetches employees, and picking a project fetches its
 * members. The assign button validates those ids, asks for confirmation, submits, then resets the
 * fields and reloads the member list.
 */
package com.drarovo.cyberengine.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.drarovo.cyberengine.adapter.AssignedProjectMemberListAdapter;
import com.drarovo.cyberengine.adapter.BandSpinnerAdapter;
import com.drarovo.cyberengine.adapter.DepartmentSpinnerAdapter;
import com.drarovo.cyberengine.adapter.EmployeeListSpinnerAdapter;
import com.drarovo.cyberengine.adapter.ProjectCodeSpinnerAdapter;
import com.drarovo.cyberengine.listener.CheckInCheckOutCallBack;
import com.drarovo.cyberengine.listener.CustomAlertDialogListener;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.AssignMemberToProjectDo;
import com.drarovo.cyberengine.models.assign_member_to_project.AssignedMemberList;
import com.drarovo.cyberengine.models.assign_member_to_project.BandListDo;
import com.drarovo.cyberengine.models.assign_member_to_project.DepartmentListDo;
import com.drarovo.cyberengine.models.assign_member_to_project.EmployeeListDo;
import com.drarovo.cyberengine.models.assign_member_to_project.ProjectCodeListDo;
import com.drarovo.cyberengine.models.assign_member_to_project.ProjectCodeResponseDo;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.LocalModel;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Assign Member to project.
 */
public class AssignProjectMemberFragment extends BaseFragment implements CheckInCheckOutCallBack, AdapterView.OnItemSelectedListener, View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener {

    /**
     * The attached context cast to Activity, used for toasts and hiding the keyboard; it is set in
     * initFragment, so it is null before onAttach.
     */
    private Activity activity;

    /**
     * Source list put back into the adapter when the search text becomes empty; after each
     * member-list response it refers to the same object as assignedEmpList, not a copy, so it
     * changes whenever that list is cleared or refilled.
     */
    private ArrayList<AssignedMemberList> duplicateAssignedMemberLists = new ArrayList<>();

    private RecyclerView.LayoutManager layoutManager;
    private VolleyTaskManager volleyTaskManager;

    private EditText mSearchEditText;
    private EmployeeListSpinnerAdapter employeeListSpinnerAdapter;
    private ProjectCodeSpinnerAdapter projectCodeSpinnerAdapter;
    private DepartmentSpinnerAdapter departmentSpinnerAdapter;
    private BandSpinnerAdapter bandSpinnerAdapter;
    private AssignedProjectMemberListAdapter assignedEmpListAdapter;
    private RecyclerView employeeListRv;
    private Button mAssignProjectButton;

    private ImageView mNoDataImageView;
    private AutoCompleteTextView projectActv;
    private Spinner departmentSpinner;
    private Spinner bandSpinner;
    private Spinner employeeNameSpinner;
    private Context mContext;

    private Prefs mPrefs;
    /**
     * Project codes from the last project-code response; item clicks on projectActv search it by
     * code text to get the project id, and each response replaces the list rather than refilling
     * it.
     */
    private ArrayList<ProjectCodeListDo> projectCodeListDoArrayList = new ArrayList<ProjectCodeListDo>();
    /**
     * Department entries backing the department spinner, with a placeholder of id "0" at index 0;
     * the spinner listener reads this list by position, so it must be the list the current adapter
     * was built with.
     */
    private ArrayList<DepartmentListDo> departmentArrList = new ArrayList<DepartmentListDo>();
    private ArrayList<BandListDo> bandArrList = new ArrayList<BandListDo>();
    private ArrayList<EmployeeListDo> employeeArrList = new ArrayList<EmployeeListDo>();

    /**
     * Members of the selected project as last returned by the server; filter searches this list,
     * and responses clear and refill it so the field keeps the same object.
     */
    private ArrayList<AssignedMemberList> assignedEmpList = new ArrayList<>();

    /**
     * Selected ids as strings; "0" matches the placeholder entries and means nothing is chosen,
     * and validationChecking rejects "0" for department, band and employee.
     */
    private String projectId = "0";
    private String departmentId = "0";
    private String bandId = "0";
    private String empId = "0";

    public AssignProjectMemberFragment() {
        // Required empty public constructor
    }

    public static AssignProjectMemberFragment newInstance() {
        AssignProjectMemberFragment fragment = new AssignProjectMemberFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Context-dependent helpers are created here, before onCreateView, because initView
        // already needs mContext for the layout manager.
        initFragment(context);
    }

    private void initFragment(Context mContext) {
        this.mContext = mContext;
        volleyTaskManager = new VolleyTaskManager(this.mContext);
        mPrefs = new Prefs(this.mContext);
        // The cast throws ClassCastException if the context is not an Activity.
        activity = (Activity) mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_assign_member_to_project, container, false);
        initView(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Placeholders go in first so each spinner has an entry at index 0 before the listeners
        // below read lists by position, and before any server data arrives.
        loadDefaultDepartmentSpinner();
        loadDefaultBandSpinner();
        loadDefaultEmployeeSpinner();
        performDropdownClickListener();
        setAdapterAssignMemberListAdapter();

        // Only the three lookup lists are requested here; employees wait for a department and a
        // band, and members wait for a project to be picked.
        if (Utils.checkConnectivity(mContext)) {
            sendRequestToGetProjectCode();
            sendRequestToGetDepartmentList();
            sendRequestToGetBandList();
        } else {
            Toast.makeText(activity, "No Internet Connection!", Toast.LENGTH_SHORT).show();
        }
    }

    private void initView(View rootView) {

        projectActv = rootView.findViewById(R.id.projectActv);
        departmentSpinner = rootView.findViewById(R.id.department_spinner);
        bandSpinner = rootView.findViewById(R.id.spinner_band_spinner);
        employeeNameSpinner = rootView.findViewById(R.id.employee_name_spinner);
        mAssignProjectButton = rootView.findViewById(R.id.assign_project_button);
        employeeListRv = rootView.findViewById(R.id.emp_list_rv);
        mSearchEditText = rootView.findViewById(R.id.search_editText);
        mNoDataImageView = rootView.findViewById(R.id.no_data_found_iv);

        // Vertical list layout for the assigned-member RecyclerView.
        layoutManager = new LinearLayoutManager(mContext);
        employeeListRv.setLayoutManager(layoutManager);

        // This fragment acts as focus and touch listener so the project dropdown opens without
        // typing; item clicks are handled separately in performDropdownClickListener.
        projectActv.setOnFocusChangeListener(this);
        projectActv.setOnTouchListener(this);
        projectActv.setOnItemSelectedListener(this);
        // One watcher class serves both text fields and tells them apart by the view id passed in
        // here.
        projectActv.addTextChangedListener(new GenericTextWatcher(projectActv));
        mAssignProjectButton.setOnClickListener(this);

        mSearchEditText.addTextChangedListener(new GenericTextWatcher(mSearchEditText));
    }

    /**
     * Builds a string list of codes in the same order as mProjectCodeList, so position i holds
     * code i; the click handler still matches by text, not by position. Threshold 1 makes
     * suggestions appear after one typed character, until onFocusChange sets it to 0.
     */
    private void setAdapterToProjectCodeAutoCompleteTextView(ArrayList<ProjectCodeListDo> mProjectCodeList) {
        ArrayList<String> projectCodeList = new ArrayList<String>();
        for (int i = 0; i < mProjectCodeList.size(); i++) {
            projectCodeList.add(i, mProjectCodeList.get(i).getProject_code());
        }

        ArrayAdapter<String> adapterManager = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, projectCodeList);

        projectActv.setAdapter(adapterManager);
        projectActv.setThreshold(1);
    }

    /**
     * Resets the department list to just the "Select Department" placeholder with id "0" and
     * rebuilds the spinner over it; the band and employee versions below follow the same pattern.
     */
    private void loadDefaultDepartmentSpinner() {
        departmentArrList.clear();
        DepartmentListDo departmentListDo = new DepartmentListDo();
        departmentListDo.setDept_id("0");
        departmentListDo.setDept_name("Select Department");
        departmentArrList.add(0, departmentListDo);
        setDepartmentSpinner();
    }

    private void loadDefaultBandSpinner() {
        bandArrList.clear();
        BandListDo bandListDo = new BandListDo();
        bandListDo.setBand_id("0");
        bandListDo.setBand("Select Band");
        bandArrList.add(0, bandListDo);
        setBandSpinner();
    }

    private void loadDefaultEmployeeSpinner() {
        employeeArrList.clear();
        EmployeeListDo employeeListDo = new EmployeeListDo();
        employeeListDo.setUser_id("0");
        employeeListDo.setEmp_name("Select Employee");
        employeeArrList.add(0, employeeListDo);
        setEmpployeeSpinner();
    }

    /**
     * A new adapter is built each time because the list field may have been replaced by a
     * response, and an old adapter would still hold the previous list.
     */
    private void setDepartmentSpinner() {
        departmentSpinnerAdapter = new DepartmentSpinnerAdapter(mContext, departmentArrList);
        departmentSpinner.setAdapter(departmentSpinnerAdapter);
    }

    private void setBandSpinner() {
        bandSpinnerAdapter = new BandSpinnerAdapter(mContext, bandArrList);
        bandSpinner.setAdapter(bandSpinnerAdapter);
    }

    private void setEmpployeeSpinner() {
        employeeListSpinnerAdapter = new EmployeeListSpinnerAdapter(mContext, employeeArrList);
        employeeNameSpinner.setAdapter(employeeListSpinnerAdapter);
    }

    private void performDropdownClickListener() {

        // Resolves the picked code to its project id by exact text match; if no entry matches,
        // projectId keeps its previous value, and empty text resets it to "0". In every case the
        // member list is then requested for the resulting id.
        projectActv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (!projectActv.getText().toString().equals("")) {
                    String project_code = projectActv.getText().toString();

                    for (int i = 0; i < projectCodeListDoArrayList.size(); i++) {
                        if (project_code.equals(projectCodeListDoArrayList.get(i).getProject_code())) {
                            projectId = projectCodeListDoArrayList.get(i).getProject_id();
                            break;
                        }
                    }
                    projectActv.dismissDropDown();
                    Utils.hideKeyboard(activity);
                } else {
                    projectId = "0";
                }
                sendRequestToGetMemeberAssignedToProjectList();
            }
        });

        departmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter was built on, so position 0 gives the
                // placeholder id "0".
                departmentId = departmentArrList.get(position).getDept_id();

                // Employees depend on both filters, so the request goes out only when neither id
                // is "0"; for example department "4" with band "0" sends nothing until a band is
                // picked. The band listener uses the same check.
                if (!departmentId.equals("0") && !bandId.equals("0")) {
                    sendRequestToGetEmployeeList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        bandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bandId = bandArrList.get(position).getBand_id();

                if (!departmentId.equals("0") && !bandId.equals("0")) {
                    sendRequestToGetEmployeeList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        employeeNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // empId follows the employee spinner; the placeholder at index 0 yields "0", which
                // validation rejects.
                empId = employeeArrList.get(position).getUser_id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
    }

    /**
     * Creates a fresh adapter over assignedEmpList with this fragment as its callback; the list is
     * shown when it holds at least one member, otherwise the no-data image is shown instead.
     */
    private void setAdapterAssignMemberListAdapter() {
        assignedEmpListAdapter = new AssignedProjectMemberListAdapter(mContext, assignedEmpList, this);
        employeeListRv.setAdapter(assignedEmpListAdapter);

        if (assignedEmpList.size() > 0) {
            employeeListRv.setVisibility(View.VISIBLE);
            mNoDataImageView.setVisibility(View.GONE);
        } else {
            employeeListRv.setVisibility(View.GONE);
            mNoDataImageView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Resets department, band and employee ids to "0"; department and band adapters are rebuilt
     * over their already-loaded lists, while the employee list is cut back to its placeholder
     * since it depended on the old department and band. projectId and the project text are kept so
     * the same project's members can be reloaded.
     */
    private void clearAllFields() {
        departmentId = "0";
        bandId = "0";
        empId = "0";

        setDepartmentSpinner();
        setBandSpinner();
        loadDefaultEmployeeSpinner();
    }

    /**
     * Checks project, department, band and employee in that order and shows a dialog only for the
     * first one missing; the project check uses the visible text, not projectId. Only when all
     * pass does it ask for confirmation before submitting.
     */
    private void validationChecking() {
        Log.d("@@@ ", "ProjectId==> " + projectId + "\nDept Id==> " + departmentId + "\nBand Id==> " + bandId + "\nEmp Id==> " + empId);
        if (projectActv.getText().toString().trim().isEmpty()) {
            Utils.showCustomAlertDialog(mContext, "Missing Field", "Please select project", "Ok", true, "", false, null);
        } else if (departmentId.equals("0")) {
            Utils.showCustomAlertDialog(mContext, "Missing Field", "Please select department", "Ok", true, "", false, null);
        } else if (bandId.equals("0")) {
            Utils.showCustomAlertDialog(mContext, "Missing Field", "Please select band", "Ok", true, "", false, null);
        } else if (empId.equals("0")) {
            Utils.showCustomAlertDialog(mContext, "Missing Field", "Please select Employee", "Ok", true, "", false, null);
        } else {
            Utils.showCustomAlertDialog(mContext, "Assign Project Member", "Are you sure you want to assign this member to selected project?", "Assign", true, "Cancel", true, new CustomAlertDialogListener() {
                @Override
                public void positiveButtonWork() {
                    // Clearing the search text first fires the search watcher with an empty
                    // string, so the member list is shown unfiltered before the submit.
                    mSearchEditText.setText("");
                    submitMemberToProject();
                }

                @Override
                public void negativeButtonWork() {

                }
            });
        }

    }

    /**
     * Case-insensitive substring match on employee names over assignedEmpList; the matches go to
     * the adapter and assignedEmpList itself is not changed. An empty charText matches every
     * member; "ra" matches "Ravi" because "ravi" contains "ra".
     */
    private void filter(String charText) {
        //New list for those employee names which contains input keyword.
        ArrayList<AssignedMemberList> filteredList = new ArrayList<>();

        //Iterate through complete ArrayList and search keyword in all employee names
        for (AssignedMemberList empData : assignedEmpList) {

            // Check if employee name contais search text
            if (empData.getEMP_NAME().toLowerCase().contains(charText.toLowerCase())) {

                //add employee names with search keywords
                filteredList.add(empData);
            }
        }
        assignedEmpListAdapter.refreshAdapter(filteredList);
    }

    @Override
    public void onClick(View v) {
        // Only the assign button is registered with this listener, in initView.
        if (v.getId() == R.id.assign_project_button) {
            validationChecking();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Threshold 0 lets showDropDown list every code while the field is empty; the next
        // project-code response sets the threshold back to 1.
        if (hasFocus) {
            projectActv.setThreshold(0);
            projectActv.showDropDown();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Opens the dropdown and hides the keyboard on every touch; returning false lets the view
        // still handle the touch itself, such as taking focus.
        projectActv.showDropDown();
        Utils.hideKeyboard(activity);
        return false;
    }

    /**
     * Each instance reacts to one field by switching on the id of the view it was built with; only
     * onTextChanged does any work.
     */
    private class GenericTextWatcher implements TextWatcher {
        private View view;
        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            switch (view.getId()) {
                case R.id.projectActv:
                    // Emptying the project field drops projectId back to "0", reopens the
                    // suggestions and passes null to the member adapter's refresh.
                    if (s.length() <= 0) {
                        projectId = "0";
                        projectActv.showDropDown();
                        assignedEmpListAdapter.refreshAdapter(null);
                    }
                    break;
                case R.id.search_editText:

                    System.out.println("Test Searched Text:="+s);
                    // Every change filters the list; when the text has become empty, the filtered
                    // result is then replaced by duplicateAssignedMemberLists.
                    filter(s.toString());
                    if (s.length() <= 0) {
                        if (assignedEmpList != null) {
                            assignedEmpListAdapter.refreshAdapter(duplicateAssignedMemberLists);
                        }
                    }
                    break;
            }
        }

        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Asks for project codes of the user's department, filtered by the current project text, which
     * is empty on the first call from onViewCreated. It is the only request here that calls
     * showProgressDialog directly, while every callback below hides it.
     */
    private void sendRequestToGetProjectCode() {
        volleyTaskManager.showProgressDialog();
        String project_code = projectActv.getText().toString();

        Map<String, Object> jsonValues = new HashMap<String, Object>();
        jsonValues.put("department_id", mPrefs.getUserDepartmentId());
        jsonValues.put("search_text", project_code);


        // Department heads send 0 as manager id and project managers send their own user id; the
        // head check comes first, so a user who is both sends 0, and a user who is neither sends
        // no manager id.
        if (mPrefs.getIsUserDepartmentHead()) {
            jsonValues.put("project_manager_id", 0);
        } else if (mPrefs.getIsProjectManager()) {
            jsonValues.put("project_manager_id", mPrefs.getUserId());
        }

        JSONObject request_object = new JSONObject(jsonValues);

        volleyTaskManager.getProjectCodeListByDepatmentId(request_object, false, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject Response) {
                volleyTaskManager.hideProgressDialog();
                Gson gson = new Gson();

                // The list is replaced before parsing, so a null response or a false status leaves
                // it empty, and later clicks then match no code.
                projectCodeListDoArrayList = new ArrayList<ProjectCodeListDo>();

                if (Response != null) {
                    ProjectCodeResponseDo projectResponseDo = gson.fromJson(Response.toString(), ProjectCodeResponseDo.class);
                    if (projectResponseDo.isStatus()) {
                        projectCodeListDoArrayList = projectResponseDo.getResult().getPocCode_List();
                        setAdapterToProjectCodeAutoCompleteTextView(projectCodeListDoArrayList);
                    } else {
                        Toast.makeText(mContext, projectResponseDo.getError_message(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError() {
                volleyTaskManager.hideProgressDialog();
            }
        });
    }

    private void sendRequestToGetDepartmentList() {
        JSONObject request_object = new JSONObject();

        volleyTaskManager.getDepartmentList(request_object, false, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject Response) {
                volleyTaskManager.hideProgressDialog();

                Gson gson = new Gson();

                // Department, band and employee lists all arrive in the ProjectCodeResponseDo
                // shape, each under its own getter on the result.
                ProjectCodeResponseDo projectResponseDo = gson.fromJson(Response.toString(), ProjectCodeResponseDo.class);
                if (projectResponseDo.isStatus()) {
                    departmentArrList.clear();
                    // The field is pointed at the server's list and the placeholder is inserted at
                    // index 0, keeping positions aligned with what the spinner listener expects;
                    // on a false status the default placeholder list stays in place.
                    departmentArrList = projectResponseDo.getResult().getDepartment_list();
                    DepartmentListDo departmentListDo = new DepartmentListDo();
                    departmentListDo.setDept_id("0");
                    departmentListDo.setDept_name("Select Department");
                    departmentArrList.add(0, departmentListDo);
                    setDepartmentSpinner();
                }
            }

            @Override
            public void onError() {
                volleyTaskManager.hideProgressDialog();
            }
        });
    }

    private void sendRequestToGetBandList() {
        JSONObject request_object = new JSONObject();

        volleyTaskManager.getBandList(request_object, false, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject Response) {
                volleyTaskManager.hideProgressDialog();

                Gson gson = new Gson();

                ProjectCodeResponseDo projectResponseDo = gson.fromJson(Response.toString(), ProjectCodeResponseDo.class);
                if (projectResponseDo.isStatus()) {
                    bandArrList.clear();
                    bandArrList = projectResponseDo.getResult().getBandName_list();
                    BandListDo bandListDo = new BandListDo();
                    bandListDo.setBand_id("0");
                    bandListDo.setBand("Select Band");
                    bandArrList.add(0, bandListDo);
                    setBandSpinner();
                }
            }

            @Override
            public void onError() {
                volleyTaskManager.hideProgressDialog();
            }
        });
    }

    private void sendRequestToGetEmployeeList() {
        Map<String, Object> jsonValues = new HashMap<String, Object>();
        // Reached only when both ids are non-zero, as checked in the department and band
        // listeners.
        jsonValues.put("dept_id", departmentId);
        jsonValues.put("band_id", bandId);

        JSONObject request_object = new JSONObject(jsonValues);

        volleyTaskManager.getEmployeeList(request_object, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject Response) {
                volleyTaskManager.hideProgressDialog();

                Gson gson = new Gson();

                ProjectCodeResponseDo projectResponseDo = gson.fromJson(Response.toString(), ProjectCodeResponseDo.class);
                if (projectResponseDo.isStatus()) {
                    employeeArrList.clear();
                    // The employee list is replaced and its spinner adapter rebuilt, so the
                    // placeholder at index 0 becomes the first selection and empId reads from this
                    // new list.
                    employeeArrList = projectResponseDo.getResult().getEmployeeName_list();
                    EmployeeListDo employeeListDo = new EmployeeListDo();
                    employeeListDo.setUser_id("0");
                    employeeListDo.setEmp_name("Select Employee");
                    employeeArrList.add(0, employeeListDo);
                    setEmpployeeSpinner();
                }
            }

            @Override
            public void onError() {
                volleyTaskManager.hideProgressDialog();
            }
        });
    }

    /**
     * Requests the members of projectId, sending the current search text together with the current
     * band and department ids.
     */
    public void sendRequestToGetMemeberAssignedToProjectList() {

        System.out.println("1 sendRequestToGetMemeberAssignedToProjectList" + projectId);

        Map<String, Object> jsonValues = new HashMap<String, Object>();
        jsonValues.put("PROJECT_ID", projectId);
        jsonValues.put("SEARCH_TEXT", mSearchEditText.getText().toString());

        if(mSearchEditText.getText().toString() != null){
            jsonValues.put("BAND_ID", bandId);
            jsonValues.put("DEPARTMENT_ID", departmentId);

        }else {
            jsonValues.put("BAND_ID", "0");
            jsonValues.put("DEPARTMENT_ID", "0");
        }


        JSONObject request_object = new JSONObject(jsonValues);

        volleyTaskManager.sendRequestToGetAssignedProjectMemberList(request_object, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject Response) {
                volleyTaskManager.hideProgressDialog();

                Gson gson = new Gson();


                if (Response != null) {
                    ProjectCodeResponseDo projectResponseDo = gson.fromJson(Response.toString(), ProjectCodeResponseDo.class);
                    if (projectResponseDo.isStatus()) {
                        if (projectResponseDo.getResult() != null) {
                            // Cleared and refilled in place rather than reassigned, so
                            // assignedEmpList stays the object the filter reads; a true status
                            // with a null result leaves the list as it was.
                            assignedEmpList.clear();
                            Log.d("@@@ ", assignedEmpList.toString());
                            assignedEmpList.addAll(projectResponseDo.getResult().getAssignedMemberListRes());
                            setAdapterAssignMemberListAdapter();
                            // From here both fields name one list, so emptying the search shows
                            // the members of this response.
                            duplicateAssignedMemberLists = assignedEmpList;
                        }
                    } else {
                        LocalModel.getInstance().cancelProgressDialog();
                        Toast.makeText(mContext, projectResponseDo.getError_message(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError() {
                LocalModel.getInstance().cancelProgressDialog();
                volleyTaskManager.hideProgressDialog();
            }
        });
    }

    /**
     * Builds the assignment from the current ids; emp_id is read from the spinner's selected
     * position in employeeArrList, the same source empId is taken from, and created_by_id is the
     * user id held in prefs.
     */
    private void submitMemberToProject() {
        Map<String, Object> jsonValues = new HashMap<String, Object>();
        jsonValues.put("created_by_id", mPrefs.getUserId());
        jsonValues.put("emp_band_id", bandId);
        jsonValues.put("emp_dept_id", departmentId);
        jsonValues.put("project_id", projectId);
        jsonValues.put("emp_id", employeeArrList.get(employeeNameSpinner.getSelectedItemPosition()).getUser_id());

        System.out.println("@@@ Assign Project Member Url==> http://api.example/Service/Service_Mobile.svc/AssignMemberToProjectForMobile");
        System.out.println("@@@ Assign Project Member Request==> " + new JSONObject(jsonValues).toString());

        //Send Request
        volleyTaskManager.sendRequestToAssignMembetToProject(new JSONObject(jsonValues), true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject Response) {
                System.out.println("@@@ Assign Project Member Response==> " + Response);

                Gson gson = new Gson();

                if (Response != null) {
                    AssignMemberToProjectDo assignMemberToProjectDo = gson.fromJson(Response.toString(), AssignMemberToProjectDo.class);
                    // Success depends on the exact RES text: "Successfully Submitted." resets
                    // fields and reloads members, the already-exists text shows its own message,
                    // and any other text with a true status shows nothing.
                    if (assignMemberToProjectDo.isStatus()) {
                        if (assignMemberToProjectDo.getRES().equals("Successfully Submitted.")) {
                            Utils.showAlertDialogOk(mContext, "Member successfully assigned to project");
                            // clearAllFields runs before the reload, so the member request then
                            // sends department and band as "0" along with the unchanged projectId.
                            clearAllFields();
                            sendRequestToGetMemeberAssignedToProjectList();
                        } else if (assignMemberToProjectDo.getRES().equals("Employee already exists in this Project")) {
                            Utils.showAlertDialogOk(mContext, "Employee already exists in this Project");
                        }
                    } else {
                        Toast.makeText(mContext, assignMemberToProjectDo.getError_message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null response shows a generic retry message, while the onError callback
                    // below shows nothing.
                    Utils.showAlertDialogOk(mContext, "Some error occured! Please try again.");
                }
            }

            @Override
            public void onError() {

            }
        });
    }

}
