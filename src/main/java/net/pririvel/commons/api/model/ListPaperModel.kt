/*
 * Paper entry with status text, link, title and description; status is non-null and starts at 1.
 */
package net.pririvel.commons.api.model

class ListPaperModel {
    var status: Int = 1
    var statustxt: String? = null
    var url: String? = null
    var title: String? = null
    var description: String? = null
}
