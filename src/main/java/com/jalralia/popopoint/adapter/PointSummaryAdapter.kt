/*
 * Shows a grid of brand point-balance cards, each sized to a fraction of the list's container. The
 * caller supplies balances with update, may then attach expiring-point totals with
 * appendExpirePoint, and registers a click listener with onMenuClick. Each bind looks up the
 * brand's reward and logo in SharedPreferenceUtils.brands by matching brand_id, and picks
 * sub-brand text from a fixed id table.
 */
package com.jalralia.popopoint.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.ExpirePoint
import com.jalralia.popopoint.model.Point
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util

class PointSummaryAdapter : RecyclerView.Adapter<PointSummaryAdapter.ViewHolder>() {

    /**
     * Receives the Point of the card whose wallet area was tapped.
     */
    interface OnMenuClickListener {
        fun onClick(point: Point)
    }

    /**
     * Replaced as a whole by update and appendExpirePoint, then fully redrawn with
     * notifyDataSetChanged.
     */
    private var list = listOf<Point>()

    /**
     * Read when a click happens, not when a card binds, so a listener set after cards are shown
     * still receives clicks.
     */
    private var onMenuClickListenerImp: OnMenuClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_brand, parent, false)

        val cardView = view.findViewById<CardView>(R.id.cardView)
        cardView.layoutParams = cardView.layoutParams.apply {
            // The width is 46% of the RecyclerView's parent as measured when the holder is
            // created. For example, a 1000px container gives 460px cards. The cast requires that
            // parent to be a ViewGroup.
            this.width = ((parent.parent as ViewGroup).width * 0.46).toInt()
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        return ViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    fun update(list: List<Point>) {
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * Works on the list already set by update, so it must be called after update. Brands with no
     * expiring entry are set to 0.
     */
    fun appendExpirePoint(list: List<ExpirePoint>) {
        val pointMap = hashMapOf<String, Double>()
        list.forEach {
            pointMap[it.brand_id] = (pointMap[it.brand_id] ?: 0.0) + it.point.toDouble()
        }

        // Only the list is copied. The Point objects are the same instances, so expirePoints
        // changes are also visible to whoever passed them to update.
        val newList = this.list.toMutableList()
        newList.forEach {
            it.expirePoints = pointMap[it.brand_id]?.toInt() ?: 0
        }
        this.list = newList
        notifyDataSetChanged()
    }

    fun onMenuClick(onMenuClickListener: OnMenuClickListener) {
        onMenuClickListenerImp = onMenuClickListener
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val wallet = view.findViewById<ConstraintLayout>(R.id.walletCL)
        private val brandName = view.findViewById<AppCompatTextView>(R.id.tvBrandName)
        private val brandKeyWord = view.findViewById<TextView>(R.id.tvBrandKeyWord)
        private val points = view.findViewById<TextView>(R.id.tvBrandPoint)
        private val expirePoints = view.findViewById<TextView>(R.id.tvExpirePoint)
        private val isFollowed = view.findViewById<ImageView>(R.id.imgFollowed)
        private val brandReward = view.findViewById<TextView>(R.id.tvBrandReward)
        private val logo = view.findViewById<ImageView>(R.id.brandLogo)

        fun bind(point: Point) {
            // Set again on every bind, so a recycled holder reports its current point rather than
            // the one it showed before.
            wallet.setOnClickListener(object : OnClickListenerWrapper(itemView.context) {
                override fun onClick(v: View) {
                    super.onClick(v)
                    onMenuClickListenerImp?.onClick(point)
                }
            })

            SharedPreferenceUtils.brands.find { it.id == point.brand_id }.also {
                val reward = it?.reward?.replace("%", "")?.toDouble()?.toInt()
                brandReward.text = if (reward == null) "" else SpannableString(
                    "${
                        reward
                    }%"
                ).apply {
                    // Shrinks only the trailing "%" to half size. For "12%", the span covers index
                    // 2 to 3.
                    setSpan(
                        RelativeSizeSpan(0.5f),
                        this.length - 1,
                        this.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // Repeats the same brand lookup. A missing brand passes a null model to Glide.
            Glide.with(itemView)
                .load(SharedPreferenceUtils.brands.find { it.id == point.brand_id }?.small_logo)
                .into(logo)
            brandName.text = point.brand_name
            // Shows confirmed_point only. Expiring points are shown separately below.
            points.text = Util.formatFloat(point.confirmed_point.toFloat())
            brandKeyWord.text = getSubBrandText(point.brand_id)
            isFollowed.visibility = if (point.isFollowed) View.VISIBLE else View.GONE
            // Any nonzero value, negative included, is shown through the wallet_expire_point
            // format string.
            if (point.expirePoints != 0) {
                expirePoints.visibility = View.VISIBLE
                expirePoints.text = String.format(
                    itemView.context.getString(R.string.wallet_expire_point), point.expirePoints
                )
            } else {
                // INVISIBLE rather than GONE keeps the card's height the same whether or not it
                // has expiring points.
                expirePoints.visibility = View.INVISIBLE
            }
        }
    }

    // Sub-brand names or cuisine category shown under a brand, keyed by brand id
    private fun getSubBrandText(id: String) = when (id) {
        "1" -> "五月花／橘子工坊／植淨美／柔情／得意"
        "2" -> "澎澎／澎澎MAN／白鴿／泡舒／白帥帥／566／莎啦莎啦／萌髮／全植媽媽／嚕啦啦／加氛／JUMP MAN"
        "3" -> "萬歲牌／元本山／可樂果／卡迪那／滿天星／寶咖咖／荷卡廚坊／聯華生醫／KGCHECK"
        "4" -> "大成鮮蛋／大成安心雞／大成安心購／享點子-欣光食品／舒迷／花米廚房／鹿野土雞／大成雞本享受／慢熬雞精／安心巧廚／家傳雞肉餃子／桐德黑豬肉／咕咕鮮雞派／塔塔酥／花雞丸／根島生態蝦"
        "5" -> "TTL"
        "6" -> "沙威隆／菲蘇德美／天工／蒂克"
        "7" -> "究好豬"
        "8" -> "金博家／辣椒先生／蔥蔥回魂／英雄淚／豬對油／金博家家傳系列／金博家極品系列"
        "9" -> "金蘭"
        "10" -> "霓淨思"
        "11" -> "老媽拌麵"
        "12" -> "林鳳營／萬丹"
        "18" -> "義美"
        "19" -> "Avier"
        "20" -> "優身學"
        "21" -> "台鹽／綠迷雅／Taiyen Beauty／絲易康／蓓舒美"
        "22" -> "黑松 : C&C / 茶尋味"
        "23" -> "家鄉 : 香吉士 / 老北京 / 香奈 / 5.0啤酒 / 歐廷格 / 七色鳥 / 神鷹 / 利\u9039民 / 小胖卡 / 冰靈"
        "100001" -> "飲料飲品"
        "100022", "100031" -> "中式料理"
        "100002", "100004", "100006" -> "美式料理"
        "100003", "100030", "100032" -> "泰式料理"
        "100005" -> "日式料理/中式料理"
        "100013", "100016" -> "日式料理"
        "100007" -> "鍋物料理"
        "100008" -> "咖啡和茶/台灣美食"
        "100009" -> "日式料理"
        "100010" -> "飲料飲品"
        "100011" -> "咖啡和茶/甜點"
        "100012" -> "甜點"
        "100014" -> "甜點"
        "100015" -> "飲料飲品"
        "100017" -> "健康美食"
        "100018" -> "飲料飲品"
        "100019" -> "早餐和早午餐"
        "100020" -> "越南美食"
        "100021" -> "越南美食"
        "100023" -> "泰式料理"
        "100024" -> "咖啡和茶"
        "100025" -> "餐酒館"
        "100026" -> "早餐和早午餐"
        "100027" -> "飲料飲品"
        "100028" -> "飲料飲品"
        "100029" -> "港式美食"
        else -> ""
    }
}
