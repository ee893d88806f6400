// Stand-in for the maker's cloud SDK (gree.phone.api) and its account server, a sign-in service:
// everything runs in process and in memory. It is not the real SDK and talks to no server.
package gree.phone.api;

import static gree.phone.api.CloudApi.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The account server behind {@link CloudApi}: accounts, sessions and sent SMS codes, all static.
 * Every method expects the caller to hold the lock on AccountServer.class (CloudApi takes it), and
 * answers a JSON object whose field names are those of the app's request and response classes.
 */
final class AccountServer {
    private AccountServer() {
    }

    static final class Account {
        final String id;
        final String gKey = randomHex();
        String name, phone, email, password;
        String nickName, sex, birthday, headPhoto, realName;
        String liveProvince, liveCity, liveAddress;
        int locateType;
        String cType, cid;
        int cidState;
        final Map<String, JsonObject> addresses = new LinkedHashMap<>(); // by Gid
        final Map<String, Device> devices = new LinkedHashMap<>(); // by serial number

        Account(String id) {
            this.id = id;
        }
    }

    static final class Device {
        final String gid = UUID.randomUUID().toString();
        final String serialNumber;
        String displayName, loginTime, logoutTime;
        int state;

        Device(String serialNumber) {
            this.serialNumber = serialNumber;
        }
    }

    /** A signed-in session: one token and refresh token for one account on one device. */
    record Session(Account account, Device device, String token, String refreshToken) {
    }

    record Sms(String phone, String code) {
    }

    static final List<Account> accounts = new ArrayList<>();
    static final Map<String, Session> sessions = new HashMap<>(); // by token
    static final Map<String, Sms> smsRequests = new HashMap<>(); // by RequestId
    static final Map<String, String> lastCodes = new HashMap<>(); // by phone
    private static final String[] ADDRESS_FIELDS =
            {"Receiver", "Province", "City", "District", "Address", "PhoneNumber", "PostCode"};
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static long nextUserId = 10000001;
    private static Path photoDir;

    // Calls that need no session.

    static JsonObject requestSmsCode(String phone) {
        String requestId = UUID.randomUUID().toString();
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        smsRequests.put(requestId, new Sms(phone, code));
        lastCodes.put(phone, code);
        System.out.println(phone + ": " + code); // as an SMS gateway would send it
        JsonObject answer = answer(OK);
        answer.addProperty("RequestId", requestId);
        return answer;
    }

    static JsonObject verifySmsCode(JsonObject body) {
        return answer(sms(body) != null ? OK : WRONG_SMS_CODE); // the code stays usable
    }

    static JsonObject register(JsonObject body, String serialNumber) {
        String name = str(body, "Name");
        String phone = str(body, "Phone");
        if (find(a -> Objects.equals(a.phone, phone) || Objects.equals(a.name, name)) != null) {
            return answer(PHONE_REGISTERED);
        }
        Account account = new Account(String.valueOf(nextUserId++));
        account.name = name;
        account.phone = phone;
        account.password = str(body, "Password");
        accounts.add(account);
        return signIn(account, serialNumber);
    }

    static JsonObject login(JsonObject body, String serialNumber) {
        String name = str(body, "Name");
        Account account = find(a -> name != null && (name.equals(a.name) || name.equals(a.phone)));
        if (account == null) {
            return answer(NO_ACCOUNT);
        }
        if (!Objects.equals(account.password, str(body, "Password"))) {
            return answer(WRONG_PASSWORD);
        }
        return signIn(account, serialNumber);
    }

    static JsonObject resetPasswordByPhone(JsonObject body) {
        String phone = str(body, "Phone");
        Sms sms = sms(body);
        if (sms == null || !Objects.equals(sms.phone(), phone)) {
            return answer(WRONG_SMS_CODE);
        }
        Account account = find(a -> Objects.equals(a.phone, phone));
        if (account == null) {
            return answer(NO_ACCOUNT);
        }
        account.password = str(body, "Password");
        return rspLogin(account, null);
    }

    static JsonObject resetPasswordByEmail(JsonObject body) {
        String email = str(body, "Email");
        if (email == null || find(a -> email.equals(a.email)) == null) {
            return answer(NO_ACCOUNT);
        }
        System.out.println(email + ": password reset mail"); // as a mail gateway would send it
        return answer(OK);
    }

    static JsonObject phoneIsRegistered(String phone) {
        JsonObject answer = answer(OK);
        answer.addProperty("IsReg", find(a -> Objects.equals(a.phone, phone)) != null ? 1 : 0);
        answer.addProperty("Phone", phone);
        answer.addProperty("VerifyTime", now());
        return answer;
    }

    // Calls for a signed-in session.

    static JsonObject resetPasswordByOldPassword(Session session, JsonObject body) {
        Account account = session.account();
        if (!Objects.equals(account.password, str(body, "OldPassword"))) {
            return answer(WRONG_PASSWORD);
        }
        account.password = str(body, "NewPassword");
        return rspLogin(account, session);
    }

