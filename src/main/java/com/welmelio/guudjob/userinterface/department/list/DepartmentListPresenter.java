/*
 * Loads one company through RestServices as soon as it is constructed. It maps the response into a
 * Company and tells the attached DepartmentListFragment to refresh its title and list. Most
 * failures hide the progress state and set an error string resource; an authentication failure
 * instead calls closeOnFailure. The fragment reads the loaded data through getCompany and routes
 * taps back through showSubsections.
 */
package com.welmelio.guudjob.userinterface.department.list;

import android.content.Context;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.Company;
import com.welmelio.guudjob.android.models.Department;
import com.welmelio.guudjob.android.restV1.RestServices;
import com.welmelio.guudjob.android.restV1.entity.CompanyEntity;
import com.welmelio.guudjob.android.restV1.interfaces.IDepartmentsInterface;
import com.welmelio.guudjob.android.restV1.mapper.CompanyMapper;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

class DepartmentListPresenter
    extends BasePresenter
    implements IDepartmentsInterface
{

    /**
     * Null until onSuccess runs. Callers in the fragment check for that.
     */
    private Company company;

    /**
     * Interface callbacks that do nothing on this screen.
     */
    @Override
    public void onUserBanned()
    {

    }

    @Override
    public void onNeedToConfirmMail(String email, String message, String imageUrl, String imageDescription)
    {

    }

    DepartmentListPresenter(Context ctx, String companyId)
    {
        super(ctx);

        loadDepartments(companyId);
    }

    private void loadDepartments(String companyId)
    {
        // The progress flag also acts as an in-flight guard: a request is sent only when no
        // progress is showing.
        if (!isProgressVisible())
        {
            setProgressVisible(true);

            // Passes this presenter as the callback, so the result arrives in onSuccess or one of
            // the failure methods.
            RestServices.getInstance().getDepartmentsInCompany(companyId, this);
        }
    }

    private DepartmentListFragment getFragment()
    {
        // May be null when no fragment is attached, so every caller checks.
        return (DepartmentListFragment)fragment;
    }

    @Override
    public void onAuthenticationFailure()
    {
        closeOnFailure();
    }

    @Override
    public void onForbiddenFailure()
    {
        setProgressVisible(false);
        setErrorResId(R.string.error_permission_denied_to_view_resource);
    }

    @Override
    public void onNetworkFailure()
    {
        setProgressVisible(false);
        setErrorResId(R.string.popup_text_network_error);
    }

    @Override
    public void onSuccess(CompanyEntity dataSet)
    {
        setProgressVisible(false);

        CompanyMapper mapper = new CompanyMapper();
        // Each response replaces any earlier company.
        company = mapper.transform(dataSet);

        DepartmentListFragment fragment = getFragment();
        if (fragment != null)
        {
            // The name goes out before the list; both read the company just stored.
            fragment.publishCompanyName();
            fragment.refreshDepartments();
        }
    }

    @Override
    public void onUnknownFailure(Exception ex)
    {
        setProgressVisible(false);
        setErrorResId(R.string.popup_text_generic_error);
    }

    Company getCompany()
    {
        return company;
    }

    void showSubsections(Department department)
    {
        DepartmentListFragment fragment = getFragment();
        // Ignores the tap when no fragment is attached.
        if (fragment != null)
        {
            fragment.openSubsectionList(department);
        }
    }

}
