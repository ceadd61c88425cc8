package com.jalralia.popopoint.fragment.main

class NavInvitedFriendAction(
    private val fragment: MainFragment
) {
    /**
     * operator invoke lets callers run this as action(). It forwards to the fragment.
     */
    operator fun invoke() {
        fragment.navToInvitedFriend()
    }
}
