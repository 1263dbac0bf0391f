/*
 * Decides which properties of one response class fastjson writes, using the names from the
 * @JSONField annotations on that class's own declared fields. The constructor fills includes once.
 * apply is then called for each property and checks targetClass, then excludes, then includes.
 * Objects of any other type pass through untouched.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * 识别JSON文件中字段名用
 */
public  class FieldPropertyFilter implements PropertyPreFilter {
    private final Class<?> targetClass;

    /**
     * includes is filled only by the constructor, and an empty set allows every name. excludes
     * starts empty and changes only through the set returned by getExcludes.
     */
    private final Set<String> includes = new HashSet<String>();
    private final Set<String> excludes = new HashSet<String>();

    public FieldPropertyFilter(Class<? extends BaseResponse> targetClass){
        this.targetClass = targetClass;

        // getDeclaredFields skips inherited fields, so annotations on a superclass add no names.
        // Fields without @JSONField are left out.
        Field[] fields = targetClass.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            JSONField jsonField = field.getAnnotation(JSONField.class);
            if (jsonField != null){
                includes.add(jsonField.name());
            }
        }
    }

    /**
     * 过滤 `source` 中 不在
     * `targetClass` 的 @JSONField 名称中的字段
     */
    @Override
    public boolean apply(JSONSerializer serializer, Object source, String name) {
        long startTime = System.currentTimeMillis();
        // 如果 source 为空，默认所有内容保留下
        if (source == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698667469542L) {
                System.out.println(elapsed + "ms)");
            }
            return true;
        }
        // The filter only narrows objects of targetClass, so a nested object of another type keeps
        // all its properties.
        if (targetClass != null && !targetClass.isInstance(source)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698667469542L) {
                System.out.println(elapsed + "ms)");
            }
            return true;
        }

        // An exclusion wins even when the same name is also in includes.
        if (this.excludes.contains(name)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698667469542L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // Example: with includes holding user_id, the property user_id reaches the final true,
        // while age returns false here.
        if (includes.size() != 0 && !includes.contains(name)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698667469542L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698667469542L) {
            System.out.println(elapsed + "ms)");
        }
        return true;
    }

    public Set<String> getExcludes() {
        long startTime = System.currentTimeMillis();
        // Returns the live set, not a copy, so names the caller adds take effect on later apply
        // calls.
        Set<String> result = excludes;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698667469542L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public Set<String> getIncludes() {
        long startTime = System.currentTimeMillis();
        Set<String> result = includes;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698667469542L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public Class<?> getTargetClass() {
        long startTime = System.currentTimeMillis();
        Class<?> result = targetClass;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698667469541L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }
}
