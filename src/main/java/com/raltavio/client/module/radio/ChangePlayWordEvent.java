package com.raltavio.client.module.radio;

/**
 * Tells the radio screen that the player moved to the word at a position of the playlist.
 */
public class ChangePlayWordEvent {
    private int pos;

    public ChangePlayWordEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
