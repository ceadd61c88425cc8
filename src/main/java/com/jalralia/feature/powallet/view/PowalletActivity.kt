/*
 * Shows the user's wallet tokens in a list and reloads them on demand. loadTokens cancels a
 * running loadJob, sets the view model's shared token state to loading, and starts a new request
 * whose result sets that state to success or error. initObserver collects the state, and
 * handleState switches the network content view between loading, error and content, passing the
 * token list to TokenAdapter. A row tap goes from its TokenHolder into the adapter's clickFlow,
 * which is throttled and then forwarded to onItemClick inside the activity's lifecycle scope.
 */
package com.jalralia.feature.powallet.view

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import base.BaseBindingActivity
import base.BaseListAdapter
import base.BaseViewHolder
import com.jalralia.popopoint.databinding.ActivityPowalletTokensBinding
import com.jalralia.popopoint.databinding.HolderItemPowalletTokenBinding
import connectivity.ConnectivityListener
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import model.PowalletTokens
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.setError
import state.setLoading
import state.setSuccess
import ui.UiState
import util.addItemSpacing
import util.launchRequest
import util.layoutInflater
import util.prepareWindow
import util.setLinearLayoutManager
import util.setOnSingleClickListener
import util.setVisible
import util.throttleFirst
import viewmodel.PowalletViewModel

class PowalletActivity: BaseBindingActivity<ActivityPowalletTokensBinding>(), ConnectivityListener {

    private val viewModel: PowalletViewModel by viewModel()

    /**
     * The click collection starts the first time adapter is read and runs in lifecycleScope, so it
     * ends when the activity is destroyed.
     */
    private val adapter by lazy {
        val scope = lifecycleScope
        TokenAdapter(object : DiffUtil.ItemCallback<PowalletTokens.Token>() {
            // Both checks use equality, so a token whose fields change is treated as a new item
            // and is removed and inserted rather than rebound in place.
            override fun areItemsTheSame(oldItem: PowalletTokens.Token, newItem: PowalletTokens.Token) =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: PowalletTokens.Token, newItem: PowalletTokens.Token) =
                oldItem == newItem
        }).apply {
            // With one extra buffer slot, tryEmit succeeds while the collector is busy; a further
            // tap arriving before that slot drains makes tryEmit return false and is dropped.
            clickFlow = MutableSharedFlow(extraBufferCapacity = 1)
            // Repeated taps within 500 ms are delivered only once
            clickFlow.asSharedFlow()
                .throttleFirst(500L)
                .onEach { onItemClick?.invoke(it) }
                .launchIn(scope)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        prepareWindow()
        super.onCreate(savedInstanceState)
        loadTokens()
    }

    override fun onConnectivityChanged(isConnected: Boolean) {
        // A reload happens only if the error view is showing, so regaining the network while
        // content or loading is displayed does nothing.
        if(isConnected && binding.networkContentView.isErrorShown())
            loadTokens()
    }

    override fun initListeners() {
        binding.networkContentView.setOnRetryListener { loadTokens() }
        binding.ivBtnBack.setOnSingleClickListener { finish() }

        adapter.onItemClick = {
        }
    }

    override fun initRecyclerView() {
        binding.recyclerView.setLinearLayoutManager()
        binding.recyclerView.addItemSpacing(10, 10)
        binding.recyclerView.adapter = adapter

        binding.networkContentView.attachContent(binding.flContent)
        binding.networkContentView.showLoading(null)
    }
    override fun initObserver() {
        viewModel.tokensState.filterNotNull().onEach { state ->
            handleState(state)
        }.launchIn(lifecycleScope)
    }

    private fun handleState(state: UiState<*>) {
        when(state){
            is UiState.Error -> {
                binding.networkContentView.showError(state, true)
            }
            is UiState.Success<*> -> {
                binding.networkContentView.showContent()

                (state.data as PowalletTokens).run {
                    // An empty list hides the list view but is still submitted, so rows from an
                    // earlier load are cleared.
                    binding.recyclerView.setVisible(tokens.isNotEmpty())
                    adapter.submitList(tokens)
                }
            }
            is UiState.Loading -> {
                binding.networkContentView.showLoading(null)
            }
        }
    }
    private fun loadTokens() {
        viewModel.apply {
            // Cancelling first keeps at most one loadJob running from this method, and the new job
            // replaces the old reference.
            if(loadJob?.isActive == true)
                loadJob?.cancel()
            mutableTokensState.setLoading()

            loadJob = launchRequest(
                { fetchTokens() },
                { tokens -> mutableTokensState.setSuccess(tokens) },
                { error -> mutableTokensState.setError(error) }
            )
        }
    }

    class TokenAdapter(diffCallback: DiffUtil.ItemCallback<PowalletTokens.Token>):
        BaseListAdapter<PowalletTokens.Token, TokenAdapter.TokenHolder>(diffCallback) {

        /**
         * Must be assigned before any holder is tapped; the activity's lazy block sets it right
         * after construction.
         */
        lateinit var clickFlow: MutableSharedFlow<PowalletTokens.Token>

        var onItemClick: ((PowalletTokens.Token) -> Unit)? = null

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): TokenHolder {
            val binding = HolderItemPowalletTokenBinding.inflate(parent.layoutInflater(), parent, false)
            return TokenHolder(binding).apply {
                binding.root.setOnSingleClickListener {
                    // The token is read at tap time, so a recycled holder reports the token it
                    // currently shows; a holder with no bound item ignores taps.
                    item?.let {
                        onClick?.invoke(it)
                    }
                }
                onClick = {
                    clickFlow.tryEmit(it)
                }
            }
        }

        override fun onBindViewHolder(
            holder: TokenHolder,
            position: Int
        ) {
            holder.apply {
                // Storing the token on the holder lets the click listener, set once at creation,
                // find it; the !! reads below depend on this assignment.
                item = getItem(position)
                binding.apply {
                    tokenBalance.text = item!!.detail.balance
                    tokenName.text = item!!.name
                    loadImage(ivImage, item!!.detail.imageUrl)
                }
            }
        }

        class TokenHolder(binding: HolderItemPowalletTokenBinding) : BaseViewHolder<HolderItemPowalletTokenBinding>(binding) {

            var onClick: ((PowalletTokens.Token) -> Unit)? = null
            var item: PowalletTokens.Token? = null
        }

    }

}
