/*
 * Holds one department row. It writes the name and a pluralized profile count into two TextViews
 * and reports taps with the Department bound last. The root view's click listener keeps only a
 * weak reference to this holder, and the holder forwards taps to the DepartmentClickListener it
 * got from the adapter.
 */
package com.welmelio.guudjob.userinterface.department.list;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.Department;

import java.lang.ref.WeakReference;

class DepartmentViewHolder
    extends RecyclerView.ViewHolder
{

    private final DepartmentClickListener clickListener;

    @BindView(R.id.item_department_name)
    TextView nameView;
    @BindView(R.id.item_deparment_profile_count)
    TextView profileCountView;

    /**
     * Updated on every bind, because RecyclerView reuses holders across positions. It is null
     * before the first bind.
     */
    private Department department;

    private void onItemClicked()
    {
        if (clickListener != null)
        {
            // Fires with whatever department is stored, which is null if the row is tapped before
            // its first bind.
            clickListener.onDepartmentClick(department);
        }
    }

    private void bindName(Department department)
    {
        if (nameView != null)
        {
            nameView.setText(department.getName());
        }
    }

    private void bindProfileCount(Department department)
    {
        if (profileCountView != null)
        {
            // getQuantityString uses profileCount twice: to pick the plural form and as the format
            // argument. For example, 1 selects the "one" form and 5 the "other" form, with the
            // number filled in.
            int profileCount = department.getProfileCount();
            Resources resources = profileCountView.getContext().getResources();
            profileCountView.setText(resources.getQuantityString(
                    R.plurals.item_department_user_count,
                    profileCount,
                    profileCount));
        }
    }

    private void bindViews(Department department)
    {
        bindName(department);
        bindProfileCount(department);
    }

    DepartmentViewHolder(View itemView, DepartmentClickListener listener)
    {
        super(itemView);

        clickListener = listener;

        // Binding must happen before bind() writes to the TextViews.
        ButterKnife.bind(this, itemView);
        // Set once per holder; rebinding only swaps the stored department, not the listener.
        itemView.setOnClickListener(new WeakClickListener(this));
    }

    void bind(Department department)
    {
        this.department = department;

        bindViews(department);
    }

    private static class WeakClickListener
        implements View.OnClickListener
    {

        /**
         * Weak so this listener, which the view holds, does not keep the holder reachable on its
         * own.
         */
        private final WeakReference<DepartmentViewHolder> holder;

        private WeakClickListener(DepartmentViewHolder holder)
        {
            this.holder = new WeakReference(holder);
        }

        @Override
        public void onClick(View v)
        {
            DepartmentViewHolder holder = this.holder.get();
            if (holder != null)
            {
                holder.onItemClicked();
            }
        }

    }

}
