/*
 * Hosts the home menu: six buttons share this fragment as their click listener, and each starts a
 * screen, passing in extras the path or topic that screen should use. While the fragment lives it
 * also registers a NetworkChangeReceiver for connectivity broadcasts. It registers in onCreateView
 * and onResume and unregisters in onPause and onDestroy, with each call wrapped to log
 * IllegalArgumentException instead of crashing.
 */
package com.galdania.learnacode;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.galdania.learnacode.coding_questions.CodingQuestionsActivity;
import com.galdania.learnacode.learning_resources.LearningResourcesActivity;
import com.galdania.learnacode.online_quiz.OnlineQuizActivity;
import com.galdania.learnacode.quizzes.LanguageSelectionActivity;

public class FragmentHome extends Fragment implements View.OnClickListener  {

    private View view;
    private Button codingMcqsButton, codingQuestionsButton, learningResourcesButton,onlineQuizButton;
    private Button addMcqsButton,addOnlineQuiz;

    /**
     * The same receiver and filter objects are passed to every register and unregister call below.
     */
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter intentFilter;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_home, container, false);
        // Setting the title here renames the host activity whenever the home view is rebuilt.
        getActivity().setTitle("Home");
        // listen for connectivity changes while this fragment is shown
        networkChangeReceiver = new NetworkChangeReceiver();
        // The filter matches the system's connectivity-change broadcast action by its string name.
        intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        try{
            getActivity().registerReceiver(networkChangeReceiver,intentFilter);
        }catch (IllegalArgumentException e){
            Log.e("exception","caught in home while register");
        }

        codingMcqsButton = view.findViewById(R.id.coding_mcqs_button);
        codingQuestionsButton = view.findViewById(R.id.coding_questions_button);
        learningResourcesButton = view.findViewById(R.id.learning_resources_button);
        onlineQuizButton = view.findViewById(R.id.online_quiz_button);
        addMcqsButton = view.findViewById(R.id.add_mcqs_button);
        addOnlineQuiz = view.findViewById(R.id.add_online_quiz);

        codingMcqsButton.setOnClickListener(this);
        codingQuestionsButton.setOnClickListener(this);
        learningResourcesButton.setOnClickListener(this);
        onlineQuizButton.setOnClickListener(this);
        addMcqsButton.setOnClickListener(this);
        addOnlineQuiz.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        try{
            // onResume also runs after the first onCreateView, so registerReceiver is called from
            // both places before the first pause.
            getActivity().registerReceiver(networkChangeReceiver,intentFilter);
        }catch (IllegalArgumentException e){
            Log.e("exception","caught in home while register");
        }
    }
    @Override
    public void onPause(){
        super.onPause();
        try{
            // unregisterReceiver raises IllegalArgumentException for a receiver that isn't
            // registered, which is caught here.
            getActivity().unregisterReceiver(networkChangeReceiver);
        }catch (IllegalArgumentException e){
            Log.e("exception","caught in home ");
        }
    }

    @Override
    public void onClick(View view) {

        // Each case builds an explicit Intent for one screen; ids not listed do nothing.
        switch (view.getId()){
            case R.id.coding_mcqs_button: {
                Intent intent = new Intent(getContext(), LanguageSelectionActivity.class);
                intent.putExtra("location", "quizzes");
                startActivity(intent);
                break;
            }
            case R.id.coding_questions_button: {
                Intent intent = new Intent(getContext(), CodingQuestionsActivity.class);
                intent.putExtra("location","coding_questions");
                intent.putExtra("version_topic_name","coding_questions");
                startActivity(intent);
                break;
            }
            case R.id.learning_resources_button: {
                Intent intent = new Intent(getContext(), LearningResourcesActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.online_quiz_button: {
                Intent intent = new Intent(getContext(), OnlineQuizActivity.class);
                intent.putExtra("version_topic_name","online_quiz");
                startActivity(intent);
                break;
            }
            case R.id.add_mcqs_button:{
                Intent intent = new Intent(getContext(), AddQuizLanguageActivity.class);
                // This root becomes "quizzes/C/topics" in AddQuizLanguageActivity and later
                // "quizzes/C/topics/T01/questions" for a chosen topic.
                intent.putExtra("location","quizzes");
                startActivity(intent);
                break;
            }
            case R.id.add_online_quiz:{
                Intent intent = new Intent(getContext() , AddQuizQuestionActivity.class);
                intent.putExtra("location","quizzes");
                // A second putExtra with the same key replaces the first, so the question editor
                // receives "online_quiz" as its collection.
                intent.putExtra("location","online_quiz");
                // With this prefix an uploaded image is named "OnlineQuiz/" followed by a UUID.
                intent.putExtra("storageLocation","OnlineQuiz/");
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // After onPause has already unregistered, this call meets an unregistered receiver;
            // the resulting IllegalArgumentException is logged rather than thrown.
            getActivity().unregisterReceiver(networkChangeReceiver);
        }catch (IllegalArgumentException e){
            Log.e("exception","caught in home ");
        }
    }
}
