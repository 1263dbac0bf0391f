/*
 * Three string constants used as event type codes.
 */
package unnamed;

public class EventTypeCodes {
    public static final String codeTwo = "2";
    public static final String codeFive = "5";
    public static final String codeOne = "1";
}
