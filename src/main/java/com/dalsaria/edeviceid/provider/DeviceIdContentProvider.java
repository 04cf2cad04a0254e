/*
 * A ContentProvider whose query answers any URI with an empty cursor that has the columns
 * deviceid, uuid and expiredate, so callers get the schema but no rows. insert and delete throw
 * UnsupportedOperationException, update reports 0 rows, and getType gives null.
 */
package com.dalsaria.edeviceid.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DeviceIdContentProvider extends ContentProvider {
    public static final String TAG =  DeviceIdContentProvider.class.getSimpleName() ;
    /**
     * Created with NO_MATCH as its default and no URIs registered in this class, so match() here
     * would return NO_MATCH.
     */
    public static final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);


    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // The URI, projection, selection, arguments and sort order are all ignored.
        String[] columnNames=new String[]{"deviceid", "uuid", "expiredate"};
        MatrixCursor matrixCursor=new MatrixCursor(columnNames);
        return matrixCursor ;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");}

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    private void saveValue(String local_service_key, String local_service_key1) {

    }
}
