/*
 * Maps each router step to an activity screen: one shows a network error, two the company detail,
 * three a generic error, four the department list.
 */
package company.router

import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity
import java.lang.ref.WeakReference

internal class StepListenerAdapter(activity: CompanyRouterActivity) :
    CompanyRouterFragment.StepListener {
    /**
     * Held weakly, so calls are dropped once the activity is gone.
     */
    private val activityRef = WeakReference(activity)

    override fun onStepOne() {
        activityRef.get()?.showNetworkError()
    }


    override fun onStepTwo() {
        activityRef.get()?.openCompanyDetail()
    }

    override fun onStepFour() {
        activityRef.get()?.openDepartmentList()
    }

    override fun onStepThree() {
        activityRef.get()?.showGenericError()
    }
}
