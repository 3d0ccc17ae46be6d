/*
 * Persists Serializable objects with Java serialization in app-private files named by the caller,
 * through a single instance created on the first getInstance call. saveObject reports true only
 * after the object is written and flushed. loadObject returns null for a missing or unreadable
 * file, and deletes the file when its stored class no longer matches.
 */
package com.lanrorel.tools.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectStore {

    private static ObjectStore instance = null;

    /**
     * 获取ObjectStore实例 ,单例模式
     */
    public static ObjectStore getInstance() {
        if (instance == null) {
            instance = new ObjectStore();
        }
        return instance;
    }

    /**
     * 保存对象
     *
     * @param context    应用程序上下文
     * @param obj        保存的对象，必须实现Serializable
     * @param objectName 保存对象文件名
     */
    public boolean saveObject(Context context, Serializable obj, String objectName) {
        boolean ret = false;
        ObjectOutputStream objOut = null;
        FileOutputStream fOut = null;
        try {
            // MODE_PRIVATE replaces any existing file of the same name.
            fOut = context.openFileOutput(objectName, Context.MODE_PRIVATE);
            objOut = new ObjectOutputStream(fOut);
            objOut.writeObject(obj);
            objOut.flush();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Close failures are swallowed and do not change the returned result.
                objOut.close();
                fOut.close();
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * 读取对象
     */
    public Serializable loadObject(Context context, String objectName) {
        Serializable ret = null;
        // A missing file returns null without opening anything.
        if (fileExists(context, objectName)) {// 先判断文件是否存在
            ObjectInputStream objIn = null;
            FileInputStream fIn = null;
            try {
                fIn = context.openFileInput(objectName);
                objIn = new ObjectInputStream(fIn);
                ret = (Serializable) objIn.readObject();
            } catch (Exception e) {
                e.printStackTrace();
                // 反序列化失败 - 删除缓存文件
                if (e instanceof InvalidClassException) {
                    File data = context.getFileStreamPath(objectName);
                    data.delete();
                }
            } finally {
                try {
                    objIn.close();
                    fIn.close();
                } catch (Exception e) {
                }
            }
        }
        return ret;
    }

    /**
     * 文件是否存在
     */
    private boolean fileExists(Context context, String objectName) {
        // getFileStreamPath resolves to the same app files directory that openFileOutput writes
        // into.
        File data = context.getFileStreamPath(objectName);
        return data.exists();
    }
}
