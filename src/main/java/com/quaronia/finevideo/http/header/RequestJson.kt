package com.quaronia.finevideo.http.header

/**
 * Wrapper a business body is sent in: {"data": ...}.
 */
class RequestJson<T>(val data: T)
