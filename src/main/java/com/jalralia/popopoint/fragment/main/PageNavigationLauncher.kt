package com.jalralia.popopoint.fragment.main

import com.jalralia.popopoint.model.foodCourt.SearchResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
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
            .onCompletion { fragment.hideLoading() }
            .catch(pageNavigationError(fragment))
            .collectLatest(PageNavigationCollector(fragment)::emit)
    }
}

// Loading shows while the brand search runs; a failed search shows the API error.
internal fun pageNavigationStart(fragment: MainFragment): suspend FlowCollector<SearchResult>.() -> Unit =
    { LoadingAction(fragment).run() }

internal fun pageNavigationError(fragment: MainFragment): suspend FlowCollector<SearchResult>.(Throwable) -> Unit =
    { ApiErrorAction(fragment).handle(it) }

// Opens the restaurant page of the brand a banner names.
internal suspend fun navigateRestaurant(fragment: MainFragment, brandID: String) =
    PageNavigationLauncher(fragment, brandID).run()
