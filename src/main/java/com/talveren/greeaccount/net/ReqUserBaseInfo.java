/*
 * Profile update request body of user name, nickname, sex and birthday as strings; UserName alone
 * has a getter, so the others are write-only.
 */
package com.talveren.greeaccount.net;

public class ReqUserBaseInfo {
    private String UserName;
    private String NickName;
    private String Sex;
    private String Birthday;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }
}
