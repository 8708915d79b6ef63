/*
 * Turns contact phone numbers into space-grouped display strings and maps Android contacts type
 * and protocol codes to English labels. Each label method returns a fixed string for known codes
 * and a fallback for unknown ones; only the custom code keeps the caller's label, with null
 * replaced by "Custom".
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

public class GetPhoneLabel extends SpeedDialActivity {
    Context context;

    public GetPhoneLabel(Context context) {
        this.context = context;
    }

    /**
     * Rewrites a leading "00" as "+" when the number is longer than 6 characters, then, for 6 or
     * more characters, strips brackets, slashes, hyphens and spaces and regroups the rest in
     * threes from the right. "0036 (1) 234-5678" becomes "+36 (1) 234-5678", then "+3612345678",
     * then "+3 612 345 678". Other characters such as dots stay and count as digits.
     */
    public String formatContactNumber(String number) {

        String formattedNumber;

        if (number.length() > 6 && number.substring(0, 2).equals("00")) {
            number = number.replaceFirst("00", "+");
        }

        // Measured after the "00" rewrite, so it sees the possibly shortened number.
        if (number.length() >= 6) {
            formattedNumber = number.replace("(", "");
            formattedNumber = formattedNumber.replace(")", "");
            formattedNumber = formattedNumber.replace("/", "");
            formattedNumber = formattedNumber.replace("/", "");
            formattedNumber = formattedNumber.replace("-", "");
            formattedNumber = formattedNumber.replace(" ", "");

            // Group digits in threes, counted from the end of the number
            String reverseFormattedString = (new StringBuilder(formattedNumber)).reverse().toString();
            int i;
            String mask = "";
            for (i = 0; i < reverseFormattedString.length(); i++) {
                // A space follows every third reversed character unless that character is the
                // last, so "123456" reverses to "654321", becomes "654 321", and reverses back to
                // "123 456".
                if ((i + 1) % 3 == 0) {
                    mask = mask + reverseFormattedString.substring(i, i + 1);
                    if (i != reverseFormattedString.length() - 1) {
                        mask = mask + " ";
                    }
                } else {
                    mask = mask + reverseFormattedString.substring(i, i + 1);
                }
            }
            number = (new StringBuilder(mask).reverse()).toString();
            // Drops a space left right after the first character: "+123456" groups to "+ 123 456"
            // and is trimmed here to "+123 456".
            if (number.substring(1, 2).equals(" ")) {
                number = number.replaceFirst(" ", "");
            }
        }
        // Only reaches hyphens in numbers shorter than 6 characters, which skipped the stripping
        // above: "12-34" becomes "12 34".
        number = number.replace("-", " ");
        return number;
    }

    /**
     * Only TYPE_CUSTOM keeps the given label; every other code, known or not, overwrites it.
     */
    public String getAddressLabel(int type, String label) {
        switch (type) {
            case StructuredPostal.TYPE_CUSTOM:
                if (label == null) {
                    label = "Custom";
                }
                break;
            case StructuredPostal.TYPE_HOME:
                label = "Home";
                break;
            case StructuredPostal.TYPE_WORK:
                label = "Work";
                break;
            case StructuredPostal.TYPE_OTHER:
                label = "Other";
                break;
            default:
                label = "Default";
        }
        return label;
    }

    public String getEmailLabel(int type, String label) {
        switch (type) {
            // 0 is the value of the custom type for email entries, so this is the branch that
            // keeps a supplied label.
            case 0:
                if (label == null) {
                    label = "Custom";
                }
                break;
            case Email.TYPE_HOME: {
                label = "Home";
                break;
            }
            case Email.TYPE_WORK: {
                label = "Work";
                break;
            }
            case Email.TYPE_OTHER: {
                label = "Other";
                break;
            }
            case Email.TYPE_MOBILE: {
                label = "Mobile";
                break;
            }
            default:
                label = "Default";
        }
        return label;
    }

    public String getImLabel(int type, String label) {
        switch (type) {
            // -1 is Im.PROTOCOL_CUSTOM, the only code that keeps the supplied label; the switch
            // matches protocol codes, not Im type codes.
            case -1:
                if (label == null) {
                    label = "Custom";
                }
                break;
            case Im.PROTOCOL_AIM:
                label = "AIM";
                break;
            case Im.PROTOCOL_MSN:
                label = "Windows Live";
                break;
            case Im.PROTOCOL_YAHOO:
                label = "Yahoo";
                break;
            case Im.PROTOCOL_SKYPE:
                label = "Skype";
                break;
            case Im.PROTOCOL_QQ:
                label = "QQ";
                break;
            case Im.PROTOCOL_GOOGLE_TALK:
                label = "Hangouts";
                break;
            case Im.PROTOCOL_ICQ:
                label = "ICQ";
                break;
            case Im.PROTOCOL_JABBER:
                label = "Jabber";
                break;
            case Im.PROTOCOL_NETMEETING:
                label = "Net Meeting";
                break;
            case 9:
                label = "WhatsApp";
                break;
            case 10:
                label = "Facebook";
                break;
            // Unmatched protocol codes return "Unknown type", unlike the "Default" of the other
            // label methods.
            default:
                label = "Unknown type";
        }
        return label;
    }

    /**
     * TYPE_CUSTOM with a non-null label returns that label unchanged; every listed Phone type gets
     * its fixed name and anything unmatched returns "Default".
     */
    public String getPhoneLabel(int type, String label) {
        switch (type) {
            case Phone.TYPE_CUSTOM:
                if (label == null) {
                    label = "Custom";
                }
                break;
            case Phone.TYPE_HOME:
                label = "Home";
                break;
            case Phone.TYPE_MOBILE:
                label = "Mobile";
                break;
            case Phone.TYPE_WORK:
                label = "Work";
                break;
            case Phone.TYPE_FAX_WORK:
                label = "Work Fax";
                break;
            case Phone.TYPE_FAX_HOME:
                label = "Home Fax";
                break;
            case Phone.TYPE_PAGER:
                label = "Pager";
                break;
            case Phone.TYPE_OTHER:
                label = "Other";
                break;
            case Phone.TYPE_CALLBACK:
                label = "Callback";
                break;
            case Phone.TYPE_CAR:
                label = "Car";
                break;
            case Phone.TYPE_COMPANY_MAIN:
                label = "Company Main";
                break;
            case Phone.TYPE_ISDN:
                label = "Isdn";
                break;
            case Phone.TYPE_MAIN:
                label = "Main";
                break;
            case Phone.TYPE_OTHER_FAX:
                label = "Other Fax";
                break;
            case Phone.TYPE_RADIO:
                label = "Radio";
                break;
            case Phone.TYPE_TELEX:
                label = "Telex";
                break;
            case Phone.TYPE_TTY_TDD:
                label = "Tty Tdd";
                break;
            case Phone.TYPE_WORK_MOBILE:
                label = "Work Mobile";
                break;
            case Phone.TYPE_WORK_PAGER:
                label = "Work Pager";
                break;
            case Phone.TYPE_ASSISTANT:
                label = "Assistant";
                break;
            case Phone.TYPE_MMS:
                label = "MMS";
                break;
            default:
                label = "Default";
        }
        return label;
    }
}
