/*
 * Shows the tasks and missions of one brand in two tabs and opens or runs an entry when it is
 * tapped. The first tab asks TaskViewModel for pages of general tasks and receives them through
 * the task LiveData watched in initObserve. That observer also stores the next page url, which the
 * scroll listener uses to request further pages. The second tab collects the mission list flow,
 * keeps this brand's missions and fetches each one's common or scheduled details, adding them to
 * the shared TaskAdapter. init must run before initRequest, since initRequest reads the tab
 * selector and adapter that init sets up.
 */
package com.jalralia.popopoint.fragment.brand

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.adapter.TaskAdapter
import com.jalralia.popopoint.enum_.MissionModule
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.fragment.task.GeneralTaskFragment
import com.jalralia.popopoint.fragment.task.TaskDetailFragment
import com.jalralia.popopoint.model.Brand
import com.jalralia.popopoint.model.CommonMission
import com.jalralia.popopoint.model.ScheduleMission
import com.jalralia.popopoint.model.Task
import com.jalralia.popopoint.model.TaskBasicInfo
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.TaskViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import org.koin.androidx.viewmodel.ext.android.viewModel

class BrandTaskFragment : BaseFragment() {

    private val taskViewModel by viewModel<TaskViewModel>()

    /**
     * Url of the next page of general tasks, as last stored by the observer in initObserve. An
     * empty value stops the scroll listener from loading more. It is cleared when the line tab is
     * chosen.
     */
    private var nextPageUrl = ""
    /**
     * Set through newInstance, which also keeps it in the arguments for init to take back when the
     * system has recreated the fragment. Read by init and every request.
     */
    internal lateinit var brand: Brand
    /**
     * Which tab to open first. "mission" picks the line tab and skips the first load in
     * initRequest, and "task" picks the general tab. Null or any other value selects no tab here.
     */
    private var mission: String? = null
    /**
     * Both tabs fill this one adapter, so it is emptied on every tab change.
     */
    internal lateinit var adapter: TaskAdapter

    private lateinit var toolbar: Toolbar
    private lateinit var rvBrandTask: RecyclerView
    private lateinit var tvToolbarTitle: TextView
    private lateinit var taskTypeSelector: TabLayout

    private lateinit var emptyTaskLayout: ConstraintLayout

    /**
     * Either "general" or "line", set by the tab listener and sent with every getTasks call,
     * including page requests from the scroll listener.
     */
    private var type = "general"

