/*
 * Implements the account network model as one process-wide instance. Most methods wrap a request
 * in an RxJava Flowable: HttpApi is called on the io scheduler, the outcome is often written to
 * the local user, device or address store on a fresh thread, and the parsed response is handed to
 * the ModelCallBack on the Android main thread. Methods that act on the signed-in account first
 * read the stored login record for its token and gkey, so a login or register must have saved that
 * record beforehand. Most responses pass through httpError, which maps server codes to localized
 * messages and, for several authorization codes, clears the local login. Each call replaces the
 * single shared disposable, and destroy cancels it.
 */
package com.talveren.greeaccount.model.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.talveren.greeaccount.R;
import com.talveren.greeaccount.activity.AccountApplication;
import com.talveren.greeaccount.common.Constant;
import com.talveren.greeaccount.common.SharedPreManager;
import com.talveren.greeaccount.entity.AddressBean;
import com.talveren.greeaccount.entity.DeviceBean;
import com.talveren.greeaccount.entity.UserInfoBean;
import com.talveren.greeaccount.model.AddressModel;
import com.talveren.greeaccount.model.DeviceModel;
import com.talveren.greeaccount.model.ModelCallBack;
import com.talveren.greeaccount.model.NetModel;
import com.talveren.greeaccount.model.UserInfoModel;
import com.talveren.greeaccount.net.HttpApi;
import com.talveren.greeaccount.net.ReqCID;
import com.talveren.greeaccount.net.ReqDevice;
import com.talveren.greeaccount.net.ReqImage;
import com.talveren.greeaccount.net.ReqLogin;
import com.talveren.greeaccount.net.ReqPwdByEmail;
import com.talveren.greeaccount.net.ReqPwdByPhone;
import com.talveren.greeaccount.net.ReqRegister;
import com.talveren.greeaccount.net.ReqResidence;
import com.talveren.greeaccount.net.ReqRestEmail;
import com.talveren.greeaccount.net.ReqRestPhone;
import com.talveren.greeaccount.net.ReqRestPwd;
import com.talveren.greeaccount.net.ReqUserBaseInfo;
import com.talveren.greeaccount.net.ReqVerifySms;
import com.talveren.greeaccount.net.ReqreflashToken;
import com.talveren.greeaccount.net.RspAddress;
import com.talveren.greeaccount.net.RspBase;
import com.talveren.greeaccount.net.RspCID;
import com.talveren.greeaccount.net.RspLogin;
import com.talveren.greeaccount.net.RspSms;
import com.talveren.greeaccount.net.RspSmsVerify;
import com.talveren.greeaccount.net.RspUploadHead;
import com.talveren.greeaccount.net.RspUserInfo;
import com.talveren.greeaccount.net.RspVerifyPhone;
import com.talveren.greeaccount.util.GsonUtil;
import com.talveren.greeaccount.util.ImageUtil;
import com.talveren.greeaccount.util.LogUtils;
import com.talveren.greeaccount.util.StrUtil;

