package com.talveren.greeaccount.model;

import com.talveren.greeaccount.entity.UserInfoBean;
import com.talveren.greeaccount.net.ReqResidence;

/**
 * 用户信息管理
 */
public interface UserInfoModel {
    /**
     *  存储单个
     * @param userInfo
     * UserInfoBean
     */
    void save(UserInfoBean userInfo);
    /**
     *  存储或修改
     * @param userInfo
     * UserInfoBean
     */
    void saveOrUpdate(UserInfoBean userInfo, String name);

    /**
     *  根据ID修改对应的UserInfoBean
     * @param userInfo
     * UserInfoBean
     */
    void update(UserInfoBean userInfo, int id);
    void updateHead(String path);
    void updateHeadNet(String path);
    /**
     * 根据名称 读取
     * @param name
     * 名称
     * @return
     * UserInfoBean
     */
    UserInfoBean getUserInfoByName(String name);

    /**
     * 读取最近一次登录信息
     * @return
     * UserInfoBean
     */
    UserInfoBean getLoginInfo();

    /**
     * Takes no argument, unlike NetModel.loginOut, which needs a user id.
     */
    void loginOut();
    /**
     * Sets the token and the refresh token in one call, so both are updated together.
     */
    void updateToken(String token,String refresh);
    void updateResidence(ReqResidence req);
}
