package unnamed

/**
 * API端点配置
 * 集中管理所有API相关的URL和端点
 */
object ApiEndpoints {
    
    private const val SLASH = "/"
    private const val PROD_BASE_URL = "https://prod.example"
    private const val TEST_BASE_URL = "https://staging.example"

    fun buildUrl(path: String): String {
        return baseUrl() + SLASH + path
    }

    /**
     * 获取基础URL
     */
    private fun baseUrl(): String {
        // When SceneAdSdk.isSpecialRunMode() is true (a run mode other than normal), requests go to
        // the staging host, otherwise to production. It is checked on every call, so the choice can change while the app runs.
        return if (SceneAdSdk.isSpecialRunMode()) {
            TEST_BASE_URL
        } else {
            PROD_BASE_URL
        }
    }
    
    /**
     * API路径配置
     */
    object ApiPaths {
        // 分类相关
        const val CLASSIFY_INFO_PATH = "nice-finevideo-service/api/classify/getClassifyInfo"
        
        // 百度相关
        const val BAIDU_ACCESS_TOKEN_PATH = "nice-finevideo-service/api/baidu/getAccessToken"
        
        // 视频相关
        const val VIDEO_LIST_PATH = "nice-finevideo-service/api/video/list"
        const val VIDEO_DETAIL_PATH = "nice-finevideo-service/api/video/app/detail"

        
        // 火山引擎相关
        const val VOLCANO_AUTH_PATH = "nice-finevideo-service/api/volcano/getAth"
        
        // 腾讯云相关
        const val TENCENT_STS_PATH = "nice-finevideo-service/api/tencent/getTenceSts"
    }
    
    /**
     * 火山引擎API配置
     */
    object VolcanoUrls {
        // 认证信息接口（从服务器获取）
        const val VOLCANO_AUTH_PATH = "/nice-finevideo-service/api/volcano/getAth"
        
        // 火山引擎API基础地址
        const val VISUAL_BASE_URL = "https://visual.volcengineapi.com"
    }
    
    /**
     * 腾讯云API配置
     */
    object TencentUrls {
        /**
         * Each *_HOST is the bare host name of the matching *_BASE_URL, without the scheme.
         */
        const val FACEFUSION_BASE_URL = "https://facefusion.tencentcloudapi.com"
        const val IAI_HOST = "iai.tencentcloudapi.com"
        const val BDA_BASE_URL = "https://bda.tencentcloudapi.com"
        const val IMS_BASE_URL = "https://ims.tencentcloudapi.com"
        const val FACEFUSION_HOST = "facefusion.tencentcloudapi.com"
        const val FT_BASE_URL = "https://ft.tencentcloudapi.com"
        const val IAI_BASE_URL = "https://iai.tencentcloudapi.com"
        const val FT_HOST = "ft.tencentcloudapi.com"
        const val IMS_HOST = "ims.tencentcloudapi.com"
        const val BDA_HOST = "bda.tencentcloudapi.com"
    }
    
    /**
     * 百度AI API配置
     */
    object BaiduUrls {

        const val STYLE_TRANS_URL = "https://aip.baidubce.com/rest/2.0/image-process/v1/style_trans"
    }
}
