/*
 * Reads the owner's viewModelStore at each invocation, so the store is fetched lazily, not
 * captured.
 */
package com.jalralia.feature.campaign.view

import androidx.lifecycle.ViewModelStore

import androidx.lifecycle.ViewModelStoreOwner

internal class CampaignViewStoreProvider(private val owner: ViewModelStoreOwner) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return this.owner.viewModelStore
    }
}
