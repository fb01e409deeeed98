/*
 * Base class that holds a presenter through a WeakReference. Subclasses call getPresenter().get()
 * and must handle null, because the reference does not keep the presenter alive.
 */
package ui;

import java.lang.ref.WeakReference;

/**
 * Base of the callbacks that hold their presenter weakly: a result that arrives after the
 * presenter is gone finds null and is dropped.
 */
public abstract class WeakPresenterCallback {

    private final WeakReference<Object> presenterRef;

    protected WeakPresenterCallback(Object presenter) {
        this.presenterRef = new WeakReference<>(presenter);
    }

    protected WeakReference<Object> getPresenter() {
        return presenterRef;
    }
}
