package com.raltavio.client.module;

/**
 * A piece of text with its colour (hex, e.g. "#000000") and size, one part of a styled HTML line.
 */
public class TextStringData {
    private String text;
    private String color;
    private int size;

    public TextStringData(String text, String color, int size) {
        this.text = text;
        this.color = color;
        this.size = size;
    }

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }

    public int getSize() {
        return size;
    }
}
