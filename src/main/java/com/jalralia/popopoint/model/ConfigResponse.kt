/*
 * Groups a list of Config entries into a single object.
 */
package com.jalralia.popopoint.model

data class ConfigResponse(
    val configs: List<Config>
)
