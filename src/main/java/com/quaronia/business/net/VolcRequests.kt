/*
 * Each Volcengine call is wrapped as a class that is itself a suspending function of a
 * CoroutineScope. The class keeps the call's arguments as fields until it is invoked.
 * VolcNetHelper can then hand these objects to a coroutine builder. On invocation, each one runs
 * the matching request function with the stored arguments and returns the parsed reply type named
 * in its supertype.
 */
package com.quaronia.business.net

import com.quaronia.business.bean.VolcEngineSingleResponse
import com.quaronia.business.bean.VolcJPCartoonResponse
import com.quaronia.business.net.bean.VolcEngineAllAgeGenerationResponse
import com.quaronia.business.net.bean.VolcImageAnimationResponse
import com.quaronia.business.net.bean.VolcTempKeyBean
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine blocks VolcNetHelper runs on the IO dispatcher; each one fetches a key, signs and sends its
 * request through the matching request function of this package.
 */
internal class ImageAnimationRequest(
    private val imgBase64: String,
    private val type: Int
) : suspend (CoroutineScope) -> VolcImageAnimationResponse {
    /**
     * Runs imageAnimationPhotoRequest with the given scope as receiver, passing the stored image
     * and type.
     */
    override suspend fun invoke(scope: CoroutineScope): VolcImageAnimationResponse =
        scope.imageAnimationPhotoRequest(imgBase64, type)
}

internal class JPCartoonRequest(
    private val cartoonType: String,
    private val imgBase64: String
) : suspend (CoroutineScope) -> VolcJPCartoonResponse {
    /**
     * The cartoon type comes first here, matching the parameter order of jpCartoonRequest.
     */
    override suspend fun invoke(scope: CoroutineScope): VolcJPCartoonResponse =
        scope.jpCartoonRequest(cartoonType, imgBase64)
}

internal class HairStyleRequest(
    private val imgBase64: String,
    private val type: Int
) : suspend (CoroutineScope) -> VolcEngineSingleResponse {
    /**
     * Delegates straight to VolcNetHelper.requestHairStyle with the stored image and type, not to
     * a scope extension.
     */
    override suspend fun invoke(scope: CoroutineScope): VolcEngineSingleResponse =
        VolcNetHelper.requestHairStyle(imgBase64, type)
}

internal class ConvertPhotoRequest(
    private val imgBase64: String
) : suspend (CoroutineScope) -> VolcEngineSingleResponse {
    /**
     * Runs fetchConvertPhoto in the given scope with the stored image.
     */
    override suspend fun invoke(scope: CoroutineScope): VolcEngineSingleResponse =
        scope.fetchConvertPhoto(imgBase64)
}

internal class AllAgeGenerationRequest(
    private val imgBase64: String,
    private val targetAge: Int
) : suspend (CoroutineScope) -> VolcEngineAllAgeGenerationResponse {
    /**
     * Runs fetchAllAgeGeneration in the given scope with the stored image and target age.
     */
    override suspend fun invoke(scope: CoroutineScope): VolcEngineAllAgeGenerationResponse =
        scope.fetchAllAgeGeneration(imgBase64, targetAge)
}

internal class BusinessKeyRequest : suspend (CoroutineScope) -> VolcTempKeyBean {
    /**
     * Holds no arguments; it returns the key that fetchBusinessKey yields in the given scope.
     */
    override suspend fun invoke(scope: CoroutineScope): VolcTempKeyBean = scope.fetchBusinessKey()
}
