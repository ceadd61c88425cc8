package com.jalralia.popopoint.fragment.coupon

import android.content.Context
import android.view.View

import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.clerkCheck
import com.jalralia.popopoint.utils.confirmRedeemCoupon

/**
 * The click is traced before the confirm step, so a click is logged even if the clerk check never
 * starts.
 */
class RedeemClickListener(private val fragment: CouponDetailFragment, context: Context) : OnClickListenerWrapper(context) {
    override fun onClick(v: View?) {
        super.onClick(v)

        fragment.traceFoodTicketRedeemClicked()

        // The clerk check starts only if confirmRedeemCoupon invokes this lambda.
        fragment.requireContext().confirmRedeemCoupon(fun() {
            fragment.traceFoodTicketCodeInputViewed()

            fragment.requireContext().clerkCheck(fragment.coupon.ticket, ClerkCheckCallback(fragment))
        })

        // This runs on every click, whatever happens to the lambda above.
        fragment.traceEvent(TraceTool.Event.ITEM_WRITEOFF, TraceTool.EventContent.None)
    }
}
