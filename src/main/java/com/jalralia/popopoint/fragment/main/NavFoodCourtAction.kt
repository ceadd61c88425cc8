package com.jalralia.popopoint.fragment.main

class NavFoodCourtAction(
    private val fragment: MainFragment
) {
    /**
     * Like NavInvitedFriendAction, callers run this directly as action().
     */
    operator fun invoke() {
        fragment.navToFoodCourt()
    }
}
