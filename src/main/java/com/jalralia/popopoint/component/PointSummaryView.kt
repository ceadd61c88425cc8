/*
 * Inflates the point-summary layout into this ConstraintLayout so the summary can be placed in
 * XML; it keeps no state and adds no methods, so what it shows comes from the layout file.
 */
package com.jalralia.popopoint.component

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalralia.popopoint.R

/**
 * 搭配後的點數總結
 */
class PointSummaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    val view = View.inflate(context, R.layout.layout_point_summary, this)

    init {
        if (attrs != null) {
            val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.PointSummaryView, 0, 0)

            ta.recycle()
        }
    }
}
