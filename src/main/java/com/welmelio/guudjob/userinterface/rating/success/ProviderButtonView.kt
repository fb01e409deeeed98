/*
 * A compound view that inflates the provider button layout into itself and shows an external
 * rating provider's icon and title. Setting provider stores the value and binds it right away.
 * Setting null only clears the field and leaves the earlier icon and title on screen.
 */
package com.welmelio.guudjob.userinterface.rating.success

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res2.ResourceIds
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.ExternalRatingProvider
import com.squareup.picasso.Picasso

class ProviderButtonView(context: Context, attributes: AttributeSet) :
    ConstraintLayout(context, attributes) {

    init {
        View.inflate(context, R.layout.layout_external_provider_button, this)
    }

    var provider: ExternalRatingProvider? = null
        set(value) {
            field = value
            if (value != null) {
                bindProvider(provider = value)
            }
        }

    private fun bindProvider(provider: ExternalRatingProvider) {
        // Picasso loads the icon from actionIconUrl into the ImageView, while the title is set
        // directly.
        Picasso.with(context)
            .load(provider.actionIconUrl)
            .into(findViewById<ImageView>(ResourceIds.providerIcon))
        findViewById<TextView>(ResourceIds.providerTitle).text = provider.actionTitle
    }
}
