package com.client.ytkorean.library_base.module;

/**
 * The next live online class: its title, its time and how many have signed up.
 */
public class OnlineStatusBean extends BaseDataT<OnlineStatusBean.DataBean> {

    public static class DataBean {
        private String title;
        /** Start and end of the class, in milliseconds. */
        private long startTime;
        private long endTime;
        /** How many people have signed up. */
        private int appointment;
        /** Whether the user has signed up. */
        private boolean isAppointment;
        /** 0 not started, 1 running, 2 over; worked out on the device from the times. */
        private int onlineStatus;
        /** The live room's web address. */
        private String liveUrl;

        public String getTitle() {
            return title;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getAppointment() {
            return appointment;
        }

        public boolean isIsAppointment() {
            return isAppointment;
        }

        public void setIsAppointment(boolean isAppointment) {
            this.isAppointment = isAppointment;
        }

        public void setAppointment(int appointment) {
            this.appointment = appointment;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }
    }
}
