// Stand-in for the ad SDK's native ad content (see MimoSdk): made from the position id it was loaded for.
package com.miui.zeus.mimo.sdk;

import java.util.Collections;
import java.util.List;

public class NativeAdData {
    private final String title;
    private final String desc;
    private final String buttonText;
    private final List<String> imageList;

    NativeAdData(String title, String desc, String buttonText, String imageUri) {
        this.title = title;
        this.desc = desc;
        this.buttonText = buttonText;
        this.imageList = Collections.singletonList(imageUri);
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getButtonText() {
        return buttonText;
    }

    public List<String> getImageList() {
        return imageList;
    }
}
