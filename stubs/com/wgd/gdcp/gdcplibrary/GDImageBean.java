// Stand-in for the GDCP compressor's GDImageBean: one compression job and its settings.
package com.wgd.gdcp.gdcplibrary;

public class GDImageBean {

    GDConfig config;

    public void setmGDConfig(GDConfig config) {
        this.config = config;
    }
}
