/*
 * Configures one section by integer content and layout type codes and a title; width and height
 * may be null.
 */
package com.jalralia.popopoint.model

data class MainConfig(
    val content_type: Int,
    val data_list: List<Data>,
    val layout_type: Int,
    val title: String,
    val width:Int?,
    val height:Int?
)
