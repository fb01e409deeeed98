/*
 * Hosts the router presenter and forwards step notifications to an optional listener; it only
 * inflates the router layout and shows no step content itself. The presenter is built from the
 * company id that newInstance stores in the arguments. Creating the fragment any other way makes
 * the assertions in createPresenter throw. Each notify method does nothing while no listener is
 * set.
 */
package company.router

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment

internal class CompanyRouterFragment : OldPresenterFragment() {
    private var listener: StepListener? = null
    private val views: MutableMap<Int, View> = LinkedHashMap()

    override fun createPresenter(): BasePresenter {
        val companyId = arguments!!.getString(ARG_COMPANY_ID)
        return CompanyRouterPresenter(companyId!!)
    }

    fun notifyStepOne() {
        listener?.onStepOne()
    }

    fun notifyStepThree() {
        listener?.onStepThree()
    }

    fun notifyStepTwo() {
        listener?.onStepTwo()
    }

    fun notifyStepFour() {
        listener?.onStepFour()
    }

    /**
     * The reference is held strongly until replaced; passing null stops further notifications.
     */
    fun setListener(listener: StepListener?) {
        this.listener = listener
    }

    interface StepListener {
        fun onStepOne()

        fun onStepTwo()

        fun onStepFour()

        fun onStepThree()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.router, container, false)
        return v
    }

    fun clearViewCache() {
        views.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        private const val ARG_COMPANY_ID = "companyId"
        /**
         * Stores the id under ARG_COMPANY_ID, the key createPresenter reads back.
         */
        fun newInstance(companyId: String): CompanyRouterFragment {
            val bundle = Bundle()
            bundle.putString(ARG_COMPANY_ID, companyId)
            val fragment = CompanyRouterFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
