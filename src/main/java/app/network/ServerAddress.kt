package app.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one server address that both HoroscopeUpdater and QuoteSource read; loopback by default,
 * set by tests and the start command to where the server runs.
 */
object ServerAddress {

    @JvmStatic
    @Volatile
    var baseUrl: String = "http://127.0.0.1:8080/"

    private var retrofit: Retrofit? = null

    @Synchronized
    fun retrofit(): Retrofit {
        val current = retrofit
        if (current != null && current.baseUrl().toString() == baseUrl) return current
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .also { retrofit = it }
    }
}
