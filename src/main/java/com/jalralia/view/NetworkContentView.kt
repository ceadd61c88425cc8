/*
 * Supplies the standard network content view, backing the retry, no-result and progress hooks of
 * the base class with views from its binding, while login and lifecycle hooks stay null and the
 * icon is left untinted. showError turns a failed request into the retry state, sorting it into a
 * connection or a general failure and optionally posting a follow-up action on the retry image.
 * The class is open, so subclasses may override any of these hooks.
 */
package com.jalralia.view

import base.BaseNetworkContentView
import callback.DismissAction
import utils.AppUtils
import utils.visible
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import com.jalralia.popopoint.R
import com.jalralia.popopoint.databinding.ViewNetworkContentBinding
import request.RequestResult
import runnable.RetryAction

open class NetworkContentView(context: Context, attrs: AttributeSet?) :
    BaseNetworkContentView<ViewNetworkContentBinding>(context, attrs) {

    override fun getLoginButton(): View? {
        return null
    }

    override fun getLoginView(): Nothing? {
        return null
    }

    override fun getRetryButton(): LinearLayout {
        return binding.llBtnRetry
    }

    override fun getRetryView(): LinearLayout {
        return binding.llRetry
    }

    override fun getNoResultTitle(): TextView {
        return binding.tvNoResultTitle
    }

    override fun getNoResultDescription(): TextView {
        return binding.tvNoResultDescription
    }

    override fun getNoResultImageView(): ImageView {
        return binding.ivNoResult
    }

    override fun getNoResultView(): LinearLayout {
        return binding.llNoResult
    }

    override fun getProgressView(): LinearLayout {
        return binding.llProgress
    }

    override fun getProgressTextView(): TextView {
        return binding.tvProgressMsg
    }

    override fun getLifeCycleObserver(): LifecycleObserver? {
        return null
    }

    override fun getLayoutWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getLayoutHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }


    /**
     * Left empty, so the icons keep their own colours, unlike the fullscreen variant, which tints
     * its image.
     */
    override fun tintIcon() {
    }

    /**
     * Both branches end in showRetryView; shouldUpdateView decides both whether the retry image is
     * visible and whether an action is posted to it.
     */
    fun showError(
        onFailed: RequestResult.Failed<*>,
        shouldUpdateView: Boolean
    ) {
        // Treated as a connection problem when offline or when the request reported code -2
        val isNetworkError = if (AppUtils.isNetworkAvailable()) {
            // Example: online with code -2 is a network error; online with code 500 or a null code
            // is a general one; offline is a network error whatever the code.
            val code = onFailed.code
            code != null && code == -2
        } else true

        // Set before branching, so the retry image is hidden when shouldUpdateView is false even
        // though the retry view still shows.
        binding.ivRetryImage.visible = shouldUpdateView

        if (isNetworkError) {
            context.getString(R.string.no_internet_connection)
            showRetryView()

            if (shouldUpdateView) {
                // post runs the action later on the UI thread rather than inline in this call.
                binding.ivRetryImage.post(
                    RetryAction(15, this)
                )
            }
        } else {
            context.getString(R.string.unexpected_error)
            val detail = onFailed.detail
            if (detail != null) {
                "(${detail.toInt()})"
            }
            showRetryView()

            if (shouldUpdateView) {
                // General failures post a DismissAction in place of the RetryAction used for
                // connection problems.
                binding.ivRetryImage.post(
                    DismissAction(21, this)
                )
            }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
