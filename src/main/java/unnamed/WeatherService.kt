package unnamed

import unnamed.GET
import retrofit2.http.Header
import retrofit2.http.Query
import unnamed.Url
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
    fun getCurrentWeather(@Query("city") city: String): ResponseStream<CurrentResponse>

    /** GET /api/v1/forecasts/forecast?city={name} */
    @GET("/api/v1/forecasts/forecast")
    fun getForecast(@Query("city") city: String): ResponseStream<ForecastResponse>

    /** GET /api/v1/cities?q={query} — поиск */
    @GET("/api/v1/cities")
    fun searchCities(@Query("q") query: String): ResponseStream<CitiesResponse>

    /** GET /api/v1/cities?region={id} */
    @GET("/api/v1/cities")
    fun getCitiesByRegion(@Query("region") region: Int): ResponseStream<CitiesResponse>

    /** Произвольный URL */
    @GET
    fun fetchRaw(@Url url: String, @Header("Accept") accept: String): SingleResponse<ResponceResult>
}
