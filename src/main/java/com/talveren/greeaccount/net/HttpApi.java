/*
 * Wraps the CloudApi client in static helpers, one per account operation, each returning the
 * client's HttpResult or null. Every call builds a fresh CloudApi through initHttpApi, which pairs
 * ApiHeaders carrying the device serial number and a token with an encryption key. The SMS,
 * registration, login and password-recovery helpers pass an empty token and key, while the rest
 * pass the caller's. Request beans are turned into JSON with GsonUtil before being sent. Setup
 * failures and request exceptions are both logged and returned as null, so callers must null-check
 * every result and cannot tell the two apart.
 */
package com.talveren.greeaccount.net;

import com.talveren.greeaccount.entity.AddressBean;
import com.talveren.greeaccount.util.GsonUtil;
import com.talveren.greeaccount.util.LogUtils;
import com.talveren.greeaccount.util.StrUtil;
import com.talveren.greeaccount.util.SysInfoUtil;

import gree.phone.api.ApiHeaders;
import gree.phone.api.CloudApi;
import gree.phone.api.HttpResult;

public class HttpApi {

    /**
     * Builds headers from two fixed strings, the device serial from SysInfoUtil, and the token. If
     * reading the serial or constructing the headers throws, the error is logged and null is
     * returned.
     */
    private static ApiHeaders initHeader(String token){
        try{
            return new ApiHeaders("test", "test", SysInfoUtil.getSerialNumber(), token);
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("initHeader"+e.getMessage());
        }
        return null;
    }

    private static CloudApi initHttpApi(String token,String encKey){
        ApiHeaders header = initHeader(token);
        try{
            // isKey tells CloudApi whether to use encKey; the empty key passed by the
            // unauthenticated helpers gives false.
            boolean isKey = !StrUtil.isEmpty(encKey);
            // A null header means initHeader failed; returning null here makes the calling helper
            // return null as well.
            if(header == null){
                return null;
            }
            // A new client is created for each request and nothing is cached, so each call uses
            // exactly the token and key it was given.
            return new CloudApi("https://phonetest.vendor.example:9090/cloud/api", header, encKey, isKey);
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("initHttpApi"+e.getMessage());
        }
        return null;
    }

    /**
     * Needs no token or key; only the phone string is passed, with no JSON body.
     */
    public static HttpResult reqSmsCode(String phone){
        CloudApi cloudApi = initHttpApi("","");
        try{
            if(cloudApi == null){
                return null;
            }
            return cloudApi.ResquestSmsCode(phone);
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("reqSmsCode"+e.getMessage());
        }
        return null;
    }

    public static HttpResult checkSmsCode(ReqVerifySms bean){
        CloudApi cloudApi = initHttpApi("","");
        try{
            if(cloudApi == null){
                return null;
            }
            // The request bean is serialized to JSON and passed as the body to VerifySmsCode.
            String postData = GsonUtil.toJson(bean);
            return cloudApi.VerifySmsCode(postData);
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("checkSmsCode"+e.getMessage());
        }
        return null;
    }

    public static HttpResult register(ReqRegister bean){
        CloudApi cloudApi = initHttpApi("","");
        try{
            if(cloudApi == null){
                return null;
            }
            String postData = GsonUtil.toJson(bean);
            return cloudApi.UserRegister(postData);
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("register"+e.getMessage());
        }
        return null;
    }

    public static HttpResult login(ReqLogin bean){
        CloudApi cloudApi = initHttpApi("","");
        try{
            if(cloudApi == null){
                return null;
            }
            String postData = GsonUtil.toJson(bean);
            return cloudApi.UserLogin(postData);
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("login"+e.getMessage());
        }
        return null;
    }

    /**
     * Password recovery by phone, like recovery by email below, runs with no token and sends its
     * bean as JSON.
     */
    public static HttpResult findPwdByPhone(ReqPwdByPhone bean){
        CloudApi cloudApi = initHttpApi("","");
        try{
            if(cloudApi == null){
                return null;
            }
            String postData = GsonUtil.toJson(bean);
            return cloudApi.UserResetPasswordByPhoneNumber(postData);
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("findPwdByPhone"+e.getMessage());
        }
        return null;
    }

