// Stand-in for drake Net 3.x's BodyRequest: a request with a body (explicit, or form fields).
// A3sN is the obfuscated name the app calls to add a form field.
package com.drake.net.request;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BodyRequest extends BaseRequest {

    private RequestBody body;
    private MediaType mediaType;
    private FormBody.Builder form;

    public BodyRequest() { setMethod(Method.POST); }

    public RequestBody getBody() { return body; }
    public void setBody(RequestBody body) { this.body = body; }
    public void body(RequestBody body) { this.body = body; }

    public MediaType getMediaType() { return mediaType; }
    public void setMediaType(MediaType mediaType) { this.mediaType = mediaType; }

    /** Adds a form field; an explicit body set later takes precedence. */
    public void formParam(String name, String value) {
        if (form == null) form = new FormBody.Builder();
        form.add(name, value);
    }

    public void A3sN(String name, String value) { formParam(name, value); }

    @Override
    protected RequestBody requestBody() {
        if (body != null) return body;
        if (form != null) return form.build();
        return null;
    }
}
