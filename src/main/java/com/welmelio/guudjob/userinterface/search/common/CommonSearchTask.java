/*
 * Runnable posted by CommonSearchPresenter that calls performSearch. It holds the presenter only
 * weakly, so a pending post does not keep it alive, and it does nothing once the presenter is
 * collected.
 */
package com.welmelio.guudjob.userinterface.search.common;

import java.lang.ref.WeakReference;

class CommonSearchTask implements Runnable {

    private final WeakReference<CommonSearchPresenter> presenterRef;


    public CommonSearchTask(CommonSearchPresenter presenter) {
        presenterRef = new WeakReference<>(presenter);
    }

    @Override
    public void run() {
        CommonSearchPresenter presenter = presenterRef.get();
        if (presenter != null)
            presenter.performSearch();
    }
}