    static JsonObject updateBaseInfo(Session session, JsonObject body) {
        Account account = session.account();
        String name = str(body, "UserName");
        if (given(name) && find(a -> a != account && name.equals(a.name)) != null) {
            return answer(NAME_TAKEN);
        }
        account.name = givenOr(name, account.name);
        account.nickName = givenOr(str(body, "NickName"), account.nickName);
        account.sex = givenOr(str(body, "Sex"), account.sex);
        account.birthday = givenOr(str(body, "Birthday"), account.birthday);
        return rspUserInfo(account);
    }

    static JsonObject updateLocation(Session session, JsonObject body) {
        Account account = session.account();
        account.liveProvince = str(body, "LiveProvince");
        account.liveCity = str(body, "LiveCity");
        account.liveAddress = str(body, "LiveAddress");
        account.locateType = num(body, "LocateType");
        return answer(OK);
    }

    /** A known Gid replaces that address; otherwise the address is added under a new Gid. */
    static JsonObject uploadAddress(Session session, JsonObject body) {
        Account account = session.account();
        String gid = str(body, "Gid");
        if (gid == null || !account.addresses.containsKey(gid)) {
            gid = UUID.randomUUID().toString();
        }
        JsonObject address = new JsonObject();
        address.addProperty("userid", account.id);
        address.addProperty("Gid", gid);
        for (String field : ADDRESS_FIELDS) {
            address.addProperty(field, str(body, field));
        }
        int isDefault = num(body, "IsDefault");
        address.addProperty("IsDefault", isDefault);
        if (isDefault == 1) {
            account.addresses.values().forEach(other -> other.addProperty("IsDefault", 0));
        }
        account.addresses.put(gid, address);
        JsonObject answer = answer(OK);
        answer.addProperty("Gid", gid);
        return answer;
    }

    static JsonObject deleteAddress(Session session, String gid) {
        if (session.account().addresses.remove(gid) == null) {
            return answer(FAILURE, "no such address");
        }
        return answer(OK);
    }

    /** Copies the file into the stand-in's temp folder; the head photo is that copy's file: URL. */
    static JsonObject uploadPhoto(Session session, String filepath, String filetype) {
        Path copy;
        try {
            byte[] bytes = Files.readAllBytes(Path.of(filepath));
            if (photoDir == null) {
                photoDir = Files.createTempDirectory("cloud-stand-in-photos");
            }
            String suffix = filetype == null ? "" : filetype.replaceAll(".*/", "").replaceAll("[^A-Za-z0-9]", "");
            copy = Files.write(photoDir.resolve("head-" + UUID.randomUUID() + (suffix.isEmpty() ? "" : "." + suffix)), bytes);
        } catch (IOException | InvalidPathException e) {
            return answer(FAILURE, "cannot read " + filepath);
        }
        session.account().headPhoto = copy.toUri().toString();
        JsonObject answer = answer(OK);
        answer.addProperty("HeadPhoto", session.account().headPhoto);
        return answer;
    }

    /**
     * A new token and refresh token for the session, given its refresh token; the old token stops
     * being known.
     */
    static JsonObject refreshToken(Session session, JsonObject body) {
        if (!Objects.equals(str(body, "RefreshToken"), session.refreshToken())) {
            return answer(UNKNOWN_TOKEN);
        }
        sessions.remove(session.token());
        return rspLogin(session.account(), newSession(session.account(), session.device()));
    }

    static JsonObject resetPhone(Session session, JsonObject body) {
        Account account = session.account();
        String newPhone = str(body, "NewPhone");
        Sms sms = sms(body);
        if (sms == null || !Objects.equals(sms.phone(), newPhone)) {
            return answer(WRONG_SMS_CODE);
        }
        if (find(a -> a != account && Objects.equals(a.phone, newPhone)) != null) {
            return answer(PHONE_REGISTERED);
        }
        account.phone = newPhone;
        return rspLogin(account, null);
    }

    static JsonObject bindMail(Session session, JsonObject body) {
        Account account = session.account();
        String email = str(body, "Email");
        if (email != null && find(a -> a != account && email.equals(a.email)) != null) {
            return answer(EMAIL_BOUND);
        }
        account.email = email;
        return answer(OK);
    }

    static JsonObject logout(Session session) {
        sessions.remove(session.token());
        session.device().state = 0;
        session.device().logoutTime = now();
        return answer(OK);
    }

    static JsonObject renameDevice(Session session, JsonObject body) {
        Device device = device(session.account(), str(body, "Gid"));
        if (device == null) {
            return answer(FAILURE, "no such device");
        }
        device.displayName = str(body, "DisplayName");
        return answer(OK);
    }

