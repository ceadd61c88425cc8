/*
 * Fetches each listed mission in turn and feeds the results to the task fragment's adapter. For
 * each MissionBasicInfo it uses either the scheduled fetch or the common fetch from the view
 * model. Loading shows when the flow starts and hides when it ends, normally or with an error, and
 * errors go to Util.apiErrorHandle. collectLatest suspends until each flow finishes, so missions
 * load one after another in list order. Each emitted mission is wrapped in a one-item list and may
 * be filtered by brand, and update's result goes to showMsgIfTaskEmpty.
 */
package com.jalralia.popopoint.fragment.task

import com.jalralia.popopoint.enum_.MissionModule
import com.jalralia.popopoint.model.MissionBasicInfo
import com.jalralia.popopoint.utils.Util
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class MissionFetcher(private val fragment: TaskFragment, private val brandID: String) {
    suspend operator fun invoke(data: List<MissionBasicInfo>) {
        // This is read once before the loop, so every update in this call uses the same ordering
        // even if the tab changes meanwhile.
        val isSortedByRecommended = fragment.tabLayout.selectedTabPosition == 0

        for (i in data) {
            if (i.module == MissionModule.SCHEDULED) {
                fragment.taskViewModel.fetchScheduleMission(i.id)
                    .onStart { fragment.showLoading() }
                    .onCompletion { fragment.hideLoading() }
                    .catch {
                        // onCompletion sits upstream of catch, so loading is hidden before the
                        // error is reported.
                        Util.apiErrorHandle(
                            fragment.requireContext(),
                            it,
                            fragment::showDialog
                        )
                    }
                    .collectLatest {
                        // An empty brandID skips the filter; otherwise a mission with brand_id
                        // "b2" under brandID "b1" reaches update as an empty list.
                        if (brandID == "") {
                            fragment.showMsgIfTaskEmpty(
                                fragment.adapter.update(
                                    listOf(it),
                                    isSortedByRecommended
                                )
                            )
                        } else {
                            fragment.showMsgIfTaskEmpty(
                                fragment.adapter.update(
                                    listOf(it).filter { e -> e.brand_id == brandID },
                                    isSortedByRecommended
                                )
                            )
                        }
                    }
            } else {
                // Every module other than SCHEDULED takes the common-mission fetch, with the same
                // loading, error and brand handling.
                fragment.taskViewModel.fetchCommonMission(i.id)
                    .onStart { fragment.showLoading() }
                    .onCompletion { fragment.hideLoading() }
                    .catch {
                        Util.apiErrorHandle(
                            fragment.requireContext(),
                            it,
                            fragment::showDialog
                        )
                    }
                    .collectLatest {
                        if (brandID == "") {
                            fragment.showMsgIfTaskEmpty(
                                fragment.adapter.update(
                                    listOf(it),
                                    isSortedByRecommended
                                )
                            )
                        } else {
                            fragment.showMsgIfTaskEmpty(
                                fragment.adapter.update(
                                    listOf(it).filter { e -> e.brand_id == brandID },
                                    isSortedByRecommended
                                )
                            )
                        }
                    }
            }
        }
    }
}
