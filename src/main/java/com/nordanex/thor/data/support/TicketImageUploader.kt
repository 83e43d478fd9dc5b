package com.nordanex.thor.data.support

import android.content.Context
import android.net.Uri
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Sends the image attached to a ticket's message (a content or file address) to the backend.
 */
class TicketImageUploader @Inject constructor(
    private val context: Context,
    private val privateRepository: DuskyPrivateRepository
) {
    /** The id the backend gave the image; none without an image. A failed upload fails. */
    fun upload(imageUri: String?): Single<Optional<Long>> =
        if (imageUri == null) Single.just(None)
        else Single.fromCallable { context.contentResolver.openInputStream(Uri.parse(imageUri))!!.use { it.readBytes() } }
            .subscribeOn(Schedulers.io())
            .flatMap { privateRepository.addSupportTicketImage(it) }
            .map { result -> if (result.isSuccess) result.data?.id.toOptional() else throw result.error!!.throwable }
}
