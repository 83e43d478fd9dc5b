// Stand-in for the koptional library (not served here): an optional value for RxJava streams,
// which do not carry nulls. Only the members the app calls.
package com.gojuno.koptional

sealed class Optional<out T : Any> {
    abstract fun toNullable(): T?

    abstract operator fun component1(): T?

    /** Runs the action with the value of a Some; a None does nothing. */
    inline fun ifSome(action: (T) -> Unit) {
        if (this is Some) action(value)
    }
}

data class Some<out T : Any>(val value: T) : Optional<T>() {
    override fun toNullable(): T = value
}

object None : Optional<Nothing>() {
    override fun toNullable(): Nothing? = null
    override fun component1(): Nothing? = null
    override fun toString() = "None"
}

fun <T : Any> T?.toOptional(): Optional<T> = if (this == null) None else Some(this)

