/*
 * Calls NetModelImpl's request methods against the server behind CloudApi and HttpApi, then
 * compares what the app stored locally with what the server reports. TestSupport.call turns each
 * callback into an Answer with code, msg and data, and ok requires code 0. register and login
 * produce a signed-in user, and me reads the current login record. cloudInfo and the direct
 * HttpApi and CloudApi calls read or change server data without going through the app.
 * ShadowBuild.setSerial picks the device the next requests come from; the devices listed later
 * carry these serials as their ids.
 */
package com.talveren.greeaccount;

import static com.talveren.greeaccount.TestSupport.account;
import static com.talveren.greeaccount.TestSupport.await;
import static com.talveren.greeaccount.TestSupport.newPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.talveren.greeaccount.TestSupport.Answer;
import com.talveren.greeaccount.db.UserInfoContract.UserColumns;
import com.talveren.greeaccount.entity.AddressBean;
import com.talveren.greeaccount.entity.DeviceBean;
import com.talveren.greeaccount.entity.UserInfoBean;
import com.talveren.greeaccount.model.ModelCallBack;
import com.talveren.greeaccount.model.impl.AddressModelImpl;
import com.talveren.greeaccount.model.impl.DeviceModelImpl;
import com.talveren.greeaccount.model.impl.NetModelImpl;
import com.talveren.greeaccount.model.impl.UserInfoModelImpl;
import com.talveren.greeaccount.net.*;
import com.talveren.greeaccount.util.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import gree.phone.api.ApiHeaders;
import gree.phone.api.CloudApi;
import gree.phone.api.HttpResult;

@RunWith(RobolectricTestRunner.class)
public class NetModelTest {
    /**
     * The model is a singleton, so state left by one call, such as the login record, is what the
     * next call sees.
     */
    private final NetModelImpl net = NetModelImpl.getInstance();
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Shorthand for TestSupport.call with the answer type fixed to RspBase.
     */
    private static Answer<RspBase> run(Consumer<ModelCallBack<RspBase>> c) {
        return TestSupport.call(c);
    }

    private static void ok(Consumer<ModelCallBack<RspBase>> c) {
        Answer<RspBase> a = run(c);
        // msg is passed as the assertion message, so a failed step reports the text that came
        // back.
        assertEquals(a.msg, 0, a.code);
    }

    private static UserInfoBean me() {
        return UserInfoModelImpl.getInstance().getLoginInfo();
    }

    /**
     * Registers a fresh number as both name and phone with password abc123 from the given serial.
     * Callers read me() right after, relying on the user being signed in by then.
     */
    private String register(String serial) {
        ShadowBuild.setSerial(serial);
        String phone = newPhone();
        ReqRegister r = new ReqRegister();
        r.setName(phone);
        r.setPhone(phone);
        r.setPassword("abc123");
        ok(cb -> net.register(r, cb));
        return phone;
    }

    private void login(String name, String pwd) {
        ReqLogin r = new ReqLogin();
        r.setName(name);
        r.setPassword(pwd);
        ok(cb -> net.login(r, cb));
    }

    private static <T> T parse(HttpResult r, Class<T> cls) {
        return GsonUtil.fromJson(r.responseString, cls);
    }

    /** The user's other phone, signed in on the stand-in only. */
    private static CloudApi otherPhone(String phone) {
        // Signs in directly through CloudApi with device id other-phone, outside NetModelImpl. It
        // returns a client carrying that session's token, so server data can be changed without
        // touching local storage.
        HttpResult r = new CloudApi("", new ApiHeaders("t", "t", "other-phone", ""), "", false)
                .UserLogin("{\"Name\":\"" + phone + "\",\"Password\":\"abc123\"}");
        return new CloudApi("", new ApiHeaders("t", "t", "other-phone", parse(r, RspLogin.class).getToken()), "", false);
    }

    private static RspUserInfo cloudInfo() {
        return parse(HttpApi.getUserBaseInfo(me().getToken(), me().getGkey()), RspUserInfo.class);
    }

    /**
     * Maps each address to receiver + isDefault + gid and sorts them, so local and server lists
     * compare regardless of order. For example, receiver R1, default 1 and gid g give R11g.
     */
    private static List<String> receivers(List<AddressBean> list) {
        return list.stream().map(a -> a.getReceiver() + a.getIsDefault() + a.getGid()).sorted().collect(Collectors.toList());
    }

    private static AddressBean address(String receiver) {
        AddressBean a = new AddressBean();
        a.setReceiver(receiver);
        a.setCity("City");
        // Every address built here asks to be the default; the tests then check that only the
        // latest one keeps the flag.
        a.setIsDefault(1);
        return a;
    }

