/*
 * Turns an in-memory list of CodingQuestion objects into rows showing name, tab-separated topics,
 * difficulty and a site icon chosen from the CodingPlatform codes. Each row has a share button,
 * which offers the url through a system chooser. It also has a copy button, which puts the url on
 * the clipboard through a ClipboardManager fetched once in the constructor. getView reuses a
 * recycled row when one is given and sets every view and listener again for the requested
 * position.
 */
package com.galdania.learnacode.coding_questions;

import android.annotation.SuppressLint;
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

// adapter class to show array list of questions
public class CodingQuestionAdapter extends ArrayAdapter<CodingQuestion> {
    private Context mContext;
    private ClipboardManager clipboardManager;

    public CodingQuestionAdapter(Context context, List<CodingQuestion> questions) {
        // Layout id 0 is passed because getView inflates its own layout; the list goes to
        // ArrayAdapter, which getItem reads from.
        super(context, 0, questions);
        this.mContext = context;
        clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItemView = convertView;
        // Inflate only when no recycled row is given; a recycled row keeps its old text and
        // listeners until they are overwritten below.
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.coding_question_list_item, parent, false);
        }
        // Get the {@link CodingQuestion} object located at this position in the list
        final CodingQuestion question = getItem(position);

        TextView nameView = listItemView.findViewById(R.id.question_name);
        TextView topicsView = listItemView.findViewById(R.id.question_topics);
        TextView difficultyView = listItemView.findViewById(R.id.question_difficulty);
        final ImageView platformImage = listItemView.findViewById(R.id.coding_platform_image);

        String name = question.getQuestionName();
        String topics = question.getTopics();
        String difficulty = question.getDifficulty();
        // Final so the click listeners below can capture it, giving each row its own url even
        // after the row is rebound.
        final String url = question.getQuestionUrl();
        int platform = question.getPlatform();

        // handling topics string; a question without topics shows none
        String[] topicList = topics == null ? new String[0] : topics.split(",");
        // Rebuilds the string with two tabs after each topic, e.g. "Arrays,DP" becomes
        // "Arrays\t\tDP\t\t", trailing pair included; a null topics string gives an empty one.
        topics = "";
        for (String topic : topicList) {
            topics = topics + (topic + "\t\t");
        }

        // setting values fetched
        nameView.setText(name);
        topicsView.setText(topics);
        difficultyView.setText(difficulty);

        // choosing image based on platform
        if (platform == CodingPlatform.GEEKSFORGEEKS) {
            platformImage.setImageDrawable(mContext.getDrawable(R.drawable.geeksforgeeks_icon));
        } else if (platform == CodingPlatform.LEETCODE) {
            platformImage.setImageDrawable(mContext.getDrawable(R.drawable.leetcode_icon));
        } else if (platform == CodingPlatform.HACKERRANK) {
            // A code matching none of these branches, such as 0, sets no drawable, so the image
            // keeps whatever it last showed.
            platformImage.setImageDrawable(mContext.getDrawable(R.drawable.hackerrank_icon));
        }

        Button shareButton = listItemView.findViewById(R.id.coding_question_share_button);
        Button copyUrlButton = listItemView.findViewById(R.id.coding_question_copy_url_button);

        // handle share button click
        shareButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("QueryPermissionsNeeded")
            @Override
            public void onClick(View v) {
                // A new listener replaces the old one on every bind, so a recycled row's button
                // shares the url of its current question.
                Intent myIntent = new Intent(Intent.ACTION_SEND);
                myIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing url");
                myIntent.setType("text/plain");
                // The url is appended after a blank line to a fixed message; a null url appends
                // the text "null".
                String shareMessage = "Found this amazing question for placement preparation. It is a really good question and you should try it!\n\n" + url;
                myIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                // The chooser asks which app receives the text each time instead of using a
                // default.
                mContext.startActivity(Intent.createChooser(myIntent, "Share " + "Question"));
            }
        });

        // handle copy to clipboard button click
        copyUrlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "url" is only the clip's label; the copied text is the url itself.
                ClipData clipData = ClipData.newPlainText("url", url);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(mContext, "URL Copied to Clipboard!!", Toast.LENGTH_LONG).show();
            }
        });

        return listItemView;
    }
}
