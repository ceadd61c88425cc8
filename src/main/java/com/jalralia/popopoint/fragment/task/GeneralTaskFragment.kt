/*
 * Shows one mission and lets the user carry it out. On load it fetches the mission by ID and fills
 * the title, image, brand and point labels, plus a stack of generated heading and body views built
 * from the description. The button runs the mission and opens any link it returns in a browser.
 * Both requests are flows collected in lifecycleScope, with a loading indicator around them and
 * errors passed to Util.apiErrorHandle. Their jobs are kept so onDestroy can cancel them. A
 * mission that is already rewarded gets a non-cancelable dialog that leaves the screen.
 */
package com.jalralia.popopoint.fragment.task

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.jalralia.popopoint.R
import com.jalralia.popopoint.enum_.MissionStatus
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.TaskViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import org.koin.androidx.viewmodel.ext.android.viewModel

class GeneralTaskFragment : BaseFragment() {
    private val taskViewModel: TaskViewModel by viewModel()
    /**
     * Starts empty and is filled from the arguments bundle in init.
     */
    var missionID: String = ""
    /**
     * Each tap replaces this reference without cancelling the earlier job, so onDestroy can only
     * cancel the latest one.
     */
    var executeCommonMissionJob: Job? = null
    private var fetchCommonMissionJob: Job?=null

    companion object {
        private const val ARG_MISSION_ID = "missionID"

        fun newInstance(
            missionID: String
        ) = GeneralTaskFragment().apply {
            this.missionID = missionID
            // Also stored in arguments because the system re-creates fragments through the empty
            // constructor and restores only the bundle, not the property.
            arguments = Bundle().apply { putString(ARG_MISSION_ID, missionID) }
        }
    }

    private lateinit var toolbar: Toolbar
    private lateinit var btnGoToFanPage: AppCompatButton
    private lateinit var tvTitle: TextView
    lateinit var imgGeneralTask: ImageView
    lateinit var tvBrandName:TextView
    lateinit var tvPoint:TextView
    private lateinit var taskContent: LinearLayout

    override fun getLayoutResource(): Int {
        return R.layout.fragment_general_task
    }

    private fun initView() {
        toolbar = rootView.findViewById(R.id.toolbar)
        btnGoToFanPage = rootView.findViewById(R.id.btnGoToFanPage)
        tvTitle = rootView.findViewById(R.id.tvTitle)
        imgGeneralTask = rootView.findViewById(R.id.imgGeneralTask)
        tvBrandName = rootView.findViewById(R.id.tvBrandName)
        tvPoint = rootView.findViewById(R.id.tvPoint)
        taskContent = rootView.findViewById(R.id.taskContent)
    }

