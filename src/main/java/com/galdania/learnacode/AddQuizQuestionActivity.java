/*
 * Builds one quiz question record from a typed answer and up to two images, a question image and
 * an answer image. Each image is picked through a system chooser, which hands its Uri back to
 * onActivityResult. A separate button then uploads it to Firebase Storage under storageLocation
 * plus a random UUID and, once the download URL arrives, keeps it in quesUrl or ansUrl. The write
 * button stores the answer and both URLs as a new Firestore document in the collection named by
 * location. Images must therefore be uploaded, and their URLs received, before the write for them
 * to be included.
 */
package com.galdania.learnacode;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AddQuizQuestionActivity extends AppCompatActivity {

    /**
     * quesUrl and ansUrl stay null until their upload and download-URL lookup both succeed, and
     * go back to null once a question takes them.
     */
    String location , storageLocation ,quesUrl,ansUrl;
    Button writeQues;
    Button addQuesImage, addAnsImage , uploadQuesImage, uploadAnsImage;
    EditText enterAns;
    FirebaseStorage storage;
    StorageReference storageReference;
    FirebaseFirestore db;
    /**
     * These request codes let onActivityResult tell the two pickers apart; uploadImage reuses them
     * to choose which URL field to fill.
     */
    private final int PICK_QUES_IMAGE_REQUEST = 1;
    private final int PICK_ANS_IMAGE_REQUEST = 2;
    /**
     * These hold the last picked local images and stay set after upload, so pressing an upload
     * button again sends the same file under a new name.
     */
    Uri quesPath , ansPath ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_quiz_question);

        addQuesImage = findViewById(R.id.add_ques_image);
        addAnsImage = findViewById(R.id.add_ans_image);

        uploadQuesImage = findViewById(R.id.upload_ques_image);
        uploadAnsImage = findViewById(R.id.upload_ans_image);
        writeQues = findViewById(R.id.write_ques);
        enterAns = findViewById(R.id.enter_ans);
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();
        db = FirebaseFirestore.getInstance();
        Intent intent = getIntent();

         // location is a Firestore collection path such as "quizzes/C/topics/T03/questions", and
         // storageLocation is a Storage prefix such as "C/Loops/"; both come from the screen that
         // started this one.
         location = intent.getStringExtra("location");
         storageLocation = intent.getStringExtra("storageLocation");

        addQuesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Image from here..."),
                        PICK_QUES_IMAGE_REQUEST);

            }

        });
        addAnsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //pick image
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Image from here..."),
                        PICK_ANS_IMAGE_REQUEST);

            }

        });
        // uploadImage does nothing with a null path, so this button has no effect until an image
        // has been picked.
        uploadQuesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //upload image
                uploadImage(quesPath,PICK_QUES_IMAGE_REQUEST);

            }

        });
        uploadAnsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //upload image
                uploadImage(ansPath,PICK_ANS_IMAGE_REQUEST);

            }

        });
        writeQues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The answer text is saved as typed, even when empty, and a URL that is still null
                // is stored as a null field.
                String answer = enterAns.getText().toString();
                CollectionReference df = db.collection(location);
                Map<String, Object> quesAns = new HashMap<>();
                quesAns.put("answer" , answer);
                quesAns.put("question_url",quesUrl);
                quesAns.put("answer_url",ansUrl);
                // The next question starts with no images of this one.
                quesUrl = ansUrl = null;
                // A random UUID becomes the document id, so each tap adds a new document even for
                // identical content. Only success is reported, and the URLs were cleared before
                // the write whether or not it succeeds.
                df.document(UUID.randomUUID().toString()).set(quesAns).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                        Toast.makeText(AddQuizQuestionActivity.this , "written" , Toast.LENGTH_LONG).show();
                        Log.e("locccc",location);

                    }
                });
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data)
    {

        super.onActivityResult(requestCode,
                resultCode,
                data);

        // if resultCode is RESULT_OK, store the picked image Uri
        // as the question or the answer image depending on the request code
        if (resultCode == RESULT_OK
                && data != null
                && data.getData() != null) {

            // Get the Uri of data
            if(requestCode == PICK_QUES_IMAGE_REQUEST){

                // Any request code other than PICK_QUES_IMAGE_REQUEST stores the Uri as the answer
                // image. Cancelled picks or results without data leave both paths unchanged.
                quesPath = data.getData();
            }else
                ansPath = data.getData();
        }

    }
    /**
     * type is one of the request codes and decides which URL field receives the download URL; the
     * upload itself is the same for both.
     */
    private void uploadImage(final Uri filePath , final int type)
    {
        if (filePath != null) {

            // Code for showing progressDialog while uploading
            final ProgressDialog progressDialog = new ProgressDialog(this);
            // The dialog is dismissed on success or failure of the upload; the URL lookup that
            // follows runs without it.
            progressDialog.setTitle("Uploading...");
            progressDialog.show();

            // Defining the child of storageReference
            final StorageReference ref = storageReference.child(storageLocation + UUID.randomUUID().toString());

            // adding listeners on upload
            // or failure of image
            ref.putFile(filePath).addOnSuccessListener(
                    new OnSuccessListener<UploadTask.TaskSnapshot>() {

                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            // Image uploaded successfully
                            // Dismiss dialog
                            progressDialog.dismiss();

                            Log.v("ref uri ",ref.toString());

                            // The download URL is fetched in a second step after the upload. Only
                            // its success is handled, so if the lookup fails the target field
                            // keeps whatever it held.
                            ref.getDownloadUrl()
                                    .addOnSuccessListener(
                                            new OnSuccessListener<Uri>() {
                                                @Override
                                                public void onSuccess(Uri uri) {
                                                    // Any value other than PICK_QUES_IMAGE_REQUEST sets
                                                    // the answer URL.
                                                    if(type == PICK_QUES_IMAGE_REQUEST)
                                                        quesUrl = uri.toString();
                                                    else
                                                        ansUrl = uri.toString();

                                                }
                                            });
                            // This toast shows as soon as the upload ends, before the URL lookup
                            // above completes, so a write right after it can still store a null
                            // URL.
                            Toast.makeText(AddQuizQuestionActivity.this, "Image Uploaded!!", Toast.LENGTH_SHORT).show();
                        }
                    })

                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {

                            // Error, Image not uploaded
                            progressDialog.dismiss();
                            // Nothing is stored on failure, and the picked path stays, so the same
                            // button can retry.
                            Toast.makeText(AddQuizQuestionActivity.this, "Failed " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnProgressListener(
                            new OnProgressListener<UploadTask.TaskSnapshot>() {

                                // Progress Listener for loading
                                // percentage on the dialog box
                                @Override
                                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                    // The 100.0 factor makes the arithmetic floating-point, so 512
                                    // of 2048 bytes gives 25.0 rather than 0. The cast then drops
                                    // the fraction for display, so 33.3 shows as 33%.
                                    double progress
                                            = (100.0
                                            * taskSnapshot.getBytesTransferred()
                                            / taskSnapshot.getTotalByteCount());
                                    progressDialog.setMessage(
                                            "Uploaded "
                                                    + (int)progress + "%");
                                }
                            });
        }
    }
}
