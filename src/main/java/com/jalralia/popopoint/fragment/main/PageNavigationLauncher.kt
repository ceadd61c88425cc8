package com.jalralia.popopoint.fragment.main

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

internal class PageNavigationLauncher(
    private val fragment: MainFragment,
    private val brandID: String
) {

    suspend fun run() {
        // catch only handles errors from upstream, not from the collector. collectLatest cancels
        // an unfinished emit when a newer result arrives.
        fragment.viewModel.foodCourtSearchBrand(brandID)
            .onStart(pageNavigationStart(fragment))
            .catch(pageNavigationError(fragment))
            .collectLatest(PageNavigationCollector(fragment)::emit)
    }
}
