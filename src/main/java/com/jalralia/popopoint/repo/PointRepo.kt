/*
 * Fetches point data (the overall summary, one brand's points, points expiring between two dates,
 * and a brand's transaction history) through the inherited api. Each method runs its call inside
 * safeApiCall and wraps the resulting Resource in a SingleEvent. The bearer token is read from
 * SharedPreferenceUtils inside that lambda, not when the repository is built, so each request uses
 * the token stored when it runs.
 */
package com.jalralia.popopoint.repo

import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.model.ExpirePointSummary
import com.jalralia.popopoint.model.Point
import com.jalralia.popopoint.model.PointSummary
import com.jalralia.popopoint.model.PointTransactionResponse
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.SingleEvent

class PointRepo : BaseRepo() {

    suspend fun getPoints(): SingleEvent<Resource<PointSummary>> {
        return SingleEvent(safeApiCall {
            api.getPoints(SharedPreferenceUtils.bearerToken)
        })
    }

    suspend fun getPoint(brandId: String): SingleEvent<Resource<Point>> {
        return SingleEvent(safeApiCall {
            api.getPoint(
                SharedPreferenceUtils.bearerToken,
                brandId
            )
        })
    }

    suspend fun getExpirePoints(
        startAt: String,
        endAt: String,
        page: String,
        limit: String
    ): SingleEvent<Resource<ExpirePointSummary>> {
        return SingleEvent(safeApiCall {
            // startAt, endAt, page and limit are forwarded as strings, unparsed.
            api.getExpirePoints(
                SharedPreferenceUtils.bearerToken,
                startAt,
                endAt,
                page,
                limit
            )
        })
    }

    suspend fun getPointTransaction(
        brandId: String,
        cursor: String?,
        limit: Int
    ): SingleEvent<Resource<PointTransactionResponse>> {
        return SingleEvent(safeApiCall {
            // Arguments reach the api as token, cursor, limit, brandId, an order unlike this
            // method's parameters; cursor may be null.
            api.getPointTransactions(
                SharedPreferenceUtils.bearerToken,
                cursor,
                limit,
                brandId
            )
        })
    }

}
