/*
 * Models a Gson-parsed exam result response: a code and message wrapping a DataBean with scores,
 * accuracy, exam name and date, and a list of per-question-type entries. getData and
 * getQuestionTypes create an empty object when the JSON omitted it, so callers can chain reads
 * without null checks. The created object is stored in the field, so later writes through it stay
 * on this bean. getErrorList walks the question types and asks each entry to build its own error
 * list.
 */
package com.raltavio.client.module.exam;

import com.client.ytkorean.library_base.utils.ArrayListUtil;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ExamResultBean {

    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private DataBean data;
    @SerializedName("msg")
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        if (data == null) {
            data = new DataBean();
        }
        return data;
    }
    /**
     * Reads the data field directly rather than through getData, so it depends on data already
     * being set by parsing, by setData or by an earlier getData call. It returns nothing itself,
     * so any effect comes from what each entry's getErrorList does.
     */
    public void getErrorList(){
        if (ArrayListUtil.isNotEmpty(data.getQuestionTypes())) {
            for (ExamQuestionListBean.DataBean questionType : data.getQuestionTypes()) {
                questionType.getErrorList();
            }
        }
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {
        @SerializedName("accuracy")
        private int accuracy;
        @SerializedName("averageScore")
        private int averageScore;
        /**
         * Kept as a long and passed through exactly as the JSON gave it; no conversion happens in
         * this class.
         */
        @SerializedName("examDate")
        private long examDate;
        @SerializedName("examName")
        private String examName;
        @SerializedName("overall")
        private int overall;
        @SerializedName("score")
        private int score;
        @SerializedName("topScore")
        private int topScore;
        @SerializedName("questionTypes")
        private List<ExamQuestionListBean.DataBean> questionTypes;

        public int getAccuracy() {
            return accuracy;
        }

        public int getAverageScore() {
            return averageScore;
        }

        public long getExamDate() {
            return examDate;
        }

        public String getExamName() {
            return examName;
        }

        public int getOverall() {
            return overall;
        }

        /**
         * Replaces a missing list with an empty ArrayList stored in the field, so getErrorList's
         * loop sees an empty list instead of null.
         */
        public List<ExamQuestionListBean.DataBean> getQuestionTypes() {
            if (questionTypes == null) {
                questionTypes = new ArrayList<>();
            }
            return questionTypes;
        }

        public int getScore() {
            return score;
        }

        public int getTopScore() {
            return topScore;
        }

        public void setAccuracy(int accuracy) {
            this.accuracy = accuracy;
        }

        public void setAverageScore(int averageScore) {
            this.averageScore = averageScore;
        }

        public void setExamDate(long examDate) {
            this.examDate = examDate;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }

        public void setOverall(int overall) {
            this.overall = overall;
        }

        public void setQuestionTypes(List<ExamQuestionListBean.DataBean> questionTypes) {
            this.questionTypes = questionTypes;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setTopScore(int topScore) {
            this.topScore = topScore;
        }
    }
}
