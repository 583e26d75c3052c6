/*
 * Builds the list of colleagues travelling with the user on a trip request: the user picks a
 * department, then an employee of that department, and each pair is appended to a RecyclerView
 * list. The department list is fetched from the server when the view is created, and picking a
 * real department fetches that department's employees into the second spinner. Both spinners keep
 * a placeholder with id "0" at position 0, and every validation treats "0" as "nothing picked".
 * Saving hands the list to the TripData singleton, marks it saved and opens AgendaDetailsFragment,
 * and a later onCreateView restores the saved list from TripData.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.adapter.DepartmentSpinnerAdapter;
import com.drarovo.cyberengine.adapter.DeptWiseEmployeeListAdapter;
import com.drarovo.cyberengine.adapter.GoingWithAdapterWithoutPreview;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.GoingWithDo;
import com.drarovo.cyberengine.models.assign_member_to_project.DepartmentListDo;
import com.drarovo.cyberengine.models.assign_member_to_project.DeptWiseEmpListDo;
import com.drarovo.cyberengine.models.assign_member_to_project.ProjectCodeResponseDo;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.TripData;
import com.drarovo.cyberengine.utilities.Utils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class GoingWithFragment extends BaseFragment implements View.OnClickListener {

    private Context mContext;
    private TabLayout tabLayout;
    private Prefs mPrefs;
    private VolleyTaskManager volleyTaskManager;

    private Button addMoreGoingWithBtn,saveGoingWithBtn;
    private Spinner departmentSpinner,employeeSpinner;
    private DepartmentSpinnerAdapter departmentSpinnerAdapter;
    private DeptWiseEmployeeListAdapter EmployeeSpinnerAdapter;
    private GoingWithAdapterWithoutPreview goingWithAdapter;
    private RecyclerView goingWithRv;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Spinner positions index straight into departmentList and employeeList, so each list must
     * keep its placeholder at index 0 and match the adapter currently shown.
     */
    private ArrayList<DepartmentListDo> departmentList = new ArrayList<>();
    private ArrayList<DeptWiseEmpListDo> employeeList = new ArrayList<>();
    private ArrayList<GoingWithDo> goingWithList= new ArrayList<>();

    private LinearLayout goingWithLinLayout;

    /**
     * Set when Add More adds an employee, together with Employee_id_duplicate; Save compares the
     * current selection with that id, and only the most recently added employee is remembered.
     */
    private boolean isClickDuplicateEmpId = false;
    /**
     * "0" mirrors the placeholder ids, so these values read as "no selection" until a spinner
     * listener overwrites them.
     */
    private String departmentId = "0";
    private String departmentName = "";
    private String employeeId = "0";
    private String employeeName = "";
    private String Employee_id_duplicate = "";

    public GoingWithFragment() {
    }

    /**
     * The tab layout is kept only so saveGoingWithDetails can highlight the next tab; with the
     * no-argument constructor it stays null.
     */
    public GoingWithFragment(TabLayout tabLayout){
        this.tabLayout = tabLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.apply_travel_request_going_with_fragment, container, false);

        Log.d("GoingWithFragment : ","onCreateView()");

        // initViews must run first because it sets mContext and mPrefs, which the spinner setup
        // and the user-id filter in setEmployeeSpinner use.
        initViews(view);
        // Placeholders are installed before the listeners and before any network call, so both
        // spinners have a position 0 even when offline or before the reply arrives.
        loadDefaultDepartmentSpinner();
        loadDefaultEmpployeeSpinner();
        performSpinnerClickEvents();

        if (TripData.getInstance().isGoingWithSaved()) {
            loadSavedData();
        }

        // When offline only the department placeholder exists, so no employee request can be
        // triggered from this screen.
        if (Utils.checkConnectivity(mContext)){
            sendRequestToGetDepartmentList();
        }else{
            Toast.makeText(mContext,"No Internet Connection!",Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    private void initViews(View view){
        mContext = getActivity();
        mPrefs = new Prefs(mContext);
        volleyTaskManager = new VolleyTaskManager(mContext);

        addMoreGoingWithBtn = view.findViewById(R.id.addMoreGoingWithBtn);
        saveGoingWithBtn = view.findViewById(R.id.saveGoingWithBtn);
        departmentSpinner = view.findViewById(R.id.departmentSpinner);
        employeeSpinner = view.findViewById(R.id.employeeSpinner);
        goingWithRv = view.findViewById(R.id.goingWithRv);
        goingWithLinLayout = view.findViewById(R.id.goingWithLinLayout);

        // A fresh LinearLayoutManager is set here; setGoingWithAdapter later only swaps the
        // adapter.
        layoutManager = new LinearLayoutManager(mContext);
        goingWithRv.setLayoutManager(layoutManager);

        addMoreGoingWithBtn.setOnClickListener(this);
        saveGoingWithBtn.setOnClickListener(this);

    }

    private void loadDefaultDepartmentSpinner(){
        departmentList.clear();

        DepartmentListDo dld = new DepartmentListDo();
        dld.setDept_id("0");
        dld.setDept_name("Select Department");
        departmentList.add(dld);

        setDepartmentSpinner(departmentList);
    }

    private void loadDefaultEmpployeeSpinner() {
        employeeList.clear();

        DeptWiseEmpListDo dweld = new DeptWiseEmpListDo();
        dweld.setUSER_ID("0");
        dweld.setFULL_NAME("Select Employee");
        dweld.setEMP_TYPE("Test");
        employeeList.add(dweld);

        setEmployeeSpinner(employeeList);
    }

    private void setDepartmentSpinner(ArrayList<DepartmentListDo> list){
        departmentSpinnerAdapter = new DepartmentSpinnerAdapter(mContext, list);
        departmentSpinner.setAdapter(departmentSpinnerAdapter);
    }

    private void setEmployeeSpinner(ArrayList<DeptWiseEmpListDo> list){
        // The adapter receives the same list object that the loop below trims; callers pass
        // employeeList itself, so removing the logged-in user also removes them from employeeList
        // and keeps spinner positions aligned with the listener's lookups.
        EmployeeSpinnerAdapter = new DeptWiseEmployeeListAdapter(mContext,list);

        // The user id from Prefs is turned into a String so it can be compared with the string
        // USER_ID values from the server.
        String mUserId = String.valueOf(mPrefs.getUserId());

        // The logged-in user cannot be picked as a companion
        if(list.size() > 0){
            for(int i = 0; i < list.size(); i++){
                if(mUserId.equals(list.get(i).getUSER_ID())){
                    list.remove(list.get(i));
                }
            }
        }
        employeeSpinner.setAdapter(EmployeeSpinnerAdapter);


    }

    /**
     * A new adapter is built on every call, with this fragment passed in, rather than notifying
     * the old one; an empty list forces the entry form visible so the user has something to fill.
     */
    public void setGoingWithAdapter(ArrayList<GoingWithDo> list){

        goingWithRv.setVisibility(View.VISIBLE);
        goingWithAdapter = new GoingWithAdapterWithoutPreview(mContext,list,this);
        goingWithRv.setAdapter(goingWithAdapter);
        if (list.size() == 0) {
            goingWithLinLayout.setVisibility(View.VISIBLE);
        }
    }

    private void performSpinnerClickEvents(){
        departmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes departmentList, so position 0 yields the placeholder id "0"
                // and no employee request is sent.
                departmentId = departmentList.get(i).getDept_id();
                departmentName = departmentList.get(i).getDept_name();
                if(!departmentId.equals("0")){
                    // The reply replaces employeeList and its spinner, so an employee picked from
                    // a previous department is discarded.
                    sendRequestToGetEmployeeList();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        employeeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The employee listener only records the pick; nothing is added until Add More or
                // Save is pressed.
                employeeId = employeeList.get(i).getUSER_ID();
                employeeName = employeeList.get(i).getFULL_NAME();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void loadSavedData(){
        // With an empty saved list the form keeps its layout visibility and the RecyclerView stays
        // empty.
        if(TripData.getInstance().getGoingWithDos().size() > 0){
            goingWithLinLayout.setVisibility(View.GONE);
            // Copying into a new ArrayList means later adds change this fragment's list, not the
            // one held by TripData, until Save hands it over again.
            goingWithList = new ArrayList<>(TripData.getInstance().getGoingWithDos());
            setGoingWithAdapter(goingWithList);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.addMoreGoingWithBtn:
                // The first press on a hidden form only reveals it; later presses validate the
                // current selection and add it.
                if (goingWithLinLayout.getVisibility() == View.VISIBLE) {
                    validationCheckingForAddMoreGoingWith();

                }else{
                        goingWithLinLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.saveGoingWithBtn:
                validationCheckingForSaveGoingWith();
                break;
        }
    }

    private void validationCheckingForAddMoreGoingWith(){
        if (departmentId.equals("0")){
            Utils.showCustomAlertDialog(mContext,"Missing Field","Select department","Ok",true,"",false,null);
        }else if (employeeId.equals("0")){
            Utils.showCustomAlertDialog(mContext,"Missing Field","Select employee","Ok",true,"",false,null);
        }else {
                isClickDuplicateEmpId = true;
                // Stores the id being added so Save can refuse the same employee if it is picked
                // again straight away.
                Employee_id_duplicate = employeeId;
            addGoingWith();
        }
    }

    private void validationCheckingForSaveGoingWith() {
        // Both "0" means the form is at its placeholders, as after an Add More, so the list is
        // saved without adding anything; this also saves an empty list.
        if (departmentId.equals("0") && employeeId.equals("0")){
            saveGoingWithDetails();
        }else if (departmentId.equals("0")){
            Utils.showCustomAlertDialog(mContext,"Missing Field","Select department","Ok",true,"",false,null);
        }else if (!departmentId.equals("0") && employeeId.equals("0")){
            Utils.showCustomAlertDialog(mContext,"Missing Field","Select employee","Ok",true,"",false,null);
        }else if (isClickDuplicateEmpId){
            // Reject saving the employee that was just added again
            if (Employee_id_duplicate.equals(employeeId)){
                Utils.showCustomAlertDialog(mContext,"Error",
                        "Same employee should not be allowed", "Ok", true, "", false, null);
            }else {
             isClickDuplicateEmpId = false;
                addGoingWith();
                saveGoingWithDetails();
            }
        }else {
            // A selection made without a prior Add More is added first, so Save always includes
            // the pair still on the form.
            isClickDuplicateEmpId = false;
            addGoingWith();
            saveGoingWithDetails();
        }
    }

    /**
     * Resets the ids to "0" to match the placeholders and rebinds the department spinner to the
     * existing list, while the employee list shrinks to its placeholder because it belonged to the
     * previous department.
     */
    private void clearAllField(){
        departmentId = "0";
        departmentName = "";
        employeeId = "0";
        employeeName = "";

        setDepartmentSpinner(departmentList);
        loadDefaultEmpployeeSpinner();
    }

    /**
     * Takes a snapshot of the current ids and names; the list is refreshed and the form cleared
     * right after, so the same selection is not reused by accident.
     */
    private void addGoingWith(){

        GoingWithDo gwd = new GoingWithDo();
        gwd.setDEPT_ID(departmentId);
        gwd.setDEPARTMENT(departmentName);
        gwd.setEMP_ID(employeeId);
        gwd.setEMPLOYEE_NAME(employeeName);

        goingWithList.add(gwd);

        setGoingWithAdapter(goingWithList);
        clearAllField();
    }

    private void saveGoingWithDetails(){

        // The fragment's list object itself goes into TripData, and the saved flag is what makes
        // the next onCreateView call loadSavedData.
        TripData.getInstance().setGoingWithDos(goingWithList);
        TripData.getInstance().setGoingWithSaved(true);

        Toast.makeText(mContext,"Going with details saved",Toast.LENGTH_SHORT).show();
        clearAllField();

        // BaseFragment's helper switches to the agenda step using the tab layout given to the
        // constructor.
        launchFragmentAndHilightTab(new AgendaDetailsFragment(),tabLayout);

    }

    private void sendRequestToGetDepartmentList(){

        // The department list request carries an empty JSON body.
        JSONObject jsonObject = new JSONObject();

        volleyTaskManager.getDepartmentList(jsonObject, false, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                volleyTaskManager.hideProgressDialog();

                Gson gson = new Gson();
                // Both requests parse their reply into ProjectCodeResponseDo, each reading its own
                // list from getResult().
                ProjectCodeResponseDo pcrd = gson.fromJson(response.toString(),ProjectCodeResponseDo.class);

                if(pcrd.isStatus()){

                    // If the status is false or the list is null, departmentList keeps only the
                    // placeholder set in onCreateView.
                    if(pcrd.getResult().getDepartment_list()!= null){

                        departmentList.clear();
                        // The server list replaces the field, and the placeholder is inserted at
                        // index 0 so positions line up with the listener's "0" check.
                        departmentList = pcrd.getResult().getDepartment_list();

                        DepartmentListDo dld = new DepartmentListDo();
                        dld.setDept_id("0");
                        dld.setDept_name("Select Department");
                        departmentList.add(0,dld);

                        setDepartmentSpinner(departmentList);
                    }

                }

            }

            @Override
            public void onError() {
                volleyTaskManager.hideProgressDialog();
            }
        });
    }

    private void sendRequestToGetEmployeeList(){

        HashMap<String,String> addMoreParha = new HashMap<>();
        // The chosen department id is sent under the DEPARTMENT_ID key, built from a map into the
        // JSON body.
        addMoreParha.put("DEPARTMENT_ID", departmentId);

        JSONObject jsonObject = new JSONObject(addMoreParha);

        volleyTaskManager.getDepartmentWiseEmployeeList(jsonObject, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                volleyTaskManager.hideProgressDialog();

                Gson gson = new Gson();
                ProjectCodeResponseDo pcrd = gson.fromJson(response.toString(),ProjectCodeResponseDo.class);

                if(pcrd.isStatus()){

                    if(pcrd.getResult().getEmpListByDeptForMobileRes()!= null){

                        employeeList.clear();
                        // As with departments, the placeholder goes in at index 0;
                        // setEmployeeSpinner then drops the logged-in user from this list.
                        employeeList = pcrd.getResult().getEmpListByDeptForMobileRes();

                        DeptWiseEmpListDo dweld = new DeptWiseEmpListDo();
                        dweld.setUSER_ID("0");
                        dweld.setFULL_NAME("Select Employee");
                        dweld.setEMP_TYPE("Test");
                        employeeList.add(0,dweld);

                        setEmployeeSpinner(employeeList);
                    }else{
                        // With no employees returned, employeeList and the spinner drop back to
                        // the placeholder only.
                        employeeId = "0";
                        employeeName = "";
                        loadDefaultEmpployeeSpinner();
                        Utils.showCustomAlertDialog(mContext,"Employee Not Found","No employee is available in this department","Ok",true,"",false,null);
                    }

                }

            }

            @Override
            public void onError() {
                // On failure the employee spinner keeps its previous contents and the selected ids
                // are unchanged.
                volleyTaskManager.hideProgressDialog();
            }
        });
    }

}
