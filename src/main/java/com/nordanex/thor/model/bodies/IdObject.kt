package com.nordanex.thor.model.bodies

import com.squareup.moshi.Json

/**
 * A reference to another object by its id, as the backend nests it in bodies.
 */
data class IdObject(@Json(name = "Id") val id: Long)

fun wrapIdInObject(id: Int): IdObject = IdObject(id.toLong())
