/*
 * Sends news view hits to a counter over HTTP, using ids from Firebase Remote Config. init must
 * succeed first: it reads the ids, stores app and device values, builds the OkHttp client and sets
 * the initialized flag that sendEvent checks. Each sendEvent call builds a GET URL from the stored
 * values plus the news id and URL, then runs it on a new thread. The installation id arrives
 * asynchronously after init and reaches later events through a shared field.
 */
package unnamed

import android.content.Context
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.net.URLEncoder
import java.util.HashMap
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

object AnalyticsTracker {
    private lateinit var cid: String
    private lateinit var tms: String
    private lateinit var idc: String
    private lateinit var appn: String
    private lateinit var appv: String
    private lateinit var os: String
    /**
     * Stays "n/a" until the Firebase Installations task succeeds, so events sent before then carry
     * "n/a" in both uid and dvt.
     */
    private var installationId = "n/a"
    private lateinit var dvn: String
    private lateinit var dvm: String

    lateinit var okHttpClient: OkHttpClient

    /**
     * Set only after every lateinit field is assigned, so sendEvent checks it first and never
     * touches an unassigned field.
     */
    private var initialized = false
    lateinit var appContext: Context

    private fun subscribeInstallationId() {
        FirebaseInstallations.getInstance().id.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                StringBuilder().append("Installation ID: ").append(task.result)
                installationId = task.result
            }
        }
    }

    /**
     * Runs synchronously on the calling thread and closes the response without reading it; any
     * exception, including a network failure, is printed rather than thrown.
     */
    private fun executeRequest(request: Request) {
        try {
            val response = okHttpClient.newCall(request)
                .execute()
            response.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    enum class EventKey(val label: String) {
        CID("cid"),
        TYP("typ"),
        TMS("tms"),
        UIDC("uidc"),
        UIDT("uidt"),
        UID("uid"),
        HID("hid"),
        APPN("appn"),
        APPV("appv"),
        OS("os"),
        IDC("idc"),
        IDLC("idlc"),
        URLC("urlc"),
        VER("ver"),
        MEDIA("media"),
        TYPE("type"),
        VIEW("view"),
        FTS("fts"),
        DVID("dvid"),
        DVT("dvt"),
        DVI("dvi"),
        DVN("dvn"),
        DVM("dvm");

        /**
         * Each constant puts its label into this map as the enum class initializes, which gives a
         * label-to-constant table such as "cid" to CID.
         */
        private object LookupHolder {
            val lookup: MutableMap<String, EventKey> = HashMap()
        }

        init {
            LookupHolder.lookup.put(label, this)
        }

        companion object
    }

    fun init(context: Context, appId: String, appVersion: String, osVersion: String, dvn: String, dvm: String) {
        // A blank mediascope_cid leaves the tracker uninitialized, so every later sendEvent is
        // dropped; the result depends on what Remote Config holds at the moment init is called.
        if (FirebaseRemoteConfig.getInstance().getString("mediascope_cid").isBlank()) return
        okHttpClient = OkHttpClient()
        okHttpClient.dispatcher
        okHttpClient.connectionPool.evictAll()
        appContext = context
        cid = FirebaseRemoteConfig.getInstance().getString("mediascope_cid")
        tms = FirebaseRemoteConfig.getInstance().getString("mediascope_tms")
        idc = FirebaseRemoteConfig.getInstance().getString("mediascope_idc")
        // appn, dvn and dvm are stored URL-encoded, and sendEvent passes this encoded text to the
        // query builder.
        this.appn = URLEncoder.encode("app:$appId", "utf-8")
        this.appv = appVersion
        this.os = "Android $osVersion"
        this.dvn = URLEncoder.encode(dvn, "utf-8")
        this.dvm = URLEncoder.encode(dvm, "utf-8")
        initialized = true
        subscribeInstallationId()
    }

    /**
     * The URL is built on the caller's thread. After the '?' to '&' replacement it reads like
     * .../e/ec01&cid=..., and only the separator changes, because HttpUrl percent-encodes any '?'
     * inside added values.
     */
    fun sendEvent(newsId: String, newsUrl: String) {
        if (!initialized) return
        // the "news.server" system property (http://host:port) points the counter at a local server
        val urlBuilder = (System.getProperty("news.server")?.toHttpUrl()?.newBuilder() ?: HttpUrl.Builder()
            .scheme("https")
            .host("tns-counter.ru"))
            .addPathSegment("e")
            .addPathSegment("ec01")
            .addQueryParameter(EventKey.CID.label, cid)
            .addQueryParameter(EventKey.TYP.label, "2")
            .addQueryParameter(EventKey.TMS.label, tms)
            .addQueryParameter(EventKey.IDC.label, idc)
            .addQueryParameter(EventKey.UIDC.label, "1")
            .addQueryParameter(EventKey.UIDT.label, "2")
            .addQueryParameter(EventKey.UID.label, installationId)
            .addQueryParameter(EventKey.APPN.label, appn)
            .addQueryParameter(EventKey.APPV.label, appv)
            .addQueryParameter(EventKey.OS.label, os)
            .addQueryParameter(EventKey.IDLC.label, newsId)
            .addQueryParameter(EventKey.URLC.label, newsUrl)
            .addQueryParameter(EventKey.VER.label, "0")
            .addQueryParameter(EventKey.TYPE.label, "4")
            .addQueryParameter(EventKey.DVID.label, "3")
            .addQueryParameter(EventKey.DVT.label, installationId)
            .addQueryParameter(EventKey.DVI.label, "3")
            .addQueryParameter(EventKey.DVN.label, dvn)
            .addQueryParameter(EventKey.DVM.label, dvm)
            .build()

        StringBuilder().append("okHttpClient ").append(okHttpClient)

        // the counter expects every parameter joined with '&', including the first one
        val request = Request.Builder()
            .url(urlBuilder.toString().replace("?", "&"))
            .get()
            .build()
        // Each event gets its own thread, so sendEvent returns at once and the blocking call in
        // executeRequest stays off the caller's thread.
        Thread {
            executeRequest(request)
        }.start()
    }

}
