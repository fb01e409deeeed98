/*
 * Binds a plain company row by showing only its name.
 */
package app.company.adapter

import android.view.View
import android.widget.TextView
import app.adapter.BaseViewHolder
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Company

class SimpleCompanyViewHolder(itemView: View) : BaseViewHolder<Company>(itemView) {

    /**
     * The name view is looked up on first use, not when the holder is constructed.
     */
    private val nameView by lazy { itemView.findViewById(R.id.simpleCompanyName) as TextView }

    override fun bind(item: Company) {
        bindName(item)
    }


     private fun bindName(company: Company) {

         nameView.text = company.name
     }
}
