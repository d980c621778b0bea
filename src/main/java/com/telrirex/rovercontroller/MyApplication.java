/*
 * Keeps one Handler in a static field; setHandler replaces it, and getHandler returns the latest
 * one.
 */
package com.telrirex.rovercontroller;

import android.app.Application;
import android.os.Handler;

public class MyApplication extends Application {
    static Handler mHandler;

    public Handler getHandler(){
        return mHandler;
    }

    public static void setHandler(Handler handler){
        mHandler = handler;
    }
}
