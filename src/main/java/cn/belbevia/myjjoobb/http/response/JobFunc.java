/*
 * Holds a job-function id and name behind plain accessors, plus a nested SearchKeyword class of
 * four public String fields that uses neither.
 */
package cn.belbevia.myjjoobb.http.response;

public class JobFunc {
    public String JobFuncID;
    public String JobFuncName;
    /**
     * The accessors use the spelling Id while the field is JobFuncID; both reach the same value.
     */
    public String getJobFuncId() {
        return JobFuncID;
    }

    public String getJobFuncName() {
        return JobFuncName;
    }


    public void setJobFuncId(String jobFuncId) {
        JobFuncID = jobFuncId;
    }

    public void setJobFuncName(String jobFuncName) {
        JobFuncName = jobFuncName;
    }

    public static class SearchKeyword {
        public String SearchCounts;
        public String SearchKey;
        public String TextCount;
        public String Word;
    }
}
