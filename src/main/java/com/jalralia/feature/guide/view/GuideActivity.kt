/*
 * Shows an onboarding pager of four guide pages with a row of dot indicators. setupViews builds
 * each page from an icon, title and description resource, hands the pages to a ViewPagerManager,
 * and then adds one clickable dot per page. setupListeners gives page changes, the skip button and
 * the login button each an action object that holds this activity. updateIndicators shows the dot
 * for the pager's current item at full opacity and dims the others, and it runs once after the
 * dots are built.
 */
package com.jalralia.feature.guide.view

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseBindingActivity
import com.jalralia.popopoint.databinding.ActivityGuideBinding
import com.jalralia.popopoint.databinding.ViewGuideItemBinding
import guideaction.DotClickAction
import guideaction.ImageLayoutListener
import guideaction.LoginClickAction
import guideaction.PageSelectedAction
import guideaction.SkipClickAction
import image.ImageLoader
import pager.ViewPagerManager
import utils.ActivityHelper
import utils.ViewVisibilityUtils
import utils.onPageSelected
import utils.onSingleClick

class GuideActivity : BaseBindingActivity<ActivityGuideBinding>() {

    /**
     * Assigned in setupViews; because it is lateinit, reading it before then throws.
     */
    lateinit var viewPagerManager: ViewPagerManager

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHelper.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun setupListeners() {

        binding.viewPager.onPageSelected(PageSelectedAction(this@GuideActivity))

        binding.tvBtnSkip.onSingleClick(SkipClickAction(this@GuideActivity))

        binding.tvBtnLogin.onSingleClick(LoginClickAction(this@GuideActivity))
    }

    override fun setupViews() {
        viewPagerManager = ViewPagerManager(binding.viewPager)

        viewPagerManager.addPage(createGuideItem(
            iconRes = 2131165550, 
            titleRes = 2131886367, 
            descriptionRes = 2131886366
        ).root)

        viewPagerManager.addPage(createGuideItem(
            iconRes = 2131165551, 
            titleRes = 2131886369, 
            descriptionRes = 2131886368
        ).root)

        viewPagerManager.addPage(createGuideItem(
            iconRes = 2131165552, 
            titleRes = 2131886371, 
            descriptionRes = 2131886370
        ).root)

        viewPagerManager.addPage(createGuideItem(
            iconRes = 2131165553, 
            titleRes = 2131886373, 
            descriptionRes = 2131886372
        ).root)

        // When tabLayout is null, the pager is left without tabs.
        viewPagerManager.tabLayout?.setupWithViewPager(viewPagerManager.viewPager)

        // Cleared first so that a second run of setupViews does not leave old dots beside the new
        // ones.
        binding.dotsLayout.removeAllViews()

        // One wrap-content params object is shared by every dot container.
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, 
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // One dot for each page added above, so four here, and index i ties each dot to its page.
        for (i in 0 until viewPagerManager.pages.size) {
            
            // The dot sits inside a container, so its 3 dp margins on each side become part of the
            // tap area: a 6 dp dot yields a 12 dp square container.
            val container = LinearLayout(this@GuideActivity)
            
            val dotView = LinearLayout(this@GuideActivity).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(-14737633)
                }
            }

            val dotParams = LinearLayout.LayoutParams(
                ViewVisibilityUtils.dpToPx(6), 
                ViewVisibilityUtils.dpToPx(6)
            ).apply { 
                setMargins(
                    ViewVisibilityUtils.dpToPx(3), 
                    ViewVisibilityUtils.dpToPx(3), 
                    ViewVisibilityUtils.dpToPx(3), 
                    ViewVisibilityUtils.dpToPx(3)
                )
            }

            container.addView(dotView, dotParams)
            
            // Each container's click action is built with its own page index i.
            container.onSingleClick(DotClickAction(this@GuideActivity, i))
            
            binding.dotsLayout.addView(container, layoutParams)
        }

        // Sets the starting alphas only after every dot exists, using the pager's current item.
        updateIndicators()
    }

    /**
     * Inflates one guide page, fills in its texts, fixes the image's aspect ratio and loads the
     * icon either now or after the next layout.
     */
    fun createGuideItem(iconRes: Int, titleRes: Int, descriptionRes: Int): ViewGuideItemBinding {
        val itemBinding = ViewGuideItemBinding.inflate(layoutInflater)
        
        // The title resource goes into secondText and the description into firstText.
        itemBinding.secondText.text = getString(titleRes)
        itemBinding.firstText.text = getString(descriptionRes)
        
        val imageView = itemBinding.iv
        val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
        // The ratio is width:height, so if the width is the fixed side, a 750 px wide image is
        // laid out 590 px tall.
        layoutParams.dimensionRatio = "375:295"
        // Setting the params again makes the view apply the new ratio and request a layout.
        imageView.layoutParams = layoutParams

        // Load the image right away if the view is already measured, otherwise after its next layout
        if (imageView.isLaidOut && !imageView.isLayoutRequested) {
            ImageLoader.load(this@GuideActivity, itemBinding.iv, iconRes)
        } else {
            // The listener gets the binding and the icon id, so the load can happen once the image
            // has real dimensions.
            imageView.addOnLayoutChangeListener(ImageLayoutListener(
                this@GuideActivity, 
                itemBinding, 
                iconRes
            ))
        }
        
        return itemBinding
    }

    /**
     * Every child of dotsLayout is cast to LinearLayout, which the containers from setupViews are.
     * For example, with currentItem 2 the third dot gets alpha 1.0 and the other three get 0.3.
     */
    fun updateIndicators() {
        val currentIndex = binding.viewPager.currentItem
        
        for (i in 0 until binding.dotsLayout.childCount) {
            val indicator = binding.dotsLayout.getChildAt(i) as LinearLayout
            indicator.alpha = if (i == currentIndex) 1.0f else 0.3f
        }
    }
}
