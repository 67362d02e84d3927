// Stand-in for the media picker library com.quexin.pickmedialib (served only by JitPack): what was picked.
package com.quexin.pickmedialib;

import java.util.List;

public class MediaPickerResult {

    private final List<MediaModel> resultData;

    public MediaPickerResult(List<MediaModel> resultData) {
        this.resultData = resultData;
    }

    public boolean isPicked() {
        return !resultData.isEmpty();
    }

    public List<MediaModel> getResultData() {
        return resultData;
    }
}
