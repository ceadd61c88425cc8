/*
 * Shows a paged list of notifications and opens a detail bottom sheet for a notification id taken
 * from the launching intent, a new intent or a tapped row. onCreate builds a Pager whose
 * PagingData is written into viewModel.notifications inside the view model's scope, and
 * initObserver passes each value to NotificationAdapter under the activity's lifecycle scope. Row
 * taps travel from the view holder into the adapter's channel, are throttled, and then reach the
 * activity's listener. The view model's uiState drives a single loading dialog and a failure
 * toast, while each bound row observes its own database record to show whether it is read.
 */
package com.jalralia.feature.notification.view

import analytics.logPageEvent
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import base.BaseAdapter
import base.BaseBindingActivity
import base.BaseViewHolder
import com.jalralia.popopoint.R
import com.jalralia.popopoint.databinding.ActivityNotificationListBinding
import com.jalralia.popopoint.databinding.HolderItemNotificationBinding
import contract.CollectionDetailContract
import detail.NotificationDetailBottomDialogFragment
import dialog.LoadingDialog
import extension.formatDate
import extension.showToast
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import model.NotificationData
import org.koin.androidx.viewmodel.ext.android.viewModel
import page.PageInitializer
import recycler.ItemDiffCallback
import repository.NotificationPagingSource
import state.RequestState
import util.clicks
import util.fadeIn
import util.inflater
import util.setTransparentStatusBar
import util.throttleFirst
import viewmodel.NotificationViewModel

class NotificationListActivity : BaseBindingActivity<ActivityNotificationListBinding>(), PageInitializer, CollectionDetailContract {
    /**
     * Built on first use with viewModel and lifecycleScope, so the adapter's click flow and row
     * observers stop with this activity's lifecycle.
     */
    private val adapter by lazy { NotificationAdapter(viewModel, lifecycleScope) }
    private val viewModel: NotificationViewModel by viewModel()
    /**
     * -1 means there is nothing to open; readIntentExtras sets it, and onCreate's posted task uses
     * it once.
     */
    private var notificationId = -1
    /**
     * Holds the loading dialog that is currently shown, or null, so later uiState values can
     * dismiss it.
     */
    private var loadingDialog: LoadingDialog? = null

