// Stand-in for the maker's cloud SDK (gree.phone.api) and its account server, a sign-in service:
// everything runs in process and in memory. It is not the real SDK and talks to no server.
package gree.phone.api;

import com.google.gson.JsonObject;

import java.util.function.Function;
import java.util.function.Supplier;

/**
 * The SDK's client object. Each method hands its request to {@link AccountServer}, whose state is
 * static, so every CloudApi instance (the app makes a new one per call) sees the same accounts.
 * Every call answers responseCode 200 with a JSON body whose "Code" is one of the constants below
 * and whose "Msg" says what happened.
 */
public class CloudApi {
    public static final int OK = 0;
    public static final int FAILURE = 100;
    public static final int WRONG_PASSWORD = 601;
    public static final int UNKNOWN_TOKEN = 602;
    public static final int WRONG_SMS_CODE = 603;
    public static final int NO_ACCOUNT = 604;
    public static final int PHONE_REGISTERED = 608;
    public static final int EMAIL_BOUND = 610;
    public static final int NAME_TAKEN = 615;

    private final ApiHeaders headers;

    /** The url, encryption key and flag are accepted and unused: nothing is sent or encrypted. */
    public CloudApi(String url, ApiHeaders headers, String encKey, boolean isKey) {
        this.headers = headers;
    }

    /** Test hook: the last SMS code sent to phone, or null if none was sent. */
    public static String sentCode(String phone) {
        synchronized (AccountServer.class) {
            return AccountServer.lastCodes.get(phone);
        }
    }

    // Calls that need no session.

    public HttpResult ResquestSmsCode(String phone) {
        return open(() -> AccountServer.requestSmsCode(phone));
    }

    public HttpResult VerifySmsCode(String json) {
        return open(() -> AccountServer.verifySmsCode(AccountServer.body(json)));
    }

    public HttpResult UserRegister(String json) {
        return open(() -> AccountServer.register(AccountServer.body(json), headers.getSerialNumber()));
    }

    public HttpResult UserLogin(String json) {
        return open(() -> AccountServer.login(AccountServer.body(json), headers.getSerialNumber()));
    }

    public HttpResult UserResetPasswordByPhoneNumber(String json) {
        return open(() -> AccountServer.resetPasswordByPhone(AccountServer.body(json)));
    }

    public HttpResult UserResetPasswordByEmail(String json) {
        return open(() -> AccountServer.resetPasswordByEmail(AccountServer.body(json)));
    }

    public HttpResult PhoneIsRegistered(String phone) {
        return open(() -> AccountServer.phoneIsRegistered(phone));
    }

    // Calls for a signed-in session, found by the token in the headers. The user id some of them
    // pass is not needed: the session already names the account.

    public HttpResult UserResetPasswordByOldPwd(String userId, String json) {
        return signedIn(s -> AccountServer.resetPasswordByOldPassword(s, AccountServer.body(json)));
    }

    public HttpResult GetUserInfo(String userid) {
        return signedIn(s -> AccountServer.rspLogin(s.account(), s));
    }

    public HttpResult GetBasicInfo() {
        return signedIn(s -> AccountServer.rspUserInfo(s.account()));
    }

    public HttpResult UpdateBaseInfo(String json) {
        return signedIn(s -> AccountServer.updateBaseInfo(s, AccountServer.body(json)));
    }

    public HttpResult UpdateLocation(String json) {
        return signedIn(s -> AccountServer.updateLocation(s, AccountServer.body(json)));
    }

    public HttpResult UploadAddress(String json) {
        return signedIn(s -> AccountServer.uploadAddress(s, AccountServer.body(json)));
    }

    public HttpResult DeletAddress(String gid) {
        return signedIn(s -> AccountServer.deleteAddress(s, gid));
    }

    public HttpResult UploadBasicPhoto(String filepath, String filetype) {
        return signedIn(s -> AccountServer.uploadPhoto(s, filepath, filetype));
    }

    public HttpResult RefreshToken(String userid, String json) {
        return signedIn(s -> AccountServer.refreshToken(s, AccountServer.body(json)));
    }

    public HttpResult ResetPhoneNum(String userid, String json) {
        return signedIn(s -> AccountServer.resetPhone(s, AccountServer.body(json)));
    }

    public HttpResult BindMail(String json) {
        return signedIn(s -> AccountServer.bindMail(s, AccountServer.body(json)));
    }

    /** userId is not checked; the caller's session ends. */
    public HttpResult UserLogout(String userId) {
        return signedIn(AccountServer::logout);
    }

    public HttpResult ResetDeviceDisplayName(String userid, String json) {
        return signedIn(s -> AccountServer.renameDevice(s, AccountServer.body(json)));
    }

    public HttpResult DeviceLogout(String userid, String json) {
        return signedIn(s -> AccountServer.logoutDevice(s, AccountServer.body(json)));
    }

    public HttpResult GetUserCID() {
        return signedIn(s -> AccountServer.rspCid(s.account()));
    }

    public HttpResult SumbitUserCID(String json) {
        return signedIn(s -> AccountServer.submitCid(s, AccountServer.body(json)));
    }

    /** Runs call holding the server's lock; a request that does not parse answers FAILURE. */
    private static HttpResult open(Supplier<JsonObject> call) {
        JsonObject answer;
        try {
            synchronized (AccountServer.class) {
                answer = call.get();
            }
        } catch (RuntimeException e) {
            answer = AccountServer.answer(FAILURE, "bad request: " + e.getMessage());
        }
        HttpResult result = new HttpResult();
        result.responseCode = 200;
        result.responseString = answer.toString();
        return result;
    }

    private HttpResult signedIn(Function<AccountServer.Session, JsonObject> call) {
        return open(() -> {
            AccountServer.Session session = AccountServer.sessions.get(headers.getToken());
            return session == null ? AccountServer.answer(UNKNOWN_TOKEN) : call.apply(session);
        });
    }
}
