/*
 * Lets the user pick one of the device's Google accounts and starts a Google sign-in that asks for
 * Drive access for that account. getGoogleAccounts checks Play Services, loads the accounts of
 * type "com.google" into accountsList and, if any exist, selectGoogleAccount shows a dialog with
 * one touchable row per account. Releasing a finger inside a row dismisses the dialog and calls
 * connectToGoogleDrive with that account's name. getGoogleAccounts must run first, because it
 * stores accountsList and driveAction, which the dialog, the touch handler and
 * connectToGoogleDrive all read later.
 */
package com.oblaren.jozsefcsiza;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.drive.Drive;

public class GoogleAccountManager extends SpeedDialActivity{

	/**
	 * Row i of the dialog stands for accountsList[i]; the touch handler turns a row position back
	 * into an account through this array.
	 */
	Account[] accountsList;
	Dialog accountDialog;
	Context context;
	/**
	 * Kept from getGoogleAccounts so that connectToGoogleDrive, which only runs after the user
	 * picks an account, can choose the request code.
	 */
	String driveAction;
	
    public GoogleAccountManager(Context context){
        this.context = context;
    }

	/**
	 * Only an available Play Services result reaches the account lookup; any other result code is
	 * passed to getErrorDialog instead, and a failure there is ignored.
	 */
	public void getGoogleAccounts(String driveAction){
		this.driveAction = driveAction;
    	int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		if(resultCode == ConnectionResult.SUCCESS){ 
	        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
	        accountsList = accountManager.getAccountsByType("com.google");
	        // With no Google accounts the user sees an alert instead of an empty selection dialog.
	        if(accountsList.length>0){
	        	selectGoogleAccount();
	        }else{
	    		new SpeedDialAlert(speedDialActivity).speedDialOkAlert("You don't have a valid Google account");
	    	}
		}else{
			try{
				GooglePlayServicesUtil.getErrorDialog(resultCode, speedDialActivity, 0);
			}catch(Exception e){}
		}
	}
	
	/**
	 * Builds a new dialog on every call and reads accountsList, so it depends on getGoogleAccounts
	 * having filled the array first.
	 */
	public void selectGoogleAccount(){
        accountDialog = new Dialog(context);         
        LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View promptsView = li.inflate(R.layout.selectaccount, null);
		
	    accountDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    accountDialog.setContentView(promptsView);
            
        Window dialogWindow = accountDialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); 
        accountDialog.getWindow().setWindowAnimations(0);
        // The dialog is three quarters of displayWidth, with each half rounded down on its own: a
        // width of 1080 gives 540 + 270 = 810 pixels.
        accountDialog.getWindow().setLayout(displayWidth/2+displayWidth/4, ViewGroup.LayoutParams.WRAP_CONTENT);
        accountDialog.show();
        
        promptsView.findViewById(R.id.scrollViewsselectaccount).setHorizontalFadingEdgeEnabled(false);
        promptsView.findViewById(R.id.scrollViewsselectaccount).setHorizontalScrollBarEnabled(false);
        promptsView.findViewById(R.id.scrollViewsselectaccount).setVerticalFadingEdgeEnabled(false);
        promptsView.findViewById(R.id.scrollViewsselectaccount).setVerticalScrollBarEnabled(false);
        promptsView.findViewById(R.id.scrollViewsselectaccount).setWillNotDraw(true);
		
        TextView selectGroupHeader;
        LinearLayout selectGroupHeaderLayout;
        LinearLayout selectGroupHeaderDot;
        ImageView selectGroupHeaderImage;
		
		selectGroupHeader = (TextView)promptsView.findViewById(R.id.selectAccountHeader);
		selectGroupHeaderLayout = (LinearLayout)promptsView.findViewById(R.id.selectAccountHeaderLayout);
		selectGroupHeaderDot = (LinearLayout)promptsView.findViewById(R.id.selectAccountHeaderDot);
		selectGroupHeaderImage = (ImageView)promptsView.findViewById(R.id.selectAccountHeaderImage);
         
		LinearLayout colorLayout = (LinearLayout)promptsView.findViewById(R.id.colorLayoutselectaccount);
		// Uses the same 60 * density pixel height as each account row built in addAccountElement;
		// with density 2.0 that is 120 pixels. The account count is passed along with it.
		int columnHeight = (int)(60 * density);
		Effects effects = new Effects(context);
		effects.addColorLayoutToMenu(colorLayout, columnHeight, accountsList.length);
		effects.formatHeaders(selectGroupHeaderLayout, selectGroupHeaderDot, selectGroupHeader, selectGroupHeaderImage, R.drawable.groupsettingstouch, Language._selectaccount);
		
