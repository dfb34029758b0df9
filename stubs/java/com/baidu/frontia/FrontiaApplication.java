package com.baidu.frontia;

import android.app.Application;

/**
 * Stand-in for Baidu Frontia's application base class (a device/cloud service that cannot be had
 * here): a plain Application, so that the app's own application class runs as it would.
 */
public class FrontiaApplication extends Application {
}
