package cn.belbevia.myjjoobb.http.response;

public class AppVersionInfo {
    public String file_Code;//版本
    public String file_Url;//下载链接
    public String file_Explain;//更新提示
    public String File_Version;//版本识别标识
    /**
     * A String, not a boolean, so compare it as text.
     */
    public String Is_ForceUpdate;//是否强制更新
}