    /** Signs the device out and ends every session signed in from it. */
    static JsonObject logoutDevice(Session session, JsonObject body) {
        Device device = device(session.account(), str(body, "Gid"));
        if (device == null) {
            return answer(FAILURE, "no such device");
        }
        device.state = 0;
        device.logoutTime = now();
        sessions.values().removeIf(s -> s.device() == device);
        return answer(OK);
    }

    static JsonObject submitCid(Session session, JsonObject body) {
        Account account = session.account();
        account.realName = str(body, "RealName");
        account.cType = str(body, "CType");
        account.cid = str(body, "CID");
        account.cidState = 1; // submitted for review
        return rspCid(account);
    }

    // Answers.

    /** RspLogin: Id, Name, Phone, Email; with a session also Token, RefreshToken, GKey, LoginDevs. */
    static JsonObject rspLogin(Account account, Session session) {
        JsonObject answer = answer(OK);
        answer.addProperty("Id", account.id);
        answer.addProperty("Name", account.name);
        answer.addProperty("Phone", account.phone);
        answer.addProperty("Email", account.email);
        if (session != null) {
            answer.addProperty("Token", session.token());
            answer.addProperty("RefreshToken", session.refreshToken());
            answer.addProperty("GKey", account.gKey);
            JsonArray devices = new JsonArray();
            for (Device device : account.devices.values()) {
                JsonObject bean = new JsonObject();
                bean.addProperty("Gid", device.gid);
                bean.addProperty("userid", account.id);
                bean.addProperty("DeviceId", device.serialNumber);
                bean.addProperty("DisplayName", device.displayName);
                bean.addProperty("LoginTime", device.loginTime);
                bean.addProperty("State", device.state);
                bean.addProperty("LogoutTime", device.logoutTime);
                devices.add(bean);
            }
            answer.add("LoginDevs", devices);
        }
        return answer;
    }

    static JsonObject rspUserInfo(Account account) {
        JsonObject answer = answer(OK);
        answer.addProperty("Name", account.name);
        answer.addProperty("HeadPhoto", account.headPhoto);
        answer.addProperty("NickName", account.nickName);
        answer.addProperty("Sex", account.sex);
        answer.addProperty("Birthday", account.birthday);
        answer.addProperty("RealName", account.realName);
        answer.addProperty("LiveProvince", account.liveProvince);
        answer.addProperty("LiveCity", account.liveCity);
        answer.addProperty("LiveAddress", account.liveAddress);
        JsonArray addresses = new JsonArray();
        account.addresses.values().forEach(address -> addresses.add(address.deepCopy()));
        answer.add("Address", addresses);
        return answer;
    }

    static JsonObject rspCid(Account account) {
        JsonObject answer = answer(OK);
        answer.addProperty("RealName", account.realName);
        answer.addProperty("CType", account.cType);
        answer.addProperty("CID", account.cid);
        answer.addProperty("State", account.cidState);
        return answer;
    }

    static JsonObject answer(int code) {
        return answer(code, switch (code) {
            case OK -> "ok";
            case WRONG_PASSWORD -> "wrong password";
            case UNKNOWN_TOKEN -> "token unknown";
            case WRONG_SMS_CODE -> "wrong or unknown SMS code";
            case NO_ACCOUNT -> "no such account";
            case PHONE_REGISTERED -> "phone already registered";
            case EMAIL_BOUND -> "email already bound to another account";
            case NAME_TAKEN -> "user name already taken";
            default -> "failure";
        });
    }

    static JsonObject answer(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", code);
        answer.addProperty("Msg", msg);
        return answer;
    }

    // Helpers.

    /** Records the signing-in device (new the first time its serial number signs in) and a session. */
    private static JsonObject signIn(Account account, String serialNumber) {
        Device device = account.devices.computeIfAbsent(Objects.toString(serialNumber, ""), Device::new);
        device.loginTime = now();
        device.state = 1;
        return rspLogin(account, newSession(account, device));
    }

    private static Session newSession(Account account, Device device) {
        Session session = new Session(account, device, randomHex(), randomHex());
        sessions.put(session.token(), session);
        return session;
    }

    /** The SMS request named by the body's RequestId, if its code equals the body's SmsCode. */
    private static Sms sms(JsonObject body) {
        Sms sms = smsRequests.get(str(body, "RequestId"));
        return sms != null && sms.code().equals(str(body, "SmsCode")) ? sms : null;
    }

    private static Account find(Predicate<Account> test) {
        return accounts.stream().filter(test).findFirst().orElse(null);
    }

    private static Device device(Account account, String gid) {
        return account.devices.values().stream().filter(d -> d.gid.equals(gid)).findFirst().orElse(null);
    }

    static JsonObject body(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    private static String str(JsonObject body, String field) {
        JsonElement value = body.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int num(JsonObject body, String field) {
        JsonElement value = body.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static boolean given(String value) {
        return value != null && !value.isEmpty();
    }

    private static String givenOr(String value, String current) {
        return given(value) ? value : current;
    }

    private static String randomHex() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
