/*
 * Supplies a fullscreen variant of the base network content view whose only non-null view part is
 * the progress container; the login, retry, no-result, progress-text and lifecycle hooks all
 * return null. While loading, an image spins without end on top of the base loading behaviour. The
 * spin is cleared both when loading stops and when a result is shown.
 */
package com.jalralia.view

import base.BaseNetworkContentView
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleObserver
import com.jalralia.popopoint.databinding.ViewNetworkContentFullscreenBinding

class NetworkContentFullscreenView(context: Context, attrs: AttributeSet?) :
    BaseNetworkContentView<ViewNetworkContentFullscreenBinding>(context, attrs) {

    override fun getLoginButton(): View? {
        return null
    }

    override fun getLoginView(): Nothing? {
        return null
    }

    override fun getRetryButton(): Nothing? {
        return null
    }

    override fun getRetryView(): Nothing? {
        return null
    }

    override fun getNoResultTitle(): Nothing? {
        return null
    }

    override fun getNoResultDescription(): Nothing? {
        return null
    }

    override fun getNoResultImageView(): Nothing? {
        return null
    }

    override fun getNoResultView(): Nothing? {
        return null
    }

    /**
     * This is the only view part this class returns; every other view hook gives null.
     */
    override fun getProgressView(): LinearLayout {
        return binding.llProgress
    }

    override fun getProgressTextView(): Nothing? {
        return null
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
     * SRC_OUT with white paints white only where the image's own pixels are transparent, so the
     * icon's shape shows as a cut-out in white; note this tints imageView2, not the spinning
     * imageView.
     */
    override fun tintIcon() {
        binding.imageView2.setColorFilter(
            Color.WHITE,
            PorterDuff.Mode.SRC_OUT,
        )
    }

    override fun startLoading(message: String?) {
        super.startLoading(message)
        // A pivot of 0.5 relative to self on both axes turns the image about its own centre, one
        // full turn from 0 to 360 degrees.
        val animation = RotateAnimation(
            0f,
            360f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        // 4000 ms per turn with a linear interpolator gives a steady 90 degrees per second,
        // repeated until clearAnimation is called.
        animation.duration = 4000
        animation.interpolator = LinearInterpolator()
        animation.repeatCount = Animation.INFINITE
        binding.imageView.startAnimation(animation)
    }

    override fun stopLoading() {
        super.stopLoading()
        binding.imageView.clearAnimation()
    }

    override fun showResult(title: String?, subTitle: String?, imageId: Int?) {
        super.showResult(title, subTitle, imageId)
        // Clearing here as well as in stopLoading stops the image spinning behind a shown result,
        // whichever of the two the base class calls.
        binding.imageView.clearAnimation()
    }
}
