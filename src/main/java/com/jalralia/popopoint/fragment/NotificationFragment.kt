/*
 * Shows the user's notifications in a list and opens each one in a modal dialog. init binds the
 * views and wires the adapter's click listener and the toolbar. initObserve draws each result from
 * the view model's notifications stream, and initRequest starts the fetch behind a loading
 * indicator. Opening a notification records its id through SharedPreferenceUtils, and closing the
 * dialog fetches the list again so the observer redraws it. The lateinit views set in init must
 * exist before the observer fires.
 */
package com.jalralia.popopoint.fragment

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.adapter.NotificationAdapter
import com.jalralia.popopoint.model.Notification
import com.jalralia.popopoint.utils.OnClickListenerWrapper
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.viewModel.MainViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationFragment : BaseFragment() {

    /**
     * Koin's viewModel delegate scopes this to the fragment, and its notifications stream is the
     * only data source for the list.
     */
    private val mainViewModel by viewModel<MainViewModel>()
    private lateinit var rvNotification: RecyclerView
    private lateinit var toolbar: Toolbar
    private lateinit var notificationAdapter: NotificationAdapter
    private lateinit var emptyNotifications: TextView

    companion object {
        fun newInstance(): NotificationFragment {
            return NotificationFragment()
        }
    }

    private fun initView() {
        rvNotification = rootView.findViewById(R.id.rvNotification)
        toolbar = rootView.findViewById(R.id.toolbar)
        emptyNotifications = rootView.findViewById(R.id.emptyNotifications)
    }

    override fun init() {
        initView()
        // The adapter is attached to the RecyclerView before any data arrives, and update in the
        // observer fills it later.
        notificationAdapter = NotificationAdapter().also {
            rvNotification.adapter = it
            it.setOnNotificationClickListener(object : NotificationAdapter.OnNotificationListener {
                override fun onClick(notification: Notification) {
                    // The clicked notification's id is stored as text before the dialog opens, so
                    // it is saved even if the dialog never closes through its button.
                    SharedPreferenceUtils.setNotificationIDs(notification.id.toString())
                    val view =
                        View.inflate(requireContext(), R.layout.dialog_notification, null)
                    val dialog =
                        AlertDialog.Builder(requireContext()).setView(view).show()

                    // Outside taps no longer dismiss the dialog, so closing it normally goes
                    // through btnClose, which also refreshes the list.
                    dialog.setCanceledOnTouchOutside(false)
                    view.findViewById<AppCompatButton>(R.id.btnClose)
                        .setOnClickListener(object :
                            OnClickListenerWrapper(requireContext()) {
                            override fun onClick(v: View) {
                                super.onClick(v)
                                // Refetches the list, but unlike initRequest this call shows no
                                // loading indicator.
                                mainViewModel.getNotifications()
                                dialog.dismiss()
                            }
                        })
                    view.findViewById<TextView>(R.id.tvNotification).text = notification.message
                }
            })
        }
        toolbar.setNavigationOnClickListener {
            // Hands the navigation icon tap to the activity's back handling.
            requireActivity().onBackPressed()
        }
    }

    override fun initObserve() {
        mainViewModel.notifications.observe(viewLifecycleOwner) {
            // Loading is hidden on every emission, even one whose content was already consumed and
            // is skipped on the next line.
            hideLoading()
            // getContentIfNotHandled yields null once the event has been read, for example when
            // LiveData redelivers its last value to a re-attached observer, so stale results are
            // not drawn twice.
            val notifications = it.getContentIfNotHandled() ?: return@observe
            when (notifications) {
                is Resource.Success -> {
                    val data = notifications.value
                    val notifications = data.notifications
                    when {
                        // An empty list shows the emptyNotifications text and hides the list, and
                        // the adapter keeps whatever it held before.
                        notifications.isEmpty() -> {
                            emptyNotifications.visibility = View.VISIBLE
                            rvNotification.visibility = View.GONE
                        }
                        else -> {
                            emptyNotifications.visibility = View.GONE
                            rvNotification.visibility = View.VISIBLE
                            notificationAdapter.update(data.notifications)
                        }
                    }
                }
                is Resource.Failure -> errorHandler(notifications)
            }
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_notification

    override fun initRequest() {
        // The observer hides this indicator when the result arrives.
        showLoading()
        mainViewModel.getNotifications()
    }

    override fun onBackPressed(activityBackPressed: () -> Unit) {
        // Pops this fragment itself and never calls activityBackPressed.
        parentFragmentManager.popBackStack()
    }
}
