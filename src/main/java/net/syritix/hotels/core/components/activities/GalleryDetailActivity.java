/*
 * Shows a swipeable, full-screen gallery of images. The images are selected by an entity tag, and
 * the start position comes from the launching intent. The pager's adapter builds one fragment per
 * image. The page listener keeps the activity title equal to the current image's description. The
 * share action reads the bitmap from the visible page, writes it as a JPEG file on external
 * storage and offers it through a chooser.
 */
package net.syritix.hotels.core.components.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import net.syritix.hotels.core.R;
import net.syritix.hotels.core.components.HotelApplication;
import net.syritix.hotels.core.components.fragments.GalleryDetailFragment;
import net.syritix.hotels.core.model.DataManager;
import net.syritix.hotels.core.model.config.AppConfig;
import net.syritix.hotels.core.model.entities.GalleryImage;
import net.syritix.hotels.core.views.HackyViewPager;

public class GalleryDetailActivity extends FragmentActivity {

	private ImagePagerAdapter mAdapter;
	private HackyViewPager mPager;
    List<GalleryImage> images;

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_detail);
		HotelApplication.getInstance().getTracker();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);		
	    HotelApplication.getInstance().initActivity(GalleryDetailActivity.this, true);
	    // The intent must carry the extras "Title" and "EntityKey". Without them, getExtras() or
	    // the lookups fail. "Title" is used for the analytics screen name, while the visible title
	    // is soon replaced by an image description.
	    String actTitle = getIntent().getExtras().getString("Title");
	    setTitle(actTitle);
		
		GoogleAnalytics analyticsInstance = GoogleAnalytics.getInstance(this);
		Tracker t = analyticsInstance.newTracker(AppConfig.getInstance().getAnalyticsTrackingId());
		t.setScreenName("[Foto della Gallery]:" + actTitle);
		t.send(new HitBuilders.AppViewBuilder().build());	    
	    
        Bundle extras = getIntent().getExtras();
        String entityTag = extras.getString("EntityKey");
        // When "position" is absent, the gallery opens on the first image.
        int startPosition = extras.getInt("position", 0);
	    
	    
	
		// The same list instance is shared with the adapter and the page listener, so positions in
		// the pager index directly into it.
		images = DataManager.getInstance().getAllItems(entityTag);

		mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), images);

        mPager = (HackyViewPager)findViewById(R.id.gallery_viewPager);
		mPager.setAdapter(mAdapter);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTitle(images.get(position).getDescription());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The title for the starting page is set directly here: when the start position is 0, the
        // pager is already on that page, and setCurrentItem will not report a page change. A start
        // position outside the list throws here.
        setTitle(images.get(startPosition).getDescription());
		mPager.setCurrentItem(startPosition);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.gallery_detail, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean ret;
        if (item.getItemId() == android.R.id.home) {
        	this.finish();
        	ret = true;
        } else {        	
        	 if (item.getItemId() == R.id.action_share) {  
        	 	shareImage();
        	 }
        	 ret = super.onMenuItemSelected(featureId, item);
        }
		return ret;
	}

    private void shareImage() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("*/*");
        sendIntent.putExtra(Intent.EXTRA_TEXT, getTextToShare());
        // This works only if the page fragment tagged its ImageView with its position as an
        // Integer, since the lookup uses the current index as the tag.
        ImageView ivImageToShare = (ImageView) mPager.findViewWithTag(mPager.getCurrentItem());
        // The cast assumes that the drawable shown is a BitmapDrawable.
        Bitmap bitmapToShare = ((BitmapDrawable) ivImageToShare.getDrawable()).getBitmap();
        // The file name comes from the page index, so sharing the third image writes
        // "Gallery_2.jpg". Sharing the same page again overwrites that file.
        Uri uriToShare = getImageUriToShare(bitmapToShare, "Gallery_"+mPager.getCurrentItem());
        sendIntent.putExtra(Intent.EXTRA_STREAM, uriToShare);
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_chooser_title)));
    }

    private String getTextToShare() {
        return "";
    }

    private Uri getImageUriToShare(Bitmap bitmapToShare, String prefixName) {
        // Get access to the URI for the bitmap
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The image is re-encoded as a JPEG at quality 80 before it is written.
        bitmapToShare.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
        // The file is written to the root of external storage so that the receiving app can read
        // it through a file URI.
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + prefixName + ".jpg");
        try {
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
            // When the write fails, a null URI is put into EXTRA_STREAM and the chooser is still
            // shown.
            return null;
        }
        return Uri.fromFile(f);
    }

    /**
     * The state pager adapter can destroy off-screen fragments and recreate them on demand through
     * getItem. Each fragment gets its image and its index, and the index is the tag that
     * shareImage later looks up.
     */
    public static class ImagePagerAdapter extends FragmentStatePagerAdapter {

		private List<GalleryImage> images;

		public ImagePagerAdapter(FragmentManager fm, List<GalleryImage> images) {
			super(fm);
			this.images = images;
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Fragment getItem(int position) {
			return GalleryDetailFragment.newInstance(images.get(position), position);
		}
	}
}
