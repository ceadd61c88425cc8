/*
 * Shows the first offer's picture and a receive button. Tapping the button opens a confirmation
 * dialog, and its confirm button closes the host activity with result code 1. The picture URL is
 * read from StateManager.firstOffer once, when init() runs.
 */
package com.jalralia.popopoint.fragment.tutorial

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.jalralia.popopoint.R
import com.jalralia.popopoint.StateManager
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.utils.OnClickListenerWrapper

class RewardBindingCarrierFragment : BaseFragment() {
    override fun getLayoutResource(): Int {
        return R.layout.fragment_reward_description
    }

    override fun initRequest() {

    }

    override fun init() {
        rootView.findViewById<AppCompatButton>(R.id.btnReceiveReward)
            .setOnClickListener(object : OnClickListenerWrapper(requireContext()) {
                override fun onClick(v: View) {
                    super.onClick(v)
                    val dialogView = View.inflate(requireContext(),R.layout.dialog_first_offer_reward,null)
                    // Not cancelable: back presses and outside taps leave the dialog open, so
                    // btnConfirm is the only way to close it.
                    val dialog = AlertDialog.Builder(requireContext())
                        .setView(dialogView)
                        .setCancelable(false)
                        .show()
                    // A transparent window background lets the dialog layout draw its own shape in
                    // place of the default dialog frame.
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialogView.findViewById<AppCompatButton>(R.id.btnConfirm).setOnClickListener {
                    // The dialog is dismissed before the activity finishes, so its window is not
                    // left attached to a finishing activity.
                    dialog.dismiss()
                    val intent = Intent()
                    requireActivity().setResult(1, intent)
                    requireActivity().finish()
                    }
                }

            })
        // The safe call skips the Glide load when findViewById finds no such view in this layout.
        rootView.findViewById<ShapeableImageView>(R.id.imgBrandBigPicture)?.apply {
            Glide.with(this.context).load(StateManager.firstOffer.image_url).into(this)
        }
    }

    override fun initObserve() {

    }

    override fun onBackPressed(activityBackPressed: () -> Unit) {

    }

    companion object {
        fun newInstance() = RewardBindingCarrierFragment()
    }


}
