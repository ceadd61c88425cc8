/*
 * Receives NFC tag intents while this activity is in the foreground and turns the first NDEF text
 * record that parses as JSON into a TagInfo for a TagInfoResultCallback. Foreground dispatch is
 * switched on in onResume and off in onPause, so onNewIntent sees tags only while the activity is
 * resumed. The NfcReader is created lazily on lifecycleScope, gets its listener in setupViews and
 * is released in onDestroy.
 */
package com.jalralia.feature.nfc

import android.app.PendingIntent
import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import callback.CancelClickAction
import callback.NfcReaderListener
import callback.TagInfoResultCallback
import com.jalralia.popopoint.databinding.ActivityNfcDetectorBinding
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import model.TagInfo
import reader.NfcReader
import utils.ActivityUtils
import utils.JsonUtils
import utils.onClickListenerWithDebounce

class NfcDetectorActivity : BaseActivity<ActivityNfcDetectorBinding>() {

    /**
     * Nullable because getDefaultAdapter returns null on a device without NFC; the ?. calls below
     * then do nothing.
     */
    private val nfcAdapter: NfcAdapter? by lazy {
        NfcAdapter.getDefaultAdapter(this)
    }
    private val nfcReader: NfcReader by lazy { NfcReader(lifecycleScope) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so it takes effect ahead of the base class's own creation
        // steps.
        ActivityUtils.setup(this)
        super.onCreate(savedInstanceState)
    }

    override fun init() {
    }

    override fun onDestroy() {
        nfcReader.release()
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val onReceiveTagInfo = TagInfoResultCallback(this)
        // Intents with any other action return without calling the callback at all.
        if (intent.action == NfcAdapter.ACTION_NDEF_DISCOVERED || intent.action == NfcAdapter.ACTION_TAG_DISCOVERED) {
            val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
            if (tag != null) {
                for (tech in tag.techList) {
                }
                // Null when the tag carries no NDEF data; control then drops to the null callback
                // below.
                val rawMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
                if (rawMessages != null) {
                    val messages = mutableListOf<NdefMessage>()
                    for (message in rawMessages) {
                        if (message is NdefMessage) {
                            messages.add(message)
                        }
                    }
                    // Collect all records from all NDEF messages
                    val allRecords = mutableListOf<NdefRecord>()
                    for (message in messages) {
                        allRecords.addAll(message.records)
                    }
                    for (record in allRecords) {
                        if (record.tnf == NdefRecord.TNF_WELL_KNOWN && record.type.contentEquals(NdefRecord.RTD_TEXT)) {
                            // Decode as text
                            val payload = record.payload
                            // The first payload byte is the status byte: bit 7 picks UTF-16 over
                            // UTF-8 and the low six bits give the language code length. For status
                            // 0x02 the encoding is UTF-8 and the code is two bytes, so the text
                            // starts at offset 3 and is size minus 3 bytes long.
                            val textEncoding =
                                if ((payload[0].toInt() and 128) == 0) "UTF-8" else "UTF-16"
                            val languageCodeLength = (payload[0].toInt() and 0x3F)
                            val text = try {
                                String(
                                    payload,
                                    languageCodeLength + 1,
                                    payload.size - languageCodeLength - 1,
                                    Charset.forName(textEncoding)
                                )
                            } catch (e: UnsupportedEncodingException) {
                                e.toString()
                                ""
                            }
                            // Pass the data to the callback function
                            val tagInfo = runCatching {
                                JsonUtils.fromJson(TagInfo::class.java, text)
                            }.getOrNull()
                            if (tagInfo != null) {
                                onReceiveTagInfo.invoke(tagInfo)
                                // Returning here makes the callback fire once, for the first
                                // record that parses.
                                return
                            }
                        } else if (record.tnf == NdefRecord.TNF_WELL_KNOWN && record.type.contentEquals(
                                NdefRecord.RTD_URI
                            )
                        ) {
                            val uri = record.toUri().toString()
                        }
                    }
                }
                // Reached when there are no NDEF messages or no record produced a TagInfo.
                onReceiveTagInfo.invoke(null)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with enableForegroundDispatch in onResume.
        nfcAdapter?.disableForegroundDispatch(this)
    }

    fun enableForegroundDispatch() {
        // Any exception from enabling dispatch is swallowed, leaving the activity without tag
        // delivery.
        runCatching {
            nfcAdapter?.enableForegroundDispatch(
                /* activity = */ this,
                /* intent = */ PendingIntent.getActivity(
                    /* context = */ this,
                    /* requestCode = */ REQUEST_CODE,
                    /* intent = */ Intent(this, NfcDetectorActivity::class.java).apply {
                        // SINGLE_TOP delivers the tag to this running instance through onNewIntent
                        // instead of starting a new activity. FLAG_MUTABLE lets the system add the
                        // tag extras. Null filters and tech lists route every tag here.
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    },
                    PendingIntent.FLAG_MUTABLE
                ),
                /* filters = */ null,
                /* techLists = */ null
            )
        }
    }

    override fun onResume() {
        super.onResume()
        enableForegroundDispatch()
    }

    override fun setupViews() {
        with(binding) {
            tvBtnCancel.onClickListenerWithDebounce(onCloseFlowRequest = CancelClickAction(this@NfcDetectorActivity))
        }
        nfcReader.setListener(NfcReaderListener(this@NfcDetectorActivity))
    }

    companion object {
        const val REQUEST_CODE: Int = 0
    }
}
