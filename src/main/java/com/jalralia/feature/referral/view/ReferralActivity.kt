/*
 * Shows the user's referral code painted with a gradient, reward terms read from the session
 * config, and a list of referral history loaded through the view model. onCreate calls
 * reloadHistory after super.onCreate. reloadHistory cancels any active history job, resets the
 * page state and stores the new job. initObserver maps each UiState from the view model's state
 * flow onto the network content view, the list and the empty view. Row clicks go from each view
 * holder into the adapter's channel, which is read through throttleFirst(500L) in the activity's
 * lifecycle scope.
 */
package com.jalralia.feature.referral.view

import android.annotation.SuppressLint
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.text.TextPaint
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil

import app.ResourceProvider

import base.BaseActivity
import base.BaseListAdapter
import base.BaseViewHolder

import com.jalralia.popopoint.R
import com.jalralia.popopoint.databinding.ActivityReferralBinding
import com.jalralia.popopoint.databinding.HolderItemReferralHistoryBinding

import image.ImageLoader

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

import model.ReferralHistory

import org.koin.androidx.viewmodel.ext.android.viewModel

import paging.PageHelper

import referral.BackClickAction
import referral.ItemDiff
import referral.ItemDiffCallback
import referral.ReferralCodeClickAction
import referral.RetryAction
import referral.ShareClickAction

import state.UiState

import utils.formatAmount
import utils.formatDate
import utils.formatDecimal
import utils.highlight
import utils.launchRequest
import utils.layoutInflater
import utils.setOnSingleClickListener
import utils.setVisible
import utils.setupLayoutManager
import utils.setupWindow
import utils.throttleFirst

import viewmodel.HistoryFailure
import viewmodel.HistoryRequest
import viewmodel.HistorySuccess
import viewmodel.ReferralViewModel

class ReferralActivity : BaseActivity<ActivityReferralBinding>() {

