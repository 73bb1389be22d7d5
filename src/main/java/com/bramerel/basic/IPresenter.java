package com.bramerel.basic;

/**
 * Presenter of a screen: start loads its data, destroy releases it with the screen.
 */
public interface IPresenter {

    void start();

    void destroy();
}
