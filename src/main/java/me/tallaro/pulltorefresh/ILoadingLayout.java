/*
 * Contract for pull-to-refresh loading views: pull progress, refresh state and effective content
 * height.
 */
package me.tallaro.pulltorefresh;

/**
 * 实现类需要实现 int getContentSize() 方法，返回布局的有效高度
 *
 */
public interface ILoadingLayout {

    public void onPull(float scale);

    public void setState(State state);

    public State getState();


    public int getContentSize();


}
