// Stand-in for the ImageSelector library (com.yuyh.library.imgsel), which no registry serves: the
// options of the image list, carried to it in the Intent.
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISListConfig implements Serializable {
    public boolean multiSelect, rememberSelected, needCamera, needCrop;
    public int btnBgColor, btnTextColor, statusBarColor, backResId, titleColor, titleBgColor, maxNum;
    public int aspectX, aspectY, outputX, outputY;
    public String title;

    public static class Builder {
        private final ISListConfig config = new ISListConfig();

        public Builder multiSelect(boolean value) { config.multiSelect = value; return this; }
        public Builder rememberSelected(boolean value) { config.rememberSelected = value; return this; }
        public Builder btnBgColor(int value) { config.btnBgColor = value; return this; }
        public Builder btnTextColor(int value) { config.btnTextColor = value; return this; }
        public Builder statusBarColor(int value) { config.statusBarColor = value; return this; }
        public Builder backResId(int value) { config.backResId = value; return this; }
        public Builder title(String value) { config.title = value; return this; }
        public Builder titleColor(int value) { config.titleColor = value; return this; }
        public Builder titleBgColor(int value) { config.titleBgColor = value; return this; }
        public Builder needCamera(boolean value) { config.needCamera = value; return this; }
        public Builder maxNum(int value) { config.maxNum = value; return this; }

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
