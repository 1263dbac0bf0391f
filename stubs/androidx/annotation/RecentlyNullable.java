// Stand-in for androidx.annotation.RecentlyNullable (an annotation used in Google Play services code, in no served jar):
// marks a return value, parameter or field as possibly null, as @Nullable does; kept in class files only.
package androidx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE,
        ElementType.TYPE_USE})
public @interface RecentlyNullable {
}
