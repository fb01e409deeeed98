/*
 * Requests one department's subsections from RestServices as soon as it is constructed. It maps
 * the response into a Department and tells the attached SubsectionListFragment to update its title
 * and rows. Most failures clear the progress state and set an error string resource; an
 * authentication failure instead calls closeOnFailure. The fragment reads the data through
 * getDepartment and routes taps back through showDepartment.
 */
package com.welmelio.guudjob.userinterface.department.list;

import android.content.Context;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.Department;
import com.welmelio.guudjob.android.restV1.RestServices;
import com.welmelio.guudjob.android.restV1.entity.DepartmentEntity;
import com.welmelio.guudjob.android.restV1.interfaces.ISubsectionsInterface;
import com.welmelio.guudjob.android.restV1.mapper.DepartmentMapper;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

class SubsectionListPresenter
        extends BasePresenter
        implements ISubsectionsInterface {

    /**
     * Null until onSuccess runs. The fragment checks for that before using it.
     */
    private Department department;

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

    SubsectionListPresenter(Context ctx, String departmentId)
    {
        super(ctx);

        loadSubsections(departmentId);
    }

    private void loadSubsections(String departmentId)
    {
        // The progress flag acts as an in-flight guard, so no second request starts while one is
        // shown as running.
        if (!isProgressVisible()) {
            setProgressVisible(true);

            // Passes this presenter as the callback; the response comes back through onSuccess or
            // a failure method.
            RestServices.getInstance().getSubsectionsInDepartment(departmentId, this);
        }
    }

    private SubsectionListFragment getFragment()
    {
        return (SubsectionListFragment)fragment;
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
    public void onSuccess(DepartmentEntity dataSet)
    {
        setProgressVisible(false);

        DepartmentMapper mapper = new DepartmentMapper();
        // Each response replaces any previously loaded department.
        department = mapper.transform(dataSet);

        SubsectionListFragment fragment = getFragment();
        if (fragment != null)
        {
            // The title goes out before the rows; both read the department just stored.
            fragment.publishDepartmentName();
            fragment.refreshSubsections();
        }
    }

    @Override
    public void onUnknownFailure(Exception ex)
    {
        setProgressVisible(false);
        setErrorResId(R.string.popup_text_generic_error);
    }

    Department getDepartment()
    {
        return department;
    }

    void showDepartment(Department department)
    {
        // Ignores the tap when no fragment is attached.
        SubsectionListFragment fragment = getFragment();
        if (fragment != null)
        {
            fragment.openDepartmentDetail(department);
        }
    }

}
