package com.raltavio.client.module;

/**
 * The body that records a user action on the server (0: the app was opened for the first time).
 */
public class ActionType {
    private int actionType;

    public ActionType(int actionType) {
        this.actionType = actionType;
    }
}
