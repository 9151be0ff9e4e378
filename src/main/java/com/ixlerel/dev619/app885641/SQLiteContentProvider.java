/*
 * Abstract content provider base holding a per-thread transaction flag.
 */
package com.ixlerel.dev619.app885641;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

    private final ThreadLocal<Boolean> transactionFlag = new ThreadLocal<>();

}
