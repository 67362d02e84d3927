/*
 * One wallpaper's image address, filled by Gson from the field url.
 */
package com.branerix.lvtu.entity;

/**
 * 壁纸
 */
public class BizhiInfo {

    private String url;

    public String getUrl() {
        return url;
    }
}
