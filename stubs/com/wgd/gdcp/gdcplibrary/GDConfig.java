// Stand-in for the GDCP compressor's GDConfig: source file, largest width/height, whether they may swap for landscape images, and where to save.
package com.wgd.gdcp.gdcplibrary;

public class GDConfig {

    String path;
    int width;
    int height;
    boolean changeWH;
    String savePath;

    public GDConfig setmPath(String path) {
        this.path = path;
        return this;
    }

    public GDConfig setWidth(int width) {
        this.width = width;
        return this;
    }

    public GDConfig setHeight(int height) {
        this.height = height;
        return this;
    }

    public GDConfig setChangeWH(boolean changeWH) {
        this.changeWH = changeWH;
        return this;
    }

    public GDConfig setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }
}
