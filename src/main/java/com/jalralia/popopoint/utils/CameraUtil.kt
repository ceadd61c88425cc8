package com.jalralia.popopoint.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics

import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.google.common.util.concurrent.ListenableFuture
import com.pelmero.receipt.sdk.ReceiptScanResult
import com.pelmero.receipt.sdk.ReceiptScanner

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import timber.log.Timber

class CameraUtil {
    companion object {
        private const val RATIO_4_3_VALUE = 4.0 / 3.0
        private const val RATIO_16_9_VALUE = 16.0 / 9.0

        var isTorchOn: Boolean = false
            set(value) {
                // Applied at once only when a bound camera has a flash unit. Binding a camera
                // later does not reapply it.
                field = value
                val info = camera?.cameraInfo
                if (info != null && info.hasFlashUnit()) {
                    camera?.cameraControl?.enableTorch(value)
                }
            }
        var isScannerEnable: Boolean = true
            set(value) {
                // Forwarded to the current analyzer. An analyzer created by a later bind starts
                // with scanning on.
                receiptAnalyzer?.shouldScanReceipt = value
                field = value
            }

        private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>

        /** Camera instance */
        private var camera: Camera? = null

        private var cameraProvider: ProcessCameraProvider? = null

        /** Blocking camera operations are performed using this executor */
        private lateinit var cameraExecutor: ExecutorService

        /** Use case for providing an image stream for receipt scanning */
        private var imageAnalyzer: ImageAnalysis? = null

        /** Use case for taking a picture */
        private var imageCapture: ImageCapture? = null

        /** Use case for providing a camera preview stream */
        private var preview: Preview? = null

        /** [ReceiptAnalyzer] instance which does the actual heavy lifting */
        private var receiptAnalyzer: ReceiptAnalyzer? = null

        /**
         * Binding happens on the main thread once the provider future completes. previewView must
         * still be attached then, since its display is read.
         */
        fun setupCamera(
            previewView: PreviewView,
            context: Context,
            lifecycleOwner: LifecycleOwner,
            onReceiptDetected: (ReceiptScanResult?) -> Unit,
        ) {
            cameraProviderFuture = ProcessCameraProvider.getInstance(context)

            // Listen to when the camera is ready and then:
            cameraProviderFuture.addListener(
                {
                    // Camera provider is now guaranteed to be available
                    cameraProvider = cameraProviderFuture.get()

                    // Set up the camera preview use case to display camera preview.
                    bindCameraUseCases(previewView, lifecycleOwner, onReceiptDetected)
                },
                // Wrap code in Runnable and execute on main thread
                ContextCompat.getMainExecutor(context)
            )
        }

        /**
         * Unbinds every use case on the provider. Does nothing until setup has completed.
         */
        fun unbindCamera() {
            cameraProvider?.unbindAll()
        }

        /** Set up the [CameraProvider] data connection to the [LifecycleOwner]'s lifecycle. */
        private fun bindCameraUseCases(
            previewView: PreviewView,
            lifecycleOwner: LifecycleOwner,
            onReceiptDetected: (ReceiptScanResult?) -> Unit,
        ) {
            // Real metrics include the system bars, so the ratio reflects the full display.
            val display = DisplayMetrics().run {
                previewView.display.getRealMetrics(this)
                this
            }
            Timber.d("Screen metrics: ${display.widthPixels} x ${display.heightPixels}")

            val screenAspectRatio = aspectRatio(display.widthPixels, display.heightPixels)
            Timber.d("Preview aspect ratio: $screenAspectRatio")

            val rotation = previewView.display.rotation

            // CameraProvider
            val cameraProvider = cameraProvider
                ?: throw IllegalStateException("Camera initialization failed.")

            // CameraSelector - making sure camera is bound to back-facing lens
            val cameraSelector = CameraSelector.Builder().requireLensFacing(
                CameraSelector.LENS_FACING_BACK
            ).build()

            // The Configuration of camera preview
            preview = Preview.Builder()
                .setTargetAspectRatio(screenAspectRatio) // set the camera aspect ratio
                .setTargetRotation(rotation) // set the camera rotation
                .build()

            // The Configuration of image capture
            imageCapture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .setTargetAspectRatio(screenAspectRatio)
                .setTargetRotation(rotation)
                .build()

            // The Configuration of image analyzing
            receiptAnalyzer = ReceiptAnalyzer(onReceiptDetected)
            // Analysis runs on this single background thread, one frame at a time.
            val previousExecutor = if (::cameraExecutor.isInitialized) cameraExecutor else null
            cameraExecutor = Executors.newSingleThreadExecutor()
            imageAnalyzer = ImageAnalysis.Builder()
                .setTargetAspectRatio(screenAspectRatio) // set the analyzer aspect ratio
                .setTargetRotation(rotation) // set the analyzer rotation
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST) // in case the analyzer takes longer time to process recognition
                .build()
                .also {
                    // receiptAnalyzer was assigned just above, so the assertion holds here.
                    it.setAnalyzer(cameraExecutor, receiptAnalyzer!!)
                }

            // Must unbind the use-cases before rebinding them
            cameraProvider.unbindAll()
            previousExecutor?.shutdown()
            // Binding failures are only logged. In that case camera is cleared and the preview
            // gets no surface.
            try {
                // A variable number of use-cases can be passed here -
                // camera provides access to CameraControl & CameraInfo
                camera = cameraProvider.bindToLifecycle(
                    lifecycleOwner,
                    cameraSelector,
                    preview,
                    imageCapture,
                    imageAnalyzer
                )

                // Attach the viewfinder's surface provider to preview use case
                preview?.setSurfaceProvider(previewView.surfaceProvider)
            } catch (exc: Exception) {
                camera = null
                Timber.e(exc, "Use case binding failed")
            }
        }

