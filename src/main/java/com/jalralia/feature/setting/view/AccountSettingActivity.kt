/*
 * Shows and edits the signed-in user's account settings. On creation it asks the view model to
 * fetch account info, and initView wires each control to back navigation, the name editor, image
 * picking, the account screen, wallet copy or account deletion. updateUi fills the profile fields
 * from userStore.session and runs from both initData and onRefresh. initObserver maps each
 * RequestState from viewModel.userFlow onto a single loading dialog and an error toast.
 */
package com.jalralia.feature.setting.view

import android.content.ClipData
import android.content.ClipboardManager
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import base.BaseBindingActivity
import callback.ActivityCallbacks
import com.jalralia.popopoint.R
import com.jalralia.popopoint.databinding.ActivityAccountSettingBinding
import common.ToastUtils
import common.WalletFormatter
import dialog.LoadingDialog
import state.RequestState
import toast.ToastViewUtils
import util.WindowInsetsUtils
import util.onClick
import viewmodel.AccountSettingViewModel

class AccountSettingActivity :
    BaseBindingActivity<ActivityAccountSettingBinding>(),
    ActivityCallbacks {
    // The view model factory is resolved from the DI scope taken when the activity is created
    private val viewModel: AccountSettingViewModel by Ab.u37f.Ϳ(this).let { scope ->
        ViewModelLazy(
            AccountSettingViewModel::class,
            { viewModelStore },
            { Db.u37f.Ϳ(this, AccountSettingViewModel::class, scope) }
        )
    }

    /**
     * Holds the dialog for the current loading phase, or null when none, so repeated LoadingState
     * emissions reuse one dialog instead of stacking new ones.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowInsetsUtils.apply(this)
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation with a saved state, so the fetch is
        // repeated each time.
        viewModel.fetchAccountInfo()
    }

    /**
     * Redraws from the session only; it does not fetch again.
     */
    override fun onRefresh() {
        updateUi()
    }

    override fun initView() {
        binding.ivBtnBack.onClick { finish() }
        binding.ivBtnEditName.onClick {
           UpdateNameActivity.launch(this)
        }
        binding.ivAvatar.onClick {
            // The picked image comes back through pickImageLauncher below.
            pickImageLauncher.launch(g.u588())
        }
        binding.ivWalletAddressIcon.onClick {
            AccountActivity.launch(this)
        }
        binding.ivWalletAddressCopy.onClick {
            val clipboard =
                this.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the displayed text, which is the formatted wallet address set in updateUi,
            // not the raw walletAddress value.
            val clip = ClipData.newPlainText("wallet", binding.actionText.text.toString())
            clipboard.setPrimaryClip(clip)
        }
        binding.llDeleteAccount.onClick {
            DeleteAccountActivity.launch(this)
        }
    }

    override fun initData() {
        updateUi()
    }

    /**
     * Registered as a property initializer, so registration happens while the activity is
     * constructed, as the Activity Result API requires.
     */
    private val pickImageLauncher = registerForActivityResult(
        h.u528()
    )  { uri: Uri? ->
        if (uri == null) {
            // A null uri means nothing was picked, so no upload starts.
            return@registerForActivityResult
        }
        viewModel.uploadImage(uri)
    }

    override fun initObserver() {
        eb.u52e.Ԯ(eb.u78e({ state: RequestState ->
            when (state) {
                is RequestState.LoadingState -> {
                    // A new dialog is created only when none is held or the held one is no longer
                    // showing.
                    if (loadingDialog == null || !loadingDialog!!.isShowing) {
                        val dialog = LoadingDialog()
                        dialog.ؠ(false)
                        dialog.show(supportFragmentManager)
                        loadingDialog = dialog
                    }
                }

                is RequestState.SuccessState -> {
                    loadingDialog?.ՠ()
                    // Clearing the reference lets the next LoadingState create a fresh dialog.
                    loadingDialog = null
                }

                is RequestState.ErrorState -> {
                    loadingDialog?.ՠ()
                    loadingDialog = null
                    // A null code and a code of 0 both give an empty message, so code 500 shows
                    // "<title> : 500" while 0 shows "<title> : ".
                    val errorCode = state.code?.takeIf { it != 0 }
                    val message = errorCode?.toString() ?: ""
                    val view = ToastUtils.createCustomView(
                        ToastUtils.provideContext(),
                        getString(R.string.dialog_msg_title) + " : $message",
                        R.drawable.ic_error,
                        null,
                        null
                    )
                    ToastUtils.show(view)
                    val root = view.root
                    ToastViewUtils.show(this, root, false, ToastUtils)
                }

                else -> Unit
            }
        }, viewModel.userFlow), lifecycleScope)
    }

    fun updateUi() {
        // The session is read on each call, so a refresh shows whatever values it holds at that
        // moment.
        val user = userStore.session
        binding.ivAvatar.load(user.avatarUrl(), true)
        binding.valueText.text = user.name()
        binding.actionText.text = WalletFormatter.format(user.walletAddress)
        binding.titleText.text = user.email
        binding.subtitleText.text = user.phoneNumber
    }

}
