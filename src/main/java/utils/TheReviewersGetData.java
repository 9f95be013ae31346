/*
 * Builds a fixed list of ten TheReviewers, each with a like count of 10 and a reward of 10.
 */
package utils;

import java.util.ArrayList;

import javabean.TheReviewers;

public class TheReviewersGetData {
    private TheReviewers theReviewers = new TheReviewers();

    public ArrayList<TheReviewers> getData() {
        ArrayList<TheReviewers> list = new ArrayList<TheReviewers>();
        for (int i = 0; i < 10; i++) {
            // A new object is made on each pass, so the ten entries are distinct.
            theReviewers = new TheReviewers();
            theReviewers.setClickALikeNumber(10);
            theReviewers.setAreward(10);
            list.add(theReviewers);
        }
        return list;
    }
}
