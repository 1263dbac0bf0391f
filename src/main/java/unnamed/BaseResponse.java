package unnamed;

/**
 * Base of the fastjson response beans. FieldPropertyFilter keeps only the @JSONField names that a
 * subclass declares.
 */
public class BaseResponse {
}
