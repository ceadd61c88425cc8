/*
 * Displays a coupon's title, image and expiry date, and takes a purchase amount that is regrouped
 * with thousands separators as the user types. The confirm button strips the separators and parses
 * the amount. A valid amount replaces this fragment in settingContainer with
 * OffLineRedeemSuccessFragment, carrying the coupon and the amount. An unparsable amount shows an
 * error dialog instead. Back navigation swaps in CouponDetailFragment, using the eshop name of the
 * coupon's brand from SharedPreferenceUtils.brands. init depends on rootView already existing,
 * because initView looks every view up from it.
 */
package com.jalralia.popopoint.fragment.offline

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.bumptech.glide.Glide
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.fragment.coupon.CouponDetailFragment
import com.jalralia.popopoint.model.Coupon
import com.jalralia.popopoint.model.ErrorMsg
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.OffLineViewModel

import java.text.SimpleDateFormat

import org.koin.androidx.viewmodel.ext.android.viewModel

class CheckAmountFragment : BaseFragment() {

    companion object {
        private const val ARG_COUPON = "coupon"
        private const val ARG_CYPHER = "cypher"

        /**
         * Fields are assigned directly and kept in the arguments, from which init takes them back
         * when the system has recreated the fragment. coupon is lateinit, so it must be set
         * through newInstance before init runs.
         */
        fun newInstance(coupon: Coupon, cypher: String) = CheckAmountFragment().apply {
            this.coupon = coupon
            this.cypher = cypher
            arguments = Bundle().apply {
                putParcelable(ARG_COUPON, coupon)
                putString(ARG_CYPHER, cypher)
            }
        }
    }

    /**
     * Read by init, onBackPressed and navOfflineSuccessFragment. Reading it before newInstance or
     * the arguments have set it throws UninitializedPropertyAccessException.
     */
    private lateinit var coupon: Coupon
    private var cypher: String = ""

    private lateinit var toolbar: Toolbar
    private lateinit var tvCouponName: TextView
    private lateinit var etCheckAmount: EditText
    private lateinit var imgCoupon: ImageView
    private lateinit var btnConfirm: Button
    private lateinit var tvCouponDate: TextView

    private val offlineViewModel: OffLineViewModel by viewModel()

    override fun getLayoutResource(): Int = R.layout.fragment_check_amount

    override fun initObserve() {
    }

    override fun initRequest() {
    }

    private fun initView() {
        toolbar = rootView.findViewById(R.id.toolbar)
        tvCouponName = rootView.findViewById(R.id.tvCouponName)
        etCheckAmount = rootView.findViewById(R.id.etCheckAmount)
        imgCoupon = rootView.findViewById(R.id.imgCoupon)
        btnConfirm = rootView.findViewById(R.id.btnConfirm)
        tvCouponDate = rootView.findViewById(R.id.tvCouponDate)
    }

    override fun init() {
        // Values found in the arguments overwrite the fields. A missing key leaves the field as
        // newInstance set it.
        arguments?.run {
            getParcelable<Coupon>(ARG_COUPON)?.let { coupon = it }
            getString(ARG_CYPHER)?.let { cypher = it }
        }
        initView()

        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        tvCouponName.text = coupon.ticket?.title
        etCheckAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Reformats the entered amount with thousands separators
            override fun afterTextChanged(s: Editable?) {
                etCheckAmount.removeTextChangedListener(this)
                try {
                    val originalString: String = s.toString()
                    // The old separators are removed before regrouping, so typing after "1,234"
                    // gives "1,2345", which parses as 12345. Empty text, a decimal point or more
                    // digits than a Long holds throws, and the text stays as typed.
                    val longval: Long = originalString.replace(",", "").toLong()
                    val formattedString = Util.formatLong(longval)

                    etCheckAmount.setText(formattedString)
                    // The replacement text can be longer or shorter than what was typed, so the
                    // cursor is placed back at the end.
                    etCheckAmount.setSelection(etCheckAmount.text.length)
                } catch (nfe: Exception) {
                    nfe.printStackTrace()
                }
                etCheckAmount.addTextChangedListener(this)
            }
        })
        Glide.with(requireContext())
            .load(coupon.ticket?.image_url)
            .into(imgCoupon)
        setCouponExpireDate()
        btnConfirm.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                val amount = try {
                    // Empty or non-numeric text shows the dialog and returns; the amount goes on to
                    // the success page.
                    etCheckAmount.text.toString()
                        .replace(",", "").toFloat()
                } catch (nfe: Exception) {
                    nfe.printStackTrace()
                    val errorMsg = ErrorMsg("\u8acb\u8f38\u5165\u6b63\u78ba\u91d1\u984d")
                    Util.showDialog(requireContext(), errorMsg.title, errorMsg.content)

                    return
                }
                // toInt drops any fraction toward zero, so "12,345.9" is parsed as 12345.9 and
                // passed on as 12345.
                navOfflineSuccessFragment(amount.toInt())
            }
        })
    }

    override fun errorHandler(resource: Resource.Failure, toastForInvoice: (() -> Unit)?) {
        // A null message becomes an empty string, so a dialog is still shown.
        val msg = ErrorMsg(resource.errorMessage ?: "")

        Util.showDialog(requireContext(), msg.title, msg.content)
    }

    override fun onBackPressed(activityBackPressed: () -> Unit) {
        // The brand is matched on its id. When no brand matches, eshopName falls back to an empty
        // string.
        val brand = SharedPreferenceUtils.brands.firstOrNull { it.id == coupon.brand_id }
        val eshopName = brand?.eshop_name ?: ""

        val couponDetailFragment = CouponDetailFragment.newInstance(
            coupon, eshopName
        )

        // The transaction replaces this fragment without adding anything to the back stack, so a
        // fresh CouponDetailFragment is built each time.
        parentFragmentManager
            .beginTransaction()
            .replace(
                R.id.settingContainer,
                couponDetailFragment,
                couponDetailFragment.javaClass.name
            )
            .commit()
    }

    private fun setCouponExpireDate() {
        try {
            // Re-renders the hyphenated year-month-day expiry_date with slashes, prefixed by the
            // off_line_date string.
            val sdf = SimpleDateFormat("yyyy/MM/dd")
            val originFormat = SimpleDateFormat("yyyy-MM-dd")
            val strDate = originFormat.parse(coupon.expiry_date)

            val dateStr = sdf.format(strDate)

            tvCouponDate.text =
                getString(R.string.off_line_date) + " " + dateStr
        } catch (e: Exception) {
            e.printStackTrace()
            // Any parse failure, including a null expiry_date, hides the date label rather than
            // showing partial text.
            tvCouponDate.visibility = View.GONE
        }
    }

    /**
     * originPrice is the whole-number amount from the confirm button, and it becomes the success
     * page's starting figure.
     */
    private fun navOfflineSuccessFragment(originPrice: Int) {
        val offLineRedeemSuccessFragment = OffLineRedeemSuccessFragment.newInstance(
            coupon,
            originPrice
        )

        parentFragmentManager.beginTransaction()
            .replace(
                R.id.settingContainer,
                offLineRedeemSuccessFragment,
                offLineRedeemSuccessFragment.javaClass.name
            )
            .commit()
    }
}
