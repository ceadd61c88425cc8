/*
 * Pairs error text with a title that has a fixed default and can be reassigned.
 */
package com.jalralia.popopoint.model

data class ErrorMsg(
    val content: String,
    var title: String = "錯誤訊息",
)
