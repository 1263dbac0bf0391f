/*
 * Fixes Code's result type to String, forwarding type and result to the matching superclass
 * constructors; TYPE_DEFAULT is 0.
 */
package unnamed;

public class StringCode extends Code<String> {

    public static final int TYPE_DEFAULT = 0;

    public StringCode(){}

    public StringCode(int type) {
        super(type);
    }

    public StringCode(int type, String result) {
        super(type, result);
    }
}
