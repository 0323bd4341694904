/*
 * Bus event object carrying one nullable Uri that receivers may reassign.
 */
package net.pririvel.commons.bus

import android.net.Uri

class OnActivityResaultUri(var uri: Uri?)
