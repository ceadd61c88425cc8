/*
 * A title bar view that inflates layout_setting_view into itself, looks up its child views, then
 * applies the custom SettingTitleView attributes from XML. Those attributes set the title text,
 * the back icon drawable loaded through Glide, the point total text, and whether the back icon,
 * share icon and point total are shown. Everything is applied once at construction, and nothing
 * here updates the children afterwards.
 */
package com.jalralia.popopoint.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.jalralia.popopoint.R

class SettingTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Inflated with this as the parent, so the layout's views become children of this
     * ConstraintLayout. As a property initializer declared above init, it runs first, which
     * initView relies on.
     */
    val view: View = View.inflate(context, R.layout.layout_setting_view, this)
    private lateinit var settingTitle: TextViewOutline
    private lateinit var settingBackIcon: ImageView
    private lateinit var share: ImageView
    private lateinit var totalPoint: TextView
    private lateinit var totalPointBackground: LinearLayout


    init {
        // Must run before any attribute is applied, because the lateinit fields would throw if
        // read while still unassigned.
        initView()
        // When the view is created in code without attrs, nothing below runs and each child keeps
        // whatever the layout file sets.
        attrs?.let {
            //使用attrs中的AttributeSet对象来获取出来自定义属性的值
            val a = context.theme.obtainStyledAttributes(
                it,
                R.styleable.SettingTitleView,
                0, 0
            )
            settingTitle.text = a.getString(
                R.styleable.SettingTitleView_settingViewTitle
            )
            // Falls back to icon_back_circle when settingBackIcon is not given in XML.
            Glide.with(context)
                .load(
                    a.getResourceId(
                        R.styleable.SettingTitleView_settingBackIcon,
                        R.drawable.icon_back_circle
                    )
                )
                .into(settingBackIcon)
            totalPoint.text = a.getString(
                R.styleable.SettingTitleView_totalPoint
            )
            // Hidden views use INVISIBLE, not GONE, so they still take their space in the layout.
            // Each flag defaults to false when omitted.
            settingBackIcon.visibility = if (
                a.getBoolean(
                    R.styleable.SettingTitleView_settingViewBackIcon, false
                )
            )
                View.VISIBLE
            else
                View.INVISIBLE
            share.visibility = if (
                a.getBoolean(
                    R.styleable.SettingTitleView_isShare, false
                )
            )
                View.VISIBLE
            else
                View.INVISIBLE
            // isTotalPoint drives both the background container and the text, so they appear or
            // hide together.
            totalPointBackground.visibility = if (
                a.getBoolean(
                    R.styleable.SettingTitleView_isTotalPoint, false
                )
            )
                View.VISIBLE
            else
                View.INVISIBLE
            totalPoint.visibility = if (
                a.getBoolean(
                    R.styleable.SettingTitleView_isTotalPoint, false
                )
            )
                View.VISIBLE
            else
                View.INVISIBLE


            //一定记得释放TypedArray。创建一个 typedArray 资源在堆中。意味着，如果效不调用它的 recycle 方法。每次创建它时，都会独立的占一块内存空间，而这不是必须的。
            a.recycle()
        }
    }

    private fun initView() {
        settingTitle = view.findViewById(R.id.settingTitle)
        settingBackIcon = view.findViewById(R.id.settingBackIcon)
        totalPoint = view.findViewById(R.id.totalPoint)
        share = view.findViewById(R.id.share)
        totalPointBackground = view.findViewById(R.id.totalPointBackground)
    }


}
