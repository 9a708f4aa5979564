/*
 * Checks that the app's SPUtils and blankj's SPUtils read and write one SharedPreferences file
 * named "spUtils", with the platform API as a third view of it, and what the app's getters return
 * for keys never written.
 */
package com.galdarix.haiqu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** utils.SPUtils and blankj's SPUtils are one store: the "spUtils" settings of the application. */
@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // blankj's SPUtils takes its Context from Utils, so init must come before any getInstance
        // call here.
        Utils.init(app);
    }

    @Test
    public void whatTheAppWritesBlankjReads() {
        SPUtils.getInstance().put("openId", "abc123");
        SPUtils.getInstance().put("unvObjid", "1001");
        assertEquals("abc123", com.blankj.utilcode.util.SPUtils.getInstance().getString("openId"));
        assertEquals("1001", com.blankj.utilcode.util.SPUtils.getInstance().getString("unvObjid"));
        assertEquals("abc123", app.getSharedPreferences("spUtils", Context.MODE_PRIVATE).getString("openId", null));
    }

    @Test
    public void typedValuesAndDefaults() {
        // A missing string reads as "" rather than null; a missing boolean reads false unless a
        // default is given.
        assertEquals("", SPUtils.getInstance().getString("missing"));
        assertFalse(SPUtils.getInstance().getBoolean("isLogin"));
        assertTrue(SPUtils.getInstance().getBoolean("isLogin", true));
        assertEquals(7, SPUtils.getInstance().getInt("userRank", 7));

        SPUtils.getInstance().put("isLogin", true);
        SPUtils.getInstance().put("userRank", 3);
        assertTrue(SPUtils.getInstance().getBoolean("isLogin"));
        assertEquals(3, SPUtils.getInstance().getInt("userRank", 0));
        // Written with commit through the platform, bypassing both wrappers, to show that the
        // app's getter sees outside writes to the same file.
        app.getSharedPreferences("spUtils", Context.MODE_PRIVATE).edit().putString("sbType", "1").commit();
        assertEquals("1", SPUtils.getInstance().getString("sbType"));
    }
}
