/*
 * Turns Retrofit's callback into a status-code dispatch. onResponse logs the status and routes 200
 * bodies to onSuccess, and 400, 404 or 422 replies to onBadRequest, which copies a JSON error
 * body's message into errorMsg. onFailure only logs.
 */
package com.jalralia.popopoint.retrofit

import com.jalralia.popopoint.model.ErrorMsg

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

abstract class CallbackWrapper<T> : Callback<T> {
    var errorMsg: ErrorMsg?=null
    override fun onFailure(call: Call<T>, t: Throwable) {
        Timber.d("Retrofit.onFailure: $t")
    }

    override fun onResponse(call: Call<T>, response: Response<T>?) {
        Timber.d("Retrofit.code: ${response?.code()}\nRetrofit.message: ${response?.message()}")
        // Any status not listed, such as 201, 401 or 500, reaches neither callback.
        when (response?.code()) {
            200->{
                onSuccess(call, response.body())
            }

            404 ->{
                onBadRequest(call,response)
            }
            422->{
                onBadRequest(call,response)
            }
            null ->{
                onSuccess(call, null)
            }
            400 ->{
                onBadRequest(call,response)
            }
        }
    }

    abstract fun onSuccess(call: Call<T>, body: T?)

    /**
     * errorMsg is set only inside this method, so an override that reads it must call super first.
     */
    open fun onBadRequest(call: Call<T>, response: Response<T>?) {


        // string() consumes the error body, so it can be read only once. A missing body, non-JSON
        // text or an absent message key lands in the catch and leaves errorMsg unchanged.
        try {
      val errorBody=  response?.errorBody()?.string()
        val jsonObject: JSONObject= JSONObject(errorBody)
        val message=jsonObject.getString("message")

        errorMsg=ErrorMsg(message)
        } catch (e: Exception) {
            Timber.d("Retrofit.errorBody: $e")
        }


    }
}
