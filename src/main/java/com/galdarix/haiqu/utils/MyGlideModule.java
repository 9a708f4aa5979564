/*
 * Empty annotated AppGlideModule that lets Glide's annotation processor generate the app-level
 * Glide API.
 */
package com.galdarix.haiqu.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyGlideModule extends AppGlideModule {
}
