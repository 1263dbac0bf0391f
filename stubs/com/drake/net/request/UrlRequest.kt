// Stand-in for drake Net 3.x's UrlRequest: a request without a body (GET and the like).
package com.drake.net.request

open class UrlRequest : BaseRequest()
