// Stand-in for the Baidu Mobstat analytics SDK (com.baidu.mobstat), written for this project's build and tests.
package com.baidu.mobstat;

/** When the analytics log is sent. */
public enum SendStrategyEnum {
    APP_START
}