import gree.phone.api.HttpResult;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class NetModelImpl implements NetModel {
    /**
     * Holder-class idiom: the JVM initializes SyncClass only on the first getInstance call, and
     * class initialization runs once, so concurrent first callers all get the same instance.
     */
    private static class SyncClass {
        private static final NetModelImpl netService = new NetModelImpl();
    }

    /**
     * Every caller shares this instance, and with it the one disposable field and the three model
     * singletons captured at construction.
     */
    public static NetModelImpl getInstance() {
        return NetModelImpl.SyncClass.netService;
    }

    /**
     * Cancels only the chain whose Disposable was stored last, because each request method
     * overwrites the field. The field keeps that reference after disposal, so a second destroy
     * call disposes it again and logs again.
     */
    @Override
    public void destroy() {
        if (disposable != null) {
            LogUtils.greeD("中断操作");
            disposable.dispose();
        }
    }

    /**
     * Holds the subscription of the most recently started request. It stays null until the first
     * request, which is why destroy checks it before disposing.
     */
    private Disposable disposable;
    /**
     * These three model singletons are fetched once, when this instance is built. The methods
     * below read and write the local login, address and device records through them.
     */
    private UserInfoModel userInfoModel = UserInfoModelImpl.getInstance();
    private AddressModel addressModel = AddressModelImpl.getInstance();
    private DeviceModel deviceModel = DeviceModelImpl.getInstance();

    /**
     * Turns a raw HttpResult into a typed response, and returns null unless a result exists and
     * its status is 200. Inside the map steps below, a null return is rejected by RxJava 2, so a
     * failed or non-200 call ends in the chain's error consumer with the generic net_error
     * message, not in httpError. For example, a result with status 500 yields null, the map
     * throws, and the callback receives RSP_CODE_FAILURE.
     */
    private <T> T fromResult(HttpResult result, Class<T> cls) {
        // 响应体含令牌，只记录状态码
        T rsp = null;
        if (result != null) {
            // Only the status code is logged, because the body can carry tokens.
            LogUtils.greeD("网络返回" + result.responseCode);
            if (result.responseCode == 200) {
                rsp = GsonUtil.fromJson(result.responseString, cls);
            }
        }
        return rsp;
    }


    /**
     * Central dispatcher for parsed responses, and it is always reached on the main thread from a
     * subscribe consumer. A success code calls onSuccess with the whole response object. Each
     * other code calls onError exactly once, with either the server message or a localized string
     * chosen by code. The method label is used only when the response itself is null.
     */
    private void httpError(RspBase t, String method, ModelCallBack callBack) {
        if (t != null) {
            // Codes that map to a fixed string replace the server's own message. The codes with no
            // string of their own, and any unknown code, pass the server message through
            // unchanged.
            switch (t.getCode()) {
                case Constant.RSP_CODE_SUCCESS:
                    callBack.onSuccess(t);
                    break;
                case Constant.RSP_CODE_FAILURE:
                case Constant.RSP_CODE_ERROR:
                    callBack.onError(t.getCode(), t.getMsg());
                    break;
                // This case and the token error, auth-redirect and token-refresh cases are the
                // four that also clear the local login. The callback fires first, so the caller
                // sees the error before the background logout has finished.
                case Constant.RSP_OTHER_AUTH:
                    callBack.onError(t.getCode(), t.getMsg());
                    logout();
                    break;
                case Constant.RSP_CODE_PWD_ERROR:
                    callBack.onError(t.getCode(), StrUtil.getStringFromRes(R.string.pwd_not_right));
                    break;
                case Constant.RSP_CODE_TOKEN_ERROR:
                    callBack.onError(t.getCode(), StrUtil.getStringFromRes(R.string.rsp_token_error));
                    logout();
                    break;
                case Constant.RSP_CODE_SMS_ERROR:
                    callBack.onError(t.getCode(), StrUtil.getStringFromRes(R.string.rsp_sms_error));
                    break;
                case Constant.RSP_CODE_ACCOUNT_NO_EX:
                    callBack.onError(t.getCode(), StrUtil.getStringFromRes(R.string.rsp_account_no_ex));
                    break;
                case Constant.RSP_CODE_TO_AUTH_ERROR:
                    callBack.onError(t.getCode(), StrUtil.getStringFromRes(R.string.rsp_to_auth_error));
                    logout();
                    break;
                case Constant.RSP_CODE_AUTH_ERROR:
                    callBack.onError(t.getCode(), StrUtil.getStringFromRes(R.string.rsp_auth_error));
                    break;
                case Constant.RSP_CODE_PHONE_CHECK_ERROR:
                    callBack.onError(t.getCode(), StrUtil.getStringFromRes(R.string.rsp_phone_check_error));
                    break;
                case Constant.RSP_CODE_PHONE_HAS_BIND:
                    callBack.onError(t.getCode(), StrUtil.getStringFromRes(R.string.rsp_phone_has_bind));
                    break;
                case Constant.RSP_CODE_TOKEN_REFLASH:
                    callBack.onError(t.getCode(), StrUtil.getStringFromRes(R.string.rsp_token_reflash));
                    logout();
                    break;
                case Constant.RSP_CODE_EMAIL_HAS_BIND:
                    callBack.onError(t.getCode(), StrUtil.getStringFromRes(R.string.rsp_email_has_bind));
                    break;
                case Constant.RSP_CODE_ACCOUNT_ERROR:
                    callBack.onError(t.getCode(), StrUtil.getStringFromRes(R.string.rsp_account_error));
                    break;
                case Constant.RSP_ACCOUNT_NAME_ERROR:
                    callBack.onError(t.getCode(), StrUtil.getStringFromRes(R.string.rsp_account_name_error));
                    break;
                case Constant.RSP_ACCOUNT_NAME_ONLY_ONE:
                    callBack.onError(t.getCode(), StrUtil.getStringFromRes(R.string.rsp_account_name_only_one));
                    break;
                // Unknown codes are reported as failures with the server's message, so a new
                // success code added by the server would not call onSuccess until it is listed
                // here.
                default:
                    callBack.onError(t.getCode(), t.getMsg());
                    break;
            }
            // Any non-empty server message is logged after dispatch, including on success.
            if (!TextUtils.isEmpty(t.getMsg())) {
                LogUtils.greeE(t.getMsg());
            }
        } else {
            // Reached when the response object is null. The label passed in as method is prepended
            // to the generic net_error text, for example the register label followed by the
            // network error string.
            callBack.onError(Constant.RSP_CODE_FAILURE, method + AccountApplication.context.getString(R.string.net_error));
        }
    }

    /**
     * 退出
     */
    private void logout() {
        // httpError runs on the main thread, so the local logout is moved to a plain new thread to
        // keep database work off the UI. Nothing waits for it or reports its completion.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //注销本地记录
                UserInfoModelImpl.getInstance().loginOut();
            }
        }).start();
    }


    /**
     * Asks the server to send an SMS code to the phone. On success, the returned request id is
     * stored under that phone number. restPhone later reads this id back using the new phone
     * number, so the code must be requested for the same number that restPhone receives as its new
     * phone.
     */
    @Override
    public void reqSmsCode(final String phone, final ModelCallBack<RspBase> callBack) {
        LogUtils.greeD("获取短信验证码");
        Flowable<String> flowable = Flowable.just(phone);
        // observeOn placed before map moves both the emission of the just value and the HTTP call
        // onto an io thread. The later observeOn brings the result back to the main thread for the
        // callback.
        disposable = flowable.observeOn(Schedulers.io()).map(new Function<String, RspSms>() {
            @Override
            public RspSms apply(String t) throws Exception {
                HttpResult result = HttpApi.reqSmsCode(t);
                return fromResult(result, RspSms.class);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RspSms>() {
            @Override
            public void accept(RspSms t) throws Exception {
                // The id is stored before httpError runs, so it is already saved when onSuccess
                // fires. A non-success code leaves any earlier stored id for this phone unchanged.
                if (t != null && Constant.RSP_CODE_SUCCESS == t.getCode()) {
                    SharedPreManager.setRequestId(phone, t.getRequestId());
                }
                httpError(t, StrUtil.getStringFromRes(R.string.net_error_reqSmsCode), callBack);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any exception in the chain, including the null rejection described at
                // fromResult, lands here. The callback gets the generic net_error text without the
                // method label.
                callBack.onError(Constant.RSP_CODE_FAILURE, AccountApplication.context.getString(R.string.net_error));
                LogUtils.greeE("获取短信验证码" + throwable.getMessage());
            }
        });
    }

    /**
     * Sends the phone and code held in req to the server for checking. No local state changes,
     * whatever the outcome.
     */
    @Override
    public void checkSmsCode(final ReqVerifySms req, final ModelCallBack<RspBase> callBack) {
        LogUtils.greeD("验证短信验证码");
        Flowable<ReqVerifySms> flowable = Flowable.just(req);
        disposable = flowable.observeOn(Schedulers.io()).map(new Function<ReqVerifySms, RspSmsVerify>() {
            @Override
            public RspSmsVerify apply(ReqVerifySms t) throws Exception {
                HttpResult result = HttpApi.checkSmsCode(t);
                return fromResult(result, RspSmsVerify.class);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RspSmsVerify>() {
            @Override
            public void accept(RspSmsVerify t) throws Exception {
                httpError(t, StrUtil.getStringFromRes(R.string.net_error_checkSmsCode), callBack);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onError(Constant.RSP_CODE_FAILURE, AccountApplication.context.getString(R.string.net_error));
                LogUtils.greeE("验证短信验证码" + throwable.getMessage());
            }
        });
    }

    /**
     * Registers an account and, on success, saves it locally as the logged-in user. The flow
     * matches login: the HTTP call runs on io, the local write runs on a new thread, and the
     * callback runs on main.
     */
    @Override
    public void register(final ReqRegister req, final ModelCallBack<RspBase> callBack) {
        LogUtils.greeD("注册");
        Flowable<ReqRegister> flowable = Flowable.just(req);
        disposable = flowable.observeOn(Schedulers.io()).map(new Function<ReqRegister, RspLogin>() {
            @Override
            public RspLogin apply(ReqRegister t) throws Exception {
                HttpResult result = HttpApi.register(t);
                RspLogin rsp = fromResult(result, RspLogin.class);
                // The server response does not carry the password, so the one from the request is
                // copied onto it for the local save below.
                if (rsp != null) {
                    rsp.setPassword(t.getPassword());
                }
                return rsp;
            }
        }).observeOn(Schedulers.newThread()).map(new Function<RspLogin, RspLogin>() {
            @Override
            public RspLogin apply(RspLogin t) throws Exception {
                if (t != null && Constant.RSP_CODE_SUCCESS == t.getCode()) {
                    //保存本地
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setName(t.getName());
                    userInfoBean.setPassword(t.getPassword());
                    userInfoBean.setToken(t.getToken());
                    userInfoBean.setPhone(t.getPhone());
                    userInfoBean.setEmail(t.getEmail());
                    userInfoBean.setUserid(t.getId());
                    userInfoBean.setRefreshToken(t.getRefreshToken());
                    userInfoBean.setGkey(t.getGKey());
                    // The login time is taken from the local clock at save time, in milliseconds
                    // since the epoch, and islogin "1" marks this record as the current login.
                    userInfoBean.setLastlogintime(System.currentTimeMillis());
                    userInfoBean.setIslogin("1");
                    //登录用户
                    userInfoModel.saveOrUpdate(userInfoBean, userInfoBean.getName());
                }
                return t;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RspLogin>() {
            @Override
            public void accept(RspLogin t) throws Exception {
                httpError(t, StrUtil.getStringFromRes(R.string.net_error_register), callBack);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onError(Constant.RSP_CODE_FAILURE, AccountApplication.context.getString(R.string.net_error));
                LogUtils.greeE("登入" + throwable.getMessage());
            }
        });
    }

    /**
     * Logs in with the request's credentials. On a success code, it stores name, password, tokens,
     * contact fields, user id and gkey locally as the current login before the callback fires.
     */
    @Override
    public void login(final ReqLogin req, final ModelCallBack<RspBase> callBack) {
        LogUtils.greeD("登入");
        Flowable<ReqLogin> flowable = Flowable.just(req);
        disposable = flowable.observeOn(Schedulers.io()).map(new Function<ReqLogin, RspLogin>() {
            @Override
            public RspLogin apply(ReqLogin t) throws Exception {
                HttpResult result = HttpApi.login(t);
                RspLogin rsp = fromResult(result, RspLogin.class);
                // The request password is copied onto the response because the local record is
                // built only from the response object.
                if (rsp != null) {
                    rsp.setPassword(t.getPassword());
                }
                return rsp;
            }
        }).observeOn(Schedulers.newThread()).map(new Function<RspLogin, RspLogin>() {
            @Override
            public RspLogin apply(RspLogin t) throws Exception {
                if (t != null && Constant.RSP_CODE_SUCCESS == t.getCode()) {
                    //保存本地
                    //用户信息
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setName(t.getName());
                    userInfoBean.setPassword(t.getPassword());
                    userInfoBean.setToken(t.getToken());
                    userInfoBean.setPhone(t.getPhone());
                    userInfoBean.setEmail(t.getEmail());
                    userInfoBean.setUserid(t.getId());
                    userInfoBean.setRefreshToken(t.getRefreshToken());
                    userInfoBean.setGkey(t.getGKey());
                    userInfoBean.setLastlogintime(System.currentTimeMillis());
                    userInfoBean.setIslogin("1");
                    //登录用户
                    userInfoModel.saveOrUpdate(userInfoBean, userInfoBean.getName());
                }
                return t;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RspLogin>() {
            @Override
            public void accept(RspLogin t) throws Exception {
                httpError(t, StrUtil.getStringFromRes(R.string.net_error_login), callBack);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onError(Constant.RSP_CODE_FAILURE, AccountApplication.context.getString(R.string.net_error));
                LogUtils.greeE("登入" + throwable.getMessage());
            }
        });
    }

    /**
     * Password recovery by phone. The response is parsed as RspLogin, but nothing is saved
     * locally, and only httpError sees it.
     */
    @Override
    public void findPwdByPhone(final ReqPwdByPhone req, final ModelCallBack<RspBase> callBack) {
        LogUtils.greeD("找回密码");
        Flowable<ReqPwdByPhone> flowable = Flowable.just(req);
        disposable = flowable.observeOn(Schedulers.io()).map(new Function<ReqPwdByPhone, RspLogin>() {
            @Override
            public RspLogin apply(ReqPwdByPhone t) throws Exception {
                HttpResult result = HttpApi.findPwdByPhone(t);
                return fromResult(result, RspLogin.class);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RspLogin>() {
            @Override
            public void accept(RspLogin t) throws Exception {
                httpError(t, StrUtil.getStringFromRes(R.string.net_error_findPwdByPhone), callBack);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onError(Constant.RSP_CODE_FAILURE, AccountApplication.context.getString(R.string.net_error));
                LogUtils.greeE("找回密码" + throwable.getMessage());
            }
        });
    }


    /**
     * Password recovery by email. The response is parsed only as the base code and message, with
     * no local side effects.
     */
    @Override
    public void findPwdByEmail(final ReqPwdByEmail req, final ModelCallBack<RspBase> callBack) {
        LogUtils.greeD("用邮箱找回密码");
        Flowable<ReqPwdByEmail> flowable = Flowable.just(req);
        disposable = flowable.observeOn(Schedulers.io()).map(new Function<ReqPwdByEmail, RspBase>() {
            @Override
            public RspBase apply(ReqPwdByEmail t) throws Exception {
                HttpResult result = HttpApi.findPwdByEmail(t);
                return fromResult(result, RspBase.class);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RspBase>() {
            @Override
            public void accept(RspBase t) throws Exception {
                httpError(t, StrUtil.getStringFromRes(R.string.net_error_findPwdByEmail), callBack);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onError(Constant.RSP_CODE_FAILURE, AccountApplication.context.getString(R.string.net_error));
                LogUtils.greeE("用邮箱找回密码" + throwable.getMessage());
            }
        });
    }

    @Override
    public void checkPwd(String pwd, final ModelCallBack<RspBase> callBack) {
    }


    /**
     * Asks whether the phone is already registered. The callback is typed to RspVerifyPhone, so
     * onSuccess receives the full verification response.
     */
    @Override
    public void checkPhoneRegister(String phone, final ModelCallBack<RspVerifyPhone> callBack) {
        LogUtils.greeD("验证是否已注册");
        Flowable<String> flowable = Flowable.just(phone);
        disposable = flowable.observeOn(Schedulers.io()).map(new Function<String, RspVerifyPhone>() {
            @Override
            public RspVerifyPhone apply(String t) throws Exception {
                HttpResult result = HttpApi.checkPhoneRegister(t);
                return fromResult(result, RspVerifyPhone.class);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RspVerifyPhone>() {
            @Override
            public void accept(RspVerifyPhone t) throws Exception {
                httpError(t, StrUtil.getStringFromRes(R.string.net_error_checkPhoneRegister), callBack);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onError(Constant.RSP_CODE_FAILURE, AccountApplication.context.getString(R.string.net_error));
                LogUtils.greeE("验证是否已注册" + throwable.getMessage());
            }
        });
    }

    /**
     * Changes the password of the stored login. The stored token, gkey and user id authenticate
     * the request, and on success the local record is rewritten with the new password and whatever
     * tokens the server returns.
     */
    @Override
    public void restPwd(final ReqRestPwd req, final ModelCallBack<RspBase> callBack) {
        LogUtils.greeD("修改密码");
        Flowable<ReqRestPwd> flowable = Flowable.just(req);
        disposable = flowable.observeOn(Schedulers.io()).map(new Function<ReqRestPwd, RspLogin>() {
            @Override
            public RspLogin apply(ReqRestPwd t) throws Exception {
                // getLoginInfo is read inside the io step, so the credentials used are those
                // stored when the request actually runs, not when restPwd was called.
                UserInfoBean bean = userInfoModel.getLoginInfo();
                HttpResult result = HttpApi.restPwd(bean.getToken(), bean.getGkey(), bean.getUserid(), t);
                RspLogin rsp = fromResult(result, RspLogin.class);
                if (rsp != null) {
                    // Name and new password come from local data and the request, so the save
                    // below can find the existing record by name and store the new password.
                    rsp.setName(bean.getName());
                    rsp.setPassword(t.getNewPassword());
                }
                return rsp;
            }
        }).observeOn(Schedulers.newThread()).map(new Function<RspLogin, RspLogin>() {
            @Override
            public RspLogin apply(RspLogin t) throws Exception {
                if (t != null && Constant.RSP_CODE_SUCCESS == t.getCode()) {
                    //保存本地
                    //用户信息
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setName(t.getName());
                    userInfoBean.setPassword(t.getPassword());
                    userInfoBean.setToken(t.getToken());
                    userInfoBean.setPhone(t.getPhone());
                    userInfoBean.setEmail(t.getEmail());
                    // Unlike login, this save sets neither gkey, login time nor the islogin flag.
                    // What happens to those stored fields depends on how saveOrUpdate merges a
                    // partial bean.
                    userInfoBean.setUserid(t.getId());//UID
                    userInfoBean.setRefreshToken(t.getRefreshToken());
                    //登录用户
                    userInfoModel.saveOrUpdate(userInfoBean, userInfoBean.getName());
                }
                return t;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RspLogin>() {
            @Override
            public void accept(RspLogin t) throws Exception {
                httpError(t, StrUtil.getStringFromRes(R.string.net_error_restPwd), callBack);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onError(Constant.RSP_CODE_FAILURE, AccountApplication.context.getString(R.string.net_error));
                LogUtils.greeE("修改密码" + throwable.getMessage());
            }
        });
    }

    /*
     * 1 先获取用户信息及设备信息并存入本地
     * 2 再获取用户基本信息，并将最新的地址信息存入
     * */
    @Override
    public void getUserInfo(final ModelCallBack<RspBase> callBack) {
        LogUtils.greeD("获取用户信息");
        // The empty string only triggers the chain, and each step reads the stored login itself.
        // Two HTTP calls run in sequence: account and device data first, then profile and
        // addresses. Only the second response reaches the callback. A non-success code on the
        // first call skips its save, but the second call still runs with the stored credentials.
        Flowable<String> flowable = Flowable.just("");
        //用户信息，设备，地址
        disposable = flowable.observeOn(Schedulers.io()).map(new Function<String, RspLogin>() {
            @Override//获取token
            public RspLogin apply(String t) throws Exception {
                // A null login record makes this dereference throw, and the chain reports
                // net_error through the error consumer.
                UserInfoBean bean = userInfoModel.getLoginInfo();
                HttpResult result = HttpApi.getUserInfo(bean.getToken(), bean.getGkey(), bean.getUserid());
                return fromResult(result, RspLogin.class);
            }
        }).observeOn(Schedulers.newThread()).map(new Function<RspLogin, RspLogin>() {
            @Override//数据存入
            public RspLogin apply(RspLogin t) throws Exception {
                if (t != null && Constant.RSP_CODE_SUCCESS == t.getCode()) {
                    // The old record is read before saving, because the response may carry a new
                    // name. The device list is filed under the old user id, and the save is keyed
                    // by the old name so the existing row is the one updated.
                    UserInfoBean bean = userInfoModel.getLoginInfo();
                    //保存本地
                    //用户信息
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setToken(t.getToken());//新token
                    userInfoBean.setRefreshToken(t.getRefreshToken());
                    userInfoBean.setGkey(t.getGKey());
                    userInfoBean.setName(t.getName());//更新用户名
                    userInfoBean.setPhone(t.getPhone());
                    userInfoBean.setEmail(t.getEmail());
                    userInfoBean.setUserid(t.getId());//UID
                    //设备信息
                    deviceModel.update(t.getLoginDevs(), bean.getUserid());
                    //用户信息
                    userInfoModel.saveOrUpdate(userInfoBean, bean.getName());
                }
                return t;
            }
        }).map(new Function<RspLogin, RspUserInfo>() {//获取用户其他信息，子线程直接执行
            @Override
            public RspUserInfo apply(RspLogin t) throws Exception {
                // Reading the login again here picks up whatever the first save stored, such as a
                // refreshed token, for the second request.
                UserInfoBean bean = userInfoModel.getLoginInfo();
                HttpResult result = HttpApi.getUserBaseInfo(bean.getToken(), bean.getGkey());
                RspUserInfo rsp = fromResult(result, RspUserInfo.class);
                // The profile response carries no account name, so the current stored name is
                // attached for the keyed save in the next step.
                if (rsp != null) {
                    rsp.setName(bean.getName());
                }
                return rsp;
            }
        }).map(new Function<RspUserInfo, RspUserInfo>() {
            @Override
            public RspUserInfo apply(RspUserInfo t) throws Exception {
                // Profile fields such as head photo URL, nickname, gender, birthday and residence
                // are merged into the record named by the previous step, and the address list is
                // handed to the address model.
                if (t != null && Constant.RSP_CODE_SUCCESS == t.getCode()) {
                    //保存本地
                    //用户信息
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setUserLogonet(t.getHeadPhoto());
                    userInfoBean.setNickname(t.getNickName());
                    userInfoBean.setGender(t.getSex());//性别
                    userInfoBean.setBirthday(t.getBirthday());
                    userInfoBean.setRealName(t.getRealName());
                    userInfoBean.setLiveProvince(t.getLiveProvince());
                    userInfoBean.setLiveCity(t.getLiveCity());
                    userInfoBean.setLiveAddress(t.getLiveAddress());
                    //地址信息
                    addressModel.update(t.getAddress());
                    //登录用户
                    userInfoModel.saveOrUpdate(userInfoBean, t.getName());
                }
                return t;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RspUserInfo>() {
            @Override
            public void accept(RspUserInfo t) throws Exception {
                httpError(t, StrUtil.getStringFromRes(R.string.net_error_getUserInfo), callBack);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onError(Constant.RSP_CODE_FAILURE, AccountApplication.context.getString(R.string.net_error));
                LogUtils.greeE("获取用户信息" + throwable.getMessage());
            }
        });

    }

    /**
     * Sends profile edits and, on a success code, stores the returned nickname, birthday and
     * gender together with the request's user name. All of this runs in the single io step.
     */
    @Override
    public void UpdateUserBaseInfo(final ReqUserBaseInfo req, final ModelCallBack<RspBase> callBack) {
        LogUtils.greeD("更新用户信息");
        Flowable<ReqUserBaseInfo> flowable = Flowable.just(req);
        disposable = flowable.observeOn(Schedulers.io()).map(new Function<ReqUserBaseInfo, RspUserInfo>() {
            @Override
            public RspUserInfo apply(ReqUserBaseInfo t) throws Exception {
                UserInfoBean bean = userInfoModel.getLoginInfo();
                HttpResult result = HttpApi.UpdateUserBaseInfo(bean.getToken(), bean.getGkey(), t);
                RspUserInfo rsp = fromResult(result, RspUserInfo.class);
                if (rsp != null && Constant.RSP_CODE_SUCCESS == rsp.getCode()) {
                    UserInfoBean newBean = new UserInfoBean();
                    newBean.setNickname(rsp.getNickName());
                    newBean.setBirthday(rsp.getBirthday());
                    newBean.setGender(rsp.getSex());
                    // The name comes from the request, not the response, and the save is keyed by
                    // the old stored name. A rename in the request therefore renames the local
                    // record.
                    newBean.setName(t.getUserName());
                    userInfoModel.saveOrUpdate(newBean, bean.getName());
                }
                return rsp;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RspUserInfo>() {
            @Override
            public void accept(RspUserInfo t) throws Exception {
                httpError(t, StrUtil.getStringFromRes(R.string.net_error_UpdateUserBaseInfo), callBack);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onError(Constant.RSP_CODE_FAILURE, AccountApplication.context.getString(R.string.net_error));
                LogUtils.greeE("更新用户信息" + throwable.getMessage());
            }
        });
    }


    /**
     * Downloads the head image from url, stores it under the logged-in user's name, and records
     * the local path. An empty url returns at once and never calls the callback. The callback may
     * be null, and both consumers check for that.
     */
    @Override
    public void downLoadHead(final String url, final ModelCallBack<String> callBack) {
        if (StrUtil.isEmpty(url)) {
            return;
        }
        LogUtils.greeD("图片下载");
        Flowable<String> flowable = Flowable.just(url);
        disposable = flowable.observeOn(Schedulers.io()).map(new Function<String, String>() {
            @Override
            public String apply(String t) throws Exception {
                UserInfoBean bean = userInfoModel.getLoginInfo();
                // A null Uri makes this step return null, which RxJava 2 turns into an error. The
                // callback then receives onError, not a silent skip.
                Uri path = ImageUtil.getImgAndSave(t, bean.getName());
                if (path != null) {
                    userInfoModel.updateHead(path.getPath());
                    return path.getPath();
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String t) throws Exception {
                // onSuccess receives the local file path of the saved image, not the url.
                if (callBack != null && !TextUtils.isEmpty(t)) {
                    callBack.onSuccess(t);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack != null) {
                    callBack.onError(Constant.RSP_CODE_FAILURE, AccountApplication.context.getString(R.string.net_error));
                }
                LogUtils.greeE("下载图片" + throwable.getMessage());
            }
        });
    }


    /**
     * Uploads the image file at req's path with its type. On success, the server's head photo URL
     * is stored locally before the callback fires.
     */
    @Override
    public void upLoadHead(final ReqImage req, final ModelCallBack<RspBase> callBack) {
        LogUtils.greeD("图片上传");
        Flowable<ReqImage> flowable = Flowable.just(req);
        disposable = flowable.observeOn(Schedulers.io()).map(new Function<ReqImage, RspUploadHead>() {
            @Override
            public RspUploadHead apply(ReqImage t) throws Exception {
                UserInfoBean bean = userInfoModel.getLoginInfo();
                // The upload uses the stored token and gkey. The file path and type are taken from
                // the request unchanged.
                HttpResult result = HttpApi.upLoadHead(bean.getToken(), bean.getGkey(), t.getPath(), t.getType());
                return fromResult(result, RspUploadHead.class);
            }
        }).observeOn(Schedulers.newThread()).map(new Function<RspUploadHead, RspUploadHead>() {
            @Override
            public RspUploadHead apply(RspUploadHead t) throws Exception {
                if (t != null && Constant.RSP_CODE_SUCCESS == t.getCode()) {
                    //更新本地头像
                    userInfoModel.updateHeadNet(t.getHeadPhoto());
                }
                return t;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RspUploadHead>() {
            @Override
            public void accept(RspUploadHead t) throws Exception {
                httpError(t, StrUtil.getStringFromRes(R.string.net_error_upLoadHead), callBack);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onError(Constant.RSP_CODE_FAILURE, AccountApplication.context.getString(R.string.net_error));
                LogUtils.greeE("上传图片" + throwable.getMessage());
            }
        });
    }

    /**
     * Exchanges the stored refresh token for new tokens and saves them under the current name. If
     * no login record exists, the io step returns null, and the chain ends in the error consumer
     * with net_error.
     */
    @Override
    public void reflashToken(final ModelCallBack<RspBase> callBack) {
        LogUtils.greeD("刷新令牌");
        Flowable<String> flowable = Flowable.just("");
        disposable = flowable.observeOn(Schedulers.io()).map(new Function<String, RspLogin>() {
            @Override
            public RspLogin apply(String t) throws Exception {
                UserInfoBean bean = userInfoModel.getLoginInfo();
                if (bean != null) {
                    ReqreflashToken req = new ReqreflashToken();
                    req.setRefreshToken(bean.getRefreshToken());
                    HttpResult result = HttpApi.reflashToken(bean.getToken(), bean.getGkey(), bean.getUserid(), req);
                    RspLogin rsp = fromResult(result, RspLogin.class);
                    // The name is attached so the next step can key its save without reading the
                    // login record again.
                    if (rsp != null) {
                        rsp.setName(bean.getName());
                    }
                    return rsp;
                }
                return null;
            }

        }).observeOn(Schedulers.newThread()).map(new Function<RspLogin, RspLogin>() {
            @Override
            public RspLogin apply(RspLogin t) throws Exception {
                if (t != null && Constant.RSP_CODE_SUCCESS == t.getCode()) {
                    //保存本地
                    //用户信息
                    UserInfoBean userInfoBean = new UserInfoBean();
                    // Only the two tokens are set, so the saved bean carries new credentials and
                    // no other fields.
                    userInfoBean.setToken(t.getToken());
                    userInfoBean.setRefreshToken(t.getRefreshToken());
                    //登录用户
                    userInfoModel.saveOrUpdate(userInfoBean, t.getName());
                }
                return t;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RspLogin>() {
            @Override
            public void accept(RspLogin t) throws Exception {
                httpError(t, StrUtil.getStringFromRes(R.string.net_error_reflashToken), callBack);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onError(Constant.RSP_CODE_FAILURE, AccountApplication.context.getString(R.string.net_error));
                LogUtils.greeE("刷新令牌" + throwable.getMessage());
            }
        });
    }

    /**
     * 重置手机，成功后更新本地手机号
     */
    @Override
    public void restPhone(final ReqRestPhone req, final ModelCallBack<RspBase> callBack) {
        // Changes the bound phone number, using a request id obtained earlier by reqSmsCode for
        // the new number. The request object is filled in here, so the caller's ReqRestPhone is
        // changed as a side effect.
        LogUtils.greeD("重置手机");
        Flowable<ReqRestPhone> flowable = Flowable.just(req);
        disposable = flowable.observeOn(Schedulers.io()).map(new Function<ReqRestPhone, RspLogin>() {
            @Override
            public RspLogin apply(ReqRestPhone t) throws Exception {
                UserInfoBean bean = userInfoModel.getLoginInfo();
                // The old phone is always taken from the local record, replacing any value the
                // caller set.
                t.setOldPhone(bean.getPhone());
                // The request id is looked up under the new phone number, which ties this call to
                // a prior reqSmsCode for that same number.
                t.setRequestId(SharedPreManager.getRequestId(t.getNewPhone()));
                HttpResult result = HttpApi.restPhone(bean.getToken(), bean.getGkey(), bean.getUserid(), t);
                return fromResult(result, RspLogin.class);
            }
        }).observeOn(Schedulers.newThread()).map(new Function<RspLogin, RspLogin>() {
            @Override
            public RspLogin apply(RspLogin t) throws Exception {
                // The saved bean gets the response's name and phone, keyed by the name stored
                // before the change.
                if (t != null && Constant.RSP_CODE_SUCCESS == t.getCode()) {
                    UserInfoBean bean = userInfoModel.getLoginInfo();
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setName(t.getName());
                    userInfoBean.setPhone(t.getPhone());
                    userInfoModel.saveOrUpdate(userInfoBean, bean.getName());
                }
                return t;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RspLogin>() {
            @Override
            public void accept(RspLogin t) throws Exception {
                httpError(t, StrUtil.getStringFromRes(R.string.net_error_restPhone), callBack);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onError(Constant.RSP_CODE_FAILURE, AccountApplication.context.getString(R.string.net_error));
                LogUtils.greeE("重置手机" + throwable.getMessage());
            }
        });
    }

    /**
     * Changes the bound email. The user name is filled into the caller's request from the local
     * login before sending, and no local record is updated afterwards.
     */
    @Override
    public void restEmail(final ReqRestEmail req, final ModelCallBack<RspBase> callBack) {
        LogUtils.greeD("重置邮箱");
        Flowable<ReqRestEmail> flowable = Flowable.just(req);
        disposable = flowable.observeOn(Schedulers.io()).map(new Function<ReqRestEmail, RspBase>() {
            @Override
            public RspBase apply(ReqRestEmail t) throws Exception {
                UserInfoBean bean = userInfoModel.getLoginInfo();
                t.setUserName(bean.getName());
                HttpResult result = HttpApi.restEmail(bean.getToken(), bean.getGkey(), t);
                return fromResult(result, RspBase.class);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RspBase>() {
            @Override
            public void accept(RspBase t) throws Exception {
                httpError(t, StrUtil.getStringFromRes(R.string.net_error_restEmail), callBack);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onError(Constant.RSP_CODE_FAILURE, AccountApplication.context.getString(R.string.net_error));
                LogUtils.greeE("重置邮箱" + throwable.getMessage());
            }
        });
    }

    /**
     * Logs out on the server for the given user id, and clears the local login only when the
     * server reports success. Any other code leaves the local session in place.
     */
    @Override
    public void loginOut(final String userId, final ModelCallBack<RspBase> callBack) {
        LogUtils.greeD("退出");
        Flowable<String> flowable = Flowable.just(userId);
        disposable = flowable.observeOn(Schedulers.io()).map(new Function<String, RspBase>() {
            @Override
            public RspBase apply(String t) throws Exception {
                UserInfoBean bean = userInfoModel.getLoginInfo();
                HttpResult result = HttpApi.loginOut(bean.getToken(), bean.getGkey(), t);
                return fromResult(result, RspBase.class);
            }
        }).observeOn(Schedulers.newThread()).map(new Function<RspBase, RspBase>() {
            @Override
            public RspBase apply(RspBase t) throws Exception {
                // This local logout runs on the new thread and finishes before the callback fires.
                // httpError's own background logout applies only to the authorization codes it
                // lists.
                if (t != null && Constant.RSP_CODE_SUCCESS == t.getCode()) {
                    userInfoModel.loginOut();
                }
                return t;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RspBase>() {
            @Override
            public void accept(RspBase t) throws Exception {
                httpError(t, StrUtil.getStringFromRes(R.string.net_error_loginOut), callBack);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onError(Constant.RSP_CODE_FAILURE, AccountApplication.context.getString(R.string.net_error));
                LogUtils.greeE("退出" + throwable.getMessage());
            }
        });
    }


    /**
     * Uploads the residence in req and, on success, writes the same request data to the local user
     * record inside the io step.
     */
    @Override
    public void updateResidence(final ReqResidence req, final ModelCallBack<RspBase> callBack) {
        LogUtils.greeD("更新常驻地址");
        Flowable<ReqResidence> flowable = Flowable.just(req);
        disposable = flowable.observeOn(Schedulers.io()).map(new Function<ReqResidence, RspBase>() {
            @Override
            public RspBase apply(ReqResidence t) throws Exception {
                UserInfoBean bean = userInfoModel.getLoginInfo();
                HttpResult result = HttpApi.updateResidence(bean.getToken(), bean.getGkey(), t);
                RspBase rsp = fromResult(result, RspBase.class);
                if (rsp != null && Constant.RSP_CODE_SUCCESS == rsp.getCode()) {
                    userInfoModel.updateResidence(t);
                }
                return rsp;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RspBase>() {
            @Override
            public void accept(RspBase t) throws Exception {
                httpError(t, StrUtil.getStringFromRes(R.string.net_error_updateResidence), callBack);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onError(Constant.RSP_CODE_FAILURE, AccountApplication.context.getString(R.string.net_error));
                LogUtils.greeE("上传常驻地址" + throwable.getMessage());
            }
        });
    }

    /**
     * Uploads an address and, on success, saves it locally with the server-assigned gid. The body
     * is parsed directly, without fromResult, so the status code is not checked before parsing.
     */
    @Override
    public void updateAddress(final AddressBean req, final ModelCallBack<RspBase> callBack) {
        LogUtils.greeD("上传地址");
        Flowable<AddressBean> flowable = Flowable.just(req);
        disposable = flowable.observeOn(Schedulers.io()).map(new Function<AddressBean, RspAddress>() {
            @Override
            public RspAddress apply(AddressBean t) throws Exception {
                UserInfoBean bean = userInfoModel.getLoginInfo();
                HttpResult result = HttpApi.updateAddress(bean.getToken(), bean.getGkey(), t);
                RspAddress rsp = GsonUtil.fromJson(result.responseString, RspAddress.class);
                if (rsp != null && Constant.RSP_CODE_SUCCESS == rsp.getCode()) {
                    // The caller's AddressBean is filled in with the user id and the returned gid
                    // before it is stored, so the caller's object changes too.
                    t.setUserid(bean.getUserid());
                    t.setGid(rsp.getGid());
                    //更新数据库
                    AddressModelImpl.getInstance().saveOrUpdate(t);
                }
                return rsp;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RspAddress>() {
            @Override
            public void accept(RspAddress t) throws Exception {
                httpError(t, StrUtil.getStringFromRes(R.string.net_error_updateAddress), callBack);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onError(Constant.RSP_CODE_FAILURE, AccountApplication.context.getString(R.string.net_error));
                LogUtils.greeE("上传地址" + throwable.getMessage());
            }
        });
    }

    /**
     * 删除地址
     */
    public void delAddress(final String gid, final ModelCallBack<RspBase> callBack) {
        // Deletes the address with the given gid on the server, then removes the local row with
        // the same gid only on a success code. The body is parsed directly from the result here as
        // well.
        LogUtils.greeD("删除地址");
        Flowable<String> flowable = Flowable.just(gid);
        disposable = flowable.observeOn(Schedulers.io()).map(new Function<String, RspBase>() {
            @Override
            public RspBase apply(String t) throws Exception {
                UserInfoBean bean = userInfoModel.getLoginInfo();
                HttpResult result = HttpApi.delAddress(bean.getToken(), bean.getGkey(), t);
                RspBase rsp = GsonUtil.fromJson(result.responseString, RspBase.class);
                if (rsp != null && Constant.RSP_CODE_SUCCESS == rsp.getCode()) {
                    //更新数据库
                    AddressModelImpl.getInstance().delAddressByGid(t);
                }
                return rsp;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RspBase>() {
            @Override
            public void accept(RspBase t) throws Exception {
                httpError(t, StrUtil.getStringFromRes(R.string.net_error_delAddress), callBack);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onError(Constant.RSP_CODE_FAILURE, AccountApplication.context.getString(R.string.net_error));
                LogUtils.greeE("删除地址" + throwable.getMessage());
            }
        });
    }

    @Override
    public void updateDeviceName(final DeviceBean bean, final ModelCallBack<RspBase> callBack) {
        // Renames a device. Only the gid and the new display name go to the server, and the
        // caller's DeviceBean is stored locally on success.
        Flowable<DeviceBean> flowable = Flowable.just(bean);
        disposable = flowable.observeOn(Schedulers.io()).map(new Function<DeviceBean, RspBase>() {
            @Override
            public RspBase apply(DeviceBean t) throws Exception {
                // This local bean is the login record and hides the outer parameter. The device to
                // rename is reached as t.
                UserInfoBean bean = userInfoModel.getLoginInfo();
                ReqDevice req = new ReqDevice();
                req.setGid(t.getGid());
                req.setDisplayName(t.getDisplayName());
                HttpResult result = HttpApi.updateDeviceName(bean.getToken(), bean.getGkey(), bean.getUserid(), req);
                RspBase rsp = GsonUtil.fromJson(result.responseString, RspBase.class);
                if (rsp != null && Constant.RSP_CODE_SUCCESS == rsp.getCode()) {
                    //更新数据库
                    deviceModel.saveOrUpdate(t);
                }
                return rsp;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RspBase>() {
            @Override
            public void accept(RspBase t) throws Exception {
                httpError(t, StrUtil.getStringFromRes(R.string.net_error_updateDeviceName), callBack);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onError(Constant.RSP_CODE_FAILURE, AccountApplication.context.getString(R.string.net_error));
                LogUtils.greeE("updateDeviceName" + throwable.getMessage());
            }
        });
    }

    @Override
    public void deviceLogout(final DeviceBean bean, final ModelCallBack<RspBase> callBack) {
        // Logs the device with this gid out on the server. Nothing local changes, whatever the
        // code returned.
        Flowable<DeviceBean> flowable = Flowable.just(bean);
        disposable = flowable.observeOn(Schedulers.io()).map(new Function<DeviceBean, RspBase>() {
            @Override
            public RspBase apply(DeviceBean t) throws Exception {
                UserInfoBean bean = userInfoModel.getLoginInfo();
                ReqDevice req = new ReqDevice();
                req.setGid(t.getGid());
                HttpResult result = HttpApi.deviceLogout(bean.getToken(), bean.getGkey(), bean.getUserid(), req);
                return GsonUtil.fromJson(result.responseString, RspBase.class);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RspBase>() {
            @Override
            public void accept(RspBase t) throws Exception {
                httpError(t, StrUtil.getStringFromRes(R.string.net_error_deviceLogout), callBack);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onError(Constant.RSP_CODE_FAILURE, AccountApplication.context.getString(R.string.net_error));
                LogUtils.greeE("updateDeviceName" + throwable.getMessage());
            }
        });
    }

    /**
     * 获取认证状态
     */
    @Override
    public void getUserCID(final ModelCallBack<RspBase> callBack) {
        // Fetches the user's verification data: real name, type, CID and state. On a success code,
        // it copies them into the loaded login record and saves the whole record under its own
        // name.
        Flowable<String> flowable = Flowable.just("");
        disposable = flowable.observeOn(Schedulers.io()).map(new Function<String, RspCID>() {
            @Override
            public RspCID apply(String t) throws Exception {
                UserInfoBean bean = userInfoModel.getLoginInfo();
                HttpResult result = HttpApi.getUserCID(bean.getToken(), bean.getGkey());
                // The body is parsed directly from the result, so the status code is not checked
                // first.
                RspCID rsp = GsonUtil.fromJson(result.responseString, RspCID.class);
                if (rsp != null && Constant.RSP_CODE_SUCCESS == rsp.getCode()) {
                    // The loaded login bean is changed in place and then saved in full, so every
                    // other field it holds is written back unchanged.
                    bean.setRealName(rsp.getRealName());
                    bean.setCType(rsp.getCType());
                    bean.setCID(rsp.getCID());
                    bean.setState(rsp.getState());
                    //更新本地
                    UserInfoModelImpl.getInstance().saveOrUpdate(bean, bean.getName());
                }
                return rsp;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RspBase>() {
            @Override
            public void accept(RspBase t) throws Exception {
                httpError(t, StrUtil.getStringFromRes(R.string.net_error_get_ccid), callBack);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onError(Constant.RSP_CODE_FAILURE, AccountApplication.context.getString(R.string.net_error));
                LogUtils.greeE("updateDeviceName" + throwable.getMessage());
            }
        });
    }

    /**
     * 上传认证状态
     */
    @Override
    public void updateUserCID(final ReqCID req, final ModelCallBack<RspBase> callBack) {
        // Submits verification data from req. On a success code, the server's returned real name,
        // type, CID and state are copied into the login record and saved, the same way getUserCID
        // does.
        Flowable<ReqCID> flowable = Flowable.just(req);
        disposable = flowable.observeOn(Schedulers.io()).map(new Function<ReqCID, RspCID>() {
            @Override
            public RspCID apply(ReqCID t) throws Exception {
                UserInfoBean bean = userInfoModel.getLoginInfo();
                HttpResult result = HttpApi.updateUserCID(bean.getToken(), bean.getGkey(), t);
                RspCID rsp = GsonUtil.fromJson(result.responseString, RspCID.class);
                if (rsp != null && Constant.RSP_CODE_SUCCESS == rsp.getCode()) {
                    bean.setRealName(rsp.getRealName());
                    bean.setCType(rsp.getCType());
                    bean.setCID(rsp.getCID());
                    bean.setState(rsp.getState());
                    //更新本地
                    UserInfoModelImpl.getInstance().saveOrUpdate(bean, bean.getName());
                }
                return rsp;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RspBase>() {
            @Override
            public void accept(RspBase t) throws Exception {
                // Here the real_auth string serves as the label prefixed to the network error when
                // the response is null.
                httpError(t, StrUtil.getStringFromRes(R.string.real_auth), callBack);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onError(Constant.RSP_CODE_FAILURE, AccountApplication.context.getString(R.string.net_error));
                LogUtils.greeE("updateDeviceName" + throwable.getMessage());
            }
        });
    }
}
