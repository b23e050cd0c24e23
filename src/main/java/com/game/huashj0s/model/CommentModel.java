/*
 * A Bmob row that this class only reads: it has getters but no setters.
 */
package com.game.huashj0s.model;

import cn.bmob.v3.BmobObject;

/**
 * A customer comment with its star score.
 */
public class CommentModel extends BmobObject {

    private String headPath;
    /**
     * The score is text, so any use as a number must parse it first.
     */
    private String score;
    private String name;
    private String scoreDesc;
    private String time;
    private String content;

    public String getHeadPath() {
        return headPath;
    }

    public String getScore() {
        return score;
    }

    public String getName() {
        return name;
    }

    public String getScoreDesc() {
        return scoreDesc;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

}