    public static HttpResult findPwdByEmail(ReqPwdByEmail bean){
        CloudApi cloudApi = initHttpApi("","");
        try{
            if(cloudApi == null){
                return null;
            }
            String postData = GsonUtil.toJson(bean);
            return cloudApi.UserResetPasswordByEmail(postData);
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("findPwdByEmail"+e.getMessage());
        }
        return null;
    }

    /**
     * Passes only the phone string, unauthenticated, to ask whether it is already registered.
     */
    public static HttpResult checkPhoneRegister(String phone){
        CloudApi cloudApi = initHttpApi("","");
        try{
            if(cloudApi == null){
                return null;
            }
            return cloudApi.PhoneIsRegistered(phone);
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("checkPhoneRegister"+e.getMessage());
        }
        return null;
    }

    /**
     * From here on, each helper passes the caller's token and key to initHttpApi. restPwd also
     * sends userId as a separate argument, next to the JSON body.
     */
    public static HttpResult restPwd(String token,String enckey,String userId,ReqRestPwd bean){
        CloudApi cloudApi = initHttpApi(token,enckey);
        try{
            if(cloudApi == null){
                return null;
            }
            String postData = GsonUtil.toJson(bean);
            return cloudApi.UserResetPasswordByOldPwd(userId, postData);
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("restPwd"+e.getMessage());
        }
        return null;
    }

    /**
     * userid goes straight to GetUserInfo; getUserBaseInfo below takes no user id and sends only
     * the headers.
     */
    public static HttpResult getUserInfo(String token,String enckey,String userid){
        CloudApi cloudApi = initHttpApi(token,enckey);
        try{
            if(cloudApi == null){
                return null;
            }
            return cloudApi.GetUserInfo(userid);
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("getUserInfo"+e.getMessage());
        }
        return null;
    }

    public static HttpResult getUserBaseInfo(String token,String enckey){
        CloudApi cloudApi = initHttpApi(token,enckey);
        try{
            if(cloudApi == null){
                return null;
            }
            return cloudApi.GetBasicInfo();
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("getUserBaseInfo"+e.getMessage());
        }
        return null;
    }

    public static HttpResult UpdateUserBaseInfo(String token,String enckey,ReqUserBaseInfo bean){
        CloudApi cloudApi = initHttpApi(token,enckey);
        try{
            if(cloudApi == null){
                return null;
            }
            String postData = GsonUtil.toJson(bean);
            return cloudApi.UpdateBaseInfo(postData);
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("UpdateUserBaseInfo"+e.getMessage());
        }
        return null;
    }

    /**
     * Sends ReqResidence to the server only; UserInfoModelImpl.updateResidence, a separate call,
     * writes the same bean to the local row.
     */
    public static HttpResult updateResidence(String token,String enckey,ReqResidence bean){
        CloudApi cloudApi = initHttpApi(token,enckey);
        try{
            if(cloudApi == null){
                return null;
            }
            String postData = GsonUtil.toJson(bean);
            return cloudApi.UpdateLocation(postData);
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("updateResidence"+e.getMessage());
        }
        return null;
    }

    public static HttpResult updateAddress(String token,String enckey,AddressBean bean){
        CloudApi cloudApi = initHttpApi(token,enckey);
        try{
            if(cloudApi == null){
                return null;
            }
            String postData = GsonUtil.toJson(bean);
            return cloudApi.UploadAddress(postData);
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("updateAddress"+e.getMessage());
        }
        return null;
    }

    /**
     * gid identifies the address to delete and is passed as a plain string, not JSON.
     */
    public static HttpResult delAddress(String token,String enckey,String gid){
        CloudApi cloudApi = initHttpApi(token,enckey);
        try{
            if(cloudApi == null){
                return null;
            }
            return cloudApi.DeletAddress(gid);
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("delAddress"+e.getMessage());
        }
        return null;
    }

