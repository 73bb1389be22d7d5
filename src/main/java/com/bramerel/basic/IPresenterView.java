package com.bramerel.basic;

/**
 * Marks the view side of a contract.
 */
public interface IPresenterView {
}
