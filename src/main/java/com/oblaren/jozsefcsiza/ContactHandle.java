/*
 * Loads the device's contact list in the background, filters it against a search text and shows
 * the matches in a list view with initials, photos and colour stripes. searchContacts records the
 * query and, for a new search, starts SearchContactsAsync, which reads the contacts provider into
 * the parallel "All" lists and then starts SearchAsync. SearchAsync filters those lists into the
 * parallel "Adapter" lists, and ContactsAdapter then builds its rows from them. Entry i of every
 * list in a group belongs to the same contact row, so the lists of a group must always be added to
 * together. The lists are static and shared, so a load must finish before filtering reads it.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Works on the static lists and settings inherited from DialPadActivity; context is kept for
 * provider queries, assets and view creation.
 */
public class ContactHandle extends DialPadActivity {

    /**
     * Each "All" list holds one entry per provider row in query order, and each "Adapter" list
     * holds one entry per row shown; same index means same row.
     */
    static List<String> deaccentedListAdapter; // deaccented lower case names
    static List<String> deaccentedListAll; // deaccented lower case names
    static List<String> nameListAdapter;
    static List<String> nameListAll;
    static List<String> lookupkeyListAdapter;
    static List<String> lookupkeyListAll;
    static List<String> numbersListAdapter;
    static List<String> numbersListAll;
    static List<String> typeListAdapter;
    static List<String> typeListAll;
    static List<String> labelListAdapter;
    static List<String> labelListAll;
    /**
     * One flag per shown row: 1 when the row has the same lookup key as the row shown before it,
     * else 0; ContactsAdapter uses it to hide the repeated picture and initial.
     */
    static List<Integer> elozoListaAdapter;
	/**
	 * The current search text; SearchAsync deaccents and lower-cases it before matching.
	 */
	public static String cursorName;	
	static String contactName;
	static int contactDetailsHeight;
	static int contactDetailsTextHeight;
	static int contactDetailsTextsWidth;
	static GradientDrawable contactBigTextDrawable;
	static GradientDrawable contactImageRoundFrameDrawable;
	static GradientDrawable dottedDrawable;
	static ContactsTouch contactTouch;
	static String id;
	static String phoneNumber;
	static InputStream input;
	static GetPhoneLabel getPhoneLabel;
	Context context;
	static Typeface menuFont;
	static int layoutResource;	
	static int layoutResource2;
	static int nameTextHeight;
	static int numberTextHeight;
	static int commonWidth;
	static TextView emptyCallLog;
	/**
	 * When true, searchContacts2 rebuilds the drawables and reloads the whole contact list from
	 * the provider.
	 */
	boolean isNewSearch;
    /**
     * The filtering task that is running now, kept so searchAsyncStart can cancel it before
     * starting another.
     */
    SearchAsync searchAsync;

	public ContactHandle(Context ctx) {
		super(ctx);
		context = ctx;
	}
	

	/**
	 * The third argument is not read; both flags must be set before searchContacts2 runs because
	 * it reads them.
	 */
	public  void searchContacts(String cursName,boolean isNewSrc,String dummy){
		isNewSearch = isNewSrc;
		cursorName = cursName;
		searchContacts2();
	}