    private val viewModel: ReferralViewModel by viewModel()
    /**
     * The channel is created and its collector launched inside also, before the lazy value is
     * returned, so the lateinit dateFormat is always set before any holder exists that could send
     * to it.
     */
    private val historyAdapter: ReferralHistoryAdapter by lazy {
        val coroutineScope = lifecycleScope
        ReferralHistoryAdapter(
            ItemDiffCallback(ItemDiff<ReferralHistory.HistoryItem>())
        ).also { adapter ->
            adapter.dateFormat = Channel()
            adapter.dateFormat.receiveAsFlow()
                .throttleFirst(500L)
                .onEach { }
                .launchIn(coroutineScope)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setupWindow(this)
        super.onCreate(savedInstanceState)
        reloadHistory()
    }

    override fun setupListeners() {
        binding.networkContentView.setOnRetryListener(RetryAction(this))
        binding.ivBtnBack.setOnSingleClickListener(BackClickAction(this))
        binding.ivBtnShare.setOnSingleClickListener(ShareClickAction(this))
        binding.flBtnReferralCode.setOnSingleClickListener(ReferralCodeClickAction(this))
    }

    override fun setupViews() {
        binding.recyclerView.setupLayoutManager()
        binding.recyclerView.adapter = historyAdapter
        binding.networkContentView.bindContentView(binding.recyclerView)
        // Starts in the loading state; initObserver switches it to content or error as states
        // arrive.
        binding.networkContentView.showLoading(null)
        // The same formatted string goes into the message and into highlight, so that exact
        // substring is the part that gets marked.
        val itemTime = formatDecimal(1, session().config.referral.reward.qualifyValue)
        binding.footerText.text = highlight(
            getString(R.string.str_referral_info_share, itemTime),
            itemTime
        )

        ImageLoader.load(this, binding.ivImage, R.drawable.bg_referral_banner)

        binding.titleText.text = session().user.referralCode

        binding.subtitleText.text = getString(R.string.str_referral_info_for)
        binding.amountText.text = getString(
            R.string.str_referral_info_for_amount,
            session().config.referral.reward.amount
                .toString()
        )


        // Here the qualify value is shown with toString, without the formatDecimal formatting used
        // for the footer.
        binding.secondImage.text = getString(
            R.string.str_referral_qualify,

            session().config.referral.reward.qualifyValue
                .toString()
        )
        // Horizontal gradient across the referral code text.
        val paint: TextPaint = binding.titleText.paint
        // The gradient runs from the origin to the measured text width and the text size, so it
        // must be built after titleText.text is set. With null positions the eight colors are
        // spread evenly, and CLAMP repeats the edge colors beyond those bounds.
        val width: Float = paint.measureText(
            binding.titleText.text.toString()
        )
        val textShader: Shader = LinearGradient(
            0f,
            0f,
            width,
            binding.titleText.textSize,
            intArrayOf(
                -0x3d9a,
                -0x589a,
                -0x759a,
                -0x2c8651,
                -0x5c9901,
                -0x7e9901,
                -0x7f9901,
                -0x999901
            ),
            null,
            Shader.TileMode.CLAMP
        )
        binding.titleText.paint.shader = textShader
    }

    override fun initObserver() {
        viewModel.stateFlow.asStateFlow()
            .onEach {
                when (it) {
                    is UiState.Loading -> {
                        binding.networkContentView.showLoading(null)
                    }
                    is UiState.Success<*> -> {
                        binding.networkContentView.showContent()
                        // Success carries untyped data, so it is cast here; any payload other than
                        // ReferralHistory would throw ClassCastException.
                        val data = it.data as ReferralHistory
                        // An empty history hides the list and shows the no-result view, but the
                        // empty list is still submitted so old rows are cleared.
                        val hasNoData: Boolean = data.histories.isEmpty()
                        binding.recyclerView.setVisible(!hasNoData)
                        binding.clNoResult.setVisible(hasNoData)
                        historyAdapter.submitList(data.histories)
                    }
                    is UiState.Error -> {
                        binding.networkContentView.showError(it, false)
                    }
                }
            }.launchIn(lifecycleScope)
    }

    // Cancels a running history request and starts a new one.
    fun reloadHistory() {
        // The job is read once; a null or finished job needs no cancelling.
        val job = viewModel.historyJob
        if (job != null && job.isActive) {
            viewModel.historyJob?.cancel()
        }
        // Page state is reset before the new request is launched.
        PageHelper.reset(viewModel.pageState)
        // The returned job is kept on the view model so that the next reload can cancel it.
        viewModel.historyJob = viewModel.launchRequest(
            HistoryRequest(viewModel, null),
            HistorySuccess(viewModel, null),
            HistoryFailure(viewModel, null)
        )
    }

    /**
     * Binds history rows and forwards clicked items into the dateFormat channel, whose element
     * type is the history item.
     */
    private class ReferralHistoryAdapter(diffCallback: DiffUtil.ItemCallback<ReferralHistory.HistoryItem>) :
        BaseListAdapter<ReferralHistory.HistoryItem, ReferralHistoryAdapter.HistoryViewHolder>(diffCallback) {

        @SuppressLint("SimpleDateFormat")
        lateinit var dateFormat: Channel<ReferralHistory.HistoryItem>

        override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
            val history = getItem(position)
            // The holder keeps its current item, so the click listener set once in
            // onCreateViewHolder reports whichever row is bound after recycling.
            holder.historyItem = history
            holder.binding.apply {
                dateText.text = formatDate(history.date)
                // Both a null name and an empty name fall back to the default text and use a
                // different text color from the named case.
                if (history.friendName.isNullOrEmpty()) {
                    nameText.text = ResourceProvider.context().getString(R.string.str_referral_paid_friend_default)
                    nameText.setTextColor(-5000269)
                } else {
                    nameText.text =
                        ResourceProvider.context().getString(R.string.str_referral_paid_friend, history.friendName)
                    nameText.setTextColor(-14737633)
                }
                // Every amount is shown with a leading plus sign.
                amountText.text = "+" + formatAmount(history.amount)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
            return HistoryViewHolder(
                HolderItemReferralHistoryBinding.inflate(
                    parent.layoutInflater(), parent, false
                )
            ).apply {
                // Installed once per holder; historyItem is null until the first bind, so a click
                // before then does nothing.
                binding.root.setOnSingleClickListener {
                    historyItem?.let { item -> clickListener?.invoke(item) }
                }
                // Channel() has rendezvous capacity, so trySend succeeds only while the collector
                // is waiting to receive; otherwise the click is dropped instead of blocking.
                clickListener = {
                    dateFormat.trySend(it)
                }
            }
        }

        class HistoryViewHolder(
            binding: HolderItemReferralHistoryBinding
        ) : BaseViewHolder<HolderItemReferralHistoryBinding>(binding) {
            var historyItem: ReferralHistory.HistoryItem? = null
            var clickListener: ((ReferralHistory.HistoryItem) -> Unit)? = null
        }
    }
}
