/*
 * Parses a small OpenAPI-style configuration document with plain Gson into ConfigurationResponse.
 * It checks the servers, the x-custom region, a path's parameters and the accept type chosen for
 * each operation. A second test only checks that the app's string resources load under
 * Robolectric.
 */
package ru.fenroria.news.lib.config.data.response

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.fenroria.news.R

@RunWith(RobolectricTestRunner::class)
class ConfigurationResponseTest {

    /**
     * One path with a get that names two content types and a post that names none, which covers
     * both accept cases.
     */
    private val json = """
        {
          "servers": [{"url": "http://127.0.0.1:8080"}],
          "paths": {
            "/v1/posts/": {
              "get": {
                "operationId": "getPosts",
                "parameters": [{"name": "regionId", "in": "query", "required": true, "schema": {"type": "integer"}}],
                "responses": {"200": {"content": {"text/html": {}, "application/json": {}}}}
              },
              "post": {"operationId": "postPolls", "responses": {"200": {}}}
            }
          },
          "x-custom": {"regionId": 54}
        }
    """

    @Test
    fun parsesTheConfigDocumentAndPicksTheAcceptType() {
        val config = Gson().fromJson(json, ConfigurationResponse::class.java)

        assertEquals("http://127.0.0.1:8080", config.servers!![0].url)
        // The x-custom object is read as regionData.
        assertEquals(54, config.regionData!!.regionId)
        val path = config.paths!!["/v1/posts/"]!!
        val parameter = path.get!!.parameters!![0]
        // The JSON key "in" is read as place.
        assertEquals("query", parameter.place)
        assertEquals("integer", parameter.schema!!.type)
        // the first content type in sorted order, and "" where the answer names none
        assertEquals("application/json", path.get!!.accept)
        assertEquals("", path.post!!.accept)
    }

    @Test
    fun appResourcesLoad() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("News", context.getString(R.string.app_name))
    }
}
