/*
 * Shows a welcome title and text chosen by whether the user has just registered or logged in, then
 * opens MainActivity after three seconds. Meanwhile it asks two injected view models for brands,
 * tickets, points and expiring points. Each successful answer is written into
 * SharedPreferenceUtils for later screens. BaseFragment calls init, initObserve and initRequest.
 * Brand and ticket failures go to errorHandler, while point failures are dropped.
 */
package com.jalralia.popopoint.fragment

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.activity.MainActivity
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.viewModel.PointViewModel
import com.jalralia.popopoint.viewModel.StoreViewModel
import java.util.Timer
import kotlin.concurrent.timerTask
import org.koin.android.ext.android.inject

class WelcomeFragment : BaseFragment() {
    /**
     * Set through newInstance, which also keeps it in the arguments; init takes it back from there
     * when the system has recreated the fragment.
     */
    private lateinit var identifyStr: String
    private val storeViewModel by inject<StoreViewModel>()
    private val pointViewModel by inject<PointViewModel>()
    private lateinit var welcomeTitle: TextView
    private lateinit var welcomeContent: TextView

    companion object {
        /**
         * Pass WELCOME_REGISTER or WELCOME_LOGIN. Any other string matches neither check in init,
         * so the layout's own texts stay as they are.
         */
        fun newInstance(identify: String): Fragment {
            val fragment = WelcomeFragment()
            fragment.identifyStr = identify
            fragment.arguments = Bundle().apply { putString(ARG_IDENTIFY, identify) }
            return fragment
        }

        const val WELCOME_REGISTER = "register success"
        const val WELCOME_LOGIN = "login success"
        private const val ARG_IDENTIFY = "identify"
    }

    override fun getLayoutResource() = R.layout.fragment_welcome

    override fun init() {
        // A missing bundle or key keeps whatever newInstance set. If neither source set it, the
        // comparison below throws UninitializedPropertyAccessException.
        arguments?.getString(ARG_IDENTIFY)?.let { identifyStr = it }
        initView()
        // The two constants differ, so at most one of these blocks runs.
        if (identifyStr == WELCOME_REGISTER) {
            welcomeTitle.text = getString(R.string.welcome_register_title)
            welcomeContent.text = getString(R.string.welcome_register_content)
        }
        if (identifyStr == WELCOME_LOGIN) {
            welcomeTitle.text = getString(R.string.welcome_login_title)
            welcomeContent.text = getString(R.string.welcome_login_content)
        }
        startMainActivityAfter3Sec()
    }

    private fun initView() {
        // This must run before the texts are assigned, since both views are lateinit.
        welcomeTitle = rootView.findViewById(R.id.welcomeTitle)
        welcomeContent = rootView.findViewById(R.id.welcomeContent)
    }

    override fun initObserve() {
       storeViewModel.getBrands().observe(viewLifecycleOwner){
           // A null from getContentIfNotHandled skips the block, so nothing is stored or reported.
           it.getContentIfNotHandled()?.let {
               when (it) {
                   is Resource.Success -> {
                       // This replaces the stored brand list with the latest one.
                       SharedPreferenceUtils.brands = it.value.brands
                   }
                   is Resource.Failure -> errorHandler(it)
               }
           }
       }
        storeViewModel.getTickets().observe(viewLifecycleOwner){
            it.getContentIfNotHandled()?.let {
                when (it) {
                    is Resource.Success -> {
                        SharedPreferenceUtils.tickets = it.value.tickets
                    }
                    is Resource.Failure -> errorHandler(it)
                }
            }
        }
        // When a Failure arrives, the previously stored totals are kept unchanged.
        pointViewModel.points.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                when (it) {
                    is Resource.Success -> {
                        val points = it.value
                        // Confirmed points make up the total; unconfirmed ones are still being confirmed
                        val totalPoint = points.points.map {
                                c -> c.confirmed_point.toDouble()
                        }.sum()
                        SharedPreferenceUtils.setTotalPoint(totalPoint)
                        val confirmingPoint = points.points.map {
                                t -> t.unconfirmed_point.toDouble()
                        }.sum()
                        SharedPreferenceUtils.setConfirmingPoint(confirmingPoint)

                    }
                    is Resource.Failure -> {}
                }
            }
        }
        // This is observed with the fragment itself rather than viewLifecycleOwner. The observer
        // therefore lasts until the fragment is destroyed, not just until its view is.
        pointViewModel.expirePoint.observe(this){
            it.getContentIfNotHandled()?.let {
                when (it) {
                    is Resource.Success -> {
                        val expirePoints = it.value
                        // For example, entries with points 3 and 7 store 10.0 as the expiring
                        // total.
                        val expiringTotal = expirePoints.points.map {
                            e -> e.point.toDouble()
                        }.sum()
                        SharedPreferenceUtils.setExpiringPoint(expiringTotal)
                    }
                    is Resource.Failure -> {}
                }
            }
        }

    }

    override fun initRequest() {
        // The four requests are independent. Their answers may arrive in any order, and each
        // observer writes only its own preference.
        storeViewModel.fetchBrands()
        storeViewModel.fetchTickets()
        pointViewModel.loadPoints()
        pointViewModel.getExpirePoints()
    }

    // Back presses are ignored while the welcome screen is shown
    override fun onBackPressed(activityBackPressed: () -> Unit) {

    }

    private fun startMainActivityAfter3Sec() {
        // The task runs on the Timer's own thread 3000 ms later, whether or not the four requests
        // have answered. A fragment no longer attached by then (its screen was rotated or closed)
        // leaves this to the fragment that replaced it.
        Timer().schedule(timerTask {
            val activity = activity ?: return@timerTask
            val intent = Intent(activity, MainActivity::class.java)
            activity.startActivity(intent)
            // Finishing the host activity means that pressing back from MainActivity does not
            // return to this screen.
            activity.finish()
        }, 3000)
    }
}
