package com.galdania.learnacode.coding_questions;

import java.util.HashSet;

// class to store filters for coding questions
public class CodingQuestionFilters {
    /**
     * Process-wide mutable filters read by both the loader and the provider; an empty set means no
     * filtering on that field.
     */
    public static HashSet<String> topicsList = new HashSet<>();
    public static HashSet<String> difficultyList = new HashSet<>();
}
