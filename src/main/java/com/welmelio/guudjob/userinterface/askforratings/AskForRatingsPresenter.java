/*
 * Tracks which step of the flow is active, starting at the contact step when a stored preference
 * says the intro was already seen, and closes the hosting activity through the view either at once
 * or after a delay.
 */
package com.welmelio.guudjob.userinterface.askforratings;

import android.content.Context;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

import java.lang.ref.WeakReference;

class AskForRatingsPresenter extends BasePresenter {
	private int step;
	private String profileId;
	
	AskForRatingsPresenter(Context context) {
		super(context);
		step = isTutorialShown() ? 1 : 0;
	}
	
	private void finishView() {
		AskForRatingsView view = getView();
		if (view != null) {
			view.finish();
		}
	}
	
	private AskForRatingsView getView() {
		return (AskForRatingsView) fragment;
	}
	
	private boolean isTutorialShown() {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ask_for_ratings_tutorial_shown",
				false);
	}
	
	private void markTutorialShown() {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("ask_for_ratings_tutorial_shown",
				true).apply();
	}
	
	/**
	 * Persisting the flag makes later visits start at step 1; the view is told directly because
	 * the step changed outside a view update.
	 */
	private void advanceToMain() {
		this.step = 1;
		markTutorialShown();
		
		AskForRatingsView view = getView();
		if (view != null) {
			view.showMainStep();
		}
	}
	
	void setProfileId(String profileId) {
		this.profileId = profileId;
	}
	
	int getStep() {
		return step;
	}
	
	String getProfileId() {
		return profileId;
	}
	
	void onIntroFinished() {
		advanceToMain();
	}
	
	void scheduleFinish() {
		// new Handler() binds to the calling thread's looper, so this must run on a looper thread;
		// the task finishes the view 2000 ms later unless the presenter was collected.
		new Handler().postDelayed(new DelayedFinishTask(this), 2000);
	}
	
	void closeNow() {
		finishView();
	}
	
	static interface AskForRatingsView {
		void showMainStep();
		
		void finish();
	}
	
	private static class DelayedFinishTask implements Runnable {
		private final WeakReference<AskForRatingsPresenter> presenterRef;
		
		@Override
		public void run() {
			AskForRatingsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.finishView();
			}
		}
		
		private DelayedFinishTask(AskForRatingsPresenter presenter) {
			presenterRef = new WeakReference<>(presenter);
		}
	}
}
