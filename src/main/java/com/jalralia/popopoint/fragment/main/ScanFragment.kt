/*
 * Drives a camera screen that reads the two QR codes on a receipt, submits new receipts through
 * MainViewModel and shows a result card with any point reward. onResume passes onReceiptDetected
 * to CameraUtil.setupCamera. That callback parses the left code, turns scanning off, and then
 * either calls addInvoice or replays the last result for a repeat scan. The addInvoiceResponse
 * observer picks a result layout through showResultBaseOnType, whose two-second timer clears the
 * card and turns scanning back on. CameraUtil.isScannerEnable is the shared switch: it is cleared
 * while a scan is in flight or the screen is paused or closing, and set again by timers,
 * errorHandler and onResume.
 */
package com.jalralia.popopoint.fragment.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.camera.view.PreviewView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.facebook.CallbackManager
import com.google.gson.GsonBuilder
import com.pelmero.receipt.sdk.ReceiptScanResult
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.activity.ContentActivity
import com.jalralia.popopoint.enum_.AddInvoiceResult
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.model.AddInvoiceResponse
import com.jalralia.popopoint.model.Detail
import com.jalralia.popopoint.model.PoPoRule
import com.jalralia.popopoint.model.ScannerConfig
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.BrandRewardService
import com.jalralia.popopoint.utils.CameraUtil
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.MainViewModel

import java.util.Date

import org.koin.android.ext.android.inject

import pub.devrel.easypermissions.EasyPermissions

import timber.log.Timber

class ScanFragment : BaseFragment() {

    companion object {
        /**
         * Builds a fragment with no arguments; the empty apply block sets nothing.
         */
        fun newInstance() =
            ScanFragment().apply {
            }
    }

    /**
     * Request code sent with the camera permission request in permissionCheck.
     */
    private val RC_CAMERA = 1

    /**
     * Koin injection; by inject() resolves the view model lazily on first use.
     */
    private val mainViewModel: MainViewModel by inject()

    /**
     * Latest rule from the poRule observer. It is null until that arrives, and then
     * getRewardCountLimit falls back to 10 and getRewardAmount adds no base points.
     */
    private var poRule: PoPoRule? = null

    private lateinit var toolbar: Toolbar
    private lateinit var invoice: AppCompatButton
    private lateinit var vibrator: Vibrator
    private lateinit var viewFinder: PreviewView
    private lateinit var imgScannerTop: ImageView
    private lateinit var imgScannerBottom: ImageView
    private lateinit var leftScanBaseLine: ImageView
    private lateinit var rightScanBaseLine: ImageView
    private lateinit var flashLight: ImageView
    private lateinit var addInvoiceManual: TextView
    private lateinit var popoDepression: ImageView
    private lateinit var popoCelebrate: ImageView
    private lateinit var tvToastContent: TextView
    private lateinit var scanInvoiceResult: ConstraintLayout
    private lateinit var resultPrompt: CardView
    private lateinit var tvToastDescription: TextView
    private lateinit var tvToastTitle: TextView
    private lateinit var tvRewardAmount: TextView
    private lateinit var tvRewardDetail: TextView

    private var callbackManager: CallbackManager? = null

    /**
     * Say which scan baselines to tint; set in onReceiptDetected and reset together by
     * baseLineClearColorFilter.
     */
    private var isLeftQRCodeDetect = false
    private var isRightQRCodeDetect = false

    /**
     * Raw texts of the previous scan. They serve the duplicate check and are read again by
     * getInvoiceNumber and tracking after the server replies.
     */
    private var leftQRCode = ""
    private var rightQRCode = ""

    /**
     * Key-to-points map from BrandRewardService.getRewardPoint for the invoice being submitted. It
     * is cleared only when a new invoice is sent, so a repeat scan still sees the previous map.
     */
    private val rewardInfo = HashMap<String, Long>()

    /**
     * Result and price of the last server reply, replayed on a repeat scan.
     */
    private var lastInvoicePrice = ""
    /**
     * Null after a failure, which lets the same code be submitted again in onReceiptDetected.
     */
    private var lastInvoiceResult: AddInvoiceResult? = null
    /**
     * An elapsedRealtime stamp, so changes to the wall clock do not shorten or stretch the 2000 ms
     * wait.
     */
    private var lastFailureAt = 0L

