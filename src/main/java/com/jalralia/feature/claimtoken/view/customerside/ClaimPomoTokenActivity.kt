/*
 * Runs the customer side of a token claim. It passes the branch token from the launching intent to
 * ClaimTokenViewModel, puts TokenFragment into the claim frame with ResultFragment hidden, and
 * closes itself when the view model's completion flow emits. Both fragments are created lazily,
 * and each gets a listener built around this activity.
 */
package com.jalralia.feature.claimtoken.view.customerside

import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.jalralia.popopoint.databinding.ActivityClaimTokenBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import claimui.ResultFragment
import claimui.ResultListener
import claimui.TokenFragment
import claimui.TokenListener
import claimvm.ClaimTokenViewModel
import utils.enableEdgeToEdge
import base.BaseActivity

class ClaimPomoTokenActivity : BaseActivity<ActivityClaimTokenBinding>() {

    private val viewModel: ClaimTokenViewModel by viewModel()
    private val tokenFragment by lazy { TokenFragment() }
    private val resultFragment by lazy { ResultFragment() }

    /**
     * Read from the intent extra and handed to the view model unchanged, so it is null when the
     * extra is absent.
     */
    private var branchToken: String? = null

    companion object {
        const val INITIAL_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        /* keep the screen on while this screen is open */
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
    }

    /**
     * Each listener is built from this activity instance.
     */
    override fun setListeners() {
        tokenFragment.listener = TokenListener(this)
        resultFragment.listener = ResultListener(this)
    }

    override fun readIntentExtras() {
        branchToken = intent.getStringExtra("INTENT_BRANCH_TOKEN")
        viewModel.branchToken = branchToken
    }

    override fun setupFragments() {
        val tokenTransaction = supportFragmentManager.beginTransaction()

        // The tag is the fragment's hash code as a string, so it is tied to this particular
        // fragment instance.
        tokenTransaction.add(
            binding.claimFrame.id, tokenFragment, tokenFragment.hashCode().toString()
        )
        /* apply pending transactions */
        tokenTransaction.commit()
        tokenTransaction.setReorderingAllowed(true)

        /* show the token screen and keep the result screen hidden */
        val resultTransaction = supportFragmentManager.beginTransaction()
        resultTransaction.show(tokenFragment)
        resultTransaction.hide(resultFragment)

        /* apply pending transactions */
        resultTransaction.commit()
        resultTransaction.setReorderingAllowed(true)
    }

    override fun initObserver() {
        // Any emission ends the screen and its value is ignored. Collection runs in
        // lifecycleScope, so it stops when the activity is destroyed.
        viewModel.completion
            .onEach {
                finish()
            }
            .launchIn(lifecycleScope)
    }
}
