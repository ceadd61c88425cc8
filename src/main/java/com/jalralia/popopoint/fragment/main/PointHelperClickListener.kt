/*
 * Shows the point-helper dialog by inflating its layout fresh on each click and handing it to the
 * fragment's showDialog along with its close button.
 */
package com.jalralia.popopoint.fragment.main

import android.content.Context
import android.view.View

import com.jalralia.popopoint.R
import com.jalralia.popopoint.utils.OnClickListenerWrapper

class PointHelperClickListener(
    private val fragment: MainFragment,
    context: Context
): OnClickListenerWrapper(context) {
    override fun onClick(v: View) {
        super.onClick(v)

        // A null root means the view has no parent before showDialog uses it.
        val view = View.inflate(fragment.requireContext(), R.layout.dialog_point_helper, null)

        fragment.showDialog(
            view = view,
            btn = view.findViewById(R.id.btnClose)
        )
    }
}
