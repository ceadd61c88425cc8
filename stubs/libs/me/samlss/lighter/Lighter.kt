// Stand-in for the Lighter highlight library (not served here): a small working replacement. It
// dims the activity, cuts the highlighted view out of the dim, shows the tip layout beside it, and
// moves to the next highlight on each tap; after the last one it removes itself.
package me.samlss.lighter

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import me.samlss.lighter.interfaces.OnLighterListener
import me.samlss.lighter.parameter.LighterParameter
import me.samlss.lighter.shape.RectShape

class Lighter private constructor(private val activity: Activity) {
    private val highlights = ArrayList<LighterParameter>()
    private var listener: OnLighterListener? = null

    fun addHighlight(parameter: LighterParameter) = apply { highlights.add(parameter) }

    fun setOnLighterListener(listener: OnLighterListener) = apply { this.listener = listener }

    fun show() {
        if (highlights.isEmpty()) return
        val root = activity.window.decorView as ViewGroup
        val overlay = Overlay(activity)
        root.addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        var index = 0
        overlay.showStep(highlights[index])
        listener?.onShow(index)
        overlay.setOnClickListener {
            index++
            if (index < highlights.size) {
                overlay.showStep(highlights[index])
                listener?.onShow(index)
            } else {
                root.removeView(overlay)
                listener?.onDismiss()
            }
        }
    }

    private inner class Overlay(context: Context) : FrameLayout(context) {
        private val dim = Paint().apply { color = Color.argb(170, 0, 0, 0) }
        private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
        private val hole = RectF()
        private var shape: RectShape? = null

        init {
            setWillNotDraw(false)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        fun showStep(parameter: LighterParameter) {
            removeAllViews()
            val target = activity.findViewById<View>(parameter.highlightedViewId)
            val bounds = Rect()
            if (target != null && target.isShown) {
                target.getGlobalVisibleRect(bounds)
                val origin = IntArray(2).also { getLocationOnScreen(it) }
                bounds.offset(-origin[0], -origin[1])
            }
            // Any shape other than RectShape gets square corners and no padding in this stub,
            // whereas the library also draws its circle and oval shapes.
            shape = parameter.shape as? RectShape
            val padding = shape?.padding?.div(5f) ?: 0f
            hole.set(bounds.left - padding, bounds.top - padding, bounds.right + padding, bounds.bottom + padding)
            if (parameter.tipLayoutId != 0) {
                val tip = LayoutInflater.from(context).inflate(parameter.tipLayoutId, this, false)
                val screen = activity.window.decorView
                tip.measure(MeasureSpec.makeMeasureSpec(screen.width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(screen.height, MeasureSpec.AT_MOST))
                // Beside the highlighted view: above it for TOP, to its right for RIGHT, else below; moved
                // to the nearest place on screen where there is no room there.
                val (x, y) = when (parameter.tipViewRelativeDirection) {
                    LighterParameter.TOP -> hole.left to hole.top - tip.measuredHeight
                    LighterParameter.RIGHT -> hole.right to hole.top
                    else -> hole.left to hole.bottom
                }
                val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                params.leftMargin = x.toInt().coerceIn(0, maxOf(0, screen.width - tip.measuredWidth))
                params.topMargin = y.toInt().coerceIn(0, maxOf(0, screen.height - tip.measuredHeight))
                addView(tip, params)
            }
            invalidate()
        }

        override fun dispatchDraw(canvas: Canvas) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dim)
            if (!hole.isEmpty) canvas.drawRoundRect(hole, shape?.xRadius ?: 0f, shape?.yRadius ?: 0f, clear)
            super.dispatchDraw(canvas)
        }
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = Lighter(activity)
    }
}
