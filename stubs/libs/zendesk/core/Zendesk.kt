// Stand-in for the Zendesk Support SDK's core (not served here): a plain stand-in that keeps the
// settings it is given and talks to no help desk.
package zendesk.core

import android.content.Context

interface Identity

class AnonymousIdentity private constructor(val nameIdentifier: String?) : Identity {
    class Builder {
        private var name: String? = null
        fun withNameIdentifier(name: String?) = apply { this.name = name }
        fun build(): Identity = AnonymousIdentity(name)
    }
}

enum class Zendesk {
    INSTANCE;

    var url: String? = null
        private set
    var identity: Identity? = null
        private set

    fun init(context: Context, zendeskUrl: String, applicationId: String, oauthClientId: String) {
        url = zendeskUrl
    }

    fun setIdentity(identity: Identity) {
        this.identity = identity
    }
}
