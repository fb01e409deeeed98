/*
 * Lets the user pick contacts to ask for ratings, using a searchable, checkable list with send and
 * skip buttons backed by a MainAskForRatingsPresenter. onCreate hands the "profileId" argument to
 * the presenter and requests READ_CONTACTS. A grant is forwarded to the presenter, while a denial
 * or cancellation shows the permission error view. The presenter calls back through the view
 * interface, and updateView refreshes the prompt, list, selection, empty state and button in that
 * order. Click and query listeners live only between onResume and onPause. Skip and a successful
 * send are reported to the host's RatingsListener.
 */
package com.welmelio.guudjob.userinterface.askforratings;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.permission.PermissionRequester;
import app.common.KeyboardUtils;
import app.dialog2.ViewUtils;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.Contact;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MainAskForRatingsFragment extends OldPresenterFragment
    implements MainAskForRatingsPresenter.MainAskForRatingsView {

  @BindView(R.id.main_ask_for_ratings_search) SearchView searchView;
  @BindView(R.id.main_ask_for_ratings_list) RecyclerView recyclerView;
  @BindView(R.id.main_ask_for_ratings_send) Button sendButtonView;
  @BindView(R.id.main_ask_for_ratings_skip) View skipButtonView;
  @BindView(R.id.main_ask_for_ratings_permission_error) View permissionErrorView;
  @BindView(R.id.main_ask_for_ratings_no_contacts) View noContactsView;
  /**
   * Set by the host and may be null, so notifySkip and onSendSuccess check it before calling.
   */
  private RatingsListener listener;
  private ContactsAdapter adapter;
  private Unbinder unbinder;
  private PermissionRequester permissionRequester;

  /**
   * Assumes the base class's presenter field holds the object built by createPresenter.
   */
  private MainAskForRatingsPresenter getPresenter() {
    return (MainAskForRatingsPresenter) presenter;
  }

  /**
   * A null result is ignored. Only GRANTED reaches the presenter; a denial or cancellation only
   * shows the error view and never tells the presenter.
   */
  private void onPermissionResult(PermissionRequester.PermissionResult result) {
    if (result != null) {
      switch (result) {
        case GRANTED:
          getPresenter().onPermissionResult(true);
          break;
        case DENIED:
          ViewUtils.setVisibility(permissionErrorView,View.VISIBLE);
          break;
        case CANCELLED:
          ViewUtils.setVisibility(permissionErrorView,View.VISIBLE);
          break;
      }
    }
  }

  public static MainAskForRatingsFragment newInstance(String profileId) {
    Bundle args = new Bundle();
    args.putString("profileId",profileId);
    MainAskForRatingsFragment fragment = new MainAskForRatingsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void notifySkip() {
    if (listener != null) {
      listener.onSkip();
    }
  }

  private void setQueryListener(SearchQueryListener queryListener) {
    searchView.setOnQueryTextListener(queryListener);
  }

  private void setSendListener(SendClickListener sendListener) {
    sendButtonView.setOnClickListener(sendListener);
  }

  private void setSkipListener(SkipClickListener skipListener) {
    skipButtonView.setOnClickListener(skipListener);
  }

  private void setupAdapter() {
    // Checkbox toggles in the list reach the presenter through a weakly held listener.
    adapter = new ContactsAdapter(new PresenterSelectionListener(getPresenter()));
    // Tells the RecyclerView that content changes do not alter its own size, which lets it skip
    // relayout on updates.
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
  }

  /**
   * A new requester is created on every onCreate. Its LiveData result is observed with this
   * fragment as lifecycle owner, so results are delivered only while the fragment is active.
   */
  private void requestContactsPermission() {
    List<String> permissions = new ArrayList<>();
    permissions.add(Manifest.permission.READ_CONTACTS);
    permissionRequester =
        new PermissionRequester(permissions, getString(R.string.explanation_contacts_permission));
    // The requester must be assigned before showPermissionPrompt runs, because that method reads
    // it without a null check.
    permissionRequester.getResult().observe(this, result -> onPermissionResult(result));
    permissionRequester.setFragment(this);
    permissionRequester.request();
  }

  private void tintSearchText() {
    for (EditText textView : ViewUtils.findViews(searchView, EditText.class)) {
      textView.setTextColor(KeyboardUtils.getColor(android.R.color.black));
    }
  }

  @Override protected void updateView() {
    super.updateView();
    showPermissionPrompt();
    refreshList();
    refreshSelectionCount();
    showContacts();
    refreshButton();
  }

  @Override public void showContacts() {
    // The empty-state view appears only when the filtered list is empty and no load is in
    // progress, so it stays hidden while contacts are still loading.
    if (getPresenter().getFilteredContacts().isEmpty() && !getPresenter().isProgressVisible()) {
      ViewUtils.setVisibility(noContactsView,View.VISIBLE);
    } else {
      ViewUtils.setVisibility(noContactsView,View.GONE);
    }
  }

  @Override public void showPermissionPrompt() {
    boolean hasFragmentPermissions = permissionRequester.hasFragmentPermissions();
    int visibility = hasFragmentPermissions ? View.GONE : View.VISIBLE;
    ViewUtils.setVisibility(permissionErrorView,visibility);
  }

  @Override public void refreshSelectionCount() {
    // The adapter exists only after onViewCreated, so selection updates that arrive earlier are
    // dropped.
    if (adapter != null) {
      adapter.setSelected(getPresenter().getSelectionFlags());
    }
  }

  @Override protected BasePresenter createPresenter() {
    return new MainAskForRatingsPresenter(getActivity());
  }

  @Override public void onSendSuccess() {
    if (listener != null) {
      listener.onDone();
    }
  }

  @Override public void refreshList() {
    MainAskForRatingsPresenter presenter = getPresenter();
    // Same guard as refreshSelectionCount; list updates before the view exists are dropped.
    if (adapter != null) {
      adapter.setContacts(presenter.getFilteredContacts());
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments =getArguments();
    if(arguments!=null){
      // A missing key yields an empty id; when there are no arguments at all, the presenter is not
      // given an id.
      String profileId =arguments.getString("profileId","");
      getPresenter().setProfileId(profileId);
    }
    requestContactsPermission();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_main_ask_for_ratings, container, false);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Unbinding nulls all bound view fields. Clearing the reference matters because a second
    // unbind on the same binding throws IllegalStateException.
    unbinder.unbind();
    unbinder = null;
  }

  @Override public void onPause() {
    super.onPause();
    // Detaching the listeners means taps and search edits made while paused never reach the
    // presenter.
    setSendListener(null);
    setSkipListener(null);
    setQueryListener(null);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards the system's answer so the requester can publish GRANTED, DENIED or CANCELLED to
    // the observer set in requestContactsPermission.
    permissionRequester.onRequestPermissionsResult(requestCode, grantResults);
  }

  @Override public void onResume() {
    super.onResume();
    // Fresh listeners are attached on every resume to replace the ones cleared in onPause.
    setSendListener(new SendClickListener(getPresenter()));
    setSkipListener(new SkipClickListener(this));
    setQueryListener(new SearchQueryListener(getPresenter()));
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    tintSearchText();
    setupAdapter();
  }

  public void setListener(RatingsListener listener) {
    this.listener = listener;
  }

  @Override public void refreshButton() {
    MainAskForRatingsPresenter presenter = getPresenter();
    // The presenter's button state decides how the send button looks, based on the number of
    // selected contacts.
    presenter.getButtonState().apply(sendButtonView, presenter.getSelectedCount());
  }

  /**
   * Implemented by the host to learn when the user skips or when sending succeeds.
   */
  static interface RatingsListener {
    void onSkip();

    void onDone();
  }

  /**
   * Forwards both live typing and submission as the same search change. Returning true marks the
   * event handled, so the SearchView takes no default action on submit.
   */
  private static class SearchQueryListener implements SearchView.OnQueryTextListener {

    /**
     * Weak, so the listener does not keep the presenter alive; once the presenter is collected,
     * queries are ignored.
     */
    private final WeakReference<MainAskForRatingsPresenter> presenterRef;

    private void notifyQuery(String query) {
      final MainAskForRatingsPresenter presenter = presenterRef.get();
      if (presenter != null) {
        presenter.onSearchChanged(query);
      }
    }

    @Override public boolean onQueryTextChange(String newText) {
      notifyQuery(newText);
      return true;
    }

    @Override public boolean onQueryTextSubmit(String query) {
      notifyQuery(query);
      return true;
    }

    private SearchQueryListener(MainAskForRatingsPresenter presenter) {
      presenterRef = new WeakReference<MainAskForRatingsPresenter>(presenter);
    }
  }

  private static class SkipClickListener implements View.OnClickListener {

    /**
     * Weak, so the skip button does not keep the fragment alive; a cleared reference makes the
     * click do nothing.
     */
    private final WeakReference<MainAskForRatingsFragment> fragmentRef;

    @Override public void onClick(View view) {
      final MainAskForRatingsFragment fragment = fragmentRef.get();
      if (fragment != null) {
        fragment.notifySkip();
      }
    }

    private SkipClickListener(MainAskForRatingsFragment fragment) {
      fragmentRef = new WeakReference<MainAskForRatingsFragment>(fragment);
    }
  }

  private static class SendClickListener implements View.OnClickListener {

    /**
     * Weak like the other listeners; a cleared reference turns the click into a no-op.
     */
    private final WeakReference<MainAskForRatingsPresenter> presenterRef;

    @Override public void onClick(View view) {
      final MainAskForRatingsPresenter presenter = presenterRef.get();
      if (presenter != null) {
        presenter.onSendClicked();
      }
    }

    private SendClickListener(MainAskForRatingsPresenter presenter) {
      presenterRef = new WeakReference<MainAskForRatingsPresenter>(presenter);
    }
  }

  private static class PresenterSelectionListener implements ContactSelectionListener {
    /**
     * Weak, so the adapter does not keep the presenter alive; toggles after it is collected are
     * dropped.
     */
    private final WeakReference<MainAskForRatingsPresenter> presenterRef;

    @Override public void onContactToggled(Contact contact, boolean checked) {
      final MainAskForRatingsPresenter presenter = presenterRef.get();
      if (presenter != null) {
        presenter.onContactToggled(contact, checked);
      }
    }

    private PresenterSelectionListener(MainAskForRatingsPresenter presenter) {
      presenterRef = new WeakReference<MainAskForRatingsPresenter>(presenter);
    }
  }
}
