// Stand-in for the Nets PiA SDK (eu.nets.pia, not served here; the Nets payment service is out of
// reach): the outcome of a payment process, as an activity result extra (Parcelable or
// Serializable).
package eu.nets.pia

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

sealed class ProcessResult : Parcelable, Serializable {
    abstract val transactionID: String?

    data class Success(override val transactionID: String?) : ProcessResult()

    data class Cancellation(override val transactionID: String?) : ProcessResult()

    data class Failure(override val transactionID: String?, val processError: String) : ProcessResult()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(javaClass.simpleName)
        dest.writeString(transactionID)
        dest.writeString((this as? Failure)?.processError)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProcessResult> {
            override fun createFromParcel(source: Parcel): ProcessResult {
                val kind = source.readString()
                val transactionID = source.readString()
                val processError = source.readString()
                return when (kind) {
                    "Success" -> Success(transactionID)
                    "Cancellation" -> Cancellation(transactionID)
                    else -> Failure(transactionID, processError!!)
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<ProcessResult>(size)
        }
    }
}
