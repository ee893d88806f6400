// Stand-in for the maker's cloud SDK (gree.phone.api) and its account server, a sign-in service:
// everything runs in process and in memory. It is not the real SDK and talks to no server.
package gree.phone.api;

/** What a call answers: the stand-in always sets responseCode 200 and a JSON body. */
public class HttpResult {
    public int responseCode;
    public String responseString;
}
