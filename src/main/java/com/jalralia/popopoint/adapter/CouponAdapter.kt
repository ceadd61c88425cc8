/*
 * Shows Coupon rows in a RecyclerView using layout_voucher, filling in the title, a countdown
 * badge, a date line, a brand logo or name, and an image for each row. update resolves each
 * coupon's ticket by ticket_id from the tickets cached in SharedPreferenceUtils and stores the
 * isUsed and isExpire flags, which apply to the whole list, then redraws. bind reads those flags,
 * so they take effect only through update. Taps on a card go to the listener given to onClick.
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
import org.koin.core.component.KoinComponent

class CouponAdapter : RecyclerView.Adapter<CouponAdapter.ViewHolder>(), KoinComponent {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val voucherCard: MaterialCardView = view.findViewById(R.id.voucherCard)
        private val img: ShapeableImageView = view.findViewById(R.id.itemImg)
        private val itemName: TextView = view.findViewById(R.id.voucherItemName)
        private val expireTime: TextView = view.findViewById(R.id.voucherExpireTime)

        private val typeLogo: ImageView = view.findViewById(R.id.typeLogo)
        private val typeText: TextView = view.findViewById(R.id.typeText)
        private val expire: TextView = view.findViewById(R.id.taskTimeLimit)

        fun bind(coupon: Coupon) {
            itemName.text = coupon.ticket?.title

            // endDate is midnight at the start of the day after expiry, so time is the whole days
            // left until then. For example, with expiry two days ahead and the time now noon, 60
            // hours remain, giving 2.
            val endDate = getEndDate(coupon)
            val time = checkExpireDate(endDate)

            // In an expired list the badge is always hidden, whatever the day count.
            if (isExpire) {
                expire.visibility = View.INVISIBLE
            } else {
                // 1 to 3 shows a day countdown, and 0 shows the closing-today text; larger or
                // negative counts hide the badge.
                if (time in 1..3) {
                    expire.visibility = View.VISIBLE
                    expire.text = "倒數${time}天"
                } else if (time == 0L) {
                    expire.visibility = View.VISIBLE
                    expire.text = "今天即將截止"
                } else {
                    expire.visibility = View.INVISIBLE
                }
            }

            if (coupon.expiry_date.isNullOrEmpty()) {
                expireTime.visibility = View.INVISIBLE
            } else {
                expireTime.visibility = View.VISIBLE
                // Used lists show purchase_date in colorPrimaryDark, while other lists show
                // expiry_date in grey500; the date string fills the resource's format placeholder.
                val res = if (isUsed) R.string.wallet_coupon_used else R.string.wallet_coupon_expire
                val time = if (isUsed) coupon.purchase_date else coupon.expiry_date
                val color = if (isUsed) itemView.context.getColor(R.color.colorPrimaryDark) else itemView.context.getColor(
                    R.color.grey500)
                expireTime.text = String.format(itemView.context.getString(res), time)
                expireTime.setTextColor(color)
            }

            Glide.with(itemView)
                .load(coupon.ticket?.content_img)
                .into(img)
            typeSwitch(coupon)
            voucherCard.setOnClickListener(object : OnClickListenerWrapper(itemView.context) {
                override fun onClick(v: View) {
                    super.onClick(v)
                    onItemClickListener?.onClick(coupon)
                }
            })
        }

        private fun typeSwitch(coupon: Coupon) {
            when (coupon.ticket?.type) {
                Ticket.TicketType.TYPE_PANDA -> {
                    logoVisible(true)
                    Glide.with(itemView)
                        .load(R.drawable.coupon_foodpanda)
                        .into(typeLogo)
                }
                Ticket.TicketType.TYPE_FAMILY -> {
                    logoVisible(true)
                    Glide.with(itemView)
                        .load(R.drawable.coupon_family)
                        .into(typeLogo)
                }
                else -> {
                    logoVisible(false)

                    // Matches the coupon's brand_id against the cached brands; with no match the
                    // text is set to null and shows empty.
                    val brand = SharedPreferenceUtils.brands.find { it.id == coupon.brand_id }
                    typeText.text = brand?.eshop_name
                }
            }
        }

        /**
         * The logo is made INVISIBLE so it keeps its space, while the text is GONE and frees its
         * space.
         */
        private fun logoVisible(isLogoVisible: Boolean) {
            if (isLogoVisible) {
                typeLogo.visibility = View.VISIBLE
                typeText.visibility = android.view.View.GONE
            } else {
                typeLogo.visibility = View.INVISIBLE
                typeText.visibility = android.view.View.VISIBLE
            }
        }
    }

    interface OnItemClickListener {
        fun onClick(coupon: Coupon)
    }

    private var list: List<Coupon> = listOf()

    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Both flags cover every row of the current list and are replaced on each update call.
     */
    private var isUsed: Boolean = false
    private var isExpire: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_voucher, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    fun update(list: List<Coupon>, isUsed: Boolean = false, isExpire: Boolean = false) {
        // Each coupon is copied with ticket set to the first ticket, across all cached ticket
        // groups, whose id equals ticket_id. If none matches, ticket is null, so the title and
        // image are null and typeSwitch takes the brand-name branch.
        this.list = list.map {
            it.copy(
                ticket = SharedPreferenceUtils.tickets.map { ticket -> ticket.tickets }.flatten().find { ticket ->
                    ticket.id == it.ticket_id
                }
            )
        }
        this.isUsed = isUsed
        this.isExpire = isExpire
        notifyDataSetChanged()
    }

    fun onClick(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Divides the millisecond gap by 86,400,000 and truncates, so a 36-hour gap gives 1 and a
     * 20-hour gap gives 0.
     */
    private fun checkExpireDate(date: Date): Long {
        val today = Calendar.getInstance().time
        val diffInMill: Long = date.time - today.time
        return (diffInMill / (1000 * 60 * 60 * 24))
    }

    /**
     * Parses expiry_date as yyyy-MM-dd and moves one day on, so the coupon still counts as valid
     * through its whole expiry day.
     */
    private fun getEndDate(coupon: Coupon): Date {
        try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            val calendar = Calendar.getInstance()
            calendar.time = dateFormat.parse(coupon.expiry_date)

            if (coupon.expiry_date.isNullOrEmpty()) {
                calendar.add(Calendar.DATE, 60)
            } else {
                calendar.add(Calendar.DATE, 1)
            }
            return calendar.time
        } catch (e: Exception) {
            e.printStackTrace()
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, 60)
            return calendar.time
        }
    }
}
