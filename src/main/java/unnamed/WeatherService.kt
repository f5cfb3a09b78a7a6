package unnamed

import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Url
import ru.fenroria.news.lib.core.websocket.model.ResponceResult
import ru.fenroria.news.lib.weather.data.response.CitiesResponse
import ru.fenroria.news.lib.weather.data.response.CurrentResponse
import ru.fenroria.news.lib.weather.data.response.ForecastResponse

/**
 * API для погоды
 */
interface WeatherService {

    /** GET /api/v1/forecasts/current?city={name} */
    @GET("/api/v1/forecasts/current")
    fun getCurrentWeather(@Query("city") city: String): Observable<CurrentResponse>

    /** GET /api/v1/forecasts/forecast?city={name} */
    @GET("/api/v1/forecasts/forecast")
    fun getForecast(@Query("city") city: String): Observable<ForecastResponse>

    /** GET /api/v1/cities?q={query} — поиск */
    @GET("/api/v1/cities")
    fun searchCities(@Query("q") query: String): Observable<CitiesResponse>

    /** GET /api/v1/cities?region={id} */
    @GET("/api/v1/cities")
    fun getCitiesByRegion(@Query("region") region: Int): Observable<CitiesResponse>

    /** Произвольный URL */
    @GET
    fun fetchRaw(@Url url: String, @Header("Accept") accept: String): Single<ResponceResult>

    /** The news list for the news widgets, at a URL built from the config with its query. */
    @GET
    fun getNews(@Url url: String, @QueryMap params: Map<String, String>): Single<ResponceResult>

    companion object {
        /**
         * The weather API on the app's API host; the "news.server" system property points it at a
         * local server.
         */
        fun create(): WeatherService = Retrofit.Builder()
            .baseUrl(System.getProperty("news.server") ?: "https://newsapi.portal.example")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(WeatherService::class.java)
    }
}
