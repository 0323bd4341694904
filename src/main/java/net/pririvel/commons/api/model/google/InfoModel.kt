/*
 * A display text paired with an integer value that defaults to 0.
 */
package net.pririvel.commons.api.model.google

class InfoModel {
    var text: String? = null
    var value: Int? = 0

    /**
     * For text "5 km" and value 5000 this prints the two fields on separate lines inside braces.
     */
    override fun toString(): String {
        return "{\n text=$text,\n value=$value\n }"
    }
}
