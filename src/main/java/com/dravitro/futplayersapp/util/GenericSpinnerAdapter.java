/*
 * Spinner version of the reflective binder. The closed spinner uses layoutId through getView, and
 * the open list uses layoutDropDownId through getDropDownView. Both collect leaf view names with
 * getAllChildViews and copy the item's same-named fields into them with parseView. TextView values
 * must be CharSequence, and ImageView values a drawable, bitmap, URI, matrix or Integer resource
 * id. Anything else, including a missing field, throws InputMismatchException. Views are inflated
 * anew on every call and tagged with their item.
 */
package com.dravitro.futplayersapp.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.InputMismatchException;
import java.util.List;

public class GenericSpinnerAdapter extends BaseAdapter {
    /**
     * This empty list is always replaced by the constructor argument, which must be a List or the
     * cast throws ClassCastException.
     */
    private List<Object> lstObject = new ArrayList<>();
    private Context context;
    private int layoutId;
    private int layoutDropDownId;
    private static String TAG = "GenericListAdapter";

    private static Typeface tf;

    public GenericSpinnerAdapter(Context context, int layoutId, int layoutDropDownId, Object dataLst) {
        this.context = context;
        this.layoutId = layoutId;
        this.layoutDropDownId = layoutDropDownId;
        this.lstObject = (List<Object>) dataLst;
    }

    public GenericSpinnerAdapter(Context context, int layoutId, int layoutDropDownId, Object dataLst, Typeface tf) {
        this.context = context;
        this.layoutId = layoutId;
        this.layoutDropDownId = layoutDropDownId;
        this.lstObject = (List<Object>) dataLst;
        this.tf = tf;
    }

    @Override
    public int getCount() {
        return lstObject.size();
    }

    @Override
    public Object getItem(int position) {
        return lstObject.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // convertView is ignored, and the layout root must be a ViewGroup for this cast to
        // succeed.
        ViewGroup itemView = (ViewGroup) inflater.inflate(layoutId, parent, false);

        List<String> childIds = getAllChildViews(itemView);

        for (int i = 0; i < childIds.size(); i++) {
            // Names are resolved back to ids in the app package. With duplicate ids, findViewById
            // returns the first match, which is then bound more than once.
            View view = itemView.findViewById(this.context.getResources().getIdentifier(childIds.get(i), "id", this.context.getPackageName()));
            parseView(view, getItem(position));
        }

        // The tag lets code holding the view read the item back with getTag.
        itemView.setTag(getItem(position));

        return itemView;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Same binding as getView but with the drop-down layout, so the two layouts can show
        // different fields of the same item, as long as each view id names a field.
        ViewGroup itemView = (ViewGroup) inflater.inflate(layoutDropDownId, parent, false);

        List<String> childIds = getAllChildViews(itemView);

        for (int i = 0; i < childIds.size(); i++) {
            View view = itemView.findViewById(this.context.getResources().getIdentifier(childIds.get(i), "id", this.context.getPackageName()));
            parseView(view, getItem(position));
        }

        itemView.setTag(getItem(position));

        return itemView;
    }

    /**
     * Depth first, collecting only leaf views. A leaf without an id raises NotFoundException,
     * which is logged and the leaf is skipped.
     */
    public List<String> getAllChildViews(ViewGroup parent) {
        List<String> childIds = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                childIds.addAll(getAllChildViews((ViewGroup) child));
            } else {
                try {
                    String idValue = child.getResources().getResourceEntryName(child.getId());
                    childIds.add(idValue);
                } catch (Resources.NotFoundException e) {
                    Log.e(TAG, "Child not found.");
                }
            }
        }
        return childIds;
    }

    /**
     * getDeclaredField sees only fields of the item's exact class, not inherited ones. For a
     * TextView with id label and a String field label, the text becomes that field's value. An
     * absent field leaves null and the handler throws, while an unsupported view type is only
     * logged.
     */
    private static void parseView(View v, Object item) {
        String idValue = v.getResources().getResourceEntryName(v.getId());
        Class<?> classItem = item.getClass();
        Object clView = null;
        try {
            Field field = classItem.getDeclaredField(idValue);
            field.setAccessible(true);
            clView = field.get(item);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e(TAG, "Value not found.");
        }
        if (v instanceof TextView) {
            handleTextView((TextView) v, clView);
        } else if (v instanceof ImageView) {
            handleImageView((ImageView) v, clView);
        } else {
            Log.e(TAG, "View not recognized.");
        }
    }

    /**
     * Any CharSequence is accepted, so String, SpannableString and similar types all set the text
     * directly.
     */
    private static void handleTextView(TextView tv, Object value) {
        if (value instanceof CharSequence) {
            tv.setText((CharSequence) value);
        } else if (value instanceof String) {
            tv.setText((CharSequence) value);
        } else {
            throw new InputMismatchException("The object is not compatible with a TextView.");
        }
    }

    private static void handleImageView(ImageView iv, Object value) {
        if (value instanceof Drawable) {
            iv.setImageDrawable((Drawable) value);
        } else if (value instanceof Bitmap) {
            iv.setImageBitmap((Bitmap) value);
        } else if (value instanceof Uri) {
            iv.setImageURI((Uri) value);
        } else if (value instanceof Matrix) {
            // A Matrix only alters how the current image is drawn and does not provide an image.
            iv.setImageMatrix((Matrix) value);
        }else if (value instanceof Integer) {
            // An Integer is used as a drawable resource id for the background, leaving the image
            // itself unchanged.
            iv.setBackgroundResource((Integer)value);
        } else {
            throw new InputMismatchException("The object is not compatible with an ImageView.");
        }
    }

}
