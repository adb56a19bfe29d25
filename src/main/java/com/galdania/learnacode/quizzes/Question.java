/*
 * Holds one quiz question: its Firestore document id, a display label, the answer, and the
 * question and answer URLs.
 */
package com.galdania.learnacode.quizzes;

public class Question {

    /**
     * questionNumber is a label such as "Q3" built by QuestionLoader, not a number.
     */
    private String id, questionNumber, answer, questionUrl, answerUrl;

    public Question(String id, String questionNumber, String answer, String questionUrl, String answerUrl) {
        this.id = id;
        this.questionNumber = questionNumber;
        this.answer = answer;
        this.questionUrl = questionUrl;
        this.answerUrl = answerUrl;
    }

    public String getId() {
        return id;
    }

    public String getQuestionNumber() {
        return questionNumber;
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public String getAnswerUrl() {
        return answerUrl;
    }
}
