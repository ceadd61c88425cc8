/*
 * Shows the user's point balances per brand in a two-tab list (retail and restaurant), plus totals
 * for confirmed, unconfirmed and brand "17" points. On request, loadPoints fills the points
 * observer, which merges in every online brand, marks increases against the values saved last
 * time, fills the list and totals, saves the new values and then asks for expiring points. Those
 * arrive through a second observer and are appended to the adapter. Tapping a brand opens either
 * its brand page or a restaurant page or list, the latter after a search whose job is cancelled on
 * destroy.
 */
package com.jalralia.popopoint.fragment.point

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.activity.ContentActivity
import com.jalralia.popopoint.adapter.PointSummaryAdapter
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.model.Brand
import com.jalralia.popopoint.model.ExpirePointSummary
import com.jalralia.popopoint.model.Point
import com.jalralia.popopoint.model.PointSummary
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.FoodCourtViewModel
import com.jalralia.popopoint.viewModel.PointViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import org.koin.androidx.viewmodel.ext.android.viewModel

class PointFragment : BaseFragment() {
    private lateinit var brandTypeTab: TabLayout
    private lateinit var rvBrand: RecyclerView
    private val pointViewModel: PointViewModel by viewModel()
    internal val foodCourtViewModel: FoodCourtViewModel by viewModel()
    private lateinit var popoPoint: View
    private lateinit var pointHelpLayout: LinearLayout
    private lateinit var tvPoints: TextView
    private lateinit var tvAllBrandPoints: TextView
    private lateinit var tvAllBrandConfirmingPoints: TextView
    /**
     * Full merged list from the last successful load; the tab listener filters it again on each
     * tab change, so it must be set before the user switches tabs.
     */
    private var points: List<Point> = listOf()
    /**
     * Holds the latest restaurant search so onDestroy can cancel it.
     */
    private var restaurantJob: Job? = null
    private lateinit var adapter: PointSummaryAdapter

    private fun initView() {
        brandTypeTab = rootView.findViewById(R.id.brandTypeTab)
        rvBrand = rootView.findViewById(R.id.rvBrand)
        popoPoint = rootView.findViewById(R.id.popoPoint)
        pointHelpLayout = rootView.findViewById(R.id.pointHelpLayout)
        tvPoints = rootView.findViewById(R.id.tvPoints)
        tvAllBrandPoints = rootView.findViewById(R.id.tvAllBrandPoints)
        tvAllBrandConfirmingPoints = rootView.findViewById(R.id.tvAllBrandConfirmingPoints)
    }

