/*
 * Converts VehicleBrand to and from a JSON object with the keys Id, Title and VehicleModels. Field
 * values go through adapters for Long, String and List of VehicleModel, each fetched once from
 * Moshi at construction. fromJson collects keys in any order into nullable locals and builds the
 * brand only after the object ends. toJson writes the three keys in a fixed order.
 */
package com.nordanex.thor.model.vehicles

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress(
    "DEPRECATION_ERROR",
    "unused",
)
internal class VehicleBrandJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleBrand>() {
  /**
   * The order of these names sets the indexes that selectName returns: 0 is Id, 1 is Title and 2
   * is VehicleModels. Reordering them means changing the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Id", "Title",
      "VehicleModels")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val listOfVehicleModelAdapter: JsonAdapter<List<VehicleModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VehicleModel::class.java),
      emptySet(), "vehicleModels")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("VehicleBrand").append(')') }

  override fun fromJson(reader: JsonReader): VehicleBrand {
    var id: Long? = null
    var title: String? = null
    var vehicleModels: List<VehicleModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null value fails here at once. A key that is absent
        // fails only after endObject. If a key repeats, its last value wins.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "Title",
            reader)
        2 -> vehicleModels = listOfVehicleModelAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("vehicleModels", "VehicleModels", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each property is required, so a brand is never built with a field missing.
    return VehicleBrand(
        id = id ?: throw Util.missingProperty("id", "Id", reader),
        title = title ?: throw Util.missingProperty("title", "Title", reader),
        vehicleModels = vehicleModels ?: throw Util.missingProperty("vehicleModels", "VehicleModels",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VehicleBrand?) {
    if (value_ == null) {
      // Calling this with null throws rather than writing a JSON null, unless the adapter is
      // wrapped with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Id")
    longAdapter.toJson(writer, value_.id)
    writer.name("Title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("VehicleModels")
    listOfVehicleModelAdapter.toJson(writer, value_.vehicleModels)
    writer.endObject()
  }
}
