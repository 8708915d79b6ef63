/*
 * Exports the app's private files, either by copying them into a "SpeedDial" folder on external
 * storage or by uploading them one by one to a Google Drive folder. A chooser dialog with two rows
 * sets the static EXPORT_TYPE. A release inside a row calls exportContactsStart, which either runs
 * the local copy after 100 ms or, if a network is active, passes EXPORT to GoogleAccountManager.
 * The Drive upload is a chain. startExportContactsGDrive uploads the first file, and each success
 * calls continueUpload, which moves the shared static fileCount, fileName, fileType and
 * currentProcent on to the next file. Because all state is static, only one export can run at a
 * time.
 */
package com.oblaren.jozsefcsiza;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unqualified names such as displayWidth, density, the menu colors, gDriveClient and
 * speedDialActivity resolve through the SpeedDialActivity superclass.
 */
public class ExportContacts extends SpeedDialActivity{

	/**
	 * Static, so each new instance replaces the context that every later step uses.
	 */
	static Context context;
	static SpeedDialAlert speedDialAlert;
	static String fileName;
	/**
	 * Names read from the app's internal files directory, indexed by fileCount while the Drive
	 * chain runs.
	 */
	static String[] fileNameList;
	static int fileCount;
	/**
	 * Progress share of one file, for example 100/8 = 12.5 when eight files are exported.
	 */
	static double procent;
	static double currentProcent;
	static String fileType;
	/**
	 * 0 means external storage and 1 means Google Drive, matching the type passed to each chooser
	 * row.
	 */
	static int EXPORT_TYPE;
	static Dialog exportDialog;
	
	public ExportContacts(Context c){
		context = c;
	}

	public void exportContacts(){	
		// Reset before the chooser opens, so a stale value from an earlier export cannot carry
		// over.
		EXPORT_TYPE = 0;
		speedDialAlert = new SpeedDialAlert(context);
        selectExportType();
	}
	
	public void selectExportType(){
		//inflate layout selectaccount.xml
		exportDialog = new Dialog(context);
		LayoutInflater selectbox_inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View selectbox_layout = selectbox_inflater.inflate(R.layout.selectaccount, null);
		
		//request a custom dialog window
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        exportDialog.setContentView(selectbox_layout);
        exportDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exportDialog.getWindow().setWindowAnimations(0);//disable animations
        // The dialog is three quarters of the screen wide, for example 1080 px gives 540 + 270 =
        // 810 px.
        exportDialog.getWindow().setLayout(displayWidth/2 + displayWidth/4, WindowManager.LayoutParams.WRAP_CONTENT);
        exportDialog.show();
        
        selectbox_layout.findViewById(R.id.scrollViewsselectaccount).setHorizontalFadingEdgeEnabled(false);
        selectbox_layout.findViewById(R.id.scrollViewsselectaccount).setHorizontalScrollBarEnabled(false);
        selectbox_layout.findViewById(R.id.scrollViewsselectaccount).setVerticalFadingEdgeEnabled(false);
        selectbox_layout.findViewById(R.id.scrollViewsselectaccount).setVerticalScrollBarEnabled(false);
        // With fading edges and scrollbars off and setWillNotDraw set, the scroll view draws
        // nothing of its own beyond its children.
        selectbox_layout.findViewById(R.id.scrollViewsselectaccount).setWillNotDraw(true);
        
        TextView header_text_view = (TextView) selectbox_layout.findViewById(R.id.selectAccountHeader);
		LinearLayout header_layout = (LinearLayout) selectbox_layout.findViewById(R.id.selectAccountHeaderLayout);
		LinearLayout dot_layout = (LinearLayout) selectbox_layout.findViewById(R.id.selectAccountHeaderDot);
		ImageView add_edit_menu_image_view = (ImageView) selectbox_layout.findViewById(R.id.selectAccountHeaderImage);
		LinearLayout color_layout = (LinearLayout) selectbox_layout.findViewById(R.id.colorLayoutselectaccount);
		int bar_height = (int) (45f*density);
		
		Effects colorBar = new Effects(context);
		colorBar.addColorLayoutToMenu(color_layout, bar_height, 2);
		colorBar.formatHeaders(header_layout, dot_layout, header_text_view, add_edit_menu_image_view, R.drawable.exportdatatouch, Language._export);
		
		//get the linear layout for iniside
		LinearLayout select_account_box_layout = (LinearLayout)selectbox_layout.findViewById(R.id.linearLayoutselectaccount);
		
		// The integer passed here becomes EXPORT_TYPE on release, so row order and type numbers
		// must stay in step with exportContactsStart.
		addExportTypeElement(select_account_box_layout, Language._usbstorage, 0);
		addExportTypeElement(select_account_box_layout, "Google Drive", 1);
	}
	
