/*
 * Builds the home screen from the AppConfig singleton: a slideshow of image resources, an optional
 * logo, a settings button and one button per configured menu entry, all tinted with the configured
 * menu colors. Each click is passed to the host activity through HomeCallbacksListener. onAttach
 * binds that listener and onDetach clears it. In the fragment lifecycle onAttach runs before
 * onCreateView, so the listener is set when the views are built.
 */
package net.syritix.hotels.core.components.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

import net.syritix.hotels.core.R;
import net.syritix.hotels.core.model.config.AppConfig;
import net.syritix.hotels.core.model.config.MenuVoice;

public class HomeFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach. The settings, logo and menu click handlers all call
     * through it.
     */
    private HomeCallbacksListener listener;
    private LinearLayout voicesContainer;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null parent, the layout_* attributes on the layout's root element are not
        // applied.
        rootView = inflater.inflate(R.layout.fragment_main, null);

        ViewFlipper viewFlipper = (ViewFlipper) rootView.findViewById(R.id.home_viewFlipper);

        int[] slideShowIds = AppConfig.getInstance().getSlideShowIds();

        // A null array adds no slides, but the flipper is still started below.
        if(slideShowIds != null) {
            for (int id : slideShowIds) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(id);
                viewFlipper.addView(imageView);
            }
        }

        viewFlipper.startFlipping();

        voicesContainer = (LinearLayout) rootView.findViewById(R.id.home_btn_container);

        rootView.findViewById(R.id.home_settings_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.settingsVoiceClicked();
            }
        });

        ImageView logoImage = (ImageView) rootView.findViewById(R.id.logoImage);

        int logoImageId = AppConfig.getInstance().getLogoImageId();

        // Only a positive id counts as a logo. For 0 or a negative id the view becomes INVISIBLE,
        // which still keeps its space in the layout (unlike GONE), and it gets no click listener.
        if(logoImageId > 0) {
            logoImage.setImageResource(logoImageId);

            logoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.logoClicked();
                }
            });
        }else{
            logoImage.setVisibility(View.INVISIBLE);
        }

        // createMenuView uses the same menu color for each button's icon and text, so the settings
        // icon matches them.
        int color = AppConfig.getInstance().getMenuColor();
        ((ImageView)rootView.findViewById(R.id.home_settings_img)).setColorFilter(color);

        initMenuVoices();
        addOnClickListeners(rootView);

        FrameLayout settingsBtn = (FrameLayout) rootView.findViewById(R.id.settings_btn);
        // This cast requires the settings_btn background in the layout to be a GradientDrawable;
        // any other drawable throws ClassCastException here.
        GradientDrawable drawable = (GradientDrawable) settingsBtn.getBackground();
        drawable.setColor(AppConfig.getInstance().getMenuBgColor());

        return rootView;
    }

    private void initMenuVoices(){
        // Adds one button per entry, in list order. The list must not be null, or the for-each
        // loop throws.
        List<MenuVoice> menu = AppConfig.getInstance().getMenu();

        for (MenuVoice voice : menu) {
            createMenuView(voice);
        }
    }

    private void createMenuView(final MenuVoice voice){
        // Passing voicesContainer as the parent applies its layout params to the new view, and
        // attachToRoot false leaves adding it to the addView call at the end.
        View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.home_button, voicesContainer, false);

        int color = AppConfig.getInstance().getMenuColor();

        menuView.setBackgroundColor(AppConfig.getInstance().getMenuBgColor());

        ImageView imageView = (ImageView) menuView.findViewById(R.id.home_btn_img);
        imageView.setColorFilter(color);
        imageView.setImageResource(voice.getImageResourceId());

        TextView textView = (TextView) menuView.findViewById(R.id.home_btn_txt);
        textView.setText(voice.getTitle());
        textView.setTextColor(color);

        // voice is final so this listener captures it, and each button reports its own MenuVoice.
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.menuVoiceClicked(voice);
            }
        });

        voicesContainer.addView(menuView);
    }



    private void addOnClickListeners(View rootView) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host activity that does not implement the interface fails at attach time with a
        // message naming the activity, not later on the first click.
        try {
            listener = (HomeCallbacksListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.toString() + " must implement HomeCallbacksListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the fragment no longer points at an activity it has left.
        listener = null;
    }

    public interface HomeCallbacksListener {
        void menuVoiceClicked(MenuVoice voice);
        void settingsVoiceClicked();
        void logoClicked();
    }
}
