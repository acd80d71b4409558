/*
 * Re-exports the custom views' styleable attribute arrays from R, so view code reads them through
 * one class.
 */
package com.elvalio.filemanager;

import com.freefilemanager.explorer.R;

/**
 * 自定义控件读取的属性组，下标与 R.styleable 一致。
 */
public class ResourceIds {
    public static class Styleable {
        public static final int[] MyToolbar = R.styleable.MyToolbar;
        public static final int[] ArcProgress = R.styleable.ArcProgress;
    }
}
