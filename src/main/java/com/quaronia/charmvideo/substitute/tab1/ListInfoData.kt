package com.quaronia.charmvideo.substitute.tab1

/**
 * The emoji lists of an assets data file (meili_tab1_data.json, meili_tab2_data.json): image URLs
 * by section (the data files give every section their tab reads).
 */
data class ListInfoData(
    val hot: List<String> = emptyList(),
    val like: List<String> = emptyList(),
    val staticExpressionPack: List<String> = emptyList(),
    val dynamicExpressionPack: List<String> = emptyList()
)
