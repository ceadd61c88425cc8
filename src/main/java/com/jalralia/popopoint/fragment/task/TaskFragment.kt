/*
 * Shows a list of tasks in a RecyclerView, filtered by a top row of tabs and, on the brand and
 * restaurant tabs, by a chosen brand and a second row of task-type tabs. Tasks are loaded page by
 * page through taskViewModel.getTasks; the task observer adds each page to the shared tasks list
 * and asks for the next page until none is left, then hands the whole list to the adapter. Most
 * tab switches re-filter that list in memory, while the recommend and all tabs, the second
 * task-type tab and a confirmed brand choice start fetchMissions, whose flow is handled by helper
 * functions that receive this fragment. init assigns the lateinit views and adapter that the
 * listeners, initObserve and initRequest use, so it has to run before them.
 */
package com.jalralia.popopoint.fragment.task

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.activity.ContentActivity
import com.jalralia.popopoint.adapter.TaskAdapter
import com.jalralia.popopoint.adapter.ItemDecoration
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.model.Brand
import com.jalralia.popopoint.model.CommonMission
import com.jalralia.popopoint.model.LineTaskDetail
import com.jalralia.popopoint.model.ScheduleMission
import com.jalralia.popopoint.model.Task
import com.jalralia.popopoint.model.TaskBasicInfo
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.utils.connectBottomToBottom
import com.jalralia.popopoint.utils.connectEndToEnd
import com.jalralia.popopoint.utils.connectStartToStart
import com.jalralia.popopoint.utils.connectTopToTop
import com.jalralia.popopoint.viewModel.TaskViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import org.koin.android.ext.android.inject

class TaskFragment : BaseFragment() {

    internal lateinit var tabLayout: TabLayout
    /**
     * Null until set by newInstance, the arguments or the brand dialog; the brand tabs compare
     * each task's brand_id with brand?.id.
     */
    private var brand: Brand? = null
    private lateinit var tvBrandName: TextView
    private lateinit var taskRV: RecyclerView
    /**
     * Resolved lazily from Koin on first use.
     */
    internal val taskViewModel: TaskViewModel by inject()
    internal lateinit var adapter: TaskAdapter
    private lateinit var brandSelector: ConstraintLayout
    private lateinit var taskTypeSelector: TabLayout
    /**
     * Holds every page returned by getTasks; it is cleared only in initRequest, and all local tab
     * filters read from it.
     */
    private val tasks = mutableListOf<Task>()
    private lateinit var taskCL: ConstraintLayout
    /**
     * currentTab and currentTabIndex are set together by the top tab listener; their defaults
     * match tab 0, and both go to the detail page as extras.
     */
    private var currentTab = "recommend"
    private var currentTabIndex = "01"
    private lateinit var lineTaskDetailView: View
    /**
     * Kept so a new fetch can cancel the previous collection; both jobs are also cancelled in
     * onDestroy.
     */
    private var fetchMissionsJob: Job? = null
    private var executeMissionJob: Job? = null
    private lateinit var emptyTaskLayout: ConstraintLayout

    override fun getLayoutResource() = R.layout.fragment_task

    override fun onResume() {
        super.onResume()
        // The adapter is created in init, so this check avoids reading the lateinit field before
        // it is assigned.
        if (::adapter.isInitialized)
            adapter.notifyDataSetChanged()
    }

    private fun initView() {
        tvBrandName = rootView.findViewById(R.id.tvBrandName)
        taskRV = rootView.findViewById(R.id.taskRV)
        brandSelector = rootView.findViewById(R.id.brandSelector)
        tabLayout = rootView.findViewById(R.id.tabLayout)
        taskTypeSelector = rootView.findViewById(R.id.taskTypeSelector)
        taskCL = rootView.findViewById(R.id.taskCL)
        emptyTaskLayout = rootView.findViewById(R.id.emptyTaskLayout)
    }

