/*
 * Draws the home-screen widget from the carrier code stored in shared preferences. With no code
 * set, it shows a not-set message. Otherwise it shows a bitmap generated from the code, the app
 * icon, and the code as text. One RemoteViews is built and applied to every widget id passed in.
 */
package com.jalralia.popopoint

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import timber.log.Timber

class WidgetProvider : AppWidgetProvider() {
    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        val remoteViews = RemoteViews(context?.packageName, R.layout.layout_widget)
        val carrier = SharedPreferenceUtils.carrier
        Timber.d("Carrier ---> $carrier")
        // A null carrier and an empty carrier are treated the same: both hide the carrier layout.
        if (carrier.isNullOrEmpty()) {
            remoteViews.setViewVisibility(R.id.carrierLayout, View.GONE)
            remoteViews.setViewVisibility(R.id.carrierNotSet, View.VISIBLE)
        } else {
            remoteViews.setViewVisibility(R.id.carrierLayout, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.carrierNotSet, View.GONE)
            remoteViews.setImageViewBitmap(
                R.id.carrier,
                Util.generateBitmap(context!!, carrier)
            )
            remoteViews.setImageViewResource(R.id.icon, R.mipmap.ic_launcher_foreground)
            remoteViews.setTextViewText(R.id.tvCarrierCode, carrier)
        }
        // Passing the whole id array updates all instances at once, and a null manager means
        // nothing is drawn.
        appWidgetManager?.updateAppWidget(appWidgetIds, remoteViews)
    }
}
