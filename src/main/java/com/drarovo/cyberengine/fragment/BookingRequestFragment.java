package com.drarovo.cyberengine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.activity.BaseActivity;
import com.drarovo.cyberengine.adapter.BookingRequestAdapter;
import com.drarovo.cyberengine.listener.CheckInCheckOutCallBack;
import com.drarovo.cyberengine.listener.ServerResponseCallback;
import com.drarovo.cyberengine.models.BookingRequestModel;
import com.drarovo.cyberengine.service.VolleyTaskManager;
import com.drarovo.cyberengine.utilities.Prefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * A Booking request Fragment
 *
 * Use the {@link BookingRequestFragment newInstance} factory method to
 * create an instance of this fragment.
 */
public class BookingRequestFragment extends BaseFragment implements CheckInCheckOutCallBack {


    private VolleyTaskManager volleyTaskManager;
    private Context mContext;
    private Prefs mPrefs;
    private RecyclerView rv_booking_request_list;
    private ImageView iv_no_data_found;
    private BookingRequestAdapter mBookingRequestAdapter;

    public BookingRequestFragment() {
        // Required empty public constructor
    }

    public static BookingRequestFragment newInstance() {
        return new BookingRequestFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initFragment(context);
    }

    private void initFragment(Context context) {
        this.mContext = context;

        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_booking_request, container, false);

        initView(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetch travel requests awaiting approval from server
        fetchTravelRequestListForApproval();
    }

    private void initView(View view) {

        iv_no_data_found = (ImageView) view.findViewById(R.id.iv_no_data_found);
        rv_booking_request_list = (RecyclerView) view.findViewById(R.id.rv_booking_request_list);
        // Item changes never resize the RecyclerView itself, so layout passes can skip measuring
        // it.
        rv_booking_request_list.setHasFixedSize(true);
        rv_booking_request_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_booking_request_list.setItemAnimator(new DefaultItemAnimator());

    }

    private void fetchTravelRequestListForApproval() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("travel_status_id", "4");
        params.put("search_text", "");
        params.put("user_id", mPrefs.getUserId());

        volleyTaskManager.fetchTravelRequestListForApproval(params, true, new ServerResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                // Both a true "status" and a "result" object are required. Anything else takes the
                // toast path.
                if (jsonObject.optBoolean("status") && jsonObject.optJSONObject("result") != null) {

                    // A missing or empty "travel_request_list" shows the no-data image instead.
                    JSONArray travel_request_list = jsonObject.optJSONObject("result").optJSONArray("travel_request_list");

                    if (travel_request_list != null && travel_request_list.length() > 0) {

                        iv_no_data_found.setVisibility(View.GONE);
                        ArrayList<BookingRequestModel> mBookingRequestList = new ArrayList<BookingRequestModel>();
                        for (int i = 0; i < travel_request_list.length(); i++) {

                            JSONObject travel_request_object = travel_request_list.optJSONObject(i);
                            if (travel_request_object != null) {
                                BookingRequestModel bookingRequestModel = new BookingRequestModel();
                                // The opt accessors turn missing fields into "" or 0 rather than
                                // throwing.
                                bookingRequestModel.setAgenda(travel_request_object.optString("agenda"));
                                bookingRequestModel.setAutoGeneratedCode(travel_request_object.optString("auto_generated_code"));
                                bookingRequestModel.setCreatedBy(travel_request_object.optString("created_by"));
                                bookingRequestModel.setCreatedById(travel_request_object.optInt("created_by_id"));
                                bookingRequestModel.setCreatedDate(travel_request_object.optString("created_date"));
                                bookingRequestModel.setEmpId(travel_request_object.optInt("emp_id"));
                                bookingRequestModel.setForwardedTo(travel_request_object.optInt("forward_to"));
                                bookingRequestModel.setForwardedToDesc(travel_request_object.optString("forward_to_desc"));
                                bookingRequestModel.setFullName(travel_request_object.optString("full_name"));
                                bookingRequestModel.setPendingBookingCount(travel_request_object.optInt("pending_booking_count"));
                                bookingRequestModel.setRequestType(travel_request_object.optString("request_type"));
                                bookingRequestModel.setTravelId(travel_request_object.optInt("travel_id"));
                                bookingRequestModel.setTravelStatusId(travel_request_object.optString("travel_status_id"));
                                bookingRequestModel.setType(travel_request_object.optString("type"));

                                mBookingRequestList.add(bookingRequestModel);
                            }
                        }

                        // A new adapter with a fresh list replaces the previous one on each
                        // successful fetch.
                        mBookingRequestAdapter = new BookingRequestAdapter(getActivity(), mBookingRequestList);
                        rv_booking_request_list.setAdapter(mBookingRequestAdapter);

                    } else {

                        rv_booking_request_list.setAdapter(null);
                        iv_no_data_found.setVisibility(View.VISIBLE);
                    }
                }
                else {

                    String error_msg = "Unexpected error. Please try again.";
                    // opt returns null only when the key is absent; in that case the default
                    // message is kept.
                    if(jsonObject.opt("error_message") != null)
                        error_msg = jsonObject.optString("error_message");
                    if (getContext() != null)
                        Toast.makeText(getContext(), error_msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onCheckInStatusChange() {

        ((BaseActivity) mContext).getSupportFragmentManager().beginTransaction().detach(this).attach(this).commit();

    }
}
