/*
 * Callback interface that receives the WebView whose page has finished loading.
 */
package unnamed

import android.webkit.WebView

public interface PageFinishedListener {

    fun onPageFinished(view: WebView)
}
