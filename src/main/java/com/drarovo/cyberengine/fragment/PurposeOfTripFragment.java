/*
 * Runs the purpose-of-trip step of a trip request. The user picks a primary purpose, with a
 * project when that purpose is "Project", and may queue extra "other" purposes in a list.
 * onViewCreated seeds both spinners with a "Select Purpose" placeholder, restores any earlier
 * answers from the TripData singleton, and then asks the server for the purpose and project lists.
 * The server replies rebuild the spinners and auto-complete boxes and reselect saved values. The
 * selection lives in fields shared by the listeners and callbacks. On save, it is checked, written
 * back to TripData with a derived requester type, and the next tab is opened.
 */
package com.drarovo.cyberengine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.adapter.OtherPurposeRecyclerAdapterWithoutPreview;
import com.drarovo.cyberengine.adapter.PurposeSpinnerAdapter;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.PurposeDo;
import com.drarovo.cyberengine.models.assign_member_to_project.ProjectCodeResponseDo;
import com.drarovo.cyberengine.models.assign_member_to_project.ProjectCodeWithProjectManegerIdDo;
import com.drarovo.cyberengine.models.assign_member_to_project.TravelPurposeDo;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.LocalModel;
import com.drarovo.cyberengine.utilities.Prefs;
import com.drarovo.cyberengine.utilities.TripData;
import com.drarovo.cyberengine.utilities.Utils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Listens to clicks on its two buttons, touches on both project boxes (to open their drop-downs),
 * and focus on both project boxes (to refetch projects).
 */
public class PurposeOfTripFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, View.OnFocusChangeListener {

    private VolleyTaskManager volleyTaskManager;
    private Context mContext;
    private Prefs mPrefs;
    private Spinner primaryPurposeSpinner;
    private Spinner otherPurposeSpinner;
    private AutoCompleteTextView projectNameActv;
    private AutoCompleteTextView otherProjectNameActv;
    private Button addMoreOtherPurposeBtn;
    private Button savePurposeOfTripBtn;
    private RecyclerView otherPurposeRv;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Other purposes queued for this trip, seeded from TripData when a saved trip is reopened;
     * savePurposeOfTripDetails writes the whole list back.
     */
    private ArrayList<PurposeDo> purposeDoArrayList = new ArrayList<>();
    private OtherPurposeRecyclerAdapterWithoutPreview mOtherPurposeRecyclerAdapter;
    private PurposeSpinnerAdapter otherPurposeSpinnerAdapter;
    /**
     * Backs both purpose spinners, so a spinner position is read straight from this list; index 0
     * always holds the placeholder whose id is "0".
     */
    private ArrayList<TravelPurposeDo> travelPurposeDoArrayList = new ArrayList<>();
    private PurposeSpinnerAdapter primaryPurposeSpinnerAdapter;
    /**
     * Latest project list from the server, shared by both auto-complete boxes.
     */
    private ArrayList<ProjectCodeWithProjectManegerIdDo> assignedTaskMemberArrayList;
    private String primaryPurposeId = "";
    private String primaryPurposeName = "";
    private String otherPurposeId = "";
    private String otherPurposeName = "";
    /**
     * "0" and "" both mean no project chosen; the validation and restore checks test for both.
     */
    private String primaryPurposeProjectId = "0";
    private String otherPurposeProjectId = "0";
    private String primaryPurposeProjectManagerId = "0";
    private String otherPurposeProjectManagerId = "0";
    /**
     * Becomes true once the purpose-list reply has reselected a saved primary purpose, which
     * changes how the primary spinner listener updates TripData.
     */
    private boolean isDataLoadFromSaved = false;
    private TabLayout tabLayout;
    /**
     * Requester type derived from department and role in saveRequestedUserType, or taken from
     * TripData when saved data is loaded.
     */
    private String USER_TYPR;


