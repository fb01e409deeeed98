/*
 * Shows a company's avatar, optional sponsor image, name and address in a header that inflates its
 * own layout. setCompany stores the company and rebinds every part. Because the company is
 * lateinit, no bind method may run before setCompany. Child views are found by id through a small
 * cache.
 */
package com.welmelio.guudjob.userinterface.company.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.userinterface.views.AvatarView
import com.welmelio.guudjob.userinterface.views.SponsorView
import items.AvatarItem
import items.SponsorItem
import app.res2.ResourceIds

class CompanyHeaderView : ConstraintLayout {

    // region Properties

    private lateinit var company: Company

    // endregion

    // region Construction

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        // Inflating with this view as the root attaches the layout's views as children of this
        // ConstraintLayout.
        inflate(ctx, R.layout.view_company_header, this)
    }

    // endregion

    // region Binding

    private fun bindAll() {
        bindAvatar()
        // Without a sponsor the sponsor view is left untouched.
        if (company.sponsor != null) {
            bindSponsor()
        }
        bindName()
        bindAddress()
    }

    private fun bindAvatar() {
        val avatarView = findViewCached<AvatarView>(ResourceIds.companyAvatar)!!

        // A missing name or medium avatar URL falls back to an empty string before the item is
        // built.
        val companyName = company.name ?: ""
        val companyAvatarImageUrl = company.avatar?.mediumUrl ?: ""
        avatarView.setItem(AvatarItem(companyName, companyAvatarImageUrl))
    }

    /**
     * Bind the sponsor image to the sponsor view and make the sponsor view [View.VISIBLE].
     * Only called when the company has a sponsor.
     */
    private fun bindSponsor() {
        val avatarView = findViewCached<SponsorView>(ResourceIds.sponsorImage)!!

        val sponsorImageUrl = company.sponsor?.image?.mediumUrl ?: ""
        avatarView.setItem(SponsorItem(sponsorImageUrl))
        avatarView.visibility = View.VISIBLE
    }

    /**
     * Bind company's name to header.
     */
    private fun bindName() {
        val titleView = findViewCached<TextView>(ResourceIds.companyDetailTitle)!!
        titleView.text = company.name
    }

    /**
     * Bind company's address to header.
     */
    private fun bindAddress() {
        val addressView = findViewCached<TextView>(ResourceIds.companyDetailAddress)!!
        // A null address passes null text, which a TextView shows as empty.
        addressView.text = company.address?.rawAddress
    }

    // endregion

    // region Public interface

    fun setCompany(company: Company) {
        this.company = company
        bindAll()
    }

    // endregion

    // Caches views looked up by id.
    val viewCache = mutableMapOf<Int, View?>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(@IdRes id: Int): T? {
        // A hit returns directly; only non-null lookups are stored, so a missing id is searched
        // again each time, and a view of another type yields null.
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = findViewById<T>(id)
            if (cachedView != null) {
                viewCache[id] = cachedView
            }
        }
        return cachedView as? T
    }
}
