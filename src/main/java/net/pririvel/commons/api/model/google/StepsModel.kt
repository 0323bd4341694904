/*
 * Holds one step parsed through Gson, which maps the snake_case JSON keys onto camelCase
 * properties. Every property is nullable and stays null when its key is absent.
 */
package net.pririvel.commons.api.model.google

import com.google.gson.annotations.SerializedName

class StepsModel {
    var distance: InfoModel? = null
    var duration: InfoModel? = null

    @SerializedName("end_location")
    var endLocation: Location? = null

    @SerializedName("html_instructions")
    var htmlInstructions: String? = null

    @SerializedName("start_location")
    var startLocation: Location? = null
    var polyline: PolylineModel? = null

    @SerializedName("travel_mode")
    var travelMode: String? = null

    /**
     * Builds a brace-wrapped, multi-line dump in which nested values use their own toString.
     * Double quotes are stripped from htmlInstructions, and a null property prints as the word
     * null.
     */
    override fun toString(): String {
        return "{\n" +
                "distance:" + "\n " + distance + "," +
                "\nduration:" + "\n " + duration + "," +
                "\nendLocation:" + "\n " + endLocation + "," +
                "\nhtmlInstructions:" + " " + htmlInstructions?.replace("\"", "") + "," +
                "\nstartLocation:" + "\n " + startLocation + "," +
                "\npolyline:" + "\n " + polyline + "," +
                "\ntravelMode:" + " " + travelMode + ")" +
                "\n};\n"
    }
}
