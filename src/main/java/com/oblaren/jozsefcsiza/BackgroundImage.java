/*
 * Sets the main layout's background either from a bundled drawable picked by index or from an
 * image file in app-private storage. The class extends SpeedDialActivity and works on fields it
 * does not declare: backgroundImageList, background_image, backgroundimage_drawable,
 * mainRelativeLayout and _bitmap. The Context given to the constructor supplies resources and file
 * access. On OutOfMemoryError, both methods request a collection and try once more. A second
 * failure leaves the background unchanged.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

public class BackgroundImage extends SpeedDialActivity {
	
	Context context;
	
	public BackgroundImage(Context context){
		this.context = context;
	}

	public void setBackgroundImage () {
		
		// background_image holds the index as text. For example, "2" picks the third entry, and a
		// non-numeric value makes parseInt throw.
		backgroundimage_drawable = backgroundImageList[Integer.parseInt(background_image)];
			// Set background image to main layout
			BitmapDrawable drawable = null;
			try
			{
				// REPEAT on both axes tiles the bitmap across the layout instead of stretching it.
				drawable = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), backgroundimage_drawable));
				drawable.setTileModeX(Shader.TileMode.REPEAT);
				drawable.setTileModeY(Shader.TileMode.REPEAT);
				mainRelativeLayout.setBackground(drawable);
			}
			catch (OutOfMemoryError e)
			{
				// On OutOfMemoryError a collection is requested, the drawable is decoded again if
				// needed and applied once more. A second failure leaves the previous background.
				System.gc();
				try
				{
					if (drawable == null) {
						drawable = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), backgroundimage_drawable));
					}
					drawable.setTileModeX(Shader.TileMode.REPEAT);
					drawable.setTileModeY(Shader.TileMode.REPEAT);
					mainRelativeLayout.setBackground(drawable);
				}
				catch (OutOfMemoryError e2)
				{
					System.gc();
				}
			}
	}
	
	public void setBackgroundImageFromGallery() {
		try {
			_bitmap = null;
			InputStream photoRead;
			// A missing file throws FileNotFoundException, an IOException, which the outer catch
			// handles, so the background stays as it was.
			photoRead = context.openFileInput("speeddialbackground.sdp");
			// get image
			try
			{
				//open from internal
				// setup bitmap options
				BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
				bitmapOptions.inDither = false;
				bitmapOptions.inPurgeable = true;
				bitmapOptions.inInputShareable = true;
				// The first attempt decodes through a 128 KB buffer; the retry uses 16 KB.
				bitmapOptions.inTempStorage = new byte[128 * 1024];
				_bitmap = BitmapFactory.decodeStream(photoRead, null, bitmapOptions);
				photoRead.close();
				BitmapDrawable drawable = new BitmapDrawable(context.getResources(), _bitmap);
				// decodeStream returns null for data it cannot decode, and then the layout is not
				// changed.
				if(_bitmap!=null) {
					mainRelativeLayout.setBackground(drawable);
				}
				_bitmap = null;
			}
			catch (OutOfMemoryError e)
			{
				System.gc();
				try
				{
					// retry with a smaller temp buffer
					BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
					bitmapOptions.inDither = false;
					bitmapOptions.inPurgeable = true;
					bitmapOptions.inInputShareable = true;
					bitmapOptions.inTempStorage = new byte[16 * 1024];
					// The failed decode has already read part of the stream, so the file is closed
					// and reopened to decode it from the start.
					photoRead.close();
					photoRead = context.openFileInput("speeddialbackground.sdp");
					_bitmap = BitmapFactory.decodeStream(photoRead, null, bitmapOptions);
					photoRead.close();
					BitmapDrawable drawable = new BitmapDrawable(context.getResources(), _bitmap);
					if(_bitmap!=null) {
						mainRelativeLayout.setBackground(drawable);
					}
					_bitmap = null;
				}
				catch (OutOfMemoryError e2)
				{
					System.gc();
				}
			}

			photoRead.close();

		} catch (IOException e2) {
		}
		
	}

}
