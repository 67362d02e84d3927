// Stand-in for the media picker library com.quexin.pickmedialib (served only by JitPack): what to pick.
package com.quexin.pickmedialib;

public class MediaPickerParameter {

    String type = "*/*";
    int max = 1;

    public MediaPickerParameter picture() {
        type = "image/*";
        return this;
    }

    public MediaPickerParameter max(int max) {
        this.max = max;
        return this;
    }
}
