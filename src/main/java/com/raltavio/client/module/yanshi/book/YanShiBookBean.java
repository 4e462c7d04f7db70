package com.raltavio.client.module.yanshi.book;

/**
 * A book of sentences the radio can play.
 */
public class YanShiBookBean {
    private int id;
    private String name;
    /** The cover. */
    private String img;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
