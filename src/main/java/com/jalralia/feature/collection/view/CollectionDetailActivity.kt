/*
 * Shows the detail screen for one collection. It starts two requests through the view model, one
 * for the collection and one for its owner, and draws the header buttons and a list of places.
 * What appears depends on whether the signed-in user owns the collection, and the follow icon
 * follows a locally stored notification row. Both ids come from the intent in initIntent, and
 * isSelf, the lazy adapter and loadDetail all read them, so they must be set before any of those
 * are used. The nested adapter sends holder taps through throttled channels to listeners the
 * activity registers, and each bound holder observes its place's collect state.
 */
package com.jalralia.feature.collection.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import base.BaseListAdapter
import base.BaseViewHolder
import base.BaseViewModel
import com.jalralia.popopoint.R
import com.jalralia.popopoint.databinding.ActivityCollectionDetailBinding
import com.jalralia.popopoint.databinding.HolderItemCollectionDetailPlaceBinding
import diff.DiffCallback
import diff.DiffConfig
import extensions.click
import extensions.formatDynamicFull
import extensions.inflater
import extensions.isDisplayed
import extensions.launchRequest
import extensions.padding
import extensions.paddingBottom
import extensions.setVisible
import extensions.setupWindow
import extensions.throttleFirst
import flows.reset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import model.RemoteCollectionList
import model.RemoteCollectionList.CollectionItem.Recommendation
import model.RemoteCollectionList.CollectionItem.Recommendation.Place
import network.NetworkStateListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.LoadState
import user.RemoteUserList
import util.appContext
import util.makeText
import viewmodel.CollectionDetailViewModel

/**
 * Implementing NetworkStateListener lets the screen retry a failed load once connectivity returns.
 */
class CollectionDetailActivity : BaseActivity<ActivityCollectionDetailBinding>(), NetworkStateListener {

    // ==============================================================================
    // Properties
    // ==============================================================================

    private var notificationId: Int = -1

    /**
     * Stays -1 when the intent has no collection id. It is passed to the collection request, the
     * adapter, each holder and the notification DAO query.
     */
    private var collectionId: Int = -1

    /**
     * Koin provides this view model. It holds the load states, results and running jobs that
     * loadDetail starts and initObserver collects.
     */
    private val viewModel: CollectionDetailViewModel by viewModel()

    // The intent's notification id holds the collection owner's user id
    private val isSelf: Boolean
        get() {
            // This is recomputed on every read from the stored account user id. A missing id makes
            // it false, so the screen then behaves as a visitor's view.
            val userId = accountManager.preferences.userId
            return userId != null && notificationId == userId
        }

    // ==============================================================================
    // Adapters
    // ==============================================================================

    private val adapter by lazy {
        // Because the adapter is lazy, it copies isSelf and collectionId at first access and never
        // updates them afterwards.
        CollectionDetailAdapter(isSelf, collectionId, viewModel, lifecycleScope)
    }

    // ==============================================================================
    // Lifecycle & Callbacks
    // ==============================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        setupWindow()
        super.onCreate(savedInstanceState)
        analytics.logEvent("collection_detail_page", "entering", bundleOf("is_self" to isSelf))
        // Each creation calls loadDetail, and that includes recreation. Jobs kept in the view
        // model from an earlier instance are cancelled there before new requests start.
        loadDetail()
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        // A loss of connection is ignored. Only a reconnect while the error view is showing
        // triggers a reload, so a screen already showing content is not refetched.
        if (!isConnected) {
            return
        }

