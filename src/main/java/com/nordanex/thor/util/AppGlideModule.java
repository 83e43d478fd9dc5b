package com.nordanex.thor.util;

import com.bumptech.glide.annotation.GlideModule;

/**
 * Glide's processor generates {@link GlideApp} in this package from this module.
 */
@GlideModule
public final class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
