/*
 * Groups the account's data types as nested static classes: request bodies, answers and events.
 * Some request bodies have setters and are filled field by field (LoginParam, WXLoginParam,
 * UserCertificationParam). Others take every value in a constructor and have only getters
 * (UserUpdateParam, UserUpdatePasswordParam, UserUpdatePhoneParam). Identity and Info are plain
 * getter and setter beans, and LoginResult reuses BaseResult with a String payload. WXAccessToken,
 * LoginEvent and UserEvent declare no fields of their own.
 */
package com.synelio.user.model;

import com.synelio.module_base.model.BaseResult;

/**
 * The user's account: login and update bodies, the user info, the identity (real-name state)
 * and the login / user events.
 */
public class User {

    /**
     * Answer of identity: the user's identity ("0" none, "1" individual, "2" company), whether a
     * shop is open, the shop's audit state (ShopAuditStateEnum code) and the reason of a refusal.
     */
    public static class Identity {
        /**
         * The four strings hold the answer's raw values and stay null until set.
         */
        private String identity;
        private String open;
        private String shopState;
        private String reason;
        /**
         * The flags default to false and are held apart from the identity string; no code here
         * derives one from the other, so a caller must set both sides.
         */
        private boolean company;
        private boolean individual;
        private boolean unoccupiedStore;
        private boolean realName;

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getOpen() {
            return open;
        }

        public void setOpen(String open) {
            this.open = open;
        }

        public String getShopState() {
            return shopState;
        }

        public void setShopState(String shopState) {
            this.shopState = shopState;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        /** 企业认证 */
        public boolean isCompany() {
            return company;
        }

        public void setCompany(boolean company) {
            this.company = company;
        }

        /** 个人认证 */
        public boolean isIndividual() {
            return individual;
        }

        public void setIndividual(boolean individual) {
            this.individual = individual;
        }

        /** 空店：no shop of its own */
        public boolean isUnoccupiedStore() {
            return unoccupiedStore;
        }

        public void setUnoccupiedStore(boolean unoccupiedStore) {
            this.unoccupiedStore = unoccupiedStore;
        }

        /** 已实名 */
        public boolean isRealName() {
            return realName;
        }

        public void setRealName(boolean realName) {
            this.realName = realName;
        }
    }

    /**
     * Answer of user/info.
     */
    public static class Info {
        /**
         * All four stay null until set; no field is checked or formatted here.
         */
        private String icon;
        private String nickname;
        private String phone;
        private String realName;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }
    }

    /**
     * Body of register, verifyPhone, passwordLogin, codeLogin, resetPassword and bind.
     */
    public static class LoginParam {
        /**
         * Fields a caller leaves unset stay null in the body.
         */
        private String phone;
        private String password;
        private String imageCode;
        private String phoneCode;
        private String uuid;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getImageCode() {
            return imageCode;
        }

        public void setImageCode(String imageCode) {
            this.imageCode = imageCode;
        }

        public String getPhoneCode() {
            return phoneCode;
        }

        public void setPhoneCode(String phoneCode) {
            this.phoneCode = phoneCode;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }

    /**
     * Answer of the login calls; data is the login token.
     */
    public static class LoginResult extends BaseResult<String> {
    }

    /**
     * Body of openidLogin (WeChat login).
     */
    public static class WXLoginParam {
        /**
         * code and uuid stay null until set.
         */
        private String code;
        private String uuid;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }

    /**
     * WeChat access token handed to the bind screen.
     */
    public static class WXAccessToken {
    }

    /**
     * Body of user/certification.
     */
    public static class UserCertificationParam {
        /**
         * Both values are stored as given; the ID card number is not checked here.
         */
        private String realName;
        private String idCard;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }
    }

    /**
     * Body of user/update.
     */
    public static class UserUpdateParam {
        /**
         * Fixed at construction with no setters, so a changed nickname or icon needs a new
         * instance.
         */
        private String nickName;
        private String icon;

        public UserUpdateParam(String nickName, String icon) {
            this.nickName = nickName;
            this.icon = icon;
        }

        public String getNickName() {
            return nickName;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * Body of user/update/password.
     */
    public static class UserUpdatePasswordParam {
        private String password;
        private String newPassword;
        private String confirmPassword;

        /**
         * The three arguments are all Strings, so swapping two of them at a call site compiles but
         * sends the wrong values; nothing here compares newPassword with confirmPassword.
         */
        public UserUpdatePasswordParam(String password, String newPassword, String confirmPassword) {
            this.password = password;
            this.newPassword = newPassword;
            this.confirmPassword = confirmPassword;
        }

        public String getPassword() {
            return password;
        }

        public String getNewPassword() {
            return newPassword;
        }

        public String getConfirmPassword() {
            return confirmPassword;
        }
    }

    /**
     * Body of user/update/phone: image code, new phone, SMS code and the device uuid.
     */
    public static class UserUpdatePhoneParam {
        private String imageCode;
        private String phone;
        private String phoneCode;
        private String uuid;

        /**
         * Parameter order is imageCode, phone, phoneCode, uuid; a call site that swaps these
         * Strings still compiles.
         */
        public UserUpdatePhoneParam(String imageCode, String phone, String phoneCode, String uuid) {
            this.imageCode = imageCode;
            this.phone = phone;
            this.phoneCode = phoneCode;
            this.uuid = uuid;
        }

        public String getImageCode() {
            return imageCode;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhoneCode() {
            return phoneCode;
        }

        public String getUuid() {
            return uuid;
        }
    }

    /**
     * Posted after a login.
     */
    public static class LoginEvent extends com.synelio.module_base.model.BaseLoginEvent {
    }

    /**
     * Posted when the user's info changed; its subscribers reload it.
     */
    public static class UserEvent {
    }
}
