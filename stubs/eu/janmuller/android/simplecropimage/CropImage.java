/*
 * Replacement for the crop Activity of the simple-crop-image library (not served here), written
 * from its caller SpeedDialActivity: startCropImage starts it for result with the extras below,
 * and onActivityResult, on RESULT_OK with IMAGE_PATH set, decodes the file at that path again.
 *
 * It shows nothing: it crops the image at IMAGE_PATH to the ASPECT_X:ASPECT_Y aspect around its
 * centre, scales it to OUTPUT_X x OUTPUT_Y when SCALE is set, writes it back over IMAGE_PATH
 * (PNG or WEBP by the path's extension, JPEG otherwise) and finishes with RESULT_OK and
 * IMAGE_PATH. When the image cannot be read or written it finishes with RESULT_CANCELED.
 */
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropImage extends Activity {

	public static final String IMAGE_PATH = "image-path";
	public static final String SCALE = "scale";
	public static final String ASPECT_X = "aspectX";
	public static final String ASPECT_Y = "aspectY";
	public static final String OUTPUT_X = "outputX";
	public static final String OUTPUT_Y = "outputY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String path = intent.getStringExtra(IMAGE_PATH);
		if (path != null && crop(path, intent)) {
			setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, path));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	/** Crops the file at path in place; false when it cannot be read or written. */
	private boolean crop(String path, Intent intent) {
		int aspectX = intent.getIntExtra(ASPECT_X, 0);
		int aspectY = intent.getIntExtra(ASPECT_Y, 0);
		int outputX = intent.getIntExtra(OUTPUT_X, 0);
		int outputY = intent.getIntExtra(OUTPUT_Y, 0);
		boolean scale = intent.getBooleanExtra(SCALE, false) && outputX > 0 && outputY > 0;

		// Decode at a reduced size when the picture is at least twice as large as needed.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return false;
		}
		int sample = 1;
		if (scale) {
			while (options.outWidth / (sample * 2) >= outputX && options.outHeight / (sample * 2) >= outputY) {
				sample *= 2;
			}
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap source = BitmapFactory.decodeFile(path, options);
		if (source == null) {
			return false;
		}

		// The largest centred rectangle of the asked aspect.
		int width = source.getWidth();
		int height = source.getHeight();
		if (aspectX > 0 && aspectY > 0) {
			if ((long) width * aspectY > (long) height * aspectX) {
				width = Math.max(1, (int) ((long) height * aspectX / aspectY));
			} else {
				height = Math.max(1, (int) ((long) width * aspectY / aspectX));
			}
		}
		Bitmap result = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
				(source.getHeight() - height) / 2, width, height);
		if (scale) {
			result = Bitmap.createScaledBitmap(result, outputX, outputY, true);
		}

		String lower = path.toLowerCase();
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		if (lower.endsWith(".png")) {
			format = Bitmap.CompressFormat.PNG;
		} else if (lower.endsWith(".webp")) {
			format = Bitmap.CompressFormat.WEBP;
		}
		try {
			OutputStream out = new FileOutputStream(path);
			try {
				if (!result.compress(format, 90, out)) {
					return false;
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return false;
		}
		return true;
	}
}
