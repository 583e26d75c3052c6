/*
 * Shows the activity_alert layout when created and defines no behaviour of its own beyond that.
 */
package com.drarovo.cyberengine.EmployeeTracking.View.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.drarovo.cyberengine.R;

public class AlertActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert);
    }
}
