/*
 * Lets the user search for a place and hands the chosen one back to the calling activity. Default
 * places come in the launching intent and fill the first pager page. Text typed into the keyword
 * field passes through a channel and a one-second debounce before it reaches the view model's
 * keyword. Picking a place on either page ends the activity with that place as its result.
 */
package com.jalralia.feature.search.view

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.jalralia.popopoint.R
import com.jalralia.popopoint.databinding.FragmentDialogSearchBinding
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import m9.PlacesFragment
import m9.ResultsFragment
import n9.SearchViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import p8.ViewPagerHelper
import V7.BaseActivity
import Z7.ActivityUtils
import Z7.click
import Z7.onTextChanged

class SearchActivity : BaseActivity<FragmentDialogSearchBinding>() {

    companion object {
        const val INTENT_DEFAULT_PLACES = "INTENT_DEFAULT_PLACES"
        const val INTENT_SELECTED_PLACE = "INTENT_SELECTED_PLACE"
    }

    private val searchViewModel: SearchViewModel by viewModel()
    /**
     * Carries each raw keystroke to the debounced collector that observe starts.
     */
    private val keywordChannel = Channel<String>()
    private lateinit var viewPagerFragmentManager: ViewPagerHelper
    private var defaultPlaces: ArrayList<Parcelable>? = null

    /**
     * The lazy block reads defaultPlaces only once, on first access, so initData must have run by
     * then or the page gets null.
     */
    private val placesFragment by lazy {
        PlacesFragment().apply {
            places = defaultPlaces
        }
    }

    private val resultsFragment by lazy {
        ResultsFragment()
    }

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Only when no other activity sits below this one in the task does it clear the
            // session before finishing.
            if (isTaskRoot) {
                sessionManager.clear(this@SearchActivity, true)
            }
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityUtils.setup(this)
        super.onCreate(savedInstanceState)
    }

    override fun setListeners() {
        onBackPressedDispatcher.addCallback(backCallback)
        with(binding) {
            ivBtnBack.click {
                backCallback.handleOnBackPressed()
            }
            container.setOnClickListener {
            }
            ivClear.click {
                // Sets the keyword directly, so clearing skips the one-second debounce.
                searchViewModel.keyword.value = ""
                etKeyword.setText("")
            }
            etKeyword.onTextChanged { keyword ->
                keywordChannel.trySend(keyword)
            }
        }
        // Both pages return the same result shape: RESULT_OK with the place under
        // INTENT_SELECTED_PLACE.
        placesFragment.onPlaceClick = { place ->
            setResult(RESULT_OK, Intent().putExtra(INTENT_SELECTED_PLACE, place))
            finish()
        }
        resultsFragment.onPlaceClick = { place ->
            setResult(RESULT_OK, Intent().putExtra(INTENT_SELECTED_PLACE, place))
            finish()
        }
    }

    override fun initData() {
        defaultPlaces = intent?.getParcelableArrayListExtra(INTENT_DEFAULT_PLACES)
    }

    override fun initViewPager() {
        with(binding) {
            viewPagerFragmentManager = ViewPagerHelper(supportFragmentManager, viewPager, tabs)
            viewPagerFragmentManager.addFragment(placesFragment, getString(R.string.dialog_search_destinations))
            viewPagerFragmentManager.addFragment(resultsFragment, getString(R.string.dialog_search_results))
            viewPagerFragmentManager.tabLayout?.setupWithViewPager(viewPagerFragmentManager.viewPager)
        }
    }

    /**
     * If "ca" and then "cat" are typed within a second, only "cat" reaches the view model, one
     * second after the last keystroke. The collection ends with the lifecycle scope.
     */
    override fun observe() {
        keywordChannel.receiveAsFlow()
            .debounce(1000L)
            .onEach { keyword ->
                searchViewModel.keyword.value = keyword
            }
            .launchIn(lifecycleScope)
    }
}
