package com.jalralia.popopoint.fragment.task

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.jalralia.popopoint.R
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.model.Task
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.Util
import java.text.SimpleDateFormat
import java.util.Calendar

class TaskDetailFragment : BaseFragment() {

    /**
     * The three fields hold the values that sendLogEvent and the period text read; if the
     * arguments lack a key, that field stays unset and its first read throws.
     */
    private lateinit var task: Task
    private lateinit var tab:String
    private lateinit var  tabIndex:String

    private lateinit var toolbar: Toolbar

    /**
     * The view fields are filled only by initView, so init must call it before it touches any of
     * them.
     */
    private lateinit var taskImg: ImageView
    private lateinit var pointVerifying: LinearLayout
    private lateinit var pointDeliveryDate: TextView
    private lateinit var taskPeriod: TextView
    private lateinit var taskContent: LinearLayout

    companion object {
        /**
         * The fields are set here and kept in the arguments, from which init takes them back when
         * the system has recreated the fragment.
         */
        fun newInstance(task: Task,tab:String,tabIndex:String) =
                TaskDetailFragment().apply {
                    this.task = task
                    this.tab =tab
                    this.tabIndex =tabIndex
                    arguments = Bundle().apply {
                        putParcelable(ARG_TASK, task)
                        putString(ARG_TAB, tab)
                        putString(ARG_TAB_INDEX, tabIndex)
                    }
                }

        private const val ARG_TASK = "task"
        private const val ARG_TAB = "tab"
        private const val ARG_TAB_INDEX = "tabIndex"
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_task_detail
    }

    override fun initRequest() {

    }

    override fun initObserve() {

    }

    /**
     * rootView must already be inflated from getLayoutResource, or every lookup fails.
     */
    private fun initView() {

        toolbar = rootView.findViewById(R.id.toolbar)
        taskImg = rootView.findViewById(R.id.taskImg)
        pointVerifying = rootView.findViewById(R.id.pointVerifying)
        pointDeliveryDate = rootView.findViewById(R.id.pointDeliveryDate)
        taskPeriod = rootView.findViewById(R.id.taskPeriod)
        taskContent = rootView.findViewById(R.id.taskContent)
    }

    override fun init() {
        arguments?.run {
            getParcelable<Task>(ARG_TASK)?.let { task = it }
            getString(ARG_TAB)?.let { tab = it }
            getString(ARG_TAB_INDEX)?.let { tabIndex = it }
        }
        initView()

        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        // Content sections are separated by a divider; every section after the first starts with its title line
        val splitArray = task.content?.split("##########******RBLabIAmDividerRBLab******##########")

        Glide.with(requireContext())
            .load(task.cover_image_url)
            .into(taskImg)

        // extra stays empty unless the task has ended or end_at fails to parse; it becomes the
        // suffix of the period text.
        var extra = ""

        try {
            val currentCal = Calendar.getInstance()

            val currentDate = currentCal.time

            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val endDateCal = Calendar.getInstance()
            // end_at parses to midnight at the start of that day, and adding one day moves it to
            // midnight of the next, so the task stays open for the whole end day.
            endDateCal.time = sdf.parse(task.end_at)
            endDateCal.add(Calendar.DATE,1)
            val endDate = endDateCal.time

            // While the task is open, the verifying banner is hidden; otherwise it shows when
            // rewards will be paid.
            if (currentDate.before(endDate)) {
                pointVerifying.visibility = View.GONE
            } else {
                pointVerifying.visibility = View.VISIBLE

                val deliveryDateCal = Calendar.getInstance()
                deliveryDateCal.time = endDate
                // Delivery is 14 days after endDate, which is 15 days after end_at: an end_at on
                // the 1st gives endDate on the 2nd and delivery on the 16th.
                deliveryDateCal.add(Calendar.DATE, 14)

                pointDeliveryDate.text =
                    "將於 ${sdf.format(deliveryDateCal.time)} 發放獎勵"

                extra = "(已截止)"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        taskPeriod.text = "${task.start_at} - ${task.end_at}$extra"

        // Each section adds a title view and then a body view, so taskContent gets two children
        // per section, in order; a null content adds none.
        splitArray?.forEachIndexed{ index:Int, html: String ->

            val headingAndBody = html.split("\n",limit = 2)
            TextView(requireContext()).apply {

                // The view is added first because addView gives a child without layout params
                // default ones; layoutParams would still be null if read before this call.
                taskContent.addView(this)

                val tempLayout = layoutParams

                tempLayout.width = ViewGroup.LayoutParams.MATCH_PARENT
                tempLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT

                // Assigning the params back makes the view pick up the new width and height.
                layoutParams = tempLayout

                val paddingHorizon = Util.dip(requireContext(),30)
                setPadding(paddingHorizon,Util.dip(requireContext(),12),0,Util.dip(requireContext(),12))
                background = ColorDrawable(resources.getColor(R.color.grey800,null))
                // The first section has no heading line of its own, so it gets a fixed title.
                text = if(index==0)"任務說明" else headingAndBody[0]
            }

            TextView(requireContext()).apply {

                taskContent.addView(this)

                val tempLayout = layoutParams

                tempLayout.width = ViewGroup.LayoutParams.MATCH_PARENT
                tempLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT

                layoutParams = tempLayout

                val paddingHorizon = Util.dip(requireContext(),30)
                setPadding(paddingHorizon,Util.dip(requireContext(),8),paddingHorizon,Util.dip(requireContext(),25))

                // Section 0 shows its whole text as the body, and a later section with no newline
                // gets an empty body.
                text = if(index==0) html else headingAndBody.getOrElse(1) { "" }
            }
        }

        sendLogEvent()
    }

    /**
     * This logs the view_mission event with the task's id, type, brand and title under the keys
     * written here, then records a task trace event.
     */
    private fun sendLogEvent(){

        val bundle = Bundle().apply {
            putString("tab", tab)
            putString("tab_index",tabIndex)
            putInt("mission_id",task.id)
            putString("type",task.type)
            putString("brand_id",task.brand_id)
            putString("tiltle",task.title)
        }

        logEvent("view_mission", bundle)
        traceEvent(TraceTool.Event.TASK_ACTION, TraceTool.EventContent.None)
    }
}