    /** Job 13: getUserInfo stores user, devices, base info and addresses; reflashToken, twice, stores new tokens. */
    @Test
    public void accountSyncAndTokenRefresh() {
        String phone = account("abc123");
        // Server data is created from the other device first, so the app can learn it only through
        // getUserInfo.
        CloudApi other = otherPhone(phone);
        other.UploadAddress("{\"Receiver\":\"R1\",\"IsDefault\":1}");
        other.UploadAddress("{\"Receiver\":\"R2\"}");
        other.UpdateBaseInfo("{\"NickName\":\"Nick\",\"Sex\":\"1\"}");
        ShadowBuild.setSerial("this-phone");
        login(phone, "abc123");

        ok(net::getUserInfo);
        UserInfoBean u = me();
        assertEquals("Nick", u.getNickname());
        assertEquals("1", u.getGender());
        assertEquals(phone, u.getPhone());
        List<String> devs = DeviceModelImpl.getInstance().getDevices().stream()
                .map(d -> d.getDeviceId() + d.getUserid()).sorted().collect(Collectors.toList());
        // Both sessions appear as this user's devices: other-phone and this-phone, each paired
        // with the same user id.
        assertEquals(List.of("other-phone" + u.getUserid(), "this-phone" + u.getUserid()), devs);
        ArrayList<AddressBean> list = AddressModelImpl.getInstance().getAddressList();
        assertEquals(2, list.size());
        assertEquals(receivers(cloudInfo().getAddress()), receivers(list));
        // R1 was uploaded as default and R2 without the flag, so after sorting R1's entry comes
        // first and reads R11.
        assertTrue(receivers(list).get(0).startsWith("R11"));

        String old = u.getToken();
        // Refreshing twice shows a refreshed token can be refreshed again. The first token then
        // gets 602 from the server while the newest gets 0.
        ok(net::reflashToken);
        ok(net::reflashToken);
        assertNotEquals(old, me().getToken());
        assertEquals(602, parse(HttpApi.getUserInfo(old, u.getGkey(), u.getUserid()), RspBase.class).getCode());
        assertEquals(0, parse(HttpApi.getUserInfo(me().getToken(), u.getGkey(), u.getUserid()), RspBase.class).getCode());
    }

    /** Job 14: base info and residence reach the stand-in and the user row; a head photo goes up and comes back. */
    @Test
    public void profileAndHeadPhoto() throws Exception {
        // Residence and base info go through the model, then the same six fields are read back
        // from the local user and from the server.
        register("a");
        ReqResidence res = new ReqResidence();
        res.setLiveProvince("Prov");
        res.setLiveCity("Town");
        res.setLiveAddress("Street 1");
        ok(cb -> net.updateResidence(res, cb));
        ReqUserBaseInfo info = new ReqUserBaseInfo();
        info.setNickName("Nick");
        info.setSex("2");
        info.setBirthday("2000-01-02");
        ok(cb -> net.UpdateUserBaseInfo(info, cb));

        UserInfoBean u = me();
        assertEquals("Nick|2|2000-01-02|Prov|Town|Street 1", String.join("|", u.getNickname(), u.getGender(),
                u.getBirthday(), u.getLiveProvince(), u.getLiveCity(), u.getLiveAddress()));
        RspUserInfo c = cloudInfo();
        assertEquals("Nick|2|2000-01-02|Prov|Town|Street 1", String.join("|", c.getNickName(), c.getSex(),
                c.getBirthday(), c.getLiveProvince(), c.getLiveCity(), c.getLiveAddress()));

        // A five-byte file in the app's files directory is uploaded as the head photo. The logo
        // URL stored locally must be a file: URL equal to the server's head photo.
        File head = new File(app.getFilesDir(), "head.png");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(head.toPath(), bytes);
        ReqImage img = new ReqImage();
        img.setPath(head.getPath());
        img.setType("image/png");
        ok(cb -> net.upLoadHead(img, cb));
        String url = me().getUserLogonet();
        assertTrue(url, url.startsWith("file:"));
        assertEquals(url, cloudInfo().getHeadPhoto());

        // Downloading that URL yields a local path, which is also stored as the user's logo and
        // holds the same five bytes.
        Answer<String> down = TestSupport.call(cb -> net.downLoadHead(url, cb));
        assertEquals(down.data, me().getUserLogo());
        assertArrayEquals(bytes, Files.readAllBytes(new File(down.data).toPath()));

        // With a null callback the failed download is observed only through a log entry under tag
        // GreeAccount whose message starts with the given prefix.
        net.downLoadHead(url + ".missing", null);
        await(() -> ShadowLog.getLogsForTag("GreeAccount").stream().anyMatch(l -> l.msg.startsWith("下载图片")));
    }

