/*
 * Plain data holder for one home-screen entry: its label, description, icon resource and the
 * activity it opens.
 */
package com.meldarel.travelguzs;

import android.app.Activity;

public class HomeMenu {
	
	public HomeMenu(String name, String desc, int resId, Class<? extends Activity> mClass) {
		this.name = name;
		this.desc = desc;
		this.resId = resId;
		this.mClass = mClass;
	}
	public String name, desc;
	public int resId;
	public Class<? extends Activity> mClass;
}
