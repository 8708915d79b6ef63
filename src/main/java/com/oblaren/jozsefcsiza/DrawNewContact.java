/*
 * Draws the "+" placeholder tile that follows the last contact in a speed-dial grid.
 * drawNewContact reads the previous tile's "left/top" position and steps one column right or wraps
 * to a new row. It then builds a nested view tree inside the given RelativeLayout: a frame holding
 * an image box, an optional divider, a label showing "+" and a shadow strip. Every layout choice
 * reads settings inherited from SpeedDialActivity, such as shape, show_image, show_text and the
 * grid sizes. Finally it wires the views to ContactTouch, moves the group's extra layout below the
 * new row and records both positions in addButonLocation and extraLayoutLocation.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only the Context used to create views; grid sizes, colors and drawables are inherited
 * fields.
 */
public class DrawNewContact extends SpeedDialActivity {

    Context context;

    public DrawNewContact(Context cont){
        context = cont;
    }


    /**
     * leiner is the grid container, tags is appended to view tags, idd is added to view ids and
     * divided by 1000 to pick the slot in the location lists, id is the tile index and lastLoc is
     * the previous tile's position.
     */
    public void drawNewContact(RelativeLayout leiner, String tags, int idd, int id, String lastLoc){

        String padder = "";
        int start = 0;
        int end = lastLoc.length();
        int padding = 0;

        // lastLoc is "left/top" of the previous contact
        int padding1 = Integer.parseInt(lastLoc.substring(start,lastLoc.indexOf("/")));
        padder = lastLoc.substring(lastLoc.indexOf("/") + 1, end);

        // padder is everything after the slash, so lastLoc must be two integers joined by "/";
        // without a slash substring throws, and non-digits make parseInt throw
        // NumberFormatException.
        int padding2 = Integer.parseInt(padder.substring(start ,padder.length()));

        // Example with 4 columns and lastLoc "300/120": id 8 wraps to left 0 (or the scaled grid
        // space when padding is on) and top 120 + gridheight, while id 9 keeps top 120 and moves
        // left by gridwidth plus any spacing.
        if (id % totalcolumns_draw == 0) {
            // first column: start a new row
            if (contact_padding.equals("1")) {
                padding1 = padding + (int)(grid_space * density);
            } else {
                padding1 = padding;
            }
            padding2 = padding2 + gridheight;
        } else {
            // With an even column count and padding on, each step adds one extra pixel beyond the
            // spacing.
            if (totalcolumns_draw % 2 != 0) {
                if (contact_padding.equals("1")) {
                    padding1 = padding1 + gridwidth + (int)(grid_space * density);
                } else {
                    padding1 = padding1 + gridwidth;
                }
            } else {
                if (contact_padding.equals("1")) {
                    padding1 = padding1 + gridwidth + (int)(grid_space * density) + 1;
                } else {
                    padding1 = padding1 + gridwidth;
                }
            }
        }

        // Runs before any view below is built.
        if (color_style.equals(RANDOMCOLOR)) {
            Effects e = new Effects(context);
            e.randomcolors();
        }


        LinearLayout contacts = new LinearLayout(context);
        RelativeLayout.LayoutParams contactsLayout = new RelativeLayout.LayoutParams(gridwidth, gridheight);
        contactsLayout.leftMargin = padding1;
        contactsLayout.topMargin = padding2;
        leiner.addView(contacts, contactsLayout);
        contacts.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        contacts.setOrientation(LinearLayout.VERTICAL);

        contacts.setTag("contact" + id + tags);


        LinearLayout lineari6 = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayouti6 = new LinearLayout.LayoutParams(gridwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayouti6.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        contacts.addView(lineari6, linearLayouti6);
        lineari6.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lineari6.setOrientation(LinearLayout.VERTICAL);

        // Only a rectangle with an image puts the gradient on the whole frame; circles put it on
        // the image box further down.
        if (shape.equals(RECTANGLE)) {
            if (show_image.equals("1")) {
                lineari6.setBackground(contact_gradient);
            }

        }

        // Ids are sums of offsets with id and idd, so each tile in each group gets its own value.
        lineari6.setId(id + idd);
        lineari6.setTag(tags);


        LinearLayout lineari7 = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayouti7 = new LinearLayout.LayoutParams(gridwidth, gridwidth);
        // Hiding the image collapses its box to zero height rather than removing it.
        if (show_image.equals("0")) {
            linearLayouti7.height = 0;
        }
        lineari6.addView(lineari7, linearLayouti7);
        lineari7.setGravity(Gravity.CENTER);
        lineari7.setOrientation(LinearLayout.VERTICAL);

        lineari7.setTag("imagelayout" + id + tags);

        if (shape.equals(CIRCLE)) {
            lineari7.setBackground(contact_gradient);
        }

        ImageView images = new ImageView(context);
        LinearLayout.LayoutParams image = new LinearLayout.LayoutParams(imagewidth, imagewidth);
        lineari7.addView(images, image);

        images.setId(imageID + id + idd);
        // Stores this tile's position in the same "left/top" form that lastLoc is parsed from.
        images.setTag(Integer.toString(padding1) + "/" + Integer.toString(padding2));
        // Values "0" to "5" pick one of six add icons; any other value leaves the image without a
        // background.
        if (no_image.equals("0")) {
            images.setBackgroundResource(R.drawable.add1);
        }
        if (no_image.equals("1")) {
            images.setBackgroundResource(R.drawable.add2);
        }
        if (no_image.equals("2")) {
            images.setBackgroundResource(R.drawable.add3);
        }
        if (no_image.equals("3")) {
            images.setBackgroundResource(R.drawable.add4);
        }
        if (no_image.equals("4")) {
            images.setBackgroundResource(R.drawable.add5);
        }
        if (no_image.equals("5")) {
            images.setBackgroundResource(R.drawable.add6);
        }

        ImageView imagesShadow = new ImageView(context);
        LinearLayout.LayoutParams imageShadow = new LinearLayout.LayoutParams(imagewidth, (int) (grid_space * density / 1.5));
        lineari7.addView(imagesShadow, imageShadow);

        imagesShadow.setBackground(image_shadow_gradient);

        imagesShadow.setId(imageshadowID + id + idd);
        // The image shadow is created hidden.
        imagesShadow.setVisibility(View.GONE);

        LinearLayout lineari8 = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayouti8 = new LinearLayout.LayoutParams(gridwidth, 1);
        lineari6.addView(lineari8, linearLayouti8);
        lineari8.setOrientation(LinearLayout.HORIZONTAL);
        lineari8.setGravity(Gravity.CENTER);

        lineari8.setTag("dividerlayout" + id + tags);

        LinearLayout lineari8i1 = new LinearLayout(context);
        // Each divider half is gridwidth / 2 - 1 wide, so a 200 px tile gets two 99 px halves.
        LinearLayout.LayoutParams linearLayouti8i1 = new LinearLayout.LayoutParams(gridwidth / 2 - 1, 1);
        lineari8.addView(lineari8i1, linearLayouti8i1);
        lineari8i1.setBackground(contact_divider_left_gradient);

        lineari8i1.setTag("dividerleft" + id + tags);

        LinearLayout lineari8i2 = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayouti8i2 = new LinearLayout.LayoutParams(gridwidth / 2 - 1, 1);
        lineari8.addView(lineari8i2, linearLayouti8i2);
        lineari8i2.setBackground(contact_divider_right_gradient);

        lineari8i2.setTag("dividerright" + id + tags);

        // The divider only shows under a rectangle whose label sits below a visible image and
        // visible text.
        if (contact_label_position.equals("1") || show_text.equals("0") || shape.equals(CIRCLE)) {
            lineari8.setVisibility(View.GONE);
        }
        if (show_image.equals("0")) {
            lineari8.setVisibility(View.GONE);
        }

        LinearLayout lineari9 = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayouti9 = new LinearLayout.LayoutParams(gridwidth, Integer.parseInt(contact_label_height));

        // Position "1" lifts the label by its own height so it overlays the bottom of the image;
        // rectangles lift one extra pixel, and both shrink two pixels in width.
        if (contact_label_position.equals("1") && shape.equals(RECTANGLE)) {
            linearLayouti9.topMargin = (Integer.parseInt(contact_label_height) + 1) * -1;
            linearLayouti9.width = gridwidth - 2;
        }
        if (contact_label_position.equals("1") && shape.equals(CIRCLE)) {
            linearLayouti9.topMargin = (Integer.parseInt(contact_label_height)) * -1;
            linearLayouti9.width = gridwidth - 2;
        }

        if (show_text.equals("0")) {
            linearLayouti9.height = 0;
        }
        // Runs after the show_text check, so with no image the label fills the full square even
        // when text is hidden.
        if (show_image.equals("0")) {
            linearLayouti9.height = gridwidth;
        }

        lineari6.addView(lineari9, linearLayouti9);
        lineari9.setGravity(Gravity.CENTER);

        lineari9.setId(textViewLayoutID + id + idd);
        if (contact_label_position.equals("1") || shape.equals(CIRCLE)) {
            lineari9.setBackground(text_gradient);
        }
        if (show_image.equals("0")) {
            lineari9.setBackground(text_gradient);
        }

        TextView textviews = new TextView(context);
        LinearLayout.LayoutParams textView = new LinearLayout.LayoutParams(gridwidth, Integer.parseInt(contact_label_height));
        if (show_image.equals("0")) {
            textView.height = gridwidth;
        }
        lineari9.addView(textviews, textView);
        textviews.setGravity(Gravity.CENTER);
        textviews.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(label_height));
        textviews.setId(textViewID + id + idd);
        textviews.setText("+");

        // The ADD tag marks this text view as the add tile rather than a real contact.
        textviews.setTag(ADD);

        // Fixed styles parse label_color as a signed int color; every other style uses
        // randomlabelcolor.
        if (color_style.equals(ONECOLOR) || color_style.equals(TRANSPARENTCOLOR)) {
            textviews.setTextColor(Integer.parseInt(label_color));
        } else {
            textviews.setTextColor(randomlabelcolor);
        }

        LinearLayout lineari10 = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayouti10 = new LinearLayout.LayoutParams(gridwidth, (int) (grid_space * density / 1.5));

        // With rounded rectangle frames, or rounded circles with the label below, the shadow strip
        // is narrowed by the radius on each side.
        if ((rounded_frames.equals("1") && shape.equals(RECTANGLE))
                || (contact_label_position.equals("0") && rounded_frames.equals("1") && shape.equals(CIRCLE))) {
            linearLayouti10.width = gridwidth - radius * 2;
        }

        linearLayouti10.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        contacts.addView(lineari10, linearLayouti10);
        lineari10.setBackground(shadow_gradient);

        lineari10.setTag("shadow" + id + tags);

        // Circles drop the shadow when either the image or the text is hidden.
        if (contact_shadow.equals("0") || (shape.equals(CIRCLE) && show_image.equals("0"))
                || (shape.equals(CIRCLE) && show_text.equals("0"))) {
            lineari10.setVisibility(View.GONE);

        }
        // label_bold values other than "0" or "1" leave the typeface unchanged.
        if (label_bold.equals("1"))
            textviews.setTypeface(contactTypeFace,Typeface.BOLD);
        if (label_bold.equals("0"))
            textviews.setTypeface(contactTypeFace,Typeface.NORMAL);

        ContactTouch contacttouch = new ContactTouch(context);
        contacttouch.setontouchListener(lineari6,textviews,images,lineari9,idd,id,contacts,lineari7);


        // The container must already hold a LinearLayout tagged with the active group plus
        // "extralayout", or setLayoutParams below fails on null.
        LinearLayout extraLayout  = (LinearLayout) leiner.findViewWithTag(activeGROUP + "extralayout");

        // Height falls back to zero, hiding the extra layout, unless groups or the bottom menu are
        // shown.
        RelativeLayout.LayoutParams extraLayoutParams = new RelativeLayout.LayoutParams(0, extraHeight);
        extraLayoutParams.width = 0;
        extraLayoutParams.height = 0;

        if (show_groups.equals("1")  ||  show_bottom_menu.equals("1")) {
            extraLayoutParams.height = extraHeight;
        }

        List<String> g1 = new ArrayList<>();
        g1.add(Integer.toString(padding1));
        g1.add(Integer.toString(padding2));

        // Integer division maps idd to a slot, so idd 3000 writes index 3; List.set throws if that
        // slot does not exist yet.
        addButonLocation.set(idd/1000, g1);

        extraLayoutParams.leftMargin = 0;
        // Places the extra layout flush left, directly below the row this tile occupies.
        extraLayoutParams.topMargin = padding2 + gridheight;
        extraLayout.setLayoutParams(extraLayoutParams);

        List<String> g2 = new ArrayList<>();
        g2.add(Integer.toString(0));
        g2.add(Integer.toString(padding2 + gridheight));

        extraLayoutLocation.set(idd/1000, g2);

    }
}
