/*
 * No-argument callback that forwards to the fragment's invited-friend navigation.
 */
package com.jalralia.popopoint.fragment.main

internal class NavToInvitedFriend(
    private val fragment: MainFragment
) : () -> Unit {
    override fun invoke() {
        fragment.navToInvitedFriend()
    }
}
