/*
 * Sends a phone number and carrier password to the API with the stored bearer token. The Resource
 * from safeApiCall is wrapped in a SingleEvent.
 */
package com.jalralia.popopoint.repo

import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.SingleEvent

class CarrierRepo : BaseRepo() {
    suspend fun updateCarrier(phone: String, carrierPassword: String) = SingleEvent(safeApiCall {
            api.updateCarrier(
                authorization =  SharedPreferenceUtils.bearerToken,
                phone = phone,
                password = carrierPassword
            )
        })
}
