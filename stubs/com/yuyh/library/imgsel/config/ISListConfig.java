// Stand-in for the ImageSelector library (com.yuyh.library.imgsel), which no registry serves: the
// options of the image list, carried to it in the Intent.
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISListConfig implements Serializable {
    public boolean needCrop;
    public int statusBarColor, titleColor, titleBgColor;
    public int aspectX, aspectY, outputX, outputY;
    public String title;

    public static class Builder {
        private final ISListConfig config = new ISListConfig();

        // The list answers one image on a tap and has no buttons, back icon or camera: multiSelect,
        // rememberSelected, btnBgColor, btnTextColor, backResId, needCamera and maxNum change nothing here.
        public Builder multiSelect(boolean value) { return this; }
        public Builder rememberSelected(boolean value) { return this; }
        public Builder btnBgColor(int value) { return this; }
        public Builder btnTextColor(int value) { return this; }
        public Builder statusBarColor(int value) { config.statusBarColor = value; return this; }
        public Builder backResId(int value) { return this; }
        public Builder title(String value) { config.title = value; return this; }
        public Builder titleColor(int value) { config.titleColor = value; return this; }
        public Builder titleBgColor(int value) { config.titleBgColor = value; return this; }
        public Builder needCamera(boolean value) { return this; }
        public Builder maxNum(int value) { return this; }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            config.aspectX = aspectX;
            config.aspectY = aspectY;
            config.outputX = outputX;
            config.outputY = outputY;
            return this;
        }

        public Builder needCrop(boolean value) { config.needCrop = value; return this; }
        public ISListConfig build() { return config; }
    }
}
