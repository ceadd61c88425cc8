package com.jalralia.popopoint.fragment.tutorial

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.jalralia.popopoint.R
import com.jalralia.popopoint.fragment.BaseFragment

/**
 * Shows one guide page with a title and an image resource.
 */
class GuideFragment : BaseFragment() {

    private var title = ""
    private var resource = 0

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_RESOURCE = "resource"

        /**
         * Both values are stored in fields by this factory, and in the arguments for init to take
         * back when the system has recreated the fragment. With the defaults, the title is empty
         * and the resource is 0.
         */
        fun newInstance(title: String, resource: Int): GuideFragment {
            return GuideFragment()
                .apply {
                    this.title = title
                    this.resource = resource
                    arguments = Bundle().apply {
                        putString(ARG_TITLE, title)
                        putInt(ARG_RESOURCE, resource)
                    }
                }
        }
    }

    override fun init() {
        arguments?.run {
            getString(ARG_TITLE)?.let { title = it }
            resource = getInt(ARG_RESOURCE)
        }

        rootView.findViewById<TextView>(R.id.guideTitle).text = title

        // Glide loads the drawable resource into guideImg; the context comes from
        // requireContext().
        Glide.with(requireContext())
            .load(resource)
            .into(rootView.findViewById<ImageView>(R.id.guideImg))
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_guide
    }

    override fun initRequest() {

    }

    override fun initObserve() {

    }
}
