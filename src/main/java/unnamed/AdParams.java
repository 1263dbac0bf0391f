/*
 * Holds the per-ad values (price, sort, priority, expected width and height, request id and error
 * message) as public fields, and copyTo copies all seven of them into another instance, such as a
 * subclass instance.
 */
package unnamed;

import androidx.annotation.NonNull;

public class AdParams {

	/**
	 * 当前广告的价格
	 */
	public int price;
	/**
	 * 当前广告的排序
	 */
	public int sort;
	/**
	 * 当前广告的权重
	 */
    public int priority;
	/**
	 * 期望广告的宽度
	 */
	public int width;
	/**
	 * 期望广告的高度
	 */
	public int height;
	/**
	 * 当前广告的requestId
	 */
    public String requestId;
    /**
	 * 错误信息
	 */
    public String errorMessage;

    /**
     * Shallow copy: the strings are shared by reference, and any fields that subclass C adds are
     * left as they were on the target.
     */
    protected <C extends AdParams> void copyTo(@NonNull final C copy) {
        copy.priority = priority;
        copy.price = price;
        copy.width = width;
        copy.sort = sort;
        copy.height = height;
        copy.requestId = requestId;
        copy.errorMessage = errorMessage;
    }
}
