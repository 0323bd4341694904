/*
 * Gathers paging defaults, column counts, a status value, image MIME type strings, a distance and
 * a notification key in a companion object, where @JvmStatic lets Java code read each one as a
 * static getter.
 */
package net.pririvel.commons.constants

/**
 * Application wide constant variables
 */
class AppConstants {
    companion object {
        @JvmStatic val DEFAULT_LIMIT = 10
        @JvmStatic val DEFAULT_PAGE = 1
        @JvmStatic val COL_NUMBER = 2
        @JvmStatic val COL_NUMBER_DEFAULT = 1
        @JvmStatic val CHANGE_PASSS_DRIVER = 2
        @JvmStatic val STATUS = 1
        @JvmStatic val MIME_TYPE_IMAGE_GIF = "image/gif"
        @JvmStatic val MIME_TYPE_IMAGE_JPEG = "image/jpeg"
        @JvmStatic val MIME_TYPE_IMAGE_PJPEG = "image/pjpeg"
        @JvmStatic val MIME_TYPE_IMAGE_PNG = "image/png"
        @JvmStatic val MOCKUP_DISTANCE = 500
        @JvmStatic val NOTIFICATION_KEY = "custom_notification"
    }

}
