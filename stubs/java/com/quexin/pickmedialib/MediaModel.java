// Stand-in for the media picker library com.quexin.pickmedialib (served only by JitPack): one picked file.
package com.quexin.pickmedialib;

public class MediaModel {

    private final String path;

    public MediaModel(String path) {
        this.path = path;
    }

    /**
     * A readable file path.
     */
    public String getPath() {
        return path;
    }
}
