/*
 * Binds each Question to a grid cell that shows only its label, centred on a fixed background
 * drawable.
 */
package com.galdania.learnacode.quizzes;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galdania.learnacode.R;

import java.util.List;

public class QuestionAdapter extends ArrayAdapter<Question> {

    private Context mContext;

    public QuestionAdapter(Context context, List<Question> questions) {
        super(context, 0, questions);
        mContext = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItemView = convertView;
        // A recycled cell keeps its old text, so every bind below sets text, gravity and
        // background again.
        if (listItemView == null) {
            // Inflated against the parent for layout parameters but not attached; the GridView
            // adds it itself.
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.question_selection_list_item, parent, false);
        }

        Question currentQuestion = getItem(position);

        TextView questionTextView = listItemView.findViewById(R.id.question_number);

        String questionNumber = currentQuestion.getQuestionNumber();

        questionTextView.setText(questionNumber);
        // Both flags together centre the label horizontally and vertically.
        questionTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        questionTextView.setBackgroundResource(R.drawable.question_no_bg);

        return listItemView;
    }
}
