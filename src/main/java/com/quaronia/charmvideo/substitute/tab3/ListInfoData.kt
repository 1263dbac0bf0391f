package com.quaronia.charmvideo.substitute.tab3

/** The tab3 data file has the same shape as tab1's. */
typealias ListInfoData = com.quaronia.charmvideo.substitute.tab1.ListInfoData
