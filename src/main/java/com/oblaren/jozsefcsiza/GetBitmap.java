/*
 * Loads, stores and reshapes square contact images and recolours icon resources for display.
 * Contact images are kept as files named index + name + ".sdp" in the app's private files
 * directory: getBitmap decodes a photo stream, scales it to imagewidth and writes it there as PNG,
 * and getBitmapFromFile reads it back with power-of-two subsampling or falls back to the
 * noimage_drawable placeholder. getRoundedCornerImage then masks a bitmap to a rounded square or a
 * circle according to shape and radius. Most decode and scale steps are tried up to three times,
 * calling System.gc() after each OutOfMemoryError.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GetBitmap {
    Context context;
    int imagewidth;
    int noimage_drawable;
    /**
     * Multiplied by imagewidth / 200 in getRoundedCornerImage, and only for the rectangle shape.
     */
    int radius;
    /**
     * Holds the file name built by the latest getBitmapFromFile or getBitmap call; each call
     * overwrites it.
     */
    String changepicturefilename;
    /**
     * Only a value equal to RECTANGLE selects rounded corners; any other value gives a mask with
     * corner radius half the width.
     */
    String shape;
    String RECTANGLE = "rectangle";
    int gridwidth;
    /**
     * Multiplies the dp sizes passed to getDrawable into pixels.
     */
    float density;

    public GetBitmap(Context context, String shape, int imagewidth, int noimage_drawable, int gridwidth, float density, int radius) {
        this.context = context;
        this.shape = shape;
        this.imagewidth = imagewidth;
        this.noimage_drawable = noimage_drawable;
        this.radius = radius;
        this.gridwidth = gridwidth;
        this.density = density;
    }

    /**
     * Returns the saved image for index and uri, or the placeholder scaled to imagewidth square
     * when that file cannot be read. roundedCornerSize divides imagewidth to give the smallest
     * side the decode may shrink to, so it must not be zero. Returns null when the saved file
     * fails to decode, on an IOException, or after three OutOfMemoryErrors.
     */
    public Bitmap getBitmapFromFile(String uri, int index, int roundedCornerSize) {
        Bitmap bitmap = null;
        // Must match the name getBitmap writes: index 3 and name "abc" give "3abc.sdp".
        changepicturefilename = Integer.toString(index) + uri + ".sdp";
        File f = new File(context.getFilesDir() + File.separator + changepicturefilename);
        if (f.canRead()) {
            try {
                FileInputStream fileInputStream;
                try {
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    // The bounds-only decode reads the dimensions without allocating pixels; the
                    // stream is then reopened for the real decode because this one has been
                    // consumed.
                    o.inJustDecodeBounds = true;
                    FileInputStream fis = new FileInputStream(f);
                    BitmapFactory.decodeStream(fis, null, o);
                    fis.close();
                    int scale = 1;
                    int neededSize = imagewidth / roundedCornerSize;
                    int width = o.outWidth;
                    int height = o.outHeight;
                    // Halves while both halves stay at least neededSize. With imagewidth 200 and
                    // roundedCornerSize 1, a 1000×800 image goes to 500×400 (scale 2), then
                    // 250×200 (scale 4), then stops because 125 < 200, so inSampleSize is 4 and
                    // the result is about 250×200.
                    while (true) {
                        if (width / 2 < neededSize || height / 2 < neededSize) {
                            break;
                        }
                        width /= 2;
                        height /= 2;
                        scale *= 2;
                    }
                    BitmapFactory.Options o2 = new BitmapFactory.Options();
                    o2.inSampleSize = scale;
                    fileInputStream = new FileInputStream(f);
                    try {
                        bitmap = BitmapFactory.decodeStream(fileInputStream, null, o2);
                    } finally {
                        fileInputStream.close();
                    }
                } catch (OutOfMemoryError e1) {
                    try {
                        System.gc();
                        BitmapFactory.Options o3 = new BitmapFactory.Options();
                        o3.inJustDecodeBounds = true;
                        FileInputStream fis1 = new FileInputStream(f);
                        BitmapFactory.decodeStream(fis1, null, o3);
                        fis1.close();
                        int scale1 = 1;
                        int neededSize1 = imagewidth / roundedCornerSize;
                        int width1 = o3.outWidth;
                        int height1 = o3.outHeight;
                        while (true) {
                            if (width1 / 2 < neededSize1 || height1 / 2 < neededSize1) {
                                break;
                            }
                            width1 /= 2;
                            height1 /= 2;
                            scale1 *= 2;
                        }
                        BitmapFactory.Options o4 = new BitmapFactory.Options();
                        o4.inSampleSize = scale1;
                        fileInputStream = new FileInputStream(f);
                        try {
                            bitmap = BitmapFactory.decodeStream(fileInputStream, null, o4);
                        } finally {
                            fileInputStream.close();
                        }
                    } catch (OutOfMemoryError e2) {
                        try {
                            System.gc();
                            BitmapFactory.Options o5 = new BitmapFactory.Options();
                            o5.inJustDecodeBounds = true;
                            FileInputStream fis2 = new FileInputStream(f);
                            BitmapFactory.decodeStream(fis2, null, o5);
                            fis2.close();
                            int scale2 = 1;
                            int neededSize2 = imagewidth / roundedCornerSize;
                            int width2 = o5.outWidth;
                            int height2 = o5.outHeight;
                            while (true) {
                                if (width2 / 2 < neededSize2 || height2 / 2 < neededSize2) {
                                    break;
                                }
                                width2 /= 2;
                                height2 /= 2;
                                scale2 *= 2;
                            }
                            BitmapFactory.Options o6 = new BitmapFactory.Options();
                            o6.inSampleSize = scale2;
                            fileInputStream = new FileInputStream(f);
                            try {
                                bitmap = BitmapFactory.decodeStream(fileInputStream, null, o6);
                            } finally {
                                fileInputStream.close();
                            }
                        } catch (OutOfMemoryError e3) {
                            System.gc();
                        }
                    }
                }
            } catch (IOException e) {
            }
        } else {
            Drawable drawable;
            try {
                // The cast needs noimage_drawable to be a bitmap resource; the placeholder is
                // stretched to imagewidth × imagewidth whatever its aspect.
                drawable = context.getResources().getDrawable(noimage_drawable);
                bitmap = ((BitmapDrawable) drawable).getBitmap();
                bitmap = Bitmap.createScaledBitmap(bitmap, imagewidth, imagewidth, true);
            } catch (OutOfMemoryError e4) {
                System.gc();
                try {
                    drawable = context.getResources().getDrawable(noimage_drawable);
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                    bitmap = Bitmap.createScaledBitmap(bitmap, imagewidth, imagewidth, true);
                } catch (OutOfMemoryError e5) {
                    System.gc();
                    try {
                        drawable = context.getResources().getDrawable(noimage_drawable);
                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                        bitmap = Bitmap.createScaledBitmap(bitmap, imagewidth, imagewidth, true);
                    } catch (OutOfMemoryError e6) {
                        System.gc();
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Decodes the photo, scales it to imagewidth square, replaces the file named index + filename
     * + ".sdp" with a PNG copy, and returns the scaled bitmap. If the stream does not decode,
     * decodeStream returns null and createScaledBitmap throws.
     */
    public Bitmap getBitmap(InputStream contactPhotoStream, String filename, int index) {
        Bitmap out = Bitmap.createBitmap(imagewidth, imagewidth, Bitmap.Config.ARGB_8888);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.outHeight = options.outWidth = imagewidth;
        // A 16 KiB scratch buffer for the decoder.
        options.inTempStorage = new byte[16 * 1024];
        Bitmap bitmap = BitmapFactory.decodeStream(contactPhotoStream, null, options);
        bitmap = Bitmap.createScaledBitmap(bitmap, imagewidth, imagewidth, true);
        FileOutputStream fileOutputStream = null;
        try {
            changepicturefilename = Integer.toString(index) + filename + ".sdp";
            File f = new File(context.getFilesDir() + File.separator + changepicturefilename);
            if (f.canRead()) {
                f.delete();
            }
            // openFileOutput with MODE_PRIVATE writes into getFilesDir(), the directory
            // getBitmapFromFile reads, replacing any existing content.
            fileOutputStream = context.openFileOutput(changepicturefilename, Context.MODE_PRIVATE);
            try {
                // PNG is lossless, so the quality value 80 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
            } catch (OutOfMemoryError e) {
                System.gc();
                // Closing and reopening the file discards whatever the failed attempt had partly
                // written before the retry.
                fileOutputStream.close();
                fileOutputStream = context.openFileOutput(changepicturefilename, Context.MODE_PRIVATE);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
                } catch (OutOfMemoryError e2) {
                    System.gc();
                    fileOutputStream.close();
                    fileOutputStream = context.openFileOutput(changepicturefilename, Context.MODE_PRIVATE);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
                    } catch (OutOfMemoryError e3) {
                        System.gc();
                    }
                }
            }
            fileOutputStream.close();
        } catch (IOException e4) {
        }
        // The scaled bitmap is returned even when saving threw an IOException, so the caller
        // cannot tell whether the file was written.
        return bitmap;
    }

    /**
     * Scales a resource bitmap to x × width dp, converted with density and truncated to int,
     * without filtering; x sets the width and width sets the height. With density 2, x 24 and
     * width 30 the result is 48×60 px.
     */
    public Drawable getDrawable(int resource, int x, int width) {
        Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(resource)).getBitmap();
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, (int) (x * density), (int) (width * density), false));
    }

    /**
     * Returns null for null input. Draws an opaque rounded rectangle on a transparent canvas the
     * size of bmp, then draws bmp with SRC_IN so only its pixels inside that shape survive.
     */
    public Bitmap getRoundedCornerImage(Bitmap bmp) {
        Bitmap output = null;
        if (bmp != null) {
            if (shape.equals(RECTANGLE)) {
                try {
                    // A failed scale is ignored and the unscaled bitmap is masked instead.
                    bmp = Bitmap.createScaledBitmap(bmp, imagewidth, imagewidth, false);
                } catch (Exception e) {
                }
            }
            output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
            RectF rectF = new RectF(rect);
            float roundPx;
            if (shape.equals(RECTANGLE)) {
                // Corner radius is radius/200 of imagewidth, truncated to an int, then cut by 5%:
                // imagewidth 150 and radius 10 give 7.5, then 7, then 6.65 px.
                float buffer = (float) (imagewidth / 200.0) * radius;
                buffer = (float) ((int) buffer * 0.95);
                roundPx = buffer;
            } else {
                // Integer half of the width, so a square bmp gives a circle; a 101-pixel width
                // gives radius 50.
                roundPx = bmp.getWidth() / 2;
            }
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            // Under SRC_IN only the mask's alpha matters, so this colour never shows; it only has
            // to be opaque.
            paint.setColor(0xff424242);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bmp, rect, rect, paint);
        }
        return output;
    }

    /**
     * Scales the resource to imageHeight × imageHeight pixels without filtering before showing it.
     */
    public static void setBitmapFromResource(Context context, ImageView imageView, int imagewidth, int imageHeight, int mipmap) {
        try {
            imageView.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), mipmap), imageHeight, imageHeight, false));
        } catch (OutOfMemoryError e1) {
            System.gc();
            try {
                imageView.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), mipmap), imageHeight, imageHeight, false));
            } catch (OutOfMemoryError e2) {
                System.gc();
                try {
                    imageView.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), mipmap), imageHeight, imageHeight, false));
                } catch (OutOfMemoryError e3) {
                    System.gc();
                }
            }
        }
    }

    /**
     * Replaces every pixel that is not exactly 0, fully transparent black, with color, alpha
     * included, so a half-transparent edge pixel such as 0x80FF0000 becomes fully color.
     */
    public static void setBitmapReColoredFromResource(Context context, ImageView imageView, int imagewidth, int imageHeight, int mipmap, int color) {
        try {
            Bitmap mipmapBitmap = BitmapFactory.decodeResource(context.getResources(), mipmap);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(mipmapBitmap, imageHeight, imageHeight, false);
            int[] pixels = new int[scaledBitmap.getHeight() * scaledBitmap.getWidth()];
            scaledBitmap.getPixels(pixels, 0, scaledBitmap.getWidth(), 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
            for (int i = 0; i < scaledBitmap.getHeight() * scaledBitmap.getWidth(); i++) {
                if (pixels[i] != 0) {
                    pixels[i] = color;
                }
            }
            scaledBitmap.setPixels(pixels, 0, scaledBitmap.getWidth(), 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
            imageView.setImageBitmap(scaledBitmap);
        } catch (OutOfMemoryError e1) {
            System.gc();
            try {
                Bitmap mipmapBitmap = BitmapFactory.decodeResource(context.getResources(), mipmap);
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(mipmapBitmap, imageHeight, imageHeight, false);
                int[] pixels = new int[scaledBitmap.getHeight() * scaledBitmap.getWidth()];
                scaledBitmap.getPixels(pixels, 0, scaledBitmap.getWidth(), 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
                for (int i = 0; i < scaledBitmap.getHeight() * scaledBitmap.getWidth(); i++) {
                    if (pixels[i] != 0) {
                        pixels[i] = color;
                    }
                }
                scaledBitmap.setPixels(pixels, 0, scaledBitmap.getWidth(), 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
                imageView.setImageBitmap(scaledBitmap);
            } catch (OutOfMemoryError e2) {
                System.gc();
                try {
                    Bitmap mipmapBitmap = BitmapFactory.decodeResource(context.getResources(), mipmap);
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(mipmapBitmap, imageHeight, imageHeight, false);
                    int[] pixels = new int[scaledBitmap.getHeight() * scaledBitmap.getWidth()];
                    scaledBitmap.getPixels(pixels, 0, scaledBitmap.getWidth(), 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
                    for (int i = 0; i < scaledBitmap.getHeight() * scaledBitmap.getWidth(); i++) {
                        if (pixels[i] != 0) {
                            pixels[i] = color;
                        }
                    }
                    scaledBitmap.setPixels(pixels, 0, scaledBitmap.getWidth(), 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
                    imageView.setImageBitmap(scaledBitmap);
                } catch (OutOfMemoryError e3) {
                    System.gc();
                }
            }
        }
    }

    /**
     * Yields color where bm is transparent and clears the pixels where bm is opaque: bm is drawn
     * first, then the SRC_OUT rectangle keeps the paint colour only in proportion to the
     * destination's transparency and removes the destination.
     */
    private static Bitmap createColoredBitmap(Bitmap bm, int color, int imageHeight, int imageHeight2) {
        Bitmap outBitmap = Bitmap.createBitmap(imageHeight, imageHeight2, Bitmap.Config.ARGB_8888);
        PorterDuffXfermode[] pdModes = new PorterDuffXfermode[2];
        pdModes[0] = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        pdModes[1] = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);

        Canvas mCanvas = new Canvas(outBitmap);
        Paint mPaintSolidColor = new Paint(Paint.ANTI_ALIAS_FLAG);

        mPaintSolidColor.setAntiAlias(true);
        mPaintSolidColor.setFilterBitmap(false);

        mCanvas.translate(0, 0);

        mPaintSolidColor.setColor(color);
        mCanvas.drawBitmap(bm, 0, 0, mPaintSolidColor);

        mPaintSolidColor.setXfermode(pdModes[0]);
        mCanvas.drawRect(0, 0, imageHeight, imageHeight2, mPaintSolidColor);
        mPaintSolidColor.setXfermode(null);
        return outBitmap;
    }
}
