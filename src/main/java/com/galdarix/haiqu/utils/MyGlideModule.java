package com.galdarix.haiqu.utils;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide generates its app-wide API from one AppGlideModule subclass; nothing here overrides its
 * defaults.
 */
public class MyGlideModule extends AppGlideModule {
}
