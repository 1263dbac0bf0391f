/*
 * A TypedRequest with String as its type, built from a method and a URL.
 */
package unnamed;

public class StringTypedRequest extends TypedRequest<String> {
    public static final int TYPE_STRING = 1;

    public StringTypedRequest(int method, String url){
        super(method, url);
    }
}
