package com.gallaria.bean;

import java.util.List;

/**
 * Comment templates: the score-rate bands (Gradelist) and the template texts. Also read for the
 * result and msg of adding a comment.
 */
public class BeanComment {
    private boolean result;
    private String msg;
    private List<Gradelist> gradelist;
    private List<String> commentlist;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Gradelist> getGradelist() {
        return gradelist;
    }

    public void setGradelist(List<Gradelist> gradelist) {
        this.gradelist = gradelist;
    }

    public List<String> getCommentlist() {
        return commentlist;
    }

    public void setCommentlist(List<String> commentlist) {
        this.commentlist = commentlist;
    }

    /**
     * One score-rate band in percent; choose marks the selected tab.
     */
    public class Gradelist {
        private int mingrade;
        private int maxgrade;
        private boolean choose;

        public int getMingrade() {
            return mingrade;
        }

        public void setMingrade(int mingrade) {
            this.mingrade = mingrade;
        }

        public int getMaxgrade() {
            return maxgrade;
        }

        public void setMaxgrade(int maxgrade) {
            this.maxgrade = maxgrade;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
