package com.tencent.wegame.opensdk.nativelogin;

public final class BuildConfig {
}
