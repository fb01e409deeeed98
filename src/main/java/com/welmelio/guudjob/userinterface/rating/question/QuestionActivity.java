/*
 * Hosts a single questions fragment and lets that fragment close the activity. The subclass builds
 * the fragment from the intent's questions list and rating id. While the activity is resumed, the
 * fragment holds a dismiss listener that finishes the activity. On pause the listener is cleared,
 * so a dismissal arriving then does nothing here. A fixed tag ties creation and both listener
 * updates to the same fragment instance.
 */
package com.welmelio.guudjob.userinterface.rating.question;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.Question;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class QuestionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);

        setupToolbar();
        setupFragment();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the listener means the fragment cannot finish the activity until the next
        // resume.
        updateFragmentState(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateFragmentState(new ActivityFinisher(this));
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    private void setupFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("questionsFragment");

        // On recreation the fragment manager restores the tagged fragment, so the intent is read
        // and the fragment built only the first time.
        if (fragment == null) {
            List<Question> questions = getIntent().getParcelableArrayListExtra("questions");
            String ratingId = getIntent().getStringExtra("ratingId");
            fragment = createFragment(questions, ratingId);
            // replace swaps out whatever is in the container, and the tag is what later lookups
            // search for.
            fragmentManager.beginTransaction().replace(R.id.questions_fragment_container, fragment, "questionsFragment")
                    .commit();
        }
    }

    private void updateFragmentState(QuestionsFragment.DismissListener dismissListener) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        QuestionsFragment fragment = (QuestionsFragment) fragmentManager.findFragmentByTag("questionsFragment");

        if (fragment != null) {
            fragment.setDialogListener(dismissListener);
        }
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Holds the activity weakly so the fragment's reference does not keep it alive; once it has
     * been collected, a dismissal is ignored.
     */
    private static class ActivityFinisher implements QuestionsFragment.DismissListener {
        @Override
        public void onDismissed() {
            QuestionActivity activity = activityRef.get();

            if (activity != null) {
                activity.finishActivity();
            }
        }

        private ActivityFinisher(QuestionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        private final WeakReference<QuestionActivity> activityRef;
    }

    protected abstract Fragment createFragment(List<Question> questions, String ratingId);
}
