/*
 * Shows a camera preview that reads receipts, takes the text of the first detected item and sends
 * it to the view model for a check. A successful check opens CheckAmountFragment with the coupon
 * and that text, and a failure shows an error dialog. CameraUtil.isScannerEnable controls
 * scanning. It is set on resume, cleared whenever a result arrives, and set again by a one-second
 * timer or by the error dialog's callback. The coupon comes from newInstance or from the arguments
 * in init, and going back opens CouponDetailFragment for it.
 */
package com.jalralia.popopoint.fragment.offline

import android.Manifest
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import androidx.camera.view.PreviewView
import com.pelmero.receipt.sdk.ReceiptItem
import com.pelmero.receipt.sdk.ReceiptScanResult
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.fragment.coupon.CouponDetailFragment
import com.jalralia.popopoint.model.Coupon
import com.jalralia.popopoint.model.ErrorMsg
import com.jalralia.popopoint.utils.CameraUtil
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.OffLineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pub.devrel.easypermissions.EasyPermissions

class OffLineScanFragment : BaseFragment() {
    private val offlineViewModel: OffLineViewModel by viewModel()
    private lateinit var coupon: Coupon
    private lateinit var imgBack: ImageView
    private lateinit var viewFinder: PreviewView
    /**
     * Text of the last scanned item, kept so that a successful check can pass the same value on to
     * CheckAmountFragment.
     */
    private var cypher: String = ""

    override fun initObserve() {
        offlineViewModel.check.observe(viewLifecycleOwner, {
            // This is paired with the showLoading call in onReceiptDetected, which runs just
            // before the check is requested.
            hideLoading()
            it.getContentIfNotHandled()?.let { result ->
                when (result) {
                    is Resource.Success -> navCheckAmountFragment()
                    is Resource.Failure -> errorHandler(result)
                }
            }
        })
    }

    override fun initRequest() {
    }

    override fun getLayoutResource() = R.layout.fragment_off_line_scan

    override fun init() {
        arguments?.getParcelable<Coupon>(ARG_COUPON)?.let { coupon = it }
        initView()
        imgBack.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                requireActivity().onBackPressed()
            }
        })
    }

    private fun initView() {
        imgBack = rootView.findViewById(R.id.imgBack)
        viewFinder = rootView.findViewById(R.id.viewFinder)
    }

    override fun onResume() {
        super.onResume()
        // A result always leaves scanning off, so returning to the foreground turns it back on
        // before the camera is set up again.
        CameraUtil.isScannerEnable = true
        permissionCheck()

        // post puts the camera setup on the view's message queue, so it runs after onResume
        // returns rather than inside it.
        viewFinder.post {
            CameraUtil.setupCamera(viewFinder, requireContext(), this, ::onReceiptDetected)
        }
    }

    companion object {
        private const val RC_CAMERA = 100

        private const val ARG_COUPON = "coupon"

        fun newInstance(coupon: Coupon) =
            OffLineScanFragment().apply {
                // Set here and kept in the arguments, from which init takes it back when the
                // system has recreated the fragment; the back handler and a successful check
                // read it.
                this.coupon = coupon
                arguments = Bundle().apply { putParcelable(ARG_COUPON, coupon) }
            }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to EasyPermissions so it can handle the CAMERA request made under
        // RC_CAMERA.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun errorHandler(
        resource: Resource.Failure,
        toastForInvoice: (() -> Unit)?
    ) {
        // A missing message becomes an empty string, so ErrorMsg is always built from a non-null
        // value.
        val error = ErrorMsg(resource.errorMessage ?: "")

        // Scanning stays off while the failure is shown and only resumes through this dialog
        // callback.
        Util.showDialog(requireContext(), error.title, error.content) {
            CameraUtil.isScannerEnable = true
        }
    }

    private fun onReceiptDetected(results: ReceiptScanResult?) {
        // Turned off first, and kept off until the one-second timer or the error dialog turns it
        // back on.
        CameraUtil.isScannerEnable = false

        if (results == null) {
            enableScanAfter1s()
            return
        }

        try {
            showLoading()
            // An empty item list or a first item that is not a ReceiptItem throws here, which
            // lands in the catch and retries after one second.
            cypher = (results!!.items[0] as ReceiptItem).text
            offlineViewModel.check(cypher)
        } catch (e: Exception) {
            enableScanAfter1s()
            e.printStackTrace()
        }
    }

    override fun onBackPressed(activityBackPressed: () -> Unit) {
        // The brand is matched by the coupon's brand_id; with no match, the detail screen gets an
        // empty eshop name.
        val brand = SharedPreferenceUtils.brands!!.firstOrNull { it.id == coupon.brand_id }
        val fragment = CouponDetailFragment.newInstance(coupon, brand?.eshop_name.orEmpty())

        parentFragmentManager.beginTransaction()
            .replace(R.id.settingContainer, fragment, fragment.javaClass.name)
            .commit()
    }

    private fun permissionCheck() {
        if (!EasyPermissions.hasPermissions(requireContext(), Manifest.permission.CAMERA))
            EasyPermissions.requestPermissions(
                this,
                resources.getString(R.string.permission_check_camera),
                RC_CAMERA,
                Manifest.permission.CAMERA
            )
    }

    private fun navCheckAmountFragment() {
        val checkAmountFragment = CheckAmountFragment.newInstance(coupon, cypher)

        parentFragmentManager.beginTransaction()
            .replace(R.id.settingContainer, checkAmountFragment, checkAmountFragment.javaClass.name)
            .commit()
    }

    private fun enableScanAfter1s() {
        // Because the interval equals the total, only onFinish does anything: after 1000 ms it
        // turns scanning back on.
        object : CountDownTimer(1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                CameraUtil.isScannerEnable = true
            }
        }.start()
    }
}
