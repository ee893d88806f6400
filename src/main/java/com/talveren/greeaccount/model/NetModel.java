/*
 * Declares the account's network operations: SMS codes, registration, login, password recovery and
 * reset, profile and head image, token refresh, phone and email changes, residence, address,
 * device and CID updates. Every operation except destroy takes a request object or a plain value
 * plus a ModelCallBack, and reports its outcome there: onSuccess receives the response, and
 * onError receives a code and a message.
 */
package com.talveren.greeaccount.model;

import com.talveren.greeaccount.entity.AddressBean;
import com.talveren.greeaccount.entity.DeviceBean;
import com.talveren.greeaccount.net.ReqCID;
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
import com.talveren.greeaccount.net.RspBase;
import com.talveren.greeaccount.net.RspVerifyPhone;

public interface NetModel {


    /**
     *  发送验证码
     */
    void reqSmsCode(String phone, final ModelCallBack<RspBase> back);

    void checkSmsCode(final ReqVerifySms req, final ModelCallBack<RspBase> back);


    void register(final ReqRegister req, final ModelCallBack<RspBase> back);


    void login(final ReqLogin req, final ModelCallBack<RspBase> back);


    void findPwdByPhone( final ReqPwdByPhone req, final ModelCallBack<RspBase> back);


    void findPwdByEmail(final ReqPwdByEmail req,final ModelCallBack<RspBase> back);


    /**
     * Together with downLoadHead, whose callback receives a String, this is one of only two
     * operations whose callback is not typed to RspBase.
     */
    void checkPhoneRegister(String phone,final ModelCallBack<RspVerifyPhone> back);


    void restPwd(final ReqRestPwd req, final ModelCallBack<RspBase> back);

    /**
     * Takes only the callback. reflashToken and getUserCID likewise receive no request data.
     */
    void getUserInfo(final ModelCallBack<RspBase> back);
    /**
     * Profile更新用户基本信息
     * @param req
     * ReqUserBaseInfo
     */
    void UpdateUserBaseInfo(final ReqUserBaseInfo req,final ModelCallBack<RspBase> back);

    /**
     * 下载保存用户头像信息
     * @param path
     * String
     */
    void downLoadHead(final String path,final ModelCallBack<String> back);
    /**
     * 上传头像
     * @param req
     * ReqImage
     */
    void upLoadHead(ReqImage req,ModelCallBack<RspBase> back);

    /**
     * 刷新用户Token
     */
    void reflashToken(final ModelCallBack<RspBase> back);
    /**
     *  修改手机号
     * @param req
     * ReqRestPhone
     */
    void restPhone(ReqRestPhone req,final ModelCallBack<RspBase> back);
    /**
     *  修改邮箱
     * @param req
     * ReqRestEmail
     */
    void restEmail(ReqRestEmail req,final ModelCallBack<RspBase> back);


    /**
     * Identifies the user by a plain userId string rather than by a request object.
     */
    void loginOut(final String userId,final ModelCallBack<RspBase> back);



    void updateResidence(ReqResidence req,final ModelCallBack<RspBase> back);


    /**
     * Sends an AddressBean itself rather than a Req class, as updateDeviceName and deviceLogout do
     * with DeviceBean.
     */
    void updateAddress(AddressBean req,final ModelCallBack<RspBase> back);


    void checkPwd(String pwd,final ModelCallBack<RspBase> back);


    void updateDeviceName(DeviceBean req,final ModelCallBack<RspBase> back);


    void deviceLogout(DeviceBean req,final ModelCallBack<RspBase> back);

    void getUserCID(final ModelCallBack<RspBase> back);
    void updateUserCID(ReqCID req,final ModelCallBack<RspBase> back);
    /**
     * Takes no callback, so its completion is not reported through ModelCallBack.
     */
    void destroy();
}
