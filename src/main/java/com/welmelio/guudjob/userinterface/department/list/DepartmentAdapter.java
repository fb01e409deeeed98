/*
 * Feeds a RecyclerView with one row per Department. It inflates item_department rows and hands
 * each DepartmentViewHolder the click listener given at construction. The adapter owns its list,
 * and setDepartments replaces that list wholesale.
 */
package com.welmelio.guudjob.userinterface.department.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.Department;

import java.util.ArrayList;
import java.util.List;

class DepartmentAdapter
    extends RecyclerView.Adapter<DepartmentViewHolder>
{

    /**
     * The adapter's own list of rows. It is never reassigned, only cleared and refilled by
     * setDepartments.
     */
    private final List<Department> departments = new ArrayList();

    private final DepartmentClickListener clickListener;

    DepartmentAdapter(DepartmentClickListener listener)
    {
        clickListener = listener;
    }

    @Override
    public void onBindViewHolder(DepartmentViewHolder holder, int position)
    {
        holder.bind(departments.get(position));
    }

    @Override
    public DepartmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.item_department, parent, false);
        return new DepartmentViewHolder(view, clickListener);
    }

    /**
     * Copies the given list's contents instead of keeping a reference to it, then redraws every
     * row. Clearing first stops rows from earlier calls from piling up. An empty list leaves zero
     * rows.
     */
    void setDepartments(List<Department> departments)
    {
        this.departments.clear();
        this.departments.addAll(departments);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        // The row count follows the copied list, so it changes only through setDepartments.
        return departments.size();
    }

}
