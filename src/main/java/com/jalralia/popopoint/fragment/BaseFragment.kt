/*
 * Base for screens that inflate a layout, run setup hooks in a fixed order and share error
 * handling, loading and tracing helpers. onCreateView fills rootView and the Facebook logger, then
 * calls init and initObserve once per view, while initRequest runs on every onResume. Failures go
 * through errorHandler, which toasts, forces logout on 401, or defers to a caller callback.
 * Loading and tracing calls are forwarded to the host BaseActivity and TraceToolViewModel.
 */
package com.jalralia.popopoint.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.activity.BaseActivity
import com.jalralia.popopoint.activity.LoginActivity
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.viewModel.TraceToolViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseFragment : Fragment() {
    /**
     * Koin creates this lazily the first time a trace helper below uses it.
     */
    private val traceViewModel by viewModel<TraceToolViewModel>()

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var rootView: View
    lateinit var appEventsLogger:AppEventsLogger
        private set

    abstract fun getLayoutResource(): Int
    abstract fun init()
    abstract fun initRequest()
    abstract fun initObserve()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(getLayoutResource(), container, false)
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        appEventsLogger = AppEventsLogger.newLogger(requireContext())

        // init runs before initObserve, so views set up in init exist when observers first deliver
        // data.
        init()
        //抽離出初始化資料邏輯放到 onResume
        initObserve()

        //for status bar contrast text color
        requireActivity().window.statusBarColor = Color.WHITE
        WindowInsetsControllerCompat(requireActivity().window, requireActivity().window.decorView).isAppearanceLightStatusBars = true

        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, not once, so requests repeat when the user returns from another
        // screen or the background.
        initRequest()
    }

    /**
     * The default just runs the activity's own back behaviour; an override can intercept by not
     * invoking it.
     */
    open fun onBackPressed(activityBackPressed: () -> Unit) {
        activityBackPressed.invoke()
    }

    open fun errorHandler(
        resource: Resource.Failure,
        toastForInvoice: (() -> Unit)? = null
    ) {
        // Network errors are checked first, so a network failure that also carries code 401 only
        // shows a toast.
        when {
            resource.isNetworkError -> Toast.makeText(requireContext(), "Network Error", Toast.LENGTH_SHORT).show()
            resource.errorCode == 401 -> {
                SharedPreferenceUtils.logout()
                val intent = Intent(requireContext(), LoginActivity::class.java)
                // NEW_TASK with CLEAR_TASK drops the back stack, so Back cannot return to
                // signed-in screens after logout.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                requireActivity().finish()
            }
            else -> {
                // invoke returns Unit, never null, so the errorMessage toast shows only when no
                // callback is passed.
                toastForInvoice?.invoke() ?: Toast.makeText(requireContext(), resource.errorMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Extension shorthand that takes the default path with no callback.
     */
    fun Resource.Failure.errorHandler() = errorHandler(this)

    /**
     * Casts the host to BaseActivity; a host of any other type makes this throw
     * ClassCastException.
     */
    fun showLoading() {
        (requireActivity() as BaseActivity).showLoading()
    }

    fun hideLoading() {
        (requireActivity() as BaseActivity).hideLoading()
    }

    fun setUserID(userID: String){
        Firebase.analytics.setUserId(userID)
    }

    fun traceRegisterUserID(userID: String) {
        traceViewModel.initTraceUserID(userID)
    }

    fun traceEvent(event: TraceTool.Event, content: TraceTool.EventContent){
        traceViewModel.logEvent(event, content)
    }

    fun logEvent(eventName: String, bundle: Bundle) {
        traceViewModel.firebaseLogEvent(eventName, bundle)
    }

    /**
     * Shows the dialog at once and returns it; touches outside do not close it, while btn
     * dismisses it.
     */
    fun showDialog(view: View, btn: View) : AlertDialog{
        val dialog = AlertDialog.Builder(requireContext())
            .setView(view)
            .show()

        dialog.setCanceledOnTouchOutside(false)
        // A transparent window background lets the custom view's own shape show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        btn.setOnClickListener { dialog.dismiss() }
        return dialog
    }
}
