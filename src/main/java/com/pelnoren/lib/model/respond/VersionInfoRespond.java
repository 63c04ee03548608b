/*
 * Version data that Gson parses from the check response, reading the private fields directly.
 * getVersion must return dotted numbers for VersionManager's comparison. isForceUpdate stays a raw
 * string for the caller to interpret.
 */
package com.pelnoren.lib.model.respond;

/**
 * function:app 版本信息
 */
public class VersionInfoRespond extends BaseRespond {
    public String appVersionType;
    private String version;
    private String releaseDate;
    private String packageSize;
    private String notes;
    private String isForceUpdate;

    public String getVersion() {
        return version;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public String getNotes() {
        return notes;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }
}
