package com.beldetia.emosdk;

/**
 * Auto-generated file. Do not modify.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.beldetia.emosdk";
    public static final String BUILD_TYPE = "release";
  public static final String A_CODE_GIT_NAME = "导出分支名:1.7.1-release-v7-2022-09-08";
  public static final String B_CODE_BUILD_TIME = "导出时间:2023-02-13 13:30:31:215";
  public static final String C_CODE_GIT_LAST_NAME = "导出分支最后提交-信息:32907803 移除 19，21资源 ，，最低支持23";
}
