/*
 * Shows one brand's screen in one of two modes: a paged list of point transactions, or the brand's
 * unexpired coupons. Both modes share one RecyclerView and one empty-state prompt. init reads the
 * brand ID and mode, binds the views, builds both adapters and attaches only the one the mode
 * needs. initRequest asks the matching view model for data, and the observers in initObserve fill
 * the adapter and switch between list and prompt. In point mode, cursor carries each result's
 * next-page cursor to the scroll listener, which loads more pages only while it is non-empty.
 */
package com.jalralia.popopoint.fragment.brand

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.activity.BaseActivity
import com.jalralia.popopoint.adapter.CouponAdapter
import com.jalralia.popopoint.adapter.PointTransactionAdapter
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.fragment.coupon.CouponDetailFragment
import com.jalralia.popopoint.model.Coupon
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.PointViewModel
import com.jalralia.popopoint.viewModel.StoreViewModel
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.viewModel

class BrandDetailFragment : BaseFragment() {

    companion object {
        /**
         * Sets the fields directly and also stores them in the arguments Bundle. init reads them
         * back from arguments, so the values survive when the system recreates the fragment and
         * restores only its arguments.
         */
        fun newInstance(brandID: String, type: String): BrandDetailFragment {
            val fragment = BrandDetailFragment()
            fragment.brandID = brandID
            fragment.type = type
            fragment.arguments = Bundle().apply {
                putString(ARG_BRAND_ID, brandID)
                putString(ARG_TYPE, type)
            }
            return fragment
        }

        const val TYPE_POINT_DETAIL = "POINT_DETAIL"
        /**
         * Any type other than TYPE_POINT_DETAIL selects coupon mode, so this value is never
         * compared in this class.
         */
        const val TYPE_COUPON = "TYPE_COUPON"
        private const val ARG_BRAND_ID = "brandID"
        private const val ARG_TYPE = "type"
    }

    private lateinit var pointTransactionAdapter: PointTransactionAdapter
    private lateinit var couponAdapter: CouponAdapter

    private val pointViewModel: PointViewModel by viewModel()
    private val couponViewModel: StoreViewModel by viewModel()
    private lateinit var imgBack: ImageView
    private lateinit var tvBrandTitle: TextView
    private lateinit var tvSubTitle: TextView
    private lateinit var pointTransactionEmptyPrompt: TextView
    private lateinit var pointDetailPageRV: RecyclerView

    /**
     * Holds the next-page cursor from the last point result. An empty value stops the scroll
     * listener from requesting further pages.
     */
    private var cursor = ""
    private var type = ""
    private var brandID: String = ""

