package com.jalralia.popopoint.fragment.setting

import android.graphics.drawable.Drawable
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
    private var mgmCode = ""
    companion object{
        /**
         * mgmCode goes into a plain field when the fragment is built, not into the arguments
         * Bundle.
         */
        fun newInstance(mgmCode: String) = QRCodeFragment().apply {
            this.mgmCode = mgmCode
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
        initView()
        toolbar.setNavigationOnClickListener {
            this.requireActivity().onBackPressed()
        }

        val manager: RequestManager = Glide.with(requireContext())
        // The member URL with mgmCode appended is drawn as a 260×260 bitmap and then loaded by
        // Glide. An empty mgmCode still encodes a URL ending in "?mgm=".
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
