/*
 * Saves brand and ticket lists through the two DAOs and fetches store data, vouchers and
 * redemptions from the api, wrapping each result from safeApiCall in a SingleEvent.
 */
package com.jalralia.popopoint.repo

import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.data.BrandDao
import com.jalralia.popopoint.data.TicketDao
import com.jalralia.popopoint.model.Brand
import com.jalralia.popopoint.model.RedeemResponse
import com.jalralia.popopoint.model.Ticket
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.SingleEvent

class StoreRepo(private val brandDao: BrandDao,
                private val ticketDao: TicketDao): BaseRepo() {

    /**
     * Passes the whole list to the DAO in one call, without checking it here.
     */
    suspend fun insertBrands(brands: List<Brand>) {
        brandDao.insert(brands)
    }

    suspend fun insertTickets(tickets: List<Ticket>) {
        ticketDao.insert(tickets)
    }

    /**
     * This is the only call here that sends no bearer token.
     */
    suspend fun getShopConfig() = SingleEvent(safeApiCall { api.getShopConfig() })

    /**
     * The token is read from SharedPreferenceUtils on every call, so each request uses the token
     * current at that moment.
     */
    suspend fun getBrands() = SingleEvent(safeApiCall { api.getBrands(SharedPreferenceUtils.bearerToken) })

    suspend fun getTickets() = SingleEvent(safeApiCall { api.getTickets(SharedPreferenceUtils.bearerToken) })

    suspend fun getBrandRules() = SingleEvent(
        safeApiCall { api.getBrandRules(SharedPreferenceUtils.bearerToken) }
    )

    suspend fun getVouchers() = SingleEvent(safeApiCall { api.getVoucher(SharedPreferenceUtils.bearerToken) })

    suspend fun getUsedVouchers() = SingleEvent(
        safeApiCall { api.getUsedVoucher(SharedPreferenceUtils.bearerToken) }
    )

    /**
     * The three ids go to the api unchanged as strings, after the token.
     */
    suspend fun redeem(ticketId: String, brandId: String, point: String): SingleEvent<Resource<RedeemResponse>> =
       SingleEvent(safeApiCall { api.redeem(SharedPreferenceUtils.bearerToken, ticketId, brandId, point) })
}
