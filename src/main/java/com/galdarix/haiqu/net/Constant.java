package com.galdarix.haiqu.net;

import android.os.Build;

/**
 * Values the requests share.
 */
public class Constant {

    /**
     * The device a post is sent from (fromDevice): the phone's model.
     */
    public static final String DEVICE = Build.MODEL;
}
