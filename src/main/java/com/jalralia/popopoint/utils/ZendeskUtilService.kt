/*
 * Sets up the Zendesk support SDK. It first initializes the core Zendesk instance with the URL and
 * IDs read from string resources, then sets an anonymous identity. Support is initialized last
 * because it takes the configured Zendesk instance.
 */
package com.jalralia.popopoint.utils

import android.content.Context
import android.provider.Settings

import com.jalralia.popopoint.R

import zendesk.core.AnonymousIdentity
import zendesk.core.Identity
import zendesk.core.Zendesk
import zendesk.support.Support

class ZendeskUtilService: UtilInit
{
    override fun init(context: Context)
    {
        Zendesk.INSTANCE.init(
            context, context.getString(R.string.zendesk_url),
            context.getString(R.string.zendesk_app_id),
            context.getString(R.string.zendesk_client_id)
        )
        // The device's ANDROID_ID, typed nullable, becomes the anonymous identity's name, so no
        // user account is needed.
        val androidId: String? = Settings.Secure.getString(
            context.contentResolver, Settings.Secure.ANDROID_ID)
        val identity: Identity = AnonymousIdentity.Builder()
            .withNameIdentifier(androidId)
            .build()
        Zendesk.INSTANCE.setIdentity(identity)
        Support.INSTANCE.init(Zendesk.INSTANCE)
    }
}
