/*
 * Lists online welcome-reward tickets of restaurant brands and opens a ticket's detail view on
 * tap. initRequest shows a loading state and asks the store view model to fetch tickets. The
 * observer set up in initObserve hides the loading state, caches the raw ticket groups, filters
 * them against the cached brand list and hands the result to the adapter that init created.
 */
package com.jalralia.popopoint.fragment.welcomeReward

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.adapter.welcomeReward.WelcomeRewardAdapter
import com.jalralia.popopoint.fragment.BaseFragment
import com.jalralia.popopoint.model.Brand
import com.jalralia.popopoint.model.Ticket
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.viewModel.StoreViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A simple [Fragment] subclass.
 * Use the [WelcomeRewardFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class WelcomeRewardFragment : BaseFragment() {

    private val storeViewModel by viewModel<StoreViewModel>()
    private lateinit var adapter: WelcomeRewardAdapter

    override fun init() {
        // Finishes the whole host activity instead of popping this fragment.
        rootView.findViewById<ImageView>(R.id.imgCancel).setOnClickListener { requireActivity().finish() }
        val rvWelcomeRewards = rootView.findViewById<RecyclerView>(R.id.rvWelcomeReward)
        val adapter = WelcomeRewardAdapter()
        rvWelcomeRewards.adapter = adapter
        adapter.setOnItemClickListener {
            // Brand is null when no cached brand has the ticket's brand_id, and it is passed on as
            // null.
            val brand = SharedPreferenceUtils.brands.firstOrNull { br -> br.id == it.brand_id }
            val fragment = WelcomeRewardTicketViewFragment.newInstance(it, brand)

            // Added to the back stack, so Back returns to this list.
            parentFragmentManager.beginTransaction()
                .replace(R.id.welcomeRewardContainer, fragment, fragment.javaClass.name)
                .addToBackStack(javaClass.name).commit()
        }
        // The observer's update call reads this field, so a result that arrives before init runs
        // would throw.
        this.adapter = adapter
    }

    override fun initObserve() {
        storeViewModel.apply {
            // hideLoading runs on every emission, even for an event already handled, so a
            // redelivered event clears the loading state without being processed again.
            getTickets().observe(viewLifecycleOwner) { event ->
                hideLoading()

                event.getContentIfNotHandled()?.let { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            val ticketGroupList = resource.value.tickets
                            // Caches all groups unfiltered, not just the welcome rewards.
                            SharedPreferenceUtils.tickets = ticketGroupList
                            // Example: a brand 7 group holding an online welcome ticket, an
                            // offline welcome ticket and a null-type ticket flattens to three
                            // tickets with brand_id 7. Only the first survives, and only if brand
                            // 7 is cached as a RESTAURANT; tickets whose brand is not cached are
                            // dropped.
                            val filteredTickets = ticketGroupList.asSequence()
                                //Group to one list of tickets
                                .map { ticketGroup ->
                                    ticketGroup.tickets.map {
                                        // Tickets take their group's brand_id, and a null type
                                        // becomes TYPE_UNKNOWN.
                                        it.copy(
                                            type = it.type ?: Ticket.TicketType.TYPE_UNKNOWN,
                                            brand_id = ticketGroup.brand_id
                                        )
                                    }
                                }
                                .flatten()
                                //Filter tickets by
                                .filter { it.type == Ticket.TicketType.TYPE_WELCOME_REWARD }//Welcome type
                                .filter { it.is_online }//Online ticket
                                .filter { ticket ->
                                    SharedPreferenceUtils.brands
                                        .firstOrNull { br -> br.id == ticket.brand_id }?.type == Brand.BrandType.RESTAURANT
                                }//Brand type is RESTAURANT
                                .toList()

                            adapter.update(filteredTickets)
                        }

                        is Resource.Failure -> errorHandler(resource)
                    }
                }
            }
        }
    }

    override fun initRequest() {
        showLoading()
        // The loading shown above is cleared only by the getTickets observer.
        storeViewModel.fetchTickets()
    }

    override fun getLayoutResource(): Int = R.layout.fragment_welcome_reward

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment WelcomeRewardFragment.
         */
        fun newInstance() = WelcomeRewardFragment()
    }
}
