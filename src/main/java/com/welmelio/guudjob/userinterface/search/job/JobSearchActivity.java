/*
 * Screen that returns a chosen job to its caller. It listens on the default EventBus only between
 * onResume and onPause. When a JobSelectedEvent arrives, it puts the item in the result Intent and
 * finishes. The toolbar is bound in onCreate and becomes the action bar in onPostCreate.
 */
package com.welmelio.guudjob.userinterface.search.job;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.guudjob.qpeople.R;

import org.greenrobot.eventbus.Subscribe;

public class JobSearchActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private Unbinder unbinder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_job_search);
        // Bind after setContentView, since the binding looks the toolbar up in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbinder.unbind();
        unbinder = null;
    }

    @Subscribe
    public void onEventMainThread(JobSelectedEvent event) {
        Intent intent = new Intent();
        // The job goes back as a Parcelable extra under the key "result", with result code
        // RESULT_OK.
        intent.putExtra("result", event.getItem());
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means a selection posted while the
        // activity is paused does not reach it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }
}
