/*
 * Shows an About Us page whose three follow icons each open a fixed web profile in whatever app
 * handles the link; the fragment itself is the one click listener for all of them.
 */
package com.galdania.learnacode;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public class FragmentAboutUs extends Fragment implements View.OnClickListener {

    private View view;
    private ImageView linkedIn,instagram,twitter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // The host activity's title is set here, so it changes each time this view is created.
        getActivity().setTitle("About Us");
        view = inflater.inflate(R.layout.fragment_about_us, container, false);
        linkedIn = view.findViewById(R.id.follow_linkedin);
        instagram = view.findViewById(R.id.follow_instagram);
        twitter = view.findViewById(R.id.follow_twitter);

        linkedIn.setOnClickListener(this);
        instagram.setOnClickListener(this);
        twitter.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        // The view id tells the icons apart, and a click from any other view falls through without
        // action. ACTION_VIEW with an https Uri is usually handled by a browser.
        switch (view.getId()){
            case R.id.follow_linkedin: {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/in/example-user/")));
                break;
            }
            case R.id.follow_instagram: {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example_user/")));
                break;
            }
            case R.id.follow_twitter:{
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_user")));
                break;
            }
        }
    }
}
