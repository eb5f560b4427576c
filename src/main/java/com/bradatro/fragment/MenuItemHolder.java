/*
 * Holds a menu row's child views; the row keeps it as its tag.
 */
package com.bradatro.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class MenuItemHolder {
	ImageView iconView;
	TextView titleView;
	ImageView arrowView;
}
