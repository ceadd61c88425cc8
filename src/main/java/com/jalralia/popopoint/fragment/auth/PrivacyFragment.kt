/*
 * Shows the policy page in a WebView inside this fragment's layout; it makes no requests and
 * observes nothing.
 */
package com.jalralia.popopoint.fragment.auth

import android.webkit.WebView
import com.jalralia.popopoint.R
import com.jalralia.popopoint.fragment.BaseFragment

class PrivacyFragment : BaseFragment() {

    companion object {
        fun newInstance(): PrivacyFragment {
            return PrivacyFragment()
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_privacy
    }

    override fun init() {
        val privacy: WebView = rootView.findViewById(R.id.privacy)

        // The page loads as soon as the view is initialized, with JavaScript turned on.
        privacy.loadUrl("https://www.company.example/policy")
        privacy.settings.javaScriptEnabled = true
    }

    override fun initRequest() {
    }

    override fun initObserve() {
    }
}
