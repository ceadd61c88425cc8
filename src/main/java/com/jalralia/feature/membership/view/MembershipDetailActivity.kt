/*
 * Shows one brand's membership detail: the brand id and level come from intent extras, the view
 * model loads the data, and its state flow switches between a loading, error or content view. Each
 * successful load, claim or pushed update goes through bindMembershipDetail. That method copies
 * the data, folds lower levels' utilities into higher paid levels, picks one project and sets the
 * screen's sections from it. The picked project is kept so the free-tier claim button can send it
 * to the view model. The claim flow shows a single loading dialog and a progress row, then rebinds
 * or offers a retry dialog, and UtilityAdapter renders the picked project's utilities as clickable
 * counter cells or plain description rows.
 */
package com.jalralia.feature.membership.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.SweepGradient
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.SystemBarStyle
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import base.BaseAdapter
import base.BaseBindingActivity
import base.BaseViewHolder
import callback.MembershipDetailCallback
import com.google.android.material.appbar.AppBarLayout
import com.jalralia.popopoint.R
import com.jalralia.popopoint.databinding.ActivityMembershipDetailBinding
import com.jalralia.popopoint.databinding.HolderItemMembershipDetailProjectUtilityLargeBinding
import com.jalralia.popopoint.databinding.HolderItemMembershipDetailProjectUtilitySmallBinding
import common.ResourceUtils
import common.StringUtils
import common.showDialog
import common.showToast
import dialog.LoadingDialog
import ext.DateUtils
import ext.NumberUtils
import ext.addItemSpacing
import ext.dp
import ext.navigationBarHeight
import ext.setGrid
import ext.setOnSingleClickListener
import ext.statusBarHeight
import image.ImageLoader
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import membership.UtilityDetailBottomSheet
import membership.UtilityDetailListener
import model.MembershipDetailData
import model.MembershipDetailData.Project
import model.MembershipDetailData.Project.Utility
import org.koin.androidx.viewmodel.ext.android.viewModel
import pomo.ClaimBasicPomoTokenResultData
import state.MembershipDetailState
import viewmodel.MembershipDetailViewModel

