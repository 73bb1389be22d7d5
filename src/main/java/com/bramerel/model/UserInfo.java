/*
 * Profile of a user with plain getters and setters, plus two checks that turn int status codes
 * into booleans. BasicActivity reads it from SessionManager and calls isPassRealNameVerify for its
 * real-name check. A freshly built instance has every int at 0, so it reads as not verified,
 * without a fund password and with a userType equal to USER_TYPE_PERSONAL.
 */
package com.bramerel.model;

public class UserInfo {

    private int isRealName;//1：已实名,0：未实名，
    private int hasFundPassword;//1:有资金密码，0：未设置资金密码

    public int getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(int isRealName) {
        this.isRealName = isRealName;
    }

    public int getHasFundPassword() {
        return hasFundPassword;
    }

    public void setHasFundPassword(int hasFundPassword) {
        this.hasFundPassword = hasFundPassword;
    }

    /**
     * Only exactly 1 counts as set; 0 or any other value gives false.
     */
    public boolean hasSetFundPwd() {
        return this.hasFundPassword == 1;
    }

    /**
     * Same rule as hasSetFundPwd: only the value 1 means verified, anything else is false.
     */
    public boolean isPassRealNameVerify() {
        return this.isRealName == 1;
    }

    /**
     * 个人用户
     */
    public static final int USER_TYPE_PERSONAL = 0;
    /**
     * 企业用户
     */
    public static final int USER_TYPE_ENTERPRISE = 10;

    /**
     * These identity and channel fields hold whatever the setters receive, with no checks; unset
     * ones stay 0 or null.
     */
    private int userId;
    private String userName;
    private String mobile;
    private String userPic;
    private int sex;
    private String wid;
    private int flag;
    private String invitationCode;
    private int userType;// 10:企业,0:个人
    private int memberUnitsId;//当前渠道ID
    private String unitNo;//当前渠道编号
    private String memberChannel;//用户渠道

    public UserInfo() {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getMemberUnitsId() {
        return memberUnitsId;
    }

    public void setMemberUnitsId(int memberUnitsId) {
        this.memberUnitsId = memberUnitsId;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }

    public String getMemberChannel() {
        return memberChannel;
    }

    public void setMemberChannel(String memberChannel) {
        this.memberChannel = memberChannel;
    }

    /**
     * Prints the profile fields in one line, including both status codes, but leaves out
     * invitationCode.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", userPic='" + userPic + '\'' +
                ", sex=" + sex +
                ", wid='" + wid + '\'' +
                ", flag=" + flag +
                ", userType=" + userType +
                ", memberUnitsId=" + memberUnitsId +
                ", unitNo='" + unitNo + '\'' +
                ", memberChannel='" + memberChannel + '\'' +
                ", isRealName=" + isRealName +
                ", hasFundPassword=" + hasFundPassword +
                '}';
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }
}
