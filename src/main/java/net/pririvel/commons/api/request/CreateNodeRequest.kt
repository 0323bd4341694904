/*
 * Payload with start and end coordinates, point ids and labels, travel date and time, total time
 * and distance, all as nullable strings, plus the access token.
 */
package net.pririvel.commons.api.request

import com.google.gson.annotations.SerializedName

class CreateNodeRequest : BaseApiRequest() {
  /**
   * Coordinates and timing use snake_case keys such as long_start, lat_end and date_go. Properties
   * without an annotation, such as startpointtxt, keep their Kotlin names as JSON keys.
   */
  @SerializedName("long_start")
  var lngStart: String? = null
  var route: String? = null

  var startpoint: String? = null
  @SerializedName("lat_start")
  var latStart: String? = null
  var endpoint: String? = null

  var startpointtxt: String? = null

  var endpointtxt: String? = null
  @SerializedName("lat_end")
  var latEnd: String? = null
  @SerializedName("long_end")
  var lngEnd:String? = null

  @SerializedName("date_go")
  var dateGo: String? = null
  @SerializedName("total_time")
  var totalTime: String? = null
  var distance: String? = null
  @SerializedName("time_go")
  var timeGo: String? = null
}
