/*
 * Loads the phone's call log into memory, filters it by a typed query and by call type, and shows
 * the matches in a list with one styled row per call. searchCallLog sets shared style values and,
 * when reloading, starts SearchContactsAsync, which copies every call log row into the static
 * "All" lists and then starts SearchAsync. SearchAsync copies the matching rows into the static
 * "Adapter" lists; on the UI thread it either shows an empty-state text or creates or refreshes
 * CallLogAdapter. The adapter reads those lists by position, so all six lists in each set must
 * stay the same length and index-aligned. Row views are recycled, and asynchronous name and
 * number-type lookups write into a row only if its tag still holds the same number.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.provider.CallLog.Calls;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Uses fields and views it inherits from DialPadActivity, such as the list view, layouts, colors,
 * fonts and preference strings.
 */
public class CallLogHandle extends DialPadActivity {

	Context context;
	static GetPhoneLabel getPhoneLabel;
	SearchAsync searchAsync;
	/**
	 * Search text read by SearchAsync; it must be non-null before a search starts, because it is
	 * lowercased there.
	 */
	public static String cursorName;

	static Typeface menuFont;

	/**
	 * Text sizes in dip units, which ViewCache applies when a row is inflated.
	 */
	static int nameTextHeight;
	static int numberTextHeight;
	static int callDateTextHeight;
	static int commonWidth;
	static int contactDetailsTextsWidth;
	static int contactDetailsHeight;
	static int contactDetailsTextHeight;

	/**
	 * One entry per call log row, in the provider's default sort order; index i in each list
	 * describes the same call.
	 */
	static List<String> nameListAll;
	static List<String> deaccentedListAll;
	static List<String> numbersListAll;
	static List<String> typeListAll;
	static List<String> durationListAll;
	static List<String> dateListAll;

	/**
	 * The filtered subset shown by the adapter; each SearchAsync run replaces these with new list
	 * objects.
	 */
	static List<String> nameListAdapter;
	static List<String> deaccentedListAdapter;
	static List<String> numbersListAdapter;
	static List<String> typeListAdapter;
	static List<String> durationListAdapter;
	static List<String> dateListAdapter;

	static GradientDrawable dottedDrawable;
	static GradientDrawable contactBigTextDrawable;
	static GradientDrawable contactImageRoundFrameDrawable;

	static ContactsTouch contactTouch;

	/**
	 * Kept so a previous empty-state view can be removed before another is added.
	 */
	TextView emptyCallLog;



	public CallLogHandle (Context context) {
		super(context);	
		this.context=context;
	}


	/**
	 * Stores the query and the static style values that ViewCache reads, so it must run before the
	 * adapter builds rows. reload rebuilds the drawables, reads the call log anew and forces a new
	 * adapter when that search finishes.
	 */
	public void searchCallLog (String cursorName , boolean reload)
	{

		CallLogHandle.cursorName = cursorName;
		nameTextHeight=16;
		numberTextHeight=14;
		callDateTextHeight=12;

		// Row width for the layout params built in ViewCache.
		commonWidth=displayWidth;
		
		contactTouch = new ContactsTouch(context);

		getPhoneLabel = new GetPhoneLabel(context);

		contactDetailsTextHeight=15;

		// The font is loaded from assets on every call, not only on reload.
		if(isThinFont)
		{
			menuFont = Typeface.createFromAsset(context.getAssets(),"fonts/robotothin.ttf");
		}
		else
		{
			menuFont = Typeface.createFromAsset(context.getAssets(),"fonts/robotolight.ttf");
		}

		//the CONTACTS_SUMMARY_PROJECTION is the list of columns that we will return for each row
		CONTACTS_SUMMARY_PROJECTION = new String[] {
				Calls.NUMBER,
				Calls.CACHED_NAME,
				Calls.DATE,
				Calls.DURATION,
				Calls.TYPE
		};

		// Without reload, only the query and style fields change; the caller is expected to run
		// searchAsyncStart to filter the lists already loaded.
		if(reload)
		{

			// Cleared so the next SearchAsync completion builds a new adapter instead of
			// refreshing the old one.
			isCallLogCursorLoaded=false;

			// Transparent fill with a 1-pixel stroke gives an outlined circle behind the initial
			// letter.
			contactBigTextDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0x00000000 , 0x00000000 });
			contactBigTextDrawable.setShape(GradientDrawable.OVAL); 
			contactBigTextDrawable.setStroke(1 , callLogContactsTextColor);


			contactImageRoundFrameDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0x00000000 , 0x00000000 });
			contactImageRoundFrameDrawable.setShape(GradientDrawable.OVAL); 
			// The stroke width is scaled by density, so a density of 2 gives 28 pixels.
			contactImageRoundFrameDrawable.setStroke((int)(density*14) , callLogContactsBackGroundColor);

			dottedDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { callLogContactsTextColor  ,callLogContactsTextColor  });
			dottedDrawable.setShape(GradientDrawable.OVAL); 

			// Starts the load chain: SearchContactsAsync, then SearchAsync from its onPostExecute.
			new SearchContactsAsync().execute("");
		}

	}//end search


	/**
	 * Starts a new filter pass over the loaded lists and cancels any pass still running, so a
	 * cancelled task never reaches onPostExecute and only the newest result updates the list.
	 */
	public void searchAsyncStart()
	{

		// On the first call searchAsync is still null; the empty catch absorbs the resulting
		// exception.
		try{
			searchAsync.cancel(true);
		}//end try
		catch (Exception e){

		}

		searchAsync = new SearchAsync();
		searchAsync.execute("");
	}//end sync

	/**
	 * Strips accents so that searches ignore them; NFD splits a letter such as "é" into "e" plus a
	 * combining mark, and the regex removes the marks, leaving "e". A null input gives "".
	 */
	public String deAccent(String str) {
		String nfdNormalizedString;
		if (str!=null)
		{
			nfdNormalizedString = Normalizer.normalize(str, Normalizer.Form.NFD); 
			Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
			return pattern.matcher(nfdNormalizedString).replaceAll("");
		}
		else
		{
			return "";
		}


	}

	/**
	 * Reads the whole call log off the UI thread into the static "All" lists.
	 */
	public class SearchContactsAsync extends AsyncTask<String, Integer, Cursor>
	{
		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected Cursor doInBackground(String... args) {

			// New lists replace the old ones rather than clearing them.
			nameListAll = new ArrayList<String>();
			deaccentedListAll = new ArrayList<String>();
			numbersListAll = new ArrayList<String>();
			typeListAll= new ArrayList<String>();
			durationListAll= new ArrayList<String>();
			dateListAll= new ArrayList<String>();

			
			String name;
			Cursor contactsCursor3 = context.getContentResolver().query(
					Calls.CONTENT_URI, DialPadActivity.CONTACTS_SUMMARY_PROJECTION, null, null,
					android.provider.CallLog.Calls.DEFAULT_SORT_ORDER);


			if (contactsCursor3!=null)
			{
				while (contactsCursor3.moveToNext())
				{

					name=contactsCursor3.getString(contactsCursor3.getColumnIndex(Calls.CACHED_NAME));
					// A null or empty cached name becomes Language._unknown, so every row has text
					// to search and an initial to show.
					if (name==null)
					{
						name=Language._unknown;
					}
					else if (name.equals(""))
					{
						name=Language._unknown;
					}


					nameListAll.add(name);

					// Lowercased before deaccenting; the query is treated the same way, so
					// matching ignores case.
					String deaccented=deAccent( name.toLowerCase() );
					deaccentedListAll.add(deaccented);


					// Values are kept as strings; getView parses the type, duration and date back
					// into numbers.
					numbersListAll.add(contactsCursor3.getString(contactsCursor3.getColumnIndex(Calls.NUMBER)));
					typeListAll.add(contactsCursor3.getString(contactsCursor3.getColumnIndex(Calls.TYPE)));  
					durationListAll.add(contactsCursor3.getString(contactsCursor3.getColumnIndex(Calls.DURATION)));
					dateListAll.add(contactsCursor3.getString(contactsCursor3.getColumnIndex(Calls.DATE)));  
				}
				contactsCursor3.close();
			}



			// The cursor is already closed here; onPostExecute ignores it and only uses the
			// completion to start the filter pass.
			return contactsCursor3 ;


		}

		protected void onProgressUpdate(Integer...args)
		{
			super.onProgressUpdate(args);



		}

		protected void onPostExecute (Cursor result)
		{
			super.onPostExecute(result);

			searchAsyncStart();


		}

	}

	/**
	 * Filters the "All" lists into the "Adapter" lists by query and by call type, then updates the
	 * UI.
	 */
	public class SearchAsync extends AsyncTask<String, Integer, String>
	{
		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected String doInBackground(String... args) {

			nameListAdapter = new ArrayList<String>();
			deaccentedListAdapter = new ArrayList<String>();
			numbersListAdapter = new ArrayList<String>();
			typeListAdapter= new ArrayList<String>();
			durationListAdapter= new ArrayList<String>();
			dateListAdapter = new ArrayList<String>();

			String _allcall;
			// "0" means no type filter. Each later flag overwrites the earlier one, so with
			// incoming and missed both enabled the value ends as MISSED_TYPE and only missed calls
			// pass.
			if(SpeedDialActivity.showIncomingCall){_allcall=Integer.toString(Calls.INCOMING_TYPE);}else{_allcall="0";}
			if(SpeedDialActivity.showOutgoingCall){_allcall=Integer.toString(Calls.OUTGOING_TYPE);}
			if(SpeedDialActivity.showMissedCall){_allcall=Integer.toString(Calls.MISSED_TYPE);}




			// These sizes guard the loop so that index i is read only when every list involved has
			// that many entries.
			int typeListAllSize=typeListAll.size();
			int deaccentedListAllSize = deaccentedListAll.size();
			int numbersListAllSize= numbersListAll.size();

		
			if(nameListAll.size() > 0 )
			{
				// An empty query, when handled as letters, matches every row, because indexOf of
				// an empty string returns 0.
				String _deaccentequery = deAccent((cursorName).toLowerCase());
				int _query_object;
				String _type;

				for(int i=0;i<nameListAll.size();i++)
				{
					if (i<typeListAllSize && i<deaccentedListAllSize && i< numbersListAllSize)
					{

						// A digits-only query is searched inside the raw number; for example "123"
						// matches "+36123456" at index 3.
						if (!isNumeric(_deaccentequery))
						{//is search with letters
							_query_object = deaccentedListAll.get(i).indexOf(_deaccentequery);
						}
						else
						{//is search with numbers
							_query_object = numbersListAll.get(i).indexOf(_deaccentequery);
						}
						// The type stays a string and is compared as text with _allcall.
						_type = typeListAll.get(i).toString();


						if ( _query_object != -1)
						{
							// All six entries are added together, which keeps the adapter lists
							// index-aligned.
							if (_allcall.equals("0"))
							{

								nameListAdapter.add(nameListAll.get(i));
								deaccentedListAdapter.add(deaccentedListAll.get(i));
								numbersListAdapter.add(numbersListAll.get(i));
								typeListAdapter.add(_type);
								durationListAdapter.add(durationListAll.get(i));
								dateListAdapter.add(dateListAll.get(i)); 
							}
							else
							{
								if (_type.equals(_allcall))
								{

									nameListAdapter.add(nameListAll.get(i));
									deaccentedListAdapter.add(deaccentedListAll.get(i));

									numbersListAdapter.add(numbersListAll.get(i));
									typeListAdapter.add(_type);									
									durationListAdapter.add(durationListAll.get(i));
									dateListAdapter.add(dateListAll.get(i));  
								}
							}
						}
					}//end if
				}//end for 
			}//if sizes of total listname is > 0


			return "";
		}

		protected void onProgressUpdate(Integer...args)
		{
			super.onProgressUpdate(args);



		}

		protected void onPostExecute (String result)
		{
			super.onPostExecute(result);


			try {
				// Closes a wait dialog if one is showing; the empty catch covers the case where
				// there is none.
				DialPadAlert.pleaseWait.dismiss();
				}
		  	catch(Exception e){ 
			}
			
			// The progress image is removed and nulled, so this block runs only once.
			if(callLogProgressImage!=null)
            {
            	callLogProgressImage.clearAnimation();
            	callLogRelativeLayout.removeView(callLogProgressImage);
            	callLogProgressImage=null;
            }
			searchCallLogEditText.setEnabled(true);
			
			// With no matches the list is hidden and one fresh empty-state text fills the main
			// layout.
			if (nameListAdapter.size()<1)
			{
				callLogListView.setVisibility(LinearLayout.GONE);	
				if (emptyCallLog!=null)
				{
					callLogMainLayout.removeView(emptyCallLog);
				}
				emptyCallLog = new TextView(context);
				LinearLayout.LayoutParams emptyCallLogLayout = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				emptyCallLogLayout.gravity=Gravity.CENTER;
				callLogMainLayout.addView(emptyCallLog,emptyCallLogLayout);
				emptyCallLog.setGravity(Gravity.CENTER);
				emptyCallLog.setBackgroundColor(dialPadBackGroundColor);
				emptyCallLog.setTextColor(dialPadTextColor);
				emptyCallLog.setText(Language._empty);
				emptyCallLog.setTypeface(textFont);
				emptyCallLog.setTextSize(TypedValue.COMPLEX_UNIT_DIP,30);

			}
			else
			{

				// Any earlier empty-state view is removed before the list is shown again.
				try{ callLogMainLayout.removeView(emptyCallLog);}catch(Exception e){}


				if(callLogListView.getVisibility()!=LinearLayout.VISIBLE)
				{
					callLogListView.setVisibility(LinearLayout.VISIBLE);
				}
			}

			// The first completion after a reload creates the adapter; later passes reuse it
			// through refreshAdapter.
			if(!isCallLogCursorLoaded)
			{

				callLogAdapter = new CallLogAdapter(context);
				callLogListView.setAdapter(callLogAdapter);
				callLogListView.setSelection(0);

				isCallLogCursorLoaded=true;
			}
			else
			{

				callLogAdapter.refreshAdapter();
			}






		}

	}//end of searchasync


	/**
	 * Builds call log rows from copies of the filtered lists. Consecutive rows with the same name
	 * form a group in which only the first row shows the avatar.
	 */
	public class CallLogAdapter extends BaseAdapter 
	{
		// 1 when this row has the same name as the row above it
		int ELOZO=0;

		Context mContext;
		Resources mResources;
		Drawable mIncomingDrawable, mOutgoingDrawable, mMissedDrawable;
		String name;
		int layoutResource,layoutResource2;
		LayoutInflater inflater;
		Cursor mCursor;

		View newView;


		/**
		 * Row stripes cycle red, blue, green, yellow and back to red as new row views are styled.
		 */
		int blueColor =  Color.rgb(06,179,219);
		int greenColor = Color.rgb(77,212,135);
		int yellowColor=Color.rgb(227,183,62);
		int redColor= Color.rgb(180,61,41);
		/**
		 * Starting at red makes the first styled row blue.
		 */
		int previousColor=redColor;
		String phonetype;
		String cachedname;

		private List<String> nameList = new ArrayList<String>();
		private List<String> deaccentedList = new ArrayList<String>();
		private List<String> numbersList = new ArrayList<String>();
		private List<String> typeList= new ArrayList<String>();
		private List<String> durationList= new ArrayList<String>();
		private List<String> dateList =new ArrayList<String>();



		/**
		 * The lists start as the same objects as the static adapter lists. Because SearchAsync
		 * later assigns new objects to those fields, refreshAdapter copies from them.
		 */
		public CallLogAdapter(Context context ) {

			nameList  =nameListAdapter;
			deaccentedList = deaccentedListAdapter;
			numbersList = numbersListAdapter;
			typeList=typeListAdapter;
			durationList=durationListAdapter;
			dateList=dateListAdapter;

			mContext = context;
			mResources = mContext.getResources();
			mIncomingDrawable = mResources.getDrawable(R.drawable.incoming);
			mOutgoingDrawable = mResources.getDrawable(R.drawable.outgoing);
			mMissedDrawable = mResources.getDrawable(R.drawable.missed);


			layoutResource=R.layout.calloglistrow;

			this.inflater = LayoutInflater.from(context);


			previousColor=redColor;



		}

		@Override
		public int getCount() {

			// All six lists have the same length, so any one of them gives the count.
			return deaccentedList.size();
		}

		@Override
		public Object getItem(int pos) {
			return nameList.get(pos);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		/**
		 * Replaces the contents of the adapter's own lists with the latest filter result and
		 * redraws from the top. It runs in onPostExecute on the UI thread.
		 */
		public void refreshAdapter()
		{


			nameList.clear();
			deaccentedList.clear();
			numbersList.clear();
			typeList.clear();
			durationList.clear();
			dateList.clear();


			nameList.addAll(nameListAdapter);
			deaccentedList.addAll(deaccentedListAdapter);
			numbersList.addAll(numbersListAdapter);
			typeList .addAll(typeListAdapter);
			durationList.addAll(durationListAdapter);
			dateList.addAll(dateListAdapter);

			notifyDataSetChanged();
			callLogListView.setSelection(0);


		}


		@Override
		public View getView(int pos, View view, ViewGroup parent) {
			View callLayout;
			ViewCache viewCache;


			// Inflates a row and its ViewCache only when there is no view to recycle; a recycled
			// view brings its cache in the tag.
			if (view == null) {
				callLayout = inflater.inflate(layoutResource, parent, false);
				viewCache = new ViewCache(callLayout);
				callLayout.setTag(viewCache);
			} else {
				callLayout = view;
				viewCache = (ViewCache) callLayout.getTag();

			}

			
			// Every field is reset because a recycled view still shows the previous row's data.
			viewCache.contactBigTex.setVisibility(View.VISIBLE);
			viewCache.contactBigTex.setBackground(null);
			viewCache.contactImage.setImageBitmap(null);
			viewCache.contactListRowSpacerLayout.setVisibility(View.VISIBLE);
			viewCache.contactListRowContactRoundFrameLayout.setBackground(null);
			viewCache.contactName.setText("");
			viewCache.contactNumber.setText("");
			viewCache.contactBigTex.setText("");
			viewCache.callLogImage.setBackground(null);
			viewCache.contactLastDialed.setText("");


				String number;
				// Reset for each row; 1 marks a row grouped under the one above it.
				ELOZO=0; 


				name = nameList.get(pos);
				if (name==null)
				{
					name="";
				}
				else if (pos>0)
				{
					// For example, if rows 3 and 4 are both "Anna", row 4 gets ELOZO=1 and hides
					// its avatar and dot.
					String nameElozo=nameList.get(pos-1);
					if (nameElozo==null)
					{
						nameElozo="";
					}
					if (nameElozo.equals(name))
					{
						ELOZO=1;
					}

				}



				long duration;
				long dateLong; 

				String type;

				// The date is in milliseconds and the duration in seconds; a value that is not
				// numeric throws NumberFormatException.
				dateLong=Long.parseLong(dateList.get(pos));;
				duration=Long.parseLong(durationList.get(pos));
				// Example: 3725 seconds gives hour "1", min "2" and sec "5"; hours appear only
				// when they are not 0.
				String callDurationhour = Integer.toString ((int) (duration/3600));
				String callDurationmin = Integer.toString ((int) ((duration%3600) /60));
				String callDurationsec = Integer.toString ((int) (duration%60));



				if (Integer.parseInt(callDurationhour)!=0)
				{
					viewCache.contactCallDuration.setText(Language._duration+": " + callDurationhour + " hrs. "+ callDurationmin + " min. " + callDurationsec + " sec.");}
				else
				{
					viewCache.contactCallDuration.setText(Language._duration+": " + callDurationmin + " min. " + callDurationsec + " sec.");}

				number=numbersList.get(pos);
				viewCache.contactNumber.setTag("1");

				type=typeList.get(pos);
				// Types other than these three leave the icon and date text blank from the reset
				// above.
				int typeint=Integer.parseInt(type);
				switch (typeint)
				{
				case Calls.INCOMING_TYPE:
					viewCache.callLogImage.setBackground(mIncomingDrawable);
					// "0" selects the 12-hour format with an am/pm marker; any other value selects
					// the 24-hour format. A date of 0 shows nothing.
					if (hour24FormatCallLog.equals("0"))
					{

						viewCache.contactLastDialed.setText( dateLong==0 ? "" :
							DateFormat.format("dd/MM/yyyy - hh:mm:ss a" , dateLong) .toString()+ " ("+Language._incomingcall+")");
					}
					else
					{

						viewCache.contactLastDialed.setText( dateLong==0 ? "" :
							DateFormat.format("dd/MM/yyyy - HH:mm:ss" , dateLong) .toString()+ " ("+Language._incomingcall+")");
					}
					break;
				case Calls.OUTGOING_TYPE:
					viewCache.callLogImage.setBackground(mOutgoingDrawable);
					if (hour24FormatCallLog.equals("0"))
					{


						viewCache.contactLastDialed.setText( dateLong==0 ? "" :
							DateFormat.format("dd/MM/yyyy - hh:mm:ss a" , dateLong) .toString()+ " ("+Language._outgoingcall+")");
					}
					else
					{


						viewCache.contactLastDialed.setText( dateLong==0 ? "" :
							DateFormat.format("dd/MM/yyyy - HH:mm:ss" , dateLong) .toString()+ " ("+Language._outgoingcall+")");
					}
					break;
				case Calls.MISSED_TYPE:
					viewCache.callLogImage.setBackground(mMissedDrawable);
					if (hour24FormatCallLog.equals("0"))
					{

						viewCache.contactLastDialed.setText( dateLong==0 ? "" :
							DateFormat.format("dd/MM/yyyy - hh:mm:ss a" , dateLong) .toString()+ " ("+Language._missedcall+")");
					}
					else
					{

						viewCache.contactLastDialed.setText( dateLong==0 ? "" :
							DateFormat.format("dd/MM/yyyy - HH:mm:ss" , dateLong) .toString()+ " ("+Language._missedcall+")");
					}
					break;

				}
				/*number tag associated with number for contact photo tap*/    
				viewCache.contactImage.setTag(number);

				// The first row of a group gets the initial circle, the frame, the dot and a
				// stripe color.
				if (ELOZO==0)
				{
					if (!name.equals(""))
					{
						viewCache.contactBigTex.setText(name.substring(0,1).toUpperCase());
					}
					else
					{
						viewCache.contactBigTex.setText(Language._unknown.substring(0,1).toUpperCase());
					}
					

					viewCache.contactListRowContactRoundFrameLayout.setBackground(contactImageRoundFrameDrawable);
					viewCache.contactBigTex.setBackground(contactBigTextDrawable);
					viewCache.contactBigTex.setTextColor(callLogContactsTextColor);
					// A stripe color is chosen only once per inflated row view; a recycled view
					// keeps the color stored in its tag.
					if (viewCache.mainLayout.getTag()==null)
					{

						if (previousColor==redColor)
						{
							viewCache.contactColorLayout.setBackgroundColor(blueColor);
							viewCache.mainLayout.setTag(Integer.toString(blueColor));
							previousColor=blueColor;
						}
						else if (previousColor==blueColor)
						{
							viewCache.contactColorLayout.setBackgroundColor(greenColor);
							viewCache.mainLayout.setTag(Integer.toString(greenColor));
							previousColor=greenColor;
						}
						else if (previousColor==greenColor)
						{
							viewCache.contactColorLayout.setBackgroundColor(yellowColor);
							viewCache.mainLayout.setTag(Integer.toString(yellowColor));
							previousColor=yellowColor;
						}
						else if (previousColor==yellowColor)
						{
							viewCache.contactColorLayout.setBackgroundColor(redColor);
							viewCache.mainLayout.setTag(Integer.toString(redColor));
							previousColor=redColor;
						}}

					viewCache.contactListRowSpacerLayout.setBackground(dottedDrawable);

					viewCache.contactImage.setVisibility(View.VISIBLE);

					// Passes the number, the image view and the initial view to imageLoader2 to
					// fill this row's picture.
					imageLoader2.DisplayImage(number, viewCache.contactImage ,viewCache.contactBigTex, CALLOG , LQ);
				}

				// A grouped row takes the current stripe color only if its view has none yet, and
				// it hides the avatar parts.
				if (ELOZO==1)
				{
					if (viewCache.mainLayout.getTag()==null)
					{
						viewCache.contactColorLayout.setBackgroundColor(previousColor);
						viewCache.mainLayout.setTag(Integer.toString(previousColor));
					}
					viewCache.contactImage.setImageDrawable(null);
					viewCache.contactImage.setVisibility(View.INVISIBLE);
					viewCache.contactBigTex.setVisibility(View.INVISIBLE);
					viewCache.contactListRowSpacerLayout.setVisibility(View.INVISIBLE);

				}



				// The tag is the key the asynchronous callbacks check, so a reused row is not
				// filled with another number's result.
				viewCache.contactNumber.setTag(number);

				final ViewCache viewCache1 = viewCache;

				// The loader returns a value at once, and that value is used below; the callback
				// may run later and rewrite the text only while the tag still matches.
				phonetype=mAsyncContactNumberTypeLoader.loadPhoneTypeForNumber(number, new AsyncContactNumberTypeLoader.NumberTypeCallback()
					{
				@Override
				public void numberTypeLoaded(String phoneType,String number_tag) {
					if (TextUtils.equals(number_tag, (String) viewCache1.contactNumber.getTag()))
					{

						String showNumber=number;
						try{
							if (formatted_numbers.equals("1"))
							{
								showNumber = getPhoneLabel.formatContactNumber(number);
							}
						} catch (Exception e) {}


						// A formatted result of "-1" or an empty one leaves the number blank.
						viewCache1.contactNumber.setText (TextUtils.equals (showNumber, "-1")||TextUtils.isEmpty(showNumber)? "":showNumber+phoneType);
					}
				}})
				;
				
				String showNumber=number;
				try{
					if (formatted_numbers.equals("1"))
					{
						showNumber = getPhoneLabel.formatContactNumber(number);
					}
				} catch (Exception e) {}
				viewCache.contactNumber.setText (TextUtils.equals (showNumber, "-1")||TextUtils.isEmpty(showNumber)? "":showNumber+phonetype);

				viewCache.contactName.setTag(number);

				// The name uses the same immediate value plus tagged callback.
				cachedname = masContactNameLoader.loadNameForNumber(number, new AsyncContactNameLoader.NameCallback() {

					@Override
					public void nameLoaded(String cachedName, String number_tag) {
						if (TextUtils.equals(number_tag, (String) viewCache1.contactNumber.getTag()))
						{
							String showName = TextUtils.isEmpty(cachedName) ? Language._unknown : cachedName;
							viewCache1.contactName.setText(showName);
							viewCache1.contactBigTex.setText((TextUtils.isEmpty(cachedName) ? Language._unknown : cachedName).substring(0, 1).toUpperCase());
						}

					}
				});
					
							
				// Sets the name and the initial after the grouping step, so this initial replaces
				// the one set earlier in this method.
				viewCache.contactName.setText (TextUtils.isEmpty(cachedname) ? Language._unknown : cachedname);
				viewCache.contactBigTex.setText((TextUtils.isEmpty(cachedname) ? Language._unknown : cachedname).substring(0, 1).toUpperCase());

				// With colored dividers off, the stripe takes the background color; ViewCache also
				// sizes it 0 by 0.
				if (leftColoredDividers.equals("0"))
				{
					viewCache.contactColorLayout.setBackgroundColor(dialPadBackGroundColor);
				}


				// Handing ELOZO to the touch listener lets it treat grouped rows differently.
				contactTouch.setontouchListenerContact(viewCache.mainLayout,viewCache.contactListRowSpacerLayout,viewCache.contactListRowContactRoundFrameLayout,viewCache.contactBigTex,viewCache.contactNumber,viewCache.contactName,viewCache.contactLastDialed,viewCache.contactCallDuration,number,"",
						CALLOG, ELOZO);

			return callLayout;
		}

		/**
		 * Holds the row's view lookups and applies the fixed styling once at inflate time, using
		 * the static sizes and font that searchCallLog set.
		 */
		private class ViewCache
		{
			TextView contactName, contactNumber, contactBigTex, contactLastDialed , contactCallDuration;
			ImageView contactImage , callLogImage ;
			LinearLayout mainLayout, contactListRowSpacerLayout, callLogListRowTopDividerLayout, contactColorLayout, contactListRowContactRoundFrameLayout;
			public ViewCache(View baseView) {


				contactBigTex = ((TextView) baseView.findViewById(R.id.callLogListRowContactBigText));
				contactName = ((TextView) baseView.findViewById(R.id.callLogListRowContactDetailsName));  
				contactNumber = ((TextView) baseView.findViewById(R.id.callLogListRowContactDetailsNumber)); 
				contactLastDialed = ((TextView) baseView.findViewById(R.id.callLogListDurationText));
				contactCallDuration = ((TextView) baseView.findViewById(R.id.callLogListRowContactDuration)); 
				contactImage = ((ImageView) baseView.findViewById(R.id.callLogListRowContactImage));
				callLogImage = (ImageView) baseView.findViewById(R.id.callLogListTypeIcon);
				mainLayout = (LinearLayout) baseView.findViewById(R.id.callLogListRowContactAllDataMainLayout);
				contactListRowSpacerLayout =(LinearLayout) baseView.findViewById(R.id.callLogListRowSpacerLayout);
				callLogListRowTopDividerLayout =(LinearLayout) baseView.findViewById(R.id.callLogListRowTopDividerLayout);
				contactColorLayout =(LinearLayout) baseView.findViewById(R.id.callLogListRowContactColorLayout);
				contactListRowContactRoundFrameLayout = (LinearLayout) baseView.findViewById(R.id.callLogListRowContactRoundFrameLayout);


				contactBigTex.setTextAppearance(mContext, android.R.style.TextAppearance_DeviceDefault_Large);
				contactBigTex.setTypeface(menuFont);
				contactBigTex.setTextColor(callLogContactsTextColor);
				contactName.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,nameTextHeight);
				contactName.setTypeface(menuFont, Typeface.BOLD);
				contactNumber.setTypeface(menuFont);
				contactNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,numberTextHeight);
				contactLastDialed.setTypeface(menuFont);
				contactLastDialed.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,callDateTextHeight);
				contactCallDuration.setTypeface(menuFont);
				contactCallDuration.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,callDateTextHeight);
				contactName.setTextColor(callLogContactsTextColor);
				contactNumber.setTextColor(callLogContactsTextColor);
				contactLastDialed.setTextColor(callLogContactsTextColor);
				contactCallDuration.setTextColor(callLogContactsTextColor);

				// Each row is commonWidth wide and 79 density-scaled units high.
				android.widget.LinearLayout.LayoutParams LP=new LinearLayout.LayoutParams(commonWidth,(int)(density*79));
				LP.gravity=Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				mainLayout.setLayoutParams(LP);
				mainLayout.setBackgroundColor(callLogContactsBackGroundColor);

				if(callLogContactsDivider.equals("1"))
				{
					callLogListRowTopDividerLayout.setBackgroundColor(dialPadDividerColor);
				}
				else
				{
					callLogListRowTopDividerLayout.setBackgroundColor(callLogContactsBackGroundColor);
				}

				// The 3 by 3 spacer becomes the dot once getView gives it dottedDrawable.
				LP=new LinearLayout.LayoutParams((int)(density*3), (int)(density*3));
				LP.gravity=Gravity.CENTER;
				contactListRowSpacerLayout.setLayoutParams(LP);
				contactListRowSpacerLayout.setBackgroundColor(callLogContactsBackGroundColor);

				if (leftColoredDividers.equals("0"))
				{
					LP=new LinearLayout.LayoutParams(0,0);
					contactColorLayout.setLayoutParams(LP);
				}

			}//end of public
		}//end of class
	}//end of adapter class



}