    /**
     * Takes the brand back once per instance, not in init, because the brand filter changes it
     * afterwards.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getParcelable<Brand>(ARG_BRAND)?.let { brand = it }
    }

    override fun init() {
        initView()
        setTabMargin()
        tvBrandName.text = brand?.name
        adapter = TaskAdapter()
        taskRV.adapter = adapter
        taskRV.addItemDecoration(ItemDecoration())
        // ScheduleMission clicks run missionClickBlock in the fragment's lifecycleScope;
        // CommonMission opens ContentActivity by mission id; any other task opens ContentActivity
        // with the task itself and the current tab values.
        adapter.onClickListener(object : TaskAdapter.OnTaskClickListener {
            override fun onClick(task: TaskBasicInfo) {

                traceEvent(TraceTool.Event.TASK_BROWSEDETAIL, TraceTool.EventContent.None)

                when (task) {
                    is ScheduleMission ->
                        executeMissionJob = lifecycleScope
                            .launchWhenCreated(missionClickBlock(task, this@TaskFragment))
                    is CommonMission -> {
                        val intent = Intent(requireContext(), ContentActivity::class.java).apply {
                            putExtra("type", "PAGE_GENERAL_TASK")
                            putExtra("missionID", task.id)
                        }
                        startActivity(intent)
                    }
                    else -> {
                        val intent = Intent(requireContext(), ContentActivity::class.java).apply {
                            putExtra("type", "PAGE_TASK_DETAIL")
                            // The cast throws ClassCastException if a task type reaching this
                            // branch is not Parcelable.
                            putExtra("task", task as Parcelable)
                            putExtra("tab", currentTab)
                            putExtra("tab_index", currentTabIndex)
                        }
                        startActivity(intent)
                    }
                }
            }
        })

        brandSelector.setOnClickListener {
            // Only the restaurant tab lists restaurant brands; every other tab falls back to
            // retail brands.
            showBrandSelectorDialog(if (currentTab == "restaurant") Brand.BrandType.RESTAURANT else Brand.BrandType.RETAIL)
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                adapter.clear()
                // Reattaching the same adapter makes the RecyclerView drop its current item views
                // before the new list is bound.
                taskRV.adapter = adapter
                when (tab?.position) {
                    0 -> {
                        currentTab = "recommend"
                        currentTabIndex = "01"
                        setBrandTypeSelectorVisible(false)
                        // update returns whether the list it was given is empty, which decides
                        // between the list and the empty layout. The second argument is true only
                        // for the recommend tab, matching the task observer.
                        adapter.update(tasks, true).also { showMsgIfTaskEmpty(it) }
                        fetchMissions()
                    }
                    1 -> {
                        currentTab = "popo"
                        currentTabIndex = "02"
                        setBrandTypeSelectorVisible(false)
                        // Keeps only tasks whose brand_id equals the fixed id "17".
                        adapter.update(tasks.filter { task -> task.brand_id == "17" }).also { showMsgIfTaskEmpty(it) }
                    }
                    2 -> {
                        currentTab = "brand"
                        currentTabIndex = "03"
                        setBrandTypeSelectorVisible(true)
                        // The dialog does not block, so the filter below first runs with the old
                        // brand; the dialog's confirm button filters again with the new one.
                        if (brand == null) {
                            showBrandSelectorDialog()
                        }
                        // The first task-type tab filters the loaded tasks locally; the second
                        // fetches missions for the brand, or with "" when no brand is set.
                        if (taskTypeSelector.selectedTabPosition == 0) {
                            adapter.update(tasks.filter { task -> task.brand_id == brand?.id }).also { showMsgIfTaskEmpty(it) }
                        } else {
                            fetchMissions(brand?.id ?: "")
                        }
                    }
                    3 -> {
                        currentTab = "restaurant"
                        currentTabIndex = "04"
                        setBrandTypeSelectorVisible(true)
                        if (brand == null) {
                            showBrandSelectorDialog(Brand.BrandType.RESTAURANT)
                        }
                        if (taskTypeSelector.selectedTabPosition == 0) {
                            adapter.update(tasks.filter { task -> task.brand_id == brand?.id }).also { showMsgIfTaskEmpty(it) }
                        } else {
                            fetchMissions(brand?.id ?: "")
                        }
                    }
                    4 -> {
                        currentTab = "all"
                        currentTabIndex = "05"
                        setBrandTypeSelectorVisible(false)
                        adapter.update(tasks).also { showMsgIfTaskEmpty(it) }
                        fetchMissions()
                    }
                }
                sendTabLogEvent(currentTab)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })

        // Mirrors the brand branch of the top tab listener, but only for switches between the two
        // task-type tabs.
        taskTypeSelector.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                adapter.clear()
                taskRV.adapter = adapter
                when (tab?.position) {
                    0 -> {
                        adapter.clear()
                        adapter.update(tasks.filter { task -> task.brand_id == brand?.id }).also {
                            showMsgIfTaskEmpty(it)
                        }
                    }
                    1 -> {
                        fetchMissions(brand?.id ?: "")
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })
    }

    override fun initObserve() {
        taskViewModel.task.observe(viewLifecycleOwner, Observer { event ->
            hideLoading()
            event.getContentIfNotHandled()?.let { it ->
                when (it) {
                    is Resource.Success -> {
                        // Read each time a page arrives, so the flag follows the tab selected when
                        // the last page lands.
                        val isRecommendTab = tabLayout.selectedTabPosition == 0
                        tasks.addAll(it.value.data)
                        val next_page = it.value.next_page_url
                        // An empty or missing next_page_url marks the last page; for example
                        // "...?page=3" has the trailing digits "3", so page 3 is requested and
                        // loading stays visible until the next event.
                        if (next_page.isNullOrEmpty()) {
                            adapter.update(tasks, isRecommendTab).also {
                                showMsgIfTaskEmpty(it)
                            }
                        } else {
                            showLoading()
                            // the page number is taken from the trailing digits of the next page url
                            taskViewModel.getTasks(
                                TIME_LIMIT_TYPE,
                                page = next_page.takeLastWhile { c -> c.isDigit() }
                            )
                        }
                    }
                    is Resource.Failure -> {
                        errorHandler(it)
                    }
                }
            }
        })
        taskViewModel.lineTaskDetail.observe(viewLifecycleOwner, Observer { event ->
            hideLoading()
            event.getContentIfNotHandled()?.let {
                when (it) {
                    is Resource.Success -> {
                        val lineTaskDetail = it.value
                        // Each success inflates a new overlay; the field keeps only the latest
                        // one, which onBackPressed hides.
                        lineTaskDetailView =
                            View.inflate(requireContext(), R.layout.layout_line_task_detail, null)
                        initLineTaskDetailView(lineTaskDetailView, lineTaskDetail)
                        val lineTaskDetailCS = ConstraintSet().apply {
                            // The view needs an id and must be added to taskCL before clone,
                            // because clone copies constraints only for children already present.
                            lineTaskDetailView.id = View.generateViewId()
                            lineTaskDetailView.elevation = 20f
                            // Width and height 0 mean match-constraint, so connecting all four
                            // sides to the parent stretches the overlay over taskCL, and elevation
                            // 20 draws it above the list.
                            lineTaskDetailView.layoutParams = ViewGroup.LayoutParams(0, 0)
                            taskCL.addView(lineTaskDetailView)
                            clone(taskCL)
                        }
                        lineTaskDetailCS.apply {
                            connectStartToStart(lineTaskDetailView.id, ConstraintSet.PARENT_ID)
                            connectEndToEnd(lineTaskDetailView.id, ConstraintSet.PARENT_ID)
                            connectTopToTop(lineTaskDetailView.id, ConstraintSet.PARENT_ID)
                            connectBottomToBottom(lineTaskDetailView.id, ConstraintSet.PARENT_ID)
                            applyTo(taskCL)
                        }
                    }
                    is Resource.Failure -> errorHandler(it)
                }
            }
        })
    }

    override fun initRequest() {
        // Loads only when the recommend tab is selected. It clears both the adapter and the task
        // list, so pages from an earlier load are not added twice, then requests page 1 and the
        // missions.
        if (tabLayout.selectedTabPosition == 0) {
            adapter.clear()
            tasks.clear()
            showLoading()
            getAllTasks(TIME_LIMIT_TYPE)
            fetchMissions()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        fetchMissionsJob?.cancel()
        executeMissionJob?.cancel()
    }

    override fun onBackPressed(activityBackPressed: () -> Unit) {
        // A visible overlay takes the back press and is hidden instead of leaving the screen.
        if (::lineTaskDetailView.isInitialized && lineTaskDetailView.visibility == View.VISIBLE) {
            lineTaskDetailView.visibility = View.GONE
            return
        }
        super.onBackPressed(activityBackPressed)
    }

    /**
     * Fills the overlay's text views from format strings that take the task's brand name and, for
     * the point text, the point count first; the code is shown with toString.
     */
    private fun initLineTaskDetailView(root: View, lineTaskDetail: LineTaskDetail) {
        root.findViewById<TextView>(R.id.taskBrand).text =
            String.format(getString(R.string.line_task_brand), lineTaskDetail.task.brand?.name)
        root.findViewById<TextView>(R.id.taskPoint).text =
            String.format(
                getString(R.string.line_task_point),
                lineTaskDetail.task.points,
                lineTaskDetail.task.brand?.name
            )
        root.findViewById<TextView>(R.id.taskLineAt).text =
            String.format(
                getString(R.string.line_task_brand_line_at),
                lineTaskDetail.task.brand?.name
            )
        root.findViewById<TextView>(R.id.taskDescription).text =
            String.format(
                getString(R.string.line_task_description),
                lineTaskDetail.task.brand?.name
            )
        root.findViewById<TextView>(R.id.code).text = lineTaskDetail.code.toString()
    }

