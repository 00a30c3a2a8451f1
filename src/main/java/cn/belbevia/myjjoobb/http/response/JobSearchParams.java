/*
 * Carries the filters for one job search in private fields reached only through getters and
 * setters that copy values without any checks. Some accessor names differ in case from their
 * fields; for example, setWorkYearId writes WorkYearID and getSalaryId reads SalaryID. Unset int
 * fields read 0, unset booleans read false and unset Strings read null.
 */
package cn.belbevia.myjjoobb.http.response;

/**
 * 职位搜索参数对象
 */
public class JobSearchParams {
    private String id;  //行业id(区分顶部主页还是点击某个行业后搜索得来的)
    /**
     * Any int is accepted; values other than those listed are not rejected here.
     */
    private int job_loc;//0=当前搜索城市，1=全国
    private int job_type; //0=职位直招，1=猎聘
    private String type;
    /**
     * Starts at 0 and changes only through setTabIndex.
     */
    private int tab_index;
    private String PosTags;     //JobSearch API的PosTags参数
    private String JobFunIDs;
    private String SalaryID;     //JobSearch API的SalaryID参数
    private String WorkYearID;//工作年限
    private String DegreeID;//学位

    /**
     * Both flags start false on a new instance and change only through their setters.
     */
    private boolean isSide = false; //是否是侧滑查询
    private boolean  isChangeCity = false;//是否换了搜索城市


    public void setChangeCity(boolean changeCity) {
        isChangeCity = changeCity;
    }

    public String getId() {
        return id;
    }

    public void setTabIndex(int tab_index) {
        this.tab_index = tab_index;
    }

    public int getJobLoc() {
        return job_loc;
    }

    public int getJobType() {
        return job_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWorkYearId(String workYearId) {
        WorkYearID = workYearId;
    }

    public int getTabIndex() {
        return tab_index;
    }

    public String getType() {
        return type;
    }

    public String getWorkYearId() {
        return WorkYearID;
    }

    public boolean isChangeCity() {
        return isChangeCity;
    }

    public boolean isSide() {
        return isSide;
    }

    public void setJobLoc(int job_loc) {
        this.job_loc = job_loc;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getJobFunIDs() {
        return JobFunIDs;
    }


    public void setPosTags(String posTags) {
        PosTags = posTags;
    }

    public void setSalaryId(String salaryId) {
        SalaryID = salaryId;
    }

    public String getPosTags() {
        return PosTags;
    }

    public String getSalaryId() {
        return SalaryID;
    }


    public String getDegreeId() {
        return DegreeID;
    }


    public void setJobType(int job_type) {
        this.job_type = job_type;
    }

    public void setJobFunIDs(String jobFunIDs) {
        JobFunIDs = jobFunIDs;
    }

    public void setDegreeId(String degreeId) {
        DegreeID = degreeId;
    }

    public void setSide(boolean side) {
        isSide = side;
    }


}
