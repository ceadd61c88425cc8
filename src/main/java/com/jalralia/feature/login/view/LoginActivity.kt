package com.jalralia.feature.login.view

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.jalralia.popopoint.R
import com.jalralia.popopoint.databinding.ActivityLoginBinding
import listeners.PrivacyLinkListener
import listeners.LoginClickListener
import listeners.UserTermClickListener
import listeners.PrivacyPolicyClickListener
import listeners.EnvironmentClickListener
import common.AppEnvironment
import common.BuildType
import common.linkify
import common.trimAll
import utils.toPlainText
import utils.toSpannable
import utils.ScreenUtils
import utils.setOnClick
import utils.dp
import utils.setVisible
import base.BaseActivity
import image.ImageLoader
import links.setupLinks

/**
 * Login screen with links to the user terms and the privacy policy.
 */
class LoginActivity : BaseActivity<ActivityLoginBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Light styles with transparent colors keep both bars see-through with dark icons. This
        // runs before super.onCreate so the window is configured first.
        enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
            statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        )
        super.onCreate(savedInstanceState)
    }

    override fun setupListeners() {
        with(binding) {
            tvPrivacyPolicyAndUserTerm.setupLinks(onUrlClick = PrivacyLinkListener(this@LoginActivity))
            tvBtnLogin.setOnClick(action = LoginClickListener(this@LoginActivity))
            llUserTerm.setOnClick(action = UserTermClickListener(this@LoginActivity))
            llPrivacyPolicy.setOnClick(action = PrivacyPolicyClickListener(this@LoginActivity))
        }
    }

    override fun setupViews() {
        with(binding) {
            // Set background
            ImageLoader.load(this@LoginActivity, ivBackground, R.drawable.bg_raibow_large)

            val defaultMargin = dp(48)
            // The bottom padding is the default margin plus the navigation bar inset, because the
            // window is drawn edge to edge.
            val bottomMargin = defaultMargin

            // Initial padding used until the first insets arrive; the listener below replaces it.
            flexboxLayout.setPadding(0, 0, 0, bottomMargin)
            ViewCompat.setOnApplyWindowInsetsListener(flexboxLayout) { view, insets ->
                val navBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // Recomputed on every inset dispatch. For example, a margin of 144 plus a bar
                // inset of 63 gives a bottom padding of 207.
                view.setPadding(0, 0, 0, defaultMargin + navBar.bottom)
                // The insets are returned unconsumed so child views still receive them.
                insets
            }

            val tAndCContent = getString(R.string.by_continuing_agree_to)
            val termsOfService = getString(R.string.terms_of_service)
            // The resource is reduced to plain text and trimmed before wrapping, so only the added
            // underline markup surrounds it.
            val termsOfServiceNoTag = termsOfService.toPlainText().trimAll()
            // Each link gets its own custom-scheme URL, which lets the onUrlClick handler set in
            // setupListeners tell the two links apart.
            val termsOfServiceString = "<u>$termsOfServiceNoTag</u>".linkify(url = "pomo://userTerm")
            // Spaces are added around the word so it does not run into the link texts on either
            // side.
            val and = " " + getString(R.string.and) + " "
            val privacyPolicy = getString(R.string.privacy_policy)
            val privacyPolicyString = "<u>${privacyPolicy.toPlainText().trimAll()}</u>"
                .linkify(url = "pomo://privacyPolicy")
            val finalText = TextUtils.concat(
                tAndCContent,
                termsOfServiceString,
                and,
                privacyPolicyString
            )
            // toString flattens the concatenation to a plain String and drops any spans it
            // carried. toSpannable then builds the displayed text from that string.
            tvPrivacyPolicyAndUserTerm.text = finalText.toString().toSpannable()

            // Show environment button only in non-release builds
            val showEnv = when(AppEnvironment.currentBuild.value) {
                BuildType.Debug, BuildType.AppDistribution -> true
                BuildType.Release -> false
            }
            tvBtnEnvironment.setVisible(showEnv)
            // The click action is attached only when the button is visible.
            if (showEnv) {
                tvBtnEnvironment.setOnClick(action = EnvironmentClickListener(this@LoginActivity))
            }
        }
    }

}