    /**
     * The tab strip is kept so that saving can highlight the next tab; the no-argument constructor
     * leaves it null.
     */
    public PurposeOfTripFragment(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public PurposeOfTripFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.test_purpose_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("PurposeOfTripFragment: ", "onCreateView()");

        // Views and listeners must exist before the spinners get adapters and before any saved
        // values are pushed into the views.
        initViews(view);
        loadDefaultPurposeSpinner();
        performSpinnerClickListener();

        // Saved answers are copied into the fields before the network calls, so the server
        // callbacks can compare against them and put them back into the rebuilt widgets.
        if (TripData.getInstance().isPurposeOfTripSaved()) {
            loadSavedData();
        }

        // Without connectivity nothing is fetched, and both spinners keep only the placeholder
        // entry.
        if (Utils.checkConnectivity(mContext)) {
            sendRequestToGetTravelPurposeList();
            sendRequestToGetProjectList();
        }
    }

    /**
     * Keeps the activity as the context for adapters, dialogs and toasts, and registers this
     * fragment as the listener for both project boxes and both buttons.
     */
    private void initViews(View view) {
        mContext = (FragmentActivity) getActivity();
        volleyTaskManager = new VolleyTaskManager(getActivity());
        mPrefs = new Prefs(mContext);
        primaryPurposeSpinner = view.findViewById(R.id.primaryPurposeSpinner);
        otherPurposeSpinner = view.findViewById(R.id.otherPurposeSpinner);
        projectNameActv = view.findViewById(R.id.projectNameActv);
        otherProjectNameActv = view.findViewById(R.id.otherProjectNameActv);
        addMoreOtherPurposeBtn = view.findViewById(R.id.addMoreOtherPurposeBtn);
        savePurposeOfTripBtn = view.findViewById(R.id.savePurposeOfTripBtn);
        otherPurposeRv = view.findViewById(R.id.otherPurposeRv);

        layoutManager = new LinearLayoutManager(mContext);
        otherPurposeRv.setLayoutManager(layoutManager);

        projectNameActv.setOnTouchListener(this);
        otherProjectNameActv.setOnTouchListener(this);
        projectNameActv.setOnFocusChangeListener(this);
        otherProjectNameActv.setOnFocusChangeListener(this);
        addMoreOtherPurposeBtn.setOnClickListener(this);
        savePurposeOfTripBtn.setOnClickListener(this);
    }

    /**
     * Gives both spinners one placeholder row right away, so a selection at position 0 resolves
     * against a list that is not empty until the real purposes arrive.
     */
    private void loadDefaultPurposeSpinner() {
        TravelPurposeDo tpd = new TravelPurposeDo();
        tpd.setTRAVEL_PURPOSE("Select Purpose");
        tpd.setTRAVEL_PURPOSE_MAS_ID("0");
        travelPurposeDoArrayList.add(tpd);
        setPrimaryPurposeSpinner(travelPurposeDoArrayList);
        setSecondaryPurposeSpinner(travelPurposeDoArrayList);
    }

    /**
     * A new adapter is built on each call, and the spinner resets to its first row, the
     * placeholder.
     */
    private void setPrimaryPurposeSpinner(ArrayList<TravelPurposeDo> travelPurposeDos) {
        primaryPurposeSpinnerAdapter = new PurposeSpinnerAdapter(mContext, travelPurposeDos);
        primaryPurposeSpinner.setAdapter(primaryPurposeSpinnerAdapter);
    }

    private void setSecondaryPurposeSpinner(ArrayList<TravelPurposeDo> travelPurposeDos) {
        otherPurposeSpinnerAdapter = new PurposeSpinnerAdapter(mContext, travelPurposeDos);
        otherPurposeSpinner.setAdapter(otherPurposeSpinnerAdapter);

    }

    /**
     * Shows the queued-purpose list when a list is given, and hides the view when it is null; an
     * empty list still shows the view.
     */
    private void setOtherPurposeAdapter(ArrayList<PurposeDo> purposeDos) {
        if (purposeDos != null) {
            otherPurposeRv.setVisibility(View.VISIBLE);
            mOtherPurposeRecyclerAdapter = new OtherPurposeRecyclerAdapterWithoutPreview(mContext, purposeDos);
            otherPurposeRv.setAdapter(mOtherPurposeRecyclerAdapter);
        } else {
            otherPurposeRv.setVisibility(View.GONE);
        }
    }

