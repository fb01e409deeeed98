/*
 * Adapts the open-rating screen to a company. The Company read from the "company" extra supplies
 * the view model's companyId, the displayed name and the sponsor. Both launchers put that same
 * extra, one starting from a context and one from a fragment for a result.
 */
package com.welmelio.guudjob.userinterface.rating.creation.open

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.Sponsor
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import feedback.viewmodels.CompanyRating

class CreateCompanyOpenRatingActivity : CreateOpenRatingActivity() {

    /**
     * The extra is read lazily on first use, and the !! throws if it is absent.
     */
    private val company: Company by lazy { intent.getParcelableExtra<Company>("company")!! }

    /**
     * ViewModelProviders returns the same instance for this activity across recreation, so
     * companyId is reassigned on every call.
     */
    override fun createViewModel() = ViewModelProviders.of(this).get(CompanyRating::class.java).apply {
        companyId = company.id!!
    }

    override fun loadRatedUserName() = company.name!!

    override fun loadCompanySponsor(): Sponsor? = company.sponsor

    companion object {

        fun start(context: Context, company: Company) {
            context.startActivity<CreateCompanyOpenRatingActivity>("company" to company)
        }

        fun startForResult(fragment: Fragment, requestCode: Int, company: Company) {
            val context = fragment.context
            // When the fragment has no context, intent stays null and is passed to
            // startActivityForResult as it is.
            val intent = context?.let {
                it.intentFor<CreateCompanyOpenRatingActivity>("company" to company)
            }
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
