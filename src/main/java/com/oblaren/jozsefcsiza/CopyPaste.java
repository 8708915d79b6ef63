/*
 * Wraps the system clipboard: copies a string as a plain-text clip and pastes the current clip's
 * text into a TextView.
 */
package com.oblaren.jozsefcsiza;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

public class CopyPaste {

    Context context;
    ClipboardManager clipboard;

    public CopyPaste(Context context){

        this.context = context;

        clipboard = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);

    }

    public void copyToClipBoard(String textToCopy){

        ClipData clip = ClipData.newPlainText("text", textToCopy);
        clipboard.setPrimaryClip(clip);

    }

    public void pasteToTextView(TextView tv){

        // Does nothing when there is no clipboard or no primary clip; only item 0's text is
        // pasted.
        if(clipboard != null && clipboard.getPrimaryClip() != null){
            tv.setText(clipboard.getPrimaryClip().getItemAt(0).getText());
        }

    }

}