    override fun init() {
        initView()
        // The label is written only if a tab exists at index 1; the safe call skips it otherwise.
        brandTypeTab.addTab(brandTypeTab.newTab())
        brandTypeTab.getTabAt(1)?.also {
            it.text = resources.getString(R.string.point_tab_food)
        }
        adapter = PointSummaryAdapter()
        rvBrand.adapter = adapter
        adapter.onMenuClick(object : PointSummaryAdapter.OnMenuClickListener {
            override fun onClick(point: Point) {
                // A brand missing from the stored list gives null, which is not RETAIL, so it
                // takes the restaurant search path.
                val brand = SharedPreferenceUtils.brands.find { it.id == point.brand_id }
                if (brand?.type == Brand.BrandType.RETAIL) {
                    navBrandFragment(point.brand_id)
                } else {
                    // The lambda's own this is the listener object, so the qualified this is
                    // needed to store the job on the fragment.
                    this@PointFragment.restaurantJob = lifecycleScope.launchWhenCreated {
                        foodCourtViewModel.foodCourtSearchBrand(point.brand_id)
                            .onStart {
                                showLoading()
                            }.catch {
                                // Errors hide the spinner here because collectLatest is never
                                // reached on failure.
                                Util.apiErrorHandle(requireContext(), it, ::showDialog)
                                hideLoading()
                            }.collectLatest {
                                hideLoading()
                                /*
                                當資料是 1 筆，進去餐廳頁面
                                 */
                                if (it.result.size == 1) {
                                    val intent =
                                        Intent(requireContext(), ContentActivity::class.java)
                                    intent.putExtra("type", "PAGE_RESTAURANT")
                                    intent.putExtra("ID", it.result.first().id)
                                    startActivity(intent)
                                } else if (it.result.size > 1) {
                                    val intent =
                                        Intent(requireContext(), ContentActivity::class.java)
                                    intent.putExtra(
                                        "type",
                                        "PAGE_RESTAURANT_LIST"
                                    )
                                    intent.putExtra("brand_id", point.brand_id.toString())
                                    intent.putExtra("brand_name", point.brand_name)
                                    startActivity(intent)
                                }

                            }
                    }
                }

                // Logged right after the click, without waiting for the search result.
                traceEvent(TraceTool.Event.BRAND_EXPLORE, TraceTool.EventContent.None)
            }
        })

        popoPoint.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
            }
        })

        pointHelpLayout.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                navPointHelperFragment()
            }
        })

        brandTypeTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Position 0 maps to RETAIL and 1 to RESTAURANT; any other position, including a
                // null tab, gives UNKNOWN.
                val type = when (tab?.position) {
                    0 -> Brand.BrandType.RETAIL
                    1 -> Brand.BrandType.RESTAURANT
                    else -> Brand.BrandType.UNKNOWN
                }

                val list = points.filter {
                    val brand = SharedPreferenceUtils.brands.find { brand -> brand.id == it.brand_id }
                    brand?.type == type
                }.filter {
                    it.brand_id != "17" // 去掉泡泡點
                }.sortedBy {
                    // Sorted ascending by numeric confirmed points, then reversed, so "5", "20",
                    // "12" become 20, 12, 5.
                    it.confirmed_point.toDouble()
                }.reversed()
                adapter.update(list)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })
    }

    override fun initObserve() {
        pointViewModel.points.observe(viewLifecycleOwner) { it ->
            hideLoading()
            // hideLoading runs first so the spinner stops even when this call yields null and the
            // observer returns early.
            val data = it.getContentIfNotHandled() ?: return@observe

            when (data) {
                is Resource.Success<PointSummary> -> {
                    // isIncrease reads the values saved by the previous load, so this mapping has
                    // to run before updatePointsAmount below overwrites them.
                    points = appendEmptyPointBrandData(data.value.points).map { point ->
                        val brand = SharedPreferenceUtils.brands.find {
                            it.id == point.brand_id
                        }
                        // Followed state comes from the favorite map keyed by the stored brand's
                        // id; a missing brand or key counts as not followed.
                        point.copy(
                            isIncrease = isIncrease(
                                SharedPreferenceUtils.points,
                                point
                            ),
                            isFollowed = SharedPreferenceUtils.favorite[brand?.id] ?: false
                        )
                    }.sortedWith(
                        compareBy<Point> { it.isFollowed }.thenBy { it.confirmed_point }).reversed()

                    // Any position other than 0, including -1 when no tab is selected, is treated
                    // as the restaurant tab.
                    val type = if (brandTypeTab.selectedTabPosition == 0) {
                        Brand.BrandType.RETAIL
                    } else {
                        Brand.BrandType.RESTAURANT
                    }
                    val list = points.filter {
                        val brand = SharedPreferenceUtils.brands.find { brand -> brand.id == it.brand_id }
                        brand?.type == type
                    }.filter {
                        // Keeps only brands the view model's brandList marks online; if brandList
                        // is null every entry is dropped and the list is empty.
                        pointViewModel.brandList?.find { p -> p.id == it.brand_id }?.is_online
                            ?: false
                    }.sortedBy {
                        it.confirmed_point.toDouble()
                    }.reversed()
                    adapter.update(list)
                    // The totals use the full merged list, not the filtered tab list, so they
                    // count both brand types and brand "17".
                    setPointAmount(points)
                    setConfirmingPointAmount(points)
                    setPoPoPoint(points)

                    updatePointsAmount(points)

                    // getExpirePoint
                    pointViewModel.getExpirePoints()
                }

                is Resource.Failure -> {
                    errorHandler(data)
                }

                else -> {

                }
            }
        }

        pointViewModel.expirePoint.observe(viewLifecycleOwner) { it ->
            hideLoading()
            val data = it.getContentIfNotHandled() ?: return@observe

            when (data) {
                is Resource.Success<ExpirePointSummary> -> {
                    // Adds the expiring-point data on top of the rows set by the points observer.
                    adapter.appendExpirePoint(data.value.points)
                }

                is Resource.Failure -> {
                    errorHandler(data)
                }

                else -> {

                }
            }
        }
    }

    override fun initRequest() {
        // Paired with the hideLoading calls at the top of each observer.
        showLoading()
        pointViewModel.loadPoints()
    }

    override fun onDestroy() {
        super.onDestroy()
        restaurantJob?.cancel()
    }

    private fun updatePointsAmount(points: List<Point>) {
        // Saves each brand's historical_point for the next load's increase check; a repeated brand
        // id keeps its last value.
        val map: HashMap<String, String> = HashMap()
        points.forEach {
            map[it.brand_id] = it.historical_point
        }
        SharedPreferenceUtils.points = map
    }

    /**
     * Returns false when no value was stored for the brand (the !! throws) or either value is not
     * numeric; both exceptions are caught.
     */
    private fun isIncrease(points: HashMap<String, String>, point: Point): Boolean {
        try {
            val historyPoint = points[point.brand_id]?.toDouble()!!
            // True when the current value is greater than the stored one, e.g. stored "100" and
            // now "120" gives true; "100" against "100" gives false.
            return point.historical_point.toDouble() > historyPoint
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    companion object {
        fun newInstance() = PointFragment()
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_point
    }

    internal fun navPointHelperFragment() {
        val intent = Intent(requireContext(), ContentActivity::class.java)
        intent.putExtra("type", "PAGE_POINT_HELPER")
        startActivity(intent)
    }

    private fun setPoPoPoint(points: List<Point>) {
        // A missing brand "17" entry or a non-numeric value shows 0.
        val popoPoint = points.find {
            it.brand_id == "17"
        }?.confirmed_point?.toFloatOrNull() ?: 0.0f
        tvPoints.text = Util.formatFloat(popoPoint)
    }

    private fun setPointAmount(points: List<Point>) {
        // Sums every entry's confirmed points, for example "10" and "2.5" give 12.5.
        val total = points.sumOf { it.confirmed_point.toDouble() }.toFloat()
        tvAllBrandPoints.text = Util.formatFloat(total)
    }

    private fun setConfirmingPointAmount(points: List<Point>) {
        val str = getString(R.string.wallet_point_verifying)
        val total = points.sumOf { it.unconfirmed_point.toDouble() }.toFloat()
        // The formatted total fills the placeholder in the string resource.
        val text = String.format(str, Util.formatFloat(total))
        tvAllBrandConfirmingPoints.text = text
    }

    private fun navBrandFragment(id: String) {
        val intent = Intent(requireContext(), ContentActivity::class.java)
        // If no stored brand matches the id, the extra is put as null.
        val brand = SharedPreferenceUtils.brands.find { it.id == id }
        intent.putExtra("type", "PAGE_BRAND")
        intent.putExtra("brand", brand)
        intent.putExtra("page", "wallet")

        startActivity(intent)
    }

    /**
     * Copies the server list and adds a default Point for each online stored brand that has none,
     * so brands without points still get a row; brands already present are not duplicated.
     */
    private fun appendEmptyPointBrandData(points: List<Point>): List<Point> {
        val arrayList = ArrayList(points)
        val pointBrands = SharedPreferenceUtils.brands.filter {
            it.is_online
        }
        pointBrands.forEach {
            if (arrayList.find { p -> p.brand_id == it.id } == null) {
                arrayList.add(Point(brand_id = it.id, brand_name = it.name))
            }
        }
        return arrayList
    }
}
