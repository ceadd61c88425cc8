/*
 * Base for the app's activities: onCreate sets the subclass layout and then calls init, so
 * subclasses can look up views inside init. Back presses go to the visible BaseFragment or its
 * child BaseFragments, each given a callback that runs the default behaviour. A full-screen
 * loading overlay is inflated on demand and toggled by showLoading and hideLoading.
 */
package com.jalralia.popopoint.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.jalralia.popopoint.R
import com.jalralia.popopoint.fragment.BaseFragment

abstract class BaseActivity : AppCompatActivity() {
    @LayoutRes
    abstract fun getLayoutResource(): Int
    abstract fun init()
    private var loading: View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResource())
        init()
    }

    override fun onBackPressed() {
        val fragments = supportFragmentManager.fragments
        var handled = false
        for (fragment in fragments) {
            // Only the first visible BaseFragment is handled. If no BaseFragment takes the press,
            // the default back behaviour runs.
            if (fragment.isVisible && fragment is BaseFragment) {
                val childFragmentList = fragment.childFragmentManager.fragments
                // When there are child fragments, each child that is a BaseFragment gets the
                // press. If none of them is a BaseFragment, handled stays false and the default
                // behaviour runs below.
                if (childFragmentList.isNotEmpty()) {
                    for (f in childFragmentList) {
                        if (f is BaseFragment) {
                            handled = true
                            // The lambda lets the fragment choose whether to run the activity's
                            // default back handling.
                            f.onBackPressed { super.onBackPressed() }
                        }
                    }
                    break
                } else {
                    handled = true
                    fragment.onBackPressed { super.onBackPressed() }
                    break
                }
            }
        }
        if (!handled) {
            super.onBackPressed()
        }
    }

    fun showLoading() {
        addLoadingView()
        loading?.let { view ->
            val myLayout = view.findViewById<View>(R.id.loading) as FrameLayout
            myLayout.visibility = View.VISIBLE
        }
    }

    fun hideLoading() {
        // Does nothing until showLoading has created the overlay.
        loading?.let { _ ->
            val myLayout = findViewById<View>(R.id.loading) as FrameLayout
            myLayout.visibility = View.GONE
        }
    }

    private fun addLoadingView() {
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The overlay is inflated and added over the content only on the first call, and later
        // calls reuse it.
        if (loading == null) {
            val inflater = LayoutInflater.from(this)
            loading = inflater.inflate(R.layout.layout_loading, null)
            addContentView(loading, lp)
        }
    }

}