    /** Job 15: addresses with the stand-in's Gid, one default, deleted on both sides; device rename, logout, cleanView. */
    @Test
    public void addressesAndDevices() {
        // The account is signed in first on device a, then again on device b, so it has two
        // devices and tokenA belongs to a.
        String phone = register("a");
        String tokenA = me().getToken();
        ShadowBuild.setSerial("b");
        login(phone, "abc123");

        AddressBean a1 = address("R1");
        ok(cb -> net.updateAddress(a1, cb));
        ok(cb -> net.updateAddress(address("R2"), cb));
        List<String> local = receivers(AddressModelImpl.getInstance().getAddressList());
        assertEquals(receivers(cloudInfo().getAddress()), local);
        // a1 gets its Gid filled in from the answer. R1 lost the default flag once R2, added later
        // as default, took it.
        assertTrue(local.get(0).equals("R10" + a1.getGid()) && local.get(1).startsWith("R21"));
        // Deleting by that Gid removes the address locally and on the server, leaving one address
        // on both sides.
        ok(cb -> net.delAddress(a1.getGid(), cb));
        local = receivers(AddressModelImpl.getInstance().getAddressList());
        assertEquals(1, local.size());
        assertEquals(receivers(cloudInfo().getAddress()), local);

        ok(net::getUserInfo);
        DeviceBean devA = null;
        for (DeviceBean d : DeviceModelImpl.getInstance().getDevices()) {
            // After getUserInfo every device has hasview 0; cleanView later sets it to 1 for both.
            assertEquals(0, d.getHasview());
            devA = "a".equals(d.getDeviceId()) ? d : devA;
        }
        devA.setDisplayName("Kitchen");
        DeviceBean renamed = devA;
        ok(cb -> net.updateDeviceName(renamed, cb));
        assertEquals("Kitchen", DeviceModelImpl.getInstance().getDeviceByGid(devA.getGid()).getDisplayName());
        RspLogin cloud = parse(HttpApi.getUserInfo(me().getToken(), "", ""), RspLogin.class);
        assertTrue(cloud.getLoginDevs().stream().anyMatch(d -> "Kitchen".equals(d.getDisplayName())));
        // Logging device a out from device b invalidates a's token, which the server then answers
        // with 602.
        ok(cb -> net.deviceLogout(renamed, cb));
        assertEquals(602, parse(HttpApi.getUserInfo(tokenA, "", ""), RspBase.class).getCode());

        DeviceModelImpl.getInstance().cleanView();
        List<DeviceBean> devs = DeviceModelImpl.getInstance().getDevices();
        assertEquals(2, devs.size());
        devs.forEach(d -> assertEquals(1, d.getHasview()));
    }

    /** Job 16: real name, password, phone and email changes, with their refusals. */
    @Test
    public void realNameAndAccountSecurity() {
        // updateUserCID stores name, type and number locally with state 1. The name and number are
        // then nulled straight through the content provider, so getUserCID must restore them from
        // the server.
        String phone = register("a");
        ReqCID cid = new ReqCID();
        cid.setRealName("Li Lei");
        cid.setCType("1");
        cid.setCID("110101199001011234");
        ok(cb -> net.updateUserCID(cid, cb));
        assertEquals("Li Lei|1|110101199001011234|1", String.join("|", me().getRealName(), me().getCType(), me().getCID(), "" + me().getState()));
        ContentValues wipe = new ContentValues();
        wipe.putNull(UserColumns.REALNAME);
        wipe.putNull(UserColumns.CID);
        app.getContentResolver().update(UserColumns.CONTENT_URI, wipe, null, null);
        ok(net::getUserCID);
        assertEquals("Li Lei|110101199001011234", me().getRealName() + "|" + me().getCID());

        // A wrong old password is refused with 601 and the pwd_not_right text, leaving the stored
        // password unchanged; the right one replaces it.
        ReqRestPwd pwd = new ReqRestPwd();
        pwd.setOldPassword("wrong1");
        pwd.setNewPassword("new123");
        Answer<RspBase> a = run(cb -> net.restPwd(pwd, cb));
        assertEquals(601, a.code);
        assertEquals(app.getString(R.string.pwd_not_right), a.msg);
        assertEquals("abc123", me().getPassword());
        pwd.setOldPassword("abc123");
        ok(cb -> net.restPwd(pwd, cb));
        assertEquals("new123", me().getPassword());

        String np = newPhone();
        ok(cb -> net.reqSmsCode(np, cb));
        String code = CloudApi.sentCode(np);
        ReqRestPhone rp = new ReqRestPhone();
        rp.setNewPhone(np);
        // Picks a code sure to differ from the one sent, so the first restPhone must fail with 603
        // and keep the old phone.
        rp.setSmsCode(code.equals("000000") ? "000001" : "000000");
        a = run(cb -> net.restPhone(rp, cb));
        assertEquals(603, a.code);
        assertEquals(app.getString(R.string.rsp_sms_error), a.msg);
        assertEquals(phone, me().getPhone());
        rp.setSmsCode(code);
        ok(cb -> net.restPhone(rp, cb));
        assertEquals(np, me().getPhone());
        // Signing in with the new phone and new password shows both changes reached the server.
        login(np, "new123");

        // Another account binds an email first, so binding the same address here is refused with
        // 610.
        String other = account("abc123");
        String taken = other + "@mail.com";
        otherPhone(other).BindMail("{\"Email\":\"" + taken + "\"}");
        ReqRestEmail mail = new ReqRestEmail();
        mail.setEmail(taken);
        a = run(cb -> net.restEmail(mail, cb));
        assertEquals(610, a.code);
        assertEquals(app.getString(R.string.rsp_email_has_bind), a.msg);
        mail.setEmail(phone + "@mail.com");
        ok(cb -> net.restEmail(mail, cb));
        ReqPwdByEmail find = new ReqPwdByEmail();
        // Password recovery by email uses the address this account just bound.
        find.setEmail(phone + "@mail.com");
        ok(cb -> net.findPwdByEmail(find, cb));
    }

