// Stand-in for the GDCP compressor's GDCompressImageListener: told whether a compression job succeeded.
package com.wgd.gdcp.gdcplibrary;

public interface GDCompressImageListener {

    void OnSuccess(GDImageBean gdImageBean);

    void OnError(GDImageBean gdImageBean);
}
