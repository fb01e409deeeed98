/*
 * Remembers the latest routing step and replays it on the attached fragment. A step chosen while
 * no fragment is attached is delivered once one attaches. Construction starts the company load at
 * once, and the load's callback calls back into the select methods.
 */
package company.router

import android.content.Context
import app.network.actions.CompanyPresenter
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment

class CompanyRouterPresenter : BasePresenter {
    constructor(companyId: String, context: Context = Guudjob.getInstance()) : super(context) {
        CompanyPresenter().loadCompany(companyId, CompanyPresenterCallback(this))
    }

    /**
     * Starts as a no-op, so attaching before any result arrives notifies nothing.
     */
    private var currentAction: StepAction = NoOpStepAction()

    private fun setAction(action: StepAction) {
        currentAction = action
        applyAction()
    }

    private fun applyAction() {
        // Delivery is skipped when nothing is attached or the attached fragment is of another
        // type.
        val fragment: CompanyRouterFragment? = fragment as? CompanyRouterFragment
        if (fragment != null) {
            currentAction.perform(fragment)
        }
    }

    override fun attach(fragment: OldPresenterFragment) {
        super.attach(fragment)
        // The action is never cleared, so every later attach notifies the listener of the same
        // step again.
        applyAction()
    }

    internal fun selectStepOne() {
        setAction(StepOneAction())
    }

    internal fun selectStepThree() {
        setAction(StepThreeAction())
    }

    internal fun selectStepFourOrTwo(isDepartmentSelectionEnabled: Boolean) {
        setAction(if (isDepartmentSelectionEnabled) StepFourAction() else StepTwoAction())
    }
}
