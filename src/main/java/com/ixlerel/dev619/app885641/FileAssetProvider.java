/*
 * A read-only ContentProvider that serves files from the app's assets by URI path. The leading
 * slash is stripped from the path and the rest is opened with AssetManager.openFd. query returns
 * one metadata row that uses the last path segment as both name and data, and includes a size
 * column only when the asset's length could be read. Every type is reported as image/jpeg; insert,
 * update, delete and openFile change nothing and return empty results.
 */
package com.ixlerel.dev619.app885641;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assets;

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // The AssetManager is fetched once here, and query and the open methods all use it.
        assets = context.getAssets();
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Not supported
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Not supported
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Not supported
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // substring(1) drops the leading slash, so a URI path of /img/a.jpg becomes the asset path
        // img/a.jpg.
        String path = uri.getPath().substring(1);

        long length = 0;
        if (path != null) {
            AssetFileDescriptor descriptor;
            try {
                // openFd works only for assets stored uncompressed; a compressed or missing asset
                // throws IOException, which leaves length at 0.
                descriptor = assets.openFd(path);
                if (descriptor != null) {
                    length = descriptor.getLength();
                    try {
                        descriptor.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (IOException ex) {
            }
        }

        // A length of 0 stands for unknown: the _size column is left out rather than reported as
        // 0, so a truly empty asset also gets no size.
        String[] cols = length == 0
                ? new String[] {"_display_name", "mime_type", "_data"}
                : new String[] {"_display_name", "_size", "mime_type",
                        "_data"};

        MatrixCursor cursor = new MatrixCursor(cols);

        if (length == 0) {
            // The _data column holds only the last path segment, not a file system path.
            cursor.addRow(new Object[] {uri.getLastPathSegment(),
                    "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[] { uri.getLastPathSegment(), length,
                    "image/jpeg", uri.getLastPathSegment() });
        }

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // The type is image/jpeg whatever the URI or the asset's content.
        return "image/jpeg";
    }

    private static String describeOpenError(Uri uri) {
        AndromoApplication app = AndromoApplication.getInstance();
        String str = uri == null ? "null" : uri.toString();
        return app.getString(R.string.unable_to_open_file, str);
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode)
            throws FileNotFoundException {
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                return assets.openFd(path);
            } catch (IOException ex) {
                // The IOException is rethrown as FileNotFoundException, the only checked exception
                // this method may throw. Its localized message includes the URI.
                throw new FileNotFoundException(describeOpenError(uri));
            }
        }

        throw new FileNotFoundException(describeOpenError(uri));
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri,
            String mimeTypeFilter,
            Bundle opts) throws FileNotFoundException {
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                // mimeTypeFilter and opts are ignored, and the asset is opened exactly as in
                // openAssetFile.
                return assets.openFd(path);
            } catch (IOException ex) {
                throw new FileNotFoundException(describeOpenError(uri));
            }
        }

        throw new FileNotFoundException(describeOpenError(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
            throws FileNotFoundException {
        // Not supported
        return null;
    }
}
