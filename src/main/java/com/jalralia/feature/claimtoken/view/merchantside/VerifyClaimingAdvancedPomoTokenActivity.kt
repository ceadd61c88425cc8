/*
 * Runs the merchant side of checking a claim. It reads the claim id from the intent, asks
 * VerifyClaimingViewModel to load it, and reacts to the view model's UiState stream. Loading shows
 * one non-cancelable LoadingDialog. A claim that is still live, valid and unused swaps the scanner
 * for ResultFragment. An expired, invalid or used claim, or a failure, shows a message and leaves
 * through finishFlow. finishFlow is also the back-press path, and it opens home first when this
 * activity is the task root.
 */
package com.jalralia.feature.claimtoken.view.merchantside

import verifyvm.VerifyClaimingViewModel
import android.Manifest
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.jalralia.popopoint.R
import com.jalralia.popopoint.databinding.ActivityVerifyClaimingAdvancedPomoTokenBinding
import e.u784
import e.u798
import e.u799
import uistate.UiState
import message.MessageUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import alert.AlertUtils
import base.BaseActivity
import utils.enableEdgeToEdge
import utils.isPermissionGranted
import verifyui.ResultFragment
import verifyui.ScannerFragment
import verifyui.ScannerListener
import dialog.LoadingDialog

class VerifyClaimingAdvancedPomoTokenActivity :
    BaseActivity<ActivityVerifyClaimingAdvancedPomoTokenBinding>() {

    private val viewModel: VerifyClaimingViewModel by viewModel()
    private val scannerFragment by lazy { ScannerFragment() }
    private val resultFragment by lazy { ResultFragment() }
    /**
     * Kept so repeated Loading states reuse one dialog. It is set back to null on success and on
     * failure so the next Loading builds a fresh one.
     */
    private var progressDialog: LoadingDialog? = null
    /**
     * Null when the extra is missing or not positive.
     */
    private var claimId: Int? = null

    override fun init() {
        onBackPressedDispatcher.addCallback(backCallback)
    }

    /**
     * Back presses go through finishFlow rather than a plain finish, so the home screen opens when
     * nothing lies beneath this activity.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishFlow(this@VerifyClaimingAdvancedPomoTokenActivity)
        }
    }

    companion object {
        const val INITIAL_FLAG = 0

        fun finishFlow(activity: VerifyClaimingAdvancedPomoTokenActivity) {
            /* nothing is left below this screen, so open the home screen first */
            if (activity.isTaskRoot) activity.navigator
                .openHome(activity)

            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        /* keep the screen on while this screen is open */
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // claimId must already be filled by readIntentExtras. If it is still null, the !! throws
        // and the screen does not start.
        viewModel.loadClaim(claimId!!)
    }

    override fun onResume() {
        super.onResume()

        /* close the screen if the camera permission was revoked while the scanner is shown */
        if (scannerFragment.isAdded && !isPermissionGranted(
                Manifest.permission.CAMERA
            )
        ) finish()
    }

    override fun setListeners() {
        scannerFragment.listener = ScannerListener(this)
    }

    override fun readIntentExtras() {
        // The default -1 and any value of 0 or below leave claimId null. For example, an extra of
        // 42 stores 42, while 0 stores null.
        intent.getIntExtra("INTENT_CLAIM_ID", -1)
            .let { claimId = if (it <= 0) null else it }
    }

    override fun setupFragments() {}

    override fun initObserver() {
        // Collection is tied to lifecycleScope, so states stop being handled once the activity is
        // destroyed.
        viewModel.state
            .onEach { state ->
                when (state) {
                    is UiState.Loading -> {
                        // A new dialog is created only when none exists or the last one is no
                        // longer showing. This keeps repeated Loading emissions from stacking
                        // dialogs.
                        if (progressDialog == null || !progressDialog!!.isShowing) {
                            progressDialog = LoadingDialog().also {
                                it.isCancelable = false
                                it.show(supportFragmentManager)
                            }
                        }
                    }

                    is UiState.Success -> {
                        progressDialog?.dismiss()
                        progressDialog = null

                        val res = state.data

                        // expiresAt is scaled from seconds to milliseconds before the comparison.
                        // For example, 1,700,000,000 becomes 1,700,000,000,000 ms and counts as
                        // expired once the clock passes that value.
                        val isExpired = res.expiresAt * 1000L < System.currentTimeMillis()
                        val isValid = res.isValid
                        val isUsed = res.isUsed
                        // The checks run in the order expired, invalid, used. So a claim that is
                        // both expired and used shows only the expired alert.
                        if (isExpired) {
                            AlertUtils.showAlert(this, R.string.claim_token_expired)
                            finishFlow(this)
                        } else if (!isValid) {
                            // invalid
                            AlertUtils.showAlert(this, R.string.claim_token_invalid)
                            finishFlow(this)
                        } else if (isUsed) {
                            // already used
                            AlertUtils.showAlert(this, R.string.claim_token_already_used)
                            finishFlow(this)
                        } else {
                            u784.Ϳ(this, u799(0, 1, u798.`֏`), u799(0, 1, u798.`֏`))

                            supportFragmentManager.beginTransaction().apply {
                                // The scanner is removed only if it was added. The result fragment
                                // is added into contentFrame and shown in the same transaction.
                                if (scannerFragment.isAdded) remove(scannerFragment)

                                add(
                                    binding.contentFrame.id,
                                    resultFragment,
                                    resultFragment.hashCode().toString()
                                )
                                show(resultFragment)
                                /* apply pending transactions */
                                commit()
                                setReorderingAllowed(true)
                            }
                        }
                    }

                    is UiState.Failure -> {
                        progressDialog?.dismiss()
                        progressDialog = null

                        // Every failure is reported as an invalid QR code before the flow ends,
                        // whatever its cause.
                        MessageUtils.showMessage(this, R.string.invalid_qr_code)

                        finishFlow(this)
                    }

                }
            }
            .launchIn(lifecycleScope)
    }
}
