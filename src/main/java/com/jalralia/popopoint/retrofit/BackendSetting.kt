package com.jalralia.popopoint.retrofit

import okhttp3.Interceptor

/**
 * The setting that points the app at another backend: the system property popopoint.backend or
 * the environment variable POPOPOINT_BACKEND, as host:port (e.g. 127.0.0.1:8080). When it is set,
 * requests to the app's own hosts go there over plain HTTP with the same path and query; when it
 * is unset, nothing changes.
 */
object BackendSetting {
    private const val APP_DOMAIN = "rewards-app.example"

    val backend: String?
        get() = (System.getProperty("popopoint.backend") ?: System.getenv("POPOPOINT_BACKEND"))?.takeIf { it.isNotBlank() }

    fun interceptor(): Interceptor? = backend?.let { target ->
        Interceptor { chain ->
            val request = chain.request()
            val url = request.url
            if (url.host == APP_DOMAIN || url.host.endsWith(".$APP_DOMAIN")) {
                val redirected = url.newBuilder()
                    .scheme("http")
                    .host(target.substringBefore(':'))
                    .port(target.substringAfter(':', "80").toInt())
                    .build()
                chain.proceed(request.newBuilder().url(redirected).build())
            } else {
                chain.proceed(request)
            }
        }
    }
}
