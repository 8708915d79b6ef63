/*
 * Imports Speed Dial data from a folder on external storage or from a Google Drive folder, then
 * rebuilds the app's state and screen from it. importContacts opens a two-row chooser. Releasing a
 * finger inside a row sets the static IMPORT_TYPE and calls importContactsStart. Type 0 reads the
 * "SpeedDial" folder directly; type 1 checks for a network and hands off to GoogleAccountManager.
 * startImportContactsGDrive downloads each child of a Drive folder into ".SpeedDialTemp", counting
 * handled entries in static fields until importWhenAllHandled runs the same importContactsExecute
 * on that folder. importContactsExecute wipes current data, reads settings, group lists and
 * per-group files, then recomputes layout values and redraws.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.events.OpenFileCallback;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends SpeedDialActivity so the unqualified fields used here, such as density, groupIdList,
 * viewPager and the theme colors, come from there; dialogs, toasts and file access all go through
 * the Context passed in.
 */
public class ImportContacts extends SpeedDialActivity {
	
	/**
	 * Static so Drive callbacks and other instances reach the same alert; importContacts creates
	 * it, so it must run before importContactsStart or startImportContactsGDrive.
	 */
	static SpeedDialAlert speedDialAlert;
	/**
	 * 0 selects the external-storage folder and 1 selects Google Drive; the touch handler sets it,
	 * importContactsStart branches on it, and importContactsExecute uses it to pick the closing
	 * message.
	 */
	static int IMPORT_TYPE = 0;
	Context context;
	
	public ImportContacts(Context context) {
    	this.context = context;
    }
	
	public void importContacts() {
		
		// Reset before the chooser opens so an earlier Drive choice does not carry over.
		IMPORT_TYPE = 0;
		
		speedDialAlert = new SpeedDialAlert(context);
		
		selectImportType();
		
	}
	
	Dialog importDialog;
	
	public void selectImportType() {

		importDialog = new Dialog(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View menuView = inflater.inflate(R.layout.selectaccount, null);

		importDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		importDialog.setContentView(menuView);
		
		importDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		importDialog.getWindow().setWindowAnimations(0);

		// Dialog is three quarters of the display wide, e.g. 1080 px gives 540 + 270 = 810 px.
		importDialog.getWindow().setLayout(displayWidth / 2 + (displayWidth / 4), ViewGroup.LayoutParams.WRAP_CONTENT);

		importDialog.show();

		menuView.findViewById(R.id.scrollViewsselectaccount).setHorizontalFadingEdgeEnabled(false);
		menuView.findViewById(R.id.scrollViewsselectaccount).setHorizontalScrollBarEnabled(false);
		menuView.findViewById(R.id.scrollViewsselectaccount).setVerticalFadingEdgeEnabled(false);
		menuView.findViewById(R.id.scrollViewsselectaccount).setVerticalScrollBarEnabled(false);
		menuView.findViewById(R.id.scrollViewsselectaccount).setWillNotDraw(true);

		TextView selectAccountHeader = (TextView) menuView.findViewById(R.id.selectAccountHeader);
		LinearLayout selectAccountHeaderLayout = (LinearLayout) menuView.findViewById(R.id.selectAccountHeaderLayout);
		LinearLayout selectAccountHeaderDot = (LinearLayout) menuView.findViewById(R.id.selectAccountHeaderDot);
		ImageView selectAccountHeaderImage = (ImageView) menuView.findViewById(R.id.selectAccountHeaderImage);
		
		LinearLayout colorLayoutselectaccount = (LinearLayout) menuView.findViewById(R.id.colorLayoutselectaccount);
		// 45 dp converted to pixels, e.g. density 2 gives 90 px.
		int colorLayoutHeight = (int) (45 * density);
		Effects color = new Effects(context);
		color.addColorLayoutToMenu(colorLayoutselectaccount, colorLayoutHeight, 2);
		
		color.formatHeaders(selectAccountHeaderLayout, selectAccountHeaderDot, selectAccountHeader, selectAccountHeaderImage, R.drawable.importdatatouch, Language._import);
		
		LinearLayout linearLayoutselectaccount = (LinearLayout) menuView.findViewById(R.id.linearLayoutselectaccount);
		
		// The third argument becomes the row's index, which the touch handler later copies into
		// IMPORT_TYPE, so these values must match the branches in importContactsStart.
		addImportTypeElement(linearLayoutselectaccount, Language._usbstorage, 0);
		addImportTypeElement(linearLayoutselectaccount, "Google Drive", 1);
		
	}
	
	private void addImportTypeElement(LinearLayout linearLayoutselectaccount, String importType, int i) {
		LinearLayout allgoogleaccounts = new LinearLayout(context);

		linearLayoutselectaccount.addView(allgoogleaccounts, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(45 * density)));
		allgoogleaccounts.setOrientation(LinearLayout.HORIZONTAL);
		allgoogleaccounts.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		allgoogleaccounts.setBackgroundColor(menu_background_color);

		TextView importtext = new TextView(context);
		allgoogleaccounts.addView(importtext, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(45 * density)));
		importtext.setPadding((int)(10 * density), 0, (int)(5 * density), 0);
		importtext.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		importtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		importtext.setTypeface(menuFont);
		importtext.setTextColor(menu_text_color);
		