        if (binding.networkContentView.isErrorShown()) {
            loadDetail()
        }
    }

    override fun initIntent() {
        // Both extras default to -1 when absent, and isSelf then compares the user id against -1.
        notificationId = intent.getIntExtra("INTENT_NOTIFICATION_ID", -1)
        collectionId = intent.getIntExtra("INTENT_COLLECTION_ID", -1)
    }

    override fun initListener() {
        // The back icon and the system back callback below both go through finishTaskIfRoot.
        // Leaving this screen therefore never closes the app when it was opened as the task's
        // first activity.
        binding.ivBtnBack.click(action = ::finishTaskIfRoot)
        // Retry and pull-to-refresh share loadDetail, which cancels any in-flight request before
        // starting a new one.
        binding.networkContentView.setOnRetryListener(::loadDetail)
        binding.refreshLayout.setOnRefreshListener(::loadDetail)

        onBackPressedDispatcher.addCallback { finishTaskIfRoot() }

        // Actions
        binding.llBtnMap.click(action = {})

        binding.llBtnAdd.click(action = {})

        binding.ivBtnShare.click(action = {})

        binding.ivBtnEdit.click(action = {})

        binding.ivBtnFollow.click(action = {})

        binding.llUserInfo.click(action = {})

        // Adapter callbacks
        adapter.setOnItemClickListener {}

        adapter.setOnAddClickListener {}

        adapter.setOnEditClickListener {}
    }

    override fun initView() {
        // Every header control starts hidden, and the Completed collection state decides which
        // ones to show.
        binding.ivBtnFollow.setVisible(isVisible = false)

        binding.ivBtnEdit.setVisible(isVisible = false)

        binding.ivBtnShare.setVisible(isVisible = false)

        binding.llUserInfo.setVisible(isVisible = false)

        binding.llActionButtons.setVisible(isVisible = false)

        binding.networkContentView.attachContent(binding.recyclerView)

        binding.networkContentView.tintIcon(null)

        // The body height is only known after layout, so the offset is applied in doOnLayout. For
        // example, a body 300 px tall gives translationY -300, which lifts the state view by
        // exactly that height.
        binding.root.doOnLayout {
            binding.networkContentView.translationY = -binding.bodyLayout.height.toFloat()
        }

        binding.recyclerView.paddingBottom(0)

        binding.recyclerView.padding(0, 120, 0, 0)

        binding.recyclerView.adapter = adapter
    }

    override fun initObserver() {
        // The state flow hands its current value to this collector at once, so a recreated
        // activity redraws the last known state without waiting for a new request.
        viewModel.collectionState.asStateFlow().onEach { loadState ->
            when (loadState) {
                // Initialized
                is LoadState.Initialized -> {
                    binding.networkContentView.tintIcon(null)
                }

                // Completed (Success)
                is LoadState.Completed -> {
                    binding.networkContentView.showContent()

                    // Data
                    val collectionList = loadState.data as RemoteCollectionList

                    // Only the first entry of the returned list is used. An empty list gives a
                    // null collection, which is handled below as a deleted collection.
                    val detailList = collectionList.data

                    // Collection
                    val collection = detailList.firstOrNull()

                    // Activity
                    val activities = collection?.activities

                    // Page
                    val isEmpty = activities.isNullOrEmpty()

                    // Edit and add are for the owner, the user info row is for visitors, and map
                    // needs at least one activity.
                    binding.ivBtnEdit.setVisible(isVisible = isSelf)

                    binding.ivBtnShare.setVisible(isVisible = true)

                    binding.llUserInfo.setVisible(isVisible = isSelf.not())

                    binding.llBtnMap.setVisible(isVisible = isEmpty.not())

                    binding.llBtnAdd.setVisible(isVisible = isSelf)

                    // The action bar appears when either button in it is visible. For example, an
                    // owner with an empty collection gets the bar with only the add button.
                    binding.llActionButtons.setVisible(isVisible = binding.llBtnMap.isDisplayed() || binding.llBtnAdd.isDisplayed())

                    // If map and add share the bar, map shows the divider without its label. If
                    // map is alone, it shows its label without the divider.
                    if (binding.llBtnMap.isDisplayed()) {
                        if (binding.llBtnAdd.isDisplayed()) {
                            binding.mapButtonText.setVisible(isVisible = false)

                            binding.mapButtonDivider.setVisible(isVisible = true)
                        } else {
                            binding.mapButtonText.setVisible(isVisible = true)

                            binding.mapButtonDivider.setVisible(isVisible = false)
                        }
                    }

                    when (collection) {
                        // Collection
                        null -> {
                            // A missing collection is treated as deleted: the user sees a
                            // non-error message and the screen closes.
                            makeText(R.string.message_deleted, error = false)

                            finishTaskIfRoot()
                        }

                        else -> {
                            // Places
                            val places = collection.activities?.map { activity ->

                                activity.place
                            }

                            // The places list maps activities one to one, so this emptiness
                            // matches the earlier check on activities.
                            val isEmpty = places.isNullOrEmpty()

                            // Page
                            binding.priceText.text = collection.name

                            binding.ivBtnFollow.setVisible(isVisible = isSelf.not())

                            // This replaces the unconditional share visibility set above with the
                            // collection's own flag.
                            binding.ivBtnShare.setVisible(isVisible = collection.isShareable)

                            binding.llBtnMap.setVisible(isVisible = isEmpty.not())

                            // Description
                            binding.subtitleText.text = application.getString(R.string.title_second, (places?.size ?: 0).toString(), collection.updatedAt.formatDynamicFull() ?: "")

                            // A non-empty list is shown in the adapter. An empty one shows an
                            // empty-state prompt to the owner, but visitors get the error view
                            // with the same title.
                            when {
                                isEmpty.not() -> {
                                    binding.networkContentView.showContent()

                                    adapter.submitList(collection.activities) {}
                                }

                                isSelf -> {
                                    binding.networkContentView.showEmpty(drawable = R.drawable.ic_launcher_icon_monotone, titleResId = R.string.title_fifth, subtitleResId = R.string.description_second)
                                }

                                else -> {
                                    binding.networkContentView.showError(titleResId = R.string.title_fifth)
                                }
                            }
                        }
                    }
                }

                // Failed
                is LoadState.Failed -> {
                    // A failure with this code gets the same message and exit as a missing
                    // collection. Every other failure only goes to showState.
                    if (loadState.code == 4072) {
                        makeText(R.string.message_deleted, error = false)

                        finishTaskIfRoot()
                    }

                    binding.networkContentView.showState(loadState, hasContent = true)
                }

                else -> {}
            }
        }.launchIn(lifecycleScope)

        // Only a completed member load changes the header, so the other states leave the current
        // nickname and avatar in place.
        viewModel.memberState.asStateFlow().onEach { loadState ->
            when (loadState) {
                // Completed (Success)
                is LoadState.Completed -> {
                    // Data
                    val userList = loadState.data as RemoteUserList

                    val memberList = userList.data

                    // Member
                    val member = memberList.firstOrNull()

                    when (member) {
                        // Member
                        null -> {
                            // An empty member list is treated as a failure: it shows an error
                            // message and closes the screen.
                            makeText(R.string.message_failed_load_member, error = true)

                            finishTaskIfRoot()
                        }

                        else -> {
                            // Page
                            binding.dateText.text = getString(R.string.title_seventh, member.nickname ?: "")

                            loadImage(binding.ivAvatar, member.avatar, true)
                        }
                    }
                }

                else -> {}
            }
        }.launchIn(lifecycleScope)

        // A missing row or a disabled row both show the outlined bell. Only a row with isEnabled
        // set shows the filled one.
        viewModel.repository.database.collectionNotificationDao().observe(collectionId).onEach { collectionNotification ->
            when(collectionNotification) {
                null -> {
                    binding.ivBtnFollow.setImageResource(R.drawable.ic_notifications_stroke)
                }
                else -> {
                    when {
                        collectionNotification.isEnabled -> {
                            binding.ivBtnFollow.setImageResource(R.drawable.ic_notifications)
                        }
                        else -> {
                            binding.ivBtnFollow.setImageResource(R.drawable.ic_notifications_stroke)
                        }
                    }
                }
            }
        }.launchIn(lifecycleScope)
    }

    // ==============================================================================
    // Helper Functions
    // ==============================================================================

    private fun finishTaskIfRoot() {
        when {
            // When this activity is the task's root, main is opened first so finishing does not
            // leave the task empty.
            isTaskRoot -> navigator.openMain(this, false)
        }

        finish()
    }

    private fun loadDetail() {
        // Collection
        if (viewModel.collectionJob?.isActive == true) {
            viewModel.collectionJob?.cancel(null)
        }

        // The collection result is always reset. The member result is reset only when no completed
        // member is on screen.
        viewModel.collectionResult.reset()

        viewModel.collectionJob = viewModel.launchRequest(
            { viewModel.requestCollection(notificationId, collectionId) },
            { viewModel.onCollectionSuccess(it) },
            { viewModel.onCollectionFailure(it) }
        )

        // Member (kept on screen while reloading if already loaded)
        val memberResult = viewModel.memberResult.value

        // The safe cast gives null for any state other than Completed, so hasMember is false for
        // Initialized or Failed. It is true only when a RemoteUserList was already loaded.
        val hasMember = ((memberResult as? LoadState.Completed)?.data as RemoteUserList?) != null

        if (viewModel.memberJob?.isActive == true) {
            viewModel.memberJob?.cancel(null)
        }

        if (!hasMember) {
            viewModel.memberResult.reset()
        }

        // hasMember is also handed to onMemberFailure, so the failure handler knows whether a
        // member was already loaded.
        viewModel.memberJob = viewModel.launchRequest(
            { viewModel.requestMember(notificationId) },
            { viewModel.onMemberSuccess(it) },
            { viewModel.onMemberFailure(it, hasMember) }
        )
    }

    // ==============================================================================
    // Adapter
    // ==============================================================================

    class CollectionDetailAdapter(
        private val isSelf: Boolean,
        private val collectionId: Int,
        private val viewModel: CollectionDetailViewModel,
        private val coroutineScope: LifecycleCoroutineScope
    ) : BaseListAdapter<Recommendation, PlaceViewHolder>(DiffConfig(DiffCallback<Recommendation>())) {

        private var onAddClick: ((Place) -> Unit)? = null

        private var onItemClick: ((Place) -> Unit)? = null

        private var onEditClick: ((Place) -> Unit)? = null

        /**
         * Channel() has no buffer, so trySend succeeds only while the collector is waiting. A tap
         * that arrives while a listener is still running is dropped rather than queued.
         */
        private val itemClickChannel = Channel<Place>()

        private val editClickChannel = Channel<Place>()

        private val addClickChannel = Channel<Place>()

        init {
            // Clicks are throttled to ignore repeated taps
            itemClickChannel.receiveAsFlow().throttleFirst(500L).onEach { place ->
                onItemClick?.invoke(place)
            }.launchIn(coroutineScope)

            editClickChannel.receiveAsFlow().throttleFirst(500L).onEach { place ->
                onEditClick?.invoke(place)
            }.launchIn(coroutineScope)

            addClickChannel.receiveAsFlow().throttleFirst(500L).onEach { place ->
                onAddClick?.invoke(place)
            }.launchIn(coroutineScope)
        }

        /**
         * Listeners are looked up when an event is delivered, so they can be set after the
         * collectors start. Events that arrive while no listener is set are discarded.
         */
        fun setOnItemClickListener(listener: (Place) -> Unit) {
            onItemClick = listener
        }

        fun setOnAddClickListener(listener: (Place) -> Unit) {
            onAddClick = listener
        }

        fun setOnEditClickListener(listener: (Place) -> Unit) {
            onEditClick = listener
        }

        override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
            // The holder gets the view model and scope on every bind, because it restarts its
            // collect-state observation per item.
            holder.bind(viewModel, coroutineScope, getItem(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
            // Tap listeners are wired once per holder, not per bind. The holder supplies whichever
            // place is bound at tap time: a tag tap goes to the edit channel and the collect icon
            // to the add channel.
            val holder = PlaceViewHolder(parent, isSelf, collectionId)

            holder.setOnRootClickListener { place -> itemClickChannel.trySend(place) }

            holder.setOnTagsClickListener { place -> editClickChannel.trySend(place) }

            holder.setOnCollectClickListener { place -> addClickChannel.trySend(place) }

            return holder
        }
    }

    // ==============================================================================
    // View Holder
    // ==============================================================================

    class PlaceViewHolder(
        parent: ViewGroup,
        val isSelf: Boolean,
        val collectionId: Int
    ) : BaseViewHolder<HolderItemCollectionDetailPlaceBinding>(
        HolderItemCollectionDetailPlaceBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, parent.inflater, parent, false) as HolderItemCollectionDetailPlaceBinding
    ) {

        /**
         * Each holder keeps at most one collect-state observation, and that one belongs to its
         * current place.
         */
        private var collectStateJob: Job? = null

        private var onRootClick: ((Place) -> Unit)? = null

        private var onTagsClick: ((Place) -> Unit)? = null

        private var onCollectClick: ((Place) -> Unit)? = null

        /**
         * Until the first bind this stays null, and the click handlers in init ignore taps while
         * it is null.
         */
        private var place: Place? = null

        init {
            binding.clRoot.click(action = { place?.let { onRootClick?.invoke(it) } })

            binding.clTags.click(action = { place?.let { onTagsClick?.invoke(it) } })

            binding.ivCollectState.click(action = { place?.let { onCollectClick?.invoke(it) } })
        }

        fun setOnRootClickListener(listener: (Place) -> Unit) {
            onRootClick = listener
        }

        fun setOnTagsClickListener(listener: (Place) -> Unit) {
            onTagsClick = listener
        }

        fun setOnCollectClickListener(listener: (Place) -> Unit) {
            onCollectClick = listener
        }

        fun bind(viewModel: BaseViewModel, coroutineScope: CoroutineScope, recommendation: Recommendation) {
            val place = recommendation.place

            // Keeping the place lets the click handlers in init report the item currently bound,
            // even after the holder is recycled.
            this.place = place

            loadImage(binding.ivImage, place.imageUrl, 8)

            binding.tvName.text = place.name

            binding.tvAddress.text = place.address

            // The edit-tag button is shown only to the owner.
            binding.tvBtnEditTag.setVisible(isVisible = isSelf)

            // A recycled holder cancels the observation of its previous place first. Otherwise
            // each rebind would add another collector in the activity's scope.
            if (collectStateJob?.isActive == true) {
                collectStateJob?.cancel(null)
            }

            collectStateJob = viewModel.observeCollectState(place.id).asStateFlow().onEach { }.launchIn(coroutineScope)

            // Only non-owners get tag text set here.
            if (!isSelf) {
                val tagFormatter = component.tagModule.tagFormatter

                // Tag ids are null when the recommendation has no tags, and the formatter receives
                // them together with the note.
                val tagIds = recommendation.tags?.map { tag -> tag.id }

                val tagText = tagFormatter.format(tagIds, recommendation.note)

                val tvTags = binding.tvTags

                // Formatted text gets one color. A null or empty result falls back to a string
                // resource and a second color.
                if (!tagText.isNullOrEmpty()) {
                    tvTags.text = tagText
                    tvTags.setTextColor(-12237499)
                } else {
                    tvTags.text = appContext().getString(if (isSelf) 2131886198 else 2131886199)
                    tvTags.setTextColor(-10066330)
                }
            }
        }
    }

}
