/*
 * Shared string keys kept in one object, so a sender and a receiver name the same key through a
 * constant rather than a literal. Values are case-sensitive and mix styles, e.g. ID is "ID" while
 * BRAND_ID is "brand_id".
 */
package com.jalralia.popopoint.const_

object ContentActivityExtraKey {
    const val ID = "ID"
    const val TYPE = "type"
    const val TITLE = "title"
    const val TEXT = "text"
    const val URL = "url"
    const val TAGS = "tags"
    const val DATE_PERIOD = "datePeriod"
    const val SHOP_NAME = "shopName"
    const val DISTRICT_ID = "districtID"
    const val BRAND = "brand"
    const val BRAND_ID = "brand_id"
    const val BRAND_NAME = "brand_name"
    const val INDEX = "index"
    const val TAB_INDEX = "tab_index"
    const val PAGE = "page"
    const val TAB = "tab"
    const val SECTION = "section"
    const val TICKET = "ticket"
    const val TASK = "task"
    const val MISSION = "mission"
    const val MISSION_ID = "missionID"
    const val COUPON = "coupon"
    const val INVOICE = "invoice"
}
