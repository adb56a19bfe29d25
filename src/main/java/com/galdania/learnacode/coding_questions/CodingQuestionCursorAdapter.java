/*
 * Binds rows of a cursor over the questions table to the same list-item layout the list-based
 * adapter uses, reading the name, url, difficulty, topics and platform columns by name. The
 * CursorAdapter base calls newView only when no row can be reused, and it calls bindView every
 * time a row is shown. So all text, the icon and both button listeners are set in bindView. Share
 * and copy work as in the list-based adapter, using the url read from the current cursor row.
 */
package com.galdania.learnacode.coding_questions;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdania.learnacode.R;

// adapter class to show cursor
public class CodingQuestionCursorAdapter extends CursorAdapter {
    private ClipboardManager clipboardManager;

    public CodingQuestionCursorAdapter(Context context, Cursor c) {
        // Flags 0 registers neither auto-requery nor a content observer in the base class.
        super(context, c, 0 /* flags */);
        // Fetched once and shared by every row's copy listener.
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    // inflate the layout for a list item
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Returns an empty row; bindView fills it, so nothing specific to a row belongs here.
        return LayoutInflater.from(context).inflate(R.layout.coding_question_list_item, parent, false);
    }

    // bind data to layout
    @Override
    public void bindView(View view, final Context context, final Cursor cursor) {
        // layout objects
        TextView nameView = view.findViewById(R.id.question_name);
        TextView topicsView = view.findViewById(R.id.question_topics);
        TextView difficultyView = view.findViewById(R.id.question_difficulty);
        final ImageView platformImage = view.findViewById(R.id.coding_platform_image);

        // Find the columns of question attributes that we're interested in
        int nameColumnIndex = cursor.getColumnIndex(CodingQuestionContract.CodingQuestionEntry.COLUMN_NAME);
        // The cursor must carry all five columns; getColumnIndex returns -1 for a column left out
        // of the projection.
        int urlColumnIndex = cursor.getColumnIndex(CodingQuestionContract.CodingQuestionEntry.COLUMN_URL);
        int difficultyColumnIndex = cursor.getColumnIndex(CodingQuestionContract.CodingQuestionEntry.COLUMN_DIFFICULTY);
        int topicsColumnIndex = cursor.getColumnIndex(CodingQuestionContract.CodingQuestionEntry.COLUMN_TOPICS);
        int platformColumnIndex = cursor.getColumnIndex(CodingQuestionContract.CodingQuestionEntry.COLUMN_PLATFORM);

        // Read the question attributes from the Cursor for the current question
        String name = cursor.getString(nameColumnIndex);
        // Final so the listeners capture this row's url string rather than the cursor, whose
        // position moves as other rows are bound.
        final String url = cursor.getString(urlColumnIndex);
        String difficulty = cursor.getString(difficultyColumnIndex);
        String topics = cursor.getString(topicsColumnIndex);
        // Stored as an INTEGER column and compared below with the CodingPlatform codes.
        int platform = cursor.getInt(platformColumnIndex);


        // handling topics string; a question without topics shows none
        String[] topicList = topics == null ? new String[0] : topics.split(",");
        // E.g. "Trees,Graphs" shows as "Trees\t\tGraphs\t\t"; a null column shows an empty string.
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
            platformImage.setImageDrawable(context.getDrawable(R.drawable.geeksforgeeks_icon));
        } else if (platform == CodingPlatform.LEETCODE) {
            platformImage.setImageDrawable(context.getDrawable(R.drawable.leetcode_icon));
        } else if (platform == CodingPlatform.HACKERRANK) {
            // Any other code sets no drawable, so a reused row keeps the icon it last showed.
            platformImage.setImageDrawable(context.getDrawable(R.drawable.hackerrank_icon));
        }

        // Looked up on each bind because the view may last have shown a different question.
        final Button shareButton = view.findViewById(R.id.coding_question_share_button);
        final Button copyUrlButton = view.findViewById(R.id.coding_question_copy_url_button);

        // handle share button click
        shareButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("QueryPermissionsNeeded")
            @Override
            public void onClick(View v) {
                // This listener replaces the one from the row's previous binding, so a click acts
                // on the url bound now.
                Intent myIntent = new Intent(Intent.ACTION_SEND);
                myIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing url");
                myIntent.setType("text/plain");
                String shareMessage = "Found this amazing question for placement preparation. It is a really good question and you should try it!\n\n" + url;
                myIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

                // Started from the context passed to bindView; the chooser asks each time which
                // app gets the text.
                context.startActivity(Intent.createChooser(myIntent, "Share " + "Question"));
            }
        });

        // handle copy to clipboard button click
        copyUrlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipData clipData = ClipData.newPlainText("url", url);
                // Overwrites whatever the clipboard held with the url, then confirms with a long
                // toast.
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(context, "URL Copied to Clipboard!!", Toast.LENGTH_LONG).show();
            }
        });
    }
}