class MembershipDetailActivity :
    BaseBindingActivity<ActivityMembershipDetailBinding>(),
    MembershipDetailCallback {
    /**
     * Stays -1 until readIntentExtras reads INTENT_BRAND_ID, and is passed to every load and claim
     * call.
     */
    private var brandId: Int = -1
    /**
     * Set by each bindMembershipDetail call, and null while nothing is bound or no project
     * matched; claimFreeTierMembership does nothing while it is null.
     */
    private var selectedProject: Project? = null
    /**
     * Comes from INTENT_LEVEL. A value of 0 makes bindMembershipDetail pick the free-tier project
     * (count 0), and any other value picks the highest held paid project.
     */
    private var level: Int = -1
    private var isClaimPending: Boolean = false
    /**
     * One adapter instance is reused across rebinds; bindMembershipDetail swaps its view type,
     * list and click handler each time.
     */
    private val adapter by lazy {
        UtilityAdapter()
    }

    /**
     * Holds the dialog for the current claim, so repeated Loading emissions don't stack dialogs
     * and Success or Error can dismiss it.
     */
    private var loadingDialog: LoadingDialog? = null

    private val viewModel: MembershipDetailViewModel by viewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        analytics().logEvent("membership_detail_page", "entering")
        // Transparent status and navigation bars are set before super.onCreate; applyWindowInsets
        // then pads the toolbar, header and bottom layout by the bar heights.
        enableEdgeToEdge(
            SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        )
        super.onCreate(savedInstanceState)
        // Starts the first load, whose results arrive through viewModel.state as collected in
        // initObserver.
        viewModel.load(brandId)
    }

    override fun onMembershipDetailUpdated(
        membershipDetailData: MembershipDetailData,
        claimBasicPomoTokenResultData: ClaimBasicPomoTokenResultData,
        claimed: Boolean
    ) {
        // A pushed update is applied only when its level field equals this screen's brandId; any
        // other update is ignored.
        if (brandId == membershipDetailData.level) {
            bindMembershipDetail(membershipDetailData)
        }
    }

    override fun setupListeners() {
        // Retry reloads with the same brand id, so the state flow emits Loading again.
        binding.networkContentView.setOnRetryClickListener { viewModel.load(brandId) }
        binding.ivBtnBack.setOnSingleClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.ivBtnShare.setOnSingleClickListener { }
        binding.clBtnCampaign.setOnSingleClickListener { }
        binding.clMembershipContractAddress.setOnSingleClickListener { }
        binding.llBtnGetFreeTierMembership.setOnSingleClickListener { claimFreeTierMembership() }
        binding.llPomoInfo.setOnSingleClickListener { }
        binding.tvBtnUpgradeInfo.setOnSingleClickListener { }
        binding.ivMembershipExpirationHelp.setOnSingleClickListener { }
        binding.llBtnCheckIn.setOnSingleClickListener { }
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, _ -> })
        // Back presses finish the activity, including the toolbar back button above, which
        // dispatches through this same dispatcher.
        onBackPressedDispatcher.addCallback { finish() }
    }

    override fun readIntentExtras() {
        this.brandId =
            intent.getIntExtra("INTENT_BRAND_ID", -1)
        this.level =
            intent.getIntExtra("INTENT_LEVEL", -1)
    }

    override fun applyWindowInsets() {
        // Registers llContent as the view that networkContentView swaps with its loading, error
        // and empty states, and starts in loading.
        binding.networkContentView.setContentLayout(binding.llContent)
        binding.networkContentView.showLoading(null)
        val statusH = statusBarHeight()
        val toolbarPx = dp(52)
        // The collapsed header keeps room for the status bar plus a 52 dp toolbar, so the toolbar
        // stays clear of the transparent status bar.
        binding.flHeader.minimumHeight = statusH + toolbarPx
        val statusBarHeight = statusBarHeight()
        binding.llToolbar.setPadding(0, statusBarHeight, 0, 0)

        // Lifts the bottom layout above the navigation bar, which is drawn edge-to-edge.
        binding.bottomLayout.setPadding(
            0, 0, 0,
            navigationBarHeight()
        )
    }

    /**
     * Both flows are collected in lifecycleScope, so collection runs until the activity is
     * destroyed, including while it is stopped.
     */
    override fun initObserver() {
        // Observe state flow
        viewModel.state
            .onEach { state ->
                when (state) {
                    is MembershipDetailState.Loading -> {
                        binding.networkContentView.showLoading(null)
                    }
                    is MembershipDetailState.Success -> {
                        // Success swaps the loading view for content before binding;
                        // bindMembershipDetail can still replace the content with the empty state.
                        binding.networkContentView.tintIcon()
                        bindMembershipDetail(state.data)
                    }
                    is MembershipDetailState.Error -> {
                        // The error view's retry button triggers the reload registered in
                        // setupListeners.
                        binding.networkContentView.showError(state, true)
                    }
                }
            }.launchIn(lifecycleScope)

        // Observe claim state flow
        viewModel.claimState
            .onEach { state ->
                when (state) {
                    is MembershipDetailState.Loading -> {
                        // Prevent creating multiple loading dialogs
                        if (loadingDialog == null || !loadingDialog!!.isShowing()) {
                            val dialog = LoadingDialog()
                            dialog.show(supportFragmentManager)
                            loadingDialog = dialog
                        }
                        // While a claim runs, the claim button is swapped for an indeterminate
                        // progress row; hideClaimProgress reverses exactly these three changes.
                        binding.llClaimEntryMembershipProgress.isVisible = true
                        binding.llBtnGetFreeTierMembership.isVisible = false
                        binding.pbClaimEntryMembership.isIndeterminate = true
                    }
                    is MembershipDetailState.Success -> {
                        // Dismiss the loading dialog
                        loadingDialog?.dismiss()
                        // Clearing the reference lets the next Loading create a fresh dialog.
                        loadingDialog = null
                        hideClaimProgress()
                        showToast(R.string.claim_success)
                        // The claim result carries fresh data, so the whole screen is rebound,
                        // which also recomputes which buttons show.
                        bindMembershipDetail(state.data)
                    }
                    is MembershipDetailState.Error -> {
                        // Dismiss the loading dialog
                        loadingDialog?.dismiss()
                        loadingDialog = null
                        hideClaimProgress()
                        // Declared before the call so the confirm lambda can reach the dialog that
                        // showDialog returns; confirming dismisses it and retries the claim with
                        // the same project.
                        var errorDialog: Dialog? = null
                        errorDialog = showDialog(
                            context = this@MembershipDetailActivity,
                            message = R.string.claim_error,
                            onConfirm = {
                                errorDialog?.dismiss()
                                claimFreeTierMembership()
                            },
                            dualButton = true
                        )
                    }
                }
            }.launchIn(lifecycleScope)
    }

    private fun claimFreeTierMembership() {
        // Claims only once a project has been bound; before the first successful bind, or after an
        // empty result, a tap does nothing.
        val project = selectedProject ?: return
        viewModel.claimFreeTierMembership(brandId, project)
    }

    private fun hideClaimProgress() {
        binding.llClaimEntryMembershipProgress.isVisible = false
        binding.llBtnGetFreeTierMembership.isVisible = true
        binding.pbClaimEntryMembership.isIndeterminate = false
    }


    /**
     * Renders one list of utilities in a single layout for all rows, since getItemViewType ignores
     * position. viewType 1 gives small cells with a used/total counter and clicks; viewType 2
     * gives large title and description rows without clicks.
     */
    class UtilityAdapter : BaseAdapter<RecyclerView.ViewHolder>() {
        /**
         * Defaults to the large layout; bindMembershipDetail sets it before assigning the
         * utilities.
         */
        var viewType: Int = 2
        var selectedProject: Project? = null
        var utilities: List<Utility> = ArrayList()
        /**
         * Read at click time through each small holder's onClick, so replacing or nulling it also
         * affects holders already created.
         */
        var onUtilityClick: ((Project, Utility) -> Unit)? = null

        override fun getItemCount(): Int = utilities.size

        override fun getItemViewType(position: Int): Int {
            return viewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is UtilitySmallViewHolder) {
                val utility = utilities[position]
                // Storing the bound items on the holder lets the click listener, attached once in
                // onCreateViewHolder, report whichever utility the recycled holder shows now.
                holder.project = selectedProject
                holder.utility = utility

                holder.binding.ivImage.let {
                    ImageLoader.load(holder, it,
                        utility.imageUrl, roundedCornersRadius = 16)
                }
                holder.binding.tvName.text = utility.title

                // Shows used out of total, where used = total - remaining; a total of 10 with 3
                // remaining shows the points prefix followed by "7 / 10".
                holder.binding.tvCount.text =
                    ResourceUtils.getContext().getString(R.string.points_prefix) +
                            (utility.total - utility.remaining)
                        .toString() + " / " + utility.total.toString()
                // Dims exhausted utilities (remaining 0 or below) to half opacity; they still
                // react to clicks.
                holder.binding.clRoot.alpha = if (utility.remaining > 0) 1.0f else 0.5f
            } else if (holder is UtilityLargeViewHolder) {
                val utility = utilities[position]
                holder.binding.ivImage.let {
                    ImageLoader.load(holder, it,
                        utility.imageUrl, roundedCornersRadius = 16)
                }
                holder.binding.tvName.text = utility.title
                holder.binding.tvDescription.text = utility.subtitle
            }
        }

        override fun onCreateViewHolder(
            parent: RecyclerView,
            viewType: Int
        ): RecyclerView.ViewHolder {
            when (viewType) {
                1 -> {
                    val binding = HolderItemMembershipDetailProjectUtilitySmallBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false)
                    return UtilitySmallViewHolder(binding).apply {
                        // The listener reads project and utility at click time; a holder not yet
                        // bound, with either field null, ignores the click.
                        binding.clRoot.setOnSingleClickListener {
                            val currentProject = project
                            val currentUtility = utility
                            if (currentProject != null && currentUtility != null) {
                                this.onClick?.invoke(currentProject, currentUtility)
                            }
                        }
                        // Forwards to whatever the adapter's onUtilityClick holds at the moment of
                        // the click.
                        this.onClick = { project, utility ->
                            this@UtilityAdapter.onUtilityClick?.invoke(project, utility)
                        }
                    }
                }
                2 -> {
                    val binding = HolderItemMembershipDetailProjectUtilityLargeBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false)
                    return UtilityLargeViewHolder(binding)
                }
                else -> {
                    // Only 1 and 2 are valid; any other viewType set on the adapter throws on the
                    // first row created.
                    throw RuntimeException("unsupported view type")
                }
            }
        }

        class UtilitySmallViewHolder(binding: HolderItemMembershipDetailProjectUtilitySmallBinding) :
            BaseViewHolder<HolderItemMembershipDetailProjectUtilitySmallBinding>(binding) {
                var project: Project? = null
                var utility: Utility? = null
                var onClick: ((Project, Utility) -> Unit)? = null
            }

        class UtilityLargeViewHolder(binding: HolderItemMembershipDetailProjectUtilityLargeBinding) :
            BaseViewHolder<HolderItemMembershipDetailProjectUtilityLargeBinding>(binding)

    }

    /**
     * Builds the whole screen from one data snapshot and sets selectedProject, which the claim
     * button relies on. It is called for load success, claim success and pushed updates.
     */
    @SuppressLint("SetTextI18n")
    fun bindMembershipDetail(data: MembershipDetailData) {
        // Deep-copy projects and utilities so the accumulation below leaves the source data untouched.
        val projects = data.projects.map { project ->
            val projectDeepCopy = project.utilities.map { it.copy() }
            // An ArrayList is needed because utilities are appended in place below; the copies
            // keep those appends out of the data passed in.
            project.copy(utilities = ArrayList(projectDeepCopy))
        }
        val copiedData = data.copy(projects = projects)

        // Every paid level also offers the utilities of the level below it.
        val filteredProjects = copiedData.projects.filter { it.count != 0 }
        // Runs in list order, so each inheriting entry receives a list that already holds
        // everything below it: counts 1, 2, 3 with utilities [a], [b], [c] become [a], [b, a], [c,
        // b, a]. Only entries after the first with a count above 1 inherit. filter keeps the same
        // project objects, so these additions also show through copiedData.projects, which the
        // selection below uses.
        filteredProjects.forEachIndexed { index, project ->
            if (project.count > 1 && index > 0) {
                filteredProjects[index].utilities.addAll(filteredProjects[index - 1].utilities)
            }
        }

        // Level 0 shows the free tier; otherwise the highest held level, falling back to level 1.
        val selectedProject = if (level == 0) {
            // With level 0 the free tier is shown even if a paid membership is held.
            copiedData.projects.find { it.count == 0 }
        } else {
            // Picks the highest count among paid projects whose membershipToken is set; with none
            // held, it falls back to the count-1 project, which is then shown as not held.
            copiedData.projects.filter { it.count != 0 }
                .filter { it.membershipToken != null }.maxByOrNull { it.count }
                ?: copiedData.projects.find { it.count == 1 }
        }
        this.selectedProject = selectedProject
        // With no matching project, for example an empty list, the content is replaced by the
        // empty state and all further binding is skipped.
        if (selectedProject == null) {
            binding.networkContentView.showEmpty(getString(R.string.empty_projects))
            return
        }
        // True when the shown project's membership token exists; most sections below switch
        // between a held and a not-held layout on this flag.
        val hasCount = selectedProject.membershipToken != null

        binding.tvLevelBadge.text = StringUtils.format(selectedProject.count)
        binding.tvMembershipName.text = selectedProject.description
        binding.tvBrandName.text = selectedProject.description

        binding.ivImage.let {
            ImageLoader.load(
                this@MembershipDetailActivity, it,
                imageUrl = selectedProject.imageUrl
            )
        }
        // Sharing is offered only for a held paid membership.
        binding.flShare.isVisible =
            selectedProject.count >= 1 && hasCount

        val campaign = copiedData.campaign
        if (campaign != null) {
            binding.ivCampaign.let {
                ImageLoader.load(
                    this@MembershipDetailActivity,
                    it,
                    campaign.imageUrl,
                    roundedCornersRadius = 16
                )
            }
            binding.tvCampaignTitle.text = campaign.title
            binding.tvCampaignPeriod.text = DateUtils.format(campaign.startDate) + " - " + DateUtils.format(campaign.endDate)
            val gradient = binding.llCampaignContent
            val colors = intArrayOf(
                -1993592, -1001084, -993906, -1397369, -3239001, -6059801, -7373590,
                -8687380, -9869587, -11314447, -9941772, -6790719, -1993592,
            )

            val shape = RectShape()
            // The sweep is centred on the view, so it waits for the laid-out size, since width and
            // height are 0 before layout. The first and last colors are equal, so the sweep ends
            // where it starts without a seam, and null positions space the colors evenly.
            gradient.doOnLayout {
                val w = gradient.width / 2f
                val h = gradient.height / 2f
                val sweep = SweepGradient(w, h, colors, null)
                ShapeDrawable(shape).apply {
                    paint.shader = sweep
                }.also {
                    gradient.background = it
                }
            }
        } else {
            binding.llCampaign.isVisible = false
        }

        // Upgrade info applies only to paid levels, not the free tier.
        binding.tvBtnUpgradeInfo.isVisible = selectedProject.count != 0
        binding.llCountInfo.isVisible = hasCount

        binding.tvUserPoints.apply {
            val points = copiedData.points
            text = points.toString()
            // Zero or negative points are drawn in the lighter gray.
            setTextColor(if (points > 0) 0xFF1F1F1F.toInt() else 0xFFB3B3B3.toInt())
        }

        binding.tvPomoAmount.apply {
            val progress = copiedData.progress
            text = NumberUtils.formatDecimal(1, progress)
            setTextColor(if (progress > 0f) 0xFF1F1F1F.toInt() else 0xFFB3B3B3.toInt())
        }

        // The progress card needs a paid level, progress data and a held token; the subsection
        // inside it only needs a non-empty label.
        binding.cvProgress.isVisible = selectedProject.count != 0 && selectedProject.progress != null && selectedProject.membershipToken != null
        binding.clProgressSubsection.isVisible = selectedProject.progress?.label?.isNotEmpty() == true


        selectedProject.progress?.let { progress ->
            val cur = progress.current
            val tot = progress.total
            // Integer percentage truncated toward zero: current 3 of total 8 gives 37. A total of
            // 0 makes the float division produce Infinity or NaN, which toInt turns into
            // Int.MAX_VALUE or 0 instead of throwing.
            val pct = ((cur.toFloat() / tot.toFloat()) * 100f).toInt()
            binding.pbProgress.progress = pct

            binding.tvProgressValue.apply { text = progress.current.toString() }
            binding.tvProgressMax.apply { text = progress.total.toString() }
            binding.tvSubsectionNote.apply { text = progress.note }
            binding.tvSubsectionTitle.apply { text = progress.title }
            binding.tvSubsectionLabel.apply { text = progress.label }
        }


        // The level row appears only for paid levels.
        binding.clMembershipLevel.isVisible = selectedProject.count > 0
        binding.tvMembershipLevel.text = StringUtils.format(selectedProject.count)
        if (hasCount) {
            binding.tvMembershipStatus.text = getString(R.string.membership_active)
            binding.tvMembershipStatus.setTextColor(0xFF454545.toInt())
        } else {
            binding.tvMembershipStatus.text = getString(R.string.membership_inactive)
            binding.tvMembershipStatus.setTextColor(0xFFB3B3B3.toInt())
        }

        binding.clMembershipContractAddress.isVisible = hasCount

        // Double quotes are stripped from terms before StringUtils.trim formats the text shown as
        // the contract address.
        binding.tvContractAddress.text = StringUtils.trim(selectedProject.terms.replace("\"", ""))

        binding.clMembershipExpiration.isVisible = selectedProject.expiry != null
        // expiry is converted with toLong and passed to DateUtils.format; the section stays hidden
        // when expiry is null.
        selectedProject.expiry?.toLong()?.let {
            binding.tvExpiration.apply { text = DateUtils.format(it) }
        }
        // The usage footer appears only while the membership isn't held.
        binding.clUsage.isVisible = !hasCount
        binding.tvUsage.apply { text = selectedProject.footer }

        // Counts 0 and 1 offer the claim button until held, then check-in. Higher levels never
        // offer the claim button and show check-in only when held.
        if (selectedProject.count == 0 || selectedProject.count == 1) {
            binding.llBtnGetFreeTierMembership.isVisible = !hasCount
            binding.llBtnCheckIn.isVisible = hasCount

        } else {
            if (hasCount) {
                binding.llBtnCheckIn.isVisible = true
                binding.llBtnGetFreeTierMembership.isVisible = false
            } else {
                binding.llBtnCheckIn.isVisible = false
                binding.llBtnGetFreeTierMembership.isVisible = false
            }
        }

        // Held memberships list utilities as small clickable counter cells (viewType 1); otherwise
        // they appear as large description rows (viewType 2) with clicks turned off.
        if (selectedProject.utilities.isNotEmpty()) {
            binding.llUtilities.isVisible = true
            binding.tvUtilitiesTitle.apply { text = if (hasCount) getString(R.string.utilities_active) else getString(R.string.utilities_inactive) }
            binding.tvUtilitiesDescription.isVisible = hasCount
            adapter.selectedProject = selectedProject
            if (hasCount) {
                binding.rvUtility.setGrid(2, 2)
                binding.rvUtility.addItemSpacing(24, 24, 24, 12)
                adapter.viewType = 1
                // Notifies over the old list size before swapping in the new list, and the full
                // refresh that follows covers any change in size.
                adapter.notifyItemRangeChanged(0, adapter.utilities.size)
                adapter.utilities = selectedProject.utilities
                adapter.notifyDataSetChanged()
                binding.rvUtility.adapter = adapter
                // A click logs the project's level, then opens the detail sheet only when the view
                // model already holds membership data; otherwise the click only logs.
                adapter.onUtilityClick = { project, utility ->
                    analytics().logEventWithParams(
                        "membership_detail_page",
                        "click_utility",
                        bundleOf("level" to project.count)
                    )
                    viewModel.membershipDetailData?.let { membershipDetailData ->
                        val dialog = UtilityDetailBottomSheet()
                        dialog.membershipDetailData = membershipDetailData
                        dialog.project = project
                        dialog.utility = utility
                        dialog.setListener(UtilityDetailListener(this))
                        dialog.show(supportFragmentManager)
                    }
                }
            } else {
                binding.rvUtility.setGrid(1, 2)
                binding.rvUtility.addItemSpacing(24, 24, 12)
                adapter.viewType = 2
                adapter.notifyItemRangeChanged(0, adapter.utilities.size)
                adapter.utilities = selectedProject.utilities
                adapter.notifyDataSetChanged()
                binding.rvUtility.adapter = adapter
                adapter.onUtilityClick = null
            }
        } else {
            binding.llUtilities.isVisible = false
        }
    }
}