    /**
     * Always starts from page 1 unless told otherwise, and clears the adapter so the observer can
     * rebuild the list.
     */
    private fun getAllTasks(type: String, page: String = "1") {
        showLoading()
        adapter.clear()
        taskViewModel.getTasks(type, page = page)
    }

    /**
     * Logs which tab was checked based on the type, then requests that type's tasks for the
     * current brand; with no brand only the log is sent.
     */
    private fun getBrandTask(type: String, page: String = "1") {
        when (type) {
            TIME_LIMIT_TYPE -> {
                val bundle = Bundle()
                bundle.putString("tab", "brand_campaign")
                logEvent("check_mission_tab", bundle)
            }
            GENERAL_TYPE -> {
                val bundle = Bundle()
                bundle.putString("tab", "brand_mission")
                logEvent("check_mission_tab", bundle)
            }
        }
        brand?.let { brand ->
            showLoading()
            taskViewModel.getTasks(
                type,
                brand.id,
                page
            )
        }
    }

    /**
     * TabLayout's first child is the strip that holds one view per tab. Every tab gets an 8dp end
     * margin, and only the first also gets a 10dp start margin.
     */
    private fun setTabMargin() {
        val tabCount = tabLayout.tabCount
        for (i in 0 until tabCount) {
            val tabStrip = tabLayout.getChildAt(0) as ViewGroup
            val tabView = tabStrip.getChildAt(i)
            val layoutParams = tabView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(
                if (i == 0) Util.dip(requireContext(), 10) else 0,
                0,
                Util.dip(requireContext(), 8),
                0
            )
            tabLayout.requestLayout()
        }
    }

