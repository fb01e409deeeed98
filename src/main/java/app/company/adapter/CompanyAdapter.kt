/*
 * Supplies the list adapter for company search results. Each row is inflated from the company item
 * layout without attaching it to the parent, and is handed to a CompanyViewHolder that fills it.
 */
package app.company.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseRecyclerAdapter
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.CompanySearchResult

class CompanyAdapter : BaseRecyclerAdapter<CompanySearchResult>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyViewHolder {

        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_company, parent, false)
        return CompanyViewHolder(v)
    }


}
