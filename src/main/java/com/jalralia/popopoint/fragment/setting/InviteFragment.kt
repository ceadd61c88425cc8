/*
 * Shows the invite screen. initRequest shows a loading indicator and asks MeViewModel for the
 * current user. The observer set in initObserve hides the indicator and, on success, stores the
 * profile and draws a QR code of an invite link that carries the profile's mgm_code. The share and
 * copy buttons wired in init read that profile, so they do nothing until a successful result has
 * arrived.
 */
package com.jalralia.popopoint.fragment.setting

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar

import com.google.android.material.snackbar.Snackbar
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.model.Profile
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.dpToPx
import com.jalralia.popopoint.viewModel.MeViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class InviteFragment : BaseFragment() {
    /**
     * The view model is supplied by Koin and created lazily on first access.
     */
    private val meViewModel: MeViewModel by viewModel()


    private lateinit var toolbar: Toolbar
    private lateinit var btnShareLink: AppCompatButton
    lateinit var btnCopyMGMCode: AppCompatButton
    private lateinit var mgmQRCode: ImageView
    private lateinit var imgQRCode: ImageView

    /**
     * Only the success branch of the observer assigns this, so the click handlers check
     * isInitialized before reading it.
     */
    lateinit var profile: Profile

    private fun initView() {
        toolbar = rootView.findViewById(R.id.toolbar)
        btnShareLink = rootView.findViewById(R.id.btnShareLink)
        btnCopyMGMCode = rootView.findViewById(R.id.btnCopyMGMCode)
        mgmQRCode = rootView.findViewById(R.id.imgQRCode)
        imgQRCode = rootView.findViewById(R.id.imgQRCode)
    }

    override fun init() {
        initView()
        // used to copy the invite code
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        btnShareLink.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                // Before the first successful load there is no profile, and reading an unset
                // lateinit would throw, so the tap is ignored.
                if (!::profile.isInitialized) return
                // This is an implicit plain-text send intent, so the system lets any app that
                // accepts shared text receive the message with the nickname and invite link.
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "恭喜獲得來自 ${profile.nickname} 的禮物！您已獲得 $ 2,000+ 首發點購物金！\n別錯過 [集點樂] 的限時優惠！精選優質百家餐廳、千項美食日用品任選加贈最高10%回饋點數，立即使用此連結下載註冊，即可在三個月內使用 $2,000+點數購物金。須遵守集點樂相關條款。\n點擊下載連結後即刻領取：\nhttps://id.invite.example/?mgm=" + profile.mgm_code
                    )
                }
                // The event is traced before the share target is launched.
                traceEvent(TraceTool.Event.MGM_MESSAGE, TraceTool.EventContent.None)
                startActivity(sendIntent)
            }

        })

        btnCopyMGMCode.setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
            override fun onClick(v: View) {
                super.onClick(v)
                // This applies the same guard as the share button, so nothing is copied until the
                // profile is loaded.
                if (!::profile.isInitialized) return
                val clip: ClipData = ClipData.newPlainText(
                    "複製邀請碼",
                    profile.mgm_code
                )
                clipboard.setPrimaryClip(clip)
                traceEvent(TraceTool.Event.MGM_COPYSHARE, TraceTool.EventContent.None)
                // The snackbar is anchored to the copy button, so it appears above it.
                Snackbar.make(btnCopyMGMCode, "複製邀請碼", Snackbar.LENGTH_SHORT)
                    .setAnchorView(btnCopyMGMCode)
                    .show()
            }
        })
    }

    override fun initObserve() {
        // Observing with viewLifecycleOwner ties the observer to the fragment's view rather than
        // to the fragment itself.
        meViewModel.me.observe(viewLifecycleOwner, {
            // Loading is hidden for every emission, including ones whose content the next line
            // discards.
            hideLoading()
            // When getContentIfNotHandled yields null, the observer stops here, so a success is
            // not applied twice.
            val data = it.getContentIfNotHandled() ?: return@observe
            when (data) {
                is Resource.Success -> {
                    val me = data.value
                    profile = me.profile
                    traceEvent(TraceTool.Event.MGM_QRCODE, TraceTool.EventContent.None)
                    // The QR code holds only the invite link, not the longer share message.
                    val bitmap = encodeAsBitmap("https://id.invite.example/?mgm=${profile.mgm_code}")
                    imgQRCode.setImageBitmap(bitmap)
                }
                is Resource.Failure -> {
                    errorHandler(data)
                }
            }
        })
    }

    override fun initRequest() {
        showLoading()
        meViewModel.getMe()
    }

    /**
     * Returns null when ZXing rejects the input, and setImageBitmap(null) then leaves the view
     * without an image.
     */
    private fun encodeAsBitmap(str: String): Bitmap? {
        val bitMatrix: BitMatrix
        // This is the requested side length in pixels. For example, at a density of 3, 160 dp
        // becomes 480 px.
        val size = rootView.dpToPx(160).toInt()
        try {
            // MARGIN 0 drops the blank border that ZXing would otherwise add around the code.
            bitMatrix = MultiFormatWriter().encode(
                str,
                BarcodeFormat.QR_CODE, size, size,
                mapOf(EncodeHintType.MARGIN to 0)
            )
        } catch (ignored: IllegalArgumentException) {
            // Unsupported format
            return null
        }
        // The dimensions come from the returned matrix, not from size, so the pixel array matches
        // what was encoded.
        val w = bitMatrix.getWidth()
        val h = bitMatrix.getHeight()
        val pixels = IntArray(w * h)
        for (y in 0 until h) {
            // Pixels are stored row by row. With w = 480, point (2, 1) lands at index 482.
            val offset = y * w
            for (x in 0 until w) {
                pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        // The stride is w, so each row of the array maps onto one bitmap row.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, w)
        return bitmap
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_invite
    }

    companion object {
        fun newInstance(): InviteFragment {
            return InviteFragment()
        }
    }
}