    /**
     * The brand selector and the task-type tabs are always shown or hidden together.
     */
    private fun setBrandTypeSelectorVisible(visible: Boolean) {
        brandSelector.visibility = if (visible) View.VISIBLE else View.GONE
        taskTypeSelector.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showMsgIfTaskEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            taskRV.visibility = View.GONE
            emptyTaskLayout.visibility = View.VISIBLE
        } else {
            taskRV.visibility = View.VISIBLE
            emptyTaskLayout.visibility = View.GONE
        }
    }

    private fun showBrandSelectorDialog(type: Brand.BrandType = Brand.BrandType.RETAIL) {
        val brands = SharedPreferenceUtils.brands
        // Only online brands of the requested type are offered; indexOf gives -1 when the current
        // brand is null or not in that list, so no item starts checked.
        val allBrands = brands.filter { it.is_online && it.type == type }
        var selectBrandIndex = allBrands.indexOf(this@TaskFragment.brand)
        val brandNames = allBrands.map { it.name }.toTypedArray()

        // Example: if the current brand is third in the list, item 2 starts checked; tapping the
        // first item sets selectBrandIndex to 0, and confirming makes allBrands[0] the brand.
        AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(brandNames, allBrands.indexOf(this@TaskFragment.brand)) { _, which ->
                selectBrandIndex = which
            }
            .setPositiveButton("確認") { _, _ ->
                brand = if (selectBrandIndex == -1) null else allBrands[selectBrandIndex]
                tvBrandName.text = brand?.name
                adapter.clear()
                if (taskTypeSelector.selectedTabPosition == 0) {
                    adapter.update(tasks.filter { task -> task.brand_id == brand?.id }).also {
                        showMsgIfTaskEmpty(it)
                    }
                } else {
                    fetchMissions(brand?.id ?: "")
                }
            }
            .setCancelable(false)
            .show()
    }

    companion object {
        /**
         * Type values passed to getTasks and compared in getBrandTask.
         */
        const val TIME_LIMIT_TYPE = "general"
        const val GENERAL_TYPE = "line"

        private const val ARG_BRAND = "brand"

        /**
         * The brand is set on the new instance directly, and kept in the arguments for init to
         * take back when the system has recreated the fragment. It drives tvBrandName and the
         * brand filters.
         */
        fun newInstance(brand: Brand) = TaskFragment().apply {
            this.brand = brand
            arguments = Bundle().apply { putParcelable(ARG_BRAND, brand) }
        }

        /**
         * Leaves brand null, so the first brand or restaurant tab opens the brand dialog.
         */
        fun newInstance() = TaskFragment()
    }

    private fun fetchMissions(brandID: String = "") {
        // Cancelling first means a later tab or brand change replaces an earlier, slower fetch
        // instead of racing it.
        fetchMissionsJob?.cancel()
        fetchMissionsJob = lifecycleScope.launchWhenCreated {
            taskViewModel.fetchMissions()
                .onStart(fetchMissionsOnStart(this@TaskFragment))
                .onCompletion(fetchMissionsOnCompletion(this@TaskFragment))
                .catch(fetchMissionsOnError(this@TaskFragment))
                .collectLatest(
                    fetchMissionsCollector(
                        this@TaskFragment, brandID
                    )
                )
        }
    }

    /**
     * Suspends in the caller's coroutine until the accept-mission flow completes or fails, with
     * start, completion, error and collection each handled by a helper.
     */
    suspend fun acceptMission(missionID: String) {
        taskViewModel
            .acceptMission(missionID)
            .onStart(acceptMissionOnStart(this))
            .onCompletion(acceptMissionOnCompletion(this))
            .catch(acceptMissionOnError(this))
            .collectLatest(acceptMissionCollector())
    }

    private fun sendTabLogEvent(tab: String?) {
        // A null tab sends no event; otherwise the same "check_mission_tab" event as getBrandTask
        // is logged with the tab name.
        tab?.let {
            val bundle = Bundle()
            bundle.putString("tab", tab)
            logEvent("check_mission_tab", bundle)
        }
    }
}
