/*
 * Image folder record: a directory, its first image path, a count, and a name that setDir derives
 * from the directory.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class EImageFolder implements Serializable {
    private String dir;
    private String firstImagePath;
    private int count;
    private String name;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
        // The substring starts at the last slash, so the name keeps it: "/sdcard/Pictures" gives
        // "/Pictures". The dir is stored first, so with a dir lacking any slash lastIndexOf gives
        // -1 and substring throws after dir changed, and a null dir is likewise stored before the
        // call throws.
        this.name = dir.substring(dir.lastIndexOf("/"));
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
