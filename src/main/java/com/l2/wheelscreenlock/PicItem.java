/*
 * Shows a grid of lock-screen themes and lets the user apply one together with a lock type.
 * onCreate fills the grid from AppConstants.themes, and a tap passes the cell position to
 * OpenPopUp. The popup shows that theme's wheel and pin previews, and the user marks one of them
 * by tapping it. Apply starts the lock screen service and records the choice. The position goes
 * into Session, and the image resource and lock type go into ApplicationPrefs. It then opens
 * ProgrammaticSwitchingActivity with the whole theme array.
 */
package com.l2.wheelscreenlock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.l2.wheelscreenlock.adapter.MyAdapter;
import com.l2.wheelscreenlock.lockutils.Lockscreen;
import com.l2.wheelscreenlock.preference.ApplicationHandler;
import com.l2.wheelscreenlock.preference.ApplicationPrefs;
import com.l2.wheelscreenlock.session.Session;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import module.constants.AppConstants;

public class PicItem extends Activity
{
	private Dialog dialog;
	ApplicationHandler applicationHandler;
	ApplicationPrefs prefs;
	/**
	 * The three arrays are parallel and indexed by grid position. OpenPopUp reads the wheel and
	 * pin arrays at the position the grid reports, so each must have an entry for every position
	 * the grid can show.
	 */
	public int[] resImage;
	public int[] resImageWheel;
	public int[] resImagePin;
	TextView category;
	String Foldername;
	List<String> listGalleryImages;
	Bundle bundle;
	String CategoryName;
	Session session;
	String catName;
	GridView gridView ;
	String[] planets;
	File makeImageFolder;
	private TextView btnApply;
	Resources res;
	private ImageView image1,image2;
	private TextView txt1,txt2;
	
	String[] arrayOfString = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// A window feature has to be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_view_activity);
		prefs=ApplicationPrefs.getInstance(getApplicationContext());

		applicationHandler=ApplicationHandler.getInstance();
		// Creates or reuses the FrameImages folder under the external storage root. The next line
		// then nests Cache inside it, so makeImageFolder ends up pointing at the Cache folder.
		makeImageFolder=applicationHandler.getOrCreateFolder(Environment.getExternalStorageDirectory().getAbsolutePath(),ApplicationHandler.IMAGES.FrameImages);
		makeImageFolder=applicationHandler.getOrCreateFolder(makeImageFolder.getAbsolutePath(),ApplicationHandler.IMAGES.Cache);
		
		resImage = AppConstants.themes;
		resImageWheel = AppConstants.themes_wheel;
		resImagePin	 = AppConstants.themes_pin;
		session=Session.getInstance();
		res = getResources();

		gridView = (GridView) findViewById(R.id.gridview);
		listGalleryImages = new ArrayList<String>();
		gridView.setAdapter(new MyAdapter(getApplicationContext(),resImage));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				OpenPopUp(position);
			}
		});
	}

	@Override
	public void onBackPressed()
	{
		System.gc();
		Runtime.getRuntime().gc();
		super.onBackPressed();
	}

	public void OpenPopUp(final int position)
	{

		// Each tap builds a new Dialog and rebinds image1, image2, txt1, txt2 and btnApply, so
		// these fields always refer to the most recently opened popup.
		dialog = new Dialog(PicItem.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.theme_two_image);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		image1=(ImageView)dialog.findViewById(R.id.image1);
		image2=(ImageView)dialog.findViewById(R.id.image2);

		image1.setImageResource(resImageWheel[position]);
		image2.setImageResource(resImagePin[position]);
		
		btnApply=(TextView)dialog.findViewById(R.id.btnApply);
		
		txt1=(TextView)dialog.findViewById(R.id.txt1);
		txt2=(TextView)dialog.findViewById(R.id.txt2);
		
		Log.d("tag", "Preference lock type ::" +prefs.getPrefLockType());
		Log.d("tag", "text1 visibility ::" +txt1.getVisibility());
		Log.d("tag", "text2 visibility ::" +txt2.getVisibility());
		
		
		// The marker starts at the saved lock type. "wheel" in any letter case marks txt1, and any
		// other stored value marks txt2.
		if(prefs.getPrefLockType().equalsIgnoreCase("wheel"))
		{
			txt1.setVisibility(View.VISIBLE);
			txt2.setVisibility(View.GONE);
		}
		else
		{
			txt1.setVisibility(View.GONE);
			txt2.setVisibility(View.VISIBLE);
		}
		
		// Tapping a preview moves the marker. After every handler, exactly one of txt1 and txt2 is
		// visible, which the Apply handler relies on to choose the lock type.
		image1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txt1.setVisibility(View.VISIBLE);
				txt2.setVisibility(View.GONE);
			}
		});
		
		image2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txt1.setVisibility(View.GONE);
				txt2.setVisibility(View.VISIBLE);
			}
		});
		
		
		btnApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Lockscreen.getInstance(getApplicationContext()).startLockscreenService();
				// The lock activity looks up its background as resId[session.getImagePosition()].
				// So the array sent as "IMAGE" and the position stored in Session must describe
				// the same theme.
				Intent intent = new Intent(getApplicationContext(), ProgrammaticSwitchingActivity.class);
				session.setImagePosition(position);
				intent.putExtra("IMAGE", resImage);
				prefs.setImageRes(resImage[position]);
				// The visible marker tells which lock type was picked
				if(txt1.getVisibility()==View.VISIBLE)
				{
					prefs.SetPreLockType("wheel");
				}
				else
				{
					prefs.SetPreLockType("pin");
				}
				Log.d("tag", "Preference lock type inside in click  ::" +prefs.getPrefLockType());
				Log.d("tag", "text1 visibility inside in click  ::" +txt1.getVisibility());
				Log.d("tag", "text2 visibility inside in click  ::" +txt2.getVisibility());
				// If ProgrammaticSwitchingActivity is already in the task, the activities above it are cleared
				// instead of stacking a new copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				// The dialog is closed only after the lock activity has been launched.
				dialog.dismiss();
			}
		});
		dialog.show();
	}

}
