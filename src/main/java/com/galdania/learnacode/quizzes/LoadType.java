/*
 * Integer codes that tell ItemLoader which Firestore level it reads.
 */
package com.galdania.learnacode.quizzes;

public class LoadType {
    public static final int LANGUAGES = 0;
    public static final int TOPICS = 1;
    public static final int QUESTIONS = 2;
}
