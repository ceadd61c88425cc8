// Stand-in for the Zendesk Support SDK's request screen (not served here): a plain stand-in that
// opens no help-desk screen and only logs that a support request was asked for.
package zendesk.support.request

import android.content.Context
import android.util.Log

object RequestActivity {
    class Builder {
        fun show(context: Context) {
            Log.i("zendesk", "support request screen asked for (stand-in: no help desk)")
        }
    }

    @JvmStatic
    fun builder() = Builder()
}
