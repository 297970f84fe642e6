package com.gallaria.bean;

import java.util.List;

/**
 * The texts of a unit for text read-along homework. result is the text "true" on success; id and
 * expected (seconds) are whole numbers as text; readtype 0 reads by sentence.
 */
public class BeanText {
    private String result;
    private List<Text> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<Text> getData() {
        return data;
    }

    public void setData(List<Text> data) {
        this.data = data;
    }

    /**
     * One text. choose is screen state only: whether it is picked for the homework.
     */
    public class Text {
        private String id;
        private String title;
        private String content;
        private String expected;
        private int readtype;
        private boolean choose;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getExpected() {
            return expected;
        }

        public void setExpected(String expected) {
            this.expected = expected;
        }

        public int getReadtype() {
            return readtype;
        }

        public void setReadtype(int readtype) {
            this.readtype = readtype;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
