/*
 * Builds a fixed list of three sample dialogue items, each with a like count of 10, an areward of
 * 10 and the same test text.
 */
package utils;

import java.util.ArrayList;

import javabean.DialogueInCommentItem;

public class DialogueInCommentItemGetData {
    private DialogueInCommentItem dialogueInCommentItem;

    public DialogueInCommentItemGetData(){
        dialogueInCommentItem = new DialogueInCommentItem();
    }

    public ArrayList<DialogueInCommentItem> getData(){
        ArrayList<DialogueInCommentItem> list = new ArrayList<>();
        for (int i = 0;i<3;i++) {
            // A new object on each pass keeps the three entries distinct; afterwards the field
            // holds the last one.
            dialogueInCommentItem = new DialogueInCommentItem();
            dialogueInCommentItem.setClickALikeNumber(10);
            dialogueInCommentItem.setAreward(10);
            dialogueInCommentItem.setStr("这是在测试评论");
            list.add(dialogueInCommentItem);
        }
        return list;
    }
}
