package me.tallaro.fontmanager;

/**
 * 字体大小调整回调，如果子View继承自除TextView之外的其他组件，则需要自定义字体大小调整方法
 * <p/>
 * 实现方法中需要做以下操作：
 * 1.声明判断当前组件原始字体大小的变量
 * 2.在子View在Attach到Window时注册FontManager监听：
 * FontManager.getInstance().register(this);
 * 3.在onDetachView中Detach时取消FontManager监听
 * FontManager.getInstance().unregister(this);
 * 4.在子View的初始化方法中初始化：
 * Context context = getContext().getApplicationContext();
 * if (context instanceof FontAppCallback) {
 * float fontScaleSize = ((FontAppCallback) context).getFontScaleSize();
 * setTextSize(0, getTextSize() * fontScaleSize);
 * }
 * 5.实现fontUpdate方法，在子View字体大小调整方法中对fontUpdate方法的调用修改为自定义的修改字体大小的方法调用。
 * 例如：
 * public void fontUpdate(float scale) {
 * setTextSize(scale);
 * }
 * <p/>
 *
 */
public interface FontCallback {

    /**
     * FontManager调用的方法
     *
     * @param scale 新字体大小比例
     */
    void fontUpdate(float scale);

}
