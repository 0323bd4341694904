/*
 * Version strings, a message and two integer update codes that default to 0.
 */
package net.pririvel.commons.api.model

class VersionModel {
    var version_current_os: String? = null
    var version_current: String? = null
    var msg: String? = null
    var update_os: Int? = 0
    var update: Int? = 0
}
