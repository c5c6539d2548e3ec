/*
 * JsonHandler variant that also exposes an untyped payload through getPayload.
 */
package app.json2;

public interface PayloadJsonHandler extends JsonHandler {
    Object getPayload();
}
