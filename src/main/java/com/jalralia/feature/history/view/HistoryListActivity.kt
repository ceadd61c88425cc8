/*
 * Shows a paged history list. onCreate restarts the view model's load: each PagingData from the
 * repository's pager is pushed into historyFlow inside viewModelScope. initObserver collects that
 * flow in lifecycleScope and submits each value to HistoryAdapter, which is shown behind a retry
 * footer. binding.networkContentView wraps the RecyclerView and offers a retry action, and the
 * adapter is bound to it with an icon and a text resource. onLoadStateChanged retries the adapter
 * only when an error is reported and the adapter's last refresh or append state is an error.
 */
package com.jalralia.feature.history.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import base.BaseBindingActivity
import base.BaseListAdapter
import base.BaseViewHolder
import com.jalralia.popopoint.databinding.ActivityHistoryListBinding
import com.jalralia.popopoint.databinding.HolderItemHistoryBinding
import contract.CollectionDetailContract
import diff.SimpleDiffCallback
import historyaction.BackClickAction
import historyaction.FooterRetryAction
import historyaction.RetryAction
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import model.HistoryResponse
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.ActivityHelper
import utils.DateFormatUtils
import utils.NumberFormatUtils
import utils.ViewVisibilityUtils
import utils.onSingleClick
import utils.setEmptyView
import viewmodel.HistoryViewModel

class HistoryListActivity : BaseBindingActivity<ActivityHistoryListBinding>(), CollectionDetailContract {

    /**
     * Koin resolves this, so the same view model, with its loadJob and historyFlow, survives
     * configuration changes.
     */
    private val viewModel: HistoryViewModel by viewModel()
    /**
     * Created on first use, so setupViews and initObserver share one instance.
     */
    private val adapter: HistoryAdapter by lazy { HistoryAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHelper.inject(this)
        super.onCreate(savedInstanceState)

        // Restart loading the history pages, dropping a still running load
        val model = viewModel
        if (model.loadJob?.isActive == true) {
            model.loadJob?.cancel()
        }
        // Collection runs in viewModelScope, so it outlives a recreated activity and stops when
        // the view model is cleared. The job is kept so that the next onCreate can cancel it.
        model.loadJob = model.repository.createHistoryPager().flow
            .onEach { pagingData -> 
                model.historyFlow.emit(pagingData) 
            }
            .launchIn(model.viewModelScope)
    }

    /**
     * Nothing happens when lastLoadStates is null, or when only prepend has failed.
     */
    override fun onLoadStateChanged(hasError: Boolean) {
        val listAdapter = adapter
        if (hasError) {
            val loadStates = listAdapter.lastLoadStates
            if (loadStates?.refresh is LoadState.Error || loadStates?.append is LoadState.Error) {
                listAdapter.retry()
            }
        }
    }

    override fun setupListeners() {
        
        binding.ivBtnBack.onSingleClick(BackClickAction(this@HistoryListActivity))
    }

    override fun setupViews() {
        binding.networkContentView.attachContent(binding.recyclerView)
        binding.networkContentView.setOnRetryListener(RetryAction(this@HistoryListActivity))

        binding.networkContentView.updateState(null)
        
        binding.recyclerView.setEmptyView()
        // The RecyclerView gets the adapter wrapped with a footer whose retry goes through
        // FooterRetryAction, not the bare adapter.
        binding.recyclerView.adapter = adapter.withFooter(FooterRetryAction(this@HistoryListActivity))
        
        adapter.bindNetworkContent(
            binding.networkContentView,
            2131165484,
            2131886680,
            null
        )
    }

    override fun initObserver() {
        // Collected in lifecycleScope, so submitting stops when the activity is destroyed while
        // the view model's load keeps running, and a recreated activity subscribes again.
        viewModel.historyFlow.asSharedFlow()
            .onEach { pagingData -> 
                adapter.submitData(pagingData) 
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Two items count as unchanged when createdAt and id are both equal, so a change to any other
     * field alone does not rebind the row.
     */
    class HistoryAdapter : BaseListAdapter<HistoryResponse.History>(
        SimpleDiffCallback(areContentsTheSame = { oldItem: HistoryResponse.History, newItem: HistoryResponse.History ->
            oldItem.createdAt == newItem.createdAt && oldItem.id == newItem.id
        })
    ) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Inflates the item binding through its generated static inflate method
            val binding = HolderItemHistoryBinding::class.java
                .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                .invoke(null, ViewVisibilityUtils.inflater(parent), parent, false) as HolderItemHistoryBinding
            // The holder keeps the binding, and onBindViewHolder casts back to read it.
            return HistoryViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            holder as HistoryViewHolder
            // The !! throws if getItem returns null for this position.
            val history = getItem(position)!!
            val binding = holder.binding

            binding.noteText.text = history.title
            binding.statusText.text = history.subtitle
            
            binding.tvDescription.text = history.description
            binding.dateText.text = DateFormatUtils.format(history.createdAt)

            // The description hides when it is null or empty, and the points row hides when points
            // are exactly 0.
            ViewVisibilityUtils.setVisible(binding.tvDescription, !history.description.isNullOrEmpty())
            ViewVisibilityUtils.setVisible(binding.llPomo, history.points != 0f)

            // The formatted value is never negative: negative points are negated and the '-' is
            // prefixed by hand. Points of exactly 0 take the else branch and get the '-' prefix.
            if (history.points > 0f) {
                binding.titleText.setTextColor(-16741319)
                binding.titleText.text = "+" + NumberFormatUtils.format(1, history.points)
            } else {
                binding.titleText.setTextColor(-2736328)
                binding.titleText.text = "-" + NumberFormatUtils.format(1, -history.points)
            }
        }
    }

    /**
     * The plain ViewBinding argument is passed up to BaseViewHolder, which is typed as
     * HolderItemHistoryBinding.
     */
    class HistoryViewHolder(binding: ViewBinding) : BaseViewHolder<HolderItemHistoryBinding>(binding)
}
