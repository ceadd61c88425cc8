/*
 * Shows the user's profile screen and sends each row to its destination. The settings, help and
 * invite rows swap the content of settingContainer through the parent fragment manager and add a
 * back stack entry. The policy row opens ContentActivity, and the contact row builds a mail.
 * initRequest shows the loader and asks ProfileViewModel for the profile; the me event then fills
 * in the name and letter avatar and stores carrier state in SharedPreferenceUtils. Logout takes
 * the same route through the view model's logout event, and on success the stored login data is
 * cleared and the app restarts at LoginActivity.
 */
package com.jalralia.popopoint.fragment.setting

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.activity.ContentActivity
import com.jalralia.popopoint.activity.LoginActivity
import com.jalralia.popopoint.component.SettingItemView
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.fragment.WebviewFragment
import com.jalralia.popopoint.model.Me
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.SingleEvent
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.ProfileViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileFragment : BaseFragment() {

    private val profileViewModel: ProfileViewModel by viewModel()

    private lateinit var toolbar: Toolbar
    private lateinit var setting: SettingItemView
    private lateinit var qa: SettingItemView
    private lateinit var contactUs: SettingItemView
    private lateinit var term: SettingItemView
    private lateinit var inviteFriends: SettingItemView
    private lateinit var logout: TextView
    private lateinit var versionName: TextView
    private lateinit var tvUserName: TextView
    private lateinit var letterAvatar: TextView

    /**
     * Index of the chosen entry in the contact dialog. It starts at 0, so the first entry is
     * preselected, and it keeps the last choice for as long as this fragment instance lives.
     */
    private var customerServiceIndex = 0

    override fun getLayoutResource(): Int {
        return R.layout.fragment_profile
    }

    /**
     * Every field below is lateinit, so reading one before this runs throws
     * UninitializedPropertyAccessException; init calls this before it wires any listener.
     */
    private fun initView() {
        toolbar = rootView.findViewById(R.id.toolbar)
        setting = rootView.findViewById(R.id.setting)
        qa = rootView.findViewById(R.id.qa)
        contactUs = rootView.findViewById(R.id.contactUs)
        term = rootView.findViewById(R.id.term)
        inviteFriends = rootView.findViewById(R.id.inviteFriends)
        logout = rootView.findViewById(R.id.logout)
        versionName = rootView.findViewById(R.id.versionName)
        tvUserName = rootView.findViewById(R.id.tvUserName)
        letterAvatar = rootView.findViewById(R.id.letterAvatar)
    }

    override fun init() {
        initView()

        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        setting.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                navSettingFragment()
            }
        })

        qa.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                navQAWebView()
            }
        })

        contactUs.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                // The array is read again on each click, and the chosen entry becomes the mail
                // recipient passed to Util.mailTo.
                val customerServiceArray = resources.getStringArray(R.array.profile_customer_service_array)
                // The choice callback stores the index on every tap, even if the dialog is then
                // cancelled, so the next opening starts on that entry.
                AlertDialog.Builder(requireContext())
                    .setSingleChoiceItems(
                        customerServiceArray,
                        customerServiceIndex
                    ) { _, which ->
                        customerServiceIndex = which
                    }
                    .setPositiveButton(getString(R.string.wallet_filter_dialog_confirm)) { _, _ ->
                        val me = SharedPreferenceUtils.me
                        // When there is no stored me, or its profile or username is null, this row
                        // falls back to an empty value.
                        var deviceBodyStr = "\n使用者帳號：" + me?.profile?.username.orEmpty() + "\n"
                        // The carrier line is added only for a carrier that passes is_valid().
                        // Otherwise (or with no stored profile) the mail body has no carrier row.
                        if (me != null && me.invoice_carrier.is_valid)
                            deviceBodyStr += "載具號碼：" + me.invoice_carrier.code + "\n"
                        // Adds the manufacturer and model joined by a dash, then the SDK_INT
                        // number, for example 34, then a fixed app version number.
                        deviceBodyStr += "手機型號：" + Build.MANUFACTURER + "-" + Build.MODEL + "\n手機作業系統: " + Build.VERSION.SDK_INT + "\n應用程式版本：58"


                        Util.mailTo(
                            requireContext(),
                            customerServiceArray[customerServiceIndex],
                            deviceBodyStr
                        )
                    }
                    .setNegativeButton(getString(R.string.wallet_filter_dialog_cancel)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setCancelable(true)
                    .show()
            }
        })

        term.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                navPrivacy()
            }
        })

        inviteFriends.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                // Uses the same transaction pattern as navSettingFragment, so Back returns to this
                // profile screen.
                val fragment = InviteFragment.newInstance()
                parentFragmentManager.beginTransaction()
                    .replace(
                        R.id.settingContainer,
                        fragment,
                        fragment.javaClass.name
                    )
                    .addToBackStack(this@ProfileFragment.javaClass.name)
                    .commit()
            }
        })

        logout.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                // The logout observer hides this loader whether the request succeeds or fails.
                showLoading()
                // The trace event is sent before the request, so it is recorded even when logout
                // fails.
                traceEvent(TraceTool.Event.ACCOUNT_LOGOUT, TraceTool.EventContent.None)
                profileViewModel.logout()
            }
        })

        // A fixed label; it is not read from the package info.
        versionName.text = "v 2.5.0"
    }

    override fun initObserve() {
        profileViewModel.logout.observe(viewLifecycleOwner, { event ->
            hideLoading()
            // getContentIfNotHandled yields null once the event has been consumed, so a value
            // delivered again to a new observer returns early without logging out twice.
            when (val value = event.getContentIfNotHandled() ?: return@observe) {
                is Resource.Success -> {
                    // Stored session data is cleared before navigating, so LoginActivity starts
                    // with nothing stored.
                    SharedPreferenceUtils.logout()
                    val intent = Intent(requireContext(), LoginActivity::class.java)
                    // CLEAR_TASK with NEW_TASK empties the whole task, so Back from the login
                    // screen cannot return to the profile.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    requireActivity().finish()
                }
                is Resource.Failure -> {
                    errorHandler(value)
                }
            }
        })

        profileViewModel.me.observe(viewLifecycleOwner, { event ->
            hideLoading()
            when (val value = event.getContentIfNotHandled() ?: return@observe) {
                is Resource.Success -> {
                    val me = value.value
                    tvUserName.text = me.profile.nickname
                    // Uses the first character of the nickname, or "U" when the nickname is null
                    // or empty; for example "Amy" gives "A".
                    letterAvatar.text = (me.profile.nickname?.firstOrNull() ?: "U").toString()
                    // Stores the carrier state from the fetched profile.
                    saveCarrierState(me)
                }
                is Resource.Failure -> {
                    errorHandler(value)
                }
            }
        })
    }

    /**
     * Shows the loader, which the me observer hides once the profile result arrives.
     */
    override fun initRequest() {
        showLoading()
        profileViewModel.getProfile()
    }

    private fun navSettingFragment() {
        val fragment = SettingFragment.newInstance(false)
        // The fragment is tagged with its class name, and the back stack entry is named after
        // ProfileFragment, so popping it brings this screen back.
        parentFragmentManager.beginTransaction()
            .replace(
                R.id.settingContainer,
                fragment,
                fragment.javaClass.name
            )
            .addToBackStack(this@ProfileFragment.javaClass.name)
            .commit()
    }

    private fun navQAWebView() {
        // Opens the help page in a web view, with the help center string as its title.
        val fragment =
            WebviewFragment.newInstance(
                "https://www.loyalty-app.example/#qa",
                getString(R.string.help_center)
            )
        parentFragmentManager.beginTransaction()
            .replace(
                R.id.settingContainer,
                fragment,
                fragment.javaClass.name
            )
            .addToBackStack(this@ProfileFragment.javaClass.name)
            .commit()
    }

    private fun navPrivacy() {
        val intent = Intent(requireContext(), ContentActivity::class.java)
        // ContentActivity reads the "type" and "url" extras, so these keys must match the names it
        // looks up.
        intent.putExtra("type", "PAGE_WEB")
        intent.putExtra("url", "https://www.studio.example/policy")
        startActivity(intent)
    }

    /**
     * carrierStatus is true only when the code is non-empty and is_valid holds, and carrier is
     * written only in that case. An empty code, or a non-empty one that fails is_valid, sets the
     * status to false and leaves any earlier stored carrier value in place.
     */
    private fun saveCarrierState(me: Me) {
        when {
            me.invoice_carrier.code.isEmpty() -> {
                SharedPreferenceUtils.carrierStatus = false
            }
            !me.invoice_carrier.is_valid -> {
                SharedPreferenceUtils.carrierStatus = false
            }
            else -> {
                SharedPreferenceUtils.carrier = me.invoice_carrier.code
                SharedPreferenceUtils.carrierStatus = true
            }
        }

    }
}
