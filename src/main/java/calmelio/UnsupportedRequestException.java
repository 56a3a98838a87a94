/*
 * Error whose message names the request: "log" gives "Unsupported Request 'log'".
 */
package calmelio;

public final class UnsupportedRequestException extends CvsException {
    public UnsupportedRequestException(String requestName) {
        super("Unsupported Request '" + requestName + "'");
    }
}
