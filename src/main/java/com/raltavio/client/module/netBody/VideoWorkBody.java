/*
 * Describes a user video submission as a role id, a title, a user video URL and a video id. All
 * four are set by one constructor and can be changed by setters.
 */
package com.raltavio.client.module.netBody;

public class VideoWorkBody {

    /**
     * With no SerializedName annotations, a field-name serializer writes these fields under their
     * Java names, so renaming one changes its key.
     */
    private int roleId;
    private String title;
    private String userVideoUrl;
    private int videoId;

    /**
     * The title and URL are stored as given, and null or empty strings are not rejected.
     */
    public VideoWorkBody(int roleId, String title, String userVideoUrl, int videoId) {
        this.roleId = roleId;
        this.title = title;
        this.userVideoUrl = userVideoUrl;
        this.videoId = videoId;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getTitle() {
        return title;
    }

    public String getUserVideoUrl() {
        return userVideoUrl;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserVideoUrl(String userVideoUrl) {
        this.userVideoUrl = userVideoUrl;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
}
