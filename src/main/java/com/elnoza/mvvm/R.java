package com.elnoza.mvvm;

public final class R {

    private R() {
    }

}
