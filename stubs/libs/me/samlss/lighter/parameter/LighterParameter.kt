// Stand-in for the Lighter highlight library (not served here): what to highlight and which tip to
// show beside it.
package me.samlss.lighter.parameter

import me.samlss.lighter.shape.LighterShape
import me.samlss.lighter.shape.RectShape

class LighterParameter private constructor(
    val highlightedViewId: Int,
    val shape: LighterShape,
    val tipLayoutId: Int,
    val tipViewRelativeDirection: Int
) {
    class Builder {
        private var viewId = 0
        private var shape: LighterShape = RectShape(0f, 0f, 0f)
        private var tipLayoutId = 0
        private var direction = BOTTOM

        fun setHighlightedViewId(id: Int) = apply { viewId = id }
        fun setLighterShape(shape: LighterShape) = apply { this.shape = shape }
        fun setTipLayoutId(id: Int) = apply { tipLayoutId = id }
        fun setTipViewRelativeDirection(direction: Int) = apply { this.direction = direction }
        fun build() = LighterParameter(viewId, shape, tipLayoutId, direction)
    }

    companion object {
        /**
         * This stub places a LEFT tip below the view, while the library puts it to the left.
         */
        const val LEFT = 0
        const val TOP = 1
        const val RIGHT = 2
        const val BOTTOM = 3
    }
}
