/*
 * Glide bitmap transformation that hands the loaded bitmap to BlurBuilder and returns its result.
 */
package in.talvoto.soulmate.util.transforms;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import in.talvoto.soulmate.util.BlurBuilder;

/**
 * Blurs a protected photo through BlurBuilder.
 */
public class BlurTransformation extends BitmapTransformation {

    public BlurTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // Both the requested size and the pool are ignored; the output is whatever BlurBuilder
        // returns for the full source.
        return BlurBuilder.blur(source);
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key; being constant, all instances share cached results.
        return "in.talvoto.soulmate.util.transforms.BlurTransformation";
    }
}
