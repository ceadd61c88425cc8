/*
 * Final collector of a brand search flow: a non-empty result launches ContentActivity, with the
 * restaurant-page type and the brand's id as extras.
 */
package com.jalralia.popopoint.fragment.main

import android.content.Intent
import com.jalralia.popopoint.activity.ContentActivity
import com.jalralia.popopoint.model.foodCourt.SearchResult
import kotlinx.coroutines.flow.FlowCollector

internal class PageNavigationCollector(
    private val fragment: MainFragment
): FlowCollector<SearchResult> {

    // Opens the restaurant page of the first matching brand, if any.
    override suspend fun emit(value: SearchResult) {
        if (value.result.isNotEmpty()) {
            // requireContext throws if the fragment is no longer attached, so results must arrive
            // while it still is.
            val intent = Intent(fragment.requireContext(), ContentActivity::class.java)
            intent.putExtra("type", "PAGE_RESTAURANT")
            intent.putExtra("ID", value.result.first().id)
            fragment.startActivity(intent)
        }
    }

}
