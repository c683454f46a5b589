package com.sellenor;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f02007b;
    }
    public static final class layout {
        public static final int main=0x7f030018;
    }
    public static final class string {
        public static final int app_name=0x7f09000e;
        public static final int hello=0x7f09000d;
    }
}
