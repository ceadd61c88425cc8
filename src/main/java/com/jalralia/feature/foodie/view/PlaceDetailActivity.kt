/*
 * Shows the detail page for a single place, identified by an id read from the intent, and lets the
 * user act on it. loadPlace starts a request through PlaceDetailViewModel. initObserver collects
 * the view model's flows in lifecycleScope and draws each UiState into the bound layout: header,
 * info line, owner label, links, photos, brand text, membership and weekly hours. bindClicks hands
 * the activity or its binding to separate click handler objects. The two nested list adapters push
 * item clicks into a Channel, and the activity's lazy properties turn that Channel into a
 * throttled flow that calls the adapter's callback. init creates the capture and picker launchers
 * and the location center, and bindClicks dereferences them, so init must run first.
 */
package com.jalralia.feature.foodie.view

import C9.ReloadableContent

import H8.AddressClick
import H8.BackClick
import H8.BrandLayoutListener
import H8.CollectClick
import H8.CropListener
import H8.DescriptionToggleClick
import H8.DirectionClick
import H8.ForktoClick
import H8.ImageCaptureCallback
import H8.ImagePickCallback
import H8.LabelClick
import H8.LinkComparator
import H8.LinkDiffCallback
import H8.MembershipClick
import H8.OpenHourToggleClick
import H8.PhoneClick
import H8.PhotoComparator
import H8.PhotoDiffCallback
import H8.RetryClick

import I8.LoadPlaceTask
import I8.MembershipComparator
import I8.PlaceDetailViewModel
import I8.PlaceLoadFailedHandler
import I8.PlaceLoadedHandler

import M8.ImageCropper

import O9.Place

import V7.BaseBindingActivity
import V7.BaseBindingViewHolder
import V7.BaseListAdapter

import Y7.CollectionDetailContract

import Z7.addSpacing
import Z7.applySystemBars
import Z7.dpToPx
import Z7.hasAnyPermission
import Z7.hasLocationPermission
import Z7.horizontal
import Z7.inflater
import Z7.isDisplayed
import Z7.launchRequest
import Z7.onClick
import Z7.parseHtml
import Z7.setVisible
import Z7.throttle
import Z7.vertical

import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.model.LatLng
import com.jalralia.feature.foodie.view.PlaceDetailActivity.WebsiteAdapter.WebsiteLink
import com.jalralia.popopoint.databinding.ActivityPlaceDetailBinding
import com.jalralia.popopoint.databinding.HolderItemDetailPageWebsiteBinding
import com.jalralia.popopoint.databinding.HolderItemPlaceDetailPhotoBinding

import g8.UiState

import i4.ServiceLocator

import i8.resetState

import j8.showMessageView

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

import org.koin.androidx.viewmodel.ext.android.viewModel

import r8.appContext
import r8.color
import r8.defaultMessageCallback
import r8.formatMembershipCount
import r8.formatRating
import r8.inflateMessage
import r8.messageInflater
import r8.openStatusText
import r8.showMessage

import s9.trackEvent

import sa.ImageCaptureLauncher
import sa.ImagePickerLauncher

import t9.StoragePaths

import ua.LocationCenter

import ya.PlaceSheetFragment

import java.io.File

/**
 * Implements ReloadableContent through onRetry and onReload. Both paths end in loadPlace, so a
 * reload always restarts the single place request rather than adding a second one.
 */
