/*
 * Parcelable contract exposing a task's brand_id and title.
 */
package com.jalralia.popopoint.model

import android.os.Parcelable

interface TaskBasicInfo : Parcelable {
    val brand_id: String
    val title: String
}
