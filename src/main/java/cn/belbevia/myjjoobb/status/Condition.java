/*
 * Single-method test that implementations answer through isSatisfied.
 */
package cn.belbevia.myjjoobb.status;

public interface Condition {
    boolean isSatisfied();
}
