/*
 * Holds process-wide mutable state: a welcome-reward flow flag and the current first offer.
 */
package com.jalralia.popopoint

import com.jalralia.popopoint.model.FirstOffer

object StateManager {
    var isWelcomeRewardFlow = false
    var firstOffer = FirstOffer()
}
