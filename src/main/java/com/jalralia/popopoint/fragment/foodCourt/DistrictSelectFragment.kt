package com.jalralia.popopoint.fragment.foodCourt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.jalralia.popopoint.R
import com.jalralia.popopoint.adapter.DistrictAdapter
import com.jalralia.popopoint.viewModel.FoodCourtViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Dialog that lets the user pick a city and then one of its districts from two lists backed by
 * DistrictAdapter, and reports the choice through ConfirmCallback when the confirm button is
 * pressed.
 */
class DistrictSelectFragment(
) : DialogFragment() {

    private val foodCourtViewModel : FoodCourtViewModel by viewModel()
    private lateinit var citySelect : RecyclerView
    private lateinit var districtSelect : RecyclerView
    private lateinit var cityText : TextView
    internal lateinit var districtText : TextView
    private lateinit var districtSelectConfirm : Button
    private lateinit var districtSelectCancel: Button
    private lateinit var districtLocation: LinearLayout
    private lateinit var rootView : View
    private lateinit var cityAdapter : DistrictAdapter
    private lateinit var districtAdapter : DistrictAdapter
    /**
     * Stays null until setConfirmCallback is called; in that case confirming only dismisses the
     * dialog.
     */
    private var confirmCallback: ConfirmCallback? = null
    /**
     * City items get the placeholder id "NONE" because districts are looked up by city name, not
     * by id.
     */
    private val listCity = ArrayList<DistrictAdapter.Item>()
    internal val listDistrict = ArrayList<DistrictAdapter.Item>()

    interface ConfirmCallback {
        fun onConfirm(location: String, districtID: String)
    }

    fun setConfirmCallback(callback: ConfirmCallback) {
        confirmCallback = callback
    }

    /**
     * setStyle has to run here, before the dialog is built, for the theme to apply.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL, R.style.RestaurantDistrictSelectDialog)
    }

    /**
     * Requires rootView to be inflated first, since every lookup goes through it.
     */
    private fun initView() {
        citySelect = rootView.findViewById(R.id.city_select)
        districtSelect = rootView.findViewById(R.id.district_select)
        cityText = rootView.findViewById(R.id.cityText)
        districtText = rootView.findViewById(R.id.districtText)
        districtSelectConfirm = rootView.findViewById(R.id.district_select_confirm)
        districtSelectCancel = rootView.findViewById(R.id.district_select_cancel)
        districtLocation = rootView.findViewById(R.id.district_location)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_district_select, container, false)
        initView()

        cityAdapter = DistrictAdapter()
        districtAdapter = DistrictAdapter()

        citySelect.adapter = cityAdapter
        districtSelect.adapter = districtAdapter

        // Both lists are fields that outlive a recreated view, so clearing them here keeps items
        // from being added twice.
        listCity.clear()
        listDistrict.clear()

        // Loads every city, then the districts of the first city, and pushes both lists to the
        // adapters only after both fetches finish. If getCity returns nothing, first() throws
        // NoSuchElementException.
        lifecycleScope.launchWhenCreated {
            foodCourtViewModel.getCity().forEach {
                listCity.add(DistrictAdapter.Item("NONE",it.name))
            }
            val defaultCityName = listCity.first().name
            foodCourtViewModel.getDistrict(defaultCityName).forEach {
                listDistrict.add(DistrictAdapter.Item(it.ID,it.name))
            }
            updateCity(listCity)
            updateDistrict(listDistrict)
        }

        // Picking a city sets its label, then refetches that city's districts by name and replaces
        // the district list.
        cityAdapter.setItemSelect( object : DistrictAdapter.OnItemClickListener {
            override fun onClick(itemId: String,itemName: String) {
                cityText.text = itemName
                // The list is emptied at once, but the adapter is only refreshed after the fetch
                // finishes, so the old rows stay visible until then.
                listDistrict.clear()
                lifecycleScope.launch {
                    foodCourtViewModel.getDistrict(itemName).forEach {
                        listDistrict.add(DistrictAdapter.Item(it.ID,it.name))
                    }
                    // Shows the first district's name, but the view model's selected district
                    // changes only when a district row is tapped.
                    districtText.text = listDistrict.first().name
                    updateDistrict(listDistrict)
                }

            }
        })

        districtAdapter.setItemSelect( object : DistrictAdapter.OnItemClickListener {
            override fun onClick(itemId: String, itemName: String) {
                // Stores the chosen district id in the shared view model as soon as the row is
                // tapped, before confirming.
                foodCourtViewModel.setSelectedDistrict(itemId)
                districtText.text = itemName
            }
        })

        // The callback gets the city and district names joined by a space, e.g. city "A" and
        // district "B" give "A B". A missing selection shows as "null" in the text, and the id
        // falls back to "9".
        districtSelectConfirm.setOnClickListener {
            confirmCallback?.let {
                val selectedCity = cityAdapter.selectItem
                val selectedDistrict = districtAdapter.selectItem
                it.onConfirm(
                    "${selectedCity?.name} ${selectedDistrict?.name}",
                    selectedDistrict?.id ?: "9")
            }
            dismiss()
        }

        initCancelDismissDialog()
        return rootView
    }

    /**
     * Both the cancel button and a tap on the district_location area close the dialog without
     * calling the callback.
     */
    private fun initCancelDismissDialog(){
        districtSelectCancel.setOnClickListener {
            dismiss()
        }
        districtLocation.setOnClickListener {
            dismiss()
        }
    }

    private fun updateCity(city : List<DistrictAdapter.Item>){
        cityAdapter.update(city)
    }

    /**
     * Internal rather than private, so code in the same module can replace the district rows.
     */
    internal fun updateDistrict(district : List<DistrictAdapter.Item>){
        districtAdapter.update(district)
    }
}
