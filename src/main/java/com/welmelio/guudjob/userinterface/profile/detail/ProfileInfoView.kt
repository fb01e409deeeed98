/*
 * Shows a profile's company avatar and name, job, department, address, private-profile indicator
 * and external rating. Binding needs both profile and configuration. Each setter stores its value
 * and rebinds everything only when the other is non-null, so the two can be set in either order.
 * Setting either one to null leaves the current display unchanged. Avatar and department clicks go
 * to listener, which may be null, while the private indicator shows its message itself.
 */
package com.welmelio.guudjob.userinterface.profile.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Profile
import app.common.UserAddressFormatter
import app.ext.showMessage
import items.AvatarItem
import com.welmelio.guudjob.userinterface.views.AvatarView
import com.welmelio.guudjob.userinterface.views.ListRatingValueView

class ProfileInfoView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet
) : LinearLayout(context, attributes) {

    data class Configuration(
        val canView: Boolean
    )

    interface Listener {

        fun onCompanyClick(companyId: String)

        fun onDepartmentSelected(departmentId: String)
    }

    var profile: Profile? = null
        set(value) {
            field = value
            if (value == null) return
            val configuration = configuration
            if (configuration != null) bindProfile(value, configuration)
        }

    var configuration: Configuration? = null
        set(value) {
            field = value
            if (value == null) return
            val profile = profile
            if (profile != null) bindProfile(profile, value)
        }

    var listener: Listener? = null

    init {
        inflate(context, R.layout.view_profile_info, this)

        // Hidden until bindVisibility runs, so it stays hidden until both profile and
        // configuration have been set.
        findViewById<View>(R.id.privateProfileIndicator).visibility = GONE
        findViewById<View>(R.id.avatar).setOnClickListener { onAvatarClick(it) }
        findViewById<View>(R.id.department).setOnClickListener { onDepartmentClick(it) }
        findViewById<View>(R.id.privateProfileIndicator).setOnClickListener { onPrivateIndicatorClick(it) }
    }

    private fun onAvatarClick(view: View?) {
        // Nothing is reported for a profile without a company; bindAvatar hides the avatar in that
        // case.
        profile?.company?.id?.let { listener?.onCompanyClick(it) }
    }

    private fun onDepartmentClick(view: View?) {
        val company = profile?.company?.id
        val id = profile?.department?.id
        val name = profile?.department?.name
        // The department is reported only when the profile has a company id and the department has
        // both an id and a name, though only the id is passed on.
        if (company != null && id != null && name != null)
            listener?.onDepartmentSelected(id)
    }

    private fun onPrivateIndicatorClick(view: View?) {
        val target = findViewById<View>(R.id.privateProfileIndicator)
        val text = resources.getString(R.string.private_profile_message)
        target.showMessage(text)
    }

    private fun bindCompany(profile: Profile) {
        val company = findViewById<TextView>(R.id.company)
        // A profile without a company shows the freelance string rather than a blank.
        company.text = profile.company?.name ?: resources.getString(R.string.freelance)
    }

    private fun bindAvatar(profile: Profile) {
        val company = profile.company
        val avatarView = findViewById<AvatarView>(R.id.avatar)
        if (company == null)
            avatarView.visibility = GONE
        else {
            avatarView.visibility = VISIBLE
            val name = company.name.orEmpty()
            // A missing name or small URL becomes an empty string, so AvatarItem always gets
            // non-null values.
            val pictureUrl = company.avatar?.smallUrl.orEmpty()
            avatarView.item = AvatarItem(name, pictureUrl)
        }
    }

    private fun bindDepartment(profile: Profile) {
        val department = findViewById<TextView>(R.id.department)
        department.visibility =
            if (profile.department == null) GONE else VISIBLE
        department.text = profile.department?.name.orEmpty()
    }

    private fun bindJob(profile: Profile) {
        val job = findViewById<TextView>(R.id.job)
        job.text = profile.job?.name.orEmpty()
    }

    private fun bindAddress(profile: Profile) {
        val address = findViewById<TextView>(R.id.address)
        address.text = profile.address?.let { UserAddressFormatter.formatLocation(it) }.orEmpty()
    }

    private fun bindVisibility(configuration: Configuration) {
        val privateProfileIndicator = findViewById<View>(R.id.privateProfileIndicator)
        privateProfileIndicator.visibility =
            if (configuration.canView) GONE else VISIBLE
    }

    private fun bindRating(profile: Profile, configuration: Configuration) {
        val rating = profile.externalRating
        val view = findViewById<ListRatingValueView>(R.id.externalRating)
        // Hidden when the rating is absent, its count is zero or negative, or canView is false.
        // For example, a rating with count 5 and canView false is not shown. Because
        // bindVisibility shows the private indicator exactly when canView is false, the indicator
        // and the rating are never visible together.
        if (rating == null || rating.count <= 0 || !configuration.canView)
            view.visibility = GONE
        else {
            view.visibility = VISIBLE
            view.info = rating
        }
    }

    /**
     * Each call rebinds every field, so values that are null in a newer profile, such as job or
     * address, are cleared to empty text.
     */
    private fun bindProfile(profile: Profile, configuration: Configuration) = with(profile) {
        bindAvatar(profile)
        bindJob(profile)
        bindVisibility(configuration)
        bindCompany(profile)
        bindDepartment(profile)
        bindAddress(profile)
        bindRating(profile, configuration)
    }
}
