/*
 * Keeps one shared registry of font callbacks and pushes a new text scale to them. The application
 * calls init once, which creates the list and checks that the application context implements
 * FontAppCallback. Views then register from their constructor and on attach, and unregister on
 * detach. applyFontScale records the scale and calls fontUpdate on each callback whose soft
 * reference still holds it. register, unregister and applyFontScale throw IllegalArgumentException
 * while the list is null, that is before init or after release.
 */
package me.tallaro.fontmanager;

import android.content.Context;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 字体大小调整管理类
 * <p/>
 * 如果在不需要关联到子View的时候，需要在子View的onDetachView中进行回收。
 * <p/>
 * <br/>
 * 使用方法：<br/>
 * 1. 在Application初始化{@code FontManager.getInstance().init(Application)}并且调用
 * {@code FontManager.getInstance().applyFontScale(float)}设置默认的字体大小调整比例
 * <br/>
 * 2. 如果需要使用FontButton, FontTextView, FontEditText, FontRadioButton, FontCheckBox,
 * FontCheckedTextView或继承这些子View实现的自定义View，请直接使用
 * <br/>
 * 3. 如果需要动态调整子View的默认字体大小fontScale，使用{@code FontManager.getInstance().applyFontScale(float)}
 * <br/>
 * 4. 如果需要自定义实现自定义View动态调整默认字体大小，请实现{@link FontCallback}并实现fontUpdate方法
 * <br/>
 * 注意，在子View detach时进行{@code FontManager.getInstance().unregister(FontCallback)}操作
 *
 */
public class FontManager {

    public static final String TAG = FontManager.class.getSimpleName();

    /**
     * Soft references let a callback that is reachable only from here still be collected. Cleared
     * entries are skipped by applyFontScale but stay in the list.
     */
    public List<SoftReference<FontCallback>> callbacks;

    private float fontScale = 1f;

    public static FontManager instance;

    private FontManager() {

    }

    /**
     * Created lazily on the first call, with no locking.
     */
    public static FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    /**
     * 初始化方法，如果不初始化并进行注册会导致FontManager无法管理子View不进行回调
     *
     * @param context application
     */
    public void init(Context context) {
        if (callbacks == null) {
            callbacks = new ArrayList<SoftReference<FontCallback>>();
        }
        if (context instanceof FontAppCallback) {
            Log.i(TAG, "init font manager success!");
        } else {
            throw new IllegalArgumentException("init font manager fail! application must be implement " +
                    "FontAppCallback");
        }
    }

    /**
     * application退出时需要回收此对象，否则会导致内存泄漏
     */
    public void release() {
        if (callbacks != null) {
            callbacks = null;
        }
    }

    /**
     * 注册FontCallback到callbacks中
     *
     * @param callback 子view
     */
    public void register(FontCallback callback) {
        if (callbacks != null) {
            // The check compares by identity, so registering the same view twice keeps one entry;
            // the widgets do this from both the constructor and onAttachedToWindow.
            if (indexOf(callback) < 0) {
                callbacks.add(new SoftReference<FontCallback>(callback));
            }
        } else {
            throw new IllegalArgumentException("FontManager must be init before operate");
        }
    }

    /**
     * 当子View detach时需要进行卸载回调，否则会造成内存泄漏
     *
     * @param callback 子view
     */
    public void unregister(FontCallback callback) {
        if (callbacks != null) {
            if (indexOf(callback) >= 0) {
                callbacks.remove(indexOf(callback));
            }
        } else {
            throw new IllegalArgumentException("FontManager must be init before operate");
        }
    }

    private int indexOf(FontCallback callback) {
        for (int i = 0; i < callbacks.size(); i++) {
            // Compares the referent by identity; an entry whose reference was cleared yields null
            // and matches no live view.
            if (callbacks.get(i).get() == callback) {
                return i;
            }
        }
        return -1;
    }

    public float getFontScale() {
        return fontScale;
    }

    public void setFontScale(float fontScale) {
        this.fontScale = fontScale;
    }

    /**
     * 遍历所有可用的子View，并调用fontUpdate方法
     *
     * @param scale 新字体大小比例
     */
    public void applyFontScale(float scale) {
        // The scale is stored before the null check, so it is kept even when the call then throws.
        setFontScale(scale);

        if (callbacks != null) {
            // A fontUpdate that registers or unregisters would change this list during the
            // for-each loop, which ArrayList rejects with ConcurrentModificationException.
            for (SoftReference<FontCallback> callback : callbacks) {
                if (callback.get() != null) {
                    callback.get().fontUpdate(scale);
                }
            }
        } else {
            throw new IllegalArgumentException("FontManager must be init before operate");
        }
    }

}