class PlaceDetailActivity : BaseBindingActivity<ActivityPlaceDetailBinding>(), ReloadableContent,
    CollectionDetailContract {

    /**
     * Resolved lazily through Koin's viewModel() delegate and scoped to this activity. Every
     * collection in initObserver and every request started by loadPlace goes through this one
     * instance.
     */
    private val viewModel: PlaceDetailViewModel by viewModel()

    // Clicks are sent through a channel and throttled before they reach the listener.
    private val websiteAdapter: WebsiteAdapter by lazy {
        val coroutineScope = lifecycleScope
        WebsiteAdapter(LinkDiffCallback(LinkComparator())).apply {
            // Channel() has rendezvous capacity. A holder's trySend succeeds only while the
            // collector below is suspended waiting to receive; otherwise that click is discarded
            // instead of queued.
            linkFlow = Channel()
            // onLinkClick is read when each link is emitted, not when the flow is built. Assigning
            // it later in bindClicks therefore still applies to every click after that. The
            // collection ends with lifecycleScope.
            linkFlow.receiveAsFlow().throttle(200L)
                    .onEach { link -> onLinkClick?.invoke(link) }
                    .launchIn(coroutineScope)
        }
    }

    private val photoAdapter: PhotoAdapter by lazy {
        val coroutineScope = lifecycleScope
        PhotoAdapter(PhotoDiffCallback(PhotoComparator())).apply {
            // Same wiring as the website adapter, carrying PhotoEvent values. onItemClick is
            // looked up for each event, so it can be set after this lazy block has run.
            photoFlow = Channel()
            photoFlow.receiveAsFlow().throttle(200L)
                    .onEach { event -> onItemClick?.invoke(event) }
                    .launchIn(coroutineScope)
        }
    }

    /**
     * Stays -1 until readIntentExtras copies the "INTENT_ID" extra. loadPlace and openingFlags
     * both read whatever value it holds at the moment they are called.
     */
    var placeId: Int = -1
    lateinit var imageCapture: ImageCaptureLauncher
    lateinit var imagePicker: ImagePickerLauncher
    lateinit var locationCenter: LocationCenter
    /**
     * Holds the blocking sheet shown while a navigation request is loading. It is set back to null
     * after each dismissal, so showSheet can tell whether a new one is needed.
     */
    var sheetDialog: PlaceSheetFragment? = null
    /**
     * Kept so that the listener attached for the previous Success state can be removed before a
     * new one is added. Without this, every reload would stack another listener on
     * tvBrandDescription.
     */
    private var brandLayoutListener: View.OnLayoutChangeListener? = null

    /**
     * Registers the activity-result launchers, which the Activity Result API requires to happen
     * before the activity is started. The capture launcher writes to "forkto.jpg" in the
     * StoragePaths directory, the same file cropImage later uses as its destination.
     */
    override fun init() {
        val outputFile = File(ServiceLocator.get(StoragePaths::class.java).directory, "forkto.jpg")
        val capture = ImageCaptureLauncher()
        capture.outputFile = outputFile
        capture.takePictureLauncher = registerForActivityResult(h.u52c()) { result ->
            capture.onPictureResult(result)
        }
        // The permission launcher is registered only when the capture object asks for it. If
        // requestPermission is false, capture.permissionLauncher is never assigned here.
        if (capture.requestPermission) {
            capture.permissionLauncher = registerForActivityResult(h.u52b()) { granted ->
                capture.onPermissionResult(granted)
            }
        }
        imageCapture = capture
        val picker = ImagePickerLauncher()
        registerForActivityResult(h.u528()) { uri -> picker.onPicked(uri) }
        imagePicker = picker
        locationCenter = LocationCenter(lifecycleScope)
        // Each location update is first stored in viewModel.lastLocation and then reported back to
        // the location center. Code reading lastLocation in response to that callback therefore
        // already sees the new value.
        locationCenter.listener = { location ->
            viewModel.lastLocation = location
            locationCenter.onLocationChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        applySystemBars()
        super.onCreate(savedInstanceState)
        trackEvent(analytics(), "place_detail_page", "entering")
        // loadPlace uses placeId. If readIntentExtras has not run by this line, the request goes
        // out with -1.
        loadPlace()
    }

    /**
     * isConnected is not consulted. A retry reloads only when the network view is currently
     * showing its error state, and does nothing otherwise.
     */
    override fun onRetry(isConnected: Boolean) {
        if (binding.networkContentView.isError) {
            loadPlace()
        }
    }

    override fun onReload() {
        loadPlace()
    }

    /**
     * This is the first access of websiteAdapter and photoAdapter unless setupViews ran earlier,
     * so it may be what builds them and launches their collectors. imageCapture and imagePicker
     * are lateinit and throw if init has not run yet.
     */
    override fun bindClicks() {
        with(binding) {
            networkContentView.setRetryListener(RetryClick(this@PlaceDetailActivity))
            ivBtnBack.onClick(BackClick(this@PlaceDetailActivity))
            tvLabel.onClick(LabelClick(this@PlaceDetailActivity))
            clAddress.onClick(AddressClick(this@PlaceDetailActivity))
            clPhone.onClick(PhoneClick(this@PlaceDetailActivity, binding))
            llBtnFork.onClick(ForktoClick(this@PlaceDetailActivity))
            flBtnOpenHourShowMoreOrLess.onClick(OpenHourToggleClick(binding))
            cvCollect.onClick(CollectClick(this@PlaceDetailActivity))
            cvDirection.onClick(DirectionClick(this@PlaceDetailActivity))
            tvBtnToggleDescription.onClick(DescriptionToggleClick(this@PlaceDetailActivity, binding))
            clMembership.onClick(MembershipClick(this@PlaceDetailActivity))
            websiteAdapter.onLinkClick = OnLinkClick(this@PlaceDetailActivity)
            photoAdapter.onItemClick = OnPhotoClick(this@PlaceDetailActivity)
            imageCapture.listener = ImageCaptureCallback(this@PlaceDetailActivity)
            imagePicker.listener = ImagePickCallback(this@PlaceDetailActivity)
            // The callback was created at construction as a property initializer, so it exists by
            // the time this runs. It is registered as enabled, so it handles every back press.
            onBackPressedDispatcher.addCallback(onBackPressedCallback)
        }
    }

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // When this activity is the root of its task, home is opened first. That way finishing
            // does not leave the task empty.
            if (isTaskRoot) {
                navigate().openHome(this@PlaceDetailActivity, true)
            }
            finish()
        }
    }

    override fun readIntentExtras() {
        placeId = intent.getIntExtra("INTENT_ID", -1)
    }

    /**
     * Content is attached first and the loading state shown immediately, so the page stays covered
     * until placeState emits its first state.
     */
    override fun setupViews() {
        with(binding) {
            val contentLayout = llContent
            networkContentView.attachContent(contentLayout)

            networkContentView.showLoading(null)
            rvUrls.run {
                vertical()
                adapter = websiteAdapter
            }
            rvForkto.run {
                horizontal()
                addSpacing(start = 20, end = 20, between = 8)
                adapter = photoAdapter
            }
        }
    }

    override fun initObserver() {
        // Null values are skipped. Each Success state rebuilds the whole page from its Place, so
        // every view is set on each emission, including the ones that get hidden.
        viewModel.placeState.filterNotNull().onEach { state ->
            with(binding) {
                when (state) {
                    is UiState.Loading -> networkContentView.showLoading(null)
                    is UiState.Success -> {
                        networkContentView.showContent()
                        val place = state.data
                        // Populate detail page
                        ivImage.loadS(place.imageUrl)
                        tvName.text = place.name
                        tvRating.text = getString(2131886602, formatRating(place.rating))

                        // The segments are joined with " • " and only then parsed as HTML, so any
                        // markup produced by color() in the open-status segment is rendered. An
                        // example result is open status • distance • category.
                        val infoBuilder = mutableListOf<String?>()
                        place.isOpen?.let { open ->
                            infoBuilder += color(if (open) -16741319 else -2736328, openStatusText(open))
                        }
                        // The distance segment is added only when a last known position exists and
                        // at least one of the fine or coarse location permissions is granted.
                        val currentLatLng = locationStore().lastKnown.value.toLatLng()
                        if (currentLatLng != null) {
                            if (hasAnyPermission(
                                            "android.permission.ACCESS_FINE_LOCATION",
                                            "android.permission.ACCESS_COARSE_LOCATION")) {
                                val target = LatLng(place.latLng.latitude, place.latLng.longitude)

                                // Distance from the last known location to the place
                                val startLocation = Location("start").apply {
                                    latitude = currentLatLng.latitude
                                    longitude = currentLatLng.longitude
                                }

                                val endLocation = Location("end").apply {
                                    latitude = target.latitude
                                    longitude = target.longitude
                                }

                                // distanceTo returns metres as a Float, which is truncated to an
                                // Int here. For example, 12345 m gives "12km", 1234 m gives "1.2
                                // km" and 499 m gives "499m". The 500 and 10000 limits are the
                                // cut-over points between the formats.
                                val distanceInMeters = startLocation.distanceTo(endLocation).toInt()
                                val grade = when {
                                    distanceInMeters >= 10_000 -> String.format("%dkm",
                                            (distanceInMeters / 1000.0f).toInt())
                                    distanceInMeters >= 500 && distanceInMeters < 10_000 -> String.format("%.1f km",
                                            distanceInMeters / 1000.0f)
                                    distanceInMeters < 500 -> String.format("%dm", distanceInMeters)
                                    else -> String.format("%dm", distanceInMeters)
                                }
                                infoBuilder += grade
                            }
                        }
                        infoBuilder += place.category

                        tvInfo.text = infoBuilder
                                .joinToString(" \u2022 ")
                                .parseHtml()
                        val owner = place.owner
                        // The label is chosen by precedence. A known owner wins first, then any
                        // brand with an id, and otherwise the name of the data source.
                        tvLabel.text = when {
                            owner != null -> appContext().getString(2131886599, owner.name ?: "")
                            place.brand?.id != null -> appContext().getString(2131886611)
                            else -> appContext().getString(2131886610, place.dataSource.name)
                        }
                        tvAddress.text = place.address
                        tvPhone.text = place.phone

                        // Show the phone row only when a phone number exists
                        clPhone.setVisible(!place.phone.isNullOrEmpty())
                        // Links with an empty url are dropped. The first matching host test
                        // decides the type, so a host containing "inline" becomes an OpenTableLink
                        // even when another test would also match. Null links submit an empty
                        // list, which clears rows left from a previous place.
                        websiteAdapter.submitList(place.links?.filter { it.url.isNotEmpty() }?.map {
                            // A url that fails to parse leaves host null. Every host test then
                            // fails and the link falls through to IconLink.
                            val uri = runCatching { Uri.parse(it.url) }.getOrNull()
                            val host = uri?.authority

                            // Determine the type based on the URL
                            when {
                                host?.contains("opentable") == true || host?.contains("inline") == true ->
                                    WebsiteLink.OpenTableLink(it.url)

                                host?.contains("fb.com") == true || host?.contains("facebook.com") == true ->
                                    WebsiteLink.FacebookLink(it.url)

                                host?.contains("instagr.am") == true || host?.contains("instagram.com") == true ->
                                    WebsiteLink.InstagramLink(it.url)

                                host?.contains("line.me") == true ->
                                    WebsiteLink.LineLink(it.url)

                                else -> WebsiteLink.IconLink(
                                        link = it.url,
                                        iconUrl = it.iconUrl,
                                        displayText = Uri.parse(it.url).authority?.takeIf { authority -> authority.isNotEmpty() }
                                                ?: it.label
                                                ?: it.url
                                )
                            }
                        } ?: emptyList())

                        showForkto(place.photos)
                        val text = place.brand?.description
                        val hasBrand = text.isNullOrEmpty().not()
                        llBrandIntroduction.setVisible(hasBrand)
                        // The listener from the previous state is removed even when this place has
                        // no brand text, so a stale listener never works on the new description.
                        brandLayoutListener?.let { tvBrandDescription.removeOnLayoutChangeListener(it) }
                        brandLayoutListener = null
                        if (hasBrand) {
                            tvBrandDescription.text = place.brand?.description?.trim()
                            val listener = BrandLayoutListener(binding, place)
                            brandLayoutListener = listener
                            tvBrandDescription.addOnLayoutChangeListener(listener)
                        }

                        // Memberships come from viewModel.currentPlace(), not from state.data.
                        // Entries with a count of 0 or less are dropped before sorting. The last
                        // labelled entry is picked, otherwise the first. For example, sorted
                        // [A(null), B("x"), C(null)] picks B, and with no labels A is picked.
                        val memberships = viewModel.currentPlace()?.brand?.memberships
                                ?.filter { it.count > 0 }
                                ?.sortedWith(MembershipComparator())
                        val membership = memberships?.lastOrNull { it.label != null } ?: memberships?.firstOrNull()

                        val hasMembership = membership != null
                        llMembership.setVisible(hasMembership)
                        if (membership != null) {
                            ivMembership.loadS(membership.imageUrl)

                            tvMembershipCount.text = formatMembershipCount(membership.count)
                            tvMembershipName.text = membership.name
                        }

                        val isOpen = place.isOpen
                        val openHours = place.openHours
                        val openToggle = flBtnOpenHourShowMoreOrLess
                        val openDetail = clOpenHourDetail
                        // Hours can be expanded only when both the open status and the hours list
                        // exist. In that case the toggle is shown, the detail starts collapsed,
                        // and the detail keeps a 48dp top margin.
                        val hasOpenHours = isOpen != null && !openHours.isNullOrEmpty()

                        if (hasOpenHours) {
                            openToggle.setVisible(true)
                            openDetail.setVisible(false)
                            tvOpenHour.text = color(if (isOpen == true) -16741319 else -2736328,
                                    openStatusText(isOpen)).parseHtml()
                            openDetail.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                setMargins(0, 48.dpToPx(), 0, 0)
                            }
                        } else {
                            openDetail.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                setMargins(0, 0, 0, 0)
                            }
                            openToggle.setVisible(false)
                            // This is true only when there is no open status and no hours, which
                            // hides the whole section. Either piece alone keeps the section and is
                            // handled by the branch below.
                            val shouldHideOpenLayout = when {
                                isOpen != null -> false
                                openHours.isNullOrEmpty() -> true
                                else -> false
                            }

                            if (shouldHideOpenLayout) {
                                clOpenHour.setVisible(false)
                            } else {
                                when {
                                    // With a status but no hours list, only the colored status
                                    // text is shown. There is nothing to expand, so the detail
                                    // stays hidden.
                                    isOpen != null -> {
                                        val color = if (isOpen) {
                                            -16741319
                                        } else {
                                            -2736328
                                        }
                                        tvOpenHour.text = color(color, openStatusText(isOpen)).parseHtml()
                                        openDetail.setVisible(false)
                                        tvOpenHour.setVisible(true)
                                    }

                                    !openHours.isNullOrEmpty() -> {
                                        openHourTimingDivider.setVisible(false)
                                        openDetail.setVisible(true)
                                        // INVISIBLE rather than GONE keeps the status text's space
                                        // in the layout while the hours detail is shown in its
                                        // place.
                                        if (tvOpenHour.visibility != View.INVISIBLE) {
                                            tvOpenHour.visibility = View.INVISIBLE
                                        }
                                    }
                                }
                            }
                        }
                        // The whole hours row accepts clicks and focus only while the expand
                        // toggle is displayed. Otherwise tapping it does nothing.
                        clOpenHour.isEnabled = openToggle.isDisplayed()
                        clOpenHour.isClickable = openToggle.isDisplayed()
                        clOpenHour.isFocusable = openToggle.isDisplayed()

                        // Only the first seven entries are used, and a missing index gives null.
                        // For example, "Mon: 9:00 AM – 2:00 PM, 5:00 PM – 9:00 PM" splits into a
                        // title "Mon" and a two-line hours text, because the colons inside the
                        // times are not followed by a space.
                        val splittedOpenHours = (0..6).map {
                            openHours?.getOrNull(it)?.split(": ")
                        }

                        val firstOpenDay = splittedOpenHours[0]
                        val secondOpenDay = splittedOpenHours[1]
                        val thirdOpenDay = splittedOpenHours[2]
                        val fourthOpenDay = splittedOpenHours[3]
                        val fifthOpenDay = splittedOpenHours[4]
                        val sixOpenDay = splittedOpenHours[5]
                        val sevenOpenDay = splittedOpenHours[6]

                        with(binding) {
                            // split always returns at least one element, so a day row is hidden
                            // only when its entry is absent.
                            tvDay0Title.setVisible(!firstOpenDay.isNullOrEmpty())
                            tvDay0Hours.setVisible(!firstOpenDay.isNullOrEmpty())

                            tvDay1Title.setVisible(!secondOpenDay.isNullOrEmpty())
                            tvDay1Hours.setVisible(!secondOpenDay.isNullOrEmpty())

                            tvDay2Title.setVisible(!thirdOpenDay.isNullOrEmpty())
                            tvDay2Hours.setVisible(!thirdOpenDay.isNullOrEmpty())

                            tvDay3Title.setVisible(!fourthOpenDay.isNullOrEmpty())
                            tvDay3Hours.setVisible(!fourthOpenDay.isNullOrEmpty())

                            tvDay4Title.setVisible(!fifthOpenDay.isNullOrEmpty())
                            tvDay4Hours.setVisible(!fifthOpenDay.isNullOrEmpty())

                            tvDay5Title.setVisible(!sixOpenDay.isNullOrEmpty())
                            tvDay5Hours.setVisible(!sixOpenDay.isNullOrEmpty())

                            tvDay6Title.setVisible(!sevenOpenDay.isNullOrEmpty())
                            tvDay6Hours.setVisible(!sevenOpenDay.isNullOrEmpty())

                            tvDay0Title.text = firstOpenDay?.getOrNull(0)
                            tvDay0Hours.text = firstOpenDay?.getOrNull(1)?.replace(", ", "\n")

                            tvDay1Title.text = secondOpenDay?.getOrNull(0)
                            tvDay1Hours.text = secondOpenDay?.getOrNull(1)?.replace(", ", "\n")

                            tvDay2Title.text = thirdOpenDay?.getOrNull(0)
                            tvDay2Hours.text = thirdOpenDay?.getOrNull(1)?.replace(", ", "\n")

                            tvDay3Title.text = fourthOpenDay?.getOrNull(0)
                            tvDay3Hours.text = fourthOpenDay?.getOrNull(1)?.replace(", ", "\n")

                            tvDay4Title.text = fifthOpenDay?.getOrNull(0)
                            tvDay4Hours.text = fifthOpenDay?.getOrNull(1)?.replace(", ", "\n")

                            tvDay5Title.text = sixOpenDay?.getOrNull(0)
                            tvDay5Hours.text = sixOpenDay?.getOrNull(1)?.replace(", ", "\n")

                            tvDay6Title.text = sevenOpenDay?.getOrNull(0)
                            tvDay6Hours.text = sevenOpenDay?.getOrNull(1)?.replace(", ", "\n")
                        }
                    }

                    is UiState.Error -> networkContentView.showError(state, true)
                }
            }
        }.launchIn(lifecycleScope)
        // The navigation request drives the blocking sheet. Loading shows it, and both Success and
        // Error dismiss it before giving feedback. dismissAllowingStateLoss avoids an exception
        // when the state has already been saved.
        viewModel.navigationState.filterNotNull().onEach { state ->
            when (state) {
                is UiState.Loading -> showSheet()
                is UiState.Success -> {
                    sheetDialog?.dismissAllowingStateLoss()
                    sheetDialog = null
                    // The returned count is inserted into the message text and shown through
                    // showMessageView with the default callback.
                    val message = getString(2131886609, state.data.count.toString())
                    val messageView = inflateMessage(messageInflater(), message, 2131165450, null, null).root
                    showMessageView(this@PlaceDetailActivity, messageView, false, defaultMessageCallback)
                }

                is UiState.Error -> {
                    sheetDialog?.dismissAllowingStateLoss()
                    sheetDialog = null
                    showMessage(2131886549)
                }
            }
        }.launchIn(lifecycleScope)
        // Only successful photo lists are handled here. Loading and error states of this flow
        // leave the current photos untouched.
        viewModel.forkto.filterIsInstance<UiState.Success<List<Place.Photo>>>().onEach { forktoList ->
            showForkto(forktoList.data)
        }.launchIn(lifecycleScope)
        // placeId is read once, when initObserver runs. The isFavorite flag chooses both the
        // reminder text and the reminder icon.
        viewModel.openingFlags(placeId).filterNotNull().onEach { open ->
            binding.tvReminder.text = getString(if (open.isFavorite) 2131886601 else 2131886600)
            binding.ivReminder.setImageResource(
                    if (open.isFavorite) 2131165516 else 2131165517
            )
        }.launchIn(lifecycleScope)
    }

    /**
     * The crop is written to the same "forkto.jpg" file that image capture uses, so each crop
     * overwrites the captured photo. The bounds passed are 1280 by 1280. CropListener receives the
     * destination Uri and the callback.
     */
    fun cropImage(uri: Uri, onCropped: (uri: Uri) -> Unit) {
        val outputPath = File(ServiceLocator.get(StoragePaths::class.java).directory, "forkto.jpg")
        val destinationUri = Uri.fromFile(outputPath)
        ImageCropper.create(uri, destinationUri, null, 1280, 1280, false, false, true).apply {
            listener = CropListener(destinationUri, onCropped)
            show(supportFragmentManager)
        }
    }

    /**
     * With location permission, the current place's coordinates are sent, and nothing is sent if
     * no place has loaded. Without permission, the coordinates of the given location are used. In
     * both cases placeId and the optional image Uri go along.
     */
    fun updateLocation(location: Location, uri: Uri?) {
        if (hasLocationPermission(application)) {
            getPlaceViewModel().currentPlace()?.let { place ->
                getPlaceViewModel().updateLocation(place.latLng.latitude, place.latLng.longitude, placeId, uri)
            }
        } else {
            getPlaceViewModel().updateLocation(location.latitude, location.longitude, placeId, uri)
        }
    }

    /**
     * A new sheet is created only when none exists or the existing one is no longer showing, which
     * prevents stacked sheets on repeated Loading states. isCancelable = false keeps the user from
     * dismissing it.
     */
    fun showSheet() {
        val dialog = sheetDialog
        if (dialog == null || dialog.isShowing.not()) {
            sheetDialog = PlaceSheetFragment().apply {
                isCancelable = false
                show(supportFragmentManager)
            }
        }
    }

    fun getPlaceViewModel(): PlaceDetailViewModel {
        return viewModel
    }

    /**
     * Any load still running is cancelled before a new one starts, so quick retries or reloads
     * cannot let an older response overwrite a newer one. placeResult is reset, and the new Job is
     * stored so the next call can cancel it.
     */
    fun loadPlace() {
        val placeViewModel = getPlaceViewModel()
        val id = placeId
        val job = placeViewModel.loadJob
        if (job != null && job.isActive) {
            placeViewModel.loadJob?.cancel()
        }
        resetState(placeViewModel.placeResult)
        placeViewModel.loadJob = placeViewModel.launchRequest(
                LoadPlaceTask(placeViewModel, id, null),
                PlaceLoadedHandler(placeViewModel, null),
                PlaceLoadFailedHandler(placeViewModel, null),
        )
    }

    /**
     * The list is scrolled back to its start only after the diff has been applied, through the
     * commit callback. A null list clears the adapter, and the section is hidden when the list is
     * null or empty.
     */
    fun showForkto(forktoList: List<Place.Photo>?) {
        photoAdapter.submitList(forktoList) { binding.rvForkto.scrollToPosition(0) }
        binding.llForkto.setVisible(!forktoList.isNullOrEmpty())
    }

    class WebsiteAdapter(diffCallback: DiffUtil.ItemCallback<WebsiteLink>) :
        BaseListAdapter<WebsiteLink, RecyclerView.ViewHolder>(diffCallback) {
        /**
         * Must be assigned before the first view holder is created, because every holder's
         * clickListener sends into it. The activity's lazy initializer does this right after
         * construction.
         */
        lateinit var linkFlow: Channel<WebsiteLink>

        var onLinkClick: ((WebsiteLink) -> Unit)? = null

        /**
         * The subtype decides the icon and title in onBindViewHolder. Only IconLink carries its
         * own icon url and display text; the fixed kinds use bundled icons.
         */
        abstract class WebsiteLink(open val link: String?) {
            class IconLink(
                    override val link: String,
                    val iconUrl: String,
                    val displayText: String,
            ) : WebsiteLink(link)

            class OtherLink : WebsiteLink(null)
            class OpenTableLink(link: String) : WebsiteLink(link)

            class FacebookLink(link: String) : WebsiteLink(link)

            class InstagramLink(link: String) : WebsiteLink(link)

            class LineLink(link: String) : WebsiteLink(link)
        }

        /**
         * Each holder is wired once. A root click reads the holder's link at click time, so a
         * recycled holder always sends its most recently bound link, and a click before any bind
         * sends nothing.
         */
        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int,
        ): RecyclerView.ViewHolder {
            return WebsiteViewHolder(
                    HolderItemDetailPageWebsiteBinding.inflate(
                            parent.inflater(),
                            parent,
                            false,
                    ),
            ).apply {
                binding.clRoot.onClick { link?.let { clickListener?.invoke(it) } }
                clickListener = {
                    linkFlow.trySend(it)
                }
            }
        }

        /**
         * The divider is hidden only on the last row. For example, with 3 items, positions 0 and 1
         * show it and position 2 does not.
         */
        override fun onBindViewHolder(
                holder: RecyclerView.ViewHolder,
                position: Int,
        ) {
            (holder as WebsiteViewHolder).apply {
                val link = getItem(position)

                val lastPosition = itemCount - 1
                val current = position
                val isLastItem = current == lastPosition

                this.link = link
                with(binding) {
                    divider.setVisible(!isLastItem)
                    when (link) {
                        is WebsiteLink.FacebookLink -> {
                            ivIcon.setImageResource(2131165546)
                            tvTitle.text = "Facebook"
                        }

                        is WebsiteLink.InstagramLink -> {
                            ivIcon.setImageResource(2131165547)
                            tvTitle.text = "IG"
                        }

                        is WebsiteLink.LineLink -> {
                            ivIcon.setImageResource(2131165548)
                            tvTitle.text = "LINE"
                        }

                        is WebsiteLink.OpenTableLink -> {
                            ivIcon.setImageResource(2131165545)
                            tvTitle.text = appContext().getString(2131886593)
                        }

                        is WebsiteLink.OtherLink -> {
                            ivIcon.setImageResource(2131165544)
                            // A missing or empty authority leaves the title null.
                            tvTitle.text = Uri.parse(link.link).authority?.takeIf { it.isNotEmpty() }
                        }

                        is WebsiteLink.IconLink -> {
                            ivIcon.loadS(link.iconUrl)
                            Uri.parse(link.link)
                            tvTitle.text = link.displayText
                        }
                    }
                }
            }
        }

        /**
         * Holds the bound link and the forwarding listener. onCreateViewHolder sets the listener
         * and onBindViewHolder sets the link.
         */
        class WebsiteViewHolder(
                binding: HolderItemDetailPageWebsiteBinding,
        ) : BaseBindingViewHolder<HolderItemDetailPageWebsiteBinding>(binding) {
            var link: WebsiteLink? = null
            var clickListener: ((link: WebsiteLink) -> Unit)? = null
        }
    }

    /**
     * Same click pipeline as WebsiteAdapter, but each holder can emit two kinds of event:
     * selecting a photo or activating its source row.
     */
    class PhotoAdapter(
            diffCallback: DiffUtil.ItemCallback<Place.Photo>,
    ) : BaseListAdapter<Place.Photo, RecyclerView.ViewHolder>(diffCallback) {

        var onItemClick: ((PhotoViewHolder.PhotoEvent) -> Unit)? = null

        lateinit var photoFlow: Channel<PhotoViewHolder.PhotoEvent>

        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int,
        ): RecyclerView.ViewHolder {
            return PhotoViewHolder(
                    HolderItemPlaceDetailPhotoBinding.inflate(parent.inflater(), parent, false)).apply {
                // The photo is read at click time, so a recycled holder selects its currently
                // bound photo.
                binding.cvImage.onClick {
                    photo?.let { item ->
                        clickListener?.invoke(PhotoViewHolder.PhotoEvent.PhotoSelected(item))
                    }
                }
                binding.llSource.onClick {
                    // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is
                    // not currently bound to an adapter position, so receivers of this event can
                    // get -1.
                    clickListener?.invoke(PhotoViewHolder.PhotoEvent.PhotoIndexChanged(bindingAdapterPosition))
                }
                clickListener = {
                    photoFlow.trySend(it)
                }
            }
        }

        override fun onBindViewHolder(
                holder: RecyclerView.ViewHolder,
                position: Int,
        ) {
            (holder as PhotoViewHolder).apply {
                // The photo is stored on the holder for the click handlers before its views are
                // filled.
                val item = getItem(position)
                photo = item
                binding.ivImage.loadS(item.url, 8)
                val sourceToDisplay = item.source
                when {
                    // A source is shown with its badge and name only when it exists and its id is
                    // not 0. Otherwise the badge is hidden and a fixed string resource is shown
                    // instead.
                    sourceToDisplay != null && sourceToDisplay.id != 0 -> {
                        binding.ivSource.setVisible(true)
                        loadBadge(binding.ivSource, item.source?.iconUrl, true)
                        binding.tvSource.text = item.source?.name
                    }

                    else -> {
                        binding.ivSource.setVisible(false)
                        binding.tvSource.text = appContext().getString(2131886605)
                    }
                }
            }
        }

        class PhotoViewHolder(
                binding: HolderItemPlaceDetailPhotoBinding,
        ) : BaseBindingViewHolder<HolderItemPlaceDetailPhotoBinding>(binding) {
            var photo: Place.Photo? = null

            var clickListener: ((PhotoEvent) -> Unit)? = null

            /**
             * The events a photo holder sends into photoFlow. One carries the selected photo and
             * the other carries the adapter position of the tapped source row.
             */
            abstract class PhotoEvent {
                class PhotoSelected(val photo: Place.Photo) : PhotoEvent()
                class PhotoIndexChanged(val index: Int) : PhotoEvent()
            }
        }
    }
}