        /**
         *  [androidx.camera.core.ImageAnalysis.Builder] requires enum value of
         *  [androidx.camera.core.AspectRatio]. Currently it has values of 4:3 & 16:9.
         *
         *  Detecting the most suitable ratio for dimensions provided in @params by counting absolute
         *  of preview ratio to one of the provided values.
         *
         *  @param width - preview width
         *  @param height - preview height
         *  @return suitable aspect ratio
         */
        private fun aspectRatio(width: Int, height: Int): Int {
            // Dividing the larger side by the smaller makes orientation irrelevant. For example,
            // 1080×2340 gives 2.17, nearer 16:9 (1.78) than 4:3 (1.33). Ties go to 4:3.
            val previewRatio = max(width, height).toDouble() / min(width, height)
            if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
                return AspectRatio.RATIO_4_3
            }
            return AspectRatio.RATIO_16_9
        }

        /**
         * Image analysis object that utilizes [ReceiptScanner] as scanning engine. This ensures
         * that our scanner is run in background thread without blocking the UI thread.
         */
        private class ReceiptAnalyzer(listener: ((ReceiptScanResult?) -> Unit)? = null) :
            ImageAnalysis.Analyzer {

            /**
             * Set before a scan and cleared in its callback, so frames that arrive during a scan
             * are dropped.
             */
            private var scanning = false
            val listeners = ArrayList<(ReceiptScanResult?) -> Unit>()
            private val scanner = ReceiptScanner()
            var shouldScanReceipt = true

            init {
                listener?.let { listeners.add(it) }
            }

            fun onFrameAnalyzed(listener: (ReceiptScanResult?) -> Unit) = listeners.add(listener)

            @SuppressLint("UnsafeOptInUsageError")
            override fun analyze(image: ImageProxy) {
                // With no listener a result would go nowhere, so the frame is dropped unscanned.
                if (listeners.isEmpty()) {
                    image.close()
                    return
                }
                // Every skipped frame must be closed, or ImageAnalysis stops delivering new
                // frames.
                if (shouldScanReceipt.not() or scanning) {
                    image.close()
                    return
                }
                scanning = true
                scanner.scan(image) {
                    // Closed only once the scanner has finished with the image, inside its
                    // callback.
                    image.close()
                    val items = it?.items
                    if (!items.isNullOrEmpty()) {
                        items.forEach { item ->
                            Timber.d("scan result [${item.text}]")
                        }
                    }
                    // Listeners are called for every scanned frame, including a null result.
                    listeners.forEach { listener -> listener(it) }
                    // Cleared only after all listeners return, so a slow listener delays the next
                    // scan.
                    scanning = false
                }
            }
        }
    }
}
