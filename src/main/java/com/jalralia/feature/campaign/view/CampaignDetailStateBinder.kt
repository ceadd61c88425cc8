/*
 * Renders a campaign-detail UiState onto the detail screen. Loading and Error only drive
 * networkContentView in the binding parameter. Success shows that content, then fills views
 * reached through activity.binding: image, texts, date range, text actions and both adapters'
 * items. It then picks one of three progress layouts: completed, in progress, or hidden.
 */
package com.jalralia.feature.campaign.view

import actions.ConditionTextAction
import actions.PerksTextAction
import image.ImageLoader
import model.CampaignDetail
import state.UiState
import text.TextViewUtils
import util.FormatUtils
import util.setVisible

import com.jalralia.popopoint.databinding.FragmentDialogCampaignDetailBinding

internal fun bindCampaignDetailState(
    activity: CampaignDetailActivity,
    binding: FragmentDialogCampaignDetailBinding,
    response: UiState<CampaignDetail>
) {
    when (response) {
        is UiState.Loading -> {
            binding.networkContentView.showLoading(null)
        }

        is UiState.Success -> {
            binding.networkContentView.showContent()
            val data = response.data
            with(activity.binding) {
                // Populate data
                ImageLoader.load(activity, ivImage, data.imageUrl)
                titleText.text = data.title
                statusText.text = data.title
                ownerText.text = data.owner
                // The range is the formatted start date, " - ", then the formatted end date.
                descriptionText.text = data.startDate.let { FormatUtils.format(it) } +
                        " - " +
                        data.endDate.let { FormatUtils.format(it) }
                tvCondition.text = data.condition
                tvPerks.text = data.perks

                activity.setLoaded(true)
                TextViewUtils.bindAction(tvCondition, ConditionTextAction(activity))
                TextViewUtils.bindAction(tvPerks, PerksTextAction(activity))

                activity.footprintAdapter.setItems(data.footprints)
                activity.itemAdapter.setItems(data.items)

                // Footprints
                if (data.progress == null) {
                    cvProgress.setVisible(false)
                    llFootprint.setVisible(false)
                } else {
                    llFootprint.setVisible(!data.footprints.isNullOrEmpty())
                }

                // Campaign completed
                if (data.completion != null && data.progress?.rate == 1f) {
                    cvProgress.setVisible(true)
                    clProgressAreaInProgress.setVisible(false)
                    clProgressAreaCompleted.setVisible(true)

                    // Customize UI
                    ImageLoader.load(activity, ivCompletedImage, data.completion.imageUrl)
                    subtitleText.text = data.completion.message
                } else {
                    // ?.apply returns the progress itself when it exists, so the run block runs
                    // only when progress is null.
                    data.progress?.apply {
                        // Progress
                        cvProgress.setVisible(true)
                        clProgressAreaInProgress.setVisible(true)
                        clProgressAreaCompleted.setVisible(false)

                        // Customize UI
                        progressIndicator.progress = (rate * 100).toInt()
                        rateText.text = "${(rate * 100).toInt()}%"
                        footerText.text = footer
                        countText.text = countLabel
                    }?: run {
                        cvProgress.setVisible(false)
                        clProgressAreaInProgress.setVisible(false)
                        clProgressAreaCompleted.setVisible(false)
                    }
                }
            }
        }

        is UiState.Error -> {
            // The Error state itself is passed on, together with true.
            binding.networkContentView.showError(response, true)
        }
    }
}