    /** Job 17: loginOut signs out; a token the stand-in no longer knows answers 602 and signs out. */
    @Test
    public void logoutAndUnknownToken() {
        String phone = register("a");
        String token = me().getToken();
        // loginOut clears the current login and blanks islogin, token, user id, request id and
        // gkey in the row, which is still found by name. The old token is then rejected with 602.
        ok(cb -> net.loginOut(me().getUserid(), cb));
        assertNull(me());
        UserInfoBean row = UserInfoModelImpl.getInstance().getUserInfoByName(phone);
        assertEquals("0||||", String.join("|", row.getIslogin(), row.getToken(), row.getUserid(), row.getRequestid(), row.getGkey()));
        assertEquals(602, parse(HttpApi.getUserInfo(token, "", ""), RspBase.class).getCode());

        login(phone, "abc123");
        ok(net::getUserInfo);
        DeviceBean mine = DeviceModelImpl.getInstance().getDevices().get(0);
        // Logging out the first listed device leaves the app holding a token the server rejects.
        // The next request answers 602 with rsp_token_error, and the app then signs itself out.
        ok(cb -> net.deviceLogout(mine, cb));
        Answer<RspBase> a = run(net::getUserCID);
        assertEquals(602, a.code);
        assertEquals(app.getString(R.string.rsp_token_error), a.msg);
        await(() -> me() == null);
    }

    /** Job 17 rule: httpError's code families, which sign out and which only map their message. */
    @Test
    public void httpErrorCodeFamilies() throws Exception {
        String phone = register("a");
        // httpError is private, so it is reached by reflection. It is called with a hand-built
        // RspBase, a message prefix and an Answer as the callback.
        Method m = NetModelImpl.class.getDeclaredMethod("httpError", RspBase.class, String.class, ModelCallBack.class);
        m.setAccessible(true);
        // codes and texts are parallel arrays. A non-zero text is the resource that code maps to,
        // and 0 means the server's own Msg, here m, is passed through.
        int[] codes = {601, 603, 604, 608, 610, 100, 200, 401, 605, 609};
        int[] texts = {R.string.pwd_not_right, R.string.rsp_sms_error, R.string.rsp_account_no_ex,
                R.string.rsp_phone_has_bind, R.string.rsp_email_has_bind, 0, 0, 0,
                R.string.rsp_to_auth_error, R.string.rsp_token_reflash};
        for (int i = 0; i < codes.length; i++) {
            Answer<Object> a = new Answer<>();
            m.invoke(net, GsonUtil.fromJson("{\"Code\":" + codes[i] + ",\"Msg\":\"m\"}", RspBase.class), "M: ", a);
            assertEquals(codes[i], a.code);
            assertEquals(texts[i] == 0 ? "m" : app.getString(texts[i]), a.msg);
            // Index 6 (code 200) leaves the user signed in, and requests still succeed. Codes from
            // index 7 on (401, 605, 609) sign the user out, so each is followed by a fresh login.
            if (i == 6) {
                ok(net::getUserCID);
                assertNotNull(me());
            } else if (i > 6) {
                await(() -> me() == null);
                login(phone, "abc123");
            }
        }
        Answer<Object> a = new Answer<>();
        // A null response counts as a network failure: code 100 and the prefix followed by the
        // net_error text.
        m.invoke(net, null, "M: ", a);
        assertEquals(100, a.code);
        assertEquals("M: " + app.getString(R.string.net_error), a.msg);
    }
}
