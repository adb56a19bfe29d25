package com.galdania.learnacode.quizzes;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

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
 * Grid adapter that loads each item's image from Firebase Storage. It opens a blocking progress
 * dialog when constructed; the first image load that ends or dismissProgressDialog closes it.
 */
public class ItemAdapter extends ArrayAdapter<Item> {

    private Context mContext;
    private ProgressDialog progressDialog;

    public ItemAdapter(Context context, List<Item> items) {
        super(context, 0, items);
        mContext = context;
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setTitle("Loading...");
        progressDialog.setCancelable(false);
        // The dialog is shown before any data arrives. An image load that ends, loaded or failed,
        // dismisses it.
        progressDialog.show();

    }

    /** Closes the loading dialog when no load will start, as when offline or with no item. */
    public void dismissProgressDialog() {
        progressDialog.dismiss();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItemView = convertView;
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.list_item, parent, false);
        }

        Item currentItem = getItem(position);

        ImageView itemImageView = listItemView.findViewById(R.id.image_item);

        TextView titleTextView = listItemView.findViewById(R.id.text_item);

        String title = currentItem.getItemName();
        String url = currentItem.getImageUrl();

        StorageReference pathReference = FirebaseStorage.getInstance().getReferenceFromUrl(url);

        // The application context keeps Glide requests from being tied to the lifetime of this
        // adapter's activity.
        GlideApp.with(mContext.getApplicationContext())
                .load(pathReference)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Every image that loads calls dismiss, and repeated calls on a dialog
                        // that is already gone do nothing.
                        progressDialog.dismiss();
                        // Returning false lets Glide go on and place the drawable into the target.
                        // Returning true would leave the view empty.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressDialog.dismiss();
                        return false;
                    }
                })
                .into(itemImageView);

        titleTextView.setText(title);

        return listItemView;
    }
}
