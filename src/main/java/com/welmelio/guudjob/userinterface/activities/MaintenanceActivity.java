/*
 * Screen that inflates activity_maintenance and finishes itself when its close button is tapped.
 */
package com.welmelio.guudjob.userinterface.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.guudjob.qpeople.R;

/**
 * Shown by the splash, in a task of its own, while the back end reports that it is under
 * maintenance. The only way on is to close the app and try again later.
 */
public class MaintenanceActivity extends AppCompatActivity {

  private void onCloseClicked(View view) {
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_maintenance);
    // The layout must contain maintenanceCloseButton. Otherwise close is null and setting the
    // listener throws.
    final Button close = findViewById(R.id.maintenanceCloseButton);
    close.setOnClickListener(view -> onCloseClicked(view));
  }
}
