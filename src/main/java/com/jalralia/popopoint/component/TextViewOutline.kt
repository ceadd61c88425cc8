/*
 * A text view that draws outlined text. It reads an outline width ratio and colour from XML, then
 * in onDraw paints the text as a stroke in the outline colour and again as a fill on top. Changing
 * the text colour during drawing would request a redraw, so invalidate is muted while the outline
 * pass runs.
 */
package com.jalralia.popopoint.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.jalralia.popopoint.R

class TextViewOutline @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var outlineColor: Int = 0

    /**
     * A fraction of the text size, not pixels, and 0.1 when attrs exist but the attribute is
     * missing. For example, 48px text gives a 4.8px stroke.
     */
    private var outlineWidth: Float = 0f

    init {
        // If outlineColor is missing, the field keeps its initial value. A colour string
        // Color.parseColor cannot read makes it throw during construction.
        attrs?.let {
            //使用attrs中的AttributeSet对象来获取出来自定义属性的值
            val a = context.theme.obtainStyledAttributes(
                it,
                R.styleable.TextViewOutline,
                0, 0
            )
            //获取宽度
            outlineWidth = a.getFloat(
                R.styleable.TextViewOutline_outlineWidth, 0.1f
            )
            //获取颜色
            a.getString(
                R.styleable.TextViewOutline_outlineColor
            )?.let { color -> outlineColor = Color.parseColor(color) }
            a.recycle()

        }
    }

    private var drawingOutline = false

    /**
     * setTextColor inside onDraw calls invalidate. Skipping it while drawingOutline is set keeps
     * the outline pass from scheduling another draw, which would repeat endlessly.
     */
    override fun invalidate() {
        if (!drawingOutline) super.invalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val tp = paint
        tp.style = Paint.Style.STROKE
        tp.strokeWidth = tp.textSize * outlineWidth
        val textColor = tp.color
        drawingOutline = true
        setTextColor(outlineColor)
        super.onDraw(canvas)
        setTextColor(textColor)
        drawingOutline = false
        tp.style = Paint.Style.FILL
        // Drawn last with FILL so the fill covers the inner half of the centred stroke, leaving
        // the outline around the glyph edges.
        super.onDraw(canvas)
    }
}
