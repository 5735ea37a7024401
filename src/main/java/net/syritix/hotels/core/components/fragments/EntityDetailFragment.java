/*
 * Shows one item passed in the hosting activity's intent under the "Entity" extra: its image,
 * title, optional subtitle and description, plus call and mail buttons built from the first stored
 * contact. onCreateView inflates the layout, wires the contact buttons and fills the views. When
 * an item was received, it also sends a screen-view hit named after the item's title. If the extra
 * is null, the fragment shows an error toast and finishes its activity. share() sends the image
 * currently shown, with the item's text, through a system chooser, so onCreateView must have run
 * first.
 */
package net.syritix.hotels.core.components.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import net.syritix.hotels.core.components.activities.ZoomableImageActivity;
import net.syritix.hotels.core.model.DataManager;
import net.syritix.hotels.core.model.config.AppConfig;
import net.syritix.hotels.core.model.config.EmptyContact;
import net.syritix.hotels.core.model.entities.Contact;
import net.syritix.hotels.core.model.entities.Entity;
import net.syritix.hotels.core.model.entities.NewsSubtitle;
import net.syritix.hotels.core.networking.images.ImageDownloader;
import net.syritix.hotels.core.utils.IntentLauncher;
import net.syritix.hotels.core.utils.Utils;

public class EntityDetailFragment extends Fragment {

