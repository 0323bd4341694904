package net.pririvel.commons.extensions

import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

/**
 * The text shown to the driver when a request fails with this error: a server error status, no
 * connection (or no answer in time), or anything else (such as a response that cannot be read).
 */
fun Throwable.messageError(): String = when (this) {
    is HttpException -> "Máy chủ đang gặp sự cố (mã lỗi ${code()}). Vui lòng thử lại sau."
    is SocketTimeoutException -> "Máy chủ không phản hồi. Vui lòng thử lại sau."
    is IOException -> "Không thể kết nối tới máy chủ. Vui lòng kiểm tra kết nối mạng."
    else -> "Có lỗi xảy ra. Vui lòng thử lại."
}
