/*
 * Holds one group of job-function entries with a nested list of JobFuncName items. Both classes
 * implement Serializable, so a group can be passed through Java serialization together with its
 * items, provided the list itself is serializable. Each item carries an isSelect flag, false on
 * every new instance, which the accessors read and write without other checks.
 */
package cn.belbevia.myjjoobb.http.response;

import java.io.Serializable;
import java.util.List;

public class JobFunBean implements Serializable {
    public String JobFunBigID;
    public String JobFunBigName;
    /**
     * Stored as a String, not a number; the accessors do no conversion.
     */
    public String selectCount;
    public List<JobFuncName> JobFuncName;

    public String getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(String selectCount) {
        this.selectCount = selectCount;
    }

    public static class JobFuncName implements Serializable {
        public String JobFuncID;
        public String JobFuncName;
        public boolean isSelect = false;

        public String getJobFuncID() {
            return JobFuncID;
        }

        public String getJobFuncName() {
            return JobFuncName;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setJobFuncID(String jobFuncID) {
            JobFuncID = jobFuncID;
        }

        public void setJobFuncName(String jobFuncName) {
            JobFuncName = jobFuncName;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

    }
}
