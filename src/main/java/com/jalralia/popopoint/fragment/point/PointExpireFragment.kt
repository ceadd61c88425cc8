/*
 * Lists points that expire within the next 30 days. initRequest shows the loading indicator and
 * asks PointViewModel for a window from today to 30 days ahead. initObserve then hides loading and
 * either fills the PointExpireAdapter or swaps the list for an empty-state label. init wires the
 * views, adapter and back icon, and the observer depends on those lateinit fields already being
 * set.
 */
package com.jalralia.popopoint.fragment.point

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.activity.BaseActivity
import com.jalralia.popopoint.adapter.ItemDecoration
import com.jalralia.popopoint.adapter.PointExpireAdapter
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.PointViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import org.koin.android.ext.android.inject

class PointExpireFragment : BaseFragment() {
    private val viewModel by inject<PointViewModel>()
    private lateinit var settingBackIcon: ImageView
    private lateinit var adapter: PointExpireAdapter
    private lateinit var pointExpireRV: RecyclerView
    private lateinit var emptyView: TextView

    companion object {
        fun newInstance() = PointExpireFragment()
    }

    private fun initView() {
        this.settingBackIcon = rootView.findViewById(R.id.settingBackIcon)
        this.pointExpireRV = rootView.findViewById(R.id.pointExpireRV)
        this.emptyView = rootView.findViewById(R.id.emptyView)
    }

    override fun init() {
        initView()
        settingBackIcon.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                requireActivity().onBackPressed()
            }
        })
        adapter = PointExpireAdapter()
        pointExpireRV.adapter = adapter
        pointExpireRV.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        pointExpireRV.addItemDecoration(ItemDecoration(40))
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_point_expire
    }

    override fun initObserve() {
        viewModel.expirePoint.observe(viewLifecycleOwner) {
            (requireActivity() as BaseActivity).hideLoading()
            it.getContentIfNotHandled()?.run {
                when (this) {
                    is Resource.Success -> {
                        // On an empty list the adapter is not updated, so any earlier rows stay in
                        // it but are hidden behind the empty-state label.
                        if (this.value.points.isEmpty()) {
                            emptyView.visibility = View.VISIBLE
                            pointExpireRV.visibility = View.GONE
                        } else {
                            emptyView.visibility = View.GONE
                            pointExpireRV.visibility = View.VISIBLE
                            adapter.update(this.value.points)
                        }
                    }
                    is Resource.Failure -> {
                        errorHandler(this)
                    }
                    else -> Unit
                }
            }
        }
    }

    override fun initRequest() {
        (requireActivity() as BaseActivity).showLoading()
        val formatDate = "yyyy/MM/dd"
        // SimpleDateFormat uses the default locale here, and the pattern keeps only the day, so
        // both bounds are whole-day strings before Util.transUTC8To0 converts them.
        val sdf = SimpleDateFormat(formatDate)
        val startCalendar = Calendar.getInstance()
        val startDate = Util.transUTC8To0(sdf.format(startCalendar.time))
        val endCalendar = Calendar.getInstance()
        // Calendar.add rolls over month and year, so adding 30 days to the 20th of a 30-day month
        // lands on the 20th of the next month.
        endCalendar.add(Calendar.DATE, 30)
        val endDate = Util.transUTC8To0(sdf.format(endCalendar.time))
        viewModel.getExpirePoints(startDate, endDate, "0", "50")
    }
}
