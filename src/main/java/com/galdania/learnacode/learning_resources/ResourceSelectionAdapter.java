package com.galdania.learnacode.learning_resources;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galdania.learnacode.GlideApp;
import com.galdania.learnacode.R;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.List;

/**
 * Grid adapter for topic tiles; it shows a blocking progress dialog at construction and closes it
 * once any tile image has loaded or failed, or when dismissProgressDialog is called.
 */
public class ResourceSelectionAdapter extends ArrayAdapter<ResourceSelection> {

    private Context mContext;

    private ProgressDialog progressDialog;

    public ResourceSelectionAdapter(Context context, List<ResourceSelection> resourceSelections){

        super(context, 0, resourceSelections);
        mContext = context;

        progressDialog = new ProgressDialog(mContext);
        progressDialog.setTitle("Loading...");
        progressDialog.setCancelable(false);
        // Not cancelable; dismissed in onResourceReady and onLoadFailed.
        progressDialog.show();
    }

    /** Closes the loading dialog when no load will start, as when offline or with no topic. */
    public void dismissProgressDialog() {
        progressDialog.dismiss();
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        View listItemView = convertView;

        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.resources_list_item, parent, false);

        }

        // getting the current resource selection , the topic of the resources to be displayed
        ResourceSelection currentResourceSelection = getItem(position);

        TextView resourceTopicView = listItemView.findViewById(R.id.resource_topic_name);
        ImageView resourceTopicImage = listItemView.findViewById(R.id.resource_topic_image);


        // getting the name and the image url of the topic
        String resourceTopicName = currentResourceSelection.getResourceTopicName();
        String imageUrl = currentResourceSelection.getImageUrl();

        // Throws IllegalArgumentException if imageUrl is null or not a valid Storage URL.
        StorageReference httpsReference = FirebaseStorage.getInstance().getReferenceFromUrl(imageUrl);

        GlideApp.with(mContext.getApplicationContext())
                .load(httpsReference)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressDialog.dismiss();
                        // Returning false lets Glide go on with its default failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressDialog.dismiss();
                        return false;
                    }
                })
                .into(resourceTopicImage);

        resourceTopicView.setText(resourceTopicName);

        return listItemView;
    }
}
