/*
 * Callback a row fires when tapped, carrying the Department that row was last bound to.
 */
package com.welmelio.guudjob.userinterface.department.list;

import com.welmelio.guudjob.android.models.Department;

interface DepartmentClickListener
{
    void onDepartmentClick(Department department);
}
