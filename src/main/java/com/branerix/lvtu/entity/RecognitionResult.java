/*
 * The recognition answer as Gson reads it: a list "result" of keyword and score pairs.
 */
package com.branerix.lvtu.entity;

import java.util.ArrayList;
import java.util.List;

public class RecognitionResult {

    /**
     * Stays an empty list when the answer has no result field.
     */
    private List<Item> result = new ArrayList<>();

    public List<Item> getResult() {
        return result;
    }

    public static class Item {
        private String keyword;
        private double score;

        public String getKeyword() {
            return keyword;
        }

        public double getScore() {
            return score;
        }
    }
}
