/*
 * Runs a four-page onboarding flow in a view pager that cannot be swiped, and animates a progress
 * bar to the share of pages reached. setupListeners gives each lazily built page model its
 * listener, and setupViews adds those same instances as pages. updateProgress reads the pager and
 * the page count that setupViews prepares. It runs at the end of setupViews and again, posted,
 * from onResume. Each animation frame is passed to a ProgressListener bound to this activity.
 */
package com.jalralia.feature.login.view

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import com.jalralia.popopoint.databinding.ActivityMigrateFromPoWalletBinding
import onboarding.FirstPageModel
import onboarding.SecondPageModel
import onboarding.ThirdPageModel
import onboarding.FourthPageModel
import listeners.PageChangeListener
import listeners.FirstPageListener
import listeners.SecondPageListener
import listeners.ThirdPageListener
import listeners.FourthPageListener
import listeners.ProgressListener
import base.BaseActivity
import utils.ScreenUtils
import utils.onPageChanged
import pager.ViewPagerHelper

class FinishOnboardingActivity : BaseActivity<ActivityMigrateFromPoWalletBinding>() {

    /**
     * lateinit: assigned in setupViews, so calling updateProgress before that throws.
     */
    lateinit var viewPagerFragmentManager: ViewPagerHelper
    /**
     * Kept so a new progress animation can cancel one that is still running.
     */
    var progressAnimator: ValueAnimator? = null

    // Lazy initialization of page models
    val firstPageModel by lazy { FirstPageModel() }
    val secondPageModel by lazy { SecondPageModel() }
    val thirdPageModel by lazy { ThirdPageModel() }
    val fourthPageModel by lazy { FourthPageModel() }

    companion object {
        const val INITIAL_PAGE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ScreenUtils.setupWindow(this)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Posted so the update runs on a later pass of the main thread rather than inside onResume
        // itself.
        binding.root.post {
            updateProgress()
        }
    }

    override fun setupListeners() {
        with(binding) {
            // Page change listener
            onPageChanged(viewPager, PageChangeListener(this@FinishOnboardingActivity))

            // Set listeners for each page model
            firstPageModel.listener = FirstPageListener(this@FinishOnboardingActivity)
            secondPageModel.listener = SecondPageListener(this@FinishOnboardingActivity)
            thirdPageModel.listener = ThirdPageListener(this@FinishOnboardingActivity)
            fourthPageModel.listener = FourthPageListener(this@FinishOnboardingActivity)
        }
    }

    override fun setupViews() {
        with(binding) {
            // With swiping off, only code moves the pager between pages.
            viewPager.swipeEnabled = false
            viewPagerFragmentManager = ViewPagerHelper(supportFragmentManager, viewPager, null)
            viewPagerFragmentManager.apply {
                addPage(firstPageModel, "")
                addPage(secondPageModel, "")
                addPage(thirdPageModel, "")
                addPage(fourthPageModel, "")

                // Setup tab layout
                tabLayout?.setupWithViewPager(viewPager)
            }
            // Sets the bar for the starting page only after all four pages are added, because the
            // page count is the divisor.
            updateProgress()

        }
    }

    fun updateProgress() {
        val currentProgress = binding.progressBar.progress
        // The share of pages reached, scaled to 1000. With 4 pages, item 0 gives 1 * 1000 / 4 =
        // 250 and item 3 gives 1000.
        val targetProgress =
            ((binding.viewPager.currentItem + 1) * 1000F / viewPagerFragmentManager.pages.size).toInt()

        // Cancel previous animator if it exists and is running
        progressAnimator?.let { animator ->
            if (animator.isRunning) {
                animator.cancel()
            }
        }

        // Start new animation
        progressAnimator = ValueAnimator.ofInt(currentProgress, targetProgress).apply {
            duration = 360
            // A factor of 2.2 starts slower and ends faster than the default factor of 1.
            interpolator = AccelerateInterpolator(2.2f)
            addUpdateListener(ProgressListener(this@FinishOnboardingActivity))
            start()
        }
    }
}
