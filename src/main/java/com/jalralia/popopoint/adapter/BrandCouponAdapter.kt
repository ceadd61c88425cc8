/*
 * Lists coupons grouped under brand headers in one RecyclerView. update files coupons by brand
 * name into a TreeMap, so headers come in sorted name order, and getItemCount, getViewType and
 * getItem each walk that map to turn a flat position into a brand name or a coupon.
 * CouponViewHolder fills a voucher card with title, expiry text, a days-left badge and a logo or
 * shop name picked by ticket type, and a card tap goes to the listener from setOnClickListener.
 */
package com.jalralia.popopoint.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.Coupon
import com.jalralia.popopoint.model.Ticket
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TreeMap

class BrandCouponAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Keys are brand names and values that brand's coupons; each brand yields one header row
     * followed by its coupon rows.
     */
    private val map = TreeMap<String, List<Coupon>>()

    private var onItemClickListener: OnItemClickListener? = null

    companion object {
        const val VIEW_TYPE_BRAND_NAME = 1
        const val VIEW_TYPE_COUPON = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == VIEW_TYPE_BRAND_NAME) {
            BrandNameViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.rv_coupon_brand_name, parent, false)
            )
        } else {
            CouponViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_voucher, parent, false)
            )
        }

    override fun getItemCount(): Int {
        // Example: {"A": [c1, c2], "B": [c3]} gives 2 headers plus 3 coupons, so 5 rows; the sum
        // is recomputed on every call.
        val brandNameCount = map.keys.size
        val couponCount = map.values.flatten().size
        return brandNameCount + couponCount
    }

    override fun getItemViewType(position: Int) = getViewType(position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder type came from getViewType at the same position, so getItem returns a String
        // for a header row and a Coupon for a coupon row.
        if (holder is BrandNameViewHolder)
            holder.bind(getItem(position) as String)
        if (holder is CouponViewHolder)
            holder.bind(getItem(position) as Coupon)
    }

    fun update(list: List<Coupon>) {
        map.clear()
        val brands = SharedPreferenceUtils.brands
        list.forEach { coupon ->
            val brandName = brands.find { brand ->
                brand.id == coupon.brand_id
            }?.name ?: ""
            // Every list stored here is built with mutableListOf, so the cast succeeds and later
            // coupons of the same brand are appended in input order.
            val coupons = (map[brandName] as? MutableList) ?: mutableListOf()
            coupons.add(coupon)
            map[brandName] = coupons
        }
        notifyDataSetChanged()
    }

    fun setOnClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    class BrandNameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.tvBrandName)
        fun bind(name: String) {
            this.name.text = name
        }
    }

    inner class CouponViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val voucherCard: MaterialCardView = view.findViewById(R.id.voucherCard)
        private val img: ShapeableImageView = view.findViewById(R.id.itemImg)
        private val itemName: TextView = view.findViewById(R.id.voucherItemName)
        private val expireTime: TextView = view.findViewById(R.id.voucherExpireTime)
        private val typeLogo: ImageView = view.findViewById(R.id.typeLogo)
        private val typeText: TextView = view.findViewById(R.id.typeText)
        private val expire: TextView = view.findViewById(R.id.taskTimeLimit)

        fun bind(coupon: Coupon) {
            itemName.text = coupon.ticket?.title
            if (coupon.expiry_date.isNullOrEmpty()) {
                expireTime.visibility = View.INVISIBLE
            } else {
                expireTime.visibility = View.VISIBLE
                expireTime.text =
                    String.format(
                        itemView.context.getString(R.string.wallet_coupon_expire),
                        coupon.expiry_date
                    )
            }
            Glide.with(itemView).load(coupon.ticket?.content_img).centerInside().into(img)

            //以下為到期時間的顯示
            val endData = getEndDate(coupon)
            // Whole days left, truncated: 1 to 3 shows a days-left badge, 0 shows the closes-today
            // text, and more than 3 hides the badge.
            val remainTime = checkExpireDate(endData)

            when (remainTime) {
                in 1..3 -> {
                    expire.visibility = View.VISIBLE
                    expire.text = "剩餘" + remainTime + "天"
                }
                0L -> {
                    expire.visibility = View.VISIBLE
                    expire.text = "今天即將截止"
                }
                else -> if (remainTime > 3) {
                    expire.visibility = View.INVISIBLE
                }
            }

            typeSwitch(coupon)
            voucherCard.setOnClickListener(object :
                OnClickListenerWrapper(itemView.context) {
                override fun onClick(view: View) {
                    super.onClick(view)
                    // The listener is read at tap time; with none set, only the wrapper's own
                    // onClick runs.
                    onItemClickListener?.onClick(coupon)
                }
            })
        }

        private fun typeSwitch(coupon: Coupon) {
            // TYPE_PANDA and TYPE_FAMILY show a fixed drawable logo; the listed shop types hide
            // the logo and show the matching brand's eshop_name instead, blank if no brand
            // matches; any other type leaves both views as they were.
            when (coupon.ticket?.type) {
                Ticket.TicketType.TYPE_PANDA -> {
                    logoVisible(true)
                    Glide.with(itemView).load(R.drawable.coupon_foodpanda).into(typeLogo)
                }
                Ticket.TicketType.TYPE_FAMILY -> {
                    logoVisible(true)
                    Glide.with(itemView).load(R.drawable.coupon_family).into(typeLogo)
                }
                Ticket.TicketType.TYPE_E_SHOP_PRODUCT,
                Ticket.TicketType.TYPE_EC,
                Ticket.TicketType.TYPE_ONLY_COUPON,
                Ticket.TicketType.TYPE_BUNDLE,
                Ticket.TicketType.TYPE_OFF_LINE,
                Ticket.TicketType.TYPE_EC_SHOPEE,
                Ticket.TicketType.TYPE_E_SHOP_PRODUCT_SHOPEE,
                -> {
                    logoVisible(false)
                    val brands = SharedPreferenceUtils.brands
                    typeText.text = brands.find { brand ->
                        brand.id == coupon.brand_id
                    }?.eshop_name
                }
                else -> {}
            }
        }

        private fun logoVisible(isLogoVisible: Boolean) {
            // With the logo shown the text is GONE and takes no space, while with the text shown
            // the logo keeps its space as INVISIBLE.
            if (isLogoVisible) {
                typeLogo.visibility = View.VISIBLE
                typeText.visibility = View.GONE
            } else {
                typeLogo.visibility = View.INVISIBLE
                typeText.visibility = View.VISIBLE
            }
        }
    }

    interface OnItemClickListener {
        fun onClick(coupon: Coupon)
    }

    private fun getViewType(position: Int): Int {
        // Counts the position down once per header and once per coupon in map order, and the row
        // where it hits -1 sets the type: in the {"A": [c1, c2], "B": [c3]} example, position 3
        // hits -1 at B's header. The loop runs past the match, and 0 is returned if no row
        // matches.
        var adjustedPosition = position
        var viewType = 0
        for (name in map.keys) {
            if (--adjustedPosition == -1) {
                viewType = VIEW_TYPE_BRAND_NAME
            }

            map[name]?.forEach { _ ->
                if (--adjustedPosition == -1) {
                    viewType = VIEW_TYPE_COUPON
                }
            }
        }
        return viewType
    }

    private fun getItem(position: Int): Any {
        // Uses the same countdown as getViewType, so both agree on every position; position 2 in
        // that example gives c2.
        var adjustedPosition = position
        var item: Any = 0
        for (name in map.keys) {
            if (--adjustedPosition == -1) {
                item = name
            }

            map[name]?.forEach { coupon ->
                if (--adjustedPosition == -1) {
                    item = coupon
                }
            }
        }
        return item
    }

    private fun checkExpireDate(data: Date): Long {
        val currentDate = Calendar.getInstance().time
        // Long division by 86,400,000 truncates toward zero: 30 hours left gives 1, 20 hours left
        // gives 0, and 20 hours past also gives 0.
        val diff = data.time.minus(currentDate.time)
        return diff / (1000 * 60 * 60 * 24)
    }

    private fun getEndDate(coupon: Coupon): Date {
        return try {
            // The date is parsed at local midnight and moved one day on, so the coupon counts
            // through its whole expiry day: an expiry of today seen at 15:00 leaves 9 hours, which
            // is 0 days.
            val date = SimpleDateFormat("yyyy-MM-dd")
            val c = Calendar.getInstance()
            c.time = date.parse(coupon.expiry_date)

            val d = if (coupon.expiry_date == null) {
                c.add(Calendar.DATE, 60)
                c
            } else {
                c.add(Calendar.DATE, 1)
                c
            }
            d.time
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            val c = Calendar.getInstance()
            c.add(Calendar.DATE, 60)
            c.time
        }
    }

}
