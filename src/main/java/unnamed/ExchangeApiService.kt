package unnamed

import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import ru.fenroria.news.lib.exchange.data.provider.CitiesResponse
import ru.fenroria.news.lib.exchange.data.provider.ExchangeResponse
import ru.fenroria.news.lib.exchange.data.provider.OffersResponse

/**
 * API курсов валют и обменников; даты в формате yyyy-MM-dd
 */
interface ExchangeApiService {

    /** GET /api/v1/exchange/currencies?date={date} */
    @GET("/api/v1/exchange/currencies")
    fun getCurrencyRates(@Query("date") date: String): Single<ExchangeResponse>

    /** GET /api/v1/exchange/metals?date={date} */
    @GET("/api/v1/exchange/metals")
    fun getMetalRates(@Query("date") date: String): Single<ExchangeResponse>

    /** GET /api/v1/exchange/offers?city={code}&date={date} */
    @GET("/api/v1/exchange/offers")
    fun getOffers(@Query("city") cityCode: String, @Query("date") date: String): Single<OffersResponse>

    /** GET /api/v1/exchange/cities?state={id} */
    @GET("/api/v1/exchange/cities")
    fun getCities(@Query("state") state: Int): Single<CitiesResponse>

    companion object {
        /**
         * The exchange API on the app's API host; the "news.server" system property points it at a
         * local server.
         */
        fun create(): ExchangeApiService = Retrofit.Builder()
            .baseUrl(System.getProperty("news.server") ?: "https://newsapi.portal.example")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ExchangeApiService::class.java)
    }
}
