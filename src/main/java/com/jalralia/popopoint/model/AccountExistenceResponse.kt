/*
 * Holds a single yes/no flag for whether an account exists.
 */
package com.jalralia.popopoint.model

data class AccountExistenceResponse (
    val is_exist: Boolean
)
