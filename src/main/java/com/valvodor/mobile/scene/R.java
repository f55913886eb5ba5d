package com.valvodor.mobile.scene;

public final class R {
    public R() {
    }
}
