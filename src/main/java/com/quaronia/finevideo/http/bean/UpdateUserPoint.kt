/*
 * Point update request; add defaults to false when only point and type are given.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class UpdateUserPoint(var  point:Int,var type:Int,var add:Boolean = false) : BaseRequestData()
