/*
 * Query result shape; DistrictDao aliases its columns to ID and name.
 */
package com.jalralia.popopoint.model.district

data class District(val ID: String, val name: String)
