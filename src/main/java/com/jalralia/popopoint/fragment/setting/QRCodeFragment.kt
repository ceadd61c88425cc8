/*
 * Shows a member QR code for a given mgmCode. newInstance stores the code in a field and in the
 * arguments Bundle, and init reads it back before binding the views. initView must run before the
 * toolbar or imgQR is touched, because both are lateinit. Util.encodeAsBitmap then renders a
 * 260x260 image of an address ending in mgmCode, and Glide puts it into imgQR.
 */
package com.jalralia.popopoint.fragment.setting

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.jalralia.popopoint.R
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.utils.Util

/**
 * 會員條碼介面
 */
class QRCodeFragment : BaseFragment() {
    private lateinit var toolbar: Toolbar
    private lateinit var imgQR: ImageView
    /**
     * Set by newInstance, then set again from the arguments in init when the Bundle holds the key.
     */
    private var mgmCode = ""
    companion object{
        private const val ARG_MGM_CODE = "mgmCode"

        /**
         * mgmCode goes into a plain field when the fragment is built, and into the arguments Bundle
         * for init to take back when the system has recreated the fragment.
         */
        fun newInstance(mgmCode: String) = QRCodeFragment().apply {
            this.mgmCode = mgmCode
            arguments = Bundle().apply { putString(ARG_MGM_CODE, mgmCode) }
        }
    }


    private fun initView() {
        toolbar = rootView.findViewById(R.id.toolbar)
        imgQR = rootView.findViewById(R.id.imgQR)
    }

    override fun getLayoutResource() = R.layout.fragment_q_r_code

    override fun initRequest() {
    }

    override fun initObserve() {
    }

    override fun init() {
        // A missing argument leaves the value set by newInstance in place.
        arguments?.getString(ARG_MGM_CODE)?.let { mgmCode = it }
        initView()
        toolbar.setNavigationOnClickListener {
            this.requireActivity().onBackPressed()
        }

        // The bitmap is encoded on the calling thread as an argument to load, before Glide is
        // involved; Glide only delivers the finished image into imgQR.
        val manager: RequestManager = Glide.with(requireContext())
        val builder: RequestBuilder<Drawable> = manager.load(
            Util.encodeAsBitmap(
                requireContext(),
                "https://member.example/?mgm=" + mgmCode,
                260, 260
            )
        )
        builder.into(imgQR)
    }


}
