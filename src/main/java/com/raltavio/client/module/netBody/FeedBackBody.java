package com.raltavio.client.module.netBody;

import java.util.List;

/**
 * Feedback from the user: the text, a contact, the name and the uploaded pictures.
 */
public class FeedBackBody {
    private String uid;
    private String name;
    private String contact;
    private String description;
    private List<String> imgUrls;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }
}
