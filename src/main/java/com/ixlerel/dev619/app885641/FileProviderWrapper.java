/*
 * A subclass of the support FileProvider that adds no behavior of its own.
 */
package com.ixlerel.dev619.app885641;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider
{
}
