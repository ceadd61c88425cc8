/*
 * Explains how to earn PoPo points and fills in the figures from the rule held by the injected
 * MainViewModel. initRequest asks the view model to load the rule. Once a rule arrives, the
 * observer set up in initObserve formats the text. The button leads to the page on earning both
 * kinds of points at once, in the same way as the brand-point page.
 */
package com.jalralia.popopoint.fragment.tutorial

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.jalralia.popopoint.R
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.model.PoPoRule
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.viewModel.MainViewModel
import org.koin.android.ext.android.inject

class HowToGetPoPoPointFragment : BaseFragment() {

    companion object {
        fun newInstance(): HowToGetPoPoPointFragment {
            return HowToGetPoPoPointFragment()
        }
    }

    /**
     * The MainViewModel comes from Koin injection. getPoRule in initRequest fills its poRule for
     * initObserve.
     */
    private val mainViewModel by inject<MainViewModel>()
    private var poRule:PoPoRule? = null

    override fun init() {

        rootView.findViewById<AppCompatButton>(R.id.btnGetTwoPointOneTime)
            .setOnClickListener(object : OnClickListenerWrapper(requireContext()){
                override fun onClick(v: View) {
                    super.onClick(v)

                    val newInstance = GetTwoPointOneTimeFragment.newInstance()
                    parentFragmentManager.beginTransaction()
                        .replace(
                            R.id.pointHelperContainer,
                            newInstance,
                            newInstance.javaClass.name
                        )
                        .addToBackStack(this@HowToGetPoPoPointFragment.javaClass.name)
                        .commit()
                }
            })
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_how_to_get_po_po_point
    }

    override fun initObserve() {
        // The observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        mainViewModel.poRule.observe(viewLifecycleOwner){payload->
            val rule = payload.getContentIfNotHandled() ?: return@observe
            poRule = rule

            // The daily maximum is the points per invoice times the daily invoice limit, as a
            // Double. For 2 and 5 it is 10.0, so toString prints "10.0".
            val maxPoGetPerDay = (rule.po_per_invoice_point.toDouble()*rule.po_invoice_point_daily_limit.toDouble())
            rootView.findViewById<TextView>(R.id.textView105)
                .text = String.format(
                getString(R.string.brand_how_to_get_po_po_point), rule.po_per_invoice_point,maxPoGetPerDay.toString())
        }    }

    override fun initRequest() {
        mainViewModel.getPoRule()
    }
}
