/*
 * Forwards request failures to the presenter a callback was made for. The presenter is looked up
 * again through a weak reference on every call, so the callback itself never keeps it alive. Each
 * handler fetches the presenter, checks it and calls the method of the same name. The numbered
 * variants only delegate to their unnumbered counterparts, so overriding the unnumbered method
 * changes both. Nothing is reported once the reference has been cleared.
 */
package util;

import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

import java.lang.ref.WeakReference;

/**
 * Base of the request callbacks of the older presenters: holds the presenter weakly, so a result
 * that arrives after the screen is gone finds null and is dropped, and hands every failure to
 * that presenter's own failure handling.
 */
public abstract class PresenterCallback {

    private final WeakReference<Object> presenterRef;

    protected PresenterCallback(Object presenter) {
        this.presenterRef = new WeakReference<>(presenter);
    }

    /**
     * Returns the reference itself, so subclasses must call get and handle a null result
     * themselves.
     */
    protected WeakReference<Object> getPresenter() {
        return presenterRef;
    }

    /**
     * Null once the presenter is gone or when it is not one of the older presenters.
     */
    private BasePresenter presenter() {
        // Reading the reference once into a local means the instanceof check and the cast see the
        // same object, even if collection clears the reference in between.
        final Object presenter = presenterRef.get();
        return presenter instanceof BasePresenter ? (BasePresenter) presenter : null;
    }

    public void onAuthenticationFailure() {
        final BasePresenter presenter = presenter();
        if (presenter != null) presenter.onAuthenticationFailure();
    }

    public void onForbiddenFailure() {
        final BasePresenter presenter = presenter();
        if (presenter != null) presenter.onForbiddenFailure();
    }

    /**
     * All four arguments are passed through in the same order.
     */
    public void onNeedToConfirmMail(String service, String message, String title, String email) {
        final BasePresenter presenter = presenter();
        if (presenter != null) presenter.onNeedToConfirmMail(service, message, title, email);
    }

    public void onNetworkFailure() {
        final BasePresenter presenter = presenter();
        if (presenter != null) presenter.onNetworkFailure();
    }

    public void onNetworkFailure2() {
        onNetworkFailure();
    }

    /**
     * The exception does not reach the presenter, whose handler takes no argument.
     */
    public void onUnknownFailure(Exception exception) {
        final BasePresenter presenter = presenter();
        if (presenter != null) presenter.onUnknownFailure3();
    }

    public void onUnknownFailure2(Exception exception) {
        onUnknownFailure(exception);
    }

    public void onUserBanned() {
        final BasePresenter presenter = presenter();
        if (presenter != null) presenter.onUserBanned();
    }

    /**
     * Like every handler here, this one re-reads the reference, so one failure can reach the
     * presenter and a later one find it gone.
     */
    public void onUserBlocked() {
        final BasePresenter presenter = presenter();
        if (presenter != null) presenter.onUserBlocked();
    }

    public void onUserNoLongerExists() {
        final BasePresenter presenter = presenter();
        if (presenter != null) presenter.onUserNoLongerExists();
    }
}
