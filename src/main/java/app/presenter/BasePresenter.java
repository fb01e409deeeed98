/*
 * A presenter's weak reference points at itself and a callback's at its presenter; onFailure
 * compares get() with this to tell them apart. The state is stored even when no view is attached,
 * and attach replays it. All the named failure methods map to an ErrorKind and call
 * onFailure(ErrorKind). So a failure on a callback travels to its presenter, becomes a
 * FailureState and is applied to the view.
 */
package app.presenter;

import java.lang.ref.WeakReference;

import app.error.ErrorKind;

/**
 * Presenter of a screen, or a request callback that reports to one.
 * <p>
 * A presenter (built with no argument) keeps the current {@link ViewState} and applies it to the
 * {@link ScreenView} attached to it, at once and again on every later attach. A callback (built
 * with the presenter it reports to) holds that presenter weakly, so a pending request does not
 * keep a closed screen alive; once the presenter is gone, results and failures are dropped.
 * <p>
 * The failure methods match those of the request callbacks, so a callback subclass only has to
 * write its success methods: every failure ends in {@link #onFailure(ErrorKind)} of the
 * presenter, which shows it on the view.
 */
public abstract class BasePresenter {

    private final WeakReference<Object> presenterReference;
    private ViewState state;
    /**
     * Held strongly while attached; BaseFragment detaches it on pause, so a paused screen is not
     * held here.
     */
    private ScreenView view;

    protected BasePresenter() {
        // For a presenter the referent is this object itself, so get() stays non-null for as long
        // as its methods can be called.
        this.presenterReference = new WeakReference<>(this);
    }

    protected BasePresenter(Object presenter) {
        this.presenterReference = new WeakReference<>(presenter);
    }

    /**
     * The presenter this object reports to: itself for a presenter, the one it was built with for
     * a callback. get() is null once that presenter has been collected.
     */
    public WeakReference<Object> getPresenter() {
        return presenterReference;
    }

    public WeakReference<Object> getPresenterReference() {
        return presenterReference;
    }

    /**
     * Null until a state has been set.
     */
    public ViewState getState() {
        return state;
    }

    public ViewState getScreenState() {
        return state;
    }

    /**
     * Stores the state and applies it to the attached view; with no view attached it is applied
     * on the next attach.
     */
    public void setState(ViewState state) {
        this.state = state;
        // A null state is stored but applies nothing, so the view keeps what it showed last.
        if (view != null && state != null) {
            state.apply(view);
        }
    }

    /**
     * Null while no view is attached.
     */
    public ScreenView getView() {
        return view;
    }

    public ScreenView getAttachedView() {
        return view;
    }

    /**
     * Attaches the view and applies the current state to it.
     */
    public void attach(ScreenView view) {
        this.view = view;
        if (state != null) {
            state.apply(view);
        }
    }

    public void detach() {
        view = null;
    }

    /**
     * A presenter shows the failure on its view, as a state, so a view that attaches later still
     * sees it and a check for {@link LoadingState} no longer holds. A callback passes it on to
     * its presenter.
     */
    public void onFailure(ErrorKind kind) {
        // get() is null once the presenter has been collected. A null referent, or one that is not
        // a BasePresenter, takes neither branch, so the failure is dropped.
        final Object presenter = presenterReference.get();
        // Example: a callback's onNetworkFailure2 calls onFailure(NETWORK). There get() is its
        // presenter, not this, so the presenter's onFailure runs and finds itself. It then sets a
        // FailureState that hides the progress and shows the network error if a view is attached.
        if (presenter == this) {
            setState(new FailureState(kind));
        } else if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onFailure(kind);
        }
    }

    /**
     * An exception is a failure of unknown kind.
     */
    public void onFailure(Exception exception) {
        // The exception itself is neither kept nor shown.
        onFailure(ErrorKind.UNKNOWN);
    }

    public void onAuthenticationFailure() {
        onFailure(ErrorKind.AUTHENTICATION);
    }

    public void onForbiddenFailure() {
        onFailure(ErrorKind.FORBIDDEN);
    }

    /**
     * An account that still has to confirm its mail address is not signed in.
     */
    public void onNeedToConfirmMail(String userId, String email, String accessToken, String refreshToken) {
        // The arguments are not used; only the AUTHENTICATION kind is reported.
        onFailure(ErrorKind.AUTHENTICATION);
    }

    public void onNetworkFailure() {
        onFailure(ErrorKind.NETWORK);
    }

    public void onNetworkFailure2() {
        onFailure(ErrorKind.NETWORK);
    }

    public void onUnknownFailure(Exception exception) {
        onFailure(ErrorKind.UNKNOWN);
    }

    public void onUnknownFailure2(Exception exception) {
        onFailure(ErrorKind.UNKNOWN);
    }

    public void onUserBanned() {
        onFailure(ErrorKind.BANNED);
    }

    public void onUserBlocked() {
        onFailure(ErrorKind.USER_BLOCKED);
    }

    public void onUserNoLongerExists() {
        onFailure(ErrorKind.USER_NO_LONGER_EXISTS);
    }

    /**
     * Ends the loading display and shows the error: network and unknown failures have their own
     * messages; every other kind means the user may not see or do this.
     */
    private static final class FailureState extends ViewState {

        private final ErrorKind kind;

        private FailureState(ErrorKind kind) {
            this.kind = kind;
        }

        @Override
        public void apply(ScreenView view) {
            // The base ViewState's apply runs first, then the progress is hidden before the
            // message.
            super.apply(view);
            view.setProgressVisible(false);
            switch (kind) {
                case NETWORK:
                    view.showNetworkError();
                    break;
                case UNKNOWN:
                    view.showGenericError();
                    break;
                // AUTHENTICATION, FORBIDDEN, BANNED, USER_BLOCKED and USER_NO_LONGER_EXISTS all
                // land here.
                default:
                    view.showPermissionDenied();
                    break;
            }
        }
    }
}
