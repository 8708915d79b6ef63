/*
 * Writes the first contactnumber entries of rememberlist, one per line with no trailing newline,
 * to "<group>Remembers.dat" in the app's files directory, replacing any earlier file; write errors
 * are ignored.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class WidgetContactsKiir extends SpeedDialProWidget4x4Configure {

	Context context;

	public WidgetContactsKiir(Context c) {
		context = c;
	}


	public void contactsRemembersKiir(String getactivegroup,int contactnumber) {

		// A count of zero or less writes nothing and leaves any existing file as it is.
		if(contactnumber>0){

			String fileString = "";
			for(int i=0;i<contactnumber;i++){
				if(i<contactnumber-1)fileString=fileString+rememberlist.get(i)+"\n";
				else fileString=fileString+rememberlist.get(i);
			}  
			
			try {   
				File file = new File(context.getFilesDir()+File.separator+getactivegroup+"Remembers.dat");
				FileOutputStream fstream = new FileOutputStream(file);
				OutputStreamWriter out = new OutputStreamWriter(fstream);
				out.write(fileString);
				out.flush();
				out.close();
				fstream.close();

			}
			catch (Exception e) {}
		}
	}
}
