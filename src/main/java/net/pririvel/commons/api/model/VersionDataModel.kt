/*
 * Wraps a single VersionModel under the key "version".
 */
package net.pririvel.commons.api.model

class VersionDataModel {
    var version: VersionModel? = null
}
