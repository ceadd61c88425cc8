/*
 * Shows a welcome-reward coupon in a web view and lets a clerk redeem it in the shop. newInstance
 * finds the coupon's ticket among the stored tickets and puts the coupon in the arguments, and
 * init reads it back, loads the coupon page and wires the redeem button. After the clerk check,
 * the button starts an offline redeem through the shared CouponViewModel and, at the same time,
 * asks MeViewModel for the profile. The redeem result reloads the page and may lead to the wallet,
 * while the profile result, handled in initObserve, may lead to the reward page. Both paths share
 * one loading indicator.
 */
package com.jalralia.popopoint.fragment.welcomeReward

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.activity.ContentActivity
import com.jalralia.popopoint.activity.MainActivity
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.model.Coupon
import com.jalralia.popopoint.model.Me
import com.jalralia.popopoint.model.Ticket
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.clerkCheck
import com.jalralia.popopoint.utils.getRewardDialog
import com.jalralia.popopoint.utils.redeemCouponSuccess
import com.jalralia.popopoint.utils.welcomeRewardExchangeFail
import com.jalralia.popopoint.viewModel.CouponViewModel
import com.jalralia.popopoint.viewModel.MeViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class WelcomeRewardCouponViewFragment : BaseFragment() {

    /**
     * Coupon with its matched ticket attached. When it is null, every value in the redeem map
     * below becomes an empty string.
     */
    internal var coupon : Coupon? = null

    private lateinit var toolbar : Toolbar
    private lateinit var ecBtn : AppCompatButton

    internal lateinit var wvCoupon : WebView
    internal val viewModel: MeViewModel by viewModel()

    private var profileJob: Job? = null

    private fun initView() {
        toolbar = rootView.findViewById(R.id.toolbar)
        wvCoupon = rootView.findViewById(R.id.wvCoupon)
        ecBtn = rootView.findViewById(R.id.ecBtn)
    }

    private var couponJob : Job? = null
    private val couponViewModel: CouponViewModel by sharedViewModel()

    override fun getLayoutResource(): Int {
        return R.layout.fragment_welcome_reward_coupon_view
    }

    override fun initRequest() {

    }

    override fun init() {
        // Runs before the page is loaded, so a fragment rebuilt by the system gets its coupon back
        // from the arguments before the URL is built from its id.
        arguments?.let { coupon = it.getParcelable(ARG_COUPON) }
        initView()

        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        val settings = wvCoupon.settings
        // Script and DOM storage are turned on for the coupon page. The plain WebViewClient keeps
        // link loads inside this view instead of passing them to a browser.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        wvCoupon.webViewClient = WebViewClient()
        // The page is addressed by the coupon id, with the stored session token added as a query
        // parameter.
        wvCoupon.loadUrl( "https://api.rewards.example/coupons/v1/" + coupon?.id + "?api_token=" + SharedPreferenceUtils.token)


        ecBtn.setOnClickListener {
            // The clerk check hands back the restaurant code entered by the clerk
            clerkCheck(requireContext(), coupon?.ticket) {
                // The job is kept so onDestroy can cancel a redeem that is still running.
                couponJob = lifecycleScope.launchWhenCreated {
                    val brands  = SharedPreferenceUtils.brands
                    val brand = brands.firstOrNull { brand -> brand.id == coupon?.brand_id }

                    // Missing coupon fields are sent as empty strings. restaurant_name comes from
                    // the stored brand whose id matches the coupon's brand_id, and is empty if no
                    // brand matches.
                    couponViewModel.offlineRedeem(
                        mapOf(
                            "brand_id" to (coupon?.brand_id ?: ""),
                            "ticket_id" to (coupon?.ticket_id ?: ""),
                            "coupon_id" to (coupon?.id ?: ""),
                            "code" to (coupon?.code ?: ""),
                            "restaurant_id" to (coupon?.brand_id ?: ""),
                            "restaurant_name" to (brand?.name ?: ""),
                            "restaurant_code" to it
                        )
                    )
                        .onStart {
                            showLoading()
                        }
                        .catch {
                            hideLoading()

                            // Any error from the redeem flow shows the failure dialog, and its
                            // callback does nothing.
                            requireContext().welcomeRewardExchangeFail {

                            }
                        }
                        .collectLatest {
                            hideLoading()

                            // After each reply, the same coupon page is reloaded so it shows the
                            // coupon's state after the redeem.
                            wvCoupon.loadUrl( "https://api.rewards.example/coupons/v1/" + coupon?.id + "?api_token=" + SharedPreferenceUtils.token)

                            // The success dialog appears only when the reply carries
                            // redeem_reward. Its first action goes to the wallet and its second
                            // does nothing.
                            if (it.redeem_reward != null) {
                                requireContext().redeemCouponSuccess(
                                    {
                                        navWalletFragment()
                                    },
                                    {
                                    }
                                )
                            }
                        }
                }

                // Runs right away, alongside the redeem coroutine. Each of the two results hides
                // the loader, so it can disappear before the other request finishes.
                showLoading()

                viewModel.getMe()
            }
        }
    }

    override fun initObserve() {
        viewModel.me.observe(viewLifecycleOwner, { event ->
            hideLoading()
            // An event that was already handled gives null and returns early, so a value delivered
            // again does not reopen the dialog.
            when (val content = event.getContentIfNotHandled() ?: return@observe) {
                is Resource.Success -> {
                    // Only a user who has not yet been rewarded gets the reward dialog. Its action
                    // opens ContentActivity on the reward page and closes this activity.
                    if (!(content.value as Me).has_rewarded){
                        requireContext().getRewardDialog {
                            val intent = Intent(requireContext(), ContentActivity::class.java)
                            intent.putExtra("type", "PAGE_REWARD")
                            startActivity(intent)
                            requireActivity().finish()
                        }
                    }
                }
                is Resource.Failure -> errorHandler(content)
            }
        })
    }

    override fun onBackPressed(activityBackPressed: () -> Unit) {
        // Flag 1 pops inclusively, so the stack goes back to its state before the
        // WelcomeRewardFragment entry, and the activity's own back handler is not called.
        parentFragmentManager.popBackStack(WelcomeRewardFragment::class.java.name, 1)
    }

    companion object{
        private const val ARG_COUPON = "coupon"

        /**
         * Attaches the coupon's ticket by matching ticket_id against every stored ticket. For
         * example, with brand A holding tickets 1 and 2, brand B holding ticket 3, and a coupon
         * with ticket_id 3, the coupon gets ticket 3 tagged with brand B. If nothing matches, the
         * ticket is null.
         */
        fun newInstance(coupon : Coupon?) : WelcomeRewardCouponViewFragment {
            val fragment = WelcomeRewardCouponViewFragment()
            // All stored tickets, each tagged with the brand it belongs to
            val tickets = SharedPreferenceUtils.tickets.map { ticketResult ->
                ticketResult.tickets.map {
                    // Copies each ticket, so the stored list stays unchanged. A null type becomes
                    // TYPE_UNKNOWN, and brand_id is taken from the ticket's group.
                    it.copy(
                        type = it.type ?: Ticket.TicketType.TYPE_UNKNOWN,
                        brand_id = ticketResult.brand_id
                    )
                }
            }.flatten()

            fragment.coupon = coupon?.copy(ticket = tickets.firstOrNull { it.id == coupon.ticket_id })
            // Kept in the arguments for init to take back when the system has recreated the
            // fragment.
            fragment.arguments = Bundle().apply { putParcelable(ARG_COUPON, fragment.coupon) }

            return fragment
        }
    }


    override fun onDestroy() {
        super.onDestroy()

        profileJob?.cancel()
        // Stops the redeem coroutine, so no result is handled after the fragment is destroyed.
        couponJob?.cancel()
    }

    private fun navWalletFragment() {
        val intent = Intent(requireContext(), MainActivity::class.java)
        // CLEAR_TOP reuses a MainActivity already in the task and removes the activities above it.
        // GO_WALLET is passed as true for MainActivity to read, and this activity is finished as
        // well.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("GO_WALLET", true)
        startActivity(intent)
        activity?.finish()
    }
}