    override fun init() {
        arguments?.run {
            getString(ARG_BRAND_ID)?.let { brandID = it }
            getString(ARG_TYPE)?.let { type = it }
        }
        initView()
        imgBack.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                requireActivity().onBackPressed()
            }
        })

        pointTransactionAdapter = PointTransactionAdapter()
        couponAdapter = CouponAdapter()

        // A tapped coupon opens its detail screen in settingContainer. The transaction is added to
        // the back stack, so back returns to this list.
        couponAdapter.onClick(object : CouponAdapter.OnItemClickListener {
            override fun onClick(coupon: Coupon) {
                val show = CouponDetailFragment.newInstance(coupon, "")
                parentFragmentManager.beginTransaction().replace(R.id.settingContainer, show, show.javaClass.name).addToBackStack(this@BrandDetailFragment.javaClass.name)
                    .commit()
            }
        })
        // The brand is looked up in the cached list. If no brand matches brandID, the title is set
        // to null and shows no text.
        val brand = SharedPreferenceUtils.brands.firstOrNull { it.id == brandID }
        tvBrandTitle.text = brand?.name
        if (type == TYPE_POINT_DETAIL) {
            tvSubTitle.text = getString(R.string.transaction_point_record)
            pointDetailRVInit()
        } else {
            tvSubTitle.text = getString(R.string.brand_coupon)
            couponRVInit()
        }
    }

    override fun initObserve() {

        // Handles each point-transaction page: it stores the next cursor, passes the page to the
        // adapter and, judging by the adapter's whole list, either shows the empty prompt or shows
        // the list.
        pointViewModel.pointTransaction.observe(viewLifecycleOwner, { event ->
            hideLoading()
            event.getContentIfNotHandled()?.let {
                (requireActivity() as BaseActivity).hideLoading()
                when (it) {
                    is Resource.Success -> {
                        // A null next_page_cursor becomes empty, which ends paging in the scroll
                        // listener.
                        cursor = it.value.next_page_cursor ?: ""
                        pointTransactionAdapter.update(it.value.transactions)
                        if (pointTransactionAdapter.isListEmpty()) {
                            pointTransactionEmptyPrompt.visibility = View.VISIBLE
                            pointTransactionEmptyPrompt.text =
                                getString(R.string.transaction_empty_point_record)
                            pointDetailPageRV.visibility = View.GONE
                        } else {
                            pointTransactionEmptyPrompt.visibility = View.GONE
                            pointDetailPageRV.visibility = View.VISIBLE
                        }
                    }

                    is Resource.Failure -> {
                        errorHandler(it)
                    }
                }
            }
        })

        couponViewModel.getVouchers().observe(viewLifecycleOwner, { event ->
            hideLoading()
            event.getContentIfNotHandled()?.let {
                when (it) {
                    is Resource.Success -> {
                        // Coupons are kept only if their brand_id equals the cached brand's id. If
                        // the brand is not cached, that id is null, so only coupons with a null
                        // brand_id pass.
                        val brand = SharedPreferenceUtils.brands.firstOrNull { t -> t.id == brandID }
                        val coupons = it.value.coupons.filter { f -> f.brand_id == brand?.id }
                            .filter { f ->
                                Calendar.getInstance().time.before(
                                    Util.getDateFromString(f.expiry_date)
                                )
                            }
                        couponAdapter.update(coupons)
                        // Only the empty case changes visibility. A non-empty result leaves the
                        // list and prompt as they were.
                        if (coupons.isEmpty()) {
                            pointDetailPageRV.visibility = View.GONE
                            pointTransactionEmptyPrompt.visibility = View.VISIBLE
                            pointTransactionEmptyPrompt.text =
                                getString(R.string.brand_empty_coupon)
                        }

                    }

                    is Resource.Failure -> {
                        errorHandler(it)
                    }
                }
            }
        })
    }

    private fun initView() {
        imgBack = rootView.findViewById(R.id.imgBack)
        tvBrandTitle = rootView.findViewById(R.id.tvBrandTitle)
        tvSubTitle = rootView.findViewById(R.id.tvSubTitle)
        pointTransactionEmptyPrompt = rootView.findViewById(R.id.pointTransactionEmptyPrompt)
        pointDetailPageRV = rootView.findViewById(R.id.pointDetailPageRV)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_brand_detail
    }

    override fun initRequest() {
        showLoading()
        // Point mode starts from the current cursor, which is still empty on the first request.
        // Any other mode fetches all vouchers and filters them in the observer.
        if (type == TYPE_POINT_DETAIL)
            pointViewModel.getPointTransaction(brandID, cursor)
        else
            couponViewModel.fetchVouchers()

    }

    private fun couponRVInit() {
        // No scroll listener is attached, so coupon mode loads everything in one request with no
        // paging.
        pointDetailPageRV.adapter = couponAdapter
    }

    private fun pointDetailRVInit() {
        pointDetailPageRV.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            var shouldReload = false

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Despite its name, this holds the first visible position. First position plus
                // visible child count equals the item count only when the last item is on screen.
                // For example, with 10 items, first position 7 and 3 children, 7 + 3 = 10.
                val lastVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val currentTotalCount = layoutManager.childCount
                // dy > 0 limits reloads to downward scrolling, so reaching the end while scrolling
                // up does not trigger a load.
                shouldReload = lastVisibleItem + currentTotalCount == layoutManager.itemCount && dy > 0
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Waits until scrolling settles, so a fling that reaches the end sends one request
                // rather than one per scroll callback. An empty cursor means there is no next
                // page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && shouldReload && cursor.isNotEmpty()) {
                    (requireActivity() as BaseActivity).showLoading()
                    pointViewModel.getPointTransaction(brandID, cursor)
                }
            }
        })
        pointDetailPageRV.adapter = pointTransactionAdapter
        // onScrolled casts the layout manager to LinearLayoutManager, and this line supplies that
        // type in point mode.
        pointDetailPageRV.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
    }

}
