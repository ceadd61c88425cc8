/*
 * Entry point for content shared into the app with ACTION_SEND. Plain text opens a TextImportSheet
 * that carries the shared text and a listener bound to this activity. Every other type, and any
 * other action, shows the unsupported-content message and finishes at once, so the activity stays
 * open only in the text case.
 */
package com.jalralia.feature.importplace.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import com.jalralia.popopoint.R
import com.jalralia.popopoint.databinding.ActivityImportBinding
import importsheet.TextImportListener
import importsheet.TextImportSheet
import base.BaseActivity
import common.ImportNotifier

class ImportActivity : BaseActivity<ActivityImportBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {

        // Set ahead of super.onCreate so the window flag is already in place when the base class
        // setup runs.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        super.onCreate(savedInstanceState)

        // A null intent, or any action other than ACTION_SEND, falls to the final else branch.
        if (intent?.action == Intent.ACTION_SEND) {
            when (intent.type) {
                "text/plain" -> {
                    val text = intent.getStringExtra(Intent.EXTRA_TEXT)
                    val sheet = TextImportSheet().apply {
                        // A missing EXTRA_TEXT becomes an empty string, so the sheet always gets
                        // non-null text.
                        this.text = text ?: ""
                        this.listener = TextImportListener(this@ImportActivity)
                    }
                    sheet.show(supportFragmentManager)
                }

                "image/*" -> {
                    val imageUri: Uri? = intent.getParcelableExtra(Intent.EXTRA_STREAM)
                    ImportNotifier.showMessage(R.string.import_content_unsupported)
                    finish()
                }

                else -> {
                    ImportNotifier.showMessage(R.string.import_content_unsupported)
                    finish()
                }
            }
        } else {
            ImportNotifier.showMessage(R.string.import_content_unsupported)
            finish()
        }
    }
}
