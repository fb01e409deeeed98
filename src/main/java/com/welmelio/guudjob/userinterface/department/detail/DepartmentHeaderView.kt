/*
 * A header view that inflates its own layout and fills avatar, sponsor, company name, department
 * name and address from one Department. setDepartment must be called to show any data. Missing
 * company fields fall back to empty strings, except the address, which may be set to null.
 */
package com.welmelio.guudjob.userinterface.department.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Department
import com.welmelio.guudjob.userinterface.views.AvatarView
import com.welmelio.guudjob.userinterface.views.SponsorView
import items.AvatarItem
import items.SponsorItem
import app.res2.ResourceIds

class DepartmentHeaderView(ctx: Context, attrs: AttributeSet) : ConstraintLayout(ctx, attrs) {
    /**
     * Assigned only in setDepartment, and every bind method runs after that assignment.
     */
    private lateinit var department: Department

    private fun bindAvatar() {
        val avatarView = findViewById<AvatarView>(ResourceIds.departmentAvatar)
        // The avatar is labelled with the department name but uses the company's medium avatar
        // URL, or an empty URL when there is none.
        avatarView.setItem(AvatarItem(department.name, department.company?.avatar?.mediumUrl ?:
        ""))
    }

    private fun bindSponsor() {
        val sponsorView = findViewById<SponsorView>(ResourceIds.sponsorView)
        sponsorView.setItem(SponsorItem(department.company?.sponsor?.image?.mediumUrl ?: ""))
        // Visibility is only ever set to VISIBLE here, so the starting state comes from the
        // inflated layout.
        sponsorView.visibility = View.VISIBLE
    }

    private fun bindAddress() {
        val addressView = findViewById<TextView>(ResourceIds.companyAddress)
        addressView.text = department.company?.address?.rawAddress
    }

    private fun bindCompanyName() {
        val companyNameView = findViewById<TextView>(ResourceIds.companyName)
        companyNameView.text = department.company?.name ?: ""
    }

    private fun bindDepartmentName() {
        val departmentNameView = findViewById<TextView>(ResourceIds.departmentName)
        departmentNameView.text = department.name
    }

    private fun bindViews() {
        bindAvatar()

        // The sponsor is bound only when the company has a sponsor, so the view is left as it was
        // otherwise.
        if (department.company?.sponsor != null) {
            bindSponsor()
        }

        bindCompanyName()
        bindDepartmentName()
        bindAddress()
    }

    fun setDepartment(department: Department) {
        this.department = department
        bindViews()
    }

    init {
        // Inflating with this as the root attaches the layout's children to this view, so the
        // findViewById calls in the bind methods find them.
        View.inflate(ctx, R.layout.view_department_header, this)
    }
}
