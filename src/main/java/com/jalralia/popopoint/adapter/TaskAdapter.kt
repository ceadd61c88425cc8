/*
 * Shows a mixed list of time-limited tasks, common missions and scheduled missions in one
 * RecyclerView, each with its own card layout. Callers append items through update, which drops
 * tasks that ended more than 14 days ago, reorders the whole list by one of two sort rules and
 * redraws. clear empties the list first when a fresh list is wanted. getItemViewType turns each
 * item's class into a view type, onCreateViewHolder picks a holder from that number, and
 * onBindViewHolder casts the item to the type that holder expects. All holders share the adapter's
 * click listener, the per-mission collapse map and the set of card widths used to size task
 * images.
 */
package com.jalralia.popopoint.adapter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.imageview.ShapeableImageView
import com.jalralia.popopoint.R
import com.jalralia.popopoint.enum_.MissionModule
import com.jalralia.popopoint.enum_.MissionStatus
import com.jalralia.popopoint.model.Children
import com.jalralia.popopoint.model.CommonMission
import com.jalralia.popopoint.model.MissionBasicInfo
import com.jalralia.popopoint.model.ScheduleMission
import com.jalralia.popopoint.model.Task
import com.jalralia.popopoint.model.TaskBasicInfo
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.floor

class TaskAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_TIME_LIMIT = 1
        private const val TYPE_GENERAL = 2

        /**
         * Only the hashCode of these strings is used, as the view types matched in
         * onCreateViewHolder. getItemViewType builds its numbers from MissionModule values, so the
         * two must hash the same for the common and scheduled layouts to be chosen.
         */
        private const val MODULE_COMMON = "mission_common"
        private const val MODULE_SCHEDULED = "mission_scheduled"
    }


    /**
     * Every holder reads this at click time, so setting it after binding still takes effect. While
     * it is null, taps do nothing.
     */
    private var onTaskClickListenerImp: OnTaskClickListener? = null
    /**
     * Holds the items in display order after the last sort; update appends to it rather than
     * replacing it.
     */
    private val list = mutableListOf<TaskBasicInfo>()
    /**
     * Keyed by scheduled-mission id, where true means the child list is collapsed. A missing entry
     * counts as expanded, and entries survive rebinding and clear.
     */
    private val collapseMap = HashMap<String, Boolean>()
    /**
     * Collects every card width seen when a task image loads, across all time-limit holders. The
     * largest value sets the width of every later task image.
     */
    private val cardWidthSet = mutableSetOf<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Matches the hash from getItemViewType against each module string. Any other number,
        // TYPE_TIME_LIMIT included, gets the time-limit layout.
        return when (viewType) {
            MODULE_COMMON.hashCode() -> {
                WeiChuanViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.weichuan_general_task, parent, false)
                )
            }
            MODULE_SCHEDULED.hashCode() -> {
                IMeiViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.i_mei_general_task, parent, false)
                )
            }
            else -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.layout_time_limit_task, parent, false)
                // The parent's width is read once, when the holder is created, and kept as the
                // fallback width for its image. It is 0 if the RecyclerView has not been laid out
                // yet.
                val width = parent.width
                return TimeLimitViewHolder(view, width)
            }
        }
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Bound holders are not returned to the pool. This keeps the grey text, removed click
        // listeners and visible banners that bind sets only in some branches from carrying over to
        // another item.
        holder.setIsRecyclable(false)
        when(holder) {
            is TimeLimitViewHolder -> {
                holder.bind(list[position] as Task)
            }
            is WeiChuanViewHolder -> {
                holder.bind(list[position] as CommonMission)
            }
            is IMeiViewHolder -> {
                holder.bind(list[position] as ScheduleMission)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A Task maps to TYPE_TIME_LIMIT. Any other MissionBasicInfo that is neither common nor
        // scheduled uses the hash of its own module value.
        return when {
            list[position] is Task -> TYPE_TIME_LIMIT
            list[position] is CommonMission -> {
                MissionModule.COMMON.value.hashCode()
            }
            list[position] is ScheduleMission -> {
                MissionModule.SCHEDULED.value.hashCode()
            }
            else -> (list[position] as MissionBasicInfo).module.value.hashCode()
        }
    }

    fun update(list: List<TaskBasicInfo>, isSortedByRecommend: Boolean = false): Boolean {
        // Keeps every non-Task, and keeps a Task only when the whole days since its end_at,
        // truncated by Long division, are at most 14. Ended 14.6 days ago gives 14 and stays; 15.2
        // days ago gives 15 and is dropped; a future date gives a negative number and stays.
        // end_at is parsed as yyyy-MM-dd in the default time zone, and a parse failure throws out
        // of update.
        this.list.addAll(list.filter { it is Task && ((Calendar.getInstance().time.time - SimpleDateFormat("yyyy-MM-dd").parse((it).end_at).time) / 86400000) <= 14 || it !is Task })
        // Both sorts rebuild the whole list, so earlier items are reordered together with the new
        // ones. The recommend sort keeps only titles carrying the RECOMMENDED marker and discards
        // the rest.
        if (isSortedByRecommend) {
            this.list.sortByRecommend()
        } else {
            this.list.sortByAllTaskPriority()
        }
        notifyDataSetChanged()
        // True when nothing is left to show after filtering and sorting.
        return this.list.isEmpty()
    }

    /**
     * Replaces only the children on every item with the same id, keeping that item's own title,
     * status and other fields. No sort is rerun.
     */
    fun updateScheduleMission(mission: ScheduleMission) {
        for ((i, task) in list.withIndex()) {
            if (task is ScheduleMission && task.id == mission.id) {
                this.list[i] = task.copy(children = mission.children)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * update appends, so call this before update to show a new list instead of adding to the old
     * one.
     */
    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    fun onClickListener(onTaskClickListener: OnTaskClickListener) {
        onTaskClickListenerImp = onTaskClickListener
    }

    /**
     * Returns fractional days from now until date, negative once it has passed; a date 36 hours
     * ahead gives 1.5.
     */
    private fun checkExpireDate(date: Date): Double {
        val today = Calendar.getInstance().time
        return (date.time - today.time).toDouble() / 86400000
    }

    /**
     * Returns midnight at the start of the day after end_at, in local time, so a task stays open
     * through its whole end day. If end_at cannot be parsed, the current time is returned, which
     * puts the countdown at or just under 0.
     */
    private fun getEndDate(task: Task): Date {
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val date = sdf.parse(task.end_at)
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            return calendar.time
        }catch (e: Exception) {
            e.printStackTrace()
        }
        return Calendar.getInstance().time
    }


    inner class TimeLimitViewHolder(view: View, val parentWidth: Int) : RecyclerView.ViewHolder(view) {
        private val img: ImageView = view.findViewById(R.id.taskImg)
        private val time: TextView = view.findViewById(R.id.taskTimeLimit)
        private val card: CardView = view.findViewById(R.id.cardTask)

        fun bind(task: Task) {
            // Read once per bind, so the click handler checks this snapshot, not the value stored
            // at click time.
            val generalTaskID = SharedPreferenceUtils.getGeneralTaskID()

            val checkExpireDate = getEndDate(task)
            val day = checkExpireDate(checkExpireDate)

            // The countdown comes from getEndDate, so it counts to midnight after end_at. For
            // example, at noon with end_at tomorrow, day is 1.5 and the label shows 倒數1天. Values
            // above 5 or below -14 hide the label.
            if (day in 1.0..5.0) {
                time.visibility = View.VISIBLE
                time.text = "倒數${floor(day).toInt()}天"
            } else if (day >= 0.0 && day < 1.0) {
                time.visibility = View.VISIBLE
                time.text = "今天即將截止"
            } else if (day >= -14.0 && day < 0.0) {
                time.visibility = View.VISIBLE
                time.text = "已截止"
            } else {
                time.visibility = View.GONE
            }
            Glide.with(itemView.context)
                .asBitmap()
                .load(task.cover_image_url)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        // card.width is 0 before layout; in that case 90% of the parent's width at
                        // creation is added too, so the maximum stays usable. The set only grows,
                        // so a narrower card bound later still uses the widest width seen.
                        cardWidthSet.add(card.width)
                        if (card.width == 0) {
                            cardWidthSet.add((parentWidth * 0.9).toInt())
                        }
                        val layoutParam = img.layoutParams
                        // Height keeps the bitmap's aspect ratio at the chosen width: a 1000×500
                        // bitmap with a widest card of 900 is sized to 900×450.
                        val ratio = resource.height.toDouble() / resource.width.toDouble()
                        layoutParam.height = (ratio * (cardWidthSet.maxOrNull() ?: parentWidth)).toInt()
                        layoutParam.width = cardWidthSet.maxOrNull() ?: parentWidth
                        layoutParam.width = cardWidthSet.maxOrNull() ?: parentWidth
                        img.layoutParams = layoutParam
                        img.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
            img.setOnClickListener(object : OnClickListenerWrapper(itemView.context) {
                override fun onClick(v: View) {
                    super.onClick(v)
                    // Add task id to generalTaskID if not exist
                    if (!generalTaskID.contains(task.id.toString())) {
                        SharedPreferenceUtils.setGeneralTaskID(task.id.toString())
                    }
                    onTaskClickListenerImp?.onClick(task)
                }
            })
        }


    }

    inner class WeiChuanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val go: TextView = view.findViewById(R.id.tvGo)
        private val name: TextView = view.findViewById(R.id.tvMissionName)
        private val brand: TextView = view.findViewById(R.id.tvBrand)
        private val points: TextView = view.findViewById(R.id.tvPoint)
        private val card: CardView = view.findViewById(R.id.cardTask)
        private val img: ImageView = view.findViewById(R.id.imgIcon)
        private val banner: ShapeableImageView = view.findViewById(R.id.imgCommonBanner)

        fun bind(task: CommonMission) {
            name.text = Util.setTitleWithRecommendedText(task.title)
            brand.text = "${SharedPreferenceUtils.brands.firstOrNull { it -> it.id == task.brand_id }?.name}點"
            points.text = "${task.reward_ref.tx_point}點"
            Glide.with(itemView)
                .load(task.logo_url)
                .into(img)

            // Only rewarded missions get the grey 已領取 label and lose their click; other statuses
            // keep the layout's default text and color.
            if (task.status == MissionStatus.COMPLETE_REWARDED) {
                go.text = "已領取"
                go.setTextColor(itemView.resources.getColor(R.color.grey600, null))
                card.setOnClickListener(null)
            } else {
                card.setOnClickListener {
                    onTaskClickListenerImp?.onClick(task)
                }
            }
        }
    }

    inner class IMeiViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val card: CardView = view.findViewById(R.id.cardTask)
        private val icon: ImageView = view.findViewById(R.id.imgIMeiIcon)
        private val title: TextView = view.findViewById(R.id.tvIMeiTitle)
        private val description: TextView = view.findViewById(R.id.tvIMeiDescription)
        private val end: TextView = view.findViewById(R.id.tvIMeiEndDate)
        private val action: TextView = view.findViewById(R.id.tvIMeiAction)
        private val rv: RecyclerView = view.findViewById(R.id.rvIMei)
        private val collapse: TextView = view.findViewById(R.id.tvCollapse)
        private val name: TextView = view.findViewById(R.id.tvBrandName)
        private val banner: ShapeableImageView = view.findViewById(R.id.imgScheduleBanner)

        @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
        fun bind(task: ScheduleMission) {
            title.text = Util.setTitleWithRecommendedText(task.title)
            description.text = task.description
            name.text = "${SharedPreferenceUtils.brands.firstOrNull { it -> it.id == task.brand_id }?.name}點"
            // Visibility and label both come from collapseMap, so they survive a rebind. The label
            // names the action a tap will perform, so it reads 收合 while the list is shown.
            rv.visibility = if (collapseMap[task.id] == true) View.GONE else View.VISIBLE
            collapse.text = if (collapseMap[task.id] == true) "展開" else "收合"
            Glide.with(itemView)
                .load(task.logo_url)
                .into(icon)
            // The banner is made visible only for a non-blank URL and is never hidden here.
            task.banner_img_url?.takeIf { it.isNotBlank() }?.let {
                Glide.with(itemView)
                    .load(it)
                    .into(banner)
                banner.visibility = View.VISIBLE
            }

            end.text = "活動至 ${Util.utc0To8(task.end_date)} 截止"
            // A new nested adapter is created on each bind and given the reward limit and the
            // count of rewarded children; with reward_limit 7 and 3 rewarded children it gets
            // update(7, 3).
            val adapter = ScheduleAdapter()
            rv.adapter = adapter
            val count = task.children.filter { it.status == MissionStatus.COMPLETE_REWARDED }.size
            adapter.update(task.reward_limit, count)
            collapse.setOnClickListener {
                if (collapseMap[task.id] == true) {
                    rv.visibility = View.VISIBLE
                    collapse.text = "收合"
                } else {
                    rv.visibility = View.GONE
                    collapse.text = "展開"
                }
                // Flips the stored flag. A missing entry counts as false, so the first tap
                // collapses the list and stores true.
                collapseMap[task.id] = collapseMap[task.id] != true
            }
            card.setOnClickListener {
                onTaskClickListenerImp?.onClick(task)
            }
            val formatter = SimpleDateFormat("yyyy/MM/dd")
            // Today's local date, formatted as yyyy/MM/dd and passed through Util.transUTC8To0, is
            // compared with each child's start_date. No match leaves currentChildStatus null, and
            // the first check below then does nothing.
            val currentChild = task.children.firstOrNull { it -> it.start_date == Util.transUTC8To0(formatter.format(Calendar.getInstance().time)) }
            val currentChildStatus = currentChild?.status
            val finishCount = task.children.filter { it -> it.status == MissionStatus.COMPLETE_REWARDED }.size
            val status = task.status
            // The three checks run in order and each overwrites the action text, so expiry wins
            // over completion, which wins over today's sign-in. A mission signed today that also
            // reaches reward_limit shows 完成. Each check also removes the card click set above.
            when {
                currentChildStatus == MissionStatus.COMPLETE_REWARDED -> {
                    card.setOnClickListener(null)
                    action.setTextColor(itemView.resources.getColor(R.color.grey600, null))
                    action.text = "已簽\n累積${finishCount}天"
                }
            }

            when {
                // finishCount reaching reward_limit counts as done even when the mission's own
                // status is not rewarded.
                finishCount >= task.reward_limit || status == MissionStatus.COMPLETE_REWARDED -> {
                    card.setOnClickListener(null)
                    action.setTextColor(itemView.resources.getColor(R.color.grey600, null))
                    action.text = "完成"
                }
            }

            when {
                status == MissionStatus.EXPIRED -> {
                    card.setOnClickListener(null)
                    action.setTextColor(itemView.resources.getColor(R.color.grey600, null))
                    action.text = "已截止"
                }
            }
        }
    }

    /**
     * Keeps only items whose title contains ★★RECOMMENDED(n)★★. Unfinished items (every Task, plus
     * common and scheduled missions not yet rewarded) come first and rewarded ones after. Each
     * group is ordered by n as an integer, so 2 comes before 10, and items with equal n keep their
     * list order. Items of any other type are dropped.
     */
    private fun MutableList<TaskBasicInfo>.sortByRecommend() {
        val regex = "★★RECOMMENDED\\([0-9]+\\)★★".toRegex()
        val digitalReg = "[0-9]+".toRegex()
        val filteredNotCompletedRecommended = filter { it -> regex.containsMatchIn(it.title) }.filter { it -> it is Task || it is CommonMission && it.status != MissionStatus.COMPLETE_REWARDED || it is ScheduleMission && it.status != MissionStatus.COMPLETE_REWARDED }
            .sortedBy { digitalReg.find(regex.find(it.title)?.value.toString())?.value?.toInt() }

        val filteredCompletedRecommended = filter { it -> regex.containsMatchIn(it.title) }.filter { it -> it is CommonMission && it.status == MissionStatus.COMPLETE_REWARDED || it is ScheduleMission && it.status == MissionStatus.COMPLETE_REWARDED }
            .sortedBy { digitalReg.find(regex.find(it.title)?.value.toString())?.value?.toInt() }
        val new = filteredNotCompletedRecommended + filteredCompletedRecommended

        this.clear()
        addAll(new)
    }

    /**
     * Groups items in this order: unfinished common, unfinished scheduled, all Tasks, then
     * rewarded common and scheduled missions mixed in list order. Each group keeps its previous
     * order, and items of any other type are dropped.
     */
    private fun MutableList<TaskBasicInfo>.sortByAllTaskPriority() {
        val commonNotCompletedMission = filter { it -> it is CommonMission && it.status != MissionStatus.COMPLETE_REWARDED }
        val scheduleNotCompletedMission = filter { it -> it is ScheduleMission && it.status != MissionStatus.COMPLETE_REWARDED }
        val task = filterIsInstance<Task>()

        val commonCompletedMission = filter { it -> it is CommonMission && it.status == MissionStatus.COMPLETE_REWARDED || it is ScheduleMission && it.status == MissionStatus.COMPLETE_REWARDED}
        val new = commonNotCompletedMission + scheduleNotCompletedMission + task + commonCompletedMission

        this.clear()
        addAll(new)
    }

    // Get current child state
    private fun getCurrentChild(mission: ScheduleMission): Children? {
        // Returns the first child whose start_date, after Util.utc0To8, equals today's date, or
        // null if none does. sdf formats the instant in the device's default zone; the zone set on
        // the Calendar does not change the Date it returns.
        val today = Calendar.getInstance()
        today.setTimeZone(TimeZone.getTimeZone("UTC"))
        val date = today.time

        val sdf = SimpleDateFormat("yyyy/MM/dd")
        mission.children.forEach { child ->
            if (Util.utc0To8(child.start_date) == sdf.format(date)) {
                return child
            }
        }
        return null
    }

    /**
     * Receives the tapped item, which may be a Task, CommonMission or ScheduleMission.
     */
    interface OnTaskClickListener{
        fun onClick(task: TaskBasicInfo)
    }
}
