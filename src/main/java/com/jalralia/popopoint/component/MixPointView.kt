/*
 * Lets the user pick how many points to take from a restaurant's balance, either by dragging a
 * SeekBar or by typing in a text field, and holds the choice in tenths of a point in
 * selectedPoints. The constructor reads the starting values from XML, setNameAndPoints and
 * setSelectedPoints update them from code, and changeInputType switches which control is visible
 * and refills it from selectedPoints. getSelectedPoints returns the stored tenths, not whole
 * points.
 */
package com.jalralia.popopoint.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalralia.popopoint.R
import com.jalralia.popopoint.utils.Util

/**
 * 品牌點數搭配 口袋點數
 */
class MixPointView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    val view = View.inflate(context, R.layout.layout_mix_point, this)

    //是否拖動調整
    private var isAdjustByProgress = true

    //拖動/輸入 調整後的點數
    private var selectedPoints = 0

    private lateinit var tvRestaurantInfo : TextView
    private lateinit var tvSelectedPoints : TextView
    private lateinit var progressBar : SeekBar
    private lateinit var etInputPointAmount : EditText
    private lateinit var mixPointLayout : ConstraintLayout
    private lateinit var tvZero : TextView
    private lateinit var changeInputType : TextView

    init {
        // This must run first, because every lateinit view below is assigned here and touching one
        // earlier throws.
        initView()
        attrs?.let {
            val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.MixPointView, 0, 0)

            isAdjustByProgress = ta.getBoolean(1, true)
            // This local shadows the field; the field is set from it in tenths below.
            val selectedPoints = ta.getFloat(0, 0f)
            val hasPointAmount = ta.getFloat(2, 0f)
            val restaurantName = ta.getString(3)

            tvRestaurantInfo.text = "${restaurantName}點 剩餘${Util.formatFloat(hasPointAmount)}點"
            tvSelectedPoints.text = "已選擇${Util.formatFloat(selectedPoints)}點"
            // progress is kept in tenths of a point
            progressBar.max = (hasPointAmount * 10).toInt()
            // Example: a balance of 12.3 and a selection of 2.5 give max 123 and progress 25;
            // toInt truncates, so 0.05 becomes 0.
            progressBar.progress = (selectedPoints * 10).toInt()
            this.selectedPoints = (selectedPoints * 10).toInt()
            etInputPointAmount.setText(selectedPoints.toString())
            mixPointLayout.isActivated = (selectedPoints.toInt() != 0)

            //顯示拖動/輸入
            if (isAdjustByProgress) {
                progressBar.visibility = VISIBLE
                tvSelectedPoints.visibility = VISIBLE
                tvZero.visibility = VISIBLE
                // INVISIBLE rather than GONE keeps the hidden controls' space, so the layout does
                // not shift when the mode changes.
                etInputPointAmount.visibility = INVISIBLE
            } else {
                progressBar.visibility = INVISIBLE
                tvSelectedPoints.visibility = INVISIBLE
                tvZero.visibility = INVISIBLE
                etInputPointAmount.visibility = VISIBLE
            }

            ta.recycle()
        }

    }

    private fun initView(){
        tvRestaurantInfo = view.findViewById(R.id.tvRestaurantInfo)
        tvSelectedPoints = view.findViewById(R.id.tvSelectedPoints)
        progressBar = view.findViewById(R.id.progressBar)
        etInputPointAmount = view.findViewById(R.id.etInputPointAmount)
        mixPointLayout = view.findViewById(R.id.mixPointLayout)
        tvZero = view.findViewById(R.id.tvZero)
        changeInputType = view.findViewById(R.id.changeInputType)
    }

    fun getSelectedPoints() : Int { return selectedPoints }

    fun setNameAndPoints(name : String, points : Float){
        // Only the SeekBar limit and the label change here; selectedPoints is kept, and the label
        // shows the raw float instead of going through Util.formatFloat.
        progressBar.max = (points * 10).toInt()
        tvRestaurantInfo.text = "${name}點 剩餘${points}點"
    }

    /**
     * Takes tenths of a point: 37 sets progress 37, activates the layout and labels the choice as
     * 3.7 via Util.formatFloat. The text field keeps its old text until changeInputType switches
     * to it.
     */
    fun setSelectedPoints(points : Int) {
        selectedPoints = points
        progressBar.progress = selectedPoints
        mixPointLayout.isActivated = (selectedPoints != 0)
        tvSelectedPoints.text = "已選擇${Util.formatFloat(selectedPoints / 10f)}點"
    }

    //切換輸入方式：「拖動」或是「輸入」調整
    fun changeInputType(){
        // Each call flips the mode and fills the newly shown control from selectedPoints, so a
        // value set while the other control was shown carries over.
        isAdjustByProgress = !isAdjustByProgress
        if (isAdjustByProgress){
            //拖動調整
            progressBar.visibility = VISIBLE
            tvSelectedPoints.visibility = VISIBLE
            tvZero.visibility = VISIBLE
            etInputPointAmount.visibility = INVISIBLE
            progressBar.progress = selectedPoints
            changeInputType.text = "手動輸入"
        }else{
            //手動輸入調整
            progressBar.visibility = INVISIBLE
            tvSelectedPoints.visibility = INVISIBLE
            tvZero.visibility = INVISIBLE
            etInputPointAmount.visibility = VISIBLE
            etInputPointAmount.setText(Util.formatFloat(selectedPoints / 10f))
            changeInputType.text = "手動調整"
        }
    }
}