    override fun getLayoutResource() = R.layout.fragment_scan
    /**
     * initView must run first because it binds every lateinit view field used below; touching one
     * earlier throws UninitializedPropertyAccessException.
     */
    override fun init() {
        initView()

        // Parses the stored scanner config JSON. A null result skips the whole branding block, and
        // pretty printing has no effect on parsing.
        val scannerConfig = GsonBuilder().setPrettyPrinting().create()
            .fromJson(SharedPreferenceUtils.scannerConfig, ScannerConfig::class.java)
        if (scannerConfig != null) {
            // Epoch milliseconds, compared directly with start and end, so those must use the same
            // unit.
            val time = Date().time
            Timber.d("time stamp: $time")
            if (scannerConfig.active) {
                // Only the types top and bottom load an image and any other type is ignored; the
                // images load even when the time check below then hides the views.
                scannerConfig.images.forEach { image ->
                    when (image.type) {
                        "top" -> Glide.with(rootView.context).load(image.url).into(imgScannerTop)
                        "bottom" -> Glide.with(rootView.context).load(image.url).into(imgScannerBottom)
                    }
                }
                // hide the scanner images before the start time, or after the end time
                val start = scannerConfig.start
                val end = scannerConfig.end
                // Start and end are each checked when set.
                if ((start != null && time < start) || (end != null && time > end)) {
                    imgScannerTop.visibility = View.GONE
                    imgScannerBottom.visibility = View.GONE
                }
            }
        }

        addInvoiceManual.isSelected = true

        // Turns scanning off and unbinds the camera before leaving, the same steps onBackPressed
        // takes.
        toolbar.setNavigationOnClickListener {
            CameraUtil.isScannerEnable = false
            CameraUtil.unbindCamera()
            requireActivity().onBackPressed()
        }

        invoice.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                val i = Intent(requireActivity(), ContentActivity::class.java).apply {
                    putExtra("type", "PAGE_INVOICE")
                }
                traceEvent(TraceTool.Event.POINT_RECORD, TraceTool.EventContent.None)
                startActivity(i)
            }
        })
        flashLight.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                traceEvent(TraceTool.Event.SCANNER_LIGHT_CLICKED, TraceTool.EventContent.None)
                // Only flips the shared CameraUtil flag; applying it to the torch is left to
                // CameraUtil.
                CameraUtil.isTorchOn = !CameraUtil.isTorchOn
            }
        })

        // Stored for vibrate, which reads it when an addInvoiceResponse event is handled.
        vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        // Both buttons open ContentActivity and differ only in the type extra they pass.
        addInvoiceManual.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                traceEvent(TraceTool.Event.SCANNER_MANUAL_INPUT_CLICKED, TraceTool.EventContent.None)
                val intent = Intent(requireContext(), ContentActivity::class.java).apply {
                    putExtra("type", "PAGE_ADD_INVOICE_MANUAL")
                }
                requireActivity().startActivity(intent)
            }
        })
    }

    override fun initObserve() {
        // hideLoading runs before the handled check, so the loading shown by initRequest also
        // closes on an event that was already consumed.
        mainViewModel.fullBrandRule.observe(viewLifecycleOwner, Observer { event ->
            hideLoading()
            val result = event.getContentIfNotHandled() ?: return@Observer
            BrandRewardService.updateBrandRules(result)
        })

        // The rule is kept both locally, for the daily limit and base points, and in
        // BrandRewardService.
        mainViewModel.poRule.observe(viewLifecycleOwner, Observer { event ->
            val result = event.getContentIfNotHandled() ?: return@Observer
            poRule = result
            BrandRewardService.updatePoRule(result)
        })

        // This vibrates after the handled check, so it only fires for an event not yet consumed.
        mainViewModel.addInvoiceResponse.observe(viewLifecycleOwner, Observer { event ->
            val resource = event.getContentIfNotHandled() ?: return@Observer
            vibrate(100, 255)
            when (resource) {
                is Resource.Success -> {
                    // Logs the reward map built when the invoice was submitted.
                    rewardInfo.entries.forEach {
                        Timber.d("Invoice Reward ---> ${it.key} -> ${it.value}")
                    }

                    // Stored before display so that a later repeat scan can replay this outcome.
                    lastInvoiceResult = resource.value.result
                    lastInvoicePrice = resource.value.lottery_price
                    showResultBaseOnType(resource.value.result, resource.value.lottery_price)

                    tracking(resource)
                }
                is Resource.Failure -> {
                    // A null result plus this timestamp lets the same code be submitted again once
                    // 2000 ms have passed.
                    lastInvoiceResult = null
                    lastFailureAt = SystemClock.elapsedRealtime()
                    // The lambda shows the ERROR layout, which showResultBaseOnType draws as a
                    // repeat not-yet card; BaseFragment.errorHandler decides whether it runs.
                    errorHandler(resource) {
                        showResultBaseOnType(AddInvoiceResult.ERROR, "")
                    }
                }
            }
        })
    }

    /**
     * Turns scanning back on right after the base handling, so the camera keeps delivering codes
     * while the error card's timer runs. Network failures also get a dialog.
     */
    override fun errorHandler(resource: Resource.Failure, toastForInvoice: (() -> Unit)?) {
        super.errorHandler(resource, toastForInvoice)
        CameraUtil.isScannerEnable = true
        if (resource.isNetworkError) {
            Util.showDialog(
                requireContext(),
                "Error",
                "網路問題，請稍後再試。"
            )
        }
    }

    /**
     * Same teardown as the toolbar navigation before handing back to the base class.
     */
    override fun onBackPressed(activityBackPressed: () -> Unit) {
        CameraUtil.isScannerEnable = false
        CameraUtil.unbindCamera()
        super.onBackPressed(activityBackPressed)
    }

    /**
     * Loading is shown once, and only the brand-rule observer hides it; the poRule request runs
     * alongside.
     */
    override fun initRequest() {
        showLoading()
        mainViewModel.getBrandRules()
        mainViewModel.getPoRule()
    }

    override fun onResume() {
        super.onResume()
        // Scanning is turned on before the camera setup below.
        CameraUtil.isScannerEnable = true
        permissionCheck()
        Timber.d("+++++onResume")
        // post queues the setup on the view's message queue, so it runs after the current layout
        // pass, and it runs on every resume.
        viewFinder.post {
            CameraUtil.setupCamera(
                viewFinder,
                requireContext(),
                this,
                ::onReceiptDetected
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Only the switch is cleared here; the camera stays bound, and onResume sets it up again.
        CameraUtil.isScannerEnable = false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to EasyPermissions, which passes it to any of its callbacks that the
        // fragment implements.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    //region FlowChart(ScanInvoice)
    private fun onReceiptDetected(result: ReceiptScanResult?) {
        // A null result is ignored and leaves scanning on.
        if (result == null) return

        try {
            // items[0] throws on an empty list; that and the substring calls below land in the
            // catch, which shows the error tint.
            val left = result.items[0].text
            // The second code is optional; a single code gives an empty right, in which
            // mapToDetail finds no items.
            val right = if (result.items.size >= 2) result.items[1].text else ""

            Timber.d("leftQR ---> $left")
            Timber.d("rightQR ---> $right")

            // Fixed slices of the left code: a text shorter than 77 characters throws in substring
            // and is handled as a scan error. For example, a 60-character code passes the price
            // slice (45 to 53) but fails the encryptionCode slice.
            val id = left.substring(0, 10)
            val date = left.substring(10, 17)
            val iso8601Date = Util.transUTC8To0(date)
            val randomNo = left.substring(17, 21)
            val price = left.substring(45, 53)
            val encryptionCode = left.substring(53, 77)
            val item = findItems(left, right)

            Timber.d("item ---> $item")

            // Turned off before submitting, so later frames are ignored until a result timer or
            // errorHandler turns it back on.
            CameraUtil.isScannerEnable = false

            isLeftQRCodeDetect = true
            if (right.isNotEmpty()) {
                isRightQRCodeDetect = true
            }

            // A new left code counts as a repeat if it equals either code from the previous scan,
            // not only the previous left one, and that scan got a result. After a failed submit the
            // same code is sent again only after a pause, not on the next camera frame, because
            // errorHandler turns scanning back on at once.
            if ((leftQRCode != left && rightQRCode != left) ||
                (lastInvoiceResult == null && SystemClock.elapsedRealtime() - lastFailureAt > 2000)) {
                // 新發票
                rewardInfo.clear()
                // The reward is computed locally when the invoice is sent and kept for
                // controlPointReward when the reply arrives.
                val rewardData = BrandRewardService.getRewardPoint(price, item)
                rewardData.forEach {
                    rewardInfo[it.key] = it.value
                }
                // Runs asynchronously; the outcome arrives through the addInvoiceResponse
                // observer.
                mainViewModel.addInvoice(id, randomNo, price, iso8601Date, encryptionCode, item)
            } else {
                // 重複發票
                when(lastInvoiceResult) {
                    // A repeat of an invoice that was added maps each SUCCESS result to its FAIL
                    // counterpart so the repeat card is shown. FAIL, ERROR and null pass through
                    // unchanged; null draws no card but still starts the reset timer.
                    AddInvoiceResult.SUCCESS_WIN ->  showResultBaseOnType(AddInvoiceResult.FAIL_WIN, lastInvoicePrice)
                    AddInvoiceResult.SUCCESS_LOSE ->  showResultBaseOnType(AddInvoiceResult.FAIL_LOSE, lastInvoicePrice)
                    AddInvoiceResult.SUCCESS_NOT_YET ->  showResultBaseOnType(AddInvoiceResult.FAIL_NOT_YET, lastInvoicePrice)
                    else ->  showResultBaseOnType(lastInvoiceResult, lastInvoicePrice)
                }
            }

            // Stored after the branch, so the duplicate check above compared against the previous
            // scan, while getInvoiceNumber and tracking later read this scan's code.
            leftQRCode = left
            rightQRCode = right

        } catch (error: Exception) {
            isRightQRCodeDetect = true
            isLeftQRCodeDetect = false
            // scanError tints the right baseline and turns scanning back on after one second.
            scanError()

            error.printStackTrace()
        }
    }

    /**
     * The six result layouts differ only in the header (modifyForSuccess or modifyForRepeat),
     * which mascot is visible, the text color and the strings; each fills in the invoice number
     * from getInvoiceNumber.
     */
    private fun addNewInvoiceAndLose() {
        modifyForSuccess()
        popoDepression.visibility = View.VISIBLE
        popoCelebrate.visibility = View.INVISIBLE
        tvToastContent.setTextColor(resources.getColor(R.color.grey200, null))
        tvToastContent.text = String.format(getString(R.string.scan_new_invoice_and_lose), getInvoiceNumber())
        tvToastDescription.text = getString(R.string.scan_invoice_can_abandon)
    }
    /**
     * price is lottery_price from the reply, or lastInvoicePrice on a repeat; the win string takes
     * it after the invoice number.
     */
    private fun addNewInvoiceAndWin(price: String) {
        modifyForSuccess()
        popoDepression.visibility = View.INVISIBLE
        popoCelebrate.visibility = View.VISIBLE
        tvToastContent.setTextColor(resources.getColor(R.color.colorSecondaryBeige, null))
        tvToastContent.text = String.format(getString(R.string.scan_new_invoice_and_win), getInvoiceNumber() , price)
        tvToastDescription.text = ""
    }
    private fun addNewInvoiceButNotLottery() {
        modifyForSuccess()
        popoDepression.visibility = View.INVISIBLE
        popoCelebrate.visibility = View.INVISIBLE
        tvToastContent.setTextColor(Color.WHITE)
        tvToastContent.text = String.format(getString(R.string.scan_new_invoice_and_not_yet), getInvoiceNumber())
        tvToastDescription.text = getString(R.string.scan_invoice_should_keep)
    }
    /**
     * The repeat variants call modifyForRepeat, which hides the reward lines instead of counting a
     * reward.
     */
    private fun repeatInvoiceButLose() {
        modifyForRepeat()
        popoDepression.visibility = View.VISIBLE
        popoCelebrate.visibility = View.INVISIBLE
        tvToastContent.setTextColor(resources.getColor(R.color.grey200, null))
        tvToastContent.text = String.format(getString(R.string.scan_new_invoice_and_lose), getInvoiceNumber())
        tvToastDescription.text = getString(R.string.scan_invoice_can_abandon)
    }
    private fun repeatInvoiceButNotLottery() {
        modifyForRepeat()
        popoDepression.visibility = View.INVISIBLE
        popoCelebrate.visibility = View.INVISIBLE
        tvToastContent.text = String.format(getString(R.string.scan_new_invoice_and_not_yet), getInvoiceNumber())
        tvToastDescription.text = getString(R.string.scan_invoice_should_keep)
    }
    private fun repeatInvoiceAndWin(price: String) {
        modifyForRepeat()
        popoDepression.visibility = View.INVISIBLE
        popoCelebrate.visibility = View.VISIBLE
        tvToastContent.setTextColor(resources.getColor(R.color.colorSecondaryBeige, null))
        tvToastContent.text = String.format(getString(R.string.scan_new_invoice_and_win), getInvoiceNumber() , price)
        tvToastDescription.text = ""
    }

    /**
     * Only the success header calls controlPointReward, so each new invoice shown can add one to
     * the daily point count; it also traces a point scan.
     */
    private fun modifyForSuccess() {
        scanInvoiceResult.visibility = View.VISIBLE
        resultPrompt.setCardBackgroundColor(resources.getColor(R.color.colorSecondary, null))
        tvToastTitle.text = getString(R.string.scan_invoice_success)
        controlPointReward()
        setColorFilterForSuccessScan()
        traceEvent(TraceTool.Event.POINT_SCAN, TraceTool.EventContent.None)
    }

    /**
     * The reward views are hidden here and shown again only by controlPointReward.
     */
    private fun modifyForRepeat() {
        scanInvoiceResult.visibility = View.VISIBLE
        tvRewardAmount.visibility = View.GONE
        tvRewardDetail.visibility = View.GONE
        resultPrompt.setCardBackgroundColor(resources.getColor(R.color.colorPrimaryDark, null))
        tvToastTitle.text = getString(R.string.scan_invoice_repeat)
        setColorFilterForSuccessScan()
    }

    /**
     * The first ten characters of the stored left code, the same slice onReceiptDetected sends as
     * id.
     */
    private fun getInvoiceNumber() : String{
        return leftQRCode.substring(0,10)
    }

    /**
     * Returns 10 when no rule has arrived or the limit is null; if the conversion throws, the
     * catch also returns 10.
     */
    private fun getRewardCountLimit(): Int {
        try {
            // po_invoice_point_daily_limit 這是頒發popoPoint個數的部分
            return poRule?.po_invoice_point_daily_limit?.toInt() ?: 10
        } catch (ex: Exception) {
            ex.printStackTrace()
            return 10
        }
    }

    //新增發票的 toast 顯示popoPoint 的內容
    private fun controlPointReward() {
        // 如果沒有符合的規則並已到達發放上限，不顯示點數獎勵 (清空)
        if (rewardInfo.isEmpty() && getRewardCountLimit() <= SharedPreferenceUtils.poPointCount) {
            // Hidden only when there are no brand rewards and the shared count has reached the
            // limit.
            tvRewardAmount.visibility = View.GONE
            tvRewardDetail.visibility = View.GONE
        } else {
            // For example, with limit 10, count 10 and one brand reward of 5, the card shows 5
            // points, because getRewardAmount adds base points only below the limit; the count
            // still rises to 11.
            tvRewardAmount.visibility = View.VISIBLE
            tvRewardDetail.visibility = View.VISIBLE
            tvRewardAmount.text = getRewardAmount(getRewardCountLimit())
            val reward = getRewardText()
            val rewardText = try {
                // Drops the last character; with an empty text, substring(0, -1) throws and the
                // detail is left empty.
                reward.substring(0, reward.length-1)
            } catch(e:Exception){
                e.printStackTrace()
                ""
            }
            tvRewardDetail.text = rewardText

            // Counts every success card that shows a reward, including cards with brand points
            // only.
            SharedPreferenceUtils.poPointCount++
        }
    }

    /**
     * Sums all brand points and adds po_per_invoice_point while the shared count is below the
     * limit. For example, brand points 3 and 2 with limit 10, count 4 and a base of 1 give 6. The
     * base goes through Float and then Int, so any fraction is dropped, and it is 0 when no rule
     * is set.
     */
    private fun getRewardAmount(limit: Int): String {
        // 確認要領取popoPoint個數是多少
        val amount = rewardInfo.values.sum() + if (limit > SharedPreferenceUtils.poPointCount) {
            poRule?.po_per_invoice_point?.toFloat()?.toInt() ?: 0
        } else {
            0
        }

        return "獲得點數 + ${amount}點"
    }

    /**
     * Joins key+value pairs, each followed by the list separator, in HashMap order, then lets
     * BrandRewardService add its own part.
     */
    private fun getRewardText(): String {
        var rewardText = ""
        rewardInfo.entries.forEach {
            rewardText += "${it.key}+${it.value}、"
        }
        return BrandRewardService.addPoPoReward(rewardText)
    }

    /**
     * Only replies whose result is one of the three SUCCESS values are logged as a scanned
     * invoice; every other result, FAIL ones included, is traced as a scan error carrying the
     * result's value.
     */
    private fun tracking(resource: Resource.Success<AddInvoiceResponse>) {
        val success = listOf(
            AddInvoiceResult.SUCCESS_LOSE,
            AddInvoiceResult.SUCCESS_NOT_YET,
            AddInvoiceResult.SUCCESS_WIN
        ).contains(resource.value.result)

        if (success) {
            // Parses the stored codes again, which still hold the submitted scan, to total
            // quantity times unit price; a field that does not parse makes the price 0.0.
            val detail = findItems(leftQRCode, rightQRCode)
            val invoiceId = getInvoiceNumber()
            val value = try {
                detail.sumByDouble {
                    it.quantity.toDouble() * it.unit_price.toDouble()
                }
            } catch (error: NumberFormatException) {
                error.printStackTrace()
                0.0
            }
            val params = Bundle().apply {
                putString("id", invoiceId)
                putString("type", "scan")
                putDouble("price", value)
            }
            logEvent("invoice", params)

            traceEvent(
                TraceTool.Event.INVOICE_SCANNED_SUCCESSFULLY,
                TraceTool.EventContent.InvoiceScannedSuccessfully(false, resource.value.result.name)
            )
            appEventsLogger.logEvent("invoice")
        } else {
            traceEvent(
                TraceTool.Event.INVOICE_SCAN_ERROR,
                TraceTool.EventContent.InvoiceScanError(resource.value.result.value)
            )
        }
    }
    //endregion

    private fun setColorFilterForFailureScan(){
        if(isLeftQRCodeDetect){
            leftScanBaseLine.setFailureColorFilter()
        }
        if(isRightQRCodeDetect){
            rightScanBaseLine.setFailureColorFilter()
        }
    }

    /**
     * Tints only the baselines whose code was read; the flags stay set until
     * baseLineClearColorFilter.
     */
    private fun setColorFilterForSuccessScan(){
        if(isLeftQRCodeDetect){
            leftScanBaseLine.setSuccessColorFilter()
        }
        if(isRightQRCodeDetect){
            rightScanBaseLine.setSuccessColorFilter()
        }
    }

    /**
     * SRC_IN replaces the drawable's colors with the tint but keeps its alpha, so only the line's
     * shape is recolored.
     */
    private fun ImageView.setSuccessColorFilter(){
        setColorFilter(
            PorterDuffColorFilter(
                resources.getColor(R.color.colorSecondaryLight, null),
                PorterDuff.Mode.SRC_IN
            )
        )
    }

    private fun ImageView.setFailureColorFilter(){
        setColorFilter(
            PorterDuffColorFilter(
                resources.getColor(R.color.colorPrimaryDark, null),
                PorterDuff.Mode.SRC_IN
            )
        )
    }

    /**
     * Resets the tints, the read flags and the result card together; the result timer calls it
     * before scanning resumes.
     */
    private fun baseLineClearColorFilter(){
        rightScanBaseLine.clearColorFilter()
        leftScanBaseLine.clearColorFilter()
        isRightQRCodeDetect = false
        isLeftQRCodeDetect = false
        scanInvoiceResult.visibility = View.GONE
    }

    /**
     * Shows the failure tint for one second; with CountDownTimer(1000, 1000) only onFinish does
     * work, clearing the tint and turning scanning back on.
     */
    private fun scanError(){
        rightScanBaseLine.setFailureColorFilter()
        val timer = object: CountDownTimer(1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                rightScanBaseLine.clearColorFilter()
                CameraUtil.isScannerEnable = true
            }
        }
        timer.start()
    }

    /**
     * Respects the user's vibration setting and skips devices without a vibrator; createOneShot
     * accepts amplitudes from 1 to 255, and the caller passes 255.
     */
    private fun vibrate(time: Long, amplitude: Int) {
        if (vibrator.hasVibrator() && SharedPreferenceUtils.vibration) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(time, amplitude))
            } else {
                vibrator.vibrate(100)
            }
        }
    }

    /**
     * Binds every lateinit view from rootView and records the scanner-opened trace events each
     * time init runs.
     */
    private fun initView(){
        viewFinder = rootView.findViewById(R.id.viewFinder)
        imgScannerTop = rootView.findViewById(R.id.img_scanner_top)
        imgScannerBottom = rootView.findViewById(R.id.img_scanner_bottom)
        addInvoiceManual = rootView.findViewById(R.id.addInvoiceManual)
        toolbar = rootView.findViewById(R.id.toolbar)
        invoice = rootView.findViewById(R.id.invoice)
        flashLight = rootView.findViewById(R.id.flashLight)
        leftScanBaseLine = rootView.findViewById(R.id.leftScanBaseLine)
        rightScanBaseLine = rootView.findViewById(R.id.rightScanBaseLine)
        scanInvoiceResult = rootView.findViewById(R.id.scanInvoiceResult)
        popoDepression = rootView.findViewById(R.id.popoDepression)
        popoCelebrate = rootView.findViewById(R.id.popoCelebrate)
        tvToastContent = rootView.findViewById(R.id.tvToastContent)
        tvToastDescription = rootView.findViewById(R.id.tvToastDescription)
        resultPrompt = rootView.findViewById(R.id.resultPrompt)
        tvToastTitle = rootView.findViewById(R.id.tvToastTitle)
        tvRewardAmount = rootView.findViewById(R.id.tvRewardAmount)
        tvRewardDetail = rootView.findViewById(R.id.tvRewardDetail)

        traceEvent(TraceTool.Event.SCANNER_OPENED, TraceTool.EventContent.ScannerOpened(false))

        traceEvent(
            TraceTool.Event.INVOICE_SCANNED_SUCCESSFULLY,
            TraceTool.EventContent.InvoiceScannedSuccessfully(true, "")
        )
    }

    /**
     * Only asks for the camera permission when it is missing, and does not wait for the answer.
     */
    private fun permissionCheck() {
        val camera = Manifest.permission.CAMERA
        if (!EasyPermissions.hasPermissions(requireContext(), camera)) {
            EasyPermissions.requestPermissions(
                this,
                resources.getString(R.string.permission_check_camera),
                RC_CAMERA, camera
            )
        }

    }

    private fun findItems(left: String, right: String): List<Detail>{
        // Items from both codes are joined in one list, left code first.
        return (mapToDetail(left) + mapToDetail(right))
    }

    private fun mapToDetail(string: String): List<Detail>{
        // Each match is any one character, then text without colons, a colon, digits, a colon,
        // digits, then any run of colons. For example, ABC:2:30:XY:1:5 yields ABC:2:30: and
        // XY:1:5, and Detail.create can drop a match by returning null.
        val regularExpression = Regex(".[^:]*:[\\d]*:[\\d]*:*")
        return regularExpression.findAll(string).toList().mapNotNull {
            Detail.create(it.value)
        }
    }

    /**
     * Every call, including null or unmatched results, starts a 2000 ms timer that clears the card
     * and tints and turns scanning back on. Holding the same receipt in view therefore shows the
     * repeat card again about every two seconds.
     */
    internal fun showResultBaseOnType(result: AddInvoiceResult?, price: String){
        when(result){
            AddInvoiceResult.SUCCESS_LOSE-> addNewInvoiceAndLose()
            AddInvoiceResult.SUCCESS_WIN-> addNewInvoiceAndWin(price)
            AddInvoiceResult.SUCCESS_NOT_YET-> addNewInvoiceButNotLottery()
            AddInvoiceResult.FAIL_LOSE-> repeatInvoiceButLose()
            AddInvoiceResult.FAIL_WIN-> repeatInvoiceAndWin(price)
            // ERROR shares the repeat not-yet layout, so a failed submit shows the repeat header.
            AddInvoiceResult.FAIL_NOT_YET, AddInvoiceResult.ERROR-> repeatInvoiceButNotLottery()
            else -> {}
        }

        object: CountDownTimer(2000, 1000){
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                baseLineClearColorFilter()
                CameraUtil.isScannerEnable = true
            }
        }.start()
    }

}
