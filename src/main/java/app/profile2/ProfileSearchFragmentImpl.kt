/*
 * Concrete search screen: newInstance stores the company and rating flag as arguments, and
 * createViewModel gets a CompanyProfileSearchViewModel for the company's id from
 * ViewModelProviders, scoped to this fragment.
 */
package app.profile2

import androidx.lifecycle.ViewModelProviders
import com.welmelio.guudjob.android.models.Company

class ProfileSearchFragmentImpl : CompanyProfileSearchFragment() {
    override fun createViewModel(): CompanyProfileSearchViewModel {
        // Throws if the company has no id.
        val id = company.id!!
        val factory = ProfileSearchViewModelFactory(id)
        val provider = ViewModelProviders.of(this, factory)
        return provider.get(CompanyProfileSearchViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(company: Company, canCreateOpenRating: Boolean): ProfileSearchFragmentImpl {
            return ProfileSearchFragmentImpl().apply {
                arguments = CompanyProfileSearchFragment.createArguments(company, canCreateOpenRating)
            }
        }
    }
}
