/*
 * Callback for one finished result; RequestMakerBg calls it on the main thread.
 */
package common;

public interface Response_string<T> {

    void OnRead_response(T result);
}
