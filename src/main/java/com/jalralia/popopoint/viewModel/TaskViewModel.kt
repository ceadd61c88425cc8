/*
 * Loads tasks, a line task's detail, point totals and event results from the repositories inside
 * viewModelScope, and publishes each through its own LiveData wrapped in SingleEvent. Task lists
 * and line task detail are published only when the result is a Resource.Success, after each task's
 * brand is looked up by brand_id. Points and event results are published as returned. Mission
 * calls are not cached here and hand back the repository's Flow.
 */
package com.jalralia.popopoint.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.model.CommonMission
import com.jalralia.popopoint.model.ExecuteMissionRequest
import com.jalralia.popopoint.model.LineTaskDetail
import com.jalralia.popopoint.model.MissionBasicInfo
import com.jalralia.popopoint.model.PointSummary
import com.jalralia.popopoint.model.ScheduleMission
import com.jalralia.popopoint.model.Tasks
import com.jalralia.popopoint.repo.PointRepo
import com.jalralia.popopoint.repo.TaskRepo
import com.jalralia.popopoint.utils.SingleEvent
import com.jalralia.popopoint.utils.Util

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class TaskViewModel(private val taskRepo : TaskRepo,
                    private val pointRepo: PointRepo) : ViewModel() {

    private val _tasks = MutableLiveData<SingleEvent<Resource<Tasks>>>()
    val task : LiveData<SingleEvent<Resource<Tasks>>> get() = _tasks

    private val _lineTaskDetail = MutableLiveData<SingleEvent<Resource<LineTaskDetail>>>()

    /**
     * Runs asynchronously. A failed or already-handled result leaves task untouched, so observers
     * keep the last published value. Each success replaces the whole list rather than appending
     * the new page.
     */
    fun getTasks(type : String, brandId : String? = null, page : String) {
        viewModelScope.launch {
            taskRepo.getTasks(type, brandId, page).getContentIfNotHandled()?.let {
                if (it is Resource.Success) {
                    // Attach the brand of every task before publishing the list
                    val taskList = it.value.data.map { task ->
                        task.copy(brand = taskRepo.getBrand(task.brand_id))
                    }
                    _tasks.value =  SingleEvent(Resource.Success(it.value.copy(data = taskList)))
                }
            }

        }
    }

    val lineTaskDetail : LiveData<SingleEvent<Resource<LineTaskDetail>>> get() = _lineTaskDetail

    /**
     * Only the single task inside the detail gets its brand filled in; the rest of the detail is
     * copied unchanged.
     */
    fun getLineTaskDetail(id : Int) {
        viewModelScope.launch {
            taskRepo.getLineTaskDetail(id).getContentIfNotHandled()?.let {
                if (it is Resource.Success) {
                    _lineTaskDetail.value = SingleEvent(Resource.Success(it.value.copy(
                            task = it.value.task.copy(brand = taskRepo.getBrand(it.value.task.brand_id))
                    )))
                }
            }
        }
    }

    // load Point
    private val _points = MutableLiveData<SingleEvent<Resource<PointSummary>>>()
    val points : LiveData<SingleEvent<Resource<PointSummary>>> get() = _points

    fun getPoints() {
        viewModelScope.launch {
            // The repository result is assigned directly, so observers also receive non-success
            // states.
            _points.value = pointRepo.getPoints()
        }
    }

    // Send an event
    private val _event = MutableLiveData<SingleEvent<Resource<Unit>>>()
    val event : LiveData<SingleEvent<Resource<Unit>>> get() = _event

    fun event(event : String) {
        viewModelScope.launch {
            // Forwards the event name to taskRepo and publishes whatever Resource comes back,
            // whether or not it succeeded.
            _event.value = taskRepo.event(event)
        }
    }

    /**
     * Each mission function returns the repository's Flow unchanged and leaves collecting it to
     * the caller.
     */
    suspend fun fetchMissions()
        : Flow<List<MissionBasicInfo>> = taskRepo.fetchMissions()

    suspend fun fetchCommonMission(missionID: String) : Flow<CommonMission>
            = taskRepo.fetchCommonMission(missionID)

    suspend fun fetchScheduleMission(missionID: String) : Flow<ScheduleMission>
            = taskRepo.fetchScheduleMission(missionID)

    suspend fun acceptMission(missionID: String) : Flow<ScheduleMission>
            = taskRepo.acceptMission(missionID)

    /**
     * The start date is the device's current date, formatted as yyyy/MM/dd in the default time
     * zone. It is passed through Util.transUTC8To0 before it goes into the request.
     * executeScheduleMission builds its request the same way.
     */
    suspend fun executeCommonMission(missionID: String) : Flow<CommonMission>
            = taskRepo.executeCommonMission(missionID, ExecuteMissionRequest(
                start_date = Util.transUTC8To0(SimpleDateFormat("yyyy/MM/dd").format(Calendar.getInstance().time))
            ))

    suspend fun executeScheduleMission(missionID: String) : Flow<ScheduleMission>
            = taskRepo.executeScheduleMission(missionID, ExecuteMissionRequest(
        start_date = Util.transUTC8To0(SimpleDateFormat("yyyy/MM/dd").format(Calendar.getInstance().time))
    ))
}
