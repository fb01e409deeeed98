/*
 * A department screen built on the company profile search screen. newInstance stores the
 * department and optional subsection ids in the fragment arguments. The fragment reads them lazily
 * and passes them through DepartmentProfilesViewModelFactory to build its view model.
 */
package app.profile2

import androidx.lifecycle.ViewModelProviders
import com.welmelio.guudjob.android.models.Company

class DepartmentProfilesFragment : CompanyProfileSearchFragment() {

    /**
     * Read on first use, not at construction, because arguments are attached only after the
     * fragment exists; a missing departmentId throws.
     */
    private val departmentIdLazy by lazy { arguments!!.getString("departmentId")!! }
    /**
     * May be null, which selects the department-wide listing in the view model.
     */
    private val subsectionIdLazy by lazy { arguments!!.getString("subsectionId") }

    private val departmentId: String get() = departmentIdLazy
    private val subsectionId: String? get() = subsectionIdLazy

    override fun createViewModel(): DepartmentProfilesDataSourceFactory {
        // The factory is used only when no view model of this class is already stored for the
        // fragment, so a retained instance keeps the ids it was first built with.
        return ViewModelProviders.of(this, DepartmentProfilesViewModelFactory(departmentId, subsectionId)).get(DepartmentProfilesDataSourceFactory::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(company: Company, departmentId: String, canCreateOpenRating: Boolean, subSectionId: String?): DepartmentProfilesFragment {
            val fragment = DepartmentProfilesFragment()
            // The keys written here must match the ones read by the lazy properties above.
            fragment.arguments = CompanyProfileSearchFragment.createArguments(company, canCreateOpenRating).apply {
                putString("departmentId", departmentId)
                putString("subsectionId", subSectionId)
            }
            return fragment
        }
    }

}
