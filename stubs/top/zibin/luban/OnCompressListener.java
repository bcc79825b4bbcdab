// Stand-in for Luban's OnCompressListener: told when compressing starts, of each finished file, and of a failure.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
