/*
 * Supplies the starting scale factor that each Font widget applies to its text size.
 */
package me.tallaro.fontmanager;

/**
 * 注意在使用FontManager时Application必须实现此回调接口
 * 在其中提供默认（未调用{@code FontManager.getInstance().applyFontScale}进行设置）时字体大小比例，默认为1
 *
 */
public interface FontAppCallback {

    float getFontScaleSize();
}
