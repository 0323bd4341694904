/*
 * Holds one message string, null until set.
 */
package net.pririvel.commons.api.model

class VerifyCodeModel {
    var mesg: String? = null
}