    companion object {
        const val INTENT_NOTIFICATION_ID = "INTENT_NOTIFICATION_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTransparentStatusBar()
        super.onCreate(savedInstanceState)
        logPageEvent(analyticsTracker, "notification_center_page", "entering")
        // A collection started by an earlier instance is cancelled, so only one Pager writes into
        // notifications.
        if (viewModel.loadJob?.isActive == true) {
            viewModel.loadJob?.cancel()
        }
        // Collected in viewModelScope, so paging outlives this activity instance; each emission
        // replaces the value of notifications.
        viewModel.loadJob = Pager(PagingConfig(pageSize = NotificationPagingSource.PAGE_SIZE)) {
            NotificationPagingSource()
        }.flow
            .onEach { viewModel.notifications.value = it }
            .launchIn(viewModel.viewModelScope)
        appComponent.notificationManager.unreadCounter.refresh()
        // This runs only on a fresh start, so a recreated activity does not reopen the detail.
        // Posting to the main looper defers the call until onCreate returns and reads
        // notificationId at that time.
        if (savedInstanceState == null) Handler(Looper.getMainLooper()).post {
            showNotificationDetail(notificationId)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A missing extra gives -1, which showNotificationDetail ignores.
        showNotificationDetail(intent.getIntExtra(INTENT_NOTIFICATION_ID, -1))
    }

    /**
     * true 일 때 마지막 refresh 또는 append 로드가 실패한 상태이면 retry 를 호출한다.
     */
    override fun onLoadStateChanged(isPageEmpty: Boolean) {
        // When the page is not empty, nothing happens here, even if a load failed.
        if (isPageEmpty) {
            val current = adapter.loadStates
            if (current?.refresh is LoadState.Error || current?.append is LoadState.Error) {
                adapter.retry()
            }
        }
    }

    override fun onRetry() {
        // Re-reads the unread count so the mark-all button matches it after a retry.
        updateMarkAllButton()
    }

    override fun setupListeners() {
        binding.ivBtnBack.clicks {
            onBackPressedDispatcher.onBackPressed()
        }
        // 클릭 이벤트 처리
        adapter.onItemClickListener = { item ->
            showNotificationDetail(item.id)
        }

        binding.tvBtnMarkAllAsRead.clicks {
            viewModel.markAllAsRead()
        }

        binding.refreshLayout.setOnRefreshListener {
            adapter.refresh()
        }
        // Both the back button and system back finish the activity through this callback.
        onBackPressedDispatcher.addCallback {
            finish()
        }
    }

    override fun readIntentExtras() {
        notificationId = intent.getIntExtra(INTENT_NOTIFICATION_ID, -1)
    }

    override fun setupRecyclerView() {
        updateMarkAllButton()
        // 리사이클러 뷰 관련 설정
        binding.networkContentView.bind(binding.recyclerView)
        binding.networkContentView.listener {
            adapter.retry()
        }
        binding.networkContentView.setContentView(null)
        binding.recyclerView.fadeIn()
        // The list shows the retry-footer wrapper, so both the footer and the network content
        // view's listener call adapter.retry.
        binding.recyclerView.adapter = adapter.withRetryFooter {
            adapter.retry()
        }
        adapter.setIllustration(
            binding.networkContentView,
            R.drawable.bg_no_noti,
            R.string.no_notification,
            null
        )
    }

    override fun initObserver() {
        // notifications stays null until the Pager first emits, and filterNotNull skips that null.
        viewModel.notifications.filterNotNull().onEach {
            adapter.submitData(it)
        }.launchIn(lifecycleScope)

        viewModel.uiState.filterNotNull().onEach { state ->
            when (state) {
                is RequestState.Error -> {
                    // Error and Success both drop the dialog reference, so the next Loading state
                    // creates a new dialog.
                    loadingDialog?.ՠ()
                    loadingDialog = null
                    showToast(R.string.common_load_failure)
                }
                is RequestState.Success -> {
                    loadingDialog?.ՠ()
                    loadingDialog = null
                }
                is RequestState.Loading -> {
                    // A dialog is created only when none is held or the held one is not showing,
                    // so repeated Loading states do not stack dialogs.
                    if (loadingDialog == null || loadingDialog?.isShowing() != true) {
                        loadingDialog = LoadingDialog().apply {
                            ؠ(false)
                            showDialog(supportFragmentManager)
                        }
                    }
                }
                else -> Unit
            }
        }.launchIn(lifecycleScope)
    }

    private fun showNotificationDetail(id: Int?) {
        // A null or negative id, including the -1 default, shows nothing. For example, id 12 opens
        // the sheet with BUNDLE_NOTIFICATION_ID set to 12.
        if ((id ?: -1) < 0) return
        val bundle = bundleOf(
            "BUNDLE_NOTIFICATION_ID" to id
        )
        val dialog = NotificationDetailBottomDialogFragment().apply {
            arguments = bundle
        }
        dialog.showDialog(supportFragmentManager)
    }

    private fun updateMarkAllButton() {
        // Called from setupRecyclerView and onRetry. The button can be clicked only while the
        // unread count is above zero, and each branch sets its own text color.
        if (appComponent.notificationManager.unreadCounter.count > 0) {
            binding.tvBtnMarkAllAsRead.setTextColor(0xFF1F1F1F.toInt())
            binding.tvBtnMarkAllAsRead.isClickable = true
        } else {
            binding.tvBtnMarkAllAsRead.setTextColor(0xFFB3B3B3.toInt())
            binding.tvBtnMarkAllAsRead.isClickable = false
        }
    }

    /**
     * Pages notification items and reports taps through a throttled channel; rows compare as equal
     * only when their items are equal.
     */
    class NotificationAdapter(
        val viewModel: NotificationViewModel,
        val coroutineScope: LifecycleCoroutineScope
    ) : BaseAdapter<NotificationData.Item, NotificationViewHolder>(
        ItemDiffCallback<NotificationData.Item> { oldItem, newItem -> oldItem == newItem }
    ) {
        // Every holder's tap goes into this channel, and the flow in init drains it.
        val clickChannel = Channel<NotificationData.Item>()
        var onItemClickListener: ((NotificationData.Item) -> Unit)? = null

        init {
            // 연속 클릭은 500ms 간격으로 제한한다
            clickChannel.receiveAsFlow()
                .throttleFirst(500L)
                .onEach { onItemClickListener?.invoke(it) }
                .launchIn(coroutineScope)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): NotificationViewHolder {
            // Calls the binding's static inflate(inflater, parent, false) through reflection and
            // leaves attaching the view to RecyclerView.
            val binding = HolderItemNotificationBinding::class.java
                .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                .invoke(null, parent.inflater(), parent, false) as HolderItemNotificationBinding
            return NotificationViewHolder(binding).apply {
                // Inside apply, onItemClickListener means the holder's property, so a tap sends
                // boundData to clickChannel. A holder that has not been bound yet ignores taps.
                binding.clRoot.clicks {
                    boundData?.let { onItemClickListener?.invoke(it) }
                }
                this.onItemClickListener = { item ->
                    clickChannel.trySend(item)
                }
            }
        }

        override fun onBindViewHolder(
            holder: NotificationViewHolder,
            position: Int
        ) {
            // The !! requires that an item exists at every bound position.
            val data = getItem(position)!!
            holder.boundData = data
            val binding = holder.binding
            if (!data.thumbnail.isNullOrEmpty()) {
                holder.loadImageUrl(binding.ivThumbnail, data.thumbnail)
            } else {
                // Rows without a thumbnail URL fall back to loadImageRes with resource 0.
                holder.loadImageRes(binding.ivThumbnail, 0, true, null, null, null, null, true, null)
            }
            binding.tvTitle.text = data.title
            binding.tvContent.text = data.content
            binding.tvDate.text = formatDate(data.createdAt)
            // A recycled holder stops observing its previous item before it starts observing the
            // new one.
            if (holder.listenJob?.isActive == true) {
                holder.listenJob?.cancel()
            }
            // isActivated follows isRead from the database row for data.id, and null emissions are
            // skipped.
            holder.listenJob = viewModel.dataManager().database().notificationDao().observeById(data.id)
                .filterNotNull()
                .onEach { binding.clRoot.isActivated = it.isRead }
                .launchIn(coroutineScope)
        }
    }

    class NotificationViewHolder(binding: HolderItemNotificationBinding) :
        BaseViewHolder<HolderItemNotificationBinding>(binding) {
        /**
         * Observation job for the currently bound item, which onBindViewHolder replaces on each
         * bind.
         */
        var listenJob: Job? = null
        /**
         * Item last bound to this holder; a tap sends it on.
         */
        var boundData: NotificationData.Item? = null
        var onItemClickListener: ((NotificationData.Item) -> Unit)? = null
    }
}
