/*
 * Holds one team member's detail: a nested UserInfoBean with the member's own profile, and four
 * int counts beside it. The fields have only getters, so Gson fills them by reflection on the
 * fields themselves, and each field name must match its key in the reply.
 */
package com.calvevan.module.team.bean;

/**
 * One team member, mapped by Gson from /user/member/user/teamDetail.
 */
public class MemberDetailsBean {

    private UserInfoBean userInfo;

    /**
     * The counts are primitive ints, so a key missing from the reply reads as 0, not null.
     */
    private int downUserCount;

    private int personCount;

    private int realNameCount;

    /**
     * JSON key "VIPCount".
     */
    private int VIPCount;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public int getDownUserCount() {
        return downUserCount;
    }

    public int getPersonCount() {
        return personCount;
    }

    public int getRealNameCount() {
        return realNameCount;
    }

    public int getVIPCount() {
        return VIPCount;
    }

    /**
     * The member's own data.
     */
    public static class UserInfoBean {

        private String name;

        /**
         * "1" when real-name verified.
         */
        private String realStatus;

        private String phone;

        /**
         * Kept as the text the reply gives; it is not parsed into a date here.
         */
        private String createTime;

        /**
         * 0 free, 1 VIP, 2 F1, 3 F2, 4 F3.
         */
        private int grade;

        public String getName() {
            return name;
        }

        public String getRealStatus() {
            return realStatus;
        }

        public String getPhone() {
            return phone;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getGrade() {
            return grade;
        }
    }
}