		LinearLayout linearLayout = (LinearLayout)promptsView.findViewById(R.id.linearLayoutselectaccount);
		// The loop index becomes accountPosition, which later indexes both accountsList and
		// touchColorList.
		for (int i=0; i < accountsList.length; i++){
			addAccountElement(linearLayout, accountsList[i].name, i);
		}
		
	}
    
    /**
     * Adds one fixed-height horizontal row to the dialog's list, holding the account name as text,
     * and gives the row its touch handling through playtouchevent.
     */
    private void addAccountElement(LinearLayout linearLayout, String accountName, final int accountPosition){
    	
        LinearLayout _linearLayout = new LinearLayout(context);
        linearLayout.addView(_linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(60 * density)));
        _linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        _linearLayout.setGravity(Gravity.LEFT|Gravity.CENTER);
        _linearLayout.setBackgroundColor(menu_background_color);
        
        final TextView _linearLayountName = new TextView(context);
        _linearLayout.addView(_linearLayountName, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(60 * density)));
        _linearLayountName.setText(accountName);
        _linearLayountName.setPadding((int)(10 * density), 0, (int)(5 * density), 0);
        _linearLayountName.setGravity(Gravity.LEFT|Gravity.CENTER);
        _linearLayountName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
        _linearLayountName.setTypeface(menuFont);
        _linearLayountName.setTextColor(menu_text_color);
        
        // The highlight color is chosen by position, so touchColorList needs at least as many
        // entries as there are accounts.
        playtouchevent(_linearLayout, _linearLayountName, accountPosition, touchColorList[accountPosition]);
    }
    
    /**
     * Highlights the row while it is pressed and treats a release inside the row as choosing that
     * account. onTouch returns true for every event so the row keeps getting the MOVE and UP
     * events of a gesture that started on it.
     */
    private void playtouchevent(final LinearLayout _linearLayout, final TextView _linearLayountName, final int accountPosition, final int touchColor){

        _linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();

                switch (action) {

                case MotionEvent.ACTION_DOWN: 
 
                	// When menuLeftColors is "1", each row uses its own color from touchColorList;
                	// otherwise every row uses the one theme color, which is stored as a string
                	// and parsed to an int.
                	if(menuLeftColors.equals("1")){
                		_linearLayout.setBackground(null);
                		_linearLayout.setBackgroundColor(touchColor);
                		_linearLayountName.setTextColor(menu_text_touch_color);
                	}else{
                		_linearLayout.setBackground(null);
                		_linearLayout.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
                		_linearLayountName.setTextColor(menu_text_touch_color);
                	}
                	
                	break;
                case MotionEvent.ACTION_MOVE:

                    // Only the vertical position is checked. The raw screen Y is compared with the
                    // row's top and bottom on screen, so a row at top 300 with height 120 stays
                    // highlighted for Y from 300 to 420 inclusive. Leaving that range removes the
                    // highlight.
                    moveY = (int) event.getRawY();    
                	int[] locationpoz = new int[2];
                    v.getLocationOnScreen(locationpoz);
                    if(!(locationpoz[1]<=moveY && moveY<=locationpoz[1]+v.getHeight())){
                    	_linearLayout.setBackgroundColor(menu_background_color);
                    	_linearLayountName.setTextColor(menu_text_color);
                    }
 
                    break;
                case MotionEvent.ACTION_UP:

                    moveY = (int) event.getRawY();    
                	int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    // A release inside the row's vertical bounds counts as a selection; a release
                    // outside only restores the colors.
                    if(location[1]<=moveY && moveY<=location[1]+v.getHeight()){
                    	//Go to google drive with current account
                    	accountDialog.dismiss();
                    	connectToGoogleDrive(accountsList[accountPosition].name);
                    }
                	// The normal colors are restored whether or not an account was chosen.
                	_linearLayout.setBackgroundColor(menu_background_color);
                	_linearLayountName.setTextColor(menu_text_color);
                 
                    break;
                // A cancelled gesture restores the row without choosing anything.
                case MotionEvent.ACTION_CANCEL:

                	_linearLayout.setBackgroundColor(menu_background_color);
                	_linearLayountName.setTextColor(menu_text_color);
                    
                    break;
                default:
                    break;
                }
                return true;
                }
            });
    }
    
    
    /** Connect to Google Drive **/
	public void connectToGoogleDrive(String account){
		// The chosen name goes into the shared gApiAccountName field, and the sign-in options
		// request the Drive app-folder and file scopes for that account only.
		gApiAccountName = account;
		GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
		        .requestScopes(Drive.SCOPE_APPFOLDER)
		        .requestScopes(Drive.SCOPE_FILE)
		        .setAccountName(gApiAccountName)
		        .build();
		// The client is kept in the shared mGoogleSignInClient field rather than in a local
		// variable.
		mGoogleSignInClient = GoogleSignIn.getClient(context, signInOptions);
		Intent signInIntent = mGoogleSignInClient.getSignInIntent();
		// The result handler tells import from the other action by its request code.
		// driveAction is set in getGoogleAccounts and must not be null here.
		if(driveAction.equals(IMPORT)){
			speedDialActivity.startActivityForResult(signInIntent, GDRIVE_IMPORT_SIGN_IN);
		}else{
			speedDialActivity.startActivityForResult(signInIntent, GDRIVE_EXPORT_SIGN_IN);
		}
	}
}
