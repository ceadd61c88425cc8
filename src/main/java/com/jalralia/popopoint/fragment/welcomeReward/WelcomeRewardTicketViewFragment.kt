/*
 * Shows a welcome-reward ticket in a WebView and lets the user redeem it for a coupon with points.
 * Tapping exchange goes through welcomeRewardRedeemCheck, then redeemMixPointLaunch collects the
 * shared StoreViewModel's redeem flow. A success stores the returned coupon id in couponID and
 * opens a success dialog; a failure opens a failure dialog. Choosing to use the coupon at once
 * calls fetchVouchers, and the voucher observer in initObserve then finds the coupon matching
 * couponID and swaps in WelcomeRewardCouponViewFragment. couponID is set before the success dialog
 * opens, so that lookup sees the new id.
 */
package com.jalralia.popopoint.fragment.welcomeReward

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.model.Brand
import com.jalralia.popopoint.model.Ticket
import com.jalralia.popopoint.model.foodCourt.RedeemMixPointReq
import com.jalralia.popopoint.model.foodCourt.Suggestion
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.welcomeRewardRedeemCheck
import com.jalralia.popopoint.viewModel.StoreViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

import org.json.JSONObject

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import retrofit2.HttpException

class WelcomeRewardTicketViewFragment : BaseFragment() {
    /**
     * Scoped to the activity, so the voucher LiveData and redeem calls are shared with other
     * fragments that use the same activity owner.
     */
    private val storeViewModel by sharedViewModel<StoreViewModel>( owner = { ViewModelOwner.from(requireActivity(), requireActivity()) })
    /**
     * Holds the latest redeem coroutine so onDestroy can cancel it; each new redeem replaces the
     * reference without cancelling the earlier job.
     */
    private var mixPointRedeemJob: Job? = null

    var ticket: Ticket? = null
    private var brand: Brand? = null
    /**
     * Empty until a redeem succeeds; the voucher observer matches coupons against it.
     */
    var couponID = ""


    override fun init() {
        // Values from the arguments replace the fields set by newInstance, and they are the only
        // source after the system recreates the fragment.
        arguments?.run {
            ticket = getParcelable(ARG_TICKET)
            brand = getParcelable(ARG_BRAND)
        }
        rootView.findViewById<Toolbar>(R.id.welcomeRewardTicketViewToolbar).setNavigationOnClickListener{
            requireActivity().onBackPressed()
        }
        val ticketWebView = rootView.findViewById<WebView>(R.id.ticketView)
        // JavaScript and DOM storage are turned on before loading, so the ticket page can run its
        // scripts and keep local storage.
        ticketWebView.settings.javaScriptEnabled = true
        ticketWebView.settings.domStorageEnabled = true
        ticketWebView.webChromeClient = WebChromeClient()
        ticketWebView.webViewClient = WebViewClient()
        ticketWebView.loadUrl("https://api.ticket-service.example/tickets/${ticket?.id}?api_token=${SharedPreferenceUtils.token}")

        rootView.findViewById<AppCompatButton>(R.id.exchange).setOnClickListener {
            requireContext().welcomeRewardRedeemCheck {
                showLoading()
                // Builds one suggestion from the ticket: its brand id (empty if missing) and its
                // point as text, with the other two fields empty.
                redeemMixPointLaunch(listOf(Suggestion(ticket?.brand_id?:"","",ticket?.point.toString(),"")))
            }

        }

    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_welcome_reward_ticket_view
    }

    override fun initObserve() {
        storeViewModel.getVouchers().observe(viewLifecycleOwner) { event ->
            hideLoading()
            // hideLoading has already run for every event at this point, including events that
            // stop here because their content is null.
            val resource = event.getContentIfNotHandled() ?: return@observe
            when(resource){
                is Resource.Success -> {
                    val vouchers = resource.value
                    // If no coupon id equals couponID, coupon is null, and that null is still
                    // passed to the coupon fragment.
                    val coupon = vouchers.coupons.firstOrNull { it.id ==  couponID}

                    val eventCouponViewFragment = WelcomeRewardCouponViewFragment.newInstance(coupon)
                    // Replaces this fragment in the container and adds the transaction to the back
                    // stack, so back navigation returns to the ticket.
                    parentFragmentManager.beginTransaction()
                        .replace(R.id.welcomeRewardContainer,eventCouponViewFragment,eventCouponViewFragment::class.java.name)
                        .addToBackStack(this::class.java.name)
                        .commit()
                }
                is Resource.Failure -> { errorHandler(resource) }
            }
        }
    }

    override fun initRequest() {

    }

