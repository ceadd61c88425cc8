/*
 * Supplies a CampaignDetailViewModel on each invocation by passing the stored owner and qualifier
 * to Db.u37f.Ϳ.
 */
package com.jalralia.feature.campaign.view

import Qb.u52e

import androidx.lifecycle.u7b1

import viewmodel.CampaignDetailViewModel

internal class CampaignViewModelInitializer(
    private val owner: u7b1?,
    val qualifier: u52e?
) : () -> CampaignDetailViewModel {

    override fun invoke(): CampaignDetailViewModel {
        return Db.u37f.Ϳ(owner, CampaignDetailViewModel::class, qualifier)
    }
}
