package com.zhy.autolayout.config;

import android.content.Context;

/**
 * Stand-in for the AutoLayout library's configuration (com.zhy:autolayout, which no registry
 * serves). The app only initialises it at start; it scales no layout here.
 */
public class AutoLayoutConifg {

    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    private AutoLayoutConifg() {
    }

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
