/*
 * Binds each Resource to a resource_list_item row: its title, an icon chosen from its integer
 * type, and two buttons that share the URL through a chooser or copy it to the clipboard. getView
 * reuses a recycled row when one is given. It rewires both buttons on every call, so their
 * listeners always capture the current row's title and URL. The clipboard service is fetched once
 * in the constructor and used for every copy.
 */
package com.galdania.learnacode.learning_resources;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdania.learnacode.R;

import java.util.List;

public class ResourceAdapter extends ArrayAdapter<Resource> {

    private Context mContext;
    private ClipboardManager clipboardManager;

    public ResourceAdapter(Context context, List<Resource> resources){
        // The layout id given to ArrayAdapter is 0; it is never used, because getView below
        // inflates resource_list_item itself.
        super(context,0,resources);
        mContext=context;
        clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItemView=convertView;
        // A recycled row already has its children, so only a null convertView needs inflating; the
        // child lookups that follow run in both cases.
        if(listItemView==null){
            listItemView= LayoutInflater.from(getContext()).inflate(R.layout.resource_list_item,parent,false);
        }
        Resource currentResource=getItem(position);
        TextView resourceTitleText=listItemView.findViewById(R.id.resource_title);
        String title=currentResource.getResourceTitle();
        String resourceUrl=currentResource.getResourceUrl();
        int resourceType=currentResource.getResourceType();
        resourceTitleText.setText(title);
        Button shareButton=listItemView.findViewById(R.id.resource_share_button);
        Button copyUrlButton=listItemView.findViewById(R.id.resource_copy_url_button);
        ImageView resourceImage=listItemView.findViewById(R.id.resource_image);
        // Each ResourceType constant maps to one drawable; a type that matches none of them sets
        // no image here.
        if(resourceType==ResourceType.YOUTUBE)
            resourceImage.setImageDrawable(mContext.getDrawable(R.drawable.youtube_icon));
        else if(resourceType==ResourceType.GEEKSFORGEEKS)
            resourceImage.setImageDrawable(mContext.getDrawable(R.drawable.geeksforgeeks_icon));
        else if(resourceType==ResourceType.JAVATPOINT)
            resourceImage.setImageDrawable(mContext.getDrawable(R.drawable.javatpoint_logo));
        else if(resourceType==ResourceType.EDUREKA)
            resourceImage.setImageDrawable(mContext.getDrawable(R.drawable.edureka_logo));
        else if(resourceType==ResourceType.UDEMY)
            resourceImage.setImageDrawable(mContext.getDrawable(R.drawable.udemy_logo));
        else if(resourceType==ResourceType.CAREERGURU)
            resourceImage.setImageDrawable(mContext.getDrawable(R.drawable.career_guru_logo));
        else if(resourceType==ResourceType.INDIABIX)
            resourceImage.setImageDrawable(mContext.getDrawable(R.drawable.indiabix_logo));
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with text/plain offers the subject and a message ending in the URL
                // to any app that accepts shared text, and createChooser shows the app picker
                // every time.
                Intent intent=new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing url");
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "Hey!! I have found this amazing resource on \n"+title+"\n"
                        +"Check this out and you will be amazed!!\n\n"
                        +resourceUrl);
                mContext.startActivity(Intent.createChooser(intent,"Share Resource"));

            }
        });
        copyUrlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clip is labelled "url" and holds this row's URL; it replaces whatever was on
                // the clipboard.
                ClipData clip=ClipData.newPlainText("url",resourceUrl);
                clipboardManager.setPrimaryClip(clip);
                Toast.makeText(mContext,"URL Copied to Clipboard!!",Toast.LENGTH_LONG).show();
            }
        });

        return listItemView;
    }

}
