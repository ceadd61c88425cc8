/*
 * Shows the membership list that MembershipListViewModel loads. refreshMemberships cancels any
 * running fetch and starts a new one, and initObserver turns each UiState into the loading,
 * content or error view, with a placeholder when the list is empty. Item clicks go from each view
 * holder into a channel owned by the adapter, then through a throttle, and finally to the listener
 * set in initListener. A network-state change reloads the list only when the user refreshed
 * manually while the error view was showing.
 */
package com.jalralia.feature.membership.view

import android.os.Bundle
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import base.BaseActivity
import base.BaseListAdapter
import base.BaseViewHolder

import com.jalralia.popopoint.databinding.ActivityMembershipListBinding
import com.jalralia.popopoint.databinding.HolderItemMembershipBinding

import extensions.addItemSpacing
import extensions.inflater
import extensions.launchRequest
import extensions.setOnThrottledClickListener
import extensions.setVisible
import extensions.setupLinearLayout
import extensions.setupWindow
import extensions.throttleFirst

import format.formatNumber

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

import membershiplist.BackClickListener
import membershiplist.ItemComparator
import membershiplist.MembershipClickListener
import membershiplist.MembershipDiffCallback
import membershiplist.RetryListener

import model.MembershipListResponse

import network.NetworkStateListener

import org.koin.androidx.viewmodel.ext.android.viewModel

import stateflows.setLoading

import uistate.UiState

import viewmodel.MembershipListViewModel

class MembershipListActivity : BaseActivity<ActivityMembershipListBinding>(),
    NetworkStateListener {

    private val viewModel: MembershipListViewModel by viewModel()

    /**
     * The first access to the adapter also starts collecting clicks in lifecycleScope, so
     * collection stops when the activity is destroyed.
     */
    private val adapter: MembershipAdapter by lazy {
        val coroutineScope = lifecycleScope
        val membershipAdapter = MembershipAdapter(
            MembershipDiffCallback(ItemComparator<MembershipListResponse.Membership>())
        )
        // Channel() has no buffer, so trySend delivers a click only while the collector is waiting
        // to receive; otherwise the click is dropped.
        membershipAdapter.queryFlow = Channel()
        // Item clicks go through the channel and a 500 ms throttle before reaching the listener
        membershipAdapter.queryFlow.receiveAsFlow().throttleFirst(500L)
            .onEach { item -> membershipAdapter.listener?.invoke(item) }
            .launchIn(coroutineScope)
        membershipAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setupWindow(this)
        super.onCreate(savedInstanceState)
        refreshMemberships()
    }

    /**
     * Automatic network changes, and manual refreshes while content or loading is shown, do not
     * trigger a reload.
     */
    override fun onNetworkStateChanged(isUserManualRefresh: Boolean) {
        if (isUserManualRefresh && binding.networkContentView.isErrorShown()) {
            refreshMemberships()
        }
    }

    override fun initListener() {
        binding.networkContentView.setOnRetryListener(RetryListener(this))
        binding.ivBtnBack.setOnThrottledClickListener(onClick = BackClickListener(this))
        // The adapter reads listener on each emitted click, so assigning a new listener affects
        // every later click.
        adapter.listener = MembershipClickListener(this)
    }

    override fun initView() {
        binding.recyclerView.setupLinearLayout()
        binding.recyclerView.addItemSpacing(10, 10)
        binding.recyclerView.adapter = adapter
        loadDrawable(binding.ivNoResult, 2131165500)
        binding.networkContentView.setContentLayout(binding.flContent)
        // The loading view stays up until the observer receives its first state.
        binding.networkContentView.showLoading(null)
    }

    override fun initObserver() {
        // A StateFlow hands its current value to a new collector, so the latest state is drawn as
        // soon as observation starts.
        viewModel.membershipState.asStateFlow().onEach { result ->
            when (result) {
                is UiState.Loading -> binding.networkContentView.showLoading(null)
                is UiState.Success<*> -> {
                    binding.networkContentView.showContent()
                    // The data of a Success state must be a MembershipListResponse; any other type
                    // makes this cast throw.
                    val productsPage = result.data as MembershipListResponse
                    val isListEmpty = productsPage.memberships.isEmpty()

                    // An empty list shows llNoResult and hides the RecyclerView. The empty list is
                    // still submitted, so old rows are cleared.
                    binding.llNoResult.setVisible(isListEmpty)
                    binding.recyclerView.setVisible(!isListEmpty)

                    adapter.submitList(productsPage.memberships)
                }
                is UiState.Error ->
                    binding.networkContentView.showError(result, true)
            }
        }.launchIn(lifecycleScope)
    }

    fun refreshMemberships() {
        val model = viewModel
        // A request still running is cancelled before a new one starts
        val job = model.fetchJob
        // A job that has already finished or been cancelled is left alone.
        if (job != null && job.isActive) {
            model.fetchJob?.cancel(null)
        }
        // model.requestState is put into loading before the new job starts.
        setLoading(model.requestState)
        // The job is kept in fetchJob so that the next refresh can cancel it. launchRequest
        // receives the request, its success handler and its failure handler, and those handlers
        // update membershipState for the observer.
        model.fetchJob = model.launchRequest(
            { model.requestMemberships() },
            { response -> model.onMembershipsLoaded(response) },
            { error -> model.onMembershipsFailed(error) }
        )
    }

    class MembershipAdapter(diffCallback: DiffUtil.ItemCallback<MembershipListResponse.Membership>) :
        BaseListAdapter<MembershipListResponse.Membership>(diffCallback) {
        lateinit var queryFlow: Channel<MembershipListResponse.Membership>
        var listener: ((MembershipListResponse.Membership) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
            val holder = MembershipViewHolder(
                HolderItemMembershipBinding.inflate(parent.inflater(), parent, false)
            )
            // The item is read when the click happens, so a recycled holder reports the row it is
            // currently bound to. Clicks before the first bind are ignored. This throttle sits in
            // front of the 500 ms throttle on the channel.
            holder.binding.root.setOnThrottledClickListener {
                val item = holder.item ?: return@setOnThrottledClickListener
                holder.onItemClickListener?.invoke(item)
            }
            // Assigned after the click handler but only read on a click, so by then it is always
            // set.
            holder.onItemClickListener = { item -> queryFlow.trySend(item) }
            return holder
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
            val vh = viewHolder as MembershipViewHolder
            val item = getItem(i)
            // The item is stored before the views are filled, so a click always matches the row on
            // screen.
            vh.item = item
            val binding = vh.binding
            binding.tvPoints.text = formatNumber(item.points)
            binding.tvName.text = item.name
            binding.tvDescription.text = item.description
            vh.loadImage(binding.ivImage, item.imageUrl, 16)
        }

        class MembershipViewHolder(binding: HolderItemMembershipBinding) :
            BaseViewHolder<HolderItemMembershipBinding>(binding) {
            /**
             * Starts as null and is replaced on every bind; the click handler depends on this
             * field.
             */
            var item: MembershipListResponse.Membership? = null
            var onItemClickListener: ((MembershipListResponse.Membership) -> Unit)? = null
        }
    }
}
