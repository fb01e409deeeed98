/*
 * Shows the given error kind on the acknowledgement view and skips BaseActionPresenter's progress
 * and loading calls.
 */
package acknowledgement

import app.error.ErrorKind
import app.presenter.BaseScreenState
import app.presenter.ScreenView

class TypeActionPresenter(private val type: ErrorKind): BaseScreenState<ScreenView>() {

    override fun apply(target: ScreenView) {
        super.apply(target)
        (target as AcknowledgementView).showError(type)
    }

}
