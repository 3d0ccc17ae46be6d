// Small working replacement of Luban 1.0 OnCompressListener: only the members this app calls.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    /** Called before compression starts, on the caller's thread. */
    void onStart();

    /** Called with the compressed file, on the main thread. */
    void onSuccess(File file);

    void onError(Throwable e);
}
