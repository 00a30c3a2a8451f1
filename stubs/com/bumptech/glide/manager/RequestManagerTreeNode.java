/*
 * Stand-in for Glide's com.bumptech.glide.manager.RequestManagerTreeNode: named by the app as a
 * type only.
 */
package com.bumptech.glide.manager;

public interface RequestManagerTreeNode {
}