	/**
	 * Always resets the row layout, fonts and column projection; the provider query and the
	 * drawables are only redone on a new search.
	 */
	public void searchContacts2(){
	
		{
			layoutResource = R.layout.contactlistrow;
            layoutResource2 = R.layout.contactlistrow2;
            nameTextHeight = 16;
            numberTextHeight = 14;
            // displayWidth gives each row's main layout its width in ViewCache.
            commonWidth = displayWidth;          

			contactTouch = new ContactsTouch(context);
			getPhoneLabel = new GetPhoneLabel(context);
			
            contactDetailsTextHeight = 15;

			// The row text font comes from app assets, thin or light according to isThinFont.
			if (isThinFont){
				menuFont = Typeface.createFromAsset(context.getAssets(), "fonts/robotothin.ttf");
			}
			else{
				menuFont = Typeface.createFromAsset(context.getAssets(), "fonts/robotolight.ttf");
			}
			 		
			// In the normal mode each provider row is one phone number, with number, type and
			// label columns, so one contact can give several rows.
			if (!isQuicContacts){
				CONTACTS_SUMMARY_PROJECTION = new String[] {
					     Phone._ID, 
					     Phone.DISPLAY_NAME_PRIMARY,
					     Phone.LOOKUP_KEY,					     
					     Phone.NUMBER,
					     Phone.TYPE,
					     Phone.LABEL,
					     Phone.HAS_PHONE_NUMBER
					 	};
			}
			else {
				// In isQuicContacts mode each provider row is one contact with no number columns;
				// the loader fills those lists with placeholders.
				CONTACTS_SUMMARY_PROJECTION = new String[] {
					     Contacts._ID, 
					     Contacts.DISPLAY_NAME_PRIMARY,
					     Contacts.LOOKUP_KEY
					 	};				
			}
		
			// isContactsCursorLoaded is cleared so that, once filtering ends, a new adapter is set
			// instead of refreshing the old one.
			if (isNewSearch){
				isContactsCursorLoaded=false;
				contactBigTextDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0,0});
				contactBigTextDrawable.setShape(GradientDrawable.OVAL);
		        contactBigTextDrawable.setStroke(1, callLogContactsTextColor);
		        contactImageRoundFrameDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0,0});
		        contactImageRoundFrameDrawable.setShape(GradientDrawable.OVAL);
		        // The frame is an oval whose stroke takes the background colour and is 14 dp wide,
		        // for example 42 px at density 3.
		        contactImageRoundFrameDrawable.setStroke((int)(14 * density ), callLogContactsBackGroundColor);
		        dottedDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {callLogContactsTextColor,callLogContactsTextColor});
		        dottedDrawable.setShape(GradientDrawable.OVAL);		        

	        	// Only this branch loads data; when isNewSearch is false, nothing in this method
	        	// starts a query.
	        	new SearchContactsAsync().execute("");
	        }
		}
	}
		
    /**
     * Runs the provider query off the UI thread and then starts filtering from the UI thread.
     */
    public class SearchContactsAsync extends AsyncTask<String, Integer, Cursor> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Fresh "All" lists are made before reading, so rows from an earlier load never remain.
		 */
		@Override
		protected Cursor doInBackground(String... params) {
			deaccentedListAll = new ArrayList<String>();
			nameListAll = new ArrayList<String>();
			lookupkeyListAll = new ArrayList<String>();
			numbersListAll = new ArrayList<String>();
			typeListAll = new ArrayList<String>();
			labelListAll = new ArrayList<String>();

			 Cursor localcursor = null;		
				if (!isQuicContacts){
                    // The like pattern becomes "%%", which matches every non-null display name,
                    // and the rows come back sorted by name in the locale's order.
                    localcursor = context.getContentResolver().query(Phone.CONTENT_URI,
							 CONTACTS_SUMMARY_PROJECTION, 
							 Phone.DISPLAY_NAME_PRIMARY+  " like ?",
							 new String[] {"%"+""+"%"},
							 Phone.DISPLAY_NAME_PRIMARY + " COLLATE LOCALIZED ASC");
				 	// A null cursor leaves every "All" list empty, and SearchAsync then shows the
				 	// empty message.
				 	if (localcursor != null ) {
                         while (localcursor.moveToNext()) {


                             String displayName = localcursor.getString(localcursor.getColumnIndex(Phone.DISPLAY_NAME_PRIMARY));
                             nameListAll.add(displayName);
                             // The original name is kept for display and a lower-cased, deaccented
                             // copy is kept for matching; for example "Éva" is stored as "eva".
                             displayName = deAccent(displayName.toLowerCase());
                             deaccentedListAll.add(displayName);
                             lookupkeyListAll.add(localcursor.getString(localcursor.getColumnIndex(Phone.LOOKUP_KEY)));
                             numbersListAll.add(localcursor.getString(localcursor.getColumnIndex(Phone.NUMBER)));
                             typeListAll.add(localcursor.getString(localcursor.getColumnIndex(Phone.TYPE)));
                             labelListAll.add(localcursor.getString(localcursor.getColumnIndex(Phone.LABEL)));
                         }
				 	}
				}
				else{
					 // Only contacts that have at least one phone number are returned.
					 localcursor = context.getContentResolver().query(Contacts.CONTENT_URI,
							 CONTACTS_SUMMARY_PROJECTION, 
							 Contacts.DISPLAY_NAME_PRIMARY+  " like ?"+ " AND " + Contacts.HAS_PHONE_NUMBER + " > 0",
							 new String[] {"%"+""+"%"},
							 Contacts.DISPLAY_NAME_PRIMARY + " COLLATE LOCALIZED ASC");
	                 if (localcursor != null ) {
	                 	 while (localcursor.moveToNext()) {
                             String displayName = localcursor.getString(localcursor.getColumnIndex(Contacts.DISPLAY_NAME));
                             nameListAll.add(displayName);
	                 		 deaccentedListAll.add(deAccent((displayName).toLowerCase()));
	                 		 lookupkeyListAll.add(localcursor.getString(localcursor.getColumnIndex(Contacts.LOOKUP_KEY)));
	                 		 // Placeholders keep the parallel lists the same length; type "0" lets
	                 		 // the adapter's Integer.parseInt succeed.
	                 		 numbersListAll.add("");
	                 	     typeListAll.add("0");
	                 	     labelListAll.add("");
	                 	 }
	                 }
	 			}
				// The cursor is returned open only so onPostExecute can close it on the UI thread.
				return localcursor;
		}
		
	    @Override
	    protected void onProgressUpdate(Integer... values) {
	        super.onProgressUpdate(values);
	    }
		
		 @Override
		 protected void onPostExecute(Cursor cursor) {
				super.onPostExecute(cursor);
				if (cursor != null) {
					cursor.close();
				}
				// Filtering starts only here, after every "All" list has been filled.
				searchAsyncStart();
		 }
    }
    /**
     * Cancels the filter task still running, if any, and starts one for the current cursorName.
     */
    public void searchAsyncStart(){
    	// On the first call searchAsync is null, so cancel throws and the exception is ignored.
    	try{    		
            searchAsync.cancel(true);
    	}catch(Exception e){};
       	searchAsync = new SearchAsync();
    	searchAsync.execute("");
    }

    /**
     * Builds the shown rows from the "All" lists and then updates the list view, the empty message
     * and the progress views.
     */
    public class SearchAsync extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * New "Adapter" lists are made each run, so after the first run the adapter's own lists
		 * are never the same objects as these.
		 */
		@Override
		protected String doInBackground(String... params) {
			deaccentedListAdapter = new ArrayList<String>();
			nameListAdapter = new ArrayList<String>();
			lookupkeyListAdapter = new ArrayList<String>();
			numbersListAdapter = new ArrayList<String>();
			typeListAdapter = new ArrayList<String>();
			labelListAdapter = new ArrayList<String>();
			elozoListaAdapter = new ArrayList<Integer>();


            String currentLookupKey = "";
            String displayNumber = "";
     
			// The sizes are read once, and a row is used only when its index is valid in every
			// list.
			int l1 = lookupkeyListAll.size();
			int l2 = deaccentedListAll.size();
			int l3 = numbersListAll.size();
			int l4 = labelListAll.size();
			int l5 = typeListAll.size();

			// An empty load leaves all "Adapter" lists empty.
			if (nameListAll.size()>0){

				int i = 0;
				// The query gets the same lower-case and deaccent steps as the stored names, so
				// "ÉV" matches "eva".
				String thisDeaccentedString = deAccent(cursorName.toLowerCase());

				// lookup key of the last shown row
				String elozo = "-1ElozoLookUpKey";

				while (i<nameListAll.size())
				{
					// Guards against lists of uneven length; a row missing from any list is
					// skipped.
					if (i<l1 && i<l2 && i<l3 && i<l4 && i<l5)
					{
					   int index = -1;
					   String matchText = null;
					   
					   // When isNumeric accepts the query, the row's number is searched; otherwise
					   // its deaccented name is.
					   if 	(isNumeric(thisDeaccentedString)){
						   matchText = numbersListAll.get(i);
					   }
					   else {
						   matchText = deaccentedListAll.get(i);
					   }  

					   // A plain substring test: query "va" matches "eva" at index 1, while an
					   // empty query matches every row at index 0.
					   index = matchText.indexOf(thisDeaccentedString);
					   if (index != -1)
					   {
						   currentLookupKey = lookupkeyListAll.get(i);
						   displayNumber = numbersListAll.get(i);
						   String formdisplayNumber;
							try {
							    
								// If formatting throws, the raw number is used instead.
								formdisplayNumber = getPhoneLabel.formatContactNumber(displayNumber);
								
							} catch (Exception e) {
								formdisplayNumber = displayNumber;
							}
							// In isQuicContacts mode every matching contact is shown, with no
							// number check.
							if (isQuicContacts){
								deaccentedListAdapter.add(deaccentedListAll.get(i));
								nameListAdapter.add(nameListAll.get(i));
								lookupkeyListAdapter.add(lookupkeyListAll.get(i)); 
								numbersListAdapter.add(displayNumber);
								typeListAdapter.add(typeListAll.get(i)); 
								labelListAdapter.add(labelListAll.get(i)); 
								if (currentLookupKey.equals(elozo))	{
									elozoListaAdapter.add(1);
								}
								else
								{
									elozoListaAdapter.add(0);
								}
							}
							else {
								// A number is skipped when it is already shown, raw or formatted,
								// so a number stored under two contacts or twice under one is
								// listed once; the first match is always added because the list
								// starts empty.
								if ( !(numbersListAdapter.contains(formdisplayNumber))
							      && ! (numbersListAdapter.contains(displayNumber))) {

								deaccentedListAdapter.add(deaccentedListAll.get(i));
								nameListAdapter.add(nameListAll.get(i));
								lookupkeyListAdapter.add(lookupkeyListAll.get(i)); 
								// formatted_numbers "1" shows the formatted number, and the
								// duplicate test above covers both forms.
								if (formatted_numbers.equals("1")){
								    numbersListAdapter.add(formdisplayNumber);
								}
								else{
									numbersListAdapter.add(displayNumber);

                                }
								typeListAdapter.add(typeListAll.get(i)); 
								labelListAdapter.add(labelListAll.get(i)); 

								// Rows come sorted by name, so a contact's several numbers can be
								// adjacent; the later ones get flag 1.
								if (currentLookupKey.equals(elozo))	{
									elozoListaAdapter.add(1);
								}
								else
								{
									elozoListaAdapter.add(0);
								}
							}
							}
							// Set from the last shown row, so the next row's "same contact" flag
							// compares against the last shown row, not a skipped duplicate.
							elozo = lookupkeyListAdapter.get(lookupkeyListAdapter.size() - 1);
						}
					}
					i = i+1;
				} // while vege
			}

			return "";
		}
		
	    @Override
	    protected void onProgressUpdate(Integer... values) {
	        super.onProgressUpdate(values);
	    }
		
		 /**
		  * Runs on the UI thread once filtering ends.
		  */
		 @Override
		 protected void onPostExecute(String res) {
				super.onPostExecute(res);

                // The wait dialog may not exist or may already be gone, so any exception here is
                // ignored.
                try {
                    DialPadAlert.pleaseWait.dismiss();
                }
                catch (Exception e){

                }
                // The search field is enabled again once results are ready.
                SpeedDialActivity.searchContactsEditText.setEnabled(true);

                if (contactsProgressImage != null){
                    contactsProgressImage.clearAnimation();
                    contactsRelativeLayout.removeView(contactsProgressImage);
                    contactsProgressImage = null;
                }

                // With no matches the list is hidden and a centred "empty" text fills the contacts
                // layout.
                if (nameListAdapter.size()<1){
                    SpeedDialActivity.contactsListView.setVisibility(View.GONE);

                    // Any earlier empty text is removed first so it is never added twice; the
                    // exception from a null view is ignored.
                    try{
                        contactsMainLayout.removeView(emptyCallLog);
                    }catch(Exception e){}
                    emptyCallLog = new TextView(context);
                    LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                    layout.gravity = Gravity.CENTER;
                    contactsMainLayout.addView(emptyCallLog, layout);

                    emptyCallLog.setGravity(Gravity.CENTER);
                    emptyCallLog.setBackgroundColor(dialPadBackGroundColor);
                    emptyCallLog.setTextColor(dialPadTextColor);
                    emptyCallLog.setText(Language._empty);
                    emptyCallLog.setTypeface(textFont);
        			emptyCallLog.setTextSize(TypedValue.COMPLEX_UNIT_DIP,30); 
                }
                else {
                    try{
                        contactsMainLayout.removeView(emptyCallLog);
                    }catch(Exception e){}

                    if(SpeedDialActivity.contactsListView.getVisibility() != View.VISIBLE){
                        SpeedDialActivity.contactsListView.setVisibility(View.VISIBLE);
                    }
                }


                // The first filter after a new load sets a new adapter and scrolls to the top;
                // later filters copy the new results into the same adapter.
                if (isContactsCursorLoaded == false) {
                    // set adapter, set positions
                     SpeedDialActivity.contactsAdapter = new ContactsAdapter(context);
                     SpeedDialActivity.contactsListView.setAdapter(contactsAdapter);
                     SpeedDialActivity.contactsListView.setSelection(0);
                    isContactsCursorLoaded = true;
                }
                else{
                    contactsAdapter.refreshAdapter();

                }
		 }
	   }

	/**
	 * NFD splits an accented letter into its base letter and combining marks, and the pattern
	 * removes those marks, so "é" becomes "e"; null gives "".
	 */
	public String deAccent(String str) {
		if (str != null){
		    String nfdNormalizedString = Normalizer.normalize(str, Normalizer.Form.NFD); 
		    Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
		    return pattern.matcher(nfdNormalizedString).replaceAll("");
		}
		else {
			return "";
		}
	}	
	
	/**
	 * Shows one row per entry of the "Adapter" lists, with the name, number and type label, an
	 * initial or photo, and a coloured stripe.
	 */
	public class ContactsAdapter extends BaseAdapter {
		
	    Context mContext;
	    LayoutInflater inflater;
	    int layoutResource;
	    String lookupKey;
	    String displayName;
	    String phonetype;
	    String displayNumber;
	    /**
	     * The row flag for the position being bound, copied from elozoList.
	     */
	    int ELOZO=0;	    
	    
	    int blueColor = Color.rgb(6,179, 219);
	    int greenColor = Color.rgb(77, 212, 135);
	    int yellowColor = Color.rgb(227, 183, 62);
	    int redColor = Color.rgb(180, 61, 41);
	    /**
	     * The stripe colour last given; colours cycle blue, green, yellow, red, starting from blue
	     * because this begins at red.
	     */
	    int previousColor = redColor;
	    private List<String> deaccentedList;
	    private List<String> nameList;
        private List<String> lookupkeyList;
        private List<String> numbersList;
        private List<String> typeList;
        private List<String> labelList;
        private List<Integer> elozoList;

	    
	    /**
	     * The new lists made here are replaced at once, because the fields are pointed at the
	     * static "Adapter" lists filled by the first filter run.
	     */
	    public ContactsAdapter(Context context) {
			mContext = context;
	
			deaccentedList = new ArrayList<String>();
			nameList = new ArrayList<String>();
            lookupkeyList = new ArrayList<String>();
            numbersList = new ArrayList<String>();
            typeList = new ArrayList<String>();
            labelList = new ArrayList<String>();
            elozoList = new ArrayList<Integer>();

	        nameList = nameListAdapter;
	        deaccentedList = deaccentedListAdapter;
            numbersList = numbersListAdapter;
            lookupkeyList = lookupkeyListAdapter;
            typeList = typeListAdapter;
            labelList = labelListAdapter;
            elozoList = elozoListaAdapter;

            
	        inflater = LayoutInflater.from(context);
			layoutResource = R.layout.contactlistrow;	
			previousColor = redColor;				
	    }
	
	    /**
	     * The row count follows the deaccented list, which has the same length as the other lists
	     * of its group.
	     */
	    @Override
	    public int getCount() {
	        return deaccentedList.size();
	    }
	
	    @Override
	    public Object getItem(int position) {
	        return nameList.get(position);
	    }
	
	    @Override
	    public long getItemId(int position) {
	        return position;
	    }
        
        /**
         * The clear-then-copy works because each SearchAsync run makes new static lists, so these
         * lists are not the source being copied.
         */
        public void refreshAdapter(){

        	deaccentedList.clear();
        	nameList.clear();
            lookupkeyList.clear();
            numbersList.clear();
            typeList.clear();
            labelList.clear();
            elozoList.clear();

	        nameList.addAll(nameListAdapter);
            deaccentedList.addAll(deaccentedListAdapter);
            numbersList.addAll(numbersListAdapter);
            lookupkeyList.addAll(lookupkeyListAdapter);
            typeList.addAll(typeListAdapter);
            labelList.addAll(labelListAdapter);
            elozoList.addAll(elozoListaAdapter);
            this.notifyDataSetChanged();
            // After a refresh the list scrolls back to the first row.
            SpeedDialActivity.contactsListView.setSelection(0);
        }

	
	    /**
	     * Reuses a recycled row with its ViewCache when given one; otherwise inflates a new row
	     * and styles it once.
	     */
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	
	    	View v = convertView;
	        ViewCache viewCache;
	    	if (v == null) {
	        	v = inflater.inflate(layoutResource, parent, false);
	        	viewCache = new ViewCache(v);
	        	v.setTag(viewCache);
	        }
	        else {
	            viewCache = (ViewCache) v.getTag();
	        }

            // A recycled row still shows the last contact's data, so every field is reset before
            // being bound.
            viewCache.contactBigTex.setVisibility(View.VISIBLE);
            viewCache.contactBigTex.setBackground(null);
            viewCache.contactImage.setImageBitmap(null);
            viewCache.contactListRowSpacerLayout.setVisibility(View.VISIBLE);
            viewCache.contactListRowContactRoundFrameLayout.setBackground(null);
            viewCache.contactName.setText("");
            viewCache.contactNumber.setText("");
            viewCache.contactBigTex.setText("");

            // The flag is also stored on the name view so contactTouch and other code can tell
            // repeated rows apart.
            ELOZO = elozoList.get(position);

			        lookupKey = lookupkeyList.get(position);
	                viewCache.contactName.setTag(Integer.toString(ELOZO));
			        displayName = nameList.get(position);
			        if (displayName == null) {
			        	displayName = " ";
			        }
			        viewCache.contactName.setText(displayName);
			        
		        	// A null type becomes 0 before parsing; the label is turned into text by
		        	// getPhoneLabel, and when it is not null it is added after " - ", for example
		        	// "06301234567 - Mobile".
		        	String num = "0";
	                num = typeList.get(position);
			        if(num == null){
			        	num="0";
			        }
			        phonetype = getPhoneLabel.getPhoneLabel(Integer.parseInt(num), labelList.get(position));
			        if (phonetype == null){
			        	phonetype = "";
			        }
			        else{
			        	phonetype = " - " + phonetype;
			        }
			        displayNumber = numbersList.get(position);
			        
			        if (displayNumber == null){
			        	displayNumber = "";
			        }
			        viewCache.contactNumber.setText(displayNumber + phonetype);
                    viewCache.contactNumber.setTag(displayNumber);

			        // With no lookup key the row keeps only its name and number, with no picture,
			        // stripe or touch handler.
			        if (lookupKey == null){
			            lookupKey = "";
			        }
			        else
		            {
                            viewCache.contactImage.setTag(lookupKey);

                            // The first row of a contact shows the round frame and the upper-case
                            // first letter of its name as a placeholder until the image loader
                            // replaces it.
                            if (ELOZO == 0) {

					        viewCache.contactListRowContactRoundFrameLayout.setBackground(contactImageRoundFrameDrawable);
					        viewCache.contactBigTex.setText(displayName.substring(0,1).toUpperCase());
                            viewCache.contactBigTex.setBackground(contactBigTextDrawable);
                            viewCache.contactBigTex.setTextColor(callLogContactsTextColor);
							         
					        // A stripe colour is given only to a newly inflated row, whose tag is
					        // still null; a recycled row keeps its colour, so the first four new
					        // rows get blue, green, yellow and red.
					        if (viewCache.mainLayout.getTag() == null ){
					            if (previousColor == redColor)
					            {
					                viewCache.contactColorLayout.setBackgroundColor(blueColor);
					                viewCache.mainLayout.setTag(Integer.toString(blueColor));
					                previousColor = blueColor;
					            }
					            else if (previousColor == blueColor){
					                viewCache.contactColorLayout.setBackgroundColor(greenColor);
					                viewCache.mainLayout.setTag(Integer.toString(greenColor));
					                previousColor = greenColor;
					            }
					            else if (previousColor == greenColor){
					                viewCache.contactColorLayout.setBackgroundColor(yellowColor);
					                viewCache.mainLayout.setTag(Integer.toString(yellowColor));
					                previousColor = yellowColor;
					            }
					            else if (previousColor == yellowColor){
					                viewCache.contactColorLayout.setBackgroundColor(redColor);
					                viewCache.mainLayout.setTag(Integer.toString(redColor));
					                previousColor = redColor;
					            }			                			        
					        }
                            // The dotted marker comes back here because the reset above only made
                            // the spacer visible.
                            viewCache.contactListRowSpacerLayout.setBackground(dottedDrawable);
                            viewCache.contactImage.setVisibility(View.VISIBLE);
					        // The photo is looked up by lookup key in low quality; the big text
					        // view is passed along with the image view.
					        imageLoader.DisplayImage(lookupKey, viewCache.contactImage, viewCache.contactBigTex,CONTACTS,LQ);

                        }

                         if (ELOZO == 1) { // same contact as the previous row: hide picture and initial
                            viewCache.contactImage.setImageDrawable(null); // from previous row
                            // A newly inflated repeated row takes the stripe colour of the row
                            // before it, so a contact's rows share one colour.
                            if (viewCache.mainLayout.getTag() == null ) {
                                viewCache.contactColorLayout.setBackgroundColor(previousColor);
                                viewCache.mainLayout.setTag(Integer.toString(previousColor));
                            }

                            viewCache.contactImage.setVisibility(View.INVISIBLE);
                            viewCache.contactBigTex.setVisibility(View.INVISIBLE);
                            viewCache.contactListRowSpacerLayout.setVisibility(View.INVISIBLE);

                        }
                        // With the side colour option set to "0" the stripe takes the dial pad
                        // background colour, whatever colour was chosen above.
                        if (leftColoredDividers.equals("0")){
                            viewCache.contactColorLayout.setBackgroundColor(dialPadBackGroundColor);
                        }
                        // The touch handler gets this row's views, number, lookup key and flag, so
                        // every bind attaches new data to a recycled row.
                        contactTouch.setontouchListenerContact(viewCache.mainLayout,
                                                                viewCache.contactListRowSpacerLayout,
                                                                viewCache.contactListRowContactRoundFrameLayout,
                                                                viewCache.contactBigTex,
                                                                viewCache.contactNumber,
                                                                viewCache.contactName,
                                                                null,
                                                                null,
                                                                displayNumber,
                                                                lookupKey,
                                                                CONTACTS,
                                                                ELOZO);


		        }
	        return v;
	   }
	
	    /**
	     * Holds a row's views and sets the styling that does not change per contact, so it runs
	     * once per inflated row, not per bind.
	     */
	    private class ViewCache {
	        private TextView contactName;
	        private TextView contactNumber;
	        private TextView contactBigTex;
	        private ImageView contactImage;
	        private LinearLayout mainLayout;
	        private LinearLayout contactListRowSpacerLayout;
	        private LinearLayout contactListRowTopDividerLayout;
	        private LinearLayout contactColorLayout;
	        private LinearLayout contactListRowContactRoundFrameLayout;
	
	        public ViewCache(View baseView) {
	        	
				contactBigTex = (TextView) baseView.findViewById(R.id.contactListRowContactBigText);
	             
				contactName = (TextView) baseView.findViewById(R.id.contactListRowContactDetailsName);
	            
				contactNumber= (TextView) baseView.findViewById(R.id.contactListRowContactDetailsNumber);
	
	            contactImage= (ImageView) baseView.findViewById(R.id.contactListRowContactImage);	
	            
	            mainLayout = (LinearLayout) baseView.findViewById(R.id.contactListRowContactAllDataMainLayout);
	            
	            contactListRowSpacerLayout = (LinearLayout) baseView.findViewById(R.id.contactListRowSpacerLayout);
	            
	            contactListRowTopDividerLayout = (LinearLayout) baseView.findViewById(R.id.contactListRowTopDividerLayout);
	            
	            contactColorLayout = (LinearLayout) baseView.findViewById(R.id.contactListRowContactColorLayout);

	            contactListRowContactRoundFrameLayout = (LinearLayout) baseView.findViewById(R.id.contactListRowContactRoundFrameLayout);
	         

                contactBigTex.setTextAppearance(mContext, android.R.style.TextAppearance_DeviceDefault_Large);
                contactBigTex.setTypeface(menuFont);
                contactBigTex.setTextColor(callLogContactsTextColor);


	            contactName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,nameTextHeight);
	            contactName.setTypeface(menuFont, Typeface.BOLD);
	            contactName.setTextColor(callLogContactsTextColor);
	            contactNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP,numberTextHeight);
	            contactNumber.setTypeface(menuFont);
	            contactNumber.setTextColor(callLogContactsTextColor);

	    		// Row height is 79 dp, for example 237 px at density 3, and its width is
	    		// commonWidth.
	    		int contactsRowHeight = (int) (79*density);
	    		
	    		LinearLayout.LayoutParams lLayoutRLMainprm = new LinearLayout.LayoutParams(commonWidth, contactsRowHeight);
	    		lLayoutRLMainprm.gravity = Gravity.CENTER; 
	    		mainLayout.setLayoutParams(lLayoutRLMainprm);

	    		mainLayout.setBackgroundColor(callLogContactsBackGroundColor);

                if (callLogContactsDivider.equals("1")){
                    contactListRowTopDividerLayout.setBackgroundColor(dialPadDividerColor);
                }
                else{
                    contactListRowTopDividerLayout.setBackgroundColor(callLogContactsBackGroundColor);
                }
                // The spacer is a square 3 dp wide, 6 px at density 2, and shows the dotted oval.
                int spacerwidth = (int) (3*density);

	    		LinearLayout.LayoutParams lLayoutRLMainprmSpacer = new LinearLayout.LayoutParams(spacerwidth, spacerwidth);
                lLayoutRLMainprmSpacer.gravity = Gravity.CENTER;
                contactListRowSpacerLayout.setLayoutParams(lLayoutRLMainprmSpacer);

                // With the side colour option set to "0" the stripe view is shrunk to zero size.
                if (leftColoredDividers.equals("0")){
                    LinearLayout.LayoutParams lLayoutRLMainprmColoredLayout = new LinearLayout.LayoutParams(0, 0);
                    contactColorLayout.setLayoutParams(lLayoutRLMainprmColoredLayout);
                }
		        // In isQuicContacts mode rows have no number, so the number view is removed from
		        // the layout.
		        if (isQuicContacts){
		        	contactNumber.setVisibility(View.GONE);
		        }
	        }
	    }
	}
    
}
