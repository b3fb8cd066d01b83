package com.geetest.captcha;

/** Stand-in for the GeeTest v4 captcha SDK (see GTCaptcha4Client): the captcha's settings. */
public class GTCaptcha4Config {
    final String language;
    final int timeOut;
    final boolean canceledOnTouchOutside;

    GTCaptcha4Config(Builder builder) {
        language = builder.language;
        timeOut = builder.timeOut;
        canceledOnTouchOutside = builder.canceledOnTouchOutside;
    }

    public static class Builder {
        private String language;
        private int timeOut;
        private boolean canceledOnTouchOutside;

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceled) {
            this.canceledOnTouchOutside = canceled;
            return this;
        }

        public GTCaptcha4Config build() {
            return new GTCaptcha4Config(this);
        }
    }
}