	//add new export type row to linear layout
    private void addExportTypeElement(LinearLayout ly, String name, final int type){
    	LinearLayout row = new LinearLayout(context);
		// The row height is 45 dp converted to pixels, for example density 2.0 gives 90 px.
		ly.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(45f*density)));
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		row.setBackgroundColor(menu_background_color);
		
		final TextView text = new TextView(context);
		row.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(45f*density)));
		text.setPadding((int)(10f*density),0,(int)(5f*density),0);
		text.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		text.setTypeface(menuFont);
		text.setTextColor(menu_text_color);
		
		//show the name of the export type
		if(type == 0){
			text.setText(name);
		}else{
			text.setText(name);
		}
		
		// The type picks this row's touch color from touchColorList. A type other than 0 or 1 gets
		// no listener, so its row would not react.
		if(type == 0)playtouchevent(row, text, type, touchColorList[0]);
		if(type == 1)playtouchevent(row, text, type, touchColorList[1]);
		
	}

	//touch effect of buttons inside menu
    private void playtouchevent(final LinearLayout lay, final TextView tex, final int pos, final int touchColor) {

		lay.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN: {	
					lay.setBackground(null);
					// When menuLeftColors is "1", each row uses its own touch color. Otherwise the
					// theme touch color string is parsed as an integer color.
					if(menuLeftColors.equals("1")){
						lay.setBackgroundColor(touchColor);
					}else{
						lay.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
					}	
					tex.setTextColor(menu_text_touch_color);	
					break;
				}
				
				// Only the vertical position is checked. Dragging above or below the row restores
				// its normal colors, but the listener keeps receiving events.
				case MotionEvent.ACTION_MOVE:{
					moveY = (int)event.getRawY();
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					
					if(location[1] > moveY || moveY > location[1] + v.getHeight()){
						lay.setBackgroundColor(menu_background_color);
						tex.setTextColor(menu_text_color);
					}
						
					break;
				}
				
				case MotionEvent.ACTION_UP: {
					moveY = (int)event.getRawY();
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					
					// EXPORT_TYPE is set even when the finger is released outside the row, but the
					// export only starts on a release inside it. For example, a row with top 400
					// and height 90 accepts raw Y values from 400 to 490.
					EXPORT_TYPE = pos;
					
					if(location[1] <= moveY && moveY <= location[1] + v.getHeight()){
						exportDialog.dismiss();
						exportContactsStart();
					}
					
					lay.setBackgroundColor(menu_background_color);
					tex.setTextColor(menu_text_color);
					break;
				}
				
				case MotionEvent.ACTION_CANCEL:	{		
					lay.setBackgroundColor(menu_background_color);
					tex.setTextColor(menu_text_color);
					break;
				}
				
				}
				// Returning true consumes ACTION_DOWN, which is what makes the row receive the
				// following MOVE, UP and CANCEL events.
				return true;
			}
		});
	}
    
    public void exportContactsStart(){
		if(EXPORT_TYPE == 0){
			startExportContactsUsbStorage();
			setStatusBarColor(context, Integer.parseInt(background_color), background);
		}
		if(EXPORT_TYPE == 1){
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    	    if(info!=null){	
    	    	// The Handler is bound to the current thread's looper, so the runnable runs there
    	    	// 100 ms after the touch handling returns.
    	    	Handler handler = new Handler();
	    		handler.postDelayed(new Runnable(){				
	    			@Override
	    			public void run(){	
	    				speedDialAlert.speedDialPleaseWait();
	    			
	    				GoogleAccountManager mGoogleAccountManager = new GoogleAccountManager(context);
	    				mGoogleAccountManager.getGoogleAccounts(EXPORT);
	    				setStatusBarColor(context, Integer.parseInt(background_color), background);
	    			}
				}, 100);
    	    }else{
    	    	// A null active network means there is no default network, so the account lookup
    	    	// is never started.
    	    	speedDialAlert.speedDialOkAlert("No internet connection found\nConnect to the internet");
    	    }
		}
	}
    
    /** called for exporting contacts */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in chunks of up to 1024 bytes. Only the bytes actually read are written, so the
        // last partial chunk is not padded. Neither stream is closed here, so callers own closing
        // them.
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
          out.write(buffer, 0, read);
        }
    }
	
	
    /** called for exporting contacts */
	public void startExportContactsUsbStorage(){	
		Handler handler = new Handler();
		handler.postDelayed(new Runnable(){				
			@Override
			public void run(){		
				// The copy runs synchronously between showing and cancelling the wait dialog. A
				// failure while cancelling is ignored so the menu cleanup still runs.
				speedDialAlert.speedDialPleaseWait();
				exportContactsUsbStorage();
				try{speedDialAlert.speedDialPleaseWaitCancel();}catch(Exception e){}
				//clear screen menu
				try{
	    			// Clearing the menu sets the flag, removes the layout and drops the reference.
	    			// Each step is guarded so one failure does not skip the others.
	    			SpeedDialActivity.isMenu = false;
	    			try{SpeedDialActivity.mainRelativeLayout.removeView(speedDialMenuMainLayout);}catch(Exception e){}
	    			SpeedDialActivity.speedDialMenuMainLayout = null;
	    		}catch(Exception e){}
			}
		}, 100);		
	}
	
    /** called for exporting contacts */
    public void exportContactsUsbStorage(){     
		File mainFolder;
		//first file to store, so delete the old ones
		boolean firstFile = true;
		boolean extStorageAvailable = false;
		
		//which storage to use
		mainFolder = Environment.getExternalStorageDirectory();
		// Both a missing directory and a non-writable one show the same toast, and in either case
		// nothing is copied.
		if(mainFolder == null) Toast.makeText(context, "The SD Card is unmounted", Toast.LENGTH_SHORT).show();
		else if(!mainFolder.canWrite()) Toast.makeText(context, "The SD Card is unmounted", Toast.LENGTH_SHORT).show();		
		if(mainFolder != null){
			extStorageAvailable = mainFolder.canWrite();
		}
		//set copy folder
		if(extStorageAvailable){
			File folder = new File(mainFolder.getAbsolutePath()+"/SpeedDial");
			// Creates the SpeedDial folder and any missing parents. It has no effect if the folder
			// already exists.
			folder.mkdirs();
			
			//delete files if already exist
			firstFile = true;
			
			// firstFile is always true here, so every existing entry in SpeedDial is deleted
			// before copying. The export therefore replaces the folder's contents rather than
			// merging into them.
			if(firstFile){
				if (folder.isDirectory()) { 
					String[] children = folder.list(); 
					for (int i = 0; i < children.length; i++) { 
						new File(folder, children[i]).delete(); 
					} 
				}
				firstFile = false;
			}
			//get the files of application directory into String array
			fileNameList = speedDialActivity.getFilesDir().list();
			
			// With an empty internal directory, nothing is copied and no toast appears.
			if(fileNameList.length > 0){
				boolean exportFailed = false;
				for(int j=0; j < fileNameList.length; j++){
					fileName = fileNameList[j];
		
					//is the file exist and readable
					File file = new File(context.getFilesDir() + File.separator + fileName);
					// Unreadable files are skipped silently. A copy error shows an error toast
					// instead of the "exported" one once the loop ends.
					if (file.isFile() && file.canRead()) {            	
		        		// Try-with-resources closes both streams even when the copy throws. A file
		        		// with the same name at the destination is overwritten.
		        		try(InputStream inputStream = context.openFileInput(fileName);
		        			OutputStream outputStream = new FileOutputStream(mainFolder.getAbsolutePath()+"/SpeedDial/"+ fileName)){
		        			copyFile(inputStream, outputStream);
		        			outputStream.flush();
		        		}catch(Exception e){
		        			exportFailed = true;
		        		}
		        	}
				}	
	        	// One failed file makes the whole run report failure, even if the other files were
	        	// copied.
	        	if(exportFailed){
	        		Toast.makeText(context, "Something went wrong. Try again.", Toast.LENGTH_SHORT).show();
	        	}else{
	        		Toast.makeText(context, Language._exported, Toast.LENGTH_SHORT).show();
	        	}
			}
		}   	
    }

	/** called for exporting contacts */
	public void startExportContactsGDrive(final Task<DriveFolder> task){	
		fileNameList = speedDialActivity.getFilesDir().list();
		if(fileNameList.length > 0){	
			// For example, three files give 33.33 each. The first update already shows 33.33%
			// before the first upload begins, so the text counts files started, not files
			// finished.
			procent = 100d/fileNameList.length;
			currentProcent = 0;
			currentProcent += procent;
			speedDialAlert.updatePleaseWaitText(Language._wait+String.format("%.2f", currentProcent)+"%");
			fileCount = 0;
			fileName = fileNameList[fileCount];
			// Any name containing ".sdp" is uploaded as image/png, and every other name as
			// text/plain.
			if(fileNameList[fileCount].contains(".sdp")){
				fileType = "image/png";
			}else{
				fileType = "text/plain";
			}
			final Task<DriveContents> createContentsTask = gDriveClient.createContents();
			// Waits for the folder task and a fresh contents buffer, writes the file's bytes into
			// it, closes the stream, and then creates a starred file titled with fileName. The
			// returned task completes when Drive has created the file.
			Tasks.whenAll(task, createContentsTask).continueWithTask((task1) -> {
				DriveFolder parent = task.getResult();
				DriveContents contents = createContentsTask.getResult();
				OutputStream outputStream = contents.getOutputStream();
				try (InputStream inputStream = speedDialActivity.openFileInput(fileName)) {
					copyFile(inputStream, outputStream);
					outputStream.flush();
					outputStream.close();
				}
				MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
						.setTitle(fileName)
						.setMimeType(fileType)
						.setStarred(true).build();
				return gDriveClient.createFile(parent, changeSet, contents);
			})
			.addOnSuccessListener(speedDialActivity, driveFile -> {
				continueUpload(task);
			})
			.addOnFailureListener(speedDialActivity, e -> {
				speedDialAlert.speedDialOkAlert("Something went wrong. Try again.");
				finish();
			});
		}else{
			// With no files to upload, the wait dialog is closed and the menu cleared without
			// showing a message.
			try{speedDialAlert.speedDialPleaseWaitCancel();}catch(Exception e){}
			try{
    			SpeedDialActivity.isMenu = false;
    			try{SpeedDialActivity.mainRelativeLayout.removeView(speedDialMenuMainLayout);}catch(Exception e){}
    			SpeedDialActivity.speedDialMenuMainLayout = null;
    		}catch(Exception e){}
		}
	}
	
	/** called for exporting contacts */
	public void continueUpload(final Task<DriveFolder> task){
		// The index is incremented before the bounds check. With three files, calls at 1 and 2
		// upload, and the call at 3 ends the chain.
		fileCount++;
		if(fileCount<fileNameList.length){
			currentProcent += procent;
			// Adding the floating-point shares one by one can drift just past 100, so the
			// displayed value is capped.
			if(currentProcent > 100){
				currentProcent = 100;
			}
			speedDialAlert.updatePleaseWaitText(Language._wait+String.format("%.2f", currentProcent)+"%");
			fileName = fileNameList[fileCount];
			if(fileNameList[fileCount].contains(".sdp")){
				fileType = "image/png";
			}else{
				fileType = "text/plain";
			}
			final Task<DriveContents> createContentsTask = gDriveClient.createContents();
			// The folder task passed in has already completed, so in practice only the new
			// contents buffer is awaited. The lambdas read fileName and fileType from the statics
			// set just above.
			Tasks.whenAll(task, createContentsTask).continueWithTask((task1) -> {
				DriveFolder parent = task.getResult();
				DriveContents contents = createContentsTask.getResult();
				OutputStream outputStream = contents.getOutputStream();
				try (InputStream inputStream = speedDialActivity.openFileInput(fileName)) {
					copyFile(inputStream, outputStream);
					outputStream.flush();
					outputStream.close();
				}
				MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
						.setTitle(fileName)
						.setMimeType(fileType)
						.setStarred(true).build();
				return gDriveClient.createFile(parent, changeSet, contents);
			})
			.addOnSuccessListener(speedDialActivity, driveFile -> {
				continueUpload(task);
			})
			.addOnFailureListener(speedDialActivity, e -> {
				speedDialAlert.speedDialOkAlert("Something went wrong. Try again.");
				finish();
			});
		}else{
			try{speedDialAlert.speedDialPleaseWaitCancel();}catch(Exception e){}
			try{
    			SpeedDialActivity.isMenu = false;
    			try{SpeedDialActivity.mainRelativeLayout.removeView(speedDialMenuMainLayout);}catch(Exception e){}
    			SpeedDialActivity.speedDialMenuMainLayout = null;
    		}catch(Exception e){}
			// Reached only after every file's createFile task has succeeded, so this alert marks
			// the end of the whole chain.
			speedDialAlert.speedDialOkAlert("Please wait a few minutes till the Google Drive will upload all the data!!!\nThis is important in case if you want to factory reset your device!!!");
		}
	}
}
