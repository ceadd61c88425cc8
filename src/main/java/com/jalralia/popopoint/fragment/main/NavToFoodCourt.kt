/*
 * No-argument callback that forwards to the fragment's food-court navigation.
 */
package com.jalralia.popopoint.fragment.main

internal class NavToFoodCourt(
    private val fragment: MainFragment
) : () -> Unit {
    override fun invoke() {
        fragment.navToFoodCourt()
    }
}
