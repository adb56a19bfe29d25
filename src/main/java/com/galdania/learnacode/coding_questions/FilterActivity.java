/*
 * Screen where the user picks difficulty and topic filters for coding questions, writing each
 * choice straight into the static lists difficultyList and topicsList on CodingQuestionFilters
 * instead of into an intent. Two buttons show or hide the difficulty and topic checkbox groups,
 * and each checkbox click adds or removes one fixed label string. The apply menu item starts
 * CodingQuestionsActivity and finishes, leaving the lists filled, while pressing back clears both
 * lists. A NetworkChangeReceiver is registered in onCreate and onResume and unregistered in
 * onPause and onDestroy, each call wrapped so an IllegalArgumentException is only logged.
 */
package com.galdania.learnacode.coding_questions;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.galdania.learnacode.NetworkChangeReceiver;
import com.galdania.learnacode.R;

public class FilterActivity extends AppCompatActivity {
    /**
     * Flags for whether each checkbox group is shown; they start false to match the GONE set in
     * onCreate, and they are not saved, so a recreated screen starts with both groups collapsed.
     */
    private Boolean showDifficultyList = false, showTopicsList = false;
    private Button difficultyButton, topicsButton;
    private LinearLayout difficultyLayout, topicsLayout;
    /**
     * One box per filter label; the strings stored in the lists are fixed in each listener, not
     * read from the box text, so renaming a box in the layout does not change the stored label.
     */
    private CheckBox checkBoxEasy, checkBoxMedium, checkBoxHard,
            checkBoxArrays, checkBoxSearching, checkBoxSorting, checkBoxRecursion,
            checkBoxBinarySearch, checkBoxDivideAndConquer, checkBoxBacktracking, checkBoxStrings,
            checkBoxGreedy, checkBoxLinkedList, checkBoxTree, checkBoxStack, checkBoxQueue,
            checkBoxHeap, checkBoxDFS, checkBoxBFS, checkBoxGraph, checkBoxDP, checkBoxBitMagic,
            checkBoxSTL, checkBoxMatrix, checkBoxSlidingWindow;
    private ImageView noInternet;
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter intentFilter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        networkChangeReceiver = new NetworkChangeReceiver();
        // The action string is the system connectivity broadcast, so the receiver is called when
        // the network state changes while it is registered.
        intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        try{
            // A failed registration is logged under the tag "exception" and onCreate goes on to
            // build the screen rather than crashing.
            registerReceiver(networkChangeReceiver, intentFilter);
        } catch (IllegalArgumentException e){
            Log.e("exception", "caught while register ");
            //To prevent crash caused due to IllegalArgumentException
        }
        // Each visit starts with empty filters. All boxes start unchecked in the layout, and the
        // lists must match that or a stale label would stay active with no box to clear it. A
        // recreated screen, as after a rotation, gets its checked boxes back, so it keeps the lists.
        if (savedInstanceState == null) {
            CodingQuestionFilters.difficultyList.clear();
            CodingQuestionFilters.topicsList.clear();
        }
        noInternet = findViewById(R.id.no_internet);
        // The no-internet image starts hidden whatever the current connectivity is.
        noInternet.setVisibility(View.GONE);
        difficultyButton = findViewById(R.id.difficulty_button);
        topicsButton = findViewById(R.id.topics_button);
        difficultyLayout = findViewById(R.id.difficulty_layout);
        topicsLayout = findViewById(R.id.topics_layout);
        checkBoxEasy = findViewById(R.id.checkbox_easy);
        checkBoxMedium = findViewById(R.id.checkbox_medium);
        checkBoxHard = findViewById(R.id.checkbox_hard);
        checkBoxArrays = findViewById(R.id.checkbox_arrays);
        checkBoxSearching = findViewById(R.id.checkbox_searching);
        checkBoxSorting = findViewById(R.id.checkbox_sorting);
        checkBoxRecursion = findViewById(R.id.checkbox_recursion);
        checkBoxBinarySearch = findViewById(R.id.checkbox_binary_search);
        checkBoxDivideAndConquer = findViewById(R.id.checkbox_divide_and_conquer);
        checkBoxBacktracking = findViewById(R.id.checkbox_backtracking);
        checkBoxStrings = findViewById(R.id.checkbox_strings);
        checkBoxGreedy = findViewById(R.id.checkbox_greedy);
        checkBoxLinkedList = findViewById(R.id.checkbox_linked_list);
        checkBoxTree = findViewById(R.id.checkbox_tree);
        checkBoxStack = findViewById(R.id.checkbox_stack);
        checkBoxQueue = findViewById(R.id.checkbox_queue);
        checkBoxHeap = findViewById(R.id.checkbox_heap);
        checkBoxDFS = findViewById(R.id.checkbox_dfs);
        checkBoxBFS = findViewById(R.id.checkbox_bfs);
        checkBoxGraph = findViewById(R.id.checkbox_graph);
        checkBoxDP = findViewById(R.id.checkbox_dp);
        checkBoxBitMagic = findViewById(R.id.checkbox_bit_magic);
        checkBoxSTL = findViewById(R.id.checkbox_stl);
        checkBoxMatrix = findViewById(R.id.checkbox_matrix);
        checkBoxSlidingWindow = findViewById(R.id.checkbox_sliding_window);
        // Both groups start collapsed to match the false flags, so the first tap on either button
        // expands its group.
        difficultyLayout.setVisibility(View.GONE);
        topicsLayout.setVisibility(View.GONE);
        if (savedInstanceState == null) {
            CodingQuestionFilters.difficultyList.clear();
            CodingQuestionFilters.topicsList.clear();
        }
        difficultyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before it is read: a first tap turns false into true and
                // shows the group, a second turns it back to false and hides it. GONE also frees
                // the group's space in the layout.
                showDifficultyList = !showDifficultyList;
                if(showDifficultyList)
                    difficultyLayout.setVisibility(View.VISIBLE);
                else
                    difficultyLayout.setVisibility(View.GONE);
            }
        });
        topicsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopicsList = !showTopicsList;
                if(showTopicsList)
                    topicsLayout.setVisibility(View.VISIBLE);
                else
                    topicsLayout.setVisibility(View.GONE);
            }
        });
        // Listeners are attached only after every box field is assigned above, since each handler
        // reads its own field when clicked.
        setDifficultyCheckBoxListeners();
        setTopicsCheckBoxListeners();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first start registerReceiver is called in
        // both; on a later return it re-registers the receiver that onPause removed.
        try{
            registerReceiver(networkChangeReceiver, intentFilter);
        } catch (IllegalArgumentException e){
            Log.e("exception", "caught while register ");
            //To prevent crash caused due to IllegalArgumentException
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        try{
            // Unregistering here stops broadcasts while the screen is not in the foreground; the
            // matching register is in onResume.
            unregisterReceiver(networkChangeReceiver);
        } catch (IllegalArgumentException e){
            Log.e("exception", "caught");
            //To prevent crash caused due to IllegalArgumentException
        }
    }
    /**
     * Each handler reads isChecked() after the click has already toggled the box, so true means
     * the box was just ticked and its label is added, and false means it was just cleared and the
     * label is removed. The boxes start unchecked and the lists start empty on a fresh visit, so
     * ticks and unticks alternate and a label goes in once per tick.
     */
    void setDifficultyCheckBoxListeners(){
        checkBoxEasy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: ticking Easy adds "Easy"; unticking it removes "Easy", so the list
                // again matches the boxes.
                if(checkBoxEasy.isChecked())
                    CodingQuestionFilters.difficultyList.add("Easy");
                else
                    CodingQuestionFilters.difficultyList.remove("Easy");
            }
        });
        checkBoxMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxMedium.isChecked())
                    CodingQuestionFilters.difficultyList.add("Medium");
                else
                    CodingQuestionFilters.difficultyList.remove("Medium");
            }
        });
        checkBoxHard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxHard.isChecked())
                    CodingQuestionFilters.difficultyList.add("Hard");
                else
                    CodingQuestionFilters.difficultyList.remove("Hard");
            }
        });
    }
    /**
     * Same add-on-tick, remove-on-untick pattern as the difficulty boxes, writing into topicsList
     * instead.
     */
    void setTopicsCheckBoxListeners(){
        checkBoxArrays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxArrays.isChecked())
                    CodingQuestionFilters.topicsList.add("Arrays");
                else
                    CodingQuestionFilters.topicsList.remove("Arrays");
            }
        });
        checkBoxSearching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxSearching.isChecked())
                    CodingQuestionFilters.topicsList.add("Searching");
                else
                    CodingQuestionFilters.topicsList.remove("Searching");
            }
        });
        checkBoxSorting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxSorting.isChecked())
                    CodingQuestionFilters.topicsList.add("Sorting");
                else
                    CodingQuestionFilters.topicsList.remove("Sorting");
            }
        });
        checkBoxRecursion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxRecursion.isChecked())
                    CodingQuestionFilters.topicsList.add("Recursion");
                else
                    CodingQuestionFilters.topicsList.remove("Recursion");
            }
        });
        checkBoxBinarySearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Multi-word labels such as "Binary Search" are stored exactly as written, space
                // and capitals included, so any code matching them must use the same spelling.
                if(checkBoxBinarySearch.isChecked())
                    CodingQuestionFilters.topicsList.add("Binary Search");
                else
                    CodingQuestionFilters.topicsList.remove("Binary Search");
            }
        });
        checkBoxDivideAndConquer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxDivideAndConquer.isChecked())
                    CodingQuestionFilters.topicsList.add("Divide and Conquer");
                else
                    CodingQuestionFilters.topicsList.remove("Divide and Conquer");
            }
        });
        checkBoxBacktracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxBacktracking.isChecked())
                    CodingQuestionFilters.topicsList.add("Backtracking");
                else
                    CodingQuestionFilters.topicsList.remove("Backtracking");
            }
        });
        checkBoxStrings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxStrings.isChecked())
                    CodingQuestionFilters.topicsList.add("Strings");
                else
                    CodingQuestionFilters.topicsList.remove("Strings");
            }
        });
        checkBoxGreedy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxGreedy.isChecked())
                    CodingQuestionFilters.topicsList.add("Greedy");
                else
                    CodingQuestionFilters.topicsList.remove("Greedy");
            }
        });
        checkBoxLinkedList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxLinkedList.isChecked())
                    CodingQuestionFilters.topicsList.add("Linked List");
                else
                    CodingQuestionFilters.topicsList.remove("Linked List");
            }
        });
        checkBoxTree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxTree.isChecked())
                    CodingQuestionFilters.topicsList.add("Tree");
                else
                    CodingQuestionFilters.topicsList.remove("Tree");
            }
        });
        checkBoxStack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxStack.isChecked())
                    CodingQuestionFilters.topicsList.add("Stack");
                else
                    CodingQuestionFilters.topicsList.remove("Stack");
            }
        });
        checkBoxQueue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxQueue.isChecked())
                    CodingQuestionFilters.topicsList.add("Queue");
                else
                    CodingQuestionFilters.topicsList.remove("Queue");
            }
        });
        checkBoxHeap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxHeap.isChecked())
                    CodingQuestionFilters.topicsList.add("Heap");
                else
                    CodingQuestionFilters.topicsList.remove("Heap");
            }
        });
        // Short labels like "DFS", "BFS", "DP" and "STL" are stored in upper case exactly as
        // shown.
        checkBoxDFS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxDFS.isChecked())
                    CodingQuestionFilters.topicsList.add("DFS");
                else
                    CodingQuestionFilters.topicsList.remove("DFS");
            }
        });
        checkBoxBFS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxBFS.isChecked())
                    CodingQuestionFilters.topicsList.add("BFS");
                else
                    CodingQuestionFilters.topicsList.remove("BFS");
            }
        });
        checkBoxGraph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxGraph.isChecked())
                    CodingQuestionFilters.topicsList.add("Graph");
                else
                    CodingQuestionFilters.topicsList.remove("Graph");
            }
        });
        checkBoxDP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxDP.isChecked())
                    CodingQuestionFilters.topicsList.add("DP");
                else
                    CodingQuestionFilters.topicsList.remove("DP");
            }
        });
        checkBoxBitMagic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxBitMagic.isChecked())
                    CodingQuestionFilters.topicsList.add("Bit Magic");
                else
                    CodingQuestionFilters.topicsList.remove("Bit Magic");
            }
        });
        checkBoxSTL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxSTL.isChecked())
                    CodingQuestionFilters.topicsList.add("STL");
                else
                    CodingQuestionFilters.topicsList.remove("STL");
            }
        });
        checkBoxMatrix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxMatrix.isChecked())
                    CodingQuestionFilters.topicsList.add("Matrix");
                else
                    CodingQuestionFilters.topicsList.remove("Matrix");
            }
        });
        checkBoxSlidingWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sliding Window is the last box wired; a new topic box needs its own listener
                // here, or ticking it will change nothing in topicsList.
                if(checkBoxSlidingWindow.isChecked())
                    CodingQuestionFilters.topicsList.add("Sliding Window");

                else
                    CodingQuestionFilters.topicsList.remove("Sliding Window");
            }
        });
    }
    /**
     * Returning true makes the inflated filter_apply menu, which holds the apply item handled
     * below, appear in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.filter_apply, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if (item.getItemId() == R.id.coding_questions_filter_apply) {
            // FILTER_APPLIED goes to the caller if it was started for a result. A new
            // CodingQuestionsActivity is then started as well, so the list is rebuilt with the
            // filters now stored in the static lists.
            setResult(CodingQuestionsActivity.FILTER_APPLIED);
            // The filters themselves do not travel in this intent; only two string extras are
            // added, both set to "coding_questions".
            Intent intent = new Intent(FilterActivity.this, CodingQuestionsActivity.class);
            intent.putExtra("location", "coding_questions");
            intent.putExtra("version_topic_name", "coding_questions");
            startActivity(intent);
            // Finishing removes this screen from the back stack, so pressing back from the new
            // list does not reopen the filter screen.
            finish();
            return true;
        }

        // Items other than apply, such as an up arrow, fall through to the superclass and its
        // result is returned.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // The superclass call finishes the screen first; the lists are then cleared, so leaving by
        // back throws away any ticked boxes rather than keeping them for the next list screen.
        super.onBackPressed();
        CodingQuestionFilters.topicsList.clear();
        CodingQuestionFilters.difficultyList.clear();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            // onDestroy comes after onPause, which has usually already unregistered the receiver;
            // Android then throws IllegalArgumentException, which is logged and ignored here.
            unregisterReceiver(networkChangeReceiver);
        } catch (IllegalArgumentException e){
            Log.e("exception", "caught");
            //To prevent crash caused due to IllegalArgumentException
        }
    }
}
