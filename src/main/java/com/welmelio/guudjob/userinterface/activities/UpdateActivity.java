/*
 * Shows an update prompt. The download button opens the "storeUrl" extra through an ACTION_VIEW
 * intent, and the dismiss button finishes the activity. When the "mandatory" extra is true, the
 * dismiss button is hidden. The caller's result is set to RESULT_CANCELED, carrying the launching
 * intent.
 */
package com.welmelio.guudjob.userinterface.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.guudjob.qpeople.R;

public class UpdateActivity extends AppCompatActivity {

  private String storeUrl = "";

  private void onDismissClicked(View view) {
    dismissActivity();
  }

  private void onDownloadClicked(View view) {
    openStoreUrl();
  }

  private void openStoreUrl() {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(storeUrl));
    startActivity(intent);
  }

  private void dismissActivity() {
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_update);
    // getStringExtra returns null when the extra is absent, which replaces the empty-string
    // default.
    storeUrl = getIntent().getStringExtra("storeUrl");
    final Button dismiss = findViewById(R.id.updateDismissButton);
    final Button downloadButton = findViewById(R.id.updateDownloadButton);
    dismiss.setOnClickListener(view -> onDismissClicked(view));
    downloadButton.setOnClickListener(view -> onDownloadClicked(view));
    if (getIntent().getBooleanExtra("mandatory", false)) {
      // INVISIBLE hides the button but keeps its layout space, so the download button does not
      // shift.
      dismiss.setVisibility(View.INVISIBLE);
    } else {
      dismiss.setVisibility(View.VISIBLE);
    }
    // Set during creation, so the caller gets RESULT_CANCELED with its own intent unless something
    // sets a different result later.
    setResult(RESULT_CANCELED, getIntent());
  }
}
