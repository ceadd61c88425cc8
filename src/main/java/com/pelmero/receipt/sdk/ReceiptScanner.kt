/*
 * Runs each camera frame through an ML Kit QR scanner. The decoded texts, together with the
 * current time in milliseconds, go to one detector that is shared across frames, so single-code
 * history carries from frame to frame. Results arrive asynchronously through the completion
 * callback.
 */
package com.pelmero.receipt.sdk

import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.util.Calendar

class ReceiptScanner {
    private val detector = ReceiptDetector()
    private val scanner: BarcodeScanner = BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder()
                    .setBarcodeFormats(
                            Barcode.FORMAT_QR_CODE
                    )
                    .build()
    )

    fun scan(imageProxy: ImageProxy, completion: (ReceiptScanResult?) -> Unit) {

        val mediaImage = imageProxy.image
        // A frame with no underlying image reports null at once instead of being scanned.
        if (mediaImage == null) {
            completion(null)
            return
        }
        val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
        scanner.process(image)
                .addOnSuccessListener { barcodes ->
                    val newItems = ArrayList<ReceiptItem>()
                    for (barcode in barcodes) {
                        // A barcode without a raw value still adds an item, so the number of codes
                        // matches the number of barcodes found.
                        val code = ReceiptCodeUtil.trim(barcode.rawValue ?: "")
                        newItems.add(ReceiptItem(code))
                    }
                    val now = Calendar.getInstance().timeInMillis
                    completion(detector.detect(newItems, now))
                }
                .addOnFailureListener {
                    // Scanner failures are reported as null, the same as a missing frame.
                    completion(null)
                }
    }
}
