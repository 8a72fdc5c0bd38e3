/*
 * Adapts the shared AppGlobalData.homeMenu list into list rows, each showing an icon, a name and a
 * description. Tapping a row starts that entry's activity through the activity passed in.
 */
package com.meldarel.travelguzs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarel.travelguzs.helper.AppGlobalData;
import com.pelvivex.R;

public class HomeMenuAdaptor extends ArrayAdapter<HomeMenu> {

	private LayoutInflater layoutInflater;
	private Activity activity;
	
	public HomeMenuAdaptor(Context context, Activity act) throws Exception {
		// Resource ids of 0 are passed because getView inflates its own row layout and never uses
		// the base adapter's.
		super(context, 0, 0, AppGlobalData.homeMenu);
		layoutInflater = LayoutInflater.from(context);
		activity  = act;
		// The check runs after the super call because Java requires super first; a null activity
		// would break every later row click.
		if(activity == null) {
			throw new Exception("Activity field cannot be null");
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		HomeMenu menu = getItem(position);
		// Recycled rows reuse the ViewHolder kept in the view's tag, which avoids repeated
		// findViewById lookups.
		if(v == null) {
			holder =  new ViewHolder();
			v = layoutInflater.inflate(R.layout.home_screen_item, null, false);
			holder.icon = (ImageView) v.findViewById(R.id.menuIcon);
			holder.name = (TextView) v.findViewById(R.id.menuName);
			holder.desc = (TextView) v.findViewById(R.id.menuDesc);
			v.setTag(holder);
		}
		else {
			holder = (ViewHolder) v.getTag();
		}
		// The position is refreshed on every bind, so a recycled row's click listener reads the
		// item it now shows, not the one it was first made for.
		holder.position = position;
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewHolder holder = (ViewHolder) v.getTag();
				HomeMenu menu = getItem(holder.position);
				// Entries with no target class are shown but do nothing when tapped.
				if(menu.mClass != null) {
					activity.startActivity(new Intent(getContext(), menu.mClass));
				}
			}
		});
		holder.desc.setText(menu.desc);
		holder.name.setText(menu.name);
		holder.icon.setImageResource(menu.resId);
		return v;
	}
	
	private static class ViewHolder {
		ImageView icon;
		TextView name, desc;
		int position;
	}

}
