/*
 * Pairs a question's answer letter with its image URL; both fields are set only in the
 * constructor.
 */
package com.galdania.learnacode.online_quiz;

public class QuizQuestion {

    private String answer;
    private String questionUrl;

    public QuizQuestion(String answer, String questionUrl) {
        this.answer = answer;
        this.questionUrl = questionUrl;
    }

    /**
     * Any value other than A, B or C makes the quiz screen treat button D as correct.
     */
    public String getAnswer() {
        return answer;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }
}
