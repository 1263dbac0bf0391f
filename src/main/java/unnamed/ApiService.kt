/*
 * Three raw calls, each giving an unparsed ResponseBody in an RxJava Observable: a POST of a
 * prepared body, a GET with caller-given headers, and a download.
 */
package unnamed

import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Retrofit interface of the app's backend; paths are given relative to UrlConfig.getBaseUrl().
 */
interface ApiService {

    @POST
    fun postBody(@Url url: String, @Body body: RequestBody): Observable<ResponseBody>

    @GET
    fun getByHeaders(@HeaderMap headers: Map<String, String>, @Url url: String): Observable<ResponseBody>

    /**
     * The body is not buffered, so large files must be read as a stream.
     */
    @Streaming
    @GET
    fun download(@Url url: String): Observable<ResponseBody>
}
