/*
 * Hosts a scanner fragment on a screen that stays awake, with transparent dark system bars and
 * content drawn edge to edge. The window flag and bar style are applied before super.onCreate.
 * setupViews adds and shows the one fragment instance in the content frame and puts that
 * transaction on the back stack. setupListeners attaches a ScannerListener bound to this activity,
 * and onResume uses the fragment's added state to decide whether to finish.
 */
package com.jalralia.feature.qrcodescanner.view

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.commit

import base.BaseActivity

import com.jalralia.popopoint.databinding.ActivityVerifyClaimingAdvancedPomoTokenBinding

import scanhandler.ScannerListener
import scanner.ScannerFragment

import utils.hasPermission

class QrcodeScannerActivity :
    BaseActivity<ActivityVerifyClaimingAdvancedPomoTokenBinding>() {

    /**
     * Created on first access, so setupViews, setupListeners and onResume all work with the same
     * instance.
     */
    private val scannerFragment: ScannerFragment by lazy { ScannerFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        enableEdgeToEdge(
            SystemBarStyle.dark(Color.TRANSPARENT),
            SystemBarStyle.dark(Color.TRANSPARENT)
        )
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Close the scanner once it is shown but the camera permission is missing.
        if (scannerFragment.isAdded && !hasPermission(Manifest.permission.CAMERA))
            finish()
    }

    override fun setupListeners() {
        scannerFragment.listener = ScannerListener(this)
    }

    override fun setupViews() {
        supportFragmentManager.commit(allowStateLoss = true) {
            // The tag is built from the instance's hash code.
            add(binding.contentFrame.id, scannerFragment, scannerFragment.hashCode().toString())
            show(scannerFragment)
            addToBackStack(null)
        }
    }
}
