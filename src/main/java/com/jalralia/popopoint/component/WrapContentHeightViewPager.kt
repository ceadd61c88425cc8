/*
 * A ViewPager whose height follows its tallest page. onMeasure measures each attached child with
 * the given width and no height limit, then passes that maximum to ViewPager as an exact height.
 */
package com.jalralia.popopoint.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class WrapContentHeightViewPager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxHeight = 0
        var heightMeasureSpecCustom: Int
        val childCount = this.childCount

        for (index in 0 until childCount) {
            val child: View = this.getChildAt(index)
            child.measure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            val getMeasuredHeight: Int = child.measuredHeight
            if (getMeasuredHeight > maxHeight) {
                maxHeight = getMeasuredHeight
            }
        }
        // The incoming heightMeasureSpec is not used. For example, children of 200, 350 and 120px
        // give exactly 350, and with no children the pager measures 0 high.
        heightMeasureSpecCustom = MeasureSpec.makeMeasureSpec(
            maxHeight,
            MeasureSpec.EXACTLY
        )
        super.onMeasure(widthMeasureSpec, heightMeasureSpecCustom)
    }
}
