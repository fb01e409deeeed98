/*
 * Hosts the ratings-request flow as a container that shows one child fragment at a time in
 * R.id.ask_for_ratings_content: an intro step or the contact-selection step, chosen by the
 * presenter's step. On create it passes the profileId argument to the presenter. Each updateView
 * re-reads the step and adds the matching child only if no fragment with that tag exists yet.
 * Listeners that forward child events to the presenter are set when a child is created, cleared in
 * onPause and re-attached in onResume.
 */
package com.welmelio.guudjob.userinterface.askforratings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;

import java.lang.ref.WeakReference;

public class AskForRatingsFragment extends OldPresenterFragment implements AskForRatingsPresenter.AskForRatingsView {
	/**
	 * The time suffix is fixed once when the class loads, so both tags stay constant for every
	 * lookup within one process.
	 */
	private static final String INTRO_FRAGMENT_TAG = "introFragment_" + String.valueOf(System.currentTimeMillis());
	private static final String MAIN_FRAGMENT_TAG = "mainFragment_" + String.valueOf(System.currentTimeMillis());
	
	private Fragment createIntroFragment() {
		AskForRatingsFragment2 introFragment = AskForRatingsFragment2.Factory.create();
		introFragment.setListener(new IntroListener(getPresenter()));
		return introFragment;
	}
	
	private Fragment createMainFragment() {
		// The profile id must already be on the presenter, which onCreate arranges from the
		// arguments.
		MainAskForRatingsFragment fragment = MainAskForRatingsFragment.newInstance(getPresenter().getProfileId());
		fragment.setListener(new MainListener(getPresenter()));
		return fragment;
	}
	
	private AskForRatingsPresenter getPresenter() {
		return (AskForRatingsPresenter) presenter;
	}
	
	static Fragment newInstance(String profileId) {
		Bundle arguments = new Bundle();
		arguments.putString("profileId", profileId);
		
		Fragment fragment = new AskForRatingsFragment();
		fragment.setArguments(arguments);
		return fragment;
	}
	
	/**
	 * Passing null detaches the child's listener; nothing happens if the intro is not currently
	 * added.
	 */
	private void setIntroListener(IntroListener listener) {
		AskForRatingsFragment2 introFragment = (AskForRatingsFragment2) getChildFragmentManager().findFragmentByTag
				(INTRO_FRAGMENT_TAG);
		if (introFragment != null) {
			introFragment.setListener(listener);
		}
	}
	
	private void setMainListener(MainListener listener) {
		MainAskForRatingsFragment mainFragment =
				(MainAskForRatingsFragment) getChildFragmentManager().findFragmentByTag(MAIN_FRAGMENT_TAG);
		if (mainFragment != null) {
			mainFragment.setListener(listener);
		}
	}
	
	private void showIntroFragment() {
		// The tag check keeps repeated updateView calls from adding another intro on top of an
		// existing one.
		if (getChildFragmentManager().findFragmentByTag(INTRO_FRAGMENT_TAG) == null) {
			Fragment introFragment = createIntroFragment();
			getChildFragmentManager().beginTransaction().replace(R.id.ask_for_ratings_content, introFragment,
					INTRO_FRAGMENT_TAG).commit();
		}
	}
	
	private void showMainFragment() {
		if (getChildFragmentManager().findFragmentByTag(MAIN_FRAGMENT_TAG) == null) {
			Fragment mainFragment = createMainFragment();
			// Replacing the intro with a slide animation moves the user forward; the tag check
			// again turns repeat calls into no-ops.
			getChildFragmentManager().beginTransaction()
					.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
					.replace(R.id.ask_for_ratings_content, mainFragment, MAIN_FRAGMENT_TAG)
					.commit();
		}
	}
	
	@Override
	protected void updateView() {
		super.updateView();
		// Every view update re-applies the current step, so the shown child follows the
		// presenter's step.
		showMainStep();
	}
	
	/**
	 * Also called by the presenter when the intro finishes; with a step other than 0 or 1 nothing
	 * is shown.
	 */
	@Override
	public void showMainStep() {
		// Step 0 is the intro, step 1 the contact selection
		switch (getPresenter().getStep()) {
			case 0:
				showIntroFragment();
				break;
			case 1:
				showMainFragment();
				break;
		}
	}
	
	@Override
	protected BasePresenter createPresenter() {
		return new AskForRatingsPresenter(getActivity());
	}
	
	@Override
	public void finish() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle arguments = getArguments();
		if (arguments != null) {
			// A missing profileId argument becomes an empty string; without any arguments bundle
			// the presenter's id stays unset.
			getPresenter().setProfileId(arguments.getString("profileId", ""));
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_ask_for_ratings, container, false);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		setIntroListener(null);
		setMainListener(null);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Fresh listeners go to children that already exist, such as ones restored by the fragment
		// manager, while pausing cleared them so taps then reach no presenter.
		setIntroListener(new IntroListener(getPresenter()));
		setMainListener(new MainListener(getPresenter()));
	}
	
	/**
	 * Holds the presenter weakly so a child keeping this listener does not keep the presenter
	 * alive; once it is collected, callbacks do nothing.
	 */
	private static class MainListener implements MainAskForRatingsFragment.RatingsListener {
		private final WeakReference<AskForRatingsPresenter> presenterRef;
		
		@Override
		public void onSkip() {
			AskForRatingsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.closeNow();
			}
		}
		
		@Override
		public void onDone() {
			AskForRatingsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.scheduleFinish();
			}
		}
		
		private MainListener(AskForRatingsPresenter presenter) {
			presenterRef = new WeakReference<>(presenter);
		}
	}
	
	private static class IntroListener implements AskForRatingsFragment2.AskForRatingsListener {
		private final WeakReference<AskForRatingsPresenter> presenterRef;
		
		@Override
		public void onRemindLater() {
			AskForRatingsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.closeNow();
			}
		}
		
		@Override
		public void onRateNow() {
			AskForRatingsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.onIntroFinished();
			}
		}
		
		private IntroListener(AskForRatingsPresenter presenter) {
			presenterRef = new WeakReference<>(presenter);
		}
	}
}
