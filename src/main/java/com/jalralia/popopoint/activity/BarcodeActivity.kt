/*
 * Shows a barcode screen: init reads the barcode, PIN and expiry strings from the launching intent
 * and fills the text views. It then passes the barcode to initBarCodeInfo, which sizes a CODE_39
 * image from the screen width, paints ZXing's bit matrix into a bitmap and loads it through Glide.
 */
package com.jalralia.popopoint.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.jalralia.popopoint.R

class BarcodeActivity : BaseActivity() {
    private lateinit var barCodeCancel: ShapeableImageView
    private lateinit var tvBarCode: TextView
    private lateinit var tvPinCode: TextView
    private lateinit var tvBarcodeUseTime: TextView
    private lateinit var imgDisplayBarcode: ShapeableImageView

    override fun getLayoutResource(): Int = R.layout.activity_display_barcode

    override fun init() {
        // A missing extra becomes an empty string, so the views and the encoder get a non-null
        // value.
        val barCodeStr = intent.getStringExtra("BARCODE") ?: ""
        val pinCodeStr = intent.getStringExtra("PINCODE") ?: ""
        val barcodeUseTime = intent.getStringExtra("EXPIRE_DATE") ?: ""

        tvBarCode = findViewById(R.id.tvBarCode)
        tvPinCode = findViewById(R.id.tvPinCode)
        tvBarcodeUseTime = findViewById(R.id.tvBarcodeUseTime)
        barCodeCancel = findViewById(R.id.barCodeCancel)
        imgDisplayBarcode = findViewById(R.id.img_display_barcode)

        window.statusBarColor = Color.WHITE
        val barcode = barCodeStr
        val pinCode = pinCodeStr

        tvBarCode.text = barcode
        // The PIN and the expiry are placed into format string resources rather than shown raw.
        tvPinCode.text = resources.getString(R.string.concat_barcode_pin, pinCode)
        tvBarcodeUseTime.text =
            resources.getString(R.string.concat_barcode_use_time, barcodeUseTime)
        initBarCodeInfo(barcodeStr = barcode)

        barCodeCancel.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // finish runs after the base back handling, so the screen closes even when a fragment took
        // the press.
        finish()
    }

    private fun initBarCodeInfo(barcodeStr: String) {
        val metrics = DisplayMetrics()
        // From API 30 the activity's own display supplies the real metrics, while older releases
        // use the window manager's default display. Both branches then build the image the same
        // way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val display = display
            display?.getRealMetrics(metrics)
            // The barcode is 60% of the real screen width wide and 30% of that tall. For example,
            // 1080 px gives 648 × 194, since 194.4 is truncated.
            val width = (metrics.widthPixels * 0.6).toInt()
            val height = (width * 0.3).toInt()
            val bitMatrix = MultiFormatWriter().encode(
                barcodeStr,
                BarcodeFormat.CODE_39,
                width,
                height
            )
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // Each matrix cell maps to one pixel: black where the bit is set, white elsewhere.
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
            Glide.with(this).load(bitmap).into(imgDisplayBarcode)
        } else {

            windowManager.defaultDisplay.getRealMetrics(metrics)
            val width = (metrics.widthPixels * 0.6).toInt()
            val height = (width * 0.3).toInt()
            val bitMatrix = MultiFormatWriter().encode(
                barcodeStr,
                BarcodeFormat.CODE_39,
                width,
                height
            )
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
            Glide.with(this).load(bitmap).into(imgDisplayBarcode)
        }
    }
}
