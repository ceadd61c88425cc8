// Stand-in for the Zendesk Support SDK (not served here): a plain stand-in.
package zendesk.support

import zendesk.core.Zendesk

enum class Support {
    INSTANCE;

    var zendesk: Zendesk? = null
        private set

    fun init(zendesk: Zendesk) {
        this.zendesk = zendesk
    }
}
