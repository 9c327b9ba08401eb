/*
 * Request model for push registration, carrying a registration id and an equipment value; Data and
 * Event have no members.
 */
package com.synelio.user.model;

/**
 * desc:推送注册模型类
 */
public class PushRegister {
    public static class Data{

    }
    public static class Event{

    }
    public static class Param{
        /**
         * Stays "1" unless setEquipment changes it, whichever constructor is used.
         */
        private String equipment="1";

        private String registrationId;
        public Param(){

        }
        /**
         * Sets only the id; equipment keeps its default.
         */
        public Param(String registrationId){
            this.registrationId=registrationId;
        }

        public String getEquipment() {
            return equipment;
        }

        public void setEquipment(String equipment) {
            this.equipment = equipment;
        }

        public String getRegistrationId() {
            return registrationId;
        }

        public void setRegistrationId(String registrationId) {
            this.registrationId = registrationId;
        }
    }
}
