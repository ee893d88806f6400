// Stand-in for the maker's cloud SDK (gree.phone.api) and its account server, a sign-in service:
// everything runs in process and in memory. It is not the real SDK and talks to no server.
package gree.phone.api;

/**
 * The headers the SDK would send with every call. The stand-in reads only the device serial
 * number (which device signs in) and the token (which session a call belongs to); the app id and
 * key are accepted and not checked.
 */
public class ApiHeaders {
    private final String serialNumber;
    private final String token;

    public ApiHeaders(String appId, String appKey, String serialNumber, String token) {
        this.serialNumber = serialNumber;
        this.token = token;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getToken() {
        return token;
    }
}