    /**
     * Item read from the intent in onCreateView; null when the extra is absent, which showEntity
     * handles by closing the activity.
     */
    Entity entity;
    View rootView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Activity activity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_entity_detail, null);

        // The extras bundle itself is dereferenced directly; only the "Entity" value inside it may
        // be missing, which yields null.
        entity = (Entity) activity.getIntent().getExtras().getSerializable("Entity");

        // Buttons are wired before the null check, so they depend only on contact data and not on
        // the item.
        initCommandButtons();

        showEntity();
        // showEntity has already shown the failure toast and called finish; returning here skips
        // the analytics hit, which needs the title.
        if (entity == null)
            return rootView;

        // A new tracker is created with the configured tracking id each time the view is created;
        // the screen name prefixes the title, so a title "Spa" gives "[News/Evento]: Spa".
        GoogleAnalytics analyticsInstance = GoogleAnalytics.getInstance(getActivity());
        Tracker tracker = analyticsInstance.newTracker(AppConfig.getInstance().getAnalyticsTrackingId());
        tracker.setScreenName("[News/Evento]: " + entity.getTitle());
        tracker.send(new HitBuilders.AppViewBuilder().build());

        return rootView;
    }

    private void initCommandButtons() {

        Contact contact;

        // Takes the first contact stored under the contacts key; a null or empty list, or a first
        // item that is not a Contact, throws and falls through to the catch.
        try {
            List<Entity> entities = DataManager.getInstance().getAllItems(HotelApplication.JSON_TAG_CONTACTS);
            contact = (Contact) entities.get(0);
        } catch (Exception e) {
            // Falling back to EmptyContact keeps the button code below free of null checks on
            // contact.
            contact = new EmptyContact();
        }

        final IntentLauncher intentLauncher = new IntentLauncher();

    /* Call */
        View callView = rootView.findViewById(R.id.cmd_call);
        // Captured as final for the click listener; a null or empty number hides the call button
        // instead of wiring it.
        final String phone = contact.getPhone();
        if (Utils.StringNullOrEmpty(phone)) {
            callView.setVisibility(View.GONE);
        } else {
            callView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intentLauncher.makeCall(phone, getActivity());
                }
            });
        }

    /* Message */
        View msgView = rootView.findViewById(R.id.cmd_message);
        final String email = contact.getEmail();
        if (Utils.StringNullOrEmpty(email)) {
            msgView.setVisibility(View.GONE);
        } else {
            msgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intentLauncher.sendMail(email, getActivity());
                }
            });
        }

        // Tinting is applied even to hidden buttons, so both icons and labels always take the
        // configured buttons colour.
        int mainColor = AppConfig.getInstance().getButtonsColor();
        ((ImageView) rootView.findViewById(R.id.img_mail)).setColorFilter(mainColor);
        ((ImageView) rootView.findViewById(R.id.img_tel)).setColorFilter(mainColor);
        ((TextView) rootView.findViewById(R.id.txt_mail)).setTextColor(mainColor);
        ((TextView) rootView.findViewById(R.id.txt_tel)).setTextColor(mainColor);

    }

    private void showEntity() {

        if (entity == null) {
            Toast.makeText(getActivity(), getResources().getString(R.string.message_loading_failed), Toast.LENGTH_LONG).show();
            getActivity().finish();
        } else {
            ImageView imageView = (ImageView) rootView.findViewById(R.id.entity_img);
            // getIcon() is dereferenced directly; only a null or empty file URL leads to the
            // placeholder branch.
            final String imageUrl = entity.getIcon().getFile();

            if (!Utils.StringNullOrEmpty(imageUrl)) {
                // Loads the large 1280x960 variant and drives the progress bar during the
                // download; tapping the image opens the zoom screen with the same URL and title.
                ImageDownloader.get().loadImageWithProgress(imageView, imageUrl, (ProgressBar) rootView.findViewById(R.id.progressBar), ImageDownloader.Resolution.R1280x960);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(ZoomableImageActivity.getIntent(getActivity(), imageUrl, entity.getTitle()));
                    }
                });
            } else {
                // No download will update the progress bar here, so it is hidden while the
                // placeholder is shown.
                imageView.setImageResource(R.drawable.placeholder);
                rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
            }


            // Only NewsSubtitle items carry a subtitle; for other types the view is set to GONE so
            // it takes no space.
            if (entity instanceof NewsSubtitle) {
                TextView tv = (TextView) rootView.findViewById(R.id.entity_subtitle);
                tv.setText(((NewsSubtitle) entity).getSubtitle());
            } else {
                rootView.findViewById(R.id.entity_subtitle).setVisibility(View.GONE);
            }

            TextView tv = (TextView) rootView.findViewById(R.id.entity_title);
            tv.setText(entity.getTitle());

            tv = (TextView) rootView.findViewById(R.id.entity_description);
            tv.setText(entity.getDescription());

            getActivity().setTitle(entity.getTitle());
        }


    }

    public void share() {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("image/*");

        ImageView imageView = (ImageView) rootView.findViewById(R.id.entity_img);

        // The cast requires the view's current drawable to be a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

        // The bitmap is inserted into the shared media store titled "Share_" plus the item id, and
        // the returned URI string becomes the stream; each call inserts a new image.
        String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "Share_" + entity.getId(), null);
        Uri imageUri = Uri.parse(path);

        sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getTextToShare());
        // Subject is the title, with " - " and the subtitle appended for NewsSubtitle items:
        // "Gala" and "Friday" give "Gala - Friday".
        String subject=entity.getTitle();
        if (entity instanceof NewsSubtitle)
            subject=subject+" - "+((NewsSubtitle)entity).getSubtitle();
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,subject);

        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_chooser_title)));
    }

    private String getTextToShare() {
        return entity.getDescription();
    }

    /**
     * Returns a Uri to a JPEG file holding the bitmap passed as parameter
     */
    private Uri getImageUriToShare(Bitmap inImage, String imageFileName) {
        // Compresses to JPEG at quality 80 in memory before a path is chosen, so the bytes are
        // ready for whichever file is used.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 80, bytes);

        File f;
        try {
            // First choice is the external storage root as imageFileName.jpg; if building that
            // path throws, the app's data directory is tried, and a failure there returns null.
            f = new File(Environment.getExternalStorageDirectory() + File.separator + imageFileName + ".jpg");
        } catch (Exception e) {
            try {
                PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                f = new File(info.applicationInfo.dataDir + File.separator + imageFileName + ".jpg");
            } catch (Exception ex) {
                return null;
            }
        }

        // An existing file with this name is returned as is, so its content is not replaced by the
        // new bitmap; a write failure returns null.
        if (!f.exists()) {
            try {
                f.createNewFile();
                FileOutputStream fo = new FileOutputStream(f);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        return Uri.fromFile(f);
    }
}
