/*
 * Pager page showing the cover image of one recommended songdex. The recommendation travels in the
 * fragment arguments from newInstance to onCreate, and onCreateView then inflates the page and
 * loads the cover. A click listener can be attached before or after the view exists.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.model.SongdexRec;
import com.valvodor.mobile.scene.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HotFeedFragmentOnPager extends Fragment {

	private SongdexRec songdexRec;
	private View.OnClickListener clickListener;
	/**根视图*/
	private View rootView;
	/**当前界面*/
	public int position = -1;

	public static HotFeedFragmentOnPager newInstance(SongdexRec songdexRec) {
		HotFeedFragmentOnPager fragment = new HotFeedFragmentOnPager();
		Bundle bundle=new Bundle();
		bundle.putParcelable("SongdexRec", songdexRec);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Stored for onCreateView if the view is not built yet, otherwise applied to it at once.
	 */
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
		if (rootView != null) {
			rootView.setOnClickListener(this.clickListener);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires creation through newInstance; without arguments, getArguments() returns null
		// and this line throws.
		songdexRec=getArguments().getParcelable("SongdexRec");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a recommendation no view is made, and rootView stays null.
		if(songdexRec != null) {
			/**根视图*/
			rootView = inflater.inflate(R.layout.layout_hot_feed_on_pager, null);
			if (clickListener != null) {
				rootView.setOnClickListener(clickListener);
			}
			/**封面*/
			ImageView feedImage = (ImageView) rootView.findViewById(R.id.feed_image);
			String imageUrl = songdexRec.coverUrl;
			if(imageUrl != null) {
				ImageLoader.getInstance().displayImage(imageUrl, feedImage, 
						ImageLoaderHelper.getDelayedOptions(), new HotFeedImageLoadingListener(this));
			}
			return rootView;
		}else {
			return null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the bitmap drops the view's reference to the cover; the catch also covers
		// rootView being null when no view was made.
		try {
			((ImageView)rootView.findViewById(R.id.feed_image)).setImageBitmap(null);
		} catch (Exception e) {}
	}
}
