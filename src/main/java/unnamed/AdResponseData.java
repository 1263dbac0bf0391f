/*
 * Holds three ad response fields that fastjson maps from the JSON keys result_info, error_type and
 * adpos_id.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class AdResponseData extends BaseResponse {

    @JSONField(name = "result_info")
    public String resultInfo;

    @JSONField(name = "error_type")
    public String errorType;

    @JSONField(name = "adpos_id")
    public String adposId;
}
