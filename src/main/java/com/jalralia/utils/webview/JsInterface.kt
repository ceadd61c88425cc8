package com.jalralia.utils.webview

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import org.json.JSONObject

class JsInterface {

    class ActionHandler(val action: String, val observe: (JSONObject)->Unit)

    val handlers = ArrayList<ActionHandler>()

    /**
     * Receives a JSON message from the page and passes it to every handler
     * registered for its "action"; failures are swallowed.
     */
    @Keep
    @JavascriptInterface
    fun call(jsonRaw: String) {
        /**
         * Malformed JSON or a throwing handler ends here, and the exception never reaches the
         * page's script.
         */
        runCatching {
            val json = JSONObject(jsonRaw)
            // An absent or empty action ends the call early, so no handler runs for it.
            val action = json.optString("action", "").takeIf(String::isNotEmpty) ?: return

            for (handler in handlers) {
                if (handler.action == action) {
                    handler.observe(json)
                }
            }
        }
    }
}
