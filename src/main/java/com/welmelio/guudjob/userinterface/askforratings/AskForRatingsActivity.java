/*
 * Hosts the ask-for-ratings fragment for the "profileId" extra. It logs an analytics event only on
 * a fresh start, not on recreation, and returns RESULT_OK to the caller with the same profile id.
 */
package com.welmelio.guudjob.userinterface.askforratings;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.Analytics;

import com.guudjob.qpeople.R;

public class AskForRatingsActivity extends AppCompatActivity {

  /**
   * Computed once per process when the class loads, so recreations within that process look up the
   * same tag.
   */
  private static final String fragmentTag = String.valueOf(System.currentTimeMillis());

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ask_for_ratings);
    if(savedInstanceState==null){
      Analytics.getInstance().logAskForRatingsOpened();
    }
    String profileId =getIntent().getStringExtra("profileId");
    Intent resultIntent = new Intent();
    resultIntent.putExtra("profileId", profileId);
    setResult(RESULT_OK, resultIntent);
    // After a configuration change the fragment manager restores the existing fragment under this
    // tag, and this check keeps a second one from being added.
    if (getSupportFragmentManager().findFragmentByTag(fragmentTag) == null) {
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.ask_for_ratings_content, AskForRatingsFragment.newInstance(profileId), fragmentTag)
          .commit();
    }
  }
}
