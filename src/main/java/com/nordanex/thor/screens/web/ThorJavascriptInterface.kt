package com.nordanex.thor.screens.web

import android.content.Context
import android.os.Environment
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import java.io.File

/**
 * The web view's "Android" bridge: a page's blob download comes back here as base64 data and is
 * saved among the app's downloads.
 */
class ThorJavascriptInterface(private val context: Context) {

    /** Saves a data URL ("data:<mime>;base64,<data>") as a file of that type. */
    @JavascriptInterface
    fun getBase64FromBlobData(dataUrl: String, mimeType: String) {
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: "bin"
        File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "download_${System.currentTimeMillis()}.$extension")
            .writeBytes(Base64.decode(dataUrl.substringAfter(","), Base64.DEFAULT))
    }

    companion object {
        /** A script that reads the blob behind [url] and hands it to [getBase64FromBlobData]. */
        fun getBase64StringFromBlobUrl(url: String, mimeType: String): String {
            require(url.startsWith("blob:")) { "Not a blob URL: $url" }
            return "javascript: var xhr = new XMLHttpRequest();" +
                    "xhr.open('GET', '$url', true);" +
                    "xhr.responseType = 'blob';" +
                    "xhr.onload = function() {" +
                    " var reader = new FileReader();" +
                    " reader.onloadend = function() { Android.getBase64FromBlobData(reader.result, '$mimeType'); };" +
                    " reader.readAsDataURL(xhr.response);" +
                    "};" +
                    "xhr.send();"
        }
    }
}
