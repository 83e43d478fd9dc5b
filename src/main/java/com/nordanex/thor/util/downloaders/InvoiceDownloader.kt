/*
 * Fetches an access token from AuthRepository and, only when that succeeds, builds a
 * DownloadManager request for the invoice PDF with the token as a Bearer header and enqueues it.
 * If getting the token fails, the error is only logged and no download starts. The saved file and
 * the notification title share one name.
 */
package com.nordanex.thor.util.downloaders

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.nordanex.thor.R
import com.nordanex.thor.data.auth.AuthRepository
import timber.log.Timber
import javax.inject.Inject

/**
 * Downloads an invoice's PDF from the backend into Downloads, as invoice-<year>-<number>.pdf,
 * through the system's download manager (which shows it when done).
 */
class InvoiceDownloader @Inject constructor(
    private val context: Context,
    private val authRepository: AuthRepository
) {
    fun download(id: Long, year: Int, number: String) {
        authRepository.getToken().subscribe({ token ->
            val fileName = "invoice-$year-$number.pdf"
            // base_uri is joined to the path with no separator, so it must end with a slash; id 42
            // gives base_uri + "invoices/42/pdf".
            val request = DownloadManager.Request(Uri.parse(context.getString(R.string.base_uri) + "invoices/$id/pdf"))
                .addRequestHeader("Authorization", "Bearer ${token.accessToken}")
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        }, Timber::e)
    }
}
