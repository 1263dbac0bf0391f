package com.quaronia.business.net.bean

import androidx.annotation.Keep

/**
 * 全年龄生成 (AllAgeGeneration, 2022-08-31) result: the generated images, Base64, in the answer's data.
 */
@Keep
data class VolcEngineAllAgeGenerationResponse(
    val data: Data,
) {
    /**
     * Read through data; one Base64 string per generated image.
     */
    val binary_data_base64: List<String> get() = data.binary_data_base64

    @Keep
    data class Data(val binary_data_base64: List<String>)
}
