/*
 * Holds one question's name, difficulty, topic string, url and site code. The values are set once
 * in the constructor and only read through getters, so an instance never changes after it is
 * built.
 */
package com.galdania.learnacode.coding_questions;

// class to store question parameters
public class CodingQuestion {

    private String questionName;
    private String difficulty;
    private String topics;
    private String questionUrl;
    /**
     * Meant to hold one of the CodingPlatform codes; the adapters set no icon for any other value,
     * such as 0.
     */
    private int platform;

    public CodingQuestion(String questionName, String difficulty, String topics, String questionUrl, int platform) {
        this.questionName = questionName;
        this.difficulty = difficulty;
        this.topics = topics;
        this.questionUrl = questionUrl;
        this.platform = platform;
    }

    public String getQuestionName() {
        return questionName;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public String getTopics() {
        return topics;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public int getPlatform() {
        return platform;
    }
}
