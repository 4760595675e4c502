package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's LogoPosition (com.baidu.mapapi.map); the SDK spells it so.
 */
public enum LogoPosition {
    logoPostionRightBottom
}
