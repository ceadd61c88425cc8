/*
 * Shows a food-court brand's branches as RecyclerView rows that can expand, each with a name,
 * point-accumulation status, phone, address and opening hours. The caller passes the branch list
 * through update and may set a fallback brand name and two optional listeners. bind reads these
 * values when each row is bound, so the brand name should be set before the rows are bound.
 * Tapping a row flips that branch's is_expanded flag and rebinds the row, which shows or hides the
 * detail block and swaps the arrow icon. Opening hours that form a seven-line weekly schedule are
 * rewritten by formatShopOpenTime into weekday labels that start from today.
 */
package com.jalralia.popopoint.adapter.foodCourt

import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.foodCourt.BranchInfo
import java.time.LocalDateTime
import timber.log.Timber

class BranchInfoAdapter: RecyclerView.Adapter<BranchInfoAdapter.ViewHolder>() {
    /**
     * Optional callbacks that run just before the dial or map intent starts; while null, nothing
     * is notified.
     */
    private var dialPhoneListener: OnItemClickListener? = null
    private var navMapListener: OnItemClickListener? = null
    /**
     * Replaced whole by update. Expansion state lives in each BranchInfo's is_expanded field, so
     * toggling a row changes the caller's objects.
     */
    private var list = listOf<BranchInfo>()
    /**
     * Shown in place of a null or blank branch_name. Setting it does not refresh rows that are
     * already bound.
     */
    private var brandName = ""
    /**
     * Carries no item data, so receivers only learn that a dial or map action happened.
     */
    interface OnItemClickListener {
        fun onClick()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_info_branch_restaurant, parent, false)
        view.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
        holder.view.setOnClickListener {
            // Expansion only toggles when more than one branch is listed. With a single branch,
            // is_expanded keeps whatever value it arrived with.
            if(itemCount > 1){ list[position].is_expanded = !list[position].is_expanded }
            // Rebinding re-runs bind, which reapplies the arrow icon and the detail visibility
            // from the flipped flag.
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int = list.size

    fun update(list: List<BranchInfo>) {
        this.list = list
        // Rebinds every row, because no diff is computed.
        notifyDataSetChanged()
    }

    fun setBrandName(brand: String){
        brandName = brand
    }

    fun setDialPhoneListener(newListener: OnItemClickListener){ dialPhoneListener = newListener }

    fun setNavMapListener(newListener: OnItemClickListener){ navMapListener = newListener }

    /**
     * Inner, so bind can read the adapter's brandName, listeners and itemCount.
     */
    inner class ViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        private val branchName: TextView = view.findViewById(R.id.branch_name)
        private val expand: View = view.findViewById(R.id.info_sub_item)
        private val phoneView: View = view.findViewById(R.id.info_phone)
        private val addressView: View = view.findViewById(R.id.info_location)
        private val timeView: View = view.findViewById(R.id.info_clock)
        private val phone: TextView = view.findViewById(R.id.tv_info_phone)
        private val address: TextView = view.findViewById(R.id.tv_info_location)
        private val time: TextView = view.findViewById(R.id.tv_info_clock)
        private val pointStatus: ImageView = view.findViewById(R.id.img_info_point_status)
        private val tvPointStatus: TextView = view.findViewById(R.id.tv_info_point_status)
        private val infoSubStatus: ImageView = view.findViewById(R.id.info_sub_status)

        fun bind(info: BranchInfo){
            branchName.text =
                if (info.branch_name.isNullOrBlank()) brandName
                else info.branch_name
            if(info.can_accumulate_point){
                tvPointStatus.text = view.resources.getString(R.string.restaurant_info_grand_point_yes)
                pointStatus.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_info_yes))
            }else{
                tvPointStatus.text = view.resources.getString(R.string.restaurant_info_grand_point_no)
                pointStatus.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_info_no))
            }

            // expand
            if(itemCount > 1){
                // The arrow appears only when rows can be toggled, which matches the click rule in
                // onBindViewHolder.
                infoSubStatus.visibility = View.VISIBLE
                infoSubStatus.setImageDrawable(
                    ContextCompat.getDrawable(view.context,
                        if(info.is_expanded) R.drawable.ic_arrow_up
                        else R.drawable.ic_arrow_down))
            }
            else{
                infoSubStatus.visibility = View.GONE
            }
            expand.visibility = if(info.is_expanded) View.VISIBLE else View.GONE

            // data
            // phone
            phone.text = info.phone_number?.takeIf { it.isNotEmpty() }
            // An empty phone number becomes null text, yet the row stays visible and can still be
            // tapped.
            phoneView.visibility = View.VISIBLE
            phoneView.setOnClickListener {
                val intent = Intent(Intent.ACTION_DIAL)
                // The number is read from the TextView at tap time, so it reflects the latest
                // bind.
                intent.data = Uri.parse("tel:${phone.text}")
                // notify listener
                dialPhoneListener?.onClick()
                // start
                phoneView.context.startActivity(intent)
            }

            // address
            address.text = info.address?.takeIf { it.isNotEmpty() }
            addressView.visibility = View.VISIBLE
            addressView.setOnClickListener{
                // A geo URI with 0,0 and a q parameter asks a map app to search for the encoded
                // address text rather than open a fixed coordinate.
                val gmmIntentUri = Uri.parse("geo:0,0?q=${Uri.encode(address.text.toString())}")
                val intent = Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // notify listener
                navMapListener?.onClick()
                // start
                addressView.context.startActivity(intent)
            }

            // time
            if (!info.open_time.isNullOrEmpty()) {
                // Literal backslash-n sequences in the stored text are turned into real line
                // breaks before the text is split.
                time.text = formatShopOpenTime(info.open_time.orEmpty().replace("\\n", "\n"))
                timeView.visibility = View.VISIBLE
            } else {
                // Clearing the text matters because views are recycled and may still hold a
                // previous branch's hours.
                time.text = ""
                timeView.visibility = View.GONE
            }

        }

        /**
         * Seven non-empty lines are treated as a weekly schedule, with any empty lines among them
         * dropped. It is relabelled by weekday and rotated to start at today, then a coloured
         * holiday notice is appended. Any other text is shown unchanged.
         */
        private fun formatShopOpenTime(source: String): SpannableStringBuilder{
            // init spannable builder
            lateinit var spannableBuilder: SpannableStringBuilder

            // Load and transform data
            val list: MutableList<String>? = source.split("\n").toMutableList()
            // The count ignores empty lines, so seven schedule lines padded with blank lines still
            // take this branch.
            when(list?.count { it.isNotEmpty() }){
                7 -> {
                    // reorder lines and label each day
                    if (list != null) {
                        // init variables
                        val result: MutableList<String> = mutableListOf()
                        val normalComponent = StringBuilder()
                        val todayComponent = StringBuilder()
                        // index of today, Monday = 0
                        val today = LocalDateTime.now().dayOfWeek.value - 1

                        // try format string
                        try {
                            // keep first line
                            val firstLine = list.removeAt(0)
                            // remove "" (useless items)
                            list.removeAll { it.isEmpty() }
                            // move first line to the end
                            list.add(firstLine)

                            // check size (valid) again
                            if(list.size == 7) {
                                // Once the first line is moved to the end, index 0 is labelled
                                // Monday and the first input line lands at index 6 as Sunday. The
                                // entry whose index equals today is labelled as today's hours
                                // instead of by its weekday name. If the first line was itself
                                // empty, the list holds eight entries, this check fails and result
                                // stays empty.
                                list.forEachIndexed { index, str ->
                                    when(index){
                                        today -> result.add("今日營業時間: $str")
                                        0 -> result.add("週一 $str")
                                        1 -> result.add("週二 $str")
                                        2 -> result.add("週三 $str")
                                        3 -> result.add("週四 $str")
                                        4 -> result.add("週五 $str")
                                        5 -> result.add("週六 $str")
                                        6 -> result.add("週日 $str")
                                    }
                                }
                            }
                        }
                        // catch exception
                        catch (e: Exception) {
                            // A failure in the list edits is logged, and result keeps whatever was
                            // added before it.
                            e.printStackTrace().also {
                                Timber.e("BranchInfo Parsing open time ERROR!!! $it")
                            }
                        }

                        // combine the final string, starting from today
                        result.forEachIndexed { index, s ->
                            if(index >= today)
                                // Worked example: on Wednesday today is 2, so entries 2 to 6 come
                                // first and entries 0 and 1 follow, giving Wednesday through
                                // Sunday, then Monday and Tuesday.
                                todayComponent.append("$s\n")
                            else
                                normalComponent.append("$s\n")
                        }
                        todayComponent.append(normalComponent)

                        // convert to string
                        val sourceStr = todayComponent.toString()
                        // set builder
                        spannableBuilder = SpannableStringBuilder(sourceStr)
                        // paint red text
                        spannableBuilder
                            .append("(如遇特殊假期營業時間會有變動)")
                            .apply {
                                // The span runs from the end of the schedule to the end of the
                                // builder, so only the appended notice is coloured.
                                // Exclusive-inclusive means any text appended later at the end
                                // would take the colour too.
                                setSpan(
                                    ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.red)),
                                    sourceStr.length, spannableBuilder.length, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE
                                )
                            }

                    }

                }
                else ->{
                    // Free-form hours are aligned to the start of the view.
                    time.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    spannableBuilder = SpannableStringBuilder(source)
                }
            }
            return spannableBuilder
        }
    }

}