    /**
     * Passes the file path and type string straight to UploadBasicPhoto rather than serializing
     * anything.
     */
    public static HttpResult upLoadHead(String token,String enckey,String filepath,String filetype){
        CloudApi cloudApi = initHttpApi(token,enckey);
        try{
            if(cloudApi == null){
                return null;
            }
            return cloudApi.UploadBasicPhoto(filepath,filetype);
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("upLoadHead"+e.getMessage());
        }
        return null;
    }

    /**
     * Like restPwd, this sends userid as a separate argument and the ReqreflashToken bean as the
     * JSON body.
     */
    public static HttpResult reflashToken(String token,String enckey,String userid,ReqreflashToken bean){
        CloudApi cloudApi = initHttpApi(token,enckey);
        try{
            if(cloudApi == null){
                return null;
            }
            String postData = GsonUtil.toJson(bean);
            return cloudApi.RefreshToken(userid, postData);
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("reflashToken"+e.getMessage());
        }
        return null;
    }

    public static HttpResult restPhone(String token,String enckey,String userid,ReqRestPhone bean){
        CloudApi cloudApi = initHttpApi(token,enckey);
        try{
            if(cloudApi == null){
                return null;
            }
            String postData = GsonUtil.toJson(bean);
            return cloudApi.ResetPhoneNum(userid, postData);
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("restPhone"+e.getMessage());
        }
        return null;
    }

    public static HttpResult restEmail(String token,String enckey,ReqRestEmail bean){
        CloudApi cloudApi = initHttpApi(token,enckey);
        try{
            if(cloudApi == null){
                return null;
            }
            String postData = GsonUtil.toJson(bean);
            return cloudApi.BindMail(postData);
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("restEmail"+e.getMessage());
        }
        return null;
    }

    /**
     * Ends the session on the server only; the local row is cleared separately by
     * UserInfoModelImpl.loginOut.
     */
    public static HttpResult loginOut(String token,String enckey,String userId){
        CloudApi cloudApi = initHttpApi(token,enckey);
        try{
            if(cloudApi == null){
                return null;
            }
            return cloudApi.UserLogout(userId);
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("loginOut"+e.getMessage());
        }
        return null;
    }

    /**
     * The log tag is ResetDeviceDisplayName, not the method name, which matters when searching
     * logs.
     */
    public static HttpResult updateDeviceName(String token,String enckey,String userid,ReqDevice bean){
        CloudApi cloudApi = initHttpApi(token,enckey);
        try{
            if(cloudApi == null){
                return null;
            }
            String postData = GsonUtil.toJson(bean);
            return cloudApi.ResetDeviceDisplayName(userid,postData);
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("ResetDeviceDisplayName"+e.getMessage());
        }
        return null;
    }

    /**
     * Sends the same ReqDevice bean type as updateDeviceName, with userid as a separate argument.
     */
    public static HttpResult deviceLogout(String token,String enckey,String userid,ReqDevice bean){
        CloudApi cloudApi = initHttpApi(token,enckey);
        try{
            if(cloudApi == null){
                return null;
            }
            String postData = GsonUtil.toJson(bean);
            return cloudApi.DeviceLogout(userid, postData);
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("deviceLogout"+e.getMessage());
        }
        return null;
    }

    /**
     * GetUserCID sends only the headers; updateUserCID below sends a ReqCID bean as JSON.
     */
    public static HttpResult getUserCID(String token,String enckey){
        CloudApi cloudApi = initHttpApi(token,enckey);
        try{
            if(cloudApi == null){
                return null;
            }
            return cloudApi.GetUserCID();
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("getUserCID"+e.getMessage());
        }
        return null;
    }

    public static HttpResult updateUserCID(String token,String enckey,ReqCID bean){
        CloudApi cloudApi = initHttpApi(token,enckey);
        try{
            if(cloudApi == null){
                return null;
            }
            String postData = GsonUtil.toJson(bean);
            return cloudApi.SumbitUserCID(postData);
        }catch(Exception e){
            e.printStackTrace();
            LogUtils.greeE("updateUserCID"+e.getMessage());
        }
        return null;
    }
}
