package com.synelio.app.model;

import com.synelio.module_base.model.BaseResult;

/**
 * The picture captcha and the SMS code.
 */
public class Verify {
    /** Asks for a captcha picture for this device. */
    public static class DataParam {
        private String uuid;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public DataParam(String uuid) {
            this.uuid = uuid;
        }
    }

    /** Sends an SMS code to the phone once the captcha text of this device is right. */
    public static class SendCodeParam {
        private String uuid;
        private String phone;
        private String imgCode;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getImgCode() {
            return imgCode;
        }

        public void setImgCode(String imgCode) {
            this.imgCode = imgCode;
        }

        public SendCodeParam(String uuid, String phone, String imgCode) {
            this.uuid = uuid;
            this.phone = phone;
            this.imgCode = imgCode;
        }
    }

    /** Answer of the captcha: data is the picture, Base64 encoded. */
    public static class VerifyBase64 extends BaseResult<String> {
        public String getBase64() {
            return getData();
        }
    }
}