    override fun onDestroy() {
        super.onDestroy()
        mixPointRedeemJob?.cancel()
    }

    fun redeemMixPointLaunch(suggestion : List<Suggestion>) {
        // The collection runs in the fragment's lifecycle scope and starts only once the lifecycle
        // is at least CREATED; it ends when that scope ends, as well as through the cancel in
        // onDestroy.
        mixPointRedeemJob = lifecycleScope.launchWhenCreated {
            storeViewModel.redeemMixPoint(RedeemMixPointReq(ticket?.id?:"", suggestion))
                .onStart { showLoading() }
                .catch { exception ->
                    hideLoading()
                    // HTTP errors show the fail dialog with the server message; any other exception
                    // shows it with the exception message.
                    when(exception) {
                        is HttpException -> {
                            var msg = ""
                            try {
                                // Reads the error body as JSON and takes its message field; a
                                // missing body or a parse failure leaves msg empty, so the dialog
                                // body is blank.
                                msg = JSONObject((exception.response()?.errorBody()?.string() ?: "")).getString("message")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            inflateRedeemFailDialog(msg) { }
                        }
                        else -> inflateRedeemFailDialog(exception.message ?: "") { }
                    }
                }
                .collectLatest {
                    hideLoading()
                    // Stored before the success dialog opens, because that dialog's use-now button
                    // starts the voucher lookup that reads couponID.
                    couponID = it.coupon_id
                    inflateRedeemSuccessDialog()
                }

        }
    }
    fun inflateRedeemSuccessDialog(){
        // Analytics purchase event: the transaction is the new coupon id, the value and the item
        // price are both the ticket point, and the single item describes the ticket and its brand.
        val params = bundleOf("transaction_id" to couponID,
            "currency" to "TWD",
            "value" to ticket?.point,
            "items" to arrayOf( bundleOf("item_id" to ticket?.id,
                "item_name" to ticket?.title,
                "item_brand" to brand?.id,
                "price" to ticket?.point)))
        logEvent("purchase", params)

        val customView = View.inflate(requireContext(), R.layout.dialog_with_image_two_button, null).apply {
            findViewById<TextView>(R.id.tvHeader).text = "兌換成功"
            findViewById<TextView>(R.id.tvBody).text = "你成功兌換了1張折價券，下次可到折價券使用。"

            val imgPoPo = findViewById<ImageView>(R.id.imgPoPo)
            Glide.with(requireContext()).load(R.drawable.popo_celebrate).into(imgPoPo)


            val btnUse = findViewById<AppCompatButton>(R.id.btnUse)
            val btnLater = findViewById<TextView>(R.id.tvLater)
            btnUse.text = "立刻使用"
            btnLater.text = "稍後"

            // showDialog receives the content view and the later button; the returned dialog is
            // dismissed here when the use button is tapped.
            var dialog = showDialog(this, btnLater)

            btnUse.setOnClickListener {
                dialog.dismiss()
                showLoading()
                // The result comes back through the observer in initObserve, which hides loading
                // and navigates to the coupon.
                storeViewModel.fetchVouchers()
            }
        }
    }

    /**
     * The dialog is dismissed first, then action runs when the retry button is tapped.
     */
    fun inflateRedeemFailDialog(msg: String, action : () -> Unit){
        val customView = View.inflate(requireContext(), R.layout.dialog_with_image_two_button, null).apply {
            findViewById<TextView>(R.id.tvHeader).text = "兌換失敗"
            findViewById<TextView>(R.id.tvBody).text = msg

            val imgPoPo = findViewById<ImageView>(R.id.imgPoPo)
            Glide.with(requireContext()).load(R.drawable.popo_depression).into(imgPoPo)


            val btnUse = findViewById<AppCompatButton>(R.id.btnUse)
            val btnLater = findViewById<TextView>(R.id.tvLater)
            btnUse.text = "再試一次"
            btnLater.text = "取消"

            var dialog = showDialog(this, btnLater)

            btnUse.setOnClickListener {
                dialog.dismiss()
                action()
            }
        }
    }

    companion object {
        private const val ARG_TICKET = "ticket"
        private const val ARG_BRAND = "brand"

        /**
         * ticket and brand are set directly on the new instance, and kept in the arguments for init
         * to take back when the system has recreated the fragment.
         */
        fun newInstance(ticket : Ticket, brand: Brand?) : WelcomeRewardTicketViewFragment = WelcomeRewardTicketViewFragment().apply {
            this.ticket = ticket
            this.brand = brand
            arguments = bundleOf(ARG_TICKET to ticket, ARG_BRAND to brand)
        }
    }

}
