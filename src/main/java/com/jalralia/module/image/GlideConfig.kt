/*
 * Configures Glide app-wide through an annotated AppGlideModule. It caps the memory cache, sizes a
 * disk cache in the app's internal cache directory, and sets ARGB_8888 as the preferred decode
 * format for bitmaps and GIF frames.
 */
package com.jalralia.module.image

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class GlideConfig : AppGlideModule() {
    /**
     * 20L*1024*1024 gives 20,971,520 bytes. For the disk cache, 100*1024 is computed as an Int
     * first (102,400), then times 1024L gives 104,857,600 bytes, with no overflow.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 20MB
        builder.setMemoryCache(LruResourceCache(20L * 1024L * 1024L))
        // 100MB
        builder.setDiskCache(
            InternalCacheDiskCacheFactory(context, 100 * 1024 * 1024L)
        )
        // ARGB_8888 keeps alpha and uses four bytes per pixel, so decoded images cost more memory
        // than 16-bit formats.
        builder.setDefaultRequestOptions(
            RequestOptions()
                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
        );

    }
}