    override fun init() {
        // If the bundle has no ID, whatever value is already set is kept.
        arguments?.getString(ARG_MISSION_ID)?.let { missionID = it }
        initView()
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        btnGoToFanPage.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                traceEvent(TraceTool.Event.TASK_ACTION, TraceTool.EventContent.None)

                // The indicator shows at once on tap, before the coroutine starts. onStart shows
                // it again, and onCompletion hides it whether the flow ends normally or with an
                // error.
                showLoading()
                executeCommonMissionJob =
                    lifecycleScope.launchWhenCreated {
                        taskViewModel.executeCommonMission(missionID)
                            .onStart { showLoading() }
                            .onCompletion {hideLoading() }
                            .catch {
                                // catch sits after onCompletion, so hideLoading runs first, then
                                // the error goes to apiErrorHandle with showDialog as its display
                                // callback.
                                Util.apiErrorHandle(requireContext(), it, ::showDialog)
                            }
                            .collectLatest {
                                // Only a non-null action_url opens a browser; otherwise the tap
                                // ends with no visible result.
                                val url = it.action_url
                                if (url != null) {
                                    browse(url)
                                }
                            }
                    }
            }
        })
    }

    override fun initObserve() {

    }

    override fun initRequest() {

        fetchCommonMissionJob=
        lifecycleScope.launchWhenCreated {
            taskViewModel.fetchCommonMission(missionID)
                .onStart { showLoading() }
                .onCompletion { hideLoading() }
                .catch {
                    Util.apiErrorHandle(requireContext(), it, ::showDialog)
                }
                .collectLatest {
                    tvTitle.text=Util.setTitleWithRecommendedText(it.title)
                    Glide.with(requireContext()).load(it.img_url).into(imgGeneralTask)
                    // Both labels get the same suffix appended to the raw field value.
                    tvBrandName.text=it.reward_ref.brand_name+"點"
                    tvPoint.text=it.reward_ref.tx_point+"點"
                    // The description is cut at every occurrence of this literal marker. With no
                    // marker the list has one element, so only the first section is built.
                    val regex = "##########******RBLabIAmDividerRBLab******##########"
                    val list = it.description.split(regex)
                    appendMoreMissionInfo(list)
                    // Only this status triggers the dialog; the labels and sections above are
                    // filled in every case.
                    if(it.status== MissionStatus.COMPLETE_REWARDED)
                    {
                        val alertDialogView = View.inflate(
                            requireContext(), R.layout.dialog_alert, null
                        )
                        val tvHeader = alertDialogView.findViewById<TextView>(R.id.tvHeader)
                        tvHeader.text = "已完成任務"
                        val tvBody = alertDialogView.findViewById<TextView>(R.id.tvBody)
                        tvBody.text = "已獲得獎勵點數，可以到紀錄查看點數明細。"
                        val dialog = AlertDialog.Builder(requireContext())
                            .setView(alertDialogView)
                            .setCancelable(false)
                            .show()
                        // Clears the default window background so only the custom layout's own
                        // shape shows.
                        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        val btnConfirm = alertDialogView.findViewById<AppCompatButton>(R.id.btnConfirm)
                        // Since the dialog is not cancelable, this button is its only exit, and it
                        // also leaves the screen.
                        btnConfirm.setOnClickListener {
                            dialog.dismiss()
                            requireActivity().onBackPressed()
                        }
                    }
                }
        }
    }

    override fun onDestroy() {

        super.onDestroy()
        // Either job may still be null if its request never started; the safe call covers that.
        fetchCommonMissionJob?.cancel()
        executeCommonMissionJob?.cancel()
    }
    /**
     * Uri.parse does no validation, and startActivity throws ActivityNotFoundException when no app
     * handles the link.
     */
    fun browse(url: String) {
        val mIntent = Intent(Intent.ACTION_VIEW)
        mIntent.data = Uri.parse(url)
        startActivity(mIntent)
    }

    /**
     * Adds a heading view and a body view to taskContent for each section; a null list adds
     * nothing. Section 0 gets a fixed heading and its full text as body. Later sections split at
     * the first newline, so "Rules\nDo X\nDo Y" gives heading "Rules" and body "Do X\nDo Y".
     */
    fun appendMoreMissionInfo(list: List<String>?) {
        list?.forEachIndexed { index, s ->
            val headingAndBody = s.split("\n", limit = 2)
            TextView(requireContext()).also { title ->

                taskContent.addView(title)

                // layoutParams is only non-null after addView, which assigns the LinearLayout's
                // default params, so addView must come first.
                title.layoutParams = title.layoutParams.apply {
                    width = LinearLayout.LayoutParams.MATCH_PARENT
                    height = LinearLayout.LayoutParams.WRAP_CONTENT
                }
                val specialPadding = Util.dip(requireContext(), 30)
                val normalPadding = Util.dip(requireContext(), 12)

                // Headings get 30dp left and 12dp top and bottom padding, and none on the right.
                title.setPadding(
                    specialPadding,
                    normalPadding, 0, Util.dip(requireContext(), 12)
                )

                // The color is read from this view's resources with no theme.
                title.background = ColorDrawable(title.resources.getColor(R.color.grey800, null))
                title.text = if (index == 0) "任務說明" else headingAndBody[0]
            }

            TextView(requireContext()).also { content ->
                taskContent.addView(content)

                content.layoutParams = content.layoutParams.apply {
                    width = LinearLayout.LayoutParams.MATCH_PARENT
                    height = LinearLayout.LayoutParams.WRAP_CONTENT
                }

                // Bodies are padded 30dp on both sides, 8dp on top and 25dp below, which leaves
                // the gap before the next heading.
                content.setPadding(
                    Util.dip(requireContext(), 30), Util.dip(requireContext(), 8),
                    Util.dip(requireContext(), 30), Util.dip(requireContext(), 25)
                )
                // For sections after the first, index 1 is the body after the heading line.
                content.text = if (index == 0) s else headingAndBody.getOrElse(1) { "" }
            }
        }

    }
}
