/*
 * Crops a picture to the shape of a mask drawable for Glide. The source is stretched to the mask's
 * size and drawn onto a pooled or new ARGB_8888 bitmap, and then the mask is composited over it.
 * The output size always follows the mask, and outWidth and outHeight are not used.
 */
package in.talvoto.soulmate.util.transforms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import in.talvoto.soulmate.R;

public class DisplayPicTransform extends BitmapTransformation {

  private Context mContext;
  
  public DisplayPicTransform(Context context) {
    super(context);
    // The application context is kept only to decode the mask resource on each transform.
    mContext = context.getApplicationContext();
  }

  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
    
    Bitmap mask = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.profile_picture_mask_yellow);
    Bitmap output, dest;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    // Scaling ignores aspect ratio, so a 400x200 source for a 100x100 mask comes out squashed to
    // 100x100.
    dest = Bitmap.createScaledBitmap(source, mask.getWidth(), mask.getHeight(), true);
    
    output = pool.get(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
    // The pool returns null when it has no free bitmap of this size and config, so one is
    // allocated.
    if (output == null) {
      output = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
    }
    
    Canvas mCanvas = new Canvas(output);
    
    // DST_IN keeps only the parts of the picture covered by the mask
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

    // The picture must be drawn first, because DST_IN keeps the existing pixels where the mask
    // drawn next has alpha.
    mCanvas.drawBitmap(dest, 0, 0, null);
    mCanvas.drawBitmap(mask, 0, 0, paint);
    paint.setXfermode(null);
    
    return output;
  }

  @Override
  public String getId() {
    // Glide uses this as the cache key, and it is the same for every instance.
    return "in.talvoto.soulmate.util.transforms.DisplayPicTransform";
  }

}
