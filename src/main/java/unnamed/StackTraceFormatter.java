/*
 * Formats an object by casting it to Throwable for ThrowableFormatter.
 */
package unnamed;

public class StackTraceFormatter implements ObjectFormatter {

    @Override
    public String format(Object param1Object) {
        return ThrowableFormatter.format((Throwable)param1Object) ;
    }
}