		if (i == 0) {
			importtext.setText(importType);
		}
		else {
			importtext.setText(importType);
		}

		// The row index also selects the highlight color from touchColorList.
		if (i == 0) {
			playtouchevent(allgoogleaccounts, importtext, i, touchColorList[0]);
		}
		
		if (i == 1) {
			playtouchevent(allgoogleaccounts, importtext, i, touchColorList[1]);
		}

	}
	
	/**
	 * Gives a row pressed and released colors and starts the import only when the finger is lifted
	 * inside the row.
	 */
	private void playtouchevent(final LinearLayout allgoogleaccounts, final TextView importtext, final int i, final int touchcolor) {

		allgoogleaccounts.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent ev) {

				final int action = ev.getAction();

				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// Clears any drawable first so the solid highlight color below is what shows.
					allgoogleaccounts.setBackground(null);

					// When menuLeftColors is "1" each row uses its own color; otherwise the
					// theme's touch color, stored as a decimal string, is parsed.
					if (menuLeftColors.equals("1")) {
						allgoogleaccounts.setBackgroundColor(touchcolor);
					} else {
						allgoogleaccounts.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
					}

					importtext.setTextColor(menu_text_touch_color);
					break;
				case MotionEvent.ACTION_UP:

					// Raw Y is a screen coordinate, so it is compared with the row's on-screen top
					// and bottom; with top 400 and height 90, a release at 450 starts the import
					// and one at 500 only restores colors.
					moveY = (int) ev.getRawY();

					int[] contactsTextLocation = new int[2];
					view.getLocationOnScreen(contactsTextLocation);

					// Set before the bounds check so importContactsStart reads the row that was
					// touched.
					IMPORT_TYPE = i;
					
					if (contactsTextLocation[1] <= moveY && moveY <= contactsTextLocation[1] + view.getHeight()) {
						// The chooser is dismissed before the import starts.
						importDialog.dismiss();
						importContactsStart();
					}
					

					// Colors are restored after every release, whether or not the import started.
					allgoogleaccounts.setBackgroundColor(menu_background_color);

					importtext.setTextColor(menu_text_color);
					break;
				case MotionEvent.ACTION_MOVE:

					moveY = (int) ev.getRawY();

					int[] contactsTextLocation2 = new int[2];
					view.getLocationOnScreen(contactsTextLocation2);

					// While the finger stays inside, the highlight stays; once it leaves, the row
					// reverts to normal colors.
					if (contactsTextLocation2[1] <= moveY && moveY <= contactsTextLocation2[1] + view.getHeight()) {

					} else {
						allgoogleaccounts.setBackgroundColor(menu_background_color);

						importtext.setTextColor(menu_text_color);
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					allgoogleaccounts.setBackgroundColor(menu_background_color);

					importtext.setTextColor(menu_text_color);
					break;
				}

				// Returning true consumes the down event, which is what keeps MOVE and UP events
				// coming to this listener.
				return true;
			}
		});
	}
	
	public void importContactsStart() {
		
		if (IMPORT_TYPE == 0) {
			// The wait alert is shown first and the work is posted 100 ms later on this thread's
			// Handler, which gives the alert a chance to appear before the synchronous import
			// occupies the thread.
			speedDialAlert.speedDialPleaseWait();
			
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// The path is relative to the external storage root.
					importContactsExecute("SpeedDial");

					speedDialAlert.speedDialPleaseWaitCancel();
					
					try {

						// Widgets are reconfigured after the import; any exception is swallowed so
						// the imported data stays in place.
						SpeedDialProWidget1x1Configure speedDialWidget1x1Configure = new SpeedDialProWidget1x1Configure(context);
						speedDialWidget1x1Configure.speedDialProWidgetConfigure();

						DialPadWidget4x1Configure dialpadWidgetConfigure = new DialPadWidget4x1Configure(context);
						dialpadWidgetConfigure.dialPadWidget4x1Configure();

					} catch (Exception e) {

					}
				}
			}, 100);
			
		}
		
		if (IMPORT_TYPE == 1) {

			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A null result means no active network; only its presence is tested, not whether it
			// is connected.
			NetworkInfo info = connectivity.getActiveNetworkInfo();

			if (info != null) {
				
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						
						speedDialAlert.speedDialPleaseWait();
						
						GoogleAccountManager googleAccountManager = new GoogleAccountManager(context);
						// Start google drive import
						googleAccountManager.getGoogleAccounts(IMPORT);
					}
					
				}, 100);
				
				
			} else {
				speedDialAlert.speedDialOkAlert("No internet connection found\nConnect to internet");
			}
			
		}
		
		
	}
	
	/**
	 * Lists every child of the given Drive folder, downloads each readable file into
	 * ".SpeedDialTemp", and imports once all entries are handled.
	 */
	public void startImportContactsGDrive(final DriveFolder driveFolder) {
		 // A query built with no filters, so every child of the folder is returned.
		 final Query query = new Query.Builder().build();
		 // Listeners are registered with speedDialActivity, so they are tied to that activity's
		 // lifecycle.
		 gDriveClient.queryChildren(driveFolder, query).addOnSuccessListener(speedDialActivity, new OnSuccessListener<MetadataBuffer>() {
				@Override
			    public void onSuccess(final MetadataBuffer buffer) {
					
					
					
					if (buffer != null && buffer.getCount() > 0) {
						// Besides emptying the temp folder, this sets the static sdCard that the
						// download callbacks below use to build their target path.
						deleteTempFolder();
						
						// Each entry's share of the progress, e.g. 3 entries give 33.33 each.
						procent = (double) 100.0f / buffer.getCount();
						fileCount = 0;
						currentProcent = 0.0d;
						
						// One share is added before any download, so with 3 entries the text reads
						// 33.33, 66.67 and 100, and the fourth step (133.33) is clamped to 100
						// below.
						currentProcent += procent;
						
						speedDialAlert.updatePleaseWaitText(Language._wait + String.format("%.2f", currentProcent) + "%");
						
						for (final Metadata metadata : buffer) {

							fileName = metadata.getTitle().toString();
							
							if (fileName.contains(".sdp")) {
								fileType = "image/png";
							}
							else {
								fileType = "text/plain";
							}
							
							// Folders and entries with invalid metadata are not downloaded but are
							// still counted in the else branch, so the completion count can still
							// be reached.
							if (!metadata.isFolder() && metadata.isDataValid()) {
								DriveFile file = metadata.getDriveId().asDriveFile();
								// openFile is asynchronous; every callback path, success or error,
								// increments fileCount and checks for completion.
								gDriveClient.openFile(file, DriveFile.MODE_READ_ONLY, new OpenFileCallback() {
							        @Override
							        public void onContents(@NonNull DriveContents contents) {
							        	fileCount++;
							        	
							        	// Re-read from the captured metadata because the static
							        	// fileName may have been overwritten by later loop
							        	// iterations before this callback runs.
							        	fileName = metadata.getTitle().toString();
							        	
							        	if (!metadata.isFolder() && metadata.isDataValid()) {
							        		
							        		InputStream in = contents.getInputStream();
							        		
											FileOutputStream out = null;
											try {
												// The temp folder sits under the static sdCard set
												// by deleteTempFolder.
												File tempDir = new File(sdCard.getAbsolutePath() + "/" + ".SpeedDialTemp");
												File target = new File(tempDir, fileName);
												// Only targets whose canonical path stays inside the
												// temp folder are written, so a title such as "../x"
												// is skipped, though still counted.
												if (target.getCanonicalPath().startsWith(tempDir.getCanonicalPath() + File.separator)) {
													out = new FileOutputStream(target);
													copyFile(in, out);
													out.flush();
													out.close();
												}
												// The input stream is closed whether or not a file
												// was written.
												in.close();
											} catch (Exception e) {
												// On any failure both streams are closed quietly and
												// the entry still counts toward completion.
												try {
													if (out != null) {
														out.close();
													}
												} catch (IOException e2) {
												}
												try {
													in.close();
												} catch (IOException e2) {
												}

											}
											
							        	}
							        	
							        	currentProcent += procent;
										if (currentProcent > 100.0) {
											currentProcent = 100.0d;
										}
										
										speedDialAlert.updatePleaseWaitText(Language._wait + String.format("%.2f", currentProcent) + "%");
							        	
										// Each handled entry checks whether it was the last one.
										importWhenAllHandled(buffer);
										
							        }

							        @Override
							        public void onProgress(long bytesDownloaded, long bytesExpected) {
							          
							        }

							        @Override
							        public void onError(@NonNull Exception e) {
							        	// A failed open is counted too, so one bad file does not
							        	// stall the import.
							        	fileCount++;
										importWhenAllHandled(buffer);
							          
							        }
							      });
							}
							else {
								fileCount++;
								
								currentProcent += procent;
								if (currentProcent > 100.0) {
									currentProcent = 100.0d;
								}
								
								speedDialAlert.updatePleaseWaitText(Language._wait + String.format("%.2f", currentProcent) + "%");
								
								importWhenAllHandled(buffer);
							}
							
						 }
						} else {
						 
							// With an empty listing the buffer is released here, because
							// importWhenAllHandled never runs.
							if (buffer != null) {
								buffer.release();
							}
							speedDialAlert.speedDialPleaseWaitCancel();
							speedDialAlert.speedDialOkAlert("Speed Dial data not found.");
						 
						}
						
						
						
						
			    }
			
		 
		}).addOnFailureListener(speedDialActivity, new OnFailureListener() {
				@Override
				public void onFailure(@NonNull Exception e) {
					 
					speedDialAlert.speedDialPleaseWaitCancel();
					speedDialAlert.speedDialOkAlert("Something went wrong. Try again.");
					finish();
				}
		      });
		
	}
	
	/**
	 * Static state shared by the Drive callbacks: the current title, the per-entry share, the
	 * running percentage and the handled-entry count.
	 */
	static String fileName;
	static MetadataBuffer metaDataBuffer;
	static String fileType;
	static DriveId mFileDriveId;
	static double procent;
	static double currentProcent;
	/**
	 * Compared with the listing size in importWhenAllHandled; reset to 0 only when a non-empty
	 * listing arrives.
	 */
	static int fileCount;
	
	/**
	 * Set by deleteTempFolder; importContactsExecute uses its own local variable of the same name
	 * instead.
	 */
	static File sdCard = null;
	
	/** Once every entry of the listing has been handled, imports the downloaded files and cleans up. */
	private void importWhenAllHandled(MetadataBuffer buffer) {
		// Equality makes this run once, when the N-th of N entries is handled, whatever order the
		// callbacks arrive in; the buffer is released only then, after all metadata reads are
		// done.
		if (fileCount == buffer.getCount()) {
			// The relative folder name matches the one the downloads were written to.
			importContactsExecute(".SpeedDialTemp");
			deleteTempFolder();
			speedDialAlert.speedDialPleaseWaitCancel();
			buffer.release();
		}
	}

	/**
	 * Sets the static sdCard, creates ".SpeedDialTemp" if missing, and deletes each of its direct
	 * children with File.delete, which does not remove a non-empty subfolder.
	 */
	public void deleteTempFolder() {
		
		sdCard = Environment.getExternalStorageDirectory();
		
		// Either a missing or an unwritable storage root shows the same toast, and nothing is
		// deleted.
		if (sdCard == null) {
			Toast.makeText(context, "The SD Card is unmounted", Toast.LENGTH_SHORT).show();
		}
		if (sdCard != null && !sdCard.canWrite()) {
			Toast.makeText(context, "The SD Card is unmounted", Toast.LENGTH_SHORT).show();
		}
		
		boolean canWriteSdCard = false;
		
		if (sdCard != null && sdCard.canWrite()) {
			canWriteSdCard = true;
		}

		if (canWriteSdCard == true) {
			int i = 0;
			File dir = new File(sdCard.getAbsolutePath() + "/" + ".SpeedDialTemp");
	        dir.mkdirs();
	        if (dir.isDirectory())
	        {
	            String[] children = dir.list();
	            for (i = 0; i < children.length; i++) {
	                new File(dir, children[i]).delete();
	            }
	        }
		}

	}
    
    /**
     * Copies in 1024-byte chunks until read returns -1; neither stream is closed here, so callers
     * must close them.
     */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
          out.write(buffer, 0, read);
        }
    }
	
	/**
	 * SD_path is a folder name relative to the external storage root, such as "SpeedDial" or
	 * ".SpeedDialTemp".
	 */
	public void importContactsExecute(String SD_path) {
		
		File sdCard = Environment.getExternalStorageDirectory();
		
		if (sdCard == null) {
			Toast.makeText(context, "The SD Card is unmounted", Toast.LENGTH_SHORT).show();
		}
		if (sdCard != null && !sdCard.canRead()) {
			Toast.makeText(context, "The SD Card is unmounted", Toast.LENGTH_SHORT).show();
		}
		
		boolean canWriteSdCard = false;
		boolean importOK = false;
		
		// Despite its name, this flag records whether the storage root is readable.
		if (sdCard != null && sdCard.canRead()) {
			canWriteSdCard = true;
		}

		if (canWriteSdCard == true) {
			
			// The folder is created only when storage is writable; reading can still proceed
			// without that.
			if (sdCard.canWrite()) {
				new File(sdCard.getAbsolutePath() + "/" + SD_path).mkdirs();
			}

			// SpeedDialSettings.dat is the only file whose readability decides whether the import
			// goes ahead.
			File ellenorzo = new File(sdCard.getAbsolutePath() + "/" + SD_path + "/" + "SpeedDialSettings.dat");

			if (ellenorzo.canRead() == false) {
				Toast.makeText(context, "Exported data not found", Toast.LENGTH_SHORT).show();
			} else {

				importOK = true;

			}
		}

		if (importOK == true) {
			
			File file1 = new File(sdCard.getAbsolutePath() + File.separator + SD_path + File.separator + "TotalContactsList.dat");
			
			// When TotalContactsList.dat is absent, Migrate2 is run on the folder, given with a
			// trailing separator, before anything is read.
			if (!file1.canRead()) {
				new Migrate2(context).migrate(sdCard.getAbsolutePath() + File.separator + SD_path + File.separator);
			}
			
			// Pages are removed before their backing files are deleted.
			viewPager.removeAllViews();
			System.gc();
			// Delete ALL files Speeddial
			SpeedDialReset speedDialReset = new SpeedDialReset(context);

			// Uses the current lists before they are replaced; each group's file count comes from
			// totalContactsList at the same index, so the two lists must be the same length.
			for (int i = 0; i < groupIdList.size(); i++) {
				speedDialReset.deleteGroupFiles(groupIdList.get(i), Integer.parseInt(totalContactsList.get(i)));
			}
			speedDialReset.deletenonGroupFiles(true);
		
			// A default single "Friends" group with zero contacts is written to internal storage
			// first; importNonGroupFiles then overwrites these lists with the exported ones.
			groupIdList = new ArrayList<String>();
			groupOrderList = new ArrayList<String>();
			totalContactsList = new ArrayList<String>();

			totalContactsList.add(Integer.toString(0));
			groupOrderList.add("Friends");
			groupIdList.add(groupPREFIX + "1");
			
			ContactsKiir contactsKiir = new ContactsKiir(context);
			contactsKiir.groupDataListkiir(totalContactsList, new File(context.getFilesDir() + File.separator + "TotalContactsList.dat"));
			contactsKiir.groupDataListkiir(groupOrderList, new File(context.getFilesDir() + File.separator + "GroupOrderList.dat"));
			contactsKiir.groupDataListkiir(groupIdList, new File(context.getFilesDir() + File.separator + "GroupIdList.dat"));

			importNonGroupFiles(sdCard, SD_path);

			// The lists iterated here are the ones importNonGroupFiles just read from the export.
			for (int i = 0; i < groupIdList.size(); i++) {
				importGroupsFromSdCard(groupIdList.get(i), Integer.parseInt(totalContactsList.get(i)), sdCard, SD_path);
			}
			
			// Layout values are recomputed from the imported settings before colors are
			// initialized and the grid is redrawn.
			setDefValues();
			
			Effects initializecolors = new Effects(context);
			initializecolors.initialize();
			
			new SpeedDialKirajzol(context).speeddialkirajzol();
			
			pageSlider.notifyDataSetChanged();
			
			// The first imported group becomes the active one.
			new GroupAktival(context).groupAktivalUjrarajzolaskor(groupIdList.get(0));
			activeGROUP = groupIdList.get(0);

			isMenu = false;
			
			// The menu may already be detached; any exception from removing it is ignored.
			try {
				mainRelativeLayout.removeView(speedDialMenuMainLayout);
			} catch (Exception e) {

			}

			speedDialMenuMainLayout = null;

			setStatusBarColor(context, Integer.parseInt(background_color), background);
			
			// The storage path ends with a toast, while the Drive path ends with an alert.
			if (IMPORT_TYPE == 0) {
				Toast.makeText(context, Language._imported, Toast.LENGTH_SHORT).show();
			}
			else {
				speedDialAlert.speedDialOkAlert("Speed Dial data imported.\nIf the import did not work properly then import again and it should solve the problem.");
			}
			
		}

	}
	
	/**
	 * Applies the imported settings to the window, orientation, grid geometry, background and menu
	 * colors.
	 */
	private void setDefValues() {
		
		if (full_screen.equals("1")) {
			((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		} else {
			((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		// AUTO ROTATE
		if (auto_rotate.equals("1")) {
			((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}

		// SCREEN ORIENTATION
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape widens the grid, e.g. 4 columns become (int) 7.108 = 7.
			totalcolumns_draw = (int) (totalcolumns * 1.777d);
		}
		else {
			totalcolumns_draw = totalcolumns;
		}
		
		// gridwidth is used below, so the grid size must be computed first.
		gridSizeInit();
		
		// image_size "30" gives no padding, "0" and "1" give half the cell, and any other value
		// divides the cell, e.g. gridwidth 200 and "4" give 50.
		if (!image_size.equals("0") && !image_size.equals("30") && !image_size.equals("1")) {
			imageviewpadding = gridwidth / Integer.parseInt(image_size);
		}
		
		if (image_size.equals("30")) {
			imageviewpadding = 0;
		}
		
		if (image_size.equals("0")) {
			imageviewpadding = gridwidth / 2;
		}
		
		if (image_size.equals("1")) {
			imageviewpadding = gridwidth / 2;
		}
		
		if (show_bottom_menu.equals("1")) {
			mainMenuIconWidth = (int) (60 * density);
		}
		else {
			mainMenuIconWidth = 0;
		}

		if (show_groups.equals("1")) {
			int groupShow = (int) (Integer.parseInt(group_height) * density);
			// With group_height "40", density 2, grid_space 6, the bottom menu shown and the ad, this
			// is 80 + (int) (12 / 1.5) + 120 + ProOnly.adHeight pixels, as at start.
			extraHeight = (groupShow + (int)((grid_space * density) / 1.5d) + mainMenuIconWidth + ProOnly.adHeight);
		}
		else {
			extraHeight = mainMenuIconWidth + ProOnly.adHeight;
		}
		
		// E.g. gridwidth 200 and padding 50 give an image width of 148.
		imagewidth = gridwidth - (imageviewpadding) - 2;
		
		// E.g. gridwidth 200 and frame_radius "25" give 200 / 100 = 2.
		radius = gridwidth / (125 - Integer.parseInt(frame_radius));
		
		mainRelativeLayout.setBackgroundColor(Integer.parseInt(background_color));
		
		if (background.equals(IMAGE)) {
			Effects background = new Effects(context);
			background.backgroundImagesToList();
			BackgroundImage backgroundImage = new BackgroundImage(context);
			backgroundImage.setBackgroundImage();
		}
		
		//initialize colors
		divider_color = Integer.parseInt(menuDividerColor);
		// Theme colors are stored as decimal strings and parsed here.
		menu_background_color = Integer.parseInt(menuThemeColor);
		menu_text_color = Integer.parseInt(menuThemeTextColor);
		
		menu_text_touch_color = Color.WHITE;
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.leftMargin = 0;
		// Outside full screen the pager is pushed below the status bar.
		if (full_screen.equals("1")) {
			params.topMargin = 0;
		} else {
			params.topMargin = statusBarHeight;
		}
		viewPager.setLayoutParams(params);
		
	}
	
	/**
	 * Reads the exported settings, reloads language data, then reads the three group lists and
	 * writes them to internal storage.
	 */
	public void importNonGroupFiles(File sdCard, String SD_path) {
		
		SpeedDialBeallitasok beallitasok = new SpeedDialBeallitasok(context);
		beallitasok.speedDialBeallitasokBeolvas(new File(sdCard.getAbsolutePath() + "/" + SD_path + "/" + "SpeedDialSettings.dat"));
		beallitasok.speedDialBeallitasokKiir();
		
		// Arrays are sized from totallanguage before the Language calls below fill them.
		Language.languagelist = new String[Language.totallanguage];
		Language.nyelveklist = new String[Language.totallanguage];
		Language.languagefiles = new int[Language.totallanguage];
		
		noImageList = new int[totallnoimage];
		backgroundImageList = new int[totallbackgrounds];
		
		// Six entries are filled, so totallnoimage must be at least 6.
		noImageList[0] = R.drawable.empty1;
		noImageList[1] = R.drawable.empty2;
		noImageList[2] = R.drawable.empty3;
		noImageList[3] = R.drawable.empty4;
		noImageList[4] = R.drawable.empty5;
		noImageList[5] = R.drawable.empty6;
		
		Language setLanguage = new Language();
		setLanguage.nyelveklistaba(context, mPrefs);
		setLanguage.nyelvekfilebolistaba(context);
		
		setLanguage.languageRead(context, Language.language);
		
		groupIdList = new ArrayList<String>();
		groupOrderList = new ArrayList<String>();
		totalContactsList = new ArrayList<String>();

		ContactsBeolvas contactsBeolvas = new ContactsBeolvas(context);
		// Only TotalContactsList.dat is read with the flag set to true.
		groupIdList = contactsBeolvas.speedDialContactsListsBeolvas(new File(sdCard.getAbsolutePath() + "/" + SD_path + "/" + "GroupIdList.dat"), false);
		groupOrderList = contactsBeolvas.speedDialContactsListsBeolvas(new File(sdCard.getAbsolutePath() + "/" + SD_path + "/" + "GroupOrderList.dat"), false);
		totalContactsList = contactsBeolvas.speedDialContactsListsBeolvas(new File(sdCard.getAbsolutePath() + "/" + SD_path + "/" + "TotalContactsList.dat"), true);
		
		// Needs at least one group id in the export.
		activeGROUP = groupIdList.get(0);
		
		ContactsKiir contactsKiir = new ContactsKiir(context);
		// Overwrites the default lists that importContactsExecute wrote just before.
		contactsKiir.groupDataListkiir(totalContactsList, new File(context.getFilesDir() + File.separator + "TotalContactsList.dat"));
		contactsKiir.groupDataListkiir(groupOrderList, new File(context.getFilesDir() + File.separator + "GroupOrderList.dat"));
		contactsKiir.groupDataListkiir(groupIdList, new File(context.getFilesDir() + File.separator + "GroupIdList.dat"));
		
	}
	
	/**
	 * Rebuilds one group: sizes placeholder lists, reads the names, remembers and numbers files,
	 * writes each one whose source is readable, then copies each contact's image.
	 */
	public void importGroupsFromSdCard(String GroupId, int allcontacttmp, File sdCard, String SD_path) {
		callList = new ArrayList<List<String>>();
		List<String> numberlisttmp;

		// allcontacttmp rows, each holding totalpossiblenumbers entries set to "-1", so every
		// contact has a full-length number list before the read.
		for (int i = 0; i < allcontacttmp; i++) {
			numberlisttmp = new ArrayList<String>();

			for (int j = 0; j < totalpossiblenumbers; j++) {
				numberlisttmp.add("-1");
			}

			callList.add(numberlisttmp);
		}
		
		// Create empty lists (rememberlist and namelist)
		rememberlist = new ArrayList<String>();
		namelist = new ArrayList<String>();

		for (int i = 0; i < allcontacttmp; i++) {
			// Each contact starts with "0" placeholders in both lists.
			rememberlist.add("0");
			namelist.add("0");
		}
		
		ContactsBeolvas contactsBeolvas = new ContactsBeolvas(context);
		contactsBeolvas.contactsNamesBeolvas(new File(sdCard.getAbsolutePath() + "/" + SD_path + "/" + GroupId + "Names.dat"));
		contactsBeolvas.contactsRemembersBeolvas(new File(sdCard.getAbsolutePath() + "/" + SD_path + "/" + GroupId + "Remembers.dat"));
		contactsBeolvas.contactsNumbersBeolvas(new File(sdCard.getAbsolutePath() + "/" + SD_path + "/" + GroupId + "Numbers.dat"));
		
		ContactsKiir contactsKiir = new ContactsKiir(context);
		
		File file = new File(sdCard.getAbsolutePath() + "/" + SD_path + "/" + GroupId + "Names.dat");
		// Each kind of data is written only when its source file is readable.
		if (file.canRead()) {
			contactsKiir.contactsNamesKiir(GroupId, allcontacttmp);
		}
		
		file = new File(sdCard.getAbsolutePath() + "/" + SD_path + "/" + GroupId + "Numbers.dat");
		if (file.canRead()) {
			contactsKiir.contactsNumbersKiir(GroupId, allcontacttmp);
		}
		
		file = new File(sdCard.getAbsolutePath() + "/" + SD_path + "/" + GroupId + "Remembers.dat");
		if (file.canRead()) {
			contactsKiir.contactsRemembersKiir(GroupId, allcontacttmp);
		}
		
		for (int i = 0; i < allcontacttmp; i++) {
			// Image files are named by contact index followed by group id, e.g. contact 2 of group
			// "g1" is "2g1.sdp".
			file = new File(sdCard.getAbsolutePath() + "/" + SD_path + "/" + Integer.toString(i) + GroupId + ".sdp");
			if (file.canRead()) {
				try {
					Bitmap bitmap = BitmapFactory.decodeFile(sdCard.getAbsolutePath() + "/" + SD_path + "/" + Integer.toString(i) + GroupId + ".sdp");
					// Files that do not decode as an image are skipped.
					if (bitmap == null) {
						continue;
					}
					FileOutputStream fileOutPutStream = context.openFileOutput(Integer.toString(i) + GroupId + ".sdp", Context.MODE_PRIVATE);
					
					try {
						// Re-encodes as PNG into private app storage; on running out of memory it
						// collects garbage, reopens the file and retries once, and a second
						// failure gives up on that image.
						bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutPutStream);
					} catch (OutOfMemoryError e) {
						System.gc();
						try {
							fileOutPutStream.close();
							fileOutPutStream = context.openFileOutput(Integer.toString(i) + GroupId + ".sdp", Context.MODE_PRIVATE);
							bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutPutStream);
						} catch (OutOfMemoryError e2) {
							System.gc();
						}
					}

					// Closed on both the normal and the retry path; any other exception skips only
					// this image.
					fileOutPutStream.close();
					
				} catch (Exception e) {

				}
			}
		}
		
	}
	
}
