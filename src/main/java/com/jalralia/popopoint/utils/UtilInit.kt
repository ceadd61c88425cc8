/*
 * Contract for helpers initialized from a Context; ZendeskUtilService implements it.
 */
package com.jalralia.popopoint.utils

import android.content.Context

interface UtilInit {
    fun init(context: Context)
}
