/*
 * Fetches the horoscope list from the server through Retrofit and writes it through the DAO,
 * publishing its progress in status.
 */
package app.data

import app.database.dao.HoroscopeDao
import app.network.ServerAddress
import com.welvonix.model.Horoscope
import logging.Logger
import retrofit2.http.GET

/**
 * Downloads yesterday's, today's and tomorrow's horoscopes of the 12 signs and stores them.
 */
class HoroscopeUpdater(private val horoscopeDao: HoroscopeDao) {

    enum class UpdateStatus { INIT, LOADING, SUCCESS, ERROR }

    interface HoroscopeService {
        @GET("horoscopes")
        suspend fun getHoroscopes(): List<Horoscope>
    }

    /**
     * Volatile, so other threads read the latest value; only update writes it.
     */
    @Volatile
    var status: UpdateStatus = UpdateStatus.INIT
        private set

    suspend fun update(): UpdateStatus {
        status = UpdateStatus.LOADING
        // Any exception from the network, parsing or the insert is logged and ends in ERROR; the
        // list is inserted only after the whole download succeeds.
        status = try {
            val horoscopes = ServerAddress.retrofit().create(HoroscopeService::class.java).getHoroscopes()
            horoscopeDao.insertAll(horoscopes)
            UpdateStatus.SUCCESS
        } catch (e: Exception) {
            Logger.logError(e)
            UpdateStatus.ERROR
        }
        return status
    }
}