    /**
     * Both listeners read the row at the spinner position from travelPurposeDoArrayList, so that
     * list and the adapters must always hold the same rows in the same order.
     */
    private void performSpinnerClickListener() {
        primaryPurposeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                primaryPurposeId = travelPurposeDoArrayList.get(position).getTRAVEL_PURPOSE_MAS_ID();
                primaryPurposeName = travelPurposeDoArrayList.get(position).getTRAVEL_PURPOSE();
                // Any change of primary purpose drops the project chosen before. That is why the
                // project-list reply restores a saved project only when this id is "0" or "".
                primaryPurposeProjectId = "0";
                primaryPurposeProjectManagerId = "0";

                // After a saved purpose has been reselected, choosing the placeholder also writes
                // its id into TripData. A later purpose-list reply then fails the check in the
                // purpose callback and does not bring the old purpose back.
                if (isDataLoadFromSaved) {
                    if (primaryPurposeId.equals("") || primaryPurposeId.equals("0")) {
                        TripData.getInstance().setPrimaryPurposeId(primaryPurposeId);
                    }
                }

                // The project box appears only when the chosen purpose's display text is exactly
                // "Project". Each such choice refetches the project list.
                if (primaryPurposeName.equals("Project")) {
                    projectNameActv.setVisibility(View.VISIBLE);
                    sendRequestToGetProjectList();
                } else {
                    projectNameActv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        otherPurposeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The other-purpose choice is only held in fields until addPurposeOfTrip turns it
                // into a list row; no project id is reset here.
                otherPurposeId = travelPurposeDoArrayList.get(position).getTRAVEL_PURPOSE_MAS_ID();
                otherPurposeName = travelPurposeDoArrayList.get(position).getTRAVEL_PURPOSE();
                if (otherPurposeName.equals("Project")) {
                    otherProjectNameActv.setVisibility(View.VISIBLE);
                    sendRequestToGetProjectList();
                } else {
                    otherProjectNameActv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fills the primary project box with project names in server order. The click handler closes
     * over the list passed in, and each refetch replaces both the adapter and the handler.
     */
    private void setProjectListToPrimaryPurposeAutoCompleteText(ArrayList<ProjectCodeWithProjectManegerIdDo> projectCodeWithProjectManegerIdDos) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < projectCodeWithProjectManegerIdDos.size(); i++) {
            arrayList.add(i, projectCodeWithProjectManegerIdDos.get(i).getPROJECT_NAME());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.item_autocomplete_hint, arrayList);
        projectNameActv.setAdapter(adapter);

        projectNameActv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (projectNameActv.getText().toString() != null) {
                    // The project is found by comparing the chosen text with project names, and
                    // the first name match wins. With two projects named the same, the one earlier
                    // in the list is always used; if nothing matches, the earlier ids stay.
                    String prjCode = projectNameActv.getText().toString();
                    for (int i = 0; i < projectCodeWithProjectManegerIdDos.size(); i++) {
                        if (prjCode.equals(projectCodeWithProjectManegerIdDos.get(i).getPROJECT_NAME())) {
                            primaryPurposeProjectId = projectCodeWithProjectManegerIdDos.get(i).getID();
                            primaryPurposeProjectManagerId = projectCodeWithProjectManegerIdDos.get(i).getPROJECT_MANAGER_ID();
                            break;
                        }
                    }
                    projectNameActv.dismissDropDown();
                } else {
                    primaryPurposeProjectId = "";
                }
            }
        });
    }

    /**
     * Same as the primary version, but the match sets the other-purpose project and manager ids
     * used by addPurposeOfTrip.
     */
    private void setProjectListToOtherPurposeAutoCompleteText(ArrayList<ProjectCodeWithProjectManegerIdDo> projectCodeWithProjectManegerIdDos) {

        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < projectCodeWithProjectManegerIdDos.size(); i++) {
            arrayList.add(i, projectCodeWithProjectManegerIdDos.get(i).getPROJECT_NAME());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.item_autocomplete_hint, arrayList);
        otherProjectNameActv.setAdapter(adapter);

        otherProjectNameActv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (otherProjectNameActv.getText().toString() != null) {
                    String prjCode = otherProjectNameActv.getText().toString();
                    for (int i = 0; i < projectCodeWithProjectManegerIdDos.size(); i++) {
                        if (prjCode.equals(projectCodeWithProjectManegerIdDos.get(i).getPROJECT_NAME())) {
                            otherPurposeProjectId = projectCodeWithProjectManegerIdDos.get(i).getID();
                            otherPurposeProjectManagerId = projectCodeWithProjectManegerIdDos.get(i).getPROJECT_MANAGER_ID();
                            break;
                        }
                    }
                    otherProjectNameActv.dismissDropDown();
                } else {
                    otherPurposeProjectId = null;
                }
            }
        });
    }

    /**
     * Runs only when TripData says this step was saved before. It restores the queued purposes and
     * the primary purpose fields; the spinner itself is reselected later, once the purpose list
     * arrives.
     */
    private void loadSavedData() {
        USER_TYPR = TripData.getInstance().getRequaestedUserType();

        if (TripData.getInstance().getOtherPurposeDos().size() > 0) {
            // Copying into purposeDoArrayList makes later additions append to the saved rows
            // rather than replace them.
            purposeDoArrayList.addAll(TripData.getInstance().getOtherPurposeDos());
            setOtherPurposeAdapter(TripData.getInstance().getOtherPurposeDos());
        }

        primaryPurposeId = TripData.getInstance().getPrimaryPurposeId();
        primaryPurposeName = TripData.getInstance().getPrimaryPurpose();
        // Saved project details are used only when the saved purpose is "Project", compared here
        // without regard to case. Otherwise the project ids fall back to "0" and the box is
        // cleared and hidden.
        if (primaryPurposeName.equalsIgnoreCase("Project")) {
            primaryPurposeProjectId = TripData.getInstance().getPrimaryPurposeProjectId();
            projectNameActv.setVisibility(View.VISIBLE);
            projectNameActv.setText(TripData.getInstance().getPrimarPurposeProject());
            primaryPurposeProjectManagerId = TripData.getInstance().getPrimaryPurposeProjectManagerId();
        } else {
            primaryPurposeProjectId = "0";
            projectNameActv.setVisibility(View.GONE);
            projectNameActv.setText("");
            primaryPurposeProjectManagerId = "0";
        }
    }

    /**
     * Guards "add more": the placeholder is rejected, and a "Project" purpose needs a chosen
     * project. For example, otherPurposeName "Project" with otherPurposeProjectId "0" shows the
     * alert and adds nothing.
     */
    private void validationCheckingToAddMore() {
        if (otherPurposeName.equals("Select Purpose")) {
            Utils.showCustomAlertDialog(mContext, "Missing Field", "Select other purpose", "Ok", true, "", false, null);
        } else if (otherPurposeName.equals("Project")) {
            if (otherPurposeProjectId.equals("") || otherPurposeProjectId.equals("0")) {
                Utils.showCustomAlertDialog(mContext, "Missing Field", "Select project for other purpose", "Ok", true, "", false, null);
            } else {
                addPurposeOfTrip();
            }
        } else {
            addPurposeOfTrip();
        }
    }

    /**
     * The primary purpose must be real, and must have a project when it is "Project". An other
     * purpose still sitting in the spinner is then added to the list before saving, unless it is
     * the placeholder or a "Project" row without a project.
     */
    private void validationCheckingToSave() {
        if (primaryPurposeId.equals("") || primaryPurposeId.equals("0")) {
            Utils.showCustomAlertDialog(mContext, "Missing Field", "Select primary purpose", "Ok", true, "", false, null);
        } else {
            if (primaryPurposeName.equals("Project")) {
                if (primaryPurposeProjectId.equals("") || primaryPurposeProjectId.equals("0")) {
                    Utils.showCustomAlertDialog(mContext, "Missing Field", "Select project for primary purpose", "Ok", true, "", false, null);
                } else {
                    if (otherPurposeName.equals("Select Purpose")) {
                        savePurposeOfTripDetails();
                    } else if (otherPurposeName.equals("Project")) {
                        if (otherPurposeProjectId.equals("") || otherPurposeProjectId.equals("0")) {
                            Utils.showCustomAlertDialog(mContext, "Missing Field", "Select project for other purpose", "Ok", true, "", false, null);
                        } else {
                            // Example: primary project id "12" and the other spinner on "Project"
                            // with project id "5". The pending row is queued first, so the saved
                            // list includes it.
                            addPurposeOfTrip();
                            savePurposeOfTripDetails();
                        }
                    } else {
                        addPurposeOfTrip();
                        savePurposeOfTripDetails();
                    }

                }
            } else {
                if (otherPurposeName.equals("Select Purpose")) {
                    savePurposeOfTripDetails();
                } else if (otherPurposeName.equals("Project")) {
                    if (otherPurposeProjectId.equals("") || otherPurposeProjectId.equals("0")) {
                        Utils.showCustomAlertDialog(mContext, "Missing Field", "Select project for other purpose", "Ok", true, "", false, null);
                    } else {
                        addPurposeOfTrip();
                        savePurposeOfTripDetails();
                    }
                } else {
                    addPurposeOfTrip();
                    savePurposeOfTripDetails();
                }
            }
        }
    }

    /**
     * Builds one queued row from the current other-purpose fields, with the project name taken
     * from the visible text. It then rebuilds the list adapter and resets the other-purpose inputs
     * for the next entry.
     */
    private void addPurposeOfTrip() {
        PurposeDo tpd = new PurposeDo();
        tpd.setPURPOSE(otherPurposeId);
        tpd.setPURPOSE_NAME(otherPurposeName);
        tpd.setPROJECT_ID(otherPurposeProjectId);
        tpd.setPROJECT_NAME(otherProjectNameActv.getText().toString());
        purposeDoArrayList.add(tpd);
        setOtherPurposeAdapter(purposeDoArrayList);
        clearField();
    }

    /**
     * The requester type is worked out first, because it parses primaryPurposeId, which validation
     * has already ensured is neither "" nor "0". Saving also sets the saved flag that makes
     * loadSavedData run the next time this step opens.
     */
    private void savePurposeOfTripDetails() {
        saveRequestedUserType();
        TripData.getInstance().setOtherPurposeDos(purposeDoArrayList);
        TripData.getInstance().setPrimaryPurposeId(primaryPurposeId);
        TripData.getInstance().setPrimaryPurpose(primaryPurposeName);
        if (primaryPurposeName.equalsIgnoreCase("Project")) {
            TripData.getInstance().setPrimaryPurposeProjectId(primaryPurposeProjectId);
            TripData.getInstance().setPrimarPurposeProject(projectNameActv.getText().toString());
            TripData.getInstance().setPrimaryPurposeProjectManagerId(primaryPurposeProjectManagerId);
        } else {
            // A purpose other than "Project" clears any stale project in TripData, so a project
            // from an earlier save is not carried along.
            TripData.getInstance().setPrimaryPurposeProjectId("0");
            TripData.getInstance().setPrimarPurposeProject(null);
            TripData.getInstance().setPrimaryPurposeProjectManagerId("0");
        }
        TripData.getInstance().setPurposeOfTripSaved(true);
        launchFragmentAndHilightTab(new GoingWithFragment(), tabLayout);
    }


    /**
     * Picks a requester type from the numeric primary purpose id and the user's department id and
     * department-head flag in Prefs. The type is stored in TripData only for ids 1 to 4; any other
     * id leaves TripData's value as it was.
     */
    private void saveRequestedUserType() {
        switch (Integer.parseInt(primaryPurposeId)) {

            case 1:
                // The branches are tested in order, so the first match wins. Example: a department
                // head whose department id is 0 passes the third test (id not 6 and head) and gets
                // "DH_NOT_BD", not "SIR".
                if (mPrefs.getIsUserDepartmentHead() == false && mPrefs.getUserDepartmentId() == 6) {
                    USER_TYPR = "BD_USER";
                } else if (mPrefs.getIsUserDepartmentHead() == true && mPrefs.getUserDepartmentId() == 6) {
                    USER_TYPR = "BD_DH";
                } else if (mPrefs.getUserDepartmentId() != 6 && mPrefs.getIsUserDepartmentHead() == true) {
                    USER_TYPR = "DH_NOT_BD";
                } else if (mPrefs.getUserDepartmentId() == 0) {
                    USER_TYPR = "SIR";
                } else {
                    USER_TYPR = "USER";
                }

                TripData.getInstance().setRequaestedUserType(USER_TYPR);
                break;
            case 2:
                // The project-manager check comes first, so a user whose id equals the manager id
                // (say 15 and "15") is "PM" even if also a department head. It parses the manager
                // id, which is "0" when no project manager was set.
                if (mPrefs.getUserId() == Integer.parseInt(primaryPurposeProjectManagerId)) {
                    USER_TYPR = "PM";

                } else if (mPrefs.getIsUserDepartmentHead() == true) {
                    USER_TYPR = "DH";
                } else if (mPrefs.getUserDepartmentId() == 0) {
                    USER_TYPR = "SIR";
                } else {
                    USER_TYPR = "USER";
                }

                TripData.getInstance().setRequaestedUserType(USER_TYPR);
                break;
            case 3:
                // Department id 0 is tested before the other fixed id, so it always yields "SIR"
                // in this case.
                if (mPrefs.getUserDepartmentId() == 0) {
                    USER_TYPR = "SIR";
                } else if (mPrefs.getUserDepartmentId() == 8) {
                    USER_TYPR = "ADMIN";
                } else if (mPrefs.getIsUserDepartmentHead() == true) {
                    USER_TYPR = "NON_ADMIN_DH";
                } else {
                    USER_TYPR = "NON_ADMIN";
                }

                TripData.getInstance().setRequaestedUserType(USER_TYPR);
                break;
            case 4:
                if (mPrefs.getUserDepartmentId() == 0) {
                    USER_TYPR = "SIR";
                } else if (mPrefs.getUserDepartmentId() == 7) {
                    USER_TYPR = "HR";
                } else if (mPrefs.getIsUserDepartmentHead() == true) {
                    USER_TYPR = "NON_HR_DH";

                } else {
                    USER_TYPR = "NON_HR";
                }

                TripData.getInstance().setRequaestedUserType(USER_TYPR);
                break;

        }

    }

    /**
     * Resets the other-purpose inputs after a row is queued. Setting the same adapter again puts
     * the spinner back on its first row, the placeholder. The other-purpose manager id is not
     * touched.
     */
    private void clearField() {
        otherPurposeId = "";
        otherPurposeName = "";
        otherPurposeProjectId = "0";
        otherProjectNameActv.setText("");
        otherPurposeSpinner.setAdapter(otherPurposeSpinnerAdapter);
    }

    /**
     * Opens the suggestion list on any touch of either project box, showing whatever projects the
     * adapter holds at that moment.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.projectNameActv:
                projectNameActv.showDropDown();
                break;
            case R.id.otherProjectNameActv:
                otherProjectNameActv.showDropDown();
                break;

        }
        // Returning false leaves the touch unconsumed, so the text box still handles it normally
        // (focus, cursor, typing).
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {

            case R.id.projectNameActv:
                if (hasFocus) {
                    sendRequestToGetProjectList();
                }
                break;
            case R.id.otherProjectNameActv:
                if (hasFocus) {
                    sendRequestToGetProjectList();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addMoreOtherPurposeBtn:
                validationCheckingToAddMore();
                break;
            case R.id.savePurposeOfTripBtn:
                validationCheckingToSave();
                break;
        }
    }

    /**
     * Fetches the purpose master list, puts the placeholder at index 0 so ids line up with the "0"
     * checks, caches the list in LocalModel, rebuilds both spinners from it, and reselects a saved
     * primary purpose if there is one.
     */
    private void sendRequestToGetTravelPurposeList() {
        volleyTaskManager.sendRequestToGetPurposeList(new JSONObject(), true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The purpose reply is parsed into the same response type as the project reply;
                // each call reads its own list from the result.
                ProjectCodeResponseDo responseDo = new Gson().fromJson(response.toString(), ProjectCodeResponseDo.class);
                if (responseDo.isStatus()) {
                    if (responseDo.getResult() != null) {
                        // The field is replaced by the server's list; both adapters are rebuilt
                        // from this same object below, so the spinner listeners keep reading
                        // matching positions.
                        travelPurposeDoArrayList = responseDo.getResult().getTravelPurposeMasterForMobileListRes();
                        if (travelPurposeDoArrayList != null) {
                            TravelPurposeDo tpd = new TravelPurposeDo();
                            tpd.setTRAVEL_PURPOSE("Select Purpose");
                            tpd.setTRAVEL_PURPOSE_MAS_ID("0");
                            travelPurposeDoArrayList.add(0, tpd);

                            LocalModel.getInstance().setTravelPurposeDoArrayList(travelPurposeDoArrayList);

                            setSecondaryPurposeSpinner(travelPurposeDoArrayList);

                            primaryPurposeSpinnerAdapter = new PurposeSpinnerAdapter(mContext, travelPurposeDoArrayList);
                            primaryPurposeSpinner.setAdapter(primaryPurposeSpinnerAdapter);

                            if (TripData.getInstance().isPurposeOfTripSaved()) {
                                if (!TripData.getInstance().getPrimaryPurposeId().equals("") && !TripData.getInstance().getPrimaryPurposeId().equals("0")) {
                                    // The loop does not stop at a match, so if the saved id
                                    // appeared twice the last row would be the one selected.
                                    // Selecting it fires the primary listener, which resets the
                                    // primary project ids.
                                    for (int i = 0; i < travelPurposeDoArrayList.size(); i++) {
                                        if (travelPurposeDoArrayList.get(i).getTRAVEL_PURPOSE_MAS_ID().equals(TripData.getInstance().getPrimaryPurposeId())) {
                                            primaryPurposeSpinner.setSelection(i);
                                            isDataLoadFromSaved = true;
                                        }
                                    }
                                }

                            }
                        }
                    } else {
                        Toast.makeText(mContext, responseDo.getError_message(), Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(mContext, responseDo.getError_message(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Fetches the project list and hands the same list to both project boxes. When a saved trip is
     * open, it also puts the saved primary project back if the project list arrives after the
     * purpose reselection has cleared it.
     */
    private void sendRequestToGetProjectList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("SEARCH_TEXT", "");
        volleyTaskManager.sendRequestToGetProjectAutoComplete(new JSONObject(params), true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The status flag is checked before the result; a failing status shows the
                // server's error text as a toast.
                ProjectCodeResponseDo projectCodeResponseDo = new Gson().fromJson(response.toString(), ProjectCodeResponseDo.class);
                if (projectCodeResponseDo.isStatus()) {
                    // An empty-but-present list still replaces the suggestions. Only a missing
                    // list shows the "No Project is Available" toast and keeps the old suggestions
                    // and handlers.
                    if (projectCodeResponseDo.getResult().getProjectAutoComplete_ResponseForMobileListRes() != null) {
                        assignedTaskMemberArrayList = projectCodeResponseDo.getResult().getProjectAutoComplete_ResponseForMobileListRes();
                        setProjectListToPrimaryPurposeAutoCompleteText(assignedTaskMemberArrayList);
                        setProjectListToOtherPurposeAutoCompleteText(assignedTaskMemberArrayList);
                        if (TripData.getInstance().isPurposeOfTripSaved() && (primaryPurposeProjectId.equals("") || primaryPurposeProjectId.equals("0"))) {
                            // The saved project is restored only when no project is currently
                            // chosen and its id is still in the fetched list. Otherwise
                            // primaryPurposeProjectId stays as it is.
                            if (!TripData.getInstance().getPrimaryPurposeProjectId().equals("") && !TripData.getInstance().getPrimaryPurposeProjectId().equals("0")) {
                                // The saved project counts only if its id is still among the
                                // fetched projects; with no match, the box and ids are left as
                                // they are.
                                for (int i = 0; i < assignedTaskMemberArrayList.size(); i++) {
                                    if (assignedTaskMemberArrayList.get(i).getID().equals(TripData.getInstance().getPrimaryPurposeProjectId())) {
                                        projectNameActv.setVisibility(View.VISIBLE);
                                        projectNameActv.setText(TripData.getInstance().getPrimarPurposeProject());
                                        projectNameActv.dismissDropDown();
                                        primaryPurposeProjectId = TripData.getInstance().getPrimaryPurposeProjectId();
                                        primaryPurposeProjectManagerId = TripData.getInstance().getPrimaryPurposeProjectManagerId();
                                    }
                                }
                            }

                        }

                    } else {
                        Toast.makeText(mContext, "No Project is Available", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mContext, projectCodeResponseDo.getError_message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

}
