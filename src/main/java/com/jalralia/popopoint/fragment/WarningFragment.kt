/*
 * Shows one of two warning screens, chosen by a string identifier passed through newInstance. The
 * version warning's button opens the app's store listing and closes the host activity. The account
 * warning's button opens a support request screen. init first restores the identifier from the
 * arguments, then binds the views from rootView, then sets the text, image and click handler for
 * the matching case.
 */
package com.jalralia.popopoint.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.jalralia.popopoint.R
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import zendesk.support.request.RequestActivity

class WarningFragment : BaseFragment() {
    private lateinit var warningTitle: TextView
    private lateinit var warningSubtitle: TextView
    private lateinit var warningContent: TextView
    private lateinit var warningConfirm: Button
    private lateinit var result: ImageView

    /**
     * Set by newInstance, which also keeps it in the arguments; init takes it back from there when
     * the system has recreated the fragment.
     */
    private lateinit var identifyStr: String

    /**
     * Every view field is lateinit, so this lookup must run before any of them is read.
     */
    private fun initView() {
        warningTitle = rootView.findViewById(R.id.warningTitle)
        warningSubtitle = rootView.findViewById(R.id.warningSubtitle)
        warningContent = rootView.findViewById(R.id.warningContent)
        warningConfirm = rootView.findViewById(R.id.warningConfirm)
        result = rootView.findViewById(R.id.result)
    }

    override fun getLayoutResource() = R.layout.fragment_warning

    override fun init() {
        // The argument is read here because a fragment the system has recreated no longer has the
        // value newInstance assigned. If the key is missing, the value that newInstance set is
        // kept.
        arguments?.getString(ARG_IDENTIFY)?.let { identifyStr = it }
        initView()
        // There is no else branch, so any other identifier leaves the layout's own text and
        // attaches no click handler.
        when (identifyStr) {
            VERSION_WARNING -> {
                warningTitle.text = getString(R.string.warning_title_version)
                warningSubtitle.text = getString(R.string.warning_sub_title_version)
                warningContent.text = getString(R.string.warning_content_version)
                warningConfirm.text = getString(R.string.warning_confirm_version)

                Glide.with(requireContext())
                    .load(R.drawable.version)
                    .into(result)

                warningConfirm.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
                    override fun onClick(v: View) {
                        super.onClick(v)
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=${requireActivity().packageName}")
                        )
                        startActivity(intent)
                        requireActivity().finish()
                    }
                })
            }
            ACCOUNT_WARNING -> {
                warningTitle.text = getString(R.string.warning_title_account)
                // The account case has no subtitle, so the field is cleared instead of showing
                // whatever text the layout holds.
                warningSubtitle.text = ""
                warningContent.text = getString(R.string.warning_content_account)
                warningConfirm.text = getString(R.string.warning_confirm_account)

                Glide.with(requireContext())
                    .load(R.drawable.warning)
                    .into(result)

                warningConfirm.setOnClickListener(object :
                    OnClickListenerWrapper(requireContext()) {
                    override fun onClick(v: View) {
                        super.onClick(v)
                        // Only opens the support request screen; the activity is not finished, so
                        // coming back returns to this warning.
                        RequestActivity.builder().show(requireContext())
                    }
                })
            }
        }
    }

    override fun initObserve() {}

    override fun initRequest() {}

    companion object {
        const val VERSION_WARNING = "VERSION_WARNING"
        const val ACCOUNT_WARNING = "ACCOUNT_WARNING"
        private const val ARG_IDENTIFY = "identify"

        /**
         * Callers pass VERSION_WARNING or ACCOUNT_WARNING. The Bundle copy is the one that
         * survives recreation.
         */
        fun newInstance(identify: String): Fragment =
            WarningFragment().apply {
                this.identifyStr = identify
                arguments = Bundle().apply { putString(ARG_IDENTIFY, identify) }
            }
    }


}