    /**
     * Holds the current mission list collection, which a new tab selection cancels before anything
     * else loads. executeMissionJob holds only the latest scheduled-mission run.
     */
    private var fetchMissionJob: Job? = null
    private var executeMissionJob: Job? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_brand_task
    }

    private fun initView() {
        toolbar = rootView.findViewById(R.id.toolbar)
        rvBrandTask = rootView.findViewById(R.id.rvBrandTask)
        tvToolbarTitle = rootView.findViewById(R.id.tvToolbarTitle)
        taskTypeSelector = rootView.findViewById(R.id.taskTypeSelector)

        emptyTaskLayout = rootView.findViewById(R.id.emptyTaskLayout)
    }

    /**
     * Reads the arguments first so brand and mission are back after the fragment is recreated. The
     * tab and scroll listeners are attached before the preselect at the end, because selecting a
     * tab is what starts the line tab's load.
     */
    override fun init() {
        arguments?.run {
            getParcelable<Brand>(ARG_BRAND)?.let { brand = it }
            mission = getString(ARG_MISSION)
        }
        initView()
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // The adapter is attached to the list as soon as it is built, and its click handler picks
        // the action by the entry's concrete type.
        adapter = TaskAdapter().apply {
            rvBrandTask.adapter = this

            onClickListener(object : TaskAdapter.OnTaskClickListener {
                override fun onClick(task: TaskBasicInfo) {
                    if (task is Task) {
                        // A Task opens its detail page in place of this fragment, and the back
                        // stack entry is named after this class so back returns here.
                        TaskDetailFragment.newInstance(task, "other", "00")
                            .also { fragment ->
                                parentFragmentManager
                                    .beginTransaction()
                                    .replace(
                                        R.id.settingContainer,
                                        fragment,
                                        fragment.javaClass.name
                                    )
                                    .addToBackStack(this@BrandTaskFragment.javaClass.name)
                                    .commit()
                            }

                    } else if (task is CommonMission) {
                        // A CommonMission opens GeneralTaskFragment by its id, the same way.
                        GeneralTaskFragment.newInstance(task.id)
                            .also { fragment ->
                                parentFragmentManager
                                    .beginTransaction()
                                    .replace(
                                        R.id.settingContainer,
                                        fragment,
                                        fragment.javaClass.name
                                    )
                                    .addToBackStack(this@BrandTaskFragment.javaClass.name)
                                    .commit()
                            }

                    } else if (task is ScheduleMission) {
                        // A ScheduleMission is run in place rather than opened. The response goes
                        // to updateScheduleMission, and errors go to the error dialog.
                        executeMissionJob = lifecycleScope.launchWhenCreated {
                            taskViewModel.executeScheduleMission(task.id)
                                .onStart { showLoading() }
                                .onCompletion { hideLoading() }
                                .catch { e ->
                                    Util.apiErrorHandle(
                                        requireContext(),
                                        e,
                                        this@BrandTaskFragment::showDialog
                                    )
                                }
                                .collectLatest { response ->
                                    adapter.updateScheduleMission(response)
                                }
                        }
                    }
                }
            })
        }
        // The title is the brand name followed by a fixed suffix.
        tvToolbarTitle.text = brand.name + "任務"

        taskTypeSelector.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Emptying the adapter and cancelling the running mission fetch first keeps late
                // results from the line tab out of the general list.
                adapter.clear() // reset
                fetchMissionJob?.cancel()
                if (tab?.position == 0) {
                    type = "general"
                    // This only starts the request; the rows arrive through the task observer in
                    // initObserve.
                    taskViewModel.getTasks(type, brand.id, "1")
                } else {
                    type = "line"
                    // With the url empty, the scroll listener does not page while the line tab is
                    // shown.
                    nextPageUrl = ""

                    fetchMissionJob = lifecycleScope.launchWhenCreated {
                        taskViewModel.fetchMissions()
                            .onStart { showLoading() }
                            .onCompletion { hideLoading() }
                            .catch { e ->
                                Util.apiErrorHandle(
                                    requireContext(),
                                    e,
                                    this@BrandTaskFragment::showDialog
                                )
                            }
                            .collectLatest { list ->
                                val availableMissions = list.filter {
                                    // Only missions whose brand_id matches this brand are kept. If
                                    // none match, nothing is added and the empty message is not
                                    // touched here.
                                    it.brand_id == brand.id
                                }

                                // Each mission's detail flow is collected inside this loop, so
                                // details load one mission after another. A new emission of the
                                // mission list cancels the loop through collectLatest. Modules
                                // other than COMMON and SCHEDULED are skipped. Each result is
                                // added as a one-item list, and the Boolean that update returns
                                // drives the empty message.
                                availableMissions.forEach { mission ->
                                    if (mission.module == MissionModule.COMMON) {
                                        taskViewModel.fetchCommonMission(mission.id)
                                            .onStart { showLoading() }
                                            .onCompletion { hideLoading() }
                                            .catch { e ->
                                                Util.apiErrorHandle(
                                                    requireContext(),
                                                    e,
                                                    this@BrandTaskFragment::showDialog
                                                )
                                            }
                                            .collectLatest { common ->
                                                adapter.update(listOf(common)).let { isEmpty ->
                                                    showMsgIfTaskEmpty(isEmpty)
                                                }
                                            }
                                    } else if (mission.module == MissionModule.SCHEDULED) {
                                        taskViewModel.fetchScheduleMission(mission.id)
                                            .onStart { showLoading() }
                                            .onCompletion { hideLoading() }
                                            .catch { e ->
                                                Util.apiErrorHandle(
                                                    requireContext(),
                                                    e,
                                                    this@BrandTaskFragment::showDialog
                                                )
                                            }
                                            .collectLatest { schedule ->
                                                adapter.update(listOf(schedule)).let { isEmpty ->
                                                    showMsgIfTaskEmpty(isEmpty)
                                                }
                                            }
                                    }
                                }
                            }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        rvBrandTask.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var shouldReload = false
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                with(recyclerView.layoutManager as LinearLayoutManager) {
                    // This is true only when the last item is on screen and the list moved down.
                    // For example, first visible 10 plus 5 children equals 15 items, with dy 8.
                    // The value is kept between callbacks and acted on once scrolling stops.
                    shouldReload =
                        findFirstVisibleItemPosition() + childCount == itemCount && dy > 0
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A page is requested only once scrolling has settled, the last move reached the
                // end and a next page url is known. For a url ending in page=3, the request asks
                // for page "3".
                if (newState == RecyclerView.SCROLL_STATE_IDLE && shouldReload && !nextPageUrl.isNullOrEmpty()) {
                    showLoading()
                    // the next page number is taken from the trailing digits of the next page url
                    taskViewModel.getTasks(type, brand.id, nextPageUrl.takeLastWhile { it.isDigit() })
                }
            }
        })

        // preselect the tab requested by the caller
        if (mission != null) {
            // Selecting tab 1 runs onTabSelected and so loads the missions. When tab 0 is already
            // selected, select() reaches the empty onTabReselected instead, and the general list
            // then comes from initRequest.
            if (mission == "mission") {
                taskTypeSelector.getTabAt(1)?.select() // line
            } else if (mission == "task") {
                taskTypeSelector.getTabAt(0)?.select() // general
            }
        }
    }

    override fun initObserve() {
        // This handles both first-page and paging results. Loading is hidden for every event, even
        // one whose content was already taken.
        taskViewModel.task.observe(viewLifecycleOwner) { event ->
            hideLoading()
            // Only content that getContentIfNotHandled still returns is applied.
            event.getContentIfNotHandled()?.let { it ->
                when (it) {
                    is Resource.Success -> {
                        with(it.value) {
                            // A null next_page_url is stored as an empty string, which ends
                            // paging.
                            this.data.let { data ->
                                nextPageUrl = this.next_page_url ?: ""
                                showMsgIfTaskEmpty(data.isEmpty())
                                rvBrandTask.adapter = adapter
                                // Each page goes through update, so a fresh first page relies on
                                // the clear done in onTabSelected or initRequest.
                                adapter.update(data)
                            }
                        }
                    }
                    is Resource.Failure -> {
                        errorHandler(it)
                    }
                }
            }
        }
    }

    /**
     * Loads the first page of general tasks unless the caller asked for the mission tab, which the
     * preselect in init has already loaded. Because it reads taskTypeSelector and adapter, init
     * must have run first.
     */
    override fun initRequest() {
        if (mission != "mission") {
            if (taskTypeSelector.selectedTabPosition == 0) {
                showLoading()
                adapter.clear()
                taskViewModel.getTasks(type, brand.id, page = "1")
            }
        }
    }

    /**
     * Cancels the mission list collection and the last scheduled-mission run.
     */
    override fun onDestroy() {
        super.onDestroy()
        fetchMissionJob?.cancel()
        executeMissionJob?.cancel()
    }

    /**
     * Shows either the list or the empty layout, never both at once.
     */
    private fun showMsgIfTaskEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            rvBrandTask.visibility = View.GONE
            emptyTaskLayout.visibility = View.VISIBLE
        } else {
            rvBrandTask.visibility = View.VISIBLE
            emptyTaskLayout.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Sets brand and mission on the new instance and also puts them in its arguments, so that
         * init can restore both after recreation. mission may be null.
         */
        fun newInstance(
            brand: Brand,
            mission: String?
        ) = BrandTaskFragment().apply {
            this.brand = brand
            this.mission = mission
            arguments = Bundle().apply {
                putParcelable(ARG_BRAND, brand)
                putString(ARG_MISSION, mission)
            }
        }

        /**
         * Bundle keys shared by newInstance and init.
         */
        private const val ARG_BRAND = "brand"
        private const val ARG_MISSION = "mission"
    }
}
