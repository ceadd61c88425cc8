/*
 * Builds the ApiInterface implementation. Each getApiInterface call creates a new OkHttpClient and
 * Retrofit instance, and nothing is cached between calls. The client runs HeaderInterceptor first,
 * then BackendSetting's interceptor whenever that returns one.
 */
package com.jalralia.popopoint.retrofit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

import timber.log.Timber

class RetrofitManager {
    companion object {
        private const val baseUrl = "https://staging.partner-host.example/api/v1/"
        fun getApiInterface(): ApiInterface {
            // Retrofit requires a base URL ending in '/'; the absolute URLs in ApiInterface take
            // precedence over it.
            val baseUrl: String = "https://api.rewards-app.example/api/"

            return getRetrofitClient(baseUrl).create(ApiInterface::class.java)
        }

        /**
         * Scalars is registered before Gson, so String and primitive bodies pass as plain text
         * while every other type goes to Gson.
         */
        private fun getRetrofitClient(baseUrl: String): Retrofit {
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }

        private fun getHttpClient(): OkHttpClient {
            return OkHttpClient.Builder().addInterceptor(HeaderInterceptor())
                .apply { BackendSetting.interceptor()?.let { addInterceptor(it) } }.build()

        }

        /**
         * Builds a logger that writes headers and full request and response bodies through Timber
         * at debug level.
         */
        private fun getLogger(): HttpLoggingInterceptor {
            val interceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger{
                    message -> Timber.d(message)
            })
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            return interceptor
        }
    }
}
