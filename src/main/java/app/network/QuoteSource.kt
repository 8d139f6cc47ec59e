package app.network

import com.welvonix.model.QuoteApi
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The quotes of the server: all of them, or only those after a given id.
 */
object QuoteSource {

    interface QuoteService {
        @GET("quotes")
        suspend fun getQuotes(): List<QuoteApi>

        @GET("quotes/after/{lastId}")
        suspend fun getQuotes(@Path("lastId") lastId: Long): List<QuoteApi>
    }

    val api: QuoteService
        get() = ServerAddress.retrofit().create(QuoteService::class.java)
}
