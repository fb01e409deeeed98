/*
 * Supplies the list adapter for plain companies. Each row is inflated from the simple company
 * layout and handed to a SimpleCompanyViewHolder, which binds it.
 */
package app.company.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseRecyclerAdapter
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Company

class SimpleCompanyAdapter : BaseRecyclerAdapter<Company>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleCompanyViewHolder {

        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_simple_company, parent, false)
        return SimpleCompanyViewHolder(v)
    }
}
