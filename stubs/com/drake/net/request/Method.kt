// Stand-in for drake Net 3.x's Method: the HTTP verbs a request can use.
package com.drake.net.request

enum class Method {
    GET, HEAD, OPTIONS, TRACE, DELETE, POST, PUT, PATCH
}
