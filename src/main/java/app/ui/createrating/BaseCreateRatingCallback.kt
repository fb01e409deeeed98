/*
 * Base of the rating screen's request callbacks: every failure method reads the presenter through
 * a weak reference and forwards to one presenter method, doing nothing once the presenter is gone.
 */
package app.ui.createrating

import java.lang.ref.WeakReference

/**
 * The failures every request of the internal rating screen shares, handed to the presenter, which
 * is held weakly: a result that arrives after it is gone is dropped. A failed load closes the
 * screen with the network or generic error; callbacks for a submit override these to keep the form.
 */
internal abstract class BaseCreateRatingCallback(presenter: InternalRatingPresenter) {

    private val presenterRef = WeakReference<Any>(presenter)

    fun getPresenterRef(): WeakReference<Any> = presenterRef

    /**
     * Read on each call and never cached; a cleared reference or an object of another type both
     * give null.
     */
    private val presenter get() = presenterRef.get() as? InternalRatingPresenter

    fun onAuthenticationFailure() {
        presenter?.closeOnFailure()
    }

    fun onForbiddenFailure() {
        presenter?.onForbiddenFailure()
    }

    fun onNeedToConfirmMail(message: String?, buttonsTitle: String?, buttonsUrl: String?, resendUrl: String?) {
        presenter?.onNeedToConfirmMail(message, buttonsTitle, buttonsUrl, resendUrl)
    }

    /**
     * Only these three methods are open; the others always forward as written here.
     */
    open fun onNetworkFailure2() {
        presenter?.dismissRating()
    }

    open fun onUnknownFailure2(e: Exception) {
        presenter?.exitRating()
    }

    open fun onMaxNumberOfRatingsExceeded2() {
        presenter?.refreshView()
    }

    fun onUserBanned() {
        presenter?.onUserBanned()
    }

    fun onUserBlocked() {
        presenter?.onUserBlocked()
    }

    fun onUserNoLongerExists() {
        presenter?.onUserNoLongerExists()
    }
}
