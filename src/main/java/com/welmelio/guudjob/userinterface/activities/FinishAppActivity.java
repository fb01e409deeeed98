/*
 * An activity that finishes during its own onCreate, so launching it shows nothing and just ends.
 */
package com.welmelio.guudjob.userinterface.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class FinishAppActivity extends AppCompatActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    finish();
  }
}
