/*
 * Callback that receives the position of a tapped photo.
 */
package com.ixlerel.dev619.app885641;

public interface PhotoClickListener {
    void openPhoto(int position);
}
