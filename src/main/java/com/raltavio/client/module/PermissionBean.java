package com.raltavio.client.module;

/**
 * A permission the app asks for, and whether it has been granted.
 */
public class PermissionBean {
    private String name;
    private boolean granted;

    public PermissionBean(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    public String getName() {
        return name;
    }

    public boolean isGranted() {
        return granted;
    }
}
